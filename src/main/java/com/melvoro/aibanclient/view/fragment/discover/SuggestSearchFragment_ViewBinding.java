/*
 * Connects SuggestSearchFragment's annotated fields to views found in the given root, and sends
 * clicks on the cancel text and the clear icon to its onViewClicked. unbind undoes both and may be
 * called only once.
 */
package com.melvoro.aibanclient.view.fragment.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.eidtor.MelvoRoEditText;

public class SuggestSearchFragment_ViewBinding implements Unbinder {
  private SuggestSearchFragment target;

  private View tvCancelSearchBarView;

  private View clearSearchIvView;

  @UiThread
  public SuggestSearchFragment_ViewBinding(final SuggestSearchFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with its description text if the id is missing or the view has
    // another type.
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", MelvoRoEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_search_bar, "field 'tvCancelSearchBar' and method 'onViewClicked'");
    target.tvCancelSearchBar = Utils.castView(view, R.id.tv_cancel_search_bar, "field 'tvCancelSearchBar'", TextView.class);
    tvCancelSearchBarView = view;
    // The debouncing listener drops rapid repeat clicks before passing one on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
    target.topicTagListRv = Utils.findRequiredViewAsType(source, R.id.topic_tag_list_rv, "field 'topicTagListRv'", RecyclerView.class);
    // The clear icon has no field; its view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.clear_search_iv, "method 'onViewClicked'");
    clearSearchIvView = view;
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
    SuggestSearchFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields here is why SuggestSearchFragment's onViewClicked checks searchEt for
    // null.
    target.searchIv = null;
    target.searchEt = null;
    target.tvCancelSearchBar = null;
    target.llSearchBar = null;
    target.topicTagListRv = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    tvCancelSearchBarView.setOnClickListener(null);
    tvCancelSearchBarView = null;
    clearSearchIvView.setOnClickListener(null);
    clearSearchIvView = null;
  }
}
