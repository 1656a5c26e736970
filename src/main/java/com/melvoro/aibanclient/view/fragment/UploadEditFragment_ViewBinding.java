/*
 * Looks up the upload-edit fragment's views in its inflated layout, stores them in the fragment's
 * fields, and routes clicks on the back icon, cover image, save button and change-cover button to
 * the fragment's single onViewClicked method. Every lookup is required, so a layout that lacks any
 * of these ids fails at construction. The four clickable views are also kept here because unbind
 * must detach their listeners after the fragment's fields are cleared. Unbind can run only once
 * per binding.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UploadEditFragment_ViewBinding implements Unbinder {
  private UploadEditFragment target;

  /**
   * Held only so that unbind can remove the click listener. The fragment's own field is nulled
   * first, so this becomes the last reference.
   */
  private View titleBackView;

  private View coverView;

  private View saveView;

  private View selectCoverView;

  @UiThread
  public UploadEditFragment_ViewBinding(final UploadEditFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error that quotes this description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_upload_title_back, "field 'mIvUploadTitleBack' and method 'onViewClicked'");
    target.mIvUploadTitleBack = Utils.castView(view, R.id.iv_upload_title_back, "field 'mIvUploadTitleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call this same method, so it has to tell them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_cover, "field 'mIvUploadCover' and method 'onViewClicked'");
    target.mIvUploadCover = Utils.castView(view, R.id.iv_upload_cover, "field 'mIvUploadCover'", RoundedImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtUploadName = Utils.findRequiredViewAsType(source, R.id.et_upload_edit_name, "field 'mEtUploadName'", EditText.class);
    target.mRvUploadMaterial = Utils.findRequiredViewAsType(source, R.id.rv_upload_choose_type, "field 'mRvUploadMaterial'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_save, "field 'mBtnUploadSave' and method 'onViewClicked'");
    target.mBtnUploadSave = Utils.castView(view, R.id.btn_upload_save, "field 'mBtnUploadSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlUploadMaterialCover = Utils.findRequiredViewAsType(source, R.id.rv_upload_material_mask, "field 'mRlUploadMaterialCover'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_change_uploaded_video_cover, "field 'mBtnSelectedVideoCover' and method 'onViewClicked'");
    target.mBtnSelectedVideoCover = Utils.castView(view, R.id.btn_change_uploaded_video_cover, "field 'mBtnSelectedVideoCover'", Button.class);
    selectCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMaterialName = Utils.findRequiredViewAsType(source, R.id.tv_material_name, "field 'mTvMaterialName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other work means a second unbind call fails the check above and
    // throws.
    this.target = null;

    target.mIvUploadTitleBack = null;
    target.mIvUploadCover = null;
    target.mEtUploadName = null;
    target.mRvUploadMaterial = null;
    target.mBtnUploadSave = null;
    target.mRlUploadMaterialCover = null;
    target.mBtnSelectedVideoCover = null;
    target.mTvMaterialName = null;

    // Each anonymous listener captures the fragment, so removing it lets the fragment be released
    // even if the views live on.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    selectCoverView.setOnClickListener(null);
    selectCoverView = null;
  }
}
