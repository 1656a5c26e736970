/*
 * Wires HomeNavigationFragment to its inflated layout: each bound field is looked up by id and
 * cast to its declared type, and five clickable views get listeners that all forward to
 * onViewClicked. unbind nulls the fragment's fields and removes those listeners, after which the
 * binding cannot be used again.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class HomeNavigationFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released, so a second unbind
   * throws.
   */
  private HomeNavigationFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners; the publish view has only
   * this reference and no fragment field.
   */
  private View homePageIvView;
  private View homePageTvView;
  private View homePageUserCenterIvView;
  private View homePageUserCenterTvView;
  private View homePagePublishIvView;

  @UiThread
  public HomeNavigationFragment_ViewBinding(final HomeNavigationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, and
    // the quoted description names the field or method in the message.
    target.navigation_bottomBar_cut_line_rv = Utils.findRequiredViewAsType(source, R.id.navigation_bottomBar_cut_line_rv, "field 'navigation_bottomBar_cut_line_rv'", RelativeLayout.class);
    target.progress_line_v = Utils.findRequiredView(source, R.id.progress_line_v, "field 'progress_line_v'");
    target.under_loading_line_v = Utils.findRequiredView(source, R.id.under_loading_line_v, "field 'under_loading_line_v'");
    // Found once and then cast, because the same view is both stored in a field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.home_page_iv, "field 'homePageIv' and method 'onViewClicked'");
    target.homePageIv = Utils.castView(view, R.id.home_page_iv, "field 'homePageIv'", ImageView.class);
    homePageIvView = view;
    // The debouncing listener ignores rapid repeat clicks, so onViewClicked is not run twice for a
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_tv, "field 'homePageTv' and method 'onViewClicked'");
    target.homePageTv = Utils.castView(view, R.id.home_page_tv, "field 'homePageTv'", TextView.class);
    homePageTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_user_center_iv, "field 'homePageUserCenterIv' and method 'onViewClicked'");
    target.homePageUserCenterIv = Utils.castView(view, R.id.home_page_user_center_iv, "field 'homePageUserCenterIv'", ImageView.class);
    homePageUserCenterIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_user_center_tv, "field 'homePageUserCenterTv' and method 'onViewClicked'");
    target.homePageUserCenterTv = Utils.castView(view, R.id.home_page_user_center_tv, "field 'homePageUserCenterTv'", TextView.class);
    homePageUserCenterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentHomeNavigationBottomBarCl = Utils.findRequiredViewAsType(source, R.id.fragment_home_navigation_bottomBar_cl, "field 'fragmentHomeNavigationBottomBarCl'", ConstraintLayout.class);
    // Only a click listener is bound for the publish icon; the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.home_page_publish_iv, "method 'onViewClicked'");
    homePagePublishIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNavigationFragment target = this.target;
    // Fragment fields are nulled first, then each stored view loses its listener, so clicks after
    // unbind never reach the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation_bottomBar_cut_line_rv = null;
    target.progress_line_v = null;
    target.under_loading_line_v = null;
    target.homePageIv = null;
    target.homePageTv = null;
    target.homePageUserCenterIv = null;
    target.homePageUserCenterTv = null;
    target.fragmentHomeNavigationBottomBarCl = null;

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
  }
}
