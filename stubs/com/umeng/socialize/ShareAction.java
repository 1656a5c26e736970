// Part of the plain stand-in, written for this project, for the Umeng share and sign-in SDK: ShareAction.
// A share is handed to the platform's app (to the system's share sheet where that app is missing)
// as text: the text, titles, descriptions and links; pictures from the app's resources are not
// attached.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private final Activity mActivity;
    private final List<BaseMediaObject> mMedia = new ArrayList<>();
    private String mText;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia.add(media);
        return this;
    }

    public ShareAction withMedias(BaseMediaObject... media) {
        mMedia.addAll(Arrays.asList(media));
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        StringBuilder text = new StringBuilder(mText == null ? "" : mText);
        String subject = null;
        for (BaseMediaObject media : mMedia) {
            String part = media.toText();
            if (part.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
            if (subject == null) {
                subject = media.getTitle();
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        if (subject != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        send.setPackage(mPlatform.getAppPackage());
        Intent intent = send;
        if (send.resolveActivity(mActivity.getPackageManager()) == null) {
            send.setPackage(null);
            intent = Intent.createChooser(send, null);
        }
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        try {
            // onResult is reported as soon as the intent starts, without waiting to hear whether
            // the share went through, unlike Umeng, whose result comes back from the platform;
            // this stub never calls onCancel.
            mActivity.startActivity(intent);
            if (mListener != null) {
                mListener.onResult(mPlatform);
            }
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
        }
    }
}
