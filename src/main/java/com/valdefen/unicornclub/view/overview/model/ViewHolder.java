/*
 * Holds one overview card's view and its bound model.
 */
package com.valdefen.unicornclub.view.overview.model;

import android.view.View;

/**
 * One card of the overview: its view and the model bound to it (set by the overview before the
 * adapter binds the card).
 */
public class ViewHolder<V extends View, M> {
	public final View itemView;
	public M model;

	public ViewHolder(View itemView) {
		this.itemView = itemView;
	}
}
