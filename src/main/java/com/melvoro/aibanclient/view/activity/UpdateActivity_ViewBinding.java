/*
 * Attaches UpdateActivity's five view fields to views in its layout and detaches them again. The
 * constructor resolves each id under the given root and fails if a view is missing or has the
 * wrong type; the one-argument form uses the window's decor view as root. No click listeners are
 * set here, because UpdateActivity attaches its own in initView. unbind nulls the fields a single
 * time and throws IllegalStateException if called again.
 */
package com.melvoro.aibanclient.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'mIvClose'", ImageView.class);
    target.mForceUpdateAppRightNowTv = Utils.findRequiredViewAsType(source, R.id.force_update_app_right_now_tv, "field 'mForceUpdateAppRightNowTv'", TextView.class);
    // Looked up without a type check because the field is a plain View.
    target.mBgView = Utils.findRequiredView(source, R.id.view_bg, "field 'mBgView'");
    target.mIvUpdateApp = Utils.findRequiredViewAsType(source, R.id.ic_update_app, "field 'mIvUpdateApp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mIvClose = null;
    target.mForceUpdateAppRightNowTv = null;
    target.mBgView = null;
    target.mIvUpdateApp = null;
  }
}
