/*
 * Reformats the field after every edit with Kit.formatAccountByPhone and, when the result differs,
 * replaces the text and moves the cursor. Writing the Editable calls afterTextChanged again, and
 * that call leaves the text alone once formatting no longer changes it.
 */
package com.valdefen.unicornclub.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 此TextWatcher用于处理手机号显示
 */
public class PhoneEditTextTextWatcher implements TextWatcher {

	EditText etAccount;

	public PhoneEditTextTextWatcher(EditText etAccount) {
		this.etAccount = etAccount;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String account = etAccount.getText().toString();
		int length = account.length();
		String formatted = Kit.formatAccountByPhone(account);
		if (!formatted.equals(account)) {
			int selIndex = etAccount.getSelectionStart();
			s.clear();
			s.append(formatted);
			if (formatted.length() > length) {
				//如果字符串从3变成了4,应该是selIndex是3的现象，此时直接加1
				etAccount.setSelection(selIndex + 1);
			} else {
				// Offsets 4 and 9 are moved forward by one, past the character at 3 or 8, and the
				// result is then clamped to the formatted length.
				if(selIndex == 4 || selIndex == 9){
					selIndex += 1;
				}
				if (formatted.length() > selIndex) {
					etAccount.setSelection(selIndex);// 刷到上一个空格
				} else {
					etAccount.setSelection(formatted.length());
				}
			}
		}
	}

}
