// Part of the plain stand-in, written for this project, for the Umeng share and sign-in SDK: UMShareAPI.
// Signing in with a platform answers onError, unless the host program registered an account for
// that platform (registerAccount, which only a test or host calls); then it answers with that
// account's profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Platform sign-in; answers come on the main thread, after the call.
 */
public class UMShareAPI {

    private static final Map<SHARE_MEDIA, Map<String, String>> sAccounts = new EnumMap<>(SHARE_MEDIA.class);
    private static UMShareAPI sInstance;

    private final Set<SHARE_MEDIA> mAuthorized = EnumSet.noneOf(SHARE_MEDIA.class);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * For the host program or a test only: the account a sign-in with platform answers with (its
     * profile: uid, name, gender, iconurl, ...); null removes it.
     */
    public static synchronized void registerAccount(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            sAccounts.remove(platform);
        } else {
            sAccounts.put(platform, new HashMap<>(profile));
        }
    }

    private static synchronized Map<String, String> accountOf(SHARE_MEDIA platform) {
        Map<String, String> profile = sAccounts.get(platform);
        return profile == null ? null : new HashMap<>(profile);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Map<String, String> profile = accountOf(platform);
                if (profile == null) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable("没有可用的" + platform + "账号"));
                } else {
                    mAuthorized.add(platform);
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
                }
            }
        });
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return mAuthorized.contains(platform);
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                mAuthorized.remove(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null);
            }
        });
    }

    /**
     * Nothing waits for a result here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
