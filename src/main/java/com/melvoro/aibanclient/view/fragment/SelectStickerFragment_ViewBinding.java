/*
 * Binds SelectStickerFragment's sticker list and its four edit buttons on top of the bindings made
 * by BaseEditVideoFragment_ViewBinding. The constructor runs the parent binding first. It then
 * finds each required view in source and hooks every button to the fragment's single
 * onViewClicked(View) handler, passing the clicked view so the handler can switch on its id.
 * unbind clears this class's field and listeners before handing off to the parent's unbind.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class SelectStickerFragment_ViewBinding extends BaseEditVideoFragment_ViewBinding {
  /**
   * Separate from the parent's own reference; null here means this level of binding has already
   * been released.
   */
  private SelectStickerFragment target;

  /**
   * The button views are held only so unbind can remove the listeners from them.
   */
  private View viewRevert;

  private View viewAddSticker;

  private View viewEditCancel;

  private View viewEditConfirm;

  @UiThread
  public SelectStickerFragment_ViewBinding(final SelectStickerFragment target, View source) {
    // Parent fields are bound first, so a missing base view fails here before any sticker view is
    // touched.
    super(target, source);

    this.target = target;

    View view;
    target.mRvSelectSticker = Utils.findRequiredViewAsType(source, R.id.rv_select_sticker, "field 'mRvSelectSticker'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_revert, "method 'onViewClicked'");
    viewRevert = view;
    // The debouncing listener suppresses repeated clicks that arrive before the main thread
    // catches up, so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_sticker, "method 'onViewClicked'");
    viewAddSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_cancel, "method 'onViewClicked'");
    viewEditCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_confirm, "method 'onViewClicked'");
    viewEditConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectStickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSelectSticker = null;

    viewRevert.setOnClickListener(null);
    viewRevert = null;
    viewAddSticker.setOnClickListener(null);
    viewAddSticker = null;
    viewEditCancel.setOnClickListener(null);
    viewEditCancel = null;
    viewEditConfirm.setOnClickListener(null);
    viewEditConfirm = null;

    // The parent releases its bindings after this level has, which undoes the constructor's steps
    // in reverse order.
    super.unbind();
  }
}
