package com.valdefen.unicornclub.view.wheel;

import android.content.Context;

import java.util.ArrayList;

/**
 * The items of a WheelView, shown by toString(). The centre id marks the item drawn highlighted.
 */
public class ArrayWheelAdapter<T> {
	private Context context;
	private ArrayList<T> items;
	private int cenId;

	public ArrayWheelAdapter(Context context, ArrayList<T> items) {
		this.context = context;
		this.items = items;
	}

	public ArrayList<T> getItems() {
		return items;
	}

	public T getItem(int index) {
		return items.get(index);
	}

	public int getItemsCount() {
		return items.size();
	}

	public String getItemText(int index) {
		return String.valueOf(items.get(index));
	}

	public void setCenId(int cenId) {
		this.cenId = cenId;
	}

	public int getCenId() {
		return cenId;
	}
}
