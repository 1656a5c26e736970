/*
 * Attaches the fragment's RecyclerView and title TextView from the inflated layout, sends clicks
 * on the back icon to onViewClicked, and undoes these links on unbind.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class MaterialDetailFragment_ViewBinding implements Unbinder {
  private MaterialDetailFragment target;

  /**
   * Keeps the back icon view so that unbind can remove its click listener.
   */
  private View view2131296654;

  @UiThread
  public MaterialDetailFragment_ViewBinding(final MaterialDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRvMaterialDetail = Utils.findRequiredViewAsType(source, R.id.rv_material_detail, "field 'mRvMaterialDetail'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    view2131296654 = view;
    // The debouncing listener passes each accepted click to onViewClicked through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialDetailFragment target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMaterialDetail = null;
    target.mTvTitle = null;

    // Clearing the listener stops later clicks from reaching a fragment whose views have been
    // released.
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
  }
}
