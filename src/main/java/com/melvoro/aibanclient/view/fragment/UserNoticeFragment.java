/*
 * Supplies a fragment that only inflates the fragment_user_notice layout; newInstance takes no
 * arguments, and the create and data-setup hooks add nothing of their own.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melvoro.aibanclient.R;

public class UserNoticeFragment extends BaseFragment {
    public static UserNoticeFragment newInstance() {
        return new UserNoticeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initEventAndData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_notice;
    }
}
