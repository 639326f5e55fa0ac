/*
 * Callback for a view to report a move to its left or right neighbour.
 */
package com.belletra.jsbc.view2d.selectmap;

public interface OnViewChangeListener {
    /**
     * 参数LEFT表示移动到左边的View或屏幕，RIGHT表示右边的View或屏幕
     */
    void viewChange(int direction);
}
