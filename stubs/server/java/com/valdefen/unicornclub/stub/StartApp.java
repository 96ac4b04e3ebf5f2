/*
 * The start, not a test: runs the app as its host does (Robolectric stands in for the device) against
 * the stub backend on this machine, and prints what the user sees. Run it with
 *   mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.valdefen.unicornclub.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valdefen.unicornclub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(0);
        server.start();
        System.setProperty("unicornclub.domain", server.getDomain());
        System.out.println("Stub backend on " + server.getDomain());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = open(intent);
            // the launch screen moves on once the server's data and images are in
            Intent next = waitForNext(screen);
            screen = open(next);
            if (screen.findViewById(R.id.vpGuide) != null) {
                ViewPager guide = (ViewPager) screen.findViewById(R.id.vpGuide);
                System.out.println("Guide: " + guide.getAdapter().getCount() + " pages; tapping the last one");
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                for (int i = 0; i < guide.getChildCount(); i++) {
                    if (guide.getChildAt(i).hasOnClickListeners()) {
                        guide.getChildAt(i).performClick();
                    }
                }
                screen = open(waitForNext(screen));
            }
            System.out.println("Main screen (" + screen.getClass().getSimpleName() + ")");
            int[] items = {R.id.btnItem1, R.id.btnItem2, R.id.btnItem3, R.id.btnItem4, R.id.btnItem5, R.id.btnItem6};
            for (int id : items) {
                Button item = (Button) screen.findViewById(id);
                System.out.println("  category button: " + item.getText());
            }
            LinearLayout dots = (LinearLayout) screen.findViewById(R.id.llAdvertisingIndex);
            System.out.println("  recommendation carousel: " + dots.getChildCount() + " pages");
            View guess = screen.findViewById(R.id.ibGuess);
            System.out.println("  guess button " + (guess.getVisibility() == View.VISIBLE ? "shown" : "hidden (logged out)"));
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Opening " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent waitForNext(Activity screen) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException(screen.getClass().getSimpleName() + " did not move on");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return next;
    }
}
