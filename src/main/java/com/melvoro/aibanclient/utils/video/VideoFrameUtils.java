/*
 * Extracts still frames from videos in two independent ways. loadVideoScreenshot has Glide decode
 * the frame closest to a time in microseconds and show it asynchronously in an ImageView.
 * loadVideoFrame decodes the nearest sync frame synchronously with MediaMetadataRetriever and
 * returns the Bitmap, or null on failure. The two methods share no state.
 */
package com.melvoro.aibanclient.utils.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

public class VideoFrameUtils {

    /**
     * The return values of the option calls below are ignored; each call changes requestOptions
     * itself.
     */
    @SuppressLint("CheckResult")
    public static void loadVideoScreenshot(Context context, String uri, ImageView imageView, long frameTimeMicros) {
        // The time is in microseconds, so a frame at 2 seconds is requested as 2,000,000.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        // OPTION_CLOSEST decodes the frame nearest the exact time, not just the nearest keyframe,
        // which is slower but precise.
        requestOptions.set(VideoDecoder.FRAME_OPTION,
                MediaMetadataRetriever.OPTION_CLOSEST);
        // An identity transformation: it returns the decoded bitmap unchanged and only contributes
        // its own part of the cache key.
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // Every instance feeds the same bytes, the package name plus a fixed suffix,
                    // into the cache key.
                    messageDigest.update(
                            (MelvoRoClientApplication.mMelvoRoClientApplicationContext.getPackageName() + "RotateTransform")
                                    .getBytes("utf-8"));
                } catch (Exception e) {
                    // If encoding fails, the error is printed and the key gets no contribution
                    // from this transformation.
                    e.printStackTrace();
                }
            }
        });
        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }

    public static Bitmap loadVideoFrame(String url, long timeUs) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(url);
            // OPTION_CLOSEST_SYNC takes the nearest sync frame, which can lie away from timeUs;
            // the call may also return null.
            bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release runs even when setDataSource throws; the retriever is null only if its
            // constructor failed.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }



}
