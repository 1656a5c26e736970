/*
 * Wires the home navigation screen's inflated views into a HomeNavigationFragment through Butter
 * Knife. The constructor looks up each required view by resource id under the given root, casts it
 * to the declared widget type and stores it in a field of the fragment. For the clickable views it
 * also installs a debouncing click listener that passes the clicked view to the fragment's
 * onViewClicked. Those clickable views are also kept in this object's own fields, so unbind can
 * strip their listeners after it has nulled the fragment's fields. The constructor runs once after
 * inflation, and unbind may be called at most once after that.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

/**
 * Its whole state is the target plus the clickable views: all are set in the constructor and all
 * are cleared by unbind.
 */
public class HomeNavigationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. Unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private HomeNavigationFragment target;

  /**
   * Clickable views are saved here as well as in the fragment, because unbind clears the
   * fragment's fields first and still needs these references to remove listeners. Views bound
   * without a listener, such as the bottom bar layout, have no copy here.
   */
  private View homePageIvView;
  private View homePageTvView;
  private View homePageUserCenterIvView;
  private View homePageUserCenterTvView;
  private View homePagePublishIvView;
  private View friendingListTvView;
  private View messageCenterIvView;
  private View messageCenterTvView;
  private View searchContentIvView;
  private View searchContentTvView;
  private View popPraiseMessageCountIvView;
  private View popPraiseMessageCountTvView;
  private View popFriendingMessageCountIvView;
  private View popFriendingMessageCountTvView;
  private View popCommentMessageCountIvView;
  private View popCommentMessageCountTvView;

  /**
   * Must run on the UI thread, after the layout holding every id below has been inflated under
   * source. Butter Knife's lookups throw IllegalStateException, naming the quoted field, when an
   * id is absent, and castView does the same when the view has the wrong type. A layout change
   * that drops or retypes one of these views therefore fails here at bind time rather than later
   * through a null field.
   */
  @UiThread
  public HomeNavigationFragment_ViewBinding(final HomeNavigationFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler because this one view backs both. The
    // same view object is then cast for the field, saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.home_page_iv, "field 'homePageIv' and method 'onViewClicked'");
    target.homePageIv = Utils.castView(view, R.id.home_page_iv, "field 'homePageIv'", ImageView.class);
    homePageIvView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the view has run,
    // so a rapid double tap reaches the fragment once. Every clickable view here calls the same
    // onViewClicked, so the passed view is the only thing that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_tv, "field 'homePageTv' and method 'onViewClicked'");
    target.homePageTv = Utils.castView(view, R.id.home_page_tv, "field 'homePageTv'", TextView.class);
    homePageTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_user_center_iv, "field 'homePageUserCenterIv' and method 'onViewClicked'");
    target.homePageUserCenterIv = Utils.castView(view, R.id.home_page_user_center_iv, "field 'homePageUserCenterIv'", ImageView.class);
    homePageUserCenterIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_user_center_tv, "field 'homePageUserCenterTv' and method 'onViewClicked'");
    target.homePageUserCenterTv = Utils.castView(view, R.id.home_page_user_center_tv, "field 'homePageUserCenterTv'", TextView.class);
    homePageUserCenterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, so only the fragment field refers to it and unbind just nulls that
    // field. findRequiredViewAsType does the lookup and the cast in one step.
    target.fragmentHomeNavigationBottomBarCl = Utils.findRequiredViewAsType(source, R.id.fragment_home_navigation_bottomBar_cl, "field 'fragmentHomeNavigationBottomBarCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.home_page_publish_iv, "field 'homePagePublishIv' and method 'onViewClicked'");
    target.homePagePublishIv = Utils.castView(view, R.id.home_page_publish_iv, "field 'homePagePublishIv'", ImageView.class);
    homePagePublishIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBottomBarShadow = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bar_shadow, "field 'ivBottomBarShadow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.friending_list_tv, "field 'friending_list_tv' and method 'onViewClicked'");
    target.friending_list_tv = Utils.castView(view, R.id.friending_list_tv, "field 'friending_list_tv'", TextView.class);
    friendingListTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_center_iv, "field 'message_center_iv' and method 'onViewClicked'");
    target.message_center_iv = Utils.castView(view, R.id.message_center_iv, "field 'message_center_iv'", ImageView.class);
    messageCenterIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_center_tv, "field 'message_center_tv' and method 'onViewClicked'");
    target.message_center_tv = Utils.castView(view, R.id.message_center_tv, "field 'message_center_tv'", TextView.class);
    messageCenterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_content_iv, "field 'search_content_iv' and method 'onViewClicked'");
    target.search_content_iv = Utils.castView(view, R.id.search_content_iv, "field 'search_content_iv'", ImageView.class);
    searchContentIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_content_tv, "field 'search_content_tv' and method 'onViewClicked'");
    target.search_content_tv = Utils.castView(view, R.id.search_content_tv, "field 'search_content_tv'", TextView.class);
    searchContentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tab_friending_recommend_cl = Utils.findRequiredViewAsType(source, R.id.tab_friending_recommend_cl, "field 'tab_friending_recommend_cl'", ConstraintLayout.class);
    // No class argument is given, so the view is assigned as a plain View with no type check, and
    // any view type under this id is accepted.
    target.userMessageUnreadV = Utils.findRequiredView(source, R.id.user_message_unread_v, "field 'userMessageUnreadV'");
    view = Utils.findRequiredView(source, R.id.pop_praise_message_count_iv, "field 'popPraiseMessageCountIv' and method 'onViewClicked'");
    target.popPraiseMessageCountIv = Utils.castView(view, R.id.pop_praise_message_count_iv, "field 'popPraiseMessageCountIv'", ImageView.class);
    popPraiseMessageCountIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_praise_message_count_tv, "field 'popPraiseMessageCountTv' and method 'onViewClicked'");
    target.popPraiseMessageCountTv = Utils.castView(view, R.id.pop_praise_message_count_tv, "field 'popPraiseMessageCountTv'", TextView.class);
    popPraiseMessageCountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_friending_message_count_iv, "field 'popFriendingMessageCountIv' and method 'onViewClicked'");
    target.popFriendingMessageCountIv = Utils.castView(view, R.id.pop_friending_message_count_iv, "field 'popFriendingMessageCountIv'", ImageView.class);
    popFriendingMessageCountIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_friending_message_count_tv, "field 'popFriendingMessageCountTv' and method 'onViewClicked'");
    target.popFriendingMessageCountTv = Utils.castView(view, R.id.pop_friending_message_count_tv, "field 'popFriendingMessageCountTv'", TextView.class);
    popFriendingMessageCountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_comment_message_count_iv, "field 'popCommentMessageCountIv' and method 'onViewClicked'");
    target.popCommentMessageCountIv = Utils.castView(view, R.id.pop_comment_message_count_iv, "field 'popCommentMessageCountIv'", ImageView.class);
    popCommentMessageCountIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_comment_message_count_tv, "field 'popCommentMessageCountTv' and method 'onViewClicked'");
    target.popCommentMessageCountTv = Utils.castView(view, R.id.pop_comment_message_count_tv, "field 'popCommentMessageCountTv'", TextView.class);
    popCommentMessageCountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup. If any lookup above throws, the listeners already installed stay on their views
    // and no binding object is returned, so no unbind will detach them.
    target.userMessagePopDialogLl = Utils.findRequiredViewAsType(source, R.id.user_message_pop_dialog_ll, "field 'userMessagePopDialogLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNavigationFragment target = this.target;
    // A second call finds target already null and throws here. Without this guard, the saved view
    // fields, already null, would make setOnClickListener fail with a less clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above trips on a later call even if a step below
    // throws.
    this.target = null;

    target.homePageIv = null;
    target.homePageTv = null;
    target.homePageUserCenterIv = null;
    target.homePageUserCenterTv = null;
    target.fragmentHomeNavigationBottomBarCl = null;
    target.homePagePublishIv = null;
    target.ivBottomBarShadow = null;
    target.friending_list_tv = null;
    target.message_center_iv = null;
    target.message_center_tv = null;
    target.search_content_iv = null;
    target.search_content_tv = null;
    target.tab_friending_recommend_cl = null;
    target.userMessageUnreadV = null;
    target.popPraiseMessageCountIv = null;
    target.popPraiseMessageCountTv = null;
    target.popFriendingMessageCountIv = null;
    target.popFriendingMessageCountTv = null;
    target.popCommentMessageCountIv = null;
    target.popCommentMessageCountTv = null;
    target.userMessagePopDialogLl = null;

    // Setting the listener to null drops the anonymous listener, which captures the fragment. A
    // view that outlives this binding then no longer keeps the fragment reachable or forwards
    // clicks to it.
    homePageIvView.setOnClickListener(null);
    homePageIvView = null;
    homePageTvView.setOnClickListener(null);
    homePageTvView = null;
    homePageUserCenterIvView.setOnClickListener(null);
    homePageUserCenterIvView = null;
    homePageUserCenterTvView.setOnClickListener(null);
    homePageUserCenterTvView = null;
    homePagePublishIvView.setOnClickListener(null);
    homePagePublishIvView = null;
    friendingListTvView.setOnClickListener(null);
    friendingListTvView = null;
    messageCenterIvView.setOnClickListener(null);
    messageCenterIvView = null;
    messageCenterTvView.setOnClickListener(null);
    messageCenterTvView = null;
    searchContentIvView.setOnClickListener(null);
    searchContentIvView = null;
    searchContentTvView.setOnClickListener(null);
    searchContentTvView = null;
    popPraiseMessageCountIvView.setOnClickListener(null);
    popPraiseMessageCountIvView = null;
    popPraiseMessageCountTvView.setOnClickListener(null);
    popPraiseMessageCountTvView = null;
    popFriendingMessageCountIvView.setOnClickListener(null);
    popFriendingMessageCountIvView = null;
    popFriendingMessageCountTvView.setOnClickListener(null);
    popFriendingMessageCountTvView = null;
    popCommentMessageCountIvView.setOnClickListener(null);
    popCommentMessageCountIvView = null;
    popCommentMessageCountTvView.setOnClickListener(null);
    popCommentMessageCountTvView = null;
  }
}
