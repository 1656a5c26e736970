/*
 * Binds the single RecyclerView of HomePlayVideoFragment by id and throws if the layout lacks it.
 * On unbind it nulls that field and clears the target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class HomePlayVideoFragment_ViewBinding implements Unbinder {
  private HomePlayVideoFragment target;

  @UiThread
  public HomePlayVideoFragment_ViewBinding(HomePlayVideoFragment target, View source) {
    this.target = target;

    target.homePlayVideoRv = Utils.findRequiredViewAsType(source, R.id.home_play_video_rv, "field 'homePlayVideoRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePlayVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homePlayVideoRv = null;
  }
}
