/*
 * Binds the topic-tag screen's views onto an AddTopicTagFragment and sends clicks on four of them
 * to onViewClicked. Views are found by id in the given root and written into the fragment's
 * fields. The clickable ones are also kept here so that the single allowed unbind call can detach
 * them.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class AddTopicTagFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the binding is live; unbind uses null to detect a second call.
   */
  private AddTopicTagFragment target;

  /**
   * These four references are what unbind uses to remove click listeners, including those on views
   * the fragment has no field for.
   */
  private View topBarBackView;

  private View topBarRightView;

  private View topicTagNoneRlView;

  private View searchTopicTagContentView;

  @UiThread
  public AddTopicTagFragment_ViewBinding(final AddTopicTagFragment target, View source) {
    this.target = target;

    // The lookup fails with the quoted text when the id is missing or the view has the wrong
    // class, so the layout must match these types.
    target.topBarCancelIv = Utils.findRequiredViewAsType(source, R.id.top_bar_cancel_iv, "field 'topBarCancelIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.top_bar_back_iv, "field 'topBarBackIv' and method 'onViewClicked'");
    target.topBarBackIv = Utils.castView(view, R.id.top_bar_back_iv, "field 'topBarBackIv'", ImageView.class);
    topBarBackView = view;
    // Every listener forwards to onViewClicked. top_bar_right_tv is wired too, but
    // AddTopicTagFragment's switch sends that id to its empty default branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topBarTitleTv = Utils.findRequiredViewAsType(source, R.id.top_bar_title_tv, "field 'topBarTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_bar_right_tv, "field 'topBarRightTv' and method 'onViewClicked'");
    target.topBarRightTv = Utils.castView(view, R.id.top_bar_right_tv, "field 'topBarRightTv'", TextView.class);
    topBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topicTagListRv = Utils.findRequiredViewAsType(source, R.id.topic_tag_list_rv, "field 'topicTagListRv'", RecyclerView.class);
    target.topicTagNoneIv = Utils.findRequiredViewAsType(source, R.id.topic_tag_none_iv, "field 'topicTagNoneIv'", ImageView.class);
    target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mRlTopBar'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_add_topic, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The none row and the search text view have no fragment field; they exist here only as click
    // sources.
    view = Utils.findRequiredView(source, R.id.topic_tag_none_rl, "method 'onViewClicked'");
    topicTagNoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_topic_tag_content_tv, "method 'onViewClicked'");
    searchTopicTagContentView = view;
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
    AddTopicTagFragment target = this.target;
    // Calling unbind twice fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarCancelIv = null;
    target.topBarBackIv = null;
    target.topBarTitleTv = null;
    target.topBarRightTv = null;
    target.topicTagListRv = null;
    target.topicTagNoneIv = null;
    target.mRlTopBar = null;
    target.mSwipeRefreshLayout = null;

    // Detaching the listeners drops the anonymous listeners' references to the fragment.
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
    topBarRightView.setOnClickListener(null);
    topBarRightView = null;
    topicTagNoneRlView.setOnClickListener(null);
    topicTagNoneRlView = null;
    searchTopicTagContentView.setOnClickListener(null);
    searchTopicTagContentView = null;
  }
}
