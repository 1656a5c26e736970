/*
 * Binds LoginActivity's views and clicks. The constructor finds each required view under source,
 * assigns the target's annotated fields, and gives each clickable view a DebouncingOnClickListener
 * that forwards to target.onViewClicked. Each clickable view is also kept in a field of this class
 * so unbind can later detach its listener. unbind clears the target's fields and these listeners;
 * a second call throws IllegalStateException.
 */
package com.melvoro.aibanclient.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private LoginActivity target;

  /**
   * These eight fields keep, in order, the tv_get, tv_user_agreement, iv_close, iv_login_weixin,
   * iv_login_qq, iv_login_sina, tv_read_and_agree and btn_login views, so unbind can remove their
   * listeners.
   */
  private View view2131297343;

  private View view2131297454;

  private View view2131296568;

  private View view2131296615;

  private View view2131296613;

  private View view2131296614;

  private View view2131297401;

  private View view2131296337;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the hierarchy or the view is of
    // another type, so a layout change fails here instead of leaving a null field.
    target.mEtPhoneLogin = Utils.findRequiredViewAsType(source, R.id.et_phone_login, "field 'mEtPhoneLogin'", EditText.class);
    target.mEtVerificationCodeLogin = Utils.findRequiredViewAsType(source, R.id.et_verification_code_login, "field 'mEtVerificationCodeLogin'", EditText.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // then kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'mTvGet' and method 'onViewClicked'");
    target.mTvGet = Utils.castView(view, R.id.tv_get, "field 'mTvGet'", TextView.class);
    view2131297343 = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until it re-enables on
    // the next main-thread post, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'mEtInvitationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_login_weixin, "field 'mIvWeixinLogin' and method 'onViewClicked'");
    target.mIvWeixinLogin = Utils.castView(view, R.id.iv_login_weixin, "field 'mIvWeixinLogin'", ImageView.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'mIvQQLogin' and method 'onViewClicked'");
    target.mIvQQLogin = Utils.castView(view, R.id.iv_login_qq, "field 'mIvQQLogin'", ImageView.class);
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_sina, "field 'mIvSinaLogin' and method 'onViewClicked'");
    target.mIvSinaLogin = Utils.castView(view, R.id.iv_login_sina, "field 'mIvSinaLogin'", ImageView.class);
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_user_agreement, iv_close and tv_read_and_agree have no field in the activity, only click
    // handling.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    view2131297454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_and_agree, "method 'onViewClicked'");
    view2131297401 = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field resets, so a repeat call hits the check above.
    this.target = null;

    target.mEtPhoneLogin = null;
    target.mEtVerificationCodeLogin = null;
    target.mTvGet = null;
    target.mEtInvitationCode = null;
    target.mBtnLogin = null;
    target.mCbAgree = null;
    target.mIvWeixinLogin = null;
    target.mIvQQLogin = null;
    target.mIvSinaLogin = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131297454.setOnClickListener(null);
    view2131297454 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131297401.setOnClickListener(null);
    view2131297401 = null;
  }
}
