/*
 * Opens the user help screen and then the contact info screen, and checks their titles and body
 * text. Only the help screen's back button is pressed, and pressing it must finish that activity.
 */
package com.valdefen.unicornclub.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.valdefen.unicornclub.AppTestBase;
import com.valdefen.unicornclub.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 21: the user help and contact info screens show their text; back closes them. */
public class InfoScreensTest extends AppTestBase {

    /**
     * Reads the text of the view with this id; it throws ClassCastException if that view is not a
     * TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void helpAndContactScreensShowTheirText() throws Exception {
        Activity help = Robolectric.buildActivity(UserHelpActivity_.class, UserHelpActivity_.intent(app).get()).setup().get();
        assertEquals("使用帮助", text(help, R.id.tvTitle));
        // The help body must equal the string resource exactly, so changing the resource will not
        // break this check.
        assertEquals(app.getString(R.string.userhelp_content), text(help, R.id.tvContent));
        help.findViewById(R.id.tvBack).performClick();
        assertTrue(help.isFinishing());

        Activity contact = Robolectric.buildActivity(ContactInfoActivity_.class, ContactInfoActivity_.intent(app).get()).setup().get();
        assertEquals("联系客服", text(contact, R.id.tvTitle));
        // Only the prefix is checked, so the rest of the contact text can change without failing
        // the test.
        assertTrue(text(contact, R.id.tvContent).startsWith("官方网站："));
    }
}
