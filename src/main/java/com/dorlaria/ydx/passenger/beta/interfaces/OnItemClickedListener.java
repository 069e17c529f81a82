package com.dorlaria.ydx.passenger.beta.interfaces;

/**
 * Callback for a click on an item, which is handed over as a string.
 */
public interface OnItemClickedListener {
	
	/**
	 * @param res string data
	 */
	void onItemClicked(String res);

}
