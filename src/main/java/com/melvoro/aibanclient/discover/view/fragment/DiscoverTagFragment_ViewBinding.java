/*
 * Wires the DiscoverTagFragment's list and its refresh wrapper from the inflated layout into the
 * fragment's two fields when constructed. On unbind it clears those fields so the fragment no
 * longer points at destroyed views.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.ViewPagerRecyclerView;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;

public class DiscoverTagFragment_ViewBinding implements Unbinder {
  private DiscoverTagFragment target;

  @UiThread
  public DiscoverTagFragment_ViewBinding(DiscoverTagFragment target, View source) {
    this.target = target;

    target.mTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_discover_fragment_tag, "field 'mTagRecyclerView'", ViewPagerRecyclerView.class);
    target.mTagRefreshView = Utils.findRequiredViewAsType(source, R.id.tag_refresh_view, "field 'mTagRefreshView'", VpSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverTagFragment target = this.target;
    // Unbinding is one-shot: target is nulled just below, so a second call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagRecyclerView = null;
    target.mTagRefreshView = null;
  }
}
