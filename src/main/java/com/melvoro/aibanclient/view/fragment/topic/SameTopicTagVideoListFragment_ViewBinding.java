/*
 * Binds a SameTopicTagVideoListFragment's view fields to views found under a given root view, and
 * sends clicks on five of those views to the fragment's onViewClicked. Later, unbind undoes all of
 * this. The constructor looks up every view by resource id and casts it where the fragment field
 * needs a concrete type. The five clickable views are also kept in this object's own fields, so
 * their listeners can be removed after the fragment's fields are cleared. Call unbind once, after
 * the constructor; a second call throws.
 */
package com.melvoro.aibanclient.view.fragment.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SameTopicTagVideoListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private SameTopicTagVideoListFragment target;

  /**
   * These five fields keep the clickable views only so that unbind can detach their listeners;
   * startRecordVideoView has no matching field on the fragment.
   */
  private View subscribeTopicBottomView;

  private View backArrowView;

  private View subscribeTopicTopView;

  private View shareView;

  private View startRecordVideoView;

  @UiThread
  public SameTopicTagVideoListFragment_ViewBinding(final SameTopicTagVideoListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the id is missing under
    // source or the view has a different type, so a layout mismatch fails here at bind time.
    target.ivVideoTopicVideoListIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_topic_video_list_icon, "field 'ivVideoTopicVideoListIcon'", ImageView.class);
    target.ivVideoTagVideoListIconBg = Utils.findRequiredViewAsType(source, R.id.iv_video_tag_video_list_icon_bg, "field 'ivVideoTagVideoListIconBg'", ImageView.class);
    target.tvVideoTopicName = Utils.findRequiredViewAsType(source, R.id.tv_video_topic_name, "field 'tvVideoTopicName'", TextView.class);
    target.tvVideoTopicCreateInfo = Utils.findRequiredViewAsType(source, R.id.tv_video_topic_create_info, "field 'tvVideoTopicCreateInfo'", TextView.class);
    target.tvVideoTopicUserStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_video_topic_user_status_info, "field 'tvVideoTopicUserStatusInfo'", TextView.class);
    // The lookup and the cast are split because this same View also gets a listener; the message
    // names both the field and the method, which identifies the failing binding.
    view = Utils.findRequiredView(source, R.id.tv_subscribe_topic_bottom, "field 'tvSubscribeTopicBottom' and method 'onViewClicked'");
    target.tvSubscribeTopicBottom = Utils.castView(view, R.id.tv_subscribe_topic_bottom, "field 'tvSubscribeTopicBottom'", TextView.class);
    subscribeTopicBottomView = view;
    // Butter Knife's debouncing listener drops a repeated click that comes right after an accepted
    // one, so a fast double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same fragment method, which must tell the views apart by the
        // id of v.
        target.onViewClicked(v);
      }
    });
    target.tvSameTopicVideoListTitle = Utils.findRequiredViewAsType(source, R.id.tv_same_topic_video_list_title, "field 'tvSameTopicVideoListTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_same_topic_video_list_back_arrow, "field 'icSameTopicVideoListBackArrow' and method 'onViewClicked'");
    target.icSameTopicVideoListBackArrow = Utils.castView(view, R.id.ic_same_topic_video_list_back_arrow, "field 'icSameTopicVideoListBackArrow'", ImageView.class);
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscribe_topic_top, "field 'tvSubscribeTopicTop' and method 'onViewClicked'");
    target.tvSubscribeTopicTop = Utils.castView(view, R.id.tv_subscribe_topic_top, "field 'tvSubscribeTopicTop'", TextView.class);
    subscribeTopicTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_same_topic_video_list_share, "field 'ivSameTopicVideoListShare' and method 'onViewClicked'");
    target.ivSameTopicVideoListShare = Utils.castView(view, R.id.iv_same_topic_video_list_share, "field 'ivSameTopicVideoListShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sameTopicVideoListToolbar = Utils.findRequiredViewAsType(source, R.id.same_topic_video_list_toolbar, "field 'sameTopicVideoListToolbar'", Toolbar.class);
    target.magicIndicatorSameTopicVideoList = Utils.findRequiredViewAsType(source, R.id.magic_indicator_same_topic_video_list, "field 'magicIndicatorSameTopicVideoList'", MagicIndicator.class);
    target.sameTagVideoListAppBar = Utils.findRequiredViewAsType(source, R.id.same_tag_video_list_app_bar, "field 'sameTagVideoListAppBar'", AppBarLayout.class);
    target.vpSameTopicVideoList = Utils.findRequiredViewAsType(source, R.id.vp_same_topic_video_list, "field 'vpSameTopicVideoList'", ViewPager.class);
    target.srlSameTagVideoList = Utils.findRequiredViewAsType(source, R.id.srl_same_tag_video_list, "field 'srlSameTagVideoList'", VpSwipeRefreshLayout.class);
    target.clSameTopicVideoList = Utils.findRequiredViewAsType(source, R.id.cl_same_topic_video_list, "field 'clSameTopicVideoList'", ConstraintLayout.class);
    // This view is looked up only to attach a click handler, so the fragment holds no reference to
    // it.
    view = Utils.findRequiredView(source, R.id.iv_start_record_video_with_topic, "method 'onViewClicked'");
    startRecordVideoView = view;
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
    SameTopicTagVideoListFragment target = this.target;
    // Makes a second unbind fail loudly instead of dereferencing the view fields that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means a re-entrant or repeated call hits the check above.
    this.target = null;

    // Dropping these references lets the views be collected while the fragment object itself
    // outlives its view hierarchy.
    target.ivVideoTopicVideoListIcon = null;
    target.ivVideoTagVideoListIconBg = null;
    target.tvVideoTopicName = null;
    target.tvVideoTopicCreateInfo = null;
    target.tvVideoTopicUserStatusInfo = null;
    target.tvSubscribeTopicBottom = null;
    target.tvSameTopicVideoListTitle = null;
    target.icSameTopicVideoListBackArrow = null;
    target.tvSubscribeTopicTop = null;
    target.ivSameTopicVideoListShare = null;
    target.sameTopicVideoListToolbar = null;
    target.magicIndicatorSameTopicVideoList = null;
    target.sameTagVideoListAppBar = null;
    target.vpSameTopicVideoList = null;
    target.srlSameTagVideoList = null;
    target.clSameTopicVideoList = null;

    // Each anonymous listener captures the fragment, so removing it stops the views from keeping
    // the fragment reachable.
    subscribeTopicBottomView.setOnClickListener(null);
    subscribeTopicBottomView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    subscribeTopicTopView.setOnClickListener(null);
    subscribeTopicTopView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    startRecordVideoView.setOnClickListener(null);
    startRecordVideoView = null;
  }
}
