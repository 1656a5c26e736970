/*
 * Binds the fragment's four view fields to the views with the matching ids inside source. Each
 * lookup throws if its id is missing or the view is of another type. unbind nulls those fields and
 * drops the target, so it works once; a second call throws.
 */
package com.melvoro.aibanclient.view.fragment.video_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

/**
 * SimpleVideoListFragment_ViewBinding
 * <p>
 * 视频列表界面ViewBinding
 *
 */

public class SimpleVideoListFragment_ViewBinding implements Unbinder {
  /**
   * A null value here marks that the bindings are already cleared.
   */
  private SimpleVideoListFragment target;

  @UiThread
  public SimpleVideoListFragment_ViewBinding(SimpleVideoListFragment target, View source) {
    this.target = target;

    target.simpleVideoListEmptyHintRl = Utils.findRequiredViewAsType(source, R.id.simple_video_list_empty_hint_rl, "field 'simpleVideoListEmptyHintRl'", RelativeLayout.class);
    target.simple_video_list_empty_hint_tv = Utils.findRequiredViewAsType(source, R.id.simple_video_list_empty_hint_tv, "field 'simple_video_list_empty_hint_tv'", TextView.class);
    target.simple_video_list_empty_hint_iv = Utils.findRequiredViewAsType(source, R.id.simple_video_list_empty_hint_iv, "field 'simple_video_list_empty_hint_iv'", ImageView.class);
    target.rvSimpleVideoList = Utils.findRequiredViewAsType(source, R.id.rv_simple_video_list, "field 'rvSimpleVideoList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleVideoListFragment target = this.target;
    // Throws on a repeated unbind instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleVideoListEmptyHintRl = null;
    target.simple_video_list_empty_hint_tv = null;
    target.simple_video_list_empty_hint_iv = null;
    target.rvSimpleVideoList = null;
  }
}
