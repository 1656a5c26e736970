/*
 * Binds LocationFragment's view fields to views found by id in the inflated layout, and routes
 * clicks on the back arrow to onViewClicked. Each lookup is required, so a layout missing any of
 * these ids fails in the constructor rather than later. unbind reverses every assignment and the
 * click listener, and may run only once.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  /**
   * Kept separately so unbind can still detach the click listener after the fragment's own field
   * has been nulled.
   */
  private View topBarBackView;

  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    target.topBarCancelIv = Utils.findRequiredViewAsType(source, R.id.top_bar_cancel_iv, "field 'topBarCancelIv'", ImageView.class);
    // Looked up first as a plain View so the same reference serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.top_bar_back_iv, "field 'topBarBackIv' and method 'onViewClicked'");
    target.topBarBackIv = Utils.castView(view, R.id.top_bar_back_iv, "field 'topBarBackIv'", ImageView.class);
    topBarBackView = view;
    // The debouncing listener ignores a second click that arrives before the next frame. A quick
    // double tap therefore calls onViewClicked, and so pop, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.topBarTitleTv = Utils.findRequiredViewAsType(source, R.id.top_bar_title_tv, "field 'topBarTitleTv'", TextView.class);
    target.topBarRightTv = Utils.findRequiredViewAsType(source, R.id.top_bar_right_tv, "field 'topBarRightTv'", TextView.class);
    target.locationInfoRv = Utils.findRequiredViewAsType(source, R.id.location_info_rv, "field 'locationInfoRv'", RecyclerView.class);
    target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mRlTopBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFragment target = this.target;
    // Nulling target before clearing the fields makes any second unbind call throw instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarCancelIv = null;
    target.topBarBackIv = null;
    target.topBarTitleTv = null;
    target.topBarRightTv = null;
    target.locationInfoRv = null;
    target.mRlTopBar = null;

    // Removing the listener stops the arrow view from keeping a reference to the fragment after
    // unbinding.
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
  }
}
