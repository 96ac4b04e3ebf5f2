package com.valdefen.unicornclub.activity;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.utils.ConstHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 19: feedback is refused when empty, else sent and the field cleared. */
public class FeedbackActivityTest extends AppTestBase {
    private FeedbackActivity_ screen;
    private EditText content;

    private void send(String text) {
        if (screen == null) {
            logIn("1", "13900000000");
            screen = Robolectric.buildActivity(FeedbackActivity_.class, FeedbackActivity_.intent(app).get()).setup().get();
            content = (EditText) screen.findViewById(R.id.etContent);
        }
        content.setText(text);
        screen.findViewById(R.id.btnCommit).performClick();
    }

    @Test
    public void sentFeedbackClearsTheField() throws Exception {
        send("  希望增加夜间模式 ");
        idleUntil(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", content.getText().toString());
        assertArrayEquals(new String[] {"1", "希望增加夜间模式"}, server.feedback().get(0));
    }

    @Test
    public void emptyOrBlankTextIsRefusedAndNothingSent() throws Exception {
        send("");
        assertEquals("意见反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
        send("   ");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("   ", content.getText().toString());
        // The app logs each request as it sends it.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.startsWith("url:" + ConstHttp.addFeedback())));
    }
}
