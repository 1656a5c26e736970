/*
 * Lists new-follower notifications. Tapping a row opens that follower's profile, and tapping the
 * follow control follows or unfollows them. Rows are loaded by the presenter from getPresenter. A
 * separate RemarkFriendingPresenter, created in initEventAndData and destroyed in onDestroy, sends
 * the follow changes. Its two result callbacks write the returned followed value into every row
 * from that sender and then refresh the whole adapter.
 */
package com.melvoro.aibanclient.view.fragment.message;

import android.view.View;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.RemarkFriendingContract;
import com.melvoro.aibanclient.data.model.bean.message.FansMessageBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.RemarkFriendingPresenter;
import com.melvoro.aibanclient.presenters.base.BaseRecycleViewPresenter;
import com.melvoro.aibanclient.presenters.message.FansMessagePresenter;
import com.melvoro.aibanclient.view.adapter.message.FansMessageAdapter;
import com.melvoro.aibanclient.view.fragment.BaseRecycleViewFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FansMessageFragment extends BaseRecycleViewFragment<FansMessageBean> implements RemarkFriendingContract.View{

    /**
     * Lives from initEventAndData until onDestroy, which destroys it before the base teardown.
     */
    private RemarkFriendingPresenter mRemarkFriendingPresenter;

    @Override
    protected BaseRecycleViewPresenter getPresenter() {
        return new FansMessagePresenter(this);
    }

    @Override
    public BaseQuickAdapter<FansMessageBean, BaseViewHolder> getRecycleAdapter() {
        return new FansMessageAdapter(mList);
    }

    public static FansMessageFragment newInstance() {
        return new FansMessageFragment();
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();

        mRemarkFriendingPresenter = new RemarkFriendingPresenter(this);

        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String userUuid = mList.get(position).getSenderUserUuid();

                startInNewActivity(VideoAuthorHomeFragment.newInstance(userUuid, "translucent_activity"), 1);
            }
        });
        mBaseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The mutual-follow icon and the single-follow text toggle the same follow state.
                switch (view.getId()) {
                    case R.id.iv_mutual_follow:
                    case R.id.tv_single_follow:
                        FansMessageBean fansMessageBean = mList.get(position);
                        // A followed value of 0 sends a follow request, and any nonzero value
                        // sends a cancel. Both calls pass the sender's uuid first and then the
                        // signed-in user's uuid read from SPHelper.
                        if(fansMessageBean.getFollowed() == 0){

                            mRemarkFriendingPresenter.remarkAsFriending(fansMessageBean.getSenderUserUuid(), SPHelper.getInstance().getUserInfo().getUuid());
                        }else{
                            mRemarkFriendingPresenter.cancelRemarkAsFriending(fansMessageBean.getSenderUserUuid(), SPHelper.getInstance().getUserInfo().getUuid());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void remarkAsFriendingResult(int followed, String userUuid) {

        // Every row from that sender is updated, because the same user can appear in several
        // notifications. userUuid must be non-null, or equals is called on null.
        for(FansMessageBean fansMessageBean : mList) {

            if(userUuid.equals(fansMessageBean.getSenderUserUuid())) {

                fansMessageBean.setFollowed(followed);
            }
        }

        // Redraws every row rather than only the positions that changed.
        mBaseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelRemarkAsFriendingResult(int followed, String userUuid) {

        // The same write-back as remarkAsFriendingResult, using the followed value returned for
        // the cancel.
        for(FansMessageBean fansMessageBean : mList) {

            if(userUuid.equals(fansMessageBean.getSenderUserUuid())) {

                fansMessageBean.setFollowed(followed);
            }
        }

        mBaseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // The follow presenter is released before super.onDestroy runs.
        mRemarkFriendingPresenter.destroy();
        super.onDestroy();
    }

    @Override
    protected int getNoDataHintString() {
        return R.string.not_fans_message;
    }

    @Override
    public int getTitleTextId() {
        return R.string.fans_hint;
    }

}
