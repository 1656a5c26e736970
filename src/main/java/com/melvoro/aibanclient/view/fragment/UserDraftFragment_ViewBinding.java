/*
 * Binds the draft fragment's empty-state layout and draft grid from its inflated layout into the
 * fragment's fields, failing at construction if either id is missing. Both fields are cleared on
 * unbind.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class UserDraftFragment_ViewBinding implements Unbinder {
  private UserDraftFragment target;

  @UiThread
  public UserDraftFragment_ViewBinding(UserDraftFragment target, View source) {
    this.target = target;

    target.mRlDraftsEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_draft_empty_view, "field 'mRlDraftsEmptyView'", RelativeLayout.class);
    target.mRvDraftsDataView = Utils.findRequiredViewAsType(source, R.id.rv_draft_videos, "field 'mRvDraftsDataView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDraftFragment target = this.target;
    // A binding can be cleared only once. A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlDraftsEmptyView = null;
    target.mRvDraftsDataView = null;
  }
}
