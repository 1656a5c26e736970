/*
 * Connects a ReportPopView to its back and commit views found under a source view, and routes
 * their clicks to onViewClicked through Butter Knife's debouncing listeners. unbind undoes those
 * links.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class ReportPopView_ViewBinding implements Unbinder {
    private ReportPopView target;
    private View ivTitleBackView;
    private View tvCommitView;

    @UiThread
    public ReportPopView_ViewBinding(final ReportPopView target, View source) {
        this.target = target;
        // Throws if the id is missing under source; the description string is used in that error
        // message.
        View view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        this.ivTitleBackView = view;
        // Debouncing drops a second click that arrives right after the first, so one burst of taps
        // does not send several commits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View commitView = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
        this.tvCommitView = commitView;
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws; after the first call the views lose their listeners and the
        // binding holds no references to the popup or its views.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.ivTitleBackView.setOnClickListener(null);
        this.ivTitleBackView = null;
        this.tvCommitView.setOnClickListener(null);
        this.tvCommitView = null;
    }
}
