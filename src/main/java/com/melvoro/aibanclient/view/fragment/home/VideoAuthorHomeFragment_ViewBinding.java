/*
 * Binds a video author profile fragment to its inflated layout and releases it afterwards. The
 * constructor resolves the header, toolbar, counters, follow controls, tabs and pager by resource
 * id, and assigns each one to a fragment field. It also hooks six views to debounced click
 * listeners, and each listener calls the fragment's onViewClicked. unbind clears the fragment
 * fields and the listeners, and a second call is rejected with an exception.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The target field doubles as the bound-or-cleared flag. The six view fields below keep the click
 * hosts, so their listeners can be removed even where the fragment has no field for the view.
 */
public class VideoAuthorHomeFragment_ViewBinding implements Unbinder {
  private VideoAuthorHomeFragment target;

  private View titleBackClickView;

  private View shareClickView;

  private View followClickView;

  private View followToolbarClickView;

  private View fansCountClickView;

  private View followCountClickView;

  /**
   * Runs on the main thread. Every lookup is required, so a layout variant lacking any of these
   * ids throws during construction.
   */
  @UiThread
  public VideoAuthorHomeFragment_ViewBinding(VideoAuthorHomeFragment target, View source) {
    this.target = target;

    // Plain display views are looked up and cast in one step. A class mismatch, such as a header
    // icon that is not a RoundedImageView, fails here with the quoted field name in the message.
    target.mIvAuthorIconBlur = Utils.findRequiredViewAsType(source, R.id.iv_author_icon_blur, "field 'mIvAuthorIconBlur'", ImageView.class);
    target.iv_user_icon_bg = Utils.findRequiredViewAsType(source, R.id.iv_user_icon_bg, "field 'iv_user_icon_bg'", ImageView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mIvAuthorIcon = Utils.findRequiredViewAsType(source, R.id.iv_author_icon, "field 'mIvAuthorIcon'", RoundedImageView.class);
    target.mTvAuthorNickname = Utils.findRequiredViewAsType(source, R.id.tv_author_nickname, "field 'mTvAuthorNickname'", TextView.class);
    target.mTvAuthorMelvoRoId = Utils.findRequiredViewAsType(source, R.id.tv_author_aibanid, "field 'mTvAuthorMelvoRoId'", TextView.class);
    target.mTvAuthorSignature = Utils.findRequiredViewAsType(source, R.id.tv_author_signature, "field 'mTvAuthorSignature'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    // The local is reused for each clickable view. It serves as the cast source for the fragment
    // field and as the listener host kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mIvTitleBack' and method 'onViewClicked'");
    target.mIvTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'mIvTitleBack'", ImageView.class);
    titleBackClickView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive while an earlier one is still
    // being processed, so a quick double tap on back does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_author_gender, "field 'mIvGender'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The hint container and the swipe-refresh root are only bound here. Their visibility and
    // refresh behaviour are left to the fragment.
    target.none_video_hint_cl = Utils.findRequiredViewAsType(source, R.id.none_video_hint_cl, "field 'none_video_hint_cl'", ConstraintLayout.class);
    target.srl_video_author_root = Utils.findRequiredViewAsType(source, R.id.srl_video_author_root, "field 'srl_video_author_root'", SwipeRefreshLayout.class);
    target.mTvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_video_author_fans_count, "field 'mTvFansCount'", TextView.class);
    target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_video_author_follow_count, "field 'mTvFollowCount'", TextView.class);
    target.mTvReceivePraise = Utils.findRequiredViewAsType(source, R.id.tv_video_author_receive_praise, "field 'mTvReceivePraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_author_video_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_author_video_share, "field 'mIvShare'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The follow container is the click target, while its text and icon children, bound just
    // after, are display-only fields that the fragment can change.
    view = Utils.findRequiredView(source, R.id.layout_author_video_follow, "field 'mLlFollow' and method 'onViewClicked'");
    target.mLlFollow = Utils.castView(view, R.id.layout_author_video_follow, "field 'mLlFollow'", LinearLayout.class);
    followClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_author_video_follow = Utils.findRequiredViewAsType(source, R.id.tv_author_video_follow, "field 'tv_author_video_follow'", TextView.class);
    target.iv_author_video_follow = Utils.findRequiredViewAsType(source, R.id.iv_author_video_follow, "field 'iv_author_video_follow'", ImageView.class);
    target.iv_author_video_follow_each_other = Utils.findRequiredViewAsType(source, R.id.iv_author_video_follow_each_other, "field 'iv_author_video_follow_each_other'", ImageView.class);
    target.mTlVideoAuthor = Utils.findRequiredViewAsType(source, R.id.tl_video_author_tab, "field 'mTlVideoAuthor'", TabLayout.class);
    target.mNsViewPager = Utils.findRequiredViewAsType(source, R.id.vp_video_author, "field 'mNsViewPager'", ViewPager.class);
    // The toolbar follow icon is a second follow control with its own listener. Both it and the
    // container reach the same handler, told apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_author_video_follow_toolbar, "field 'mIvFollowToolbar' and method 'onViewClicked'");
    target.mIvFollowToolbar = Utils.castView(view, R.id.iv_author_video_follow_toolbar, "field 'mIvFollowToolbar'", ImageView.class);
    followToolbarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlAttentionContent = Utils.findRequiredViewAsType(source, R.id.ll_attention_content, "field 'mLlAttentionContent'", LinearLayout.class);
    // The fans-count container has no fragment field: the description names only the method. The
    // binding's own field is then the only reference that unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.layout_video_author_fans_count, "method 'onViewClicked'");
    fansCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the fans counter, this container exists only as a click source, so a tap on either
    // counter row reaches onViewClicked with that row's view.
    view = Utils.findRequiredView(source, R.id.layout_video_author_follow_count, "method 'onViewClicked'");
    followCountClickView = view;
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
    // The fragment is kept in a local, because the field is nulled first to mark the bindings as
    // cleared.
    VideoAuthorHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the fragment's view fields are all null. Code that runs after unbind, for
    // example a late network callback, must check for null before touching them.
    target.mIvAuthorIconBlur = null;
    target.iv_user_icon_bg = null;
    target.mTvLocation = null;
    target.mIvAuthorIcon = null;
    target.mTvAuthorNickname = null;
    target.mTvAuthorMelvoRoId = null;
    target.mTvAuthorSignature = null;
    target.mToolbar = null;
    target.mToolbarLayout = null;
    target.mAppBar = null;
    target.mIvTitleBack = null;
    target.mIvGender = null;
    target.mTvTitle = null;
    target.none_video_hint_cl = null;
    target.srl_video_author_root = null;
    target.mTvFansCount = null;
    target.mTvFollowCount = null;
    target.mTvReceivePraise = null;
    target.mIvShare = null;
    target.mLlFollow = null;
    target.tv_author_video_follow = null;
    target.iv_author_video_follow = null;
    target.iv_author_video_follow_each_other = null;
    target.mTlVideoAuthor = null;
    target.mNsViewPager = null;
    target.mIvFollowToolbar = null;
    target.mLlAttentionContent = null;

    // Each listener captured the fragment, so clearing it lets the fragment be collected even if
    // the views outlive it. The fields are then nulled so the binding holds no views.
    titleBackClickView.setOnClickListener(null);
    titleBackClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    followClickView.setOnClickListener(null);
    followClickView = null;
    followToolbarClickView.setOnClickListener(null);
    followToolbarClickView = null;
    fansCountClickView.setOnClickListener(null);
    fansCountClickView = null;
    followCountClickView.setOnClickListener(null);
    followCountClickView = null;
  }
}
