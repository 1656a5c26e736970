// Part of the plain stand-in, written for this project, for the RongCloud IM and push SDK:
// RongIMClient. No IM server can be reached from here: connecting answers through the callback
// with onSuccess and the user id a token was issued for (the backend stand-in issues tokens as
// "<secret>@<user id>"), and with onTokenIncorrect for an empty token or one that names no user.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        NOT_INITIALIZED
    }

    /**
     * The answer to connect, on the main thread.
     */
    public abstract static class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {

        /**
         * left is how many messages are still to come.
         */
        boolean onReceived(Message message, int left);
    }

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static String sAppKey;
    private static OnReceiveMessageListener sOnReceiveMessageListener;

    private RongIMClient() {
    }

    public static void init(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sAppKey == null) {
                    callback.onError(ErrorCode.NOT_INITIALIZED);
                    return;
                }
                String userId = TextUtils.isEmpty(token) ? "" : token.substring(token.lastIndexOf('@') + 1);
                if (userId.isEmpty() || userId.equals(token)) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(userId);
                }
            }
        });
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sOnReceiveMessageListener = listener;
    }
}
