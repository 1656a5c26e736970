/*
 * Connects a SelectProvinceFragment to its inflated views. The constructor looks up the back
 * arrow, the title and the province list inside source, stores them in the fragment's fields, and
 * routes back-arrow clicks to onViewClicked. unbind reverses all of it. The constructor must run
 * first, and unbind may run only once, because a non-null target field is what marks the binding
 * as live.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class SelectProvinceFragment_ViewBinding implements Unbinder {
  private SelectProvinceFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was set on.
   */
  private View viewTitleBack;

  @UiThread
  public SelectProvinceFragment_ViewBinding(final SelectProvinceFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the quoted text names the field and the method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mIvTitleBack' and method 'onViewClicked'");
    target.mIvTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'mIvTitleBack'", ImageView.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvSelectProvince = Utils.findRequiredViewAsType(source, R.id.rv_select_province, "field 'mRvSelectProvince'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProvinceFragment target = this.target;
    // A second call finds target already null and fails, rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitleBack = null;
    target.mTvTitle = null;
    target.mRvSelectProvince = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
