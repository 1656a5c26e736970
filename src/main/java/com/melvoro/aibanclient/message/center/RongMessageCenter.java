package com.melvoro.aibanclient.message.center;

import com.melvoro.aibanclient.data.model.event.UserMessageCountUpdateEvent;
import com.melvoro.aibanclient.utils.common.LogUtil;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 融云消息中心: 按消息类型记录未读数量, 收到消息时发出 UserMessageCountUpdateEvent
 */
public class RongMessageCenter {

    private static final String TAG = "MelvoRo_" + RongMessageCenter.class.getSimpleName();

    /**
     * 下标为 UserMessageCountUpdateEvent 的消息类型
     */
    private static final int[] sUnreadCounts = new int[UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_OFFICE_NOTICE + 1];

    private static final RongIMClient.OnReceiveMessageListener sOnReceiveMessageListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            int userMessageType = getUserMessageType(message.getObjectName());
            LogUtil.d(TAG, "onReceived objectName : " + message.getObjectName() + " , type : " + userMessageType);
            if (userMessageType > 0) {
                synchronized (sUnreadCounts) {
                    sUnreadCounts[userMessageType]++;
                }
                EventBus.getDefault().post(new UserMessageCountUpdateEvent(userMessageType));
            }
            return false;
        }
    };

    private RongMessageCenter() {
    }

    public static RongIMClient.OnReceiveMessageListener getOnReceiveMessageListener() {
        return sOnReceiveMessageListener;
    }

    /**
     * 消息类型与推送相同(见 SplashActivity): 小助手、评论、关注、点赞
     *
     * @return UserMessageCountUpdateEvent 的消息类型, 其他消息为0
     */
    private static int getUserMessageType(String objectName) {
        if ("RC:ML:Interaction:Liked".equals(objectName)) {
            return UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_PRAISE;
        } else if ("RC:ML:Interaction:Followed".equals(objectName)) {
            return UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_FRIENDING;
        } else if ("RC:ML:Interaction:Comment".equals(objectName)) {
            return UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_COMMENT;
        } else if ("RC:ML:officialManager".equals(objectName)) {
            return UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_MELVORO_OFFICE_MANAGER;
        }
        return 0;
    }

    public static int getUnreadCount(int userMessageType) {
        synchronized (sUnreadCounts) {
            return sUnreadCounts[userMessageType];
        }
    }

    public static void clearUnreadCount(int userMessageType) {
        synchronized (sUnreadCounts) {
            sUnreadCounts[userMessageType] = 0;
        }
    }
}
