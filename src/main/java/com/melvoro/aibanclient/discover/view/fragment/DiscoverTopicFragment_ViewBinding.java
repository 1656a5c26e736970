/*
 * Looks up the list and refresh wrapper by id and type in a DiscoverTopicFragment's inflated
 * layout and stores them in its two bound fields at construction. Unbind nulls those fields again.
 * It uses the same two ids as the tag fragment's binding.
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

public class DiscoverTopicFragment_ViewBinding implements Unbinder {
  private DiscoverTopicFragment target;

  @UiThread
  public DiscoverTopicFragment_ViewBinding(DiscoverTopicFragment target, View source) {
    this.target = target;

    // If a view is missing or is of another type, ButterKnife throws here, so a layout mismatch
    // shows up at bind time.
    target.mTopicDataRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_discover_fragment_tag, "field 'mTopicDataRecyclerView'", ViewPagerRecyclerView.class);
    target.mTopicRefreshView = Utils.findRequiredViewAsType(source, R.id.tag_refresh_view, "field 'mTopicRefreshView'", VpSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicDataRecyclerView = null;
    target.mTopicRefreshView = null;
  }
}
