/*
 * Binds ShieldManagerFragment's five view fields from the inflated layout and sends back-arrow
 * clicks to onViewClicked through a debouncing listener. unbind, which may run only once, nulls
 * those fields and removes the back-arrow listener.
 */
package com.melvoro.aibanclient.view.fragment.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class ShieldManagerFragment_ViewBinding implements Unbinder {
  private ShieldManagerFragment target;

  /**
   * Kept only so unbind can remove its listener, because the back arrow has no fragment field.
   */
  private View ivTitleBackView;

  @UiThread
  public ShieldManagerFragment_ViewBinding(final ShieldManagerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source or the view has another type, so the
    // inflated layout must contain all five ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvNoShieldUser = Utils.findRequiredViewAsType(source, R.id.tv_no_shield_user, "field 'mTvNoShieldUser'", TextView.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SwipeRefreshLayout.class);
    target.mClTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitle'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The no-argument onViewClicked is called, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShieldManagerFragment target = this.target;
    // A second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvNoShieldUser = null;
    target.mSrlRefresh = null;
    target.mClTitle = null;

    // Removing the listener ends the back arrow's reference to the fragment.
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
