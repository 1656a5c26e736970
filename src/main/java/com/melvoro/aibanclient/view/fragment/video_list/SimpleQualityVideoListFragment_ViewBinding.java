/*
 * Looks up the fragment's annotated views in the inflated source by id, assigns them to its
 * fields, and routes clicks on the back icon, cancel text and clear icon to onViewClicked; unbind
 * later undoes all of this. Lookups use the required-view helpers, which fail with the given
 * description if a view is missing or of another type. Clicks go through
 * DebouncingOnClickListener, which drops taps that follow one another too quickly.
 */
package com.melvoro.aibanclient.view.fragment.video_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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
import com.melvoro.aibanclient.view.custom.eidtor.MelvoRoEditText;

public class SimpleQualityVideoListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  private SimpleQualityVideoListFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; the cancel and clear views
   * have no field in the fragment.
   */
  private View viewClearSearchIv;

  private View viewIvTitleBack;

  private View viewTvCancelSearchQualityVideoBar;

  /**
   * Must run on the UI thread after the layout is inflated. The back icon is both stored in a
   * field and made clickable, while cancel and clear are only made clickable.
   */
  @UiThread
  public SimpleQualityVideoListFragment_ViewBinding(final SimpleQualityVideoListFragment target,
      View source) {
    this.target = target;

    View view;
    target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onViewClicked'");
    target.ivTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    viewIvTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.searchQualityVideoEt = Utils.findRequiredViewAsType(source, R.id.search_quality_video_et, "field 'searchQualityVideoEt'", MelvoRoEditText.class);
    target.llSearchQualityVideoBar = Utils.findRequiredViewAsType(source, R.id.ll_search_quality_video_bar, "field 'llSearchQualityVideoBar'", LinearLayout.class);
    target.simpleQualityVideoListEmptyHintTv = Utils.findRequiredViewAsType(source, R.id.simple_quality_video_list_empty_hint_tv, "field 'simpleQualityVideoListEmptyHintTv'", TextView.class);
    target.simpleQualityVideoListEmptyHintIv = Utils.findRequiredViewAsType(source, R.id.simple_quality_video_list_empty_hint_iv, "field 'simpleQualityVideoListEmptyHintIv'", ImageView.class);
    target.simpleQualityVideoListEmptyHintRl = Utils.findRequiredViewAsType(source, R.id.simple_quality_video_list_empty_hint_rl, "field 'simpleQualityVideoListEmptyHintRl'", RelativeLayout.class);
    target.rvQualitySimpleVideoList = Utils.findRequiredViewAsType(source, R.id.rv_quality_simple_video_list, "field 'rvQualitySimpleVideoList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_search_quality_video_bar, "method 'onViewClicked'");
    viewTvCancelSearchQualityVideoBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_search_iv, "method 'onViewClicked'");
    viewClearSearchIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every bound field and removes the three click listeners; a second call throws, because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SimpleQualityVideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTitle = null;
    target.ivTitleBack = null;
    target.tvTitle = null;
    target.searchQualityVideoEt = null;
    target.llSearchQualityVideoBar = null;
    target.simpleQualityVideoListEmptyHintTv = null;
    target.simpleQualityVideoListEmptyHintIv = null;
    target.simpleQualityVideoListEmptyHintRl = null;
    target.rvQualitySimpleVideoList = null;

    viewIvTitleBack.setOnClickListener(null);
    viewIvTitleBack = null;
    viewTvCancelSearchQualityVideoBar.setOnClickListener(null);
    viewTvCancelSearchQualityVideoBar = null;
    viewClearSearchIv.setOnClickListener(null);
    viewClearSearchIv = null;
  }
}
