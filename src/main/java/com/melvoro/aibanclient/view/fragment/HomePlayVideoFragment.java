/*
 * Supplies the layout for a page holding a RecyclerView bound to homePlayVideoRv; initEventAndData
 * does nothing, so this class gives the list no adapter or data.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.melvoro.aibanclient.R;

public class HomePlayVideoFragment extends BaseFragment {

    private static final String TAG = "MelvoRo_HomePlayVideoFragment";

    @BindView(R.id.home_play_video_rv)
    RecyclerView homePlayVideoRv;

    public static HomePlayVideoFragment newInstance() {
        return new HomePlayVideoFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_play_video;
    }

    @Override
    protected void initEventAndData() {


    }
}
