/*
 * Shows one of two official message feeds, chosen by a message type passed through the fragment
 * arguments. 5 selects the helper feed and 6 selects system notifications. The type is read before
 * super.initEventAndData, and getPresenter, getRecycleAdapter and getTitleTextId all depend on it.
 * Only rows in the helper feed react to taps. A tap hands that row's push data to
 * ResolvePushJumpUtils when a jump is allowed for its type.
 */
package com.melvoro.aibanclient.view.fragment.message;

import android.os.Bundle;
import android.view.View;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.message.OfficeMessageBean;
import com.melvoro.aibanclient.data.model.bean.message.PushDataMessageBean;
import com.melvoro.aibanclient.presenters.base.BaseRecycleViewPresenter;
import com.melvoro.aibanclient.presenters.message.MelvoRoOfficeMessagePresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.push.ResolvePushJumpUtils;
import com.melvoro.aibanclient.view.adapter.message.MelvoroOfficeMessageAdapter;
import com.melvoro.aibanclient.view.fragment.BaseRecycleViewFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MelvoRoOfficeMessageFragment extends BaseRecycleViewFragment<OfficeMessageBean>{

    public static final int MESSAGE_TYPE_MELVORO = 5;
    public static final int MESSAGE_TYPE_SYSTEM = 6;

    private static final String TAG = "MelvoRoOfficeMessageFragment";

    /**
     * Holds 0 until initEventAndData reads the arguments. getTitleTextId maps 0, and any other
     * value besides 5, to the system notification title.
     */
    private int mMessageType;

    @Override
    public int getTitleTextId() {
        switch (mMessageType){
            case MESSAGE_TYPE_MELVORO:
                return R.string.aian_little_help;
            case MESSAGE_TYPE_SYSTEM:
                return R.string.system_notification;
            default:
                return R.string.system_notification;
        }
    }

    @Override
    protected BaseRecycleViewPresenter getPresenter() {
        // The type goes into the presenter's constructor, so mMessageType must already be set when
        // this is called.
        return new MelvoRoOfficeMessagePresenter(this,mMessageType);
    }

    @Override
    public BaseQuickAdapter<OfficeMessageBean, BaseViewHolder> getRecycleAdapter() {
        // The adapter receives the same type as the presenter.
        return new MelvoroOfficeMessageAdapter(mList,mMessageType);
    }

    public static MelvoRoOfficeMessageFragment newInstance(int messageType) {

        MelvoRoOfficeMessageFragment fragment = new MelvoRoOfficeMessageFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in initEventAndData.
        bundle.putInt("message_type", messageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initEventAndData() {
        // Read before the base setup, so the presenter, adapter and title built from it see the
        // real type. getArguments returns null if the fragment was created without newInstance.
        mMessageType = getArguments().getInt("message_type");
        super.initEventAndData();

        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d(TAG,"点击了消息条目");
                // Taps on system notification rows are ignored.
                if(MESSAGE_TYPE_MELVORO == mMessageType){
                    //执行跳转动作
                    PushDataMessageBean pushDataMessageBean = mList.get(position).getPushDataMessageBean();
                    // A row with no push data, or whose push type isCanJump rejects, does nothing
                    // when tapped.
                    if( pushDataMessageBean!= null) {
                        if(ResolvePushJumpUtils.isCanJump(pushDataMessageBean.type)) {
                            ResolvePushJumpUtils.pushDataJump(mActivity, pushDataMessageBean);
                        }
                    }
                }

            }
        });
    }

    @Override
    protected int getNoDataHintString() {
        return R.string.no_system_message;
    }
}
