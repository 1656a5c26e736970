/*
 * Connects views of HomeDiscoverFragment's layout to its fields and routes taps on the search text
 * to onViewClicked through a debounced listener. The constructor does every lookup, and unbind
 * clears them again and may be called only once.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class HomeDiscoverFragment_ViewBinding implements Unbinder {
  private HomeDiscoverFragment target;

  /**
   * Kept so that unbind can detach the click listener from the search text.
   */
  private View view2131297327;

  @UiThread
  public HomeDiscoverFragment_ViewBinding(final HomeDiscoverFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the inflated layout or the view has a
    // different type.
    target.mHomeDiscoverViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_discover, "field 'mHomeDiscoverViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_discover_search, "field 'mTvDiscoverSearch' and method 'onViewClicked'");
    target.mTvDiscoverSearch = Utils.castView(view, R.id.tv_discover_search, "field 'mTvDiscoverSearch'", TextView.class);
    view2131297327 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap opens search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHomeDiscoverTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_home_discover, "field 'mHomeDiscoverTabLayout'", TabLayout.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.rl_home_discover_search_layout, "field 'mSearchLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDiscoverFragment target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeDiscoverViewPager = null;
    target.mTvDiscoverSearch = null;
    target.mHomeDiscoverTabLayout = null;
    target.mSearchLayout = null;

    view2131297327.setOnClickListener(null);
    view2131297327 = null;
  }
}
