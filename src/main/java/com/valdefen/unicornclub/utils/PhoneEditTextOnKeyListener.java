/*
 * Handles the delete key for the account field. On a key-down DEL with no selection, it either
 * deletes the character before the cursor and reformats the rest through Kit.formatAccountByPhone,
 * or, at offsets 4 and 9, steps back over a SEPARATOR without deleting anything. All other key
 * events go to the EditText as usual.
 */
package com.valdefen.unicornclub.utils;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 此listener是处理因为textwatcher铺获不到退格的情况.
 */
public class PhoneEditTextOnKeyListener implements View.OnKeyListener {

	private static final char SEPARATOR = ' ';

	EditText etAccount;

	public PhoneEditTextOnKeyListener(EditText etAccount) {
		this.etAccount = etAccount;
	}

	/**
	 * Returning true swallows the key so the widget's own delete does not run. Only DEL on
	 * key-down with the cursor at offsets 1-13 and no selection is consumed; everything else,
	 * a selected range included, passes through.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Starts as consumed; every branch that does not handle the key sets it back to false.
		boolean consumed = true;
		Log.e(Kit.getLine(), "keyCode:" + keyCode + " event:" + event.toString());
		// 只处理按下删除键的情况
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_DEL) {
				String account = etAccount.getText().toString();
				if (account.length() > 0) {
					int index = etAccount.getSelectionStart();// 光标所在位置
					// A start equal to the selection end means nothing is selected, and index 0
					// has no character before it to delete.
					if (index > 0 && index == etAccount.getSelectionEnd()) {
						char symbol = account.charAt(index - 1);
						switch (index) {
						case 1:
						case 2:
						case 3:
							deleteChar(etAccount, account, index);
							break;
						case 4:
							// If the character before the cursor is a space, only the cursor moves
							// back one, so the next DEL removes the digit before it.
							if (symbol == SEPARATOR) {
								etAccount.setSelection(index - 1);// 刷到上一个空格
							} else {
								consumed = false;
							}
							break;
						case 5:
							deleteChar(etAccount, account, index);
							break;
						case 6:
						case 7:
						case 8:
							deleteChar(etAccount, account, index);
							break;
						case 9:
							if (symbol == SEPARATOR) {
								etAccount.setSelection(index - 1);// 刷到上一个空格
							} else {
								consumed = false;
							}
							break;
						case 10:
							deleteChar(etAccount, account, index);
							break;
						case 11:
						case 12:
						case 13:
							deleteChar(etAccount, account, index);
							break;
						default:
							consumed = false;
							break;
						}
					} else {
						consumed = false;
					}
				} else {
					consumed = false;
				}
			} else {
				consumed = false;
			}
		} else {
			consumed = false;
		}
		return consumed;
	}

	// 删除指定位置的字符
	private void deleteChar(EditText etAccount, String account, int editStart) {
		String newAccount ;
		// Removes the character at editStart - 1; for example "13812" with editStart 3 gives "13"
		// + "12" = "1312".
		if (editStart > 1) {
			newAccount = account.substring(0, editStart - 1) + account.substring(editStart);
		} else {
			newAccount = account.substring(1);
		}
		newAccount = Kit.formatAccountByPhone(newAccount);
		etAccount.setText(newAccount);
		int length = newAccount.length();
		// Reformatting can shorten the text, so the cursor goes to editStart - 1 only while that
		// still fits, otherwise to the end.
		if (length >= editStart - 1) {
			etAccount.setSelection(editStart - 1);
		} else {
			etAccount.setSelection(length);
		}
	}

}
