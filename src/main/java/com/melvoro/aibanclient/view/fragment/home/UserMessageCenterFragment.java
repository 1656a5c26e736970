package com.melvoro.aibanclient.view.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.event.UserMessageCountUpdateEvent;
import com.melvoro.aibanclient.message.center.RongMessageCenter;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.message.CommentMessageFragment;
import com.melvoro.aibanclient.view.fragment.message.FansMessageFragment;
import com.melvoro.aibanclient.view.fragment.message.LikeMessageFragment;
import com.melvoro.aibanclient.view.fragment.message.MelvoRoOfficeMessageFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心: 赞、粉丝、评论 的未读数量, MelvoRo小助手与系统通知, 点击打开对应的消息列表
 */
public class UserMessageCenterFragment extends BaseFragment {

    ImageView ivTitleBack;
    ConstraintLayout topBar;
    TextView tvTitle;
    TextView messagePraiseCountTv;
    TextView messageFriendingCountTv;
    TextView messageCommentCountTv;
    TextView melvoroOfficialManagerContentTv;
    TextView melvoroOfficialManagerTimeTv;
    View melvoroOfficialManagerUnreadV;
    TextView officialNoticeMessageContentTv;
    TextView officialNoticeMessageTimeTv;
    View officialNoticeMessageUnreadV;
    ImageView messagePraiseIv;
    TextView messagePraiseTv;
    ImageView messageFriendingIv;
    TextView messageFriendingTv;
    ImageView messageCommentIv;
    TextView messageCommentTv;
    ConstraintLayout melvoroOfficialManagerCl;
    ConstraintLayout officialNoticeMessageCl;

    public static UserMessageCenterFragment newInstance() {
        return new UserMessageCenterFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_message_center;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        // 作为首页标签显示, 没有返回
        setStatusBarPadding(topBar);
        ivTitleBack.setVisibility(View.GONE);
        tvTitle.setText(R.string.message_center);
        refreshMessageCount();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        refreshMessageCount();
    }

    private void refreshMessageCount() {
        showCount(messagePraiseCountTv, UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_PRAISE);
        showCount(messageFriendingCountTv, UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_FRIENDING);
        showCount(messageCommentCountTv, UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_COMMENT);
        melvoroOfficialManagerUnreadV.setVisibility(RongMessageCenter.getUnreadCount(UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_MELVORO_OFFICE_MANAGER) > 0 ? View.VISIBLE : View.GONE);
        officialNoticeMessageUnreadV.setVisibility(RongMessageCenter.getUnreadCount(UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_OFFICE_NOTICE) > 0 ? View.VISIBLE : View.GONE);
    }

    private void showCount(TextView countTv, int userMessageType) {
        int count = RongMessageCenter.getUnreadCount(userMessageType);
        countTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        countTv.setText(StringUtils.transMessageCountForm(count));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_praise_iv:
            case R.id.message_praise_tv:
            case R.id.message_praise_count_tv:
                openMessageList(UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_PRAISE, LikeMessageFragment.newInstance());
                break;
            case R.id.message_friending_iv:
            case R.id.message_friending_tv:
            case R.id.message_friending_count_tv:
                openMessageList(UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_FRIENDING, FansMessageFragment.newInstance());
                break;
            case R.id.message_comment_iv:
            case R.id.message_comment_tv:
            case R.id.message_comment_count_tv:
                openMessageList(UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_COMMENT, CommentMessageFragment.newInstance());
                break;
            case R.id.melvoro_official_manager_cl:
                openMessageList(UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_MELVORO_OFFICE_MANAGER,
                        MelvoRoOfficeMessageFragment.newInstance(MelvoRoOfficeMessageFragment.MESSAGE_TYPE_MELVORO));
                break;
            case R.id.official_notice_message_cl:
                openMessageList(UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_OFFICE_NOTICE,
                        MelvoRoOfficeMessageFragment.newInstance(MelvoRoOfficeMessageFragment.MESSAGE_TYPE_SYSTEM));
                break;
            default:
                break;
        }
    }

    /**
     * 打开消息列表, 该类消息记为已读
     */
    private void openMessageList(int userMessageType, BaseFragment messageListFragment) {
        RongMessageCenter.clearUnreadCount(userMessageType);
        EventBus.getDefault().post(new UserMessageCountUpdateEvent(userMessageType));
        CarryFragmentActivity.startActivity(mActivity, messageListFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserMessageCountUpdateEvent event) {
        if (tvTitle != null) {
            refreshMessageCount();
        }
    }
}
