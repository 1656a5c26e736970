/*
 * Binds a fragment's views in the Butter Knife way: the constructor looks up required views in a
 * source view, stores them in the fragment's fields, and routes clicks on three views to the
 * fragment's onViewClicked. unbind reverses this by clearing those fields and listeners. It can
 * run only once, since a second call throws.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class LoadLocalMusicFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; null after unbind marks the binding as
   * cleared.
   */
  private LoadLocalMusicFragment target;

  /**
   * This and the next two views are kept only so unbind can remove their click listeners.
   */
  private View topBarRightView;

  private View topBarCancelView;

  private View ivTitleBackView;

  @UiThread
  public LoadLocalMusicFragment_ViewBinding(final LoadLocalMusicFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mRvLocalMusic = Utils.findRequiredViewAsType(source, R.id.rv_local_music_list, "field 'mRvLocalMusic'", RecyclerView.class);
    target.mTvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mTvEmptyView'", TextView.class);
    target.mTvTitleUpload = Utils.findRequiredViewAsType(source, R.id.top_bar_title_tv, "field 'mTvTitleUpload'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.top_bar_back_iv, "field 'mIvBack'", ImageView.class);
    // This view is both a field and a click target, so it is found once, then cast, and the same
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.top_bar_right_tv, "field 'mTvRightBtn' and method 'onViewClicked'");
    target.mTvRightBtn = Utils.castView(view, R.id.top_bar_right_tv, "field 'mTvRightBtn'", TextView.class);
    topBarRightView = view;
    // All three listeners pass the clicked view to the same onViewClicked, while the debouncing
    // base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mRlTopBar'", RelativeLayout.class);
    target.mClTopBar = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTopBar'", ConstraintLayout.class);
    target.mTvTitleScan = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitleScan'", TextView.class);
    // The cancel and title-back views are bound only for clicks, never stored in the fragment.
    view = Utils.findRequiredView(source, R.id.top_bar_cancel_iv, "method 'onViewClicked'");
    topBarCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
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
    LoadLocalMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing makes any later unbind throw.
    this.target = null;

    target.mRvLocalMusic = null;
    target.mTvEmptyView = null;
    target.mTvTitleUpload = null;
    target.mIvBack = null;
    target.mTvRightBtn = null;
    target.mRlTopBar = null;
    target.mClTopBar = null;
    target.mTvTitleScan = null;

    // Detaching the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners.
    topBarRightView.setOnClickListener(null);
    topBarRightView = null;
    topBarCancelView.setOnClickListener(null);
    topBarCancelView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
