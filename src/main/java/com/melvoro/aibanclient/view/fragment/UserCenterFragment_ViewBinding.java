/*
 * Connects UserCenterFragment's view fields and its onViewClicked handler to an inflated layout,
 * and undoes that in unbind. The constructor looks up each id in source with ButterKnife's
 * required lookups, which fail on a missing view or a wrong type, and stores the view in the
 * fragment's field. For the three clickable views it also sets a listener that forwards to
 * onViewClicked and keeps the view so unbind can detach that listener. unbind clears every field
 * and listener and can succeed only once.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind. A null value means the bindings were already
   * cleared.
   */
  private UserCenterFragment target;

  /**
   * Holds the iv_user_icon view so its click listener can be removed in unbind.
   */
  private View view7f0800a7;

  /**
   * Holds the tv_user_signature view for the same cleanup.
   */
  private View view7f080198;

  /**
   * Holds the iv_center_more view for the same cleanup.
   */
  private View view7f0800a0;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    target.mIvUserIconBlur = Utils.findRequiredViewAsType(source, R.id.iv_user_icon_blur, "field 'mIvUserIconBlur'", ImageView.class);
    // Found as a plain View first because it is both stored in a field and given a click listener.
    // castView then checks that it is a RoundedImageView.
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'mIvUserIcon' and method 'onViewClicked'");
    target.mIvUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'mIvUserIcon'", RoundedImageView.class);
    view7f0800a7 = view;
    // The debouncing listener suppresses rapid repeat clicks, then passes the view to the shared
    // onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvUserNickname'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvUserAibanid = Utils.findRequiredViewAsType(source, R.id.tv_user_aibanid, "field 'mTvUserAibanid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_signature, "field 'mTvUserSignature' and method 'onViewClicked'");
    target.mTvUserSignature = Utils.castView(view, R.id.tv_user_signature, "field 'mTvUserSignature'", TextView.class);
    view7f080198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvVideoAuthor = Utils.findRequiredViewAsType(source, R.id.rv_video_user, "field 'mRvVideoAuthor'", RecyclerView.class);
    target.mIvNoVideo = Utils.findRequiredViewAsType(source, R.id.iv_user_no_video, "field 'mIvNoVideo'", ImageView.class);
    target.mTvNoVideo = Utils.findRequiredViewAsType(source, R.id.tv_user_no_video, "field 'mTvNoVideo'", TextView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvGream = Utils.findRequiredViewAsType(source, R.id.tv_gream, "field 'mTvGream'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_center_more, "field 'mIvCenterMore' and method 'onViewClicked'");
    target.mIvCenterMore = Utils.castView(view, R.id.iv_center_more, "field 'mIvCenterMore'", ImageView.class);
    view7f0800a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_user_center, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // A second unbind throws, because target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views once they are unbound.
    target.mIvUserIconBlur = null;
    target.mIvUserIcon = null;
    target.mTvLocation = null;
    target.mTvUserNickname = null;
    target.mIvGender = null;
    target.mTvUserAibanid = null;
    target.mTvUserSignature = null;
    target.mTvTitle = null;
    target.mRvVideoAuthor = null;
    target.mIvNoVideo = null;
    target.mTvNoVideo = null;
    target.mAppBar = null;
    target.mToolbarLayout = null;
    target.mToolbar = null;
    target.mTvGream = null;
    target.mIvCenterMore = null;
    target.mSwipeRefreshLayout = null;

    // Detaching the listeners stops the views from holding the listeners, which capture target.
    view7f0800a7.setOnClickListener(null);
    view7f0800a7 = null;
    view7f080198.setOnClickListener(null);
    view7f080198 = null;
    view7f0800a0.setOnClickListener(null);
    view7f0800a0 = null;
  }
}
