/*
 * Wires SpecificMusicTypeFragment's music-type list, empty-state text, title and back arrow to the
 * views inside source. The back arrow is both stored in a field and given a click listener that
 * forwards the clicked view to onViewClicked(View). unbind nulls the four fields and removes that
 * listener, and it may run only once per binding.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class SpecificMusicTypeFragment_ViewBinding implements Unbinder {
  private SpecificMusicTypeFragment target;

  /**
   * Same view as target.mIvTitleBack, kept here so the listener can still be removed after the
   * fragment's field is cleared.
   */
  private View viewTitleBack;

  @UiThread
  public SpecificMusicTypeFragment_ViewBinding(final SpecificMusicTypeFragment target, View source) {
    this.target = target;

    View view;
    target.mRvSpecificMusicType = Utils.findRequiredViewAsType(source, R.id.rv_specific_music_type, "field 'mRvSpecificMusicType'", RecyclerView.class);
    // Looked up once as a plain View, so one lookup serves both the cast into the field and the
    // listener setup.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mIvTitleBack' and method 'onViewClicked'");
    target.mIvTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'mIvTitleBack'", ImageView.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSpecificMusicEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_specific_music_empty_view, "field 'mTvSpecificMusicEmptyView'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecificMusicTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSpecificMusicType = null;
    target.mIvTitleBack = null;
    target.mTvSpecificMusicEmptyView = null;
    target.mTvTitle = null;

    // Removing the listener drops the anonymous class's hold on the fragment, so the view no
    // longer keeps the fragment reachable.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
