/*
 * Connects DownloadStickerFragment to its layout. The constructor finds the title back icon, title
 * text, sticker grid and refresh layout in the given view, stores them into the fragment's fields,
 * and routes back-icon clicks to onViewClicked. unbind clears those fields and the click listener,
 * and a second call throws IllegalStateException.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class DownloadStickerFragment_ViewBinding implements Unbinder {
  private DownloadStickerFragment target;

  private View titleBackView;

  @UiThread
  public DownloadStickerFragment_ViewBinding(final DownloadStickerFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view; it is used in the
    // error when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mIvTitleBack' and method 'onViewClicked'");
    target.mIvTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'mIvTitleBack'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive together, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvStickerDownload = Utils.findRequiredViewAsType(source, R.id.rv_sticker_download, "field 'mRvStickerDownload'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_sticker_download, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadStickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitleBack = null;
    target.mTvTitle = null;
    target.mRvStickerDownload = null;
    target.mSwipeRefreshLayout = null;

    // The back view is kept only so its listener can be removed here.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
