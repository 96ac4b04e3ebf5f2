package com.valdefen.unicornclub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdefen.unicornclub.activity.LoginActivity;
import com.valdefen.unicornclub.activity.LoginActivity_;
import com.valdefen.unicornclub.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Shared set-up: one stub backend for the whole run (the app reads its host once), reset to its seed
 * before each test, and a way to let background replies reach the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    static {
        try {
            server = new StubServer(0);
            server.start();
            System.setProperty("unicornclub.domain", server.getDomain());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected MyApplication app;

    @Before
    public void setUpApp() throws Exception {
        server.reset();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        MyApplication.uid = ""; // static: a login in an earlier test would leak into this one
    }

    /**
     * Takes every window away: a screen's late replies and carousel ticks then lay nothing out
     * while the next test starts.
     */
    @After
    public void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    @After
    public void tearDownImageLoader() {
        // The loader is a process-wide singleton; each test's application gets its own cache folder.
        ImageLoader.getInstance().destroy();
    }

    /** Runs the main looper until the condition holds, failing after twenty seconds. */
    protected void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** Logs the seeded user in as LoginActivity does on success. */
    protected void logIn(String uid, String account) {
        app.isLogin = true;
        MyApplication.uid = uid;
        app.userInfo.phone = account;
    }

    /** Clicks the view and returns the text of the next toast the app shows. */
    protected String toastAfterClick(View view) throws Exception {
        ShadowToast.reset();
        view.performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the login screen, as a user types it; returns the screen once it answered. */
    protected LoginActivity logInOnScreen(String account, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity_.class, LoginActivity_.intent(app).get()).setup().get();
        ((EditText) login.findViewById(R.id.etAccount)).setText(account);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> login.findViewById(R.id.btnLogin).getVisibility() == View.VISIBLE);
        return login;
    }

    /** Taps the list row at this position (header rows count), as a finger's tap does; returns it. */
    protected static View clickRow(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return row;
    }

    /** Fails if the app has logged the text, a password say. */
    protected static void assertNotLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(text));
        }
    }

    /** Drags a finger down the view by this many pixels and lifts it. */
    protected static void pull(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 30, 10 + distance / 2, 10 + distance, 10 + distance};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
