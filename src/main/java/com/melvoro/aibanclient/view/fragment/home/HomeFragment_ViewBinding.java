/*
 * Connects HomeFragment's pager field to its layout view using Butter Knife. The constructor looks
 * up the view by id and stores it in the target's field. unbind clears both the target and the
 * field, and throws if called a second time.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.NoScrollViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Butter Knife throws here if the id is missing or the view is not a NoScrollViewPager.
    target.mHomeFragmentViewPager = Utils.findRequiredViewAsType(source, R.id.home_fragment_viewPager, "field 'mHomeFragmentViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeFragmentViewPager = null;
  }
}
