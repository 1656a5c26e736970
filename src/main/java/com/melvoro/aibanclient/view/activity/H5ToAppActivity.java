/*
 * Opened with a link URI, it reads a user or video id from the query and asks H5ToAppPresenter to
 * look it up. When the presenter calls showUserInfo or showVideoInfo, it opens the matching
 * fragment in CarryFragmentActivity and finishes.
 */
package com.melvoro.aibanclient.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.H5ToAppContract;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.presenters.H5ToAppPresenter;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;

/**
 * <p>
 * H5跳转App临时页面 Activity
 * </p>
 */


public class H5ToAppActivity extends BaseActivity implements H5ToAppContract.H5toAppView{
    private static final String TAG = "H5ToAppActivity";
    private H5ToAppPresenter mH5ToAppPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_h5_to_app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, which sets the layout.
        Immersive.translucentStatusBar(this, true);
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because the presenter used here is created in initView,
        // which BaseActivity.onCreate calls.
        getFragmentType();
    }

    @Override
    protected void initView() {
        if (mH5ToAppPresenter == null) {
            mH5ToAppPresenter = new H5ToAppPresenter(this);
        }
    }


    /**
     * 读取跳转链接中的参数，两者都为空时关闭页面; otherwise the user, or else the video, is looked up
     */
    private void getFragmentType() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();
        //get the info from link
        String userId = uri.getQueryParameter("userUuid");//用户UUID
        String videoId = uri.getQueryParameter("uuid");//视频UUID

        // A link that carries both ids opens the user, because the user check comes first.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(videoId)) {
            finish();
        } else if (!TextUtils.isEmpty(userId)) {
            mH5ToAppPresenter.queryUserInfo(userId);
        } else {
            mH5ToAppPresenter.queryVideoInfo(videoId);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * The linked user's page and the linked video open as a push of the same kind opens them.
     */
    @Override
    public void showUserInfo(LoginUserBean.UserBean mCallReceiveBean) {
        // Mode 4 sets the fullscreen window flag in CarryFragmentActivity; finishing here removes
        // this page from the back stack.
        CarryFragmentActivity.startActivity(this, VideoAuthorHomeFragment.newInstance(mCallReceiveBean.getUuid(), "translucent_activity"), 4);
        finish();
    }

    @Override
    public void showVideoInfo(UserVideoBean usersVideoBean) {
        // Same pattern for a single video, keyed by its uuid.
        CarryFragmentActivity.startActivity(this, VideoRecyclerViewFragment.newInstanceForSingleVideo(usersVideoBean.uuid), 4);
        finish();
    }
}
