/*
 * Wires the views of a DiscoverSubscribeFragment layout into the fragment's fields and routes
 * their clicks, then undoes both. The constructor finds each required view in the given root by
 * id, casts it to the field's type and assigns it on the target. Five clickable views also get a
 * debouncing listener that forwards to the target's onViewClicked, and they are kept in fields
 * here. unbind may be called only once after construction: it clears the target's view fields and
 * detaches those five listeners.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.AppPagerContainer;
import com.melvoro.aibanclient.view.custom.ViewPagerOfViewPager;
import com.melvoro.aibanclient.view.custom.ViewPagerRecyclerView;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;

public class DiscoverSubscribeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private DiscoverSubscribeFragment target;

  /**
   * The five View fields below exist only so unbind can detach their listeners; of these, only the
   * join-topic button also has a field on the target.
   */
  private View joinTopicView;

  private View topicEnterDetailView;

  private View tagEnterDetailView;

  private View musicEnterDetailView;

  private View joinTagView;

  /**
   * Must run on the UI thread with the inflated root as source. Each lookup throws if the id is
   * missing from source or the view is not of the requested class. The quoted text names the field
   * or method for that error message only, so a layout change fails here at bind time rather than
   * later as a null field.
   */
  @UiThread
  public DiscoverSubscribeFragment_ViewBinding(final DiscoverSubscribeFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTopicTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_discover_subscribe_topic, "field 'mTopicTabLayout'", TabLayout.class);
    target.mTagTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_discover_subscribe_tag, "field 'mTagTabLayout'", TabLayout.class);
    target.mTopicRecyclerView = Utils.findRequiredViewAsType(source, R.id.vprv_discover_subscribe_topic, "field 'mTopicRecyclerView'", ViewPagerRecyclerView.class);
    target.mTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.vprv_discover_subscribe_tag, "field 'mTagRecyclerView'", ViewPagerRecyclerView.class);
    target.mMusicViewPager = Utils.findRequiredViewAsType(source, R.id.vov_discover_subscribe_music, "field 'mMusicViewPager'", ViewPagerOfViewPager.class);
    target.mAppPagerContainer = Utils.findRequiredViewAsType(source, R.id.apc_discover_subscribe_music_pager_container, "field 'mAppPagerContainer'", AppPagerContainer.class);
    target.mIvTopicEnterDetail = Utils.findRequiredViewAsType(source, R.id.iv_discover_subscribe_topic_video_enter, "field 'mIvTopicEnterDetail'", ImageView.class);
    target.mIvTagEnterDetail = Utils.findRequiredViewAsType(source, R.id.iv_discover_subscribe_tag_video_enter, "field 'mIvTagEnterDetail'", ImageView.class);
    target.mIvMusicEnterDetail = Utils.findRequiredViewAsType(source, R.id.iv_discover_subscribe_music_enter, "field 'mIvMusicEnterDetail'", ImageView.class);
    target.mTvMusicAll = Utils.findRequiredViewAsType(source, R.id.tv_discover_subscribe_music_all, "field 'mTvMusicAll'", TextView.class);
    target.mTvTopicAll = Utils.findRequiredViewAsType(source, R.id.tv_discover_subscribe_topic_all, "field 'mTvTopicAll'", TextView.class);
    target.mTvTagAll = Utils.findRequiredViewAsType(source, R.id.tv_discover_subscribe_tag_all, "field 'mTvTagAll'", TextView.class);
    target.mLlDiscoverSubscribeTopicLayout = Utils.findRequiredViewAsType(source, R.id.ll_discover_subscribe_topic_layout, "field 'mLlDiscoverSubscribeTopicLayout'", LinearLayout.class);
    target.mLlDiscoverSubscribeTagLayout = Utils.findRequiredViewAsType(source, R.id.ll_discover_subscribe_tag_layout, "field 'mLlDiscoverSubscribeTagLayout'", LinearLayout.class);
    target.mLlDiscoverSubscribeMusicLayout = Utils.findRequiredViewAsType(source, R.id.ll_discover_subscribe_music_layout, "field 'mLlDiscoverSubscribeMusicLayout'", LinearLayout.class);
    target.mLlDiscoverSubscribeEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_discover_subscribe_empty_view, "field 'mLlDiscoverSubscribeEmptyView'", LinearLayout.class);
    target.mLlDiscoverSubscribeTopicEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_discover_subscribe_topic_empty_view, "field 'mLlDiscoverSubscribeTopicEmptyView'", LinearLayout.class);
    // The join-topic button is both a field and a click target, so it is found once as a plain
    // View, cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_discover_subscribe_join_topic, "field 'mBtnSubscribeTopicJoin' and method 'onViewClicked'");
    target.mBtnSubscribeTopicJoin = Utils.castView(view, R.id.btn_discover_subscribe_join_topic, "field 'mBtnSubscribeTopicJoin'", Button.class);
    joinTopicView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once. Every listener here calls that
    // same method, which must tell views apart by the clickedView it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlDiscoverSubscribeTagEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_discover_subscribe_tag_empty_view, "field 'mLlDiscoverSubscribeTagEmptyView'", LinearLayout.class);
    target.mSubscribeRefreshView = Utils.findRequiredViewAsType(source, R.id.discover_vp_refresh_view, "field 'mSubscribeRefreshView'", VpSwipeRefreshLayout.class);
    // The three enter-detail containers and the join-tag button have no field on the target; they
    // are looked up only to route their clicks.
    view = Utils.findRequiredView(source, R.id.ll_discover_subscribe_topic_enter_detail, "method 'onViewClicked'");
    topicEnterDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_subscribe_tag_enter_detail, "method 'onViewClicked'");
    tagEnterDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_subscribe_music_enter_detail, "method 'onViewClicked'");
    musicEnterDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_discover_subscribe_join_tag, "method 'onViewClicked'");
    joinTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call because target is already null. this.target is
   * cleared before the fields so the binding itself no longer references the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiscoverSubscribeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code must not use these view fields; they stay null until a new binding
    // is made.
    target.mTopicTabLayout = null;
    target.mTagTabLayout = null;
    target.mTopicRecyclerView = null;
    target.mTagRecyclerView = null;
    target.mMusicViewPager = null;
    target.mAppPagerContainer = null;
    target.mIvTopicEnterDetail = null;
    target.mIvTagEnterDetail = null;
    target.mIvMusicEnterDetail = null;
    target.mTvMusicAll = null;
    target.mTvTopicAll = null;
    target.mTvTagAll = null;
    target.mLlDiscoverSubscribeTopicLayout = null;
    target.mLlDiscoverSubscribeTagLayout = null;
    target.mLlDiscoverSubscribeMusicLayout = null;
    target.mLlDiscoverSubscribeEmptyView = null;
    target.mLlDiscoverSubscribeTopicEmptyView = null;
    target.mBtnSubscribeTopicJoin = null;
    target.mLlDiscoverSubscribeTagEmptyView = null;
    target.mSubscribeRefreshView = null;

    // Listeners are removed as well as the references, because each anonymous listener captures
    // the target and would otherwise keep the fragment reachable from any view that outlives it.
    joinTopicView.setOnClickListener(null);
    joinTopicView = null;
    topicEnterDetailView.setOnClickListener(null);
    topicEnterDetailView = null;
    tagEnterDetailView.setOnClickListener(null);
    tagEnterDetailView = null;
    musicEnterDetailView.setOnClickListener(null);
    musicEnterDetailView = null;
    joinTagView.setOnClickListener(null);
    joinTagView = null;
  }
}
