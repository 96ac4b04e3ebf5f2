package com.valdefen.unicornclub.view.wheel;

/**
 * Told every time a wheel's current item changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
