/*
 * Covers the personal information screen for seeded user 1. The login state is set directly, the
 * screen opens, and the test waits for the city and classification lists to load. Real touch
 * events drag the wheels, and saving must send the edited values to the stub. A bad email must be
 * refused. The classification wheel uses category 1's list when the application already holds one.
 */
package com.valdefen.unicornclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.MyApplication;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.Classification;
import com.valdefen.unicornclub.net.model.UserInfo;
import com.valdefen.unicornclub.utils.PackageHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 17: my information. */
public class MyInformationActivityTest extends AppTestBase {
    private static final String ACCOUNT = "13900000000";

    /** Logged in as seeded user 1 (as the login reply gives it), the screen opened and its lists loaded. */
    private MyInformationActivity open() throws Exception {
        // The login state is set by hand rather than through the login screen. uid must match
        // userInfo.id so requests go out as this user.
        app.isLogin = true;
        app.userInfo = PackageHelper.Unpack(new UserInfo(), server.user(ACCOUNT).toString());
        MyApplication.uid = app.userInfo.id;
        final MyInformationActivity screen = Robolectric.buildActivity(MyInformationActivity_.class).setup().get();
        // The city and classification texts fill only after their lists load, so the test waits
        // until both are non-empty.
        idleUntil(() -> !text(screen, R.id.tvCityValue).isEmpty() && !text(screen, R.id.tvClassificationValue).isEmpty());
        return screen;
    }

    /** The texts of these views, joined by "|". */
    private static String text(MyInformationActivity screen, int... ids) {
        // A separator goes only between texts, so ids a and b give "a|b".
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(b.length() > 0 ? "|" : "").append(((TextView) screen.findViewById(id)).getText());
        }
        return b.toString();
    }

    /** A finger put on the wheel, moved up by this many 30dp rows, then lifted. */
    private static void dragUp(MyInformationActivity screen, int wheel, float rows) {
        // Converts rows to pixels: 2.5 rows at density 1 is 75.
        float dy = rows * 30 * screen.getResources().getDisplayMetrics().density;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Events fall at 0, 16, 32 and 48 ms. The y values are 200, 200-dy/2, 200-dy and
            // 200-dy, because min(i,2)/2 gives 0, 0.5, 1 and 1, so the finger lifts where the last
            // move ended.
            screen.findViewById(wheel).dispatchTouchEvent(MotionEvent.obtain(0, i * 16, actions[i], 100, 200 - dy * Math.min(i, 2) / 2, 0));
        }
    }

    @Test
    public void showsUserScrollsCityWheelAndSaves() throws Exception {
        MyInformationActivity screen = open();
        assertEquals(ACCOUNT + "|独角兽|张三|zhangsan@mail.example|男|北京|互联网", text(screen, R.id.tvAccount, R.id.etUserNameValue,
                R.id.etRealNameValue, R.id.etEmailValue, R.id.tvSexValue, R.id.tvCityValue, R.id.tvClassificationValue));
        assertTrue(((RadioButton) screen.findViewById(R.id.rbSexMale)).isChecked());

        screen.findViewById(R.id.rlCity).performClick();
        dragUp(screen, R.id.wvCity, 2.5f);
        // Dragging 2.5 rows moves the city wheel from 北京 to 广州.
        assertEquals("广州", text(screen, R.id.tvCityValue));
        screen.findViewById(R.id.rbSexFemale).performClick();
        ((EditText) screen.findViewById(R.id.etUserNameValue)).setText("小独角兽");

        assertEquals("个人信息保存完毕", toastAfterClick(screen.findViewById(R.id.btnSave)));
        JsonObject stored = server.user(ACCOUNT); // the stub turns the ids it got back into names
        // The stub stores the female choice as sex 2.
        assertEquals("小独角兽|2|互联网|广州", stored.get("nickname").getAsString() + "|" + stored.get("sex").getAsString() + "|"
                + stored.get("iid").getAsString() + "|" + stored.get("cid").getAsString());
        assertEquals("小独角兽|女|广州", text(screen, R.id.etUserNameValue, R.id.tvSexValue, R.id.tvCityValue));
    }

    @Test
    public void wheelsHoldTheServersListsAndBadEmailIsRefused() throws Exception {
        MyInformationActivity screen = open(); // no industries held by the app yet: all are fetched
        // Fifty rows overshoots both lists, so each wheel ends on its last entry.
        dragUp(screen, R.id.wvCity, 50);
        dragUp(screen, R.id.wvClassification, 50);
        assertEquals("长沙|动漫", text(screen, R.id.tvCityValue, R.id.tvClassificationValue));

        ((EditText) screen.findViewById(R.id.etEmailValue)).setText("zhangsan.mail");
        // The bad email is refused with a toast, and the stored email stays as it was.
        assertEquals("邮箱错误", toastAfterClick(screen.findViewById(R.id.btnSave)));
        assertEquals("zhangsan@mail.example", server.user(ACCOUNT).get("email").getAsString());

        for (String name : new String[]{"互联网", "医疗健康"}) { // as the launch screen stores category 1's
            Classification c = new Classification();
            c.name = name;
            app.classificationMap.get("1").add(c);
        }
        // After reopening, the classification wheel uses the two names the app now holds, so its
        // last entry is 医疗健康.
        screen = open();
        dragUp(screen, R.id.wvClassification, 50);
        assertEquals("医疗健康", text(screen, R.id.tvClassificationValue));
    }
}
