/*
 * Connects a CropMusicFragment to its inflated layout. The constructor looks up the trim view and
 * the title text and stores them in the fragment's fields. It also sends clicks on the cancel and
 * confirm buttons to the fragment's onViewClicked through debouncing listeners. The fields are
 * only usable after the constructor runs; unbind clears them and the listeners, and a second
 * unbind call throws.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.video.MusicTrimView;

public class CropMusicFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CropMusicFragment target;

  private View viewEditCancel;

  private View viewEditConfirm;

  @UiThread
  public CropMusicFragment_ViewBinding(final CropMusicFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type; the quoted
    // string names the field in that error.
    target.mTrimView = Utils.findRequiredViewAsType(source, R.id.trim_music_view, "field 'mTrimView'", MusicTrimView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_cancel, "method 'onViewClicked'");
    viewEditCancel = view;
    // Both buttons share one handler, and the fragment tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_confirm, "method 'onViewClicked'");
    viewEditConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CropMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrimView = null;
    target.mTvTitle = null;

    // Removing the listeners drops the views' references back to the fragment.
    viewEditCancel.setOnClickListener(null);
    viewEditCancel = null;
    viewEditConfirm.setOnClickListener(null);
    viewEditConfirm = null;
  }
}
