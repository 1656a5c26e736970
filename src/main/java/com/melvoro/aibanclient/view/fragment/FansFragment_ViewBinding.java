/*
 * Binds FansFragment's views to its fields and its back arrow to onViewClicked, and undoes both.
 * The constructor finds each required view in source, casts it to the field's type and assigns it,
 * failing if a view is missing. unbind nulls those fields and detaches the click listener, and it
 * may run only once.
 */
package com.melvoro.aibanclient.view.fragment;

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

public class FansFragment_ViewBinding implements Unbinder {
  private FansFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View viewTitleBack;

  @UiThread
  public FansFragment_ViewBinding(final FansFragment target, View source) {
    this.target = target;

    View view;
    target.mRvFansList = Utils.findRequiredViewAsType(source, R.id.rv_fans_list, "field 'mRvFansList'", RecyclerView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mFansEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_fans_empty_view, "field 'mFansEmptyView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mIvBackArrow' and method 'onViewClicked'");
    target.mIvBackArrow = Utils.castView(view, R.id.iv_title_back, "field 'mIvBackArrow'", ImageView.class);
    viewTitleBack = view;
    // The debouncing listener drops extra taps that arrive in a quick burst, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFragment target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFansList = null;
    target.mTvToolbarTitle = null;
    target.mFansEmptyView = null;
    target.mIvBackArrow = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
