/*
 * Binds the high-quality video material fragment's three views and its search entry with Butter
 * Knife. The constructor fills the fragment's fields from the source view and adds a debounced
 * click listener that calls onViewClicked(). unbind clears all of this, and may run only once.
 */
package com.melvoro.aibanclient.view.fragment.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class QualityVideoMaterialFragment_ViewBinding implements Unbinder {
  private QualityVideoMaterialFragment target;

  /**
   * Held only so unbind can detach the click listener, because the fragment has no field for the
   * search view.
   */
  private View viewSearchQualityVideoTv;

  @UiThread
  public QualityVideoMaterialFragment_ViewBinding(final QualityVideoMaterialFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout, so the layout must contain
    // all three views.
    target.qualityVideoClassifyRv = Utils.findRequiredViewAsType(source, R.id.quality_video_classify_rv, "field 'qualityVideoClassifyRv'", RecyclerView.class);
    target.magicIndicatorQualityVideoTab = Utils.findRequiredViewAsType(source, R.id.magic_indicator_quality_video_tab, "field 'magicIndicatorQualityVideoTab'", MagicIndicator.class);
    target.vpQualityVideoContent = Utils.findRequiredViewAsType(source, R.id.vp_quality_video_content, "field 'vpQualityVideoContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_quality_video_tv, "method 'onViewClicked'");
    viewSearchQualityVideoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The no-argument onViewClicked is called, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityVideoMaterialFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qualityVideoClassifyRv = null;
    target.magicIndicatorQualityVideoTab = null;
    target.vpQualityVideoContent = null;

    viewSearchQualityVideoTv.setOnClickListener(null);
    viewSearchQualityVideoTv = null;
  }
}
