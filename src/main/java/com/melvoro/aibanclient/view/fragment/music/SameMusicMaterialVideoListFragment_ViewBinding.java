/*
 * Binds the views of a fragment's layout to the fragment's fields with Butter Knife and wires
 * seven of them to the fragment's onViewClicked handler. The constructor looks each view up by
 * resource id inside source, casts it to the field's type and stores it on target. Clickable views
 * are also kept in this object's own fields. unbind must run after the constructor and only once:
 * it nulls every bound field on the fragment and detaches the click listeners from the stored
 * views, so neither side keeps the other alive.
 */
package com.melvoro.aibanclient.view.fragment.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;
import com.melvoro.aibanclient.view.custom.progress.ViewFrameBackgroundLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the fragment and the clickable views between binding and unbind; the fragment reference is
 * the state that marks whether the bindings are still live.
 */
public class SameMusicMaterialVideoListFragment_ViewBinding implements Unbinder {
  private SameMusicMaterialVideoListFragment target;

  /**
   * Each of these seven fields keeps a view that was given a click listener, so unbind can remove
   * that listener later; all are set in the constructor and all are cleared in unbind.
   */
  private View view2131296616;

  private View view2131297369;

  private View view2131297428;

  private View view2131296530;

  private View view2131296635;

  private View view2131297429;

  private View view2131296641;

