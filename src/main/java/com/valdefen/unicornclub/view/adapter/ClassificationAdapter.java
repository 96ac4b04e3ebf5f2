/*
 * Adapter for the industry filter grid. setItemSelect changes the isSelected flags and the
 * selectedItem id list together and then redraws the grid. getView shows each name and passes its
 * flag to Kit.setFilterItem.
 */
package com.valdefen.unicornclub.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdefen.unicornclub.R;
import com.valdefen.unicornclub.net.model.Classification;
import com.valdefen.unicornclub.utils.Kit;

import java.util.ArrayList;

/**
 * Filter grid of industries. Item 0 is the "all" entry (Classification.getFilterAll()).
 * selectedItem holds the ids of the chosen industries; it is empty while "all" is chosen.
 */
public class ClassificationAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Held by reference; the isSelected flags set here change the caller's Classification objects.
	 */
	private final ArrayList<Classification> classificationList;
	/**
	 * Public so callers can read the chosen ids.
	 */
	public ArrayList<String> selectedItem = new ArrayList<String>();

	public ClassificationAdapter(Context context, ArrayList<Classification> data) {
		this.context = context;
		this.classificationList = data;
	}

	/**
	 * Position 0 selects "all" and clears every other choice; any other position toggles itself
	 * and unmarks "all".
	 */
	public void setItemSelect(int position) {
		if (position == 0) {
			for (Classification item : classificationList) {
				item.isSelected = false;
			}
			// Assumes the list holds the "all" item at 0; an empty list throws here.
			classificationList.get(0).isSelected = true;
			selectedItem.clear();
		} else {
			Classification item = classificationList.get(position);
			item.isSelected = !item.isSelected;
			if (item.isSelected) {
				// Ids are only added when the item becomes selected and removed when it is
				// cleared, so the list holds each chosen id once.
				selectedItem.add(item.id);
			} else {
				// remove(Object) removes the first matching id string, not an index.
				selectedItem.remove(item.id);
			}
			classificationList.get(0).isSelected = false;
		}
		// Redraws every cell so both the toggled item and the "all" item show their new state.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return classificationList.size();
	}

	@Override
	public Object getItem(int position) {
		return classificationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The parent is passed for layout params, with false so the row is not attached twice.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classification, parent, false);
		}
		// No holder in the tag: Kit.setFilterItem keeps its state in the TextView's tag.
		TextView tvFilterItem = (TextView) convertView.findViewById(R.id.tvFilterItem);
		Classification item = classificationList.get(position);
		tvFilterItem.setText(item.name);
		Kit.setFilterItem(context, tvFilterItem, item.isSelected);
		return convertView;
	}
}
