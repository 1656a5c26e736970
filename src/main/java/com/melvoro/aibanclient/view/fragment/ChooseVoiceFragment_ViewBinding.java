/*
 * Connects ChooseVoiceFragment to its layout. The constructor looks up each required view by id in
 * source, assigns it to the matching field of the target, and attaches click listeners to the
 * fold, close and search views, all of which call target.onViewClicked. It keeps those three views
 * in its own fields so that unbind can detach their listeners and then null every bound field.
 * unbind may run only once.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;

public class ChooseVoiceFragment_ViewBinding implements Unbinder {
  private ChooseVoiceFragment target;

  private View foldView;

  private View closeView;

  private View searchView;

  @UiThread
  public ChooseVoiceFragment_ViewBinding(final ChooseVoiceFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both lookup and a click listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_choose_voice, "field 'mToolbar'", Toolbar.class);
    target.mTlChooseVoice = Utils.findRequiredViewAsType(source, R.id.tl_hot_voice, "field 'mTlChooseVoice'", TabLayout.class);
    target.mRvChooseVoiceType = Utils.findRequiredViewAsType(source, R.id.rv_voice_type, "field 'mRvChooseVoiceType'", RecyclerView.class);
    target.mMusicTypeEmtpyView = Utils.findRequiredViewAsType(source, R.id.music_type_empty_view, "field 'mMusicTypeEmtpyView'", TextView.class);
    target.mVpRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vp_refresh_layout, "field 'mVpRefreshLayout'", VpSwipeRefreshLayout.class);
    target.mVpChooseVoiceMusicDetail = Utils.findRequiredViewAsType(source, R.id.vp_choose_voice_music_detail, "field 'mVpChooseVoiceMusicDetail'", ViewPager.class);
    // The fold view is both a bound field and a click source, so it is found first and then cast
    // to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_choose_voice_fold, "field 'mRlChoosevoiceFold' and method 'onViewClicked'");
    target.mRlChoosevoiceFold = Utils.castView(view, R.id.rl_choose_voice_fold, "field 'mRlChoosevoiceFold'", RelativeLayout.class);
    foldView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession before
    // handing the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The close and search views have no field in the target and are kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.iv_choose_voice_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_choose_voice_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseVoiceFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTlChooseVoice = null;
    target.mRvChooseVoiceType = null;
    target.mMusicTypeEmtpyView = null;
    target.mVpRefreshLayout = null;
    target.mVpChooseVoiceMusicDetail = null;
    target.mRlChoosevoiceFold = null;

    // Removing the listeners drops their references to the target fragment.
    foldView.setOnClickListener(null);
    foldView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
