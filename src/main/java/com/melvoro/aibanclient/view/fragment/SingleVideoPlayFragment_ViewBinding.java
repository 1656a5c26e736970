/*
 * Binds a fragment's views and click handling to its layout, using ButterKnife helpers. The
 * constructor takes a fragment and the root view of its inflated layout. It looks up each view by
 * resource id, casts it to the field's type and assigns it to that fragment field. Seven of those
 * views also get a click listener, and every one of them forwards to the fragment's single
 * onViewClicked method. unbind() reverses the work: it nulls the fragment's view fields and
 * detaches the listeners. It may run only once per binding.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

public class SingleVideoPlayFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind() sets it to null; a null value is what marks the
   * binding as already cleared.
   */
  private SingleVideoPlayFragment target;

  /**
   * These views are the clickable ones, kept apart from the fragment's own fields so unbind() can
   * still remove their listeners after it has nulled those fields.
   */
  private View portraitToLandscapeIvView;
  private View landscapeToPortraitIvView;
  private View singleVideoExitIvView;
  private View videoPlayIvView;
  private View videoInfoUserAvatarRivView;
  private View videoInfoUserNameTvView;
  private View videoSingleRootRlView;

  /**
   * Every id below must exist under source with the expected view type. A missing view makes the
   * lookup throw, and the description string naming the field goes into the error message.
   */
  @UiThread
  public SingleVideoPlayFragment_ViewBinding(final SingleVideoPlayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast to VideoPlayerView in one step.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", VideoPlayerView.class);
    // The description names both the field and the handler method, so a failed lookup points at
    // both uses of this id.
    view = Utils.findRequiredView(source, R.id.portrait_to_landscape_iv, "field 'portraitToLandscapeIv' and method 'onViewClicked'");
    target.portraitToLandscapeIv = Utils.castView(view, R.id.portrait_to_landscape_iv, "field 'portraitToLandscapeIv'", ImageView.class);
    portraitToLandscapeIvView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, which guards against double taps firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the tapped view, so onViewClicked has to
        // tell the cases apart, for example by p0.getId().
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.landscape_to_portrait_iv, "field 'landscapeToPortraitIv' and method 'onViewClicked'");
    target.landscapeToPortraitIv = Utils.castView(view, R.id.landscape_to_portrait_iv, "field 'landscapeToPortraitIv'", ImageView.class);
    landscapeToPortraitIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.single_video_exit_iv, "field 'singleVideoExitIv' and method 'onViewClicked'");
    target.singleVideoExitIv = Utils.castView(view, R.id.single_video_exit_iv, "field 'singleVideoExitIv'", ImageView.class);
    singleVideoExitIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play_iv, "field 'videoPlayIv' and method 'onViewClicked'");
    target.videoPlayIv = Utils.castView(view, R.id.video_play_iv, "field 'videoPlayIv'", ImageView.class);
    videoPlayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_info_user_avatar_riv, "field 'videoInfoUserAvatarRiv' and method 'onViewClicked'");
    target.videoInfoUserAvatarRiv = Utils.castView(view, R.id.video_info_user_avatar_riv, "field 'videoInfoUserAvatarRiv'", RoundedImageView.class);
    videoInfoUserAvatarRivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_info_user_name_tv, "field 'videoInfoUserNameTv' and method 'onViewClicked'");
    target.videoInfoUserNameTv = Utils.castView(view, R.id.video_info_user_name_tv, "field 'videoInfoUserNameTv'", TextView.class);
    videoInfoUserNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoInfoIntroduceTv = Utils.findRequiredViewAsType(source, R.id.video_info_introduce_tv, "field 'videoInfoIntroduceTv'", TextView.class);
    target.videoInfoHobbyTag1Iv = Utils.findRequiredViewAsType(source, R.id.video_info_hobby_tag_1_iv, "field 'videoInfoHobbyTag1Iv'", ImageView.class);
    target.videoInfoHobbyTag1Tv = Utils.findRequiredViewAsType(source, R.id.video_info_hobby_tag_1_tv, "field 'videoInfoHobbyTag1Tv'", TextView.class);
    target.videoInfoHobbyTag2Iv = Utils.findRequiredViewAsType(source, R.id.video_info_hobby_tag_2_iv, "field 'videoInfoHobbyTag2Iv'", ImageView.class);
    target.videoInfoHobbyTag2Tv = Utils.findRequiredViewAsType(source, R.id.video_info_hobby_tag_2_tv, "field 'videoInfoHobbyTag2Tv'", TextView.class);
    target.videoInfoHobbyTag3Iv = Utils.findRequiredViewAsType(source, R.id.video_info_hobby_tag_3_iv, "field 'videoInfoHobbyTag3Iv'", ImageView.class);
    target.videoInfoHobbyTag3Tv = Utils.findRequiredViewAsType(source, R.id.video_info_hobby_tag_3_tv, "field 'videoInfoHobbyTag3Tv'", TextView.class);
    target.videoInfoRootCl = Utils.findRequiredViewAsType(source, R.id.video_info_root_cl, "field 'videoInfoRootCl'", ConstraintLayout.class);
    // This line and the next are bound as plain View without a cast, so any view type in the
    // layout is accepted for these ids.
    target.progress_line_v = Utils.findRequiredView(source, R.id.progress_line_v, "field 'progress_line_v'");
    target.under_loading_line_v = Utils.findRequiredView(source, R.id.under_loading_line_v, "field 'under_loading_line_v'");
    // The root layout is clickable as well. Taps that a clickable child consumes under normal
    // Android touch dispatch go to that child, and taps elsewhere in the root reach this listener.
    view = Utils.findRequiredView(source, R.id.video_single_root_rl, "field 'video_single_root_rl' and method 'onViewClicked'");
    target.video_single_root_rl = Utils.castView(view, R.id.video_single_root_rl, "field 'video_single_root_rl'", RelativeLayout.class);
    videoSingleRootRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.video_play_audit_un_pass_iv = Utils.findRequiredViewAsType(source, R.id.video_play_audit_un_pass_iv, "field 'video_play_audit_un_pass_iv'", ImageView.class);
    target.video_play_audit_un_pass_hint_tv = Utils.findRequiredViewAsType(source, R.id.video_play_audit_un_pass_hint_tv, "field 'video_play_audit_un_pass_hint_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local and cleared before any other work, so a second call finds
    // null and throws instead of repeating the teardown.
    SingleVideoPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the fragment is null, so fragment code that runs after
    // unbind() must not dereference these views.
    target.player = null;
    target.portraitToLandscapeIv = null;
    target.landscapeToPortraitIv = null;
    target.cover = null;
    target.singleVideoExitIv = null;
    target.videoPlayIv = null;
    target.videoInfoUserAvatarRiv = null;
    target.videoInfoUserNameTv = null;
    target.videoInfoIntroduceTv = null;
    target.videoInfoHobbyTag1Iv = null;
    target.videoInfoHobbyTag1Tv = null;
    target.videoInfoHobbyTag2Iv = null;
    target.videoInfoHobbyTag2Tv = null;
    target.videoInfoHobbyTag3Iv = null;
    target.videoInfoHobbyTag3Tv = null;
    target.videoInfoRootCl = null;
    target.progress_line_v = null;
    target.under_loading_line_v = null;
    target.video_single_root_rl = null;
    target.video_play_audit_un_pass_iv = null;
    target.video_play_audit_un_pass_hint_tv = null;

    // Each listener captures the fragment through the constructor's final target parameter.
    // Removing the listeners cuts the reference from the views back to the fragment, and nulling
    // the stored views releases them from this binding.
    portraitToLandscapeIvView.setOnClickListener(null);
    portraitToLandscapeIvView = null;
    landscapeToPortraitIvView.setOnClickListener(null);
    landscapeToPortraitIvView = null;
    singleVideoExitIvView.setOnClickListener(null);
    singleVideoExitIvView = null;
    videoPlayIvView.setOnClickListener(null);
    videoPlayIvView = null;
    videoInfoUserAvatarRivView.setOnClickListener(null);
    videoInfoUserAvatarRivView = null;
    videoInfoUserNameTvView.setOnClickListener(null);
    videoInfoUserNameTvView = null;
    videoSingleRootRlView.setOnClickListener(null);
    videoSingleRootRlView = null;
  }
}
