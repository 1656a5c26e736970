/*
 * Lists received likes. Tapping the liker's avatar or name opens that user's profile. Tapping
 * elsewhere on the row opens the liked video in a single-video player. Rows come from
 * LikeMessagePresenter through the base recycler fragment. Both listeners read the bean at the
 * clicked position in mList, the list the adapter was built on.
 */
package com.melvoro.aibanclient.view.fragment.message;

import android.view.View;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.message.LikeMessageBean;
import com.melvoro.aibanclient.presenters.base.BaseRecycleViewPresenter;
import com.melvoro.aibanclient.presenters.message.LikeMessagePresenter;
import com.melvoro.aibanclient.view.adapter.message.LikeMessageAdapter;
import com.melvoro.aibanclient.view.fragment.BaseRecycleViewFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LikeMessageFragment extends BaseRecycleViewFragment<LikeMessageBean> {

    @Override
    protected BaseRecycleViewPresenter getPresenter() {
        return new LikeMessagePresenter(this);
    }

    @Override
    public BaseQuickAdapter<LikeMessageBean, BaseViewHolder> getRecycleAdapter() {
        return new LikeMessageAdapter(mList);
    }

    public static LikeMessageFragment newInstance() {
        return new LikeMessageFragment();
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        mBaseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only these two child ids open the profile; a click on any other child view does
                // nothing here.
                switch (view.getId()) {
                    case R.id.iv_like_user_icon:
                    case R.id.tv_like_user_name:
                        LikeMessageBean likeMessageBean = mList.get(position);
                        startInNewActivity(VideoAuthorHomeFragment.newInstance(likeMessageBean.getSenderUserUuid(), "translucent_activity"), 1);
                        break;
                }
            }
        });
        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LikeMessageBean likeMessageBean = mList.get(position);
                // The video uuid is passed straight to the single-video player fragment, with the
                // same launch argument, 4, that the comment screen uses for videos.
                startInNewActivity(VideoRecyclerViewFragment.newInstanceForSingleVideo(likeMessageBean.getVideoUuid()),4);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getNoDataHintString() {
        return R.string.not_like_message;
    }

    @Override
    public int getTitleTextId() {
        return R.string.received_praise;
    }
}
