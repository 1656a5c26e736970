/*
 * Connects a user message center fragment to its inflated layout and later disconnects it. The
 * constructor looks up each view in the source hierarchy by resource id and stores it in a field
 * of the fragment. Eleven of these views also get a click listener, and every listener forwards to
 * the fragment's single onViewClicked method. unbind undoes both kinds of work. The binding
 * instance keeps its own references to the clickable views, because unbind needs them to remove
 * the listeners after it has nulled the fragment's fields.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

/**
 * One instance serves one bind cycle. It is created after the layout exists, and unbind is called
 * once when the fragment's views go away.
 */
public class UserMessageCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings are already cleared. A second unbind
   * call fails fast instead of silently doing nothing.
   */
  private UserMessageCenterFragment target;

  /**
   * This and the other ten click-view fields exist only so unbind can detach the listeners. Two of
   * the clickable views, the counters at 50 and 68 style, are also exposed through fragment
   * fields, but the binding does not read the views back from the fragment.
   */
  private View praiseCountClickView;

  private View friendingCountClickView;

  private View commentCountClickView;

  private View praiseIconClickView;

  private View praiseTextClickView;

  private View friendingIconClickView;

  private View friendingTextClickView;

  private View commentIconClickView;

  private View commentTextClickView;

  private View officialManagerClickView;

  private View officialNoticeClickView;

  /**
   * Must run on the main thread, because it touches views and sets listeners. Each lookup is
   * required: if any id is missing from the source hierarchy, ButterKnife throws and the fragment
   * is left partly bound.
   */
  @UiThread
  public UserMessageCenterFragment_ViewBinding(UserMessageCenterFragment target, View source) {
    this.target = target;

    // Besides a missing id, findRequiredViewAsType also fails on a view of the wrong class. The
    // quoted string names the field, so such a failure says which binding broke.
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'topBar'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One local is reused for each clickable view. It holds the untyped lookup result, which is
    // both cast into the fragment field and captured as the listener host.
    View view;
    // The description mentions both the field and the method. The error text then covers either
    // use of this view when the id is missing.
    view = Utils.findRequiredView(source, R.id.message_praise_count_tv, "field 'messagePraiseCountTv' and method 'onViewClicked'");
    target.messagePraiseCountTv = Utils.castView(view, R.id.message_praise_count_tv, "field 'messagePraiseCountTv'", TextView.class);
    praiseCountClickView = view;
    // ButterKnife's debouncing listener drops clicks that arrive while an earlier one is still
    // being handled, which guards against double taps. The anonymous class captures the fragment,
    // so this listener holds a reference to it until it is removed in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so the shared handler has to tell the eleven sources
        // apart itself, for example by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_friending_count_tv, "field 'messageFriendingCountTv' and method 'onViewClicked'");
    target.messageFriendingCountTv = Utils.castView(view, R.id.message_friending_count_tv, "field 'messageFriendingCountTv'", TextView.class);
    friendingCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_comment_count_tv, "field 'messageCommentCountTv' and method 'onViewClicked'");
    target.messageCommentCountTv = Utils.castView(view, R.id.message_comment_count_tv, "field 'messageCommentCountTv'", TextView.class);
    commentCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These content, time and unread views are bound without listeners. The two unread markers are
    // kept as plain View, since only View-level operations are expected on them.
    target.melvoroOfficialManagerContentTv = Utils.findRequiredViewAsType(source, R.id.melvoro_official_manager_content_tv, "field 'melvoroOfficialManagerContentTv'", TextView.class);
    target.melvoroOfficialManagerTimeTv = Utils.findRequiredViewAsType(source, R.id.melvoro_official_manager_time_tv, "field 'melvoroOfficialManagerTimeTv'", TextView.class);
    target.melvoroOfficialManagerUnreadV = Utils.findRequiredView(source, R.id.melvoro_official_manager_unread_v, "field 'melvoroOfficialManagerUnreadV'");
    target.officialNoticeMessageContentTv = Utils.findRequiredViewAsType(source, R.id.official_notice_message_content_tv, "field 'officialNoticeMessageContentTv'", TextView.class);
    target.officialNoticeMessageTimeTv = Utils.findRequiredViewAsType(source, R.id.official_notice_message_time_tv, "field 'officialNoticeMessageTimeTv'", TextView.class);
    target.officialNoticeMessageUnreadV = Utils.findRequiredView(source, R.id.official_notice_message_unread_v, "field 'officialNoticeMessageUnreadV'");
    // The icon and label of each category (praise, friending, comment) are bound as two separate
    // click targets. A tap on either one reaches onViewClicked with a different view.
    view = Utils.findRequiredView(source, R.id.message_praise_iv, "field 'messagePraiseIv' and method 'onViewClicked'");
    target.messagePraiseIv = Utils.castView(view, R.id.message_praise_iv, "field 'messagePraiseIv'", ImageView.class);
    praiseIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_praise_tv, "field 'messagePraiseTv' and method 'onViewClicked'");
    target.messagePraiseTv = Utils.castView(view, R.id.message_praise_tv, "field 'messagePraiseTv'", TextView.class);
    praiseTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_friending_iv, "field 'messageFriendingIv' and method 'onViewClicked'");
    target.messageFriendingIv = Utils.castView(view, R.id.message_friending_iv, "field 'messageFriendingIv'", ImageView.class);
    friendingIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_friending_tv, "field 'messageFriendingTv' and method 'onViewClicked'");
    target.messageFriendingTv = Utils.castView(view, R.id.message_friending_tv, "field 'messageFriendingTv'", TextView.class);
    friendingTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_comment_iv, "field 'messageCommentIv' and method 'onViewClicked'");
    target.messageCommentIv = Utils.castView(view, R.id.message_comment_iv, "field 'messageCommentIv'", ImageView.class);
    commentIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_comment_tv, "field 'messageCommentTv' and method 'onViewClicked'");
    target.messageCommentTv = Utils.castView(view, R.id.message_comment_tv, "field 'messageCommentTv'", TextView.class);
    commentTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The whole official-manager row container is clickable, in addition to the child views bound
    // above for display.
    view = Utils.findRequiredView(source, R.id.melvoro_official_manager_cl, "field 'melvoroOfficialManagerCl' and method 'onViewClicked'");
    target.melvoroOfficialManagerCl = Utils.castView(view, R.id.melvoro_official_manager_cl, "field 'melvoroOfficialManagerCl'", ConstraintLayout.class);
    officialManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.official_notice_message_cl, "field 'officialNoticeMessageCl' and method 'onViewClicked'");
    target.officialNoticeMessageCl = Utils.castView(view, R.id.official_notice_message_cl, "field 'officialNoticeMessageCl'", ConstraintLayout.class);
    officialNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied into a local before the field is nulled. The rest of the method needs
    // the fragment, while the field has to read null as early as possible to mark the bindings as
    // cleared.
    UserMessageCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding the old view tree after its views
    // are destroyed. Any fragment code that runs later must expect these fields to be null.
    target.ivTitleBack = null;
    target.topBar = null;
    target.tvTitle = null;
    target.messagePraiseCountTv = null;
    target.messageFriendingCountTv = null;
    target.messageCommentCountTv = null;
    target.melvoroOfficialManagerContentTv = null;
    target.melvoroOfficialManagerTimeTv = null;
    target.melvoroOfficialManagerUnreadV = null;
    target.officialNoticeMessageContentTv = null;
    target.officialNoticeMessageTimeTv = null;
    target.officialNoticeMessageUnreadV = null;
    target.messagePraiseIv = null;
    target.messagePraiseTv = null;
    target.messageFriendingIv = null;
    target.messageFriendingTv = null;
    target.messageCommentIv = null;
    target.messageCommentTv = null;
    target.melvoroOfficialManagerCl = null;
    target.officialNoticeMessageCl = null;

    // Removing each listener releases the fragment reference captured in the anonymous class.
    // These fields are non-null only after a full constructor run, so unbind assumes construction
    // succeeded.
    praiseCountClickView.setOnClickListener(null);
    praiseCountClickView = null;
    friendingCountClickView.setOnClickListener(null);
    friendingCountClickView = null;
    commentCountClickView.setOnClickListener(null);
    commentCountClickView = null;
    praiseIconClickView.setOnClickListener(null);
    praiseIconClickView = null;
    praiseTextClickView.setOnClickListener(null);
    praiseTextClickView = null;
    friendingIconClickView.setOnClickListener(null);
    friendingIconClickView = null;
    friendingTextClickView.setOnClickListener(null);
    friendingTextClickView = null;
    commentIconClickView.setOnClickListener(null);
    commentIconClickView = null;
    commentTextClickView.setOnClickListener(null);
    commentTextClickView = null;
    officialManagerClickView.setOnClickListener(null);
    officialManagerClickView = null;
    officialNoticeClickView.setOnClickListener(null);
    officialNoticeClickView = null;
  }
}
