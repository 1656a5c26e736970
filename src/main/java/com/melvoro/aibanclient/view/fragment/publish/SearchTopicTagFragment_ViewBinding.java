/*
 * Connects SearchTopicTagFragment's view fields to the views of an inflated layout, and routes
 * clicks on the back icon to onViewClicked. The constructor fills the fields and attaches the
 * listener; unbind undoes both and may be called only once.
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

public class SearchTopicTagFragment_ViewBinding implements Unbinder {
  private SearchTopicTagFragment target;

  /**
   * Kept so that unbind can remove the click listener from the back icon.
   */
  private View topBarBackView;

  @UiThread
  public SearchTopicTagFragment_ViewBinding(final SearchTopicTagFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from source, so the
    // layout must contain every bound view.
    target.topBarCancelIv = Utils.findRequiredViewAsType(source, R.id.top_bar_cancel_iv, "field 'topBarCancelIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.top_bar_back_iv, "field 'topBarBackIv' and method 'onViewClicked'");
    target.topBarBackIv = Utils.castView(view, R.id.top_bar_back_iv, "field 'topBarBackIv'", ImageView.class);
    topBarBackView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topBarTitleTv = Utils.findRequiredViewAsType(source, R.id.top_bar_title_tv, "field 'topBarTitleTv'", TextView.class);
    target.topBarRightTv = Utils.findRequiredViewAsType(source, R.id.top_bar_right_tv, "field 'topBarRightTv'", TextView.class);
    target.topicTagListRv = Utils.findRequiredViewAsType(source, R.id.topic_tag_list_rv, "field 'topicTagListRv'", RecyclerView.class);
    target.searchTopicTagContentEt = Utils.findRequiredViewAsType(source, R.id.search_topic_tag_content_et, "field 'searchTopicTagContentEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTopicTagFragment target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarCancelIv = null;
    target.topBarBackIv = null;
    target.topBarTitleTv = null;
    target.topBarRightTv = null;
    target.topicTagListRv = null;
    target.searchTopicTagContentEt = null;

    // Removing the listener stops the view from holding the fragment through the anonymous class
    // that captured target.
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
  }
}
