/*
 * Connects ChooseMusicSearchFragment's search field, cancel text, result list and mRlEmptyView
 * fields to views found under the given root. It sends taps on the cancel text to the fragment's
 * onViewClicked(View). unbind may run only once; it clears every bound field and the listener.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.eidtor.MelvoRoEditText;

public class ChooseMusicSearchFragment_ViewBinding implements Unbinder {
  private ChooseMusicSearchFragment target;

  /**
   * Kept only so unbind can detach the cancel text's click listener.
   */
  private View cancelView;

  @UiThread
  public ChooseMusicSearchFragment_ViewBinding(final ChooseMusicSearchFragment target,
      View source) {
    this.target = target;

    View view;
    target.mAbEditText = Utils.findRequiredViewAsType(source, R.id.et_choose_music_search, "field 'mAbEditText'", MelvoRoEditText.class);
    // A single lookup supplies both the mTvSearchCancel field and the view that gets the click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_choose_music_search_cancel, "field 'mTvSearchCancel' and method 'onViewClicked'");
    target.mTvSearchCancel = Utils.castView(view, R.id.tv_choose_music_search_cancel, "field 'mTvSearchCancel'", TextView.class);
    cancelView = view;
    // Repeat taps are dropped until the current one is handled, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvChooseMusicSearch = Utils.findRequiredViewAsType(source, R.id.rv_choose_music_search, "field 'mRvChooseMusicSearch'", RecyclerView.class);
    // mRlEmptyView is bound to the view with id rl_choose_music_search_layout, and the cast
    // requires that view to be a RelativeLayout.
    target.mRlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_choose_music_search_layout, "field 'mRlEmptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMusicSearchFragment target = this.target;
    // The first unbind clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbEditText = null;
    target.mTvSearchCancel = null;
    target.mRvChooseMusicSearch = null;
    target.mRlEmptyView = null;

    // Detaching the listener drops its reference to the fragment along with the view reference.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
