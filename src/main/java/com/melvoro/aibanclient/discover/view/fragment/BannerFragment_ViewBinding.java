/*
 * Connects BannerFragment to its layout: the constructor finds the required banner image view,
 * stores it in the fragment's mIvTopicBanner and sends its clicks through a debouncing listener to
 * onViewClicked. unbind undoes this, and the stored target doubles as a one-time guard.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BannerFragment_ViewBinding implements Unbinder {
  private BannerFragment target;

  private View topicBannerView;

  @UiThread
  public BannerFragment_ViewBinding(final BannerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_discover_topic_banner, "field 'mIvTopicBanner' and method 'onViewClicked'");
    target.mIvTopicBanner = Utils.castView(view, R.id.iv_discover_topic_banner, "field 'mIvTopicBanner'", RoundedImageView.class);
    topicBannerView = view;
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
    BannerFragment target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTopicBanner = null;

    topicBannerView.setOnClickListener(null);
    topicBannerView = null;
  }
}
