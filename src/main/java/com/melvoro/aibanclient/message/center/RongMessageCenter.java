/*
 * Counts unread user messages by type and reacts to incoming Rong IM messages. The static listener
 * maps each message's object name to a message type. For a known type it raises that type's count,
 * posts a UserMessageCountUpdateEvent, and shows a notification on the main thread. Unknown object
 * names are logged and nothing else happens. The counts live only in memory in sUnreadCounts,
 * under a lock shared by the listener, getUnreadCount and clearUnreadCount.
 */
package com.melvoro.aibanclient.message.center;

import android.os.Handler;
import android.os.Looper;

import com.melvoro.aibanclient.data.model.bean.message.PushDataMessageBean;
import com.melvoro.aibanclient.data.model.event.UserMessageCountUpdateEvent;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.push.NotificationUtils;
import com.melvoro.aibanclient.utils.push.ResolvePushJumpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 融云消息中心: 按消息类型记录未读数量, 收到消息时发出 UserMessageCountUpdateEvent 并发通知
 */
public class RongMessageCenter {

    private static final String TAG = "MelvoRo_" + RongMessageCenter.class.getSimpleName();

    /**
     * 下标为 UserMessageCountUpdateEvent 的消息类型
     */
    private static final int[] sUnreadCounts = new int[UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_OFFICE_NOTICE + 1];

    /**
     * 下标为 UserMessageCountUpdateEvent 的消息类型, 值为点击通知后的跳转(与推送启动相同, 见 SplashActivity)
     */
    private static final int[] JUMP_TYPES = {0, ResolvePushJumpUtils.JUMP_TO_LIKE_MSG, ResolvePushJumpUtils.JUMP_TO_FANS_MSG,
            ResolvePushJumpUtils.JUMP_TO_COMMENT_MSG, ResolvePushJumpUtils.JUMP_TO_MELVORO_LITTLE_HELP};

    /**
     * Handler bound to the main looper, so posted notifications run on the UI thread whatever
     * thread delivered the message.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private static final RongIMClient.OnReceiveMessageListener sOnReceiveMessageListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            // Type 0 means an unrecognised object name. Such messages skip counting, the event and
            // the notification below.
            int userMessageType = getUserMessageType(message.getObjectName());
            LogUtil.d(TAG, "onReceived objectName : " + message.getObjectName() + " , type : " + userMessageType);
            if (userMessageType > 0) {
                // The listener and the getters may run on different threads, and locking the array
                // makes each increment, read and reset happen as one step.
                synchronized (sUnreadCounts) {
                    sUnreadCounts[userMessageType]++;
                }
                // The event is posted after the count changes, so a subscriber that calls
                // getUnreadCount sees the new value.
                EventBus.getDefault().post(new UserMessageCountUpdateEvent(userMessageType));
                // The notification is optional: if the content cannot be parsed, the count and the
                // event above still stand.
                final PushDataMessageBean pushDataMessageBean = getPushDataMessageBean(message, userMessageType);
                if (pushDataMessageBean != null) {
                    // 通知的图片由Glide加载, 须在主线程发出
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NotificationUtils.sendNotification(pushDataMessageBean);
                        }
                    });
                }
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
        // The object names are compared exactly and are case-sensitive. A name that matches none
        // of them falls through to 0.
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

    /**
     * @return 消息内容(推送内容的json)解析出的通知, 无法解析时为null
     */
    private static PushDataMessageBean getPushDataMessageBean(Message message, int userMessageType) {
        PushDataMessageBean pushDataMessageBean;
        try {
            // The message content is encoded back to bytes and decoded as UTF-8 JSON before Gson
            // maps it. Gson may return null, which is checked below.
            pushDataMessageBean = new Gson().fromJson(new String(message.getContent().encode(), Charset.forName("UTF-8")), PushDataMessageBean.class);
        } catch (JsonParseException e) {
            return null;
        }
        if (pushDataMessageBean != null) {
            // The jump type replaces whatever type the JSON carried. JUMP_TYPES is read at the
            // message-type index, so its order must follow the values of the type constants.
            pushDataMessageBean.type = JUMP_TYPES[userMessageType];
        }
        return pushDataMessageBean;
    }

    /**
     * userMessageType must be from 0 to TYPE_USER_MESSAGE_OFFICE_NOTICE; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getUnreadCount(int userMessageType) {
        synchronized (sUnreadCounts) {
            return sUnreadCounts[userMessageType];
        }
    }

    /**
     * Resets only the given type's count and posts no event, so other screens showing the count
     * are not told of the change.
     */
    public static void clearUnreadCount(int userMessageType) {
        synchronized (sUnreadCounts) {
            sUnreadCounts[userMessageType] = 0;
        }
    }
}