  /**
   * Every lookup is required: Butter Knife's findRequiredView throws an IllegalStateException
   * naming the field when the id is absent from source, and castView fails when the view has the
   * wrong class. A layout change that drops or retypes one of these ids therefore fails at binding
   * time instead of leaving a null field.
   */
  @UiThread
  public SameMusicMaterialVideoListFragment_ViewBinding(final SameMusicMaterialVideoListFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup result so the same instance can be
    // cast into the fragment field, stored for unbind and given a listener.
    View view;
    target.ivVideoMaterialMusicListIconBlur = Utils.findRequiredViewAsType(source, R.id.iv_video_material_music_list_icon_blur, "field 'ivVideoMaterialMusicListIconBlur'", ImageView.class);
    target.ivVideoMaterialMusicListIconBg = Utils.findRequiredViewAsType(source, R.id.iv_video_material_music_list_icon_bg, "field 'ivVideoMaterialMusicListIconBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_material_music_creator_avatar_icon, "field 'ivMaterialMusicCreatorAvatarIcon' and method 'onViewClicked'");
    target.ivMaterialMusicCreatorAvatarIcon = Utils.castView(view, R.id.iv_material_music_creator_avatar_icon, "field 'ivMaterialMusicCreatorAvatarIcon'", RoundedImageView.class);
    view2131296616 = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has run its posted re-enable, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same handler with the clicked view, so onViewClicked must
        // tell them apart by view id; the anonymous class holds target, which keeps the fragment
        // reachable from the view until unbind clears the listener.
        target.onViewClicked(v);
      }
    });
    target.tvMaterialMusicName = Utils.findRequiredViewAsType(source, R.id.tv_material_music_name, "field 'tvMaterialMusicName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_material_music_create_info, "field 'tvMaterialMusicCreateInfo' and method 'onViewClicked'");
    target.tvMaterialMusicCreateInfo = Utils.castView(view, R.id.tv_material_music_create_info, "field 'tvMaterialMusicCreateInfo'", TextView.class);
    view2131297369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMaterialMusicUserStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_material_music_user_status_info, "field 'tvMaterialMusicUserStatusInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_subscribe_material_music_bottom, "field 'tvSubscribeMaterialMusicBottom' and method 'onViewClicked'");
    target.tvSubscribeMaterialMusicBottom = Utils.castView(view, R.id.tv_subscribe_material_music_bottom, "field 'tvSubscribeMaterialMusicBottom'", TextView.class);
    view2131297428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.spaceMaterialMusic = Utils.findRequiredView(source, R.id.space_material_music, "field 'spaceMaterialMusic'");
    target.clSameMaterialMusicList = Utils.findRequiredViewAsType(source, R.id.cl_same_material_music_list, "field 'clSameMaterialMusicList'", ConstraintLayout.class);
    target.tvSameMaterialMusicListTitle = Utils.findRequiredViewAsType(source, R.id.tv_same_material_music_list_title, "field 'tvSameMaterialMusicListTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_same_material_music_list_back_arrow, "field 'icSameMaterialMusicListBackArrow' and method 'onViewClicked'");
    target.icSameMaterialMusicListBackArrow = Utils.castView(view, R.id.ic_same_material_music_list_back_arrow, "field 'icSameMaterialMusicListBackArrow'", ImageView.class);
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_same_material_music_list_share, "field 'ivSameMaterialMusicListShare' and method 'onViewClicked'");
    target.ivSameMaterialMusicListShare = Utils.castView(view, R.id.iv_same_material_music_list_share, "field 'ivSameMaterialMusicListShare'", ImageView.class);
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscribe_material_music_top, "field 'tvSubscribeMaterialMusicTop' and method 'onViewClicked'");
    target.tvSubscribeMaterialMusicTop = Utils.castView(view, R.id.tv_subscribe_material_music_top, "field 'tvSubscribeMaterialMusicTop'", TextView.class);
    view2131297429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sameMaterialMusicListToolbar = Utils.findRequiredViewAsType(source, R.id.same_material_music_list_toolbar, "field 'sameMaterialMusicListToolbar'", Toolbar.class);
    target.ctlSameMaterialMusicList = Utils.findRequiredViewAsType(source, R.id.ctl_same_material_music_list, "field 'ctlSameMaterialMusicList'", CollapsingToolbarLayout.class);
    target.magicIndicatorSameMaterialMusicList = Utils.findRequiredViewAsType(source, R.id.magic_indicator_same_material_music_list, "field 'magicIndicatorSameMaterialMusicList'", MagicIndicator.class);
    target.sameMaterialMusicListAppBar = Utils.findRequiredViewAsType(source, R.id.same_material_music_list_app_bar, "field 'sameMaterialMusicListAppBar'", AppBarLayout.class);
    target.vpSameMaterialMusicList = Utils.findRequiredViewAsType(source, R.id.vp_same_material_music_list, "field 'vpSameMaterialMusicList'", ViewPager.class);
    target.sameMaterialMusicListCl = Utils.findRequiredViewAsType(source, R.id.same_material_music_list_cl, "field 'sameMaterialMusicListCl'", ConstraintLayout.class);
    target.srlSameMaterialMusicList = Utils.findRequiredViewAsType(source, R.id.srl_same_material_music_list, "field 'srlSameMaterialMusicList'", VpSwipeRefreshLayout.class);
    // Same required lookup; the avatar progress wrapper and the play-status icon get no listener,
    // so they are not kept for unbind.
    target.progress_material_music_creator_avatar_icon = Utils.findRequiredViewAsType(source, R.id.progress_material_music_creator_avatar_icon, "field 'progress_material_music_creator_avatar_icon'", ViewFrameBackgroundLayout.class);
    target.iv_music_play_status = Utils.findRequiredViewAsType(source, R.id.iv_music_play_status, "field 'iv_music_play_status'", ImageView.class);
    // Last of the seven clickable views; adding another clickable view means adding a field, a
    // listener here and a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.iv_start_record_video_with_music, "field 'iv_start_record_video_with_music' and method 'onViewClicked'");
    target.iv_start_record_video_with_music = Utils.castView(view, R.id.iv_start_record_video_with_music, "field 'iv_start_record_video_with_music'", ImageView.class);
    view2131296641 = view;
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
    SameMusicMaterialVideoListFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is cleared first and the rest of the method works through the local
    // copy, which is what makes the guard above fail on any later call.
    this.target = null;

    // With these fields nulled the fragment no longer holds the released views; fragment code that
    // touches them after unbind sees null.
    target.ivVideoMaterialMusicListIconBlur = null;
    target.ivVideoMaterialMusicListIconBg = null;
    target.ivMaterialMusicCreatorAvatarIcon = null;
    target.tvMaterialMusicName = null;
    target.tvMaterialMusicCreateInfo = null;
    target.tvMaterialMusicUserStatusInfo = null;
    target.tvSubscribeMaterialMusicBottom = null;
    target.spaceMaterialMusic = null;
    target.clSameMaterialMusicList = null;
    target.tvSameMaterialMusicListTitle = null;
    target.icSameMaterialMusicListBackArrow = null;
    target.ivSameMaterialMusicListShare = null;
    target.tvSubscribeMaterialMusicTop = null;
    target.sameMaterialMusicListToolbar = null;
    target.ctlSameMaterialMusicList = null;
    target.magicIndicatorSameMaterialMusicList = null;
    target.sameMaterialMusicListAppBar = null;
    target.vpSameMaterialMusicList = null;
    target.sameMaterialMusicListCl = null;
    target.srlSameMaterialMusicList = null;
    target.progress_material_music_creator_avatar_icon = null;
    target.iv_music_play_status = null;
    target.iv_start_record_video_with_music = null;

    // Each stored view drops its listener, since the listener captures the fragment; the stored
    // fields are then nulled so this object keeps no view either.
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131297369.setOnClickListener(null);
    view2131297369 = null;
    view2131297428.setOnClickListener(null);
    view2131297428 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131297429.setOnClickListener(null);
    view2131297429 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
  }
}
