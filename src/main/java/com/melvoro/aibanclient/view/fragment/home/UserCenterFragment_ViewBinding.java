/*
 * Butter Knife binding for a UserCenterFragment. The constructor finds each required view in the
 * inflated layout, casts it and stores it in the fragment. For six of these views it also installs
 * a debouncing listener that passes the clicked view to onViewClicked. Those six views are also
 * kept here, so unbind can remove their listeners after it has nulled the fragment's fields.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Valid from construction until one unbind call; a second call throws.
 */
public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  /**
   * Views that carry a listener. They are held here independently of the fragment's fields, so
   * unbind can still reach them after clearing those fields.
   */
  private View ivUserIconView;
  private View tvUserSignatureView;
  private View layoutUserCenterFansView;
  private View layoutUserCenterFollowView;
  private View ivUserCenterSettingView;
  private View ivUserCenterShareView;

  /**
   * Runs on the UI thread once the layout is inflated under source. Any id that is not found, or
   * that is found with an incompatible view class, makes the Butter Knife lookup throw
   * IllegalStateException naming the quoted field, leaving the fields assigned before it already
   * set.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    target.mIvUserIconBlur = Utils.findRequiredViewAsType(source, R.id.iv_user_icon_blur, "field 'mIvUserIconBlur'", ImageView.class);
    target.iv_user_icon_bg = Utils.findRequiredViewAsType(source, R.id.iv_user_icon_bg, "field 'iv_user_icon_bg'", ImageView.class);
    // The cast accepts RoundedImageView or a subclass, so the layout must declare that class for
    // this id.
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'mIvUserIcon' and method 'onViewClicked'");
    target.mIvUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'mIvUserIcon'", RoundedImageView.class);
    ivUserIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvUserNickname'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvUserAibanid = Utils.findRequiredViewAsType(source, R.id.tv_user_aibanid, "field 'mTvUserAibanid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_signature, "field 'mTvUserSignature' and method 'onViewClicked'");
    target.mTvUserSignature = Utils.castView(view, R.id.tv_user_signature, "field 'mTvUserSignature'", TextView.class);
    tvUserSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_user_center, "field 'mSwipeRefreshLayout'", VpSwipeRefreshLayout.class);
    // Field and id names differ here: the view found under layout_user_center_fans must itself be
    // a TextView or subclass for castView to pass. That same view is both the count field and the
    // click target, and the follow view below works the same way.
    view = Utils.findRequiredView(source, R.id.layout_user_center_fans, "field 'mTvFansCount' and method 'onViewClicked'");
    target.mTvFansCount = Utils.castView(view, R.id.layout_user_center_fans, "field 'mTvFansCount'", TextView.class);
    layoutUserCenterFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_center_follow, "field 'mTvFollowCount' and method 'onViewClicked'");
    target.mTvFollowCount = Utils.castView(view, R.id.layout_user_center_follow, "field 'mTvFollowCount'", TextView.class);
    layoutUserCenterFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same lookup with no listener, so only the field is set and unbind just nulls it.
    target.mTvPraiseCount = Utils.findRequiredViewAsType(source, R.id.layout_user_center_praise, "field 'mTvPraiseCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_center_setting, "field 'mIvCenterSetting' and method 'onViewClicked'");
    target.mIvCenterSetting = Utils.castView(view, R.id.iv_user_center_setting, "field 'mIvCenterSetting'", ImageView.class);
    ivUserCenterSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTlUserCenterTag = Utils.findRequiredViewAsType(source, R.id.tl_user_center_tab, "field 'mTlUserCenterTag'", TabLayout.class);
    target.mUserCenterViewPager = Utils.findRequiredViewAsType(source, R.id.vp_user_center, "field 'mUserCenterViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_user_center_share, "field 'mIvUserCenterShare' and method 'onViewClicked'");
    target.mIvUserCenterShare = Utils.castView(view, R.id.iv_user_center_share, "field 'mIvUserCenterShare'", ImageView.class);
    ivUserCenterShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvLoaction = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLoaction'", ImageView.class);
    target.mLlAttentionContent = Utils.findRequiredViewAsType(source, R.id.ll_attention_content, "field 'mLlAttentionContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // Guards against a second unbind. Target is nulled right after, so the guard works on the next
    // call even if a listener removal below throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUserIconBlur = null;
    target.iv_user_icon_bg = null;
    target.mIvUserIcon = null;
    target.mTvLocation = null;
    target.mTvUserNickname = null;
    target.mIvGender = null;
    target.mTvUserAibanid = null;
    target.mTvUserSignature = null;
    target.mTvTitle = null;
    target.mAppBar = null;
    target.mToolbarLayout = null;
    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mTvFansCount = null;
    target.mTvFollowCount = null;
    target.mTvPraiseCount = null;
    target.mIvCenterSetting = null;
    target.mTlUserCenterTag = null;
    target.mUserCenterViewPager = null;
    target.mIvUserCenterShare = null;
    target.mIvLoaction = null;
    target.mLlAttentionContent = null;

    // Removing the listener drops the anonymous class that captures the fragment, so this view no
    // longer forwards clicks to a fragment whose fields are now null.
    ivUserIconView.setOnClickListener(null);
    ivUserIconView = null;
    tvUserSignatureView.setOnClickListener(null);
    tvUserSignatureView = null;
    layoutUserCenterFansView.setOnClickListener(null);
    layoutUserCenterFansView = null;
    layoutUserCenterFollowView.setOnClickListener(null);
    layoutUserCenterFollowView = null;
    ivUserCenterSettingView.setOnClickListener(null);
    ivUserCenterSettingView = null;
    ivUserCenterShareView.setOnClickListener(null);
    ivUserCenterShareView = null;
  }
}
