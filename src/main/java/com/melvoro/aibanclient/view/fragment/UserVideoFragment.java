/*
 * A plain fragment that loads nothing at setup. Tapping its title opens the local-video loader on
 * top of it, and Back pops it off the stack.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.fragment.publish.LoadLocalVideoFragment;

public class UserVideoFragment extends BaseFragment {

    public static UserVideoFragment newInstance() {
        return new UserVideoFragment();
    }

    @Override
    public int getLayoutResId() {
        return  R.layout.fragment_user_video;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onBackPressedSupport() {
        // Pops this fragment and returns true, so the back press is not passed on.
        pop();
        return true;
    }

    /**
     * Attached by UserVideoFragment_ViewBinding as a debounced click on tv_title.
     */
    @OnClick(R.id.tv_title)
    public void onViewClicked() {
        start(LoadLocalVideoFragment.newInstance());
    }
}
