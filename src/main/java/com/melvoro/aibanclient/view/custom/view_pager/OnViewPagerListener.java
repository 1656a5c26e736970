/*
 * Callbacks a pager fires when setup ends, a page is released, and a page is selected.
 */
package com.melvoro.aibanclient.view.custom.view_pager;

public interface OnViewPagerListener {
  /**
   * 初始化完成
   */
  void onInitComplete();

  //释放当前Item的资源
  void onPageRelease(boolean isNext, int position);

  //选中Item
  void onPageSelected(int position, boolean isBottom);
}
