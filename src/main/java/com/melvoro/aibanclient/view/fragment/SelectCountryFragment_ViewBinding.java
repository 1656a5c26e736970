/*
 * Wires SelectCountryFragment's views to its fields. The constructor finds the back button, title
 * and list in the source view and gives the back button a debounced click listener that calls
 * onViewClicked; unbind clears those fields and that listener.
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

public class SelectCountryFragment_ViewBinding implements Unbinder {
  private SelectCountryFragment target;

  /**
   * Holds the back button so unbind can remove its listener.
   */
  private View view2131296654;

  @UiThread
  public SelectCountryFragment_ViewBinding(final SelectCountryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks this id; the description string names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mIvTitleBack' and method 'onViewClicked'");
    target.mIvTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'mIvTitleBack'", ImageView.class);
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvSelectCountry = Utils.findRequiredViewAsType(source, R.id.rv_select_country, "field 'mRvSelectCountry'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountryFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitleBack = null;
    target.mTvTitle = null;
    target.mRvSelectCountry = null;

    view2131296654.setOnClickListener(null);
    view2131296654 = null;
  }
}
