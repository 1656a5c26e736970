/*
 * Binds SettingFragment's layout: the constructor looks up each required view in source, fills the
 * fragment's view fields, and attaches a debouncing click listener to six views that forwards to
 * onViewClicked. The clickable views are kept in fields so that unbind can detach their listeners.
 * unbind nulls the fragment's fields and these references and may run only once.
 */
package com.melvoro.aibanclient.view.fragment.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private SettingFragment target;

  /**
   * Each of the six stored views exists so unbind can remove its listener; three of them are also
   * fragment fields, while the back arrow, change account and clear cache views have no field.
   */
  private View clShieldManagementView;

  private View clMelvoRoIntroduceView;

  private View clAccountManagerView;

  private View ivTitleBackView;

  private View clChangeAccountView;

  private View clClearCacheView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    target.mClTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitle'", ConstraintLayout.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.cl_shield_management, "field 'mClShieldManagement' and method 'onViewClicked'");
    target.mClShieldManagement = Utils.castView(view, R.id.cl_shield_management, "field 'mClShieldManagement'", ConstraintLayout.class);
    clShieldManagementView = view;
    // The debouncing listener ignores a click that arrives before it re-enables itself on the main
    // thread, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, and onViewClicked switches on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_ai_ban_introduce, "field 'cl_ai_ban_introduce' and method 'onViewClicked'");
    target.cl_ai_ban_introduce = Utils.castView(view, R.id.cl_ai_ban_introduce, "field 'cl_ai_ban_introduce'", ConstraintLayout.class);
    clMelvoRoIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_account_manager, "field 'cl_account_manager' and method 'onViewClicked'");
    target.cl_account_manager = Utils.castView(view, R.id.cl_account_manager, "field 'cl_account_manager'", ConstraintLayout.class);
    clAccountManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only for the click method get no fragment field, so the error text names just
    // the method.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_change_account, "method 'onViewClicked'");
    clChangeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_clear_cache, "method 'onViewClicked'");
    clClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind fails here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call hit the check above.
    this.target = null;

    // After this point the fragment's view fields are null, so fragment code that touches them
    // after unbind gets a NullPointerException.
    target.mTvTitle = null;
    target.mTvCache = null;
    target.mClTitle = null;
    target.mClShieldManagement = null;
    target.cl_ai_ban_introduce = null;
    target.cl_account_manager = null;

    // Detaching each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer hold on to it.
    clShieldManagementView.setOnClickListener(null);
    clShieldManagementView = null;
    clMelvoRoIntroduceView.setOnClickListener(null);
    clMelvoRoIntroduceView = null;
    clAccountManagerView.setOnClickListener(null);
    clAccountManagerView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
    clChangeAccountView.setOnClickListener(null);
    clChangeAccountView = null;
    clClearCacheView.setOnClickListener(null);
    clClearCacheView = null;
  }
}
