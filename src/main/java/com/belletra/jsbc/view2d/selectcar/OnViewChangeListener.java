package com.belletra.jsbc.view2d.selectcar;

/**
 * Told which page a {@link CustomGroupViewCar} has come to.
 */
public interface OnViewChangeListener {
	/**
	 * view is the new page's index from 0. It is called only when the page differs.
	 */
	void OnViewChange(int view);
}
