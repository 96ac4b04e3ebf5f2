/*
 * The base class for card adapters: subclasses create and bind a card's view holder. createCard
 * joins these steps for one position and gives the holder its model before binding. remove drops a
 * dismissed card's model from the shared list.
 */
package com.valdefen.unicornclub.view.overview.model;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Makes the overview's cards, one per model of the list it was given.
 */
public abstract class OverviewAdapter<VH extends ViewHolder, M> {
	/**
	 * Held by reference, so remove also changes the caller's list.
	 */
	private ArrayList<M> models;

	public OverviewAdapter(ArrayList<M> models) {
		this.models = models;
	}

	public abstract VH onCreateViewHolder(Context context, ViewGroup parent);

	public abstract void onBindViewHolder(VH viewHolder);

	public int getItemCount() {
		return models.size();
	}

	/** Creates the card for the model at position, sets its model and binds it. */
	@SuppressWarnings("unchecked")
	public VH createCard(Context context, ViewGroup parent, int position) {
		VH viewHolder = onCreateViewHolder(context, parent);
		// The model is set before binding so onBindViewHolder can read it.
		viewHolder.model = models.get(position);
		onBindViewHolder(viewHolder);
		return viewHolder;
	}

	/** Drops the model of a dismissed card. */
	public void remove(int position) {
		// remove(int) shifts every later model down one place, so later positions then refer to
		// the next model.
		models.remove(position);
	}
}
