/*
 * Callback interface with one method that takes a boundary index as an int.
 */
package com.volokh.danylo.visibility_utils.scroll_utils;

public interface OnRecyclerViewIndexListener {

    void onRecyclerViewBoundaryCallBack(int mBoundaryCallBackIndex);
}
