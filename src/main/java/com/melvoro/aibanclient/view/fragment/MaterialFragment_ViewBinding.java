/*
 * Wires MaterialFragment's view fields and its click handler to a given view tree, and undoes that
 * wiring in unbind. The constructor finds each required view by id under source, casting it to the
 * field's type, and fails if one is missing. Four of those views get listeners that forward to
 * onViewClicked and are also kept in fields, so unbind can later detach those listeners.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.AppPagerContainer;
import com.melvoro.aibanclient.view.custom.ViewPagerOfViewPager;
import com.melvoro.aibanclient.view.custom.ViewPagerRecyclerView;

public class MaterialFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind is detected.
   */
  private MaterialFragment target;

  /**
   * The four view fields are held only so unbind can remove their click listeners.
   */
  private View viewAddVideo;

  private View viewAddMusic;

  private View viewMusicEnter;

  private View viewVideoEnter;

  @UiThread
  public MaterialFragment_ViewBinding(final MaterialFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the field in the
    // description, when the id is absent under source.
    target.mRvVideoMaterial = Utils.findRequiredViewAsType(source, R.id.rv_user_material_video, "field 'mRvVideoMaterial'", ViewPagerRecyclerView.class);
    target.mVpMusicMaterial = Utils.findRequiredViewAsType(source, R.id.vp_user_music_material, "field 'mVpMusicMaterial'", ViewPagerOfViewPager.class);
    // This view is both stored in a field and given a click listener, so its description names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_user_music_material_enter, "field 'mIvMusicMaterialEnterDetail' and method 'onViewClicked'");
    target.mIvMusicMaterialEnterDetail = Utils.castView(view, R.id.iv_user_music_material_enter, "field 'mIvMusicMaterialEnterDetail'", ImageView.class);
    viewMusicEnter = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners, so a second tap
    // on any of these views is dropped until the re-enable posted after the first one runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_video_material_enter, "field 'mIvVideoMaterialEnterDetail' and method 'onViewClicked'");
    target.mIvVideoMaterialEnterDetail = Utils.castView(view, R.id.iv_user_video_material_enter, "field 'mIvVideoMaterialEnterDetail'", ImageView.class);
    viewVideoEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVVideoMusicDivide = Utils.findRequiredView(source, R.id.v_video_music_material_divide, "field 'mVVideoMusicDivide'");
    target.mRlVideomaterialLayout = Utils.findRequiredViewAsType(source, R.id.rl_video_material_layout, "field 'mRlVideomaterialLayout'", RelativeLayout.class);
    target.mApcViewPagerContainer = Utils.findRequiredViewAsType(source, R.id.apc_user_music_material_pager_container, "field 'mApcViewPagerContainer'", AppPagerContainer.class);
    target.mVideoMaterialTitle = Utils.findRequiredViewAsType(source, R.id.tv_material_video_title, "field 'mVideoMaterialTitle'", TextView.class);
    target.mMusicMaterialTitle = Utils.findRequiredViewAsType(source, R.id.tv_material_music_title, "field 'mMusicMaterialTitle'", TextView.class);
    target.mRlMaterialEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_material_empty_view, "field 'mRlMaterialEmptyView'", RelativeLayout.class);
    // The add buttons have no field in the fragment; only their click listener is wired.
    view = Utils.findRequiredView(source, R.id.btn_user_material_add_video, "method 'onViewClicked'");
    viewAddVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_material_add_music, "method 'onViewClicked'");
    viewAddMusic = view;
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
    MaterialFragment target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it holding these views after unbind.
    target.mRvVideoMaterial = null;
    target.mVpMusicMaterial = null;
    target.mIvMusicMaterialEnterDetail = null;
    target.mIvVideoMaterialEnterDetail = null;
    target.mVVideoMusicDivide = null;
    target.mRlVideomaterialLayout = null;
    target.mApcViewPagerContainer = null;
    target.mVideoMaterialTitle = null;
    target.mMusicMaterialTitle = null;
    target.mRlMaterialEmptyView = null;

    // Each listener is removed from its view before the reference is dropped.
    viewMusicEnter.setOnClickListener(null);
    viewMusicEnter = null;
    viewVideoEnter.setOnClickListener(null);
    viewVideoEnter = null;
    viewAddVideo.setOnClickListener(null);
    viewAddVideo = null;
    viewAddMusic.setOnClickListener(null);
    viewAddMusic = null;
  }
}
