/*
 * Connects the video-edit fragment to its layout: it assigns the player surface, content area,
 * progress bar, toolbar labels, title bar and full-screen icon to fields. Eight views get
 * debounced click listeners, and all of them call the fragment's single onViewClicked(View), which
 * receives the clicked view. Each clickable view is kept in a field here so unbind can take its
 * listener off. unbind sets every bound field back to null and may run only once.
 */
package com.melvoro.aibanclient.view.fragment;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class VideoEditNewFragment_ViewBinding implements Unbinder {
  private VideoEditNewFragment target;

  /**
   * These hold the views that got click listeners, so unbind can detach each one; they are not the
   * fragment's own fields.
   */
  private View cropClickView;
    private View stickerClickView;
  private View subtitleClickView;
    private View musicClickView;
    private View fullScreenClickView;
    private View nextClickView;
  private View backClickView;
    private View saveDraftClickView;

    @UiThread
    public VideoEditNewFragment_ViewBinding(VideoEditNewFragment target, View source) {
        this.target = target;
        // Each required lookup throws if its id is missing or has the wrong type, so a layout
        // change shows up when the views are bound, not later.
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.pl_video, "field 'mPlayer'", GLSurfaceView.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_video_content, "field 'mRelativeLayout'", RelativeLayout.class);
        target.mPbPlayProgress = Utils.findRequiredViewAsType(source, R.id.pb_play, "field 'mPbPlayProgress'", ProgressBar.class);
        View view;
        // The lookup comes first and the cast second, because this view is both a field and a
        // click source. The quoted text names both uses for error messages.
        view = Utils.findRequiredView(source, R.id.tv_crop, "field 'mTvCrop' and method 'onViewClicked'");
        target.mTvCrop = Utils.castView(view,R.id. tv_crop, "field 'mTvCrop'", TextView.class);
        cropClickView = view;
        // All eight listeners call the same onViewClicked(View) and pass the clicked view, so the
        // fragment must tell the buttons apart by that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sticker, "field 'mTvSticker' and method 'onViewClicked'");
        target.mTvSticker = Utils.castView(view, R.id.tv_sticker, "field 'mTvSticker'", TextView.class);
        stickerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
        view = Utils.findRequiredView(source,R.id.tv_subtitle, "field 'mTvSubtitle' and method 'onViewClicked'");
        target.mTvSubtitle = Utils.castView(view, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
        subtitleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
        view = Utils.findRequiredView(source, R.id.tv_music, "field 'mTvMusic' and method 'onViewClicked'");
        target.mTvMusic = Utils.castView(view, R.id.tv_music, "field 'mTvMusic'", TextView.class);
        musicClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
        // The title bar is bound as a field only and gets no click listener.
        target.mClTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitle'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'mIvFullScreen' and method 'onViewClicked'");
        target.mIvFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'mIvFullScreen'", ImageView.class);
        fullScreenClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });

        // Next, back and save-draft are bound only as click sources; the fragment has no fields
        // for them.
        view = Utils.findRequiredView(source, R.id.btn_next_video_edit, "method 'onViewClicked'");
        nextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });

        view = Utils.findRequiredView(source, R.id.ic_back_video_edit, "method 'onViewClicked'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_save_draft, "method 'onViewClicked'");
        saveDraftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the member, so the fields below can still be
        // set to null through it.
        VideoEditNewFragment target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field, so the fragment holds no views of a layout that has been torn
        // down.
        target.mPlayer = null;
        target.mRelativeLayout = null;
        target.mPbPlayProgress = null;
        target.mTvCrop = null;
        target.mTvSticker = null;
        target.mTvSubtitle = null;
        target.mTvMusic = null;
        target.mClTitle = null;
        target.mIvFullScreen = null;

        // Detaches the listeners, because each one keeps a reference to the fragment. The order is
        // free, but every one of the eight must be cleared.
        cropClickView.setOnClickListener(null);
        cropClickView = null;
        stickerClickView.setOnClickListener(null);
        stickerClickView = null;
        subtitleClickView.setOnClickListener(null);
        subtitleClickView = null;
        musicClickView.setOnClickListener(null);
        musicClickView = null;
        fullScreenClickView.setOnClickListener(null);
        fullScreenClickView = null;
        nextClickView.setOnClickListener(null);
        nextClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        saveDraftClickView.setOnClickListener(null);
        saveDraftClickView = null;
    }
}
