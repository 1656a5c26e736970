/*
 * Sets a BaseEditVideoFragment's editor view and title text fields from views in the source view,
 * and clears them again in unbind. unbind may run only once.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.video.VideoEditorView;

public class BaseEditVideoFragment_ViewBinding implements Unbinder {
  private BaseEditVideoFragment target;

  @UiThread
  public BaseEditVideoFragment_ViewBinding(BaseEditVideoFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given type.
    target.mEditorView = Utils.findRequiredViewAsType(source, R.id.trim_view, "field 'mEditorView'", VideoEditorView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEditVideoFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditorView = null;
    target.mTvTitle = null;
  }
}
