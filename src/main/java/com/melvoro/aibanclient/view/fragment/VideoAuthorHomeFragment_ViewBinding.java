/*
 * Connects VideoAuthorHomeFragment's annotated fields to views under a given root, and undoes this
 * later. The constructor looks up each id in source, failing if a view is missing or of the wrong
 * type. It routes back-button taps to onViewClicked through a debouncing listener. unbind nulls
 * every field, detaches that listener and may run only once per binding.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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

public class VideoAuthorHomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target means the binding was already released.
   */
  private VideoAuthorHomeFragment target;

  /**
   * Keeps the back-button view so unbind can remove its click listener after the field is nulled.
   */
  private View view2131230886;

  /**
   * Must run on the UI thread after the layout is inflated; each required lookup throws if its id
   * is absent from source, naming the field in its message.
   */
  @UiThread
  public VideoAuthorHomeFragment_ViewBinding(final VideoAuthorHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mRvVideoAuthor = Utils.findRequiredViewAsType(source, R.id.rv_video_author, "field 'mRvVideoAuthor'", RecyclerView.class);
    target.mIvAuthorIconBlur = Utils.findRequiredViewAsType(source, R.id.iv_author_icon_blur, "field 'mIvAuthorIconBlur'", ImageView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mIvAuthorIcon = Utils.findRequiredViewAsType(source, R.id.iv_author_icon, "field 'mIvAuthorIcon'", RoundedImageView.class);
    target.mTvAuthorNickname = Utils.findRequiredViewAsType(source, R.id.tv_author_nickname, "field 'mTvAuthorNickname'", TextView.class);
    target.mTvAuthorMelvoRoId = Utils.findRequiredViewAsType(source, R.id.tv_author_aibanid, "field 'mTvAuthorMelvoRoId'", TextView.class);
    target.mTvAuthorSignature = Utils.findRequiredViewAsType(source, R.id.tv_author_signature, "field 'mTvAuthorSignature'", TextView.class);
    target.mIvNoVideo = Utils.findRequiredViewAsType(source, R.id.iv_no_video, "field 'mIvNoVideo'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mTvNoVideo = Utils.findRequiredViewAsType(source, R.id.tv_no_video, "field 'mTvNoVideo'", TextView.class);
    // The back button is fetched as a plain View first because it serves both as a field and as
    // the click source for onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mIvTitleBack' and method 'onViewClicked'");
    target.mIvTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'mIvTitleBack'", ImageView.class);
    view2131230886 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
    // triggers a single back navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.iv_author_gender = Utils.findRequiredViewAsType(source, R.id.iv_author_gender, "field 'iv_author_gender'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.none_video_hint_cl = Utils.findRequiredViewAsType(source, R.id.none_video_hint_cl, "field 'none_video_hint_cl'", ConstraintLayout.class);
    target.srl_video_author_root = Utils.findRequiredViewAsType(source, R.id.srl_video_author_root, "field 'srl_video_author_root'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAuthorHomeFragment target = this.target;
    // A second unbind throws at once instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be released while the fragment itself lives on.
    target.mRvVideoAuthor = null;
    target.mIvAuthorIconBlur = null;
    target.mTvLocation = null;
    target.mIvAuthorIcon = null;
    target.mTvAuthorNickname = null;
    target.mTvAuthorMelvoRoId = null;
    target.mTvAuthorSignature = null;
    target.mIvNoVideo = null;
    target.mToolbar = null;
    target.mToolbarLayout = null;
    target.mAppBar = null;
    target.mTvNoVideo = null;
    target.mIvTitleBack = null;
    target.iv_author_gender = null;
    target.mTvTitle = null;
    target.none_video_hint_cl = null;
    target.srl_video_author_root = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
  }
}
