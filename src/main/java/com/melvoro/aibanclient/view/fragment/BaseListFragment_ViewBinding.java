/*
 * Sets four fields of a BaseListFragment from views in the source view: the list, the empty-hint
 * container, its text and its image. unbind sets them back to null.
 */
package com.melvoro.aibanclient.view.fragment;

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

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type. A subclass that
    // overrides getLayoutResId must keep all four ids.
    target.simpleListEmptyHintTv = Utils.findRequiredViewAsType(source, R.id.simple_list_empty_hint_tv, "field 'simpleListEmptyHintTv'", TextView.class);
    target.simpleListEmptyHintIv = Utils.findRequiredViewAsType(source, R.id.simple_list_empty_hint_iv, "field 'simpleListEmptyHintIv'", ImageView.class);
    target.simpleVideoListEmptyHintRl = Utils.findRequiredViewAsType(source, R.id.simple_video_list_empty_hint_rl, "field 'simpleVideoListEmptyHintRl'", RelativeLayout.class);
    target.rvSimpleList = Utils.findRequiredViewAsType(source, R.id.rv_simple_list, "field 'rvSimpleList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // unbind works only once: the first call sets target to null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleListEmptyHintTv = null;
    target.simpleListEmptyHintIv = null;
    target.simpleVideoListEmptyHintRl = null;
    target.rvSimpleList = null;
  }
}
