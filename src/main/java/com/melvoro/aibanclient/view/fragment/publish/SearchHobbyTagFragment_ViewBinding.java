/*
 * Binds SearchHobbyTagFragment's view fields, including the search box and the tag list, to views
 * found by id in the inflated layout. It also sends back-arrow clicks to onViewClicked with the
 * clicked view, which the fragment switches on by id. Every lookup is required, so a missing id
 * fails in the constructor. unbind nulls each field, detaches the listener and throws if called a
 * second time.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class SearchHobbyTagFragment_ViewBinding implements Unbinder {
  private SearchHobbyTagFragment target;

  /**
   * Held apart from the fragment's field so unbind can still remove the listener after that field
   * is nulled.
   */
  private View topBarBackView;

  @UiThread
  public SearchHobbyTagFragment_ViewBinding(final SearchHobbyTagFragment target, View source) {
    this.target = target;

    View view;
    target.topBarCancelIv = Utils.findRequiredViewAsType(source, R.id.top_bar_cancel_iv, "field 'topBarCancelIv'", ImageView.class);
    // Fetched first as a plain View so one reference is both cast into topBarBackIv and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.top_bar_back_iv, "field 'topBarBackIv' and method 'onViewClicked'");
    target.topBarBackIv = Utils.castView(view, R.id.top_bar_back_iv, "field 'topBarBackIv'", ImageView.class);
    topBarBackView = view;
    // The debouncing listener drops a repeat click in the same frame, so a double tap cannot set
    // the result and pop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so the fragment's switch on view id can pick the action.
        target.onViewClicked(clickedView);
      }
    });
    target.topBarTitleTv = Utils.findRequiredViewAsType(source, R.id.top_bar_title_tv, "field 'topBarTitleTv'", TextView.class);
    target.topBarRightTv = Utils.findRequiredViewAsType(source, R.id.top_bar_right_tv, "field 'topBarRightTv'", TextView.class);
    target.hobbyTagListRv = Utils.findRequiredViewAsType(source, R.id.hobby_tag_list_rv, "field 'hobbyTagListRv'", RecyclerView.class);
    target.searchHobbyTagContentEt = Utils.findRequiredViewAsType(source, R.id.search_hobby_tag_content_et, "field 'searchHobbyTagContentEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHobbyTagFragment target = this.target;
    // target is cleared before the fields, so any second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarCancelIv = null;
    target.topBarBackIv = null;
    target.topBarTitleTv = null;
    target.topBarRightTv = null;
    target.hobbyTagListRv = null;
    target.searchHobbyTagContentEt = null;

    // Detaching the listener stops the arrow view from holding the fragment once the bindings are
    // cleared.
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
  }
}
