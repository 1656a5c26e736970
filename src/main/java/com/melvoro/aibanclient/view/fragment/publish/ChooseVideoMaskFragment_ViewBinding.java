/*
 * Wires a ChooseVideoMaskFragment to its layout: the constructor finds the preview image and
 * location list by id and stores them in the fragment's fields. It also routes clicks on the
 * cancel and confirm views to the fragment's single onViewClicked. unbind undoes this by nulling
 * those fields and detaching both listeners, and it may succeed only once per binding.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class ChooseVideoMaskFragment_ViewBinding implements Unbinder {
  private ChooseVideoMaskFragment target;

  /**
   * Holds the cancel view so unbind can remove its click listener later.
   */
  private View view2131296365;

  /**
   * Holds the confirm view for the same reason.
   */
  private View view2131296366;

  @UiThread
  public ChooseVideoMaskFragment_ViewBinding(final ChooseVideoMaskFragment target, View source) {
    this.target = target;

    View view;
    target.chooseVideoMaskPreviewIv = Utils.findRequiredViewAsType(source, R.id.choose_video_mask_preview_iv, "field 'chooseVideoMaskPreviewIv'", ImageView.class);
    target.locationInfoRv = Utils.findRequiredViewAsType(source, R.id.location_info_rv, "field 'locationInfoRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.choose_video_mask_cancel_iv, "method 'onViewClicked'");
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_video_mask_confirm_iv, "method 'onViewClicked'");
    view2131296366 = view;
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
    ChooseVideoMaskFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseVideoMaskPreviewIv = null;
    target.locationInfoRv = null;

    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
  }
}
