/*
 * Connects BillingMessageFragment's title text and its three edit-text fields to views found under
 * the given root. It sends taps on both the back icon and the save button to the same
 * onViewClicked(View), which branches on the view id. unbind may run only once; it clears the
 * fields and both listeners.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.eidtor.MelvoRoEditText;

public class BillingMessageFragment_ViewBinding implements Unbinder {
  private BillingMessageFragment target;

  /**
   * The back icon and save button have no fields on the fragment, so these references exist only
   * to detach their listeners in unbind.
   */
  private View titleBackView;

  private View saveBankInfoView;

  @UiThread
  public BillingMessageFragment_ViewBinding(final BillingMessageFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtCollectionPeople = Utils.findRequiredViewAsType(source, R.id.et_collection_people, "field 'mEtCollectionPeople'", MelvoRoEditText.class);
    target.mEtBankAddress = Utils.findRequiredViewAsType(source, R.id.et_bank_address, "field 'mEtBankAddress'", MelvoRoEditText.class);
    target.mEtCollectionAccount = Utils.findRequiredViewAsType(source, R.id.et_collection_account, "field 'mEtCollectionAccount'", MelvoRoEditText.class);
    // The back icon is looked up only to attach a click handler; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    titleBackView = view;
    // Both listeners ignore repeat taps until the current one is handled, so one quick double tap
    // on save sends the update only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_bank_info, "method 'onViewClicked'");
    saveBankInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BillingMessageFragment target = this.target;
    // Clearing target first means a second unbind call fails here instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtCollectionPeople = null;
    target.mEtBankAddress = null;
    target.mEtCollectionAccount = null;

    // Removing both listeners drops their references to the fragment.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    saveBankInfoView.setOnClickListener(null);
    saveBankInfoView = null;
  }
}
