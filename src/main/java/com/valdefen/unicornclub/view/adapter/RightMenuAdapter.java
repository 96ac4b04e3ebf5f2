/*
 * An ArrayAdapter that puts each menu name into the row layout's tvMenuItem view.
 */
package com.valdefen.unicornclub.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.valdefen.unicornclub.R;

/**
 * Rows of the right menu; each name is shown in the row's R.id.tvMenuItem.
 */
public class RightMenuAdapter extends ArrayAdapter<String> {

	public RightMenuAdapter(Context context, int layout, String[] names) {
		// The layout passed in must contain a TextView with id tvMenuItem, or ArrayAdapter fails
		// when it builds a row.
		super(context, layout, R.id.tvMenuItem, names);
	}
}
