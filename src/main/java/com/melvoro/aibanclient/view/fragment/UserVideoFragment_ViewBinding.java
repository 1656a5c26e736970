/*
 * Attaches a click listener to the fragment's tv_title view that calls onViewClicked, and keeps
 * that view so unbind can take the listener off again.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class UserVideoFragment_ViewBinding implements Unbinder {
  private UserVideoFragment target;

  private View titleClickView;

  @UiThread
  public UserVideoFragment_ViewBinding(final UserVideoFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if tv_title is missing from the layout. The quoted text names the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    titleClickView = view;
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap does not open
    // the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removes the listener, whose closure holds the fragment, so the view no longer refers to it
    // after unbind.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
  }
}
