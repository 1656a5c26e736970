/*
 * Binds the hobby-tag screen's views onto an AddHobbyTagFragment and sends clicks on four of those
 * views to its onViewClicked. The constructor looks up each required view by id, stores it in the
 * fragment's field and keeps the four clickable views in its own fields. unbind reverses this: it
 * clears the fragment's fields, detaches the click listeners and may be called only once per
 * binding.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class AddHobbyTagFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound until unbind runs; a null value marks the binding as already
   * released.
   */
  private AddHobbyTagFragment target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so that unbind can still
   * reach them to remove their listeners.
   */
  private View topBarBackView;

  private View topBarRightView;

  private View hobbyTagNoneRlView;

  private View searchHobbyTagContentView;

  @UiThread
  public AddHobbyTagFragment_ViewBinding(final AddHobbyTagFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the layout lacks this id or the
    // view has another type, so the layout has to define every view listed here.
    target.topBarCancelIv = Utils.findRequiredViewAsType(source, R.id.top_bar_cancel_iv, "field 'topBarCancelIv'", ImageView.class);
    View view;
    // This view is both a field and a click source, so it is found once, then cast and stored, and
    // the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.top_bar_back_iv, "field 'topBarBackIv' and method 'onViewClicked'");
    target.topBarBackIv = Utils.castView(view, R.id.top_bar_back_iv, "field 'topBarBackIv'", ImageView.class);
    topBarBackView = view;
    // The debouncing listener collapses rapid repeated taps into a single onViewClicked call. The
    // fragment then tells the views apart by their id.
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
    target.hobbyTagListRv = Utils.findRequiredViewAsType(source, R.id.hobby_tag_list_rv, "field 'hobbyTagListRv'", RecyclerView.class);
    target.hobbyTagSelectedLl = Utils.findRequiredViewAsType(source, R.id.hobby_tag_selected_ll, "field 'hobbyTagSelectedLl'", LinearLayout.class);
    target.hobbyTagNoneIv = Utils.findRequiredViewAsType(source, R.id.hobby_tag_none_iv, "field 'hobbyTagNoneIv'", ImageView.class);
    target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mRlTopBar'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_add_hobby, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // This row is only a click source and gets no fragment field, so the local reference is the
    // only handle unbind has for it.
    view = Utils.findRequiredView(source, R.id.hobby_tag_none_rl, "method 'onViewClicked'");
    hobbyTagNoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The search text view also only forwards clicks, and onViewClicked is expected to handle its
    // id.
    view = Utils.findRequiredView(source, R.id.search_hobby_tag_content_tv, "method 'onViewClicked'");
    searchHobbyTagContentView = view;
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
    AddHobbyTagFragment target = this.target;
    // A second unbind call fails here rather than dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so the binding is marked released before any
    // teardown step runs.
    this.target = null;

    target.topBarCancelIv = null;
    target.topBarBackIv = null;
    target.topBarTitleTv = null;
    target.topBarRightTv = null;
    target.hobbyTagListRv = null;
    target.hobbyTagSelectedLl = null;
    target.hobbyTagNoneIv = null;
    target.mRlTopBar = null;
    target.mSwipeRefreshLayout = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so a view that
    // lives on cannot keep the fragment reachable.
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
    topBarRightView.setOnClickListener(null);
    topBarRightView = null;
    hobbyTagNoneRlView.setOnClickListener(null);
    hobbyTagNoneRlView = null;
    searchHobbyTagContentView.setOnClickListener(null);
    searchHobbyTagContentView = null;
  }
}
