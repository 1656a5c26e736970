/*
 * Binds FriendingUserVideoListFragment's hint views, list and refresh layout by id, and routes
 * recommend_list_iv clicks to onViewClicked through a debouncing listener. unbind undoes this and
 * may run only once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class FriendingUserVideoListFragment_ViewBinding implements Unbinder {
    private FriendingUserVideoListFragment target;

    private View recommendListView;

    @UiThread
    public FriendingUserVideoListFragment_ViewBinding(final FriendingUserVideoListFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source or the view has another type, and the
        // message names the field.
        target.emptyFriendingListHintIv = Utils.findRequiredViewAsType(source, R.id.empty_friending_list_hint_iv, "field 'emptyFriendingListHintIv'", ImageView.class);
        target.emptyFriendingListHintTv = Utils.findRequiredViewAsType(source, R.id.empty_friending_list_hint_tv, "field 'emptyFriendingListHintTv'", TextView.class);
        target.friendingUserVideoListRv = Utils.findRequiredViewAsType(source, R.id.friending_user_video_list_rv, "field 'friendingUserVideoListRv'", RecyclerView.class);
        target.srl_video_friending_root = Utils.findRequiredViewAsType(source, R.id.srl_video_friending_root, "field 'srl_video_friending_root'", SwipeRefreshLayout.class);
        recommendListView = Utils.findRequiredView(source, R.id.recommend_list_iv, "method 'onViewClicked'");
        // The debouncing listener suppresses clicks that arrive in quick succession before handing
        // the click to the fragment.
        recommendListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendingUserVideoListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and the click listener releases references to the destroyed views.
        target.emptyFriendingListHintIv = null;
        target.emptyFriendingListHintTv = null;
        target.friendingUserVideoListRv = null;
        target.srl_video_friending_root = null;

        recommendListView.setOnClickListener(null);
        recommendListView = null;
    }
}
