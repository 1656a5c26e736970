/*
 * Looks up the music detail list and its empty-state text in the inflated source view and assigns
 * them to SpecificMusicDetailFragment's fields; unbind sets both back to null. No click listeners
 * are attached, so unbind has only fields to clear.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class SpecificMusicDetailFragment_ViewBinding implements Unbinder {
  private SpecificMusicDetailFragment target;

  @UiThread
  public SpecificMusicDetailFragment_ViewBinding(SpecificMusicDetailFragment target, View source) {
    this.target = target;

    target.mRvSpecialMusicDetail = Utils.findRequiredViewAsType(source, R.id.rv_special_music_detail, "field 'mRvSpecialMusicDetail'", RecyclerView.class);
    target.mTvMusicDetailEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_specific_music_detail_empty_view, "field 'mTvMusicDetailEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecificMusicDetailFragment target = this.target;
    // Guards against a second unbind, which would otherwise go unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSpecialMusicDetail = null;
    target.mTvMusicDetailEmptyView = null;
  }
}
