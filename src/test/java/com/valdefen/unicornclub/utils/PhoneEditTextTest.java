/*
 * Attaches the grouping text watcher and the delete-key listener to a bare EditText, then checks
 * the text and the cursor after each key. key sends a down event and an up event, so both helpers
 * see a whole press.
 */
package com.valdefen.unicornclub.utils;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.EditText;

import com.valdefen.unicornclub.AppTestBase;

import org.junit.Test;

/** Job 23: the phone number field helpers, attached as their docs say (nothing in the app attaches them). */
public class PhoneEditTextTest extends AppTestBase {

    private static void key(EditText et, int code) {
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private static void assertField(EditText et, String text, int cursor) {
        assertEquals(text, et.getText().toString());
        assertEquals(cursor, et.getSelectionStart());
    }

    @Test
    public void typingGroupsTheNumberAndDeleteStepsOverSpaces() {
        EditText et = new EditText(app);
        et.addTextChangedListener(new PhoneEditTextTextWatcher(et));
        et.setOnKeyListener(new PhoneEditTextOnKeyListener(et));
        et.requestFocus();

        for (char c : "13812345678".toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so the digit 5 maps to KEYCODE_0 + 5.
            key(et, KeyEvent.KEYCODE_0 + (c - '0'));
        }
        // Eleven digits plus two spaces make 13 characters, with the cursor at the end.
        assertField(et, "138 1234 5678", 13);

        et.setSelection(5); // "138 1|234": a digit typed mid-number regroups, the cursor stays after it
        key(et, KeyEvent.KEYCODE_9);
        // The 9 pushes every later digit along. The groups read 138 1923 45678 because the last
        // group takes the overflow, and the cursor lands at 6, right after the 9.
        assertField(et, "138 1923 45678", 6);

        et.setSelection(4); // just after the first space: delete only steps over it
        key(et, KeyEvent.KEYCODE_DEL);
        assertField(et, "138 1923 45678", 3);
        key(et, KeyEvent.KEYCODE_DEL); // then removes the digit before it and regroups
        // Taking out the 8 leaves eleven digits again, so the grouping goes back to 3-4-4.
        assertField(et, "131 9234 5678", 2);

        et.setSelection(7); // elsewhere: the digit goes, the rest regroups
        key(et, KeyEvent.KEYCODE_DEL);
        // Cursor 7 sits between the 3 and the 4 of 9234. The 3 is removed, and the remaining ten
        // digits regroup as 131 9245 678 with the cursor at 6.
        assertField(et, "131 9245 678", 6);
    }
}
