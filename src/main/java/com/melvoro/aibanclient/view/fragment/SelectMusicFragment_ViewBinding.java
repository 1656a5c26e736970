/*
 * Binds SelectMusicFragment's music list and six toolbar buttons on top of the bindings that
 * BaseEditVideoFragment_ViewBinding sets up. The constructor calls super first, then keeps each
 * button in its own field and gives it a debounced listener that passes the clicked view to
 * onViewClicked(View). unbind runs in the reverse order: it clears this class's field and
 * listeners, then calls super.unbind() last.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class SelectMusicFragment_ViewBinding extends BaseEditVideoFragment_ViewBinding {
  private SelectMusicFragment target;

  /**
   * Each button is kept in its own field so unbind can detach its listener.
   */
  private View view2131296634;

  private View view2131296692;

  private View view2131296573;

  private View view2131296547;

  private View view2131296591;

  private View view2131296592;

  @UiThread
  public SelectMusicFragment_ViewBinding(final SelectMusicFragment target, View source) {
    // Runs first so the base fragment's views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.mRvSelectMusic = Utils.findRequiredViewAsType(source, R.id.rv_select_music, "field 'mRvSelectMusic'", RecyclerView.class);
    // This button is bound only for the method, so no fragment field holds it. If the layout lacks
    // the id, findRequiredView fails.
    view = Utils.findRequiredView(source, R.id.iv_revert, "method 'onViewClicked'");
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_volume_adjustment, "method 'onViewClicked'");
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_crop_music, "method 'onViewClicked'");
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_music, "method 'onViewClicked'");
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_cancel, "method 'onViewClicked'");
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_confirm, "method 'onViewClicked'");
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectMusicFragment target = this.target;
    // The target is nulled before any field is cleared, so a repeat unbind is caught by this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSelectMusic = null;

    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;

    // Called last so the base bindings are cleared after this class's own.
    super.unbind();
  }
}
