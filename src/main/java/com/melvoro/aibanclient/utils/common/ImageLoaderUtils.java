/*
 * Wraps Glide so screens can load a picture into an ImageView with one call per look: blurred,
 * RGB_565, center-cropped with a placeholder, GIF-aware, as a view background, or as a frame taken
 * from a local video. Each method builds its own RequestOptions and then starts a request from
 * either the application context held in MelvoRoClientApplication or, in the overloads that take
 * one, the BaseFragment passed to Glide.with. No state is kept between calls. displayVideoFrame
 * alone skips Glide and reads the frame with MediaMetadataRetriever on a worker thread.
 */
package com.melvoro.aibanclient.utils.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.model.localMedia.VideoFrameInfo;
import com.melvoro.aibanclient.utils.push.QiNiuUtils;
import com.melvoro.aibanclient.view.custom.bitmap_trans.MelvoRoBlurTransformation;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoaderUtils {
    private static final String TAG = "MelvoRo_" + ImageLoaderUtils.class.getSimpleName();

    /**
     * Shows a black placeholder while loading, then the picture center-cropped and passed through
     * MelvoRoBlurTransformation, which also receives both resource ids. The request runs on the
     * application context, so it is not stopped when a screen goes away.
     */
    public static void displayVideoMaskBlurBackground(ImageView imageView, String url, int waitResource, int errorResource) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(R.color._000000)
                .centerCrop()
                // 加载高斯模糊
                .transforms(new MelvoRoBlurTransformation(25, waitResource, errorResource));

        Glide.with(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same blurred load as the overload above, but Glide.with(fragment) ties the request to that
     * fragment's lifecycle instead of the application's.
     */
    public static void displayVideoMaskBlurBackground(BaseFragment fragment, ImageView imageView, String url, int waitResource, int errorResource) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(R.color._000000)
                .centerCrop()
                // 加载高斯模糊
                .transforms(new MelvoRoBlurTransformation(25, waitResource, errorResource));

        Glide.with(fragment)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Like displayVideoMaskBlurBackground but with no placeholder set, so the view is left empty
     * while the blurred result loads.
     */
    public static void displayAuthorAvatarBlurBackgroundIv(ImageView imageView, String url, int waitResource, int errorResource) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .centerCrop()
                // 加载高斯模糊
                .transforms(new MelvoRoBlurTransformation(25, waitResource, errorResource));

        Glide.with(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * In this blur variant the transformation gets only the number 25. The resource id goes to
     * Glide's error() instead, which shows it when the load fails.
     */
    public static void displayAuthorAvatarBlurBackgroundIv(ImageView imageView, String url, @DrawableRes int errorResource) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .centerCrop()
                // 加载高斯模糊
                .transforms(new MelvoRoBlurTransformation(25))
                .error(errorResource);

        Glide.with(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * PREFER_RGB_565 asks Glide to decode into 16-bit pixels without alpha where it can, which
     * takes about half the memory of ARGB_8888. No crop or placeholder is set, so the view's own
     * scaleType decides the fit.
     */
    public static void displayVideoMask(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565);

        Glide.with(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Fragment-bound version of displayVideoMask, so the load follows that fragment's lifecycle.
     */
    public static void displayVideoMask(BaseFragment fragment, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565);

        Glide.with(fragment)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Loads the picture as the view's background, behind whatever the view shows as its own image.
     */
    public static void displayVideoBackground(final ImageView imageView, String url) {
        // A SimpleTarget is not attached to the view the way into(imageView) is. Glide therefore
        // does not clear an earlier request for this view and does not size the image to it; the
        // drawable is only handed over in onResourceReady.
        Glide.with(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                .load(url)
                .apply(new RequestOptions().dontAnimate())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setBackground(resource);
                    }
                });
    }

    /**
     * Picks the decoder from the URL suffix. An exact, case-sensitive ".gif" ending loads an
     * animated GIF without the crop options. Anything else, including null or empty, takes the
     * static path with centerCrop; for example "a.GIF" and "a.gif?x=1" both go static.
     */
    public static void displayImage(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .centerCrop();

        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            Glide.with(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                    .asGif()
                    .load(url)
                    .into(imageView);
        } else {
            Glide.with(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Same GIF-by-suffix split as displayImage(ImageView, String). The resource id is set as
     * Glide's placeholder, drawn while loading and, with no error drawable set, also when the load
     * fails. The GIF branch uses neither the placeholder nor centerCrop.
     */
    public static void displayImage(ImageView imageView, String url, @DrawableRes int errorResource) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .centerCrop()
                .placeholder(errorResource);

        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            Glide.with(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                    .asGif()
                    .load(url)
                    .into(imageView);
        } else {
            Glide.with(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * A null fragment falls back to the application context. url must not be null, because
     * contains() is called on it before anything else.
     */
    public static void displayHeadPortraitImage(BaseFragment fragment, ImageView imageView, String url,  @DrawableRes int errorResource) {
        /** recombine the avatar url */
        if (url.contains(HttpConstants.AVATAR_TAG)) {
            // URLs carrying AVATAR_TAG are rewritten by QiNiuUtils.recombinesPicturePath before
            // loading; all other URLs load unchanged.
            url = QiNiuUtils.recombinesPicturePath(url, 2);
        }

        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .centerCrop()
                .placeholder(errorResource);

        if (fragment == null) {
            Glide.with(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(fragment)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Fragment-bound center-cropped load. Unlike displayHeadPortraitImage, it has no null-fragment
     * fallback, no avatar rewrite and no GIF check.
     */
    public static void displayImage(BaseFragment fragment, ImageView imageView, String url,  @DrawableRes int errorResource) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .centerCrop()
                .placeholder(errorResource);

        Glide.with(fragment)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Thumbnail load that combines center crop, RGB_565 decoding and a placeholder, all on the
     * application context.
     */
    public static void displayVideoThumbImage(ImageView imageView, String url, @DrawableRes int errorResource) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .centerCrop()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(errorResource);

        Glide.with(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Uri overload with animations off and no crop or placeholder.
     */
    public static void displayImage(ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .dontAnimate();

        Glide.with(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    // 在子线程中取出视频帧，再回到主线程显示
    public static void displayVideoFrame(final ImageView imageView, final VideoFrameInfo videoFrameInfo, LocalMedia media, final Context context) {
        // setDataSource runs on the calling thread, so a bad path fails there before any thread
        // starts. context must be an Activity, because it is cast for runOnUiThread.
        final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(media.getPath());

        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    // getFrameAtTime takes microseconds. OPTION_CLOSEST_SYNC returns the sync
                    // frame nearest that time rather than the exact frame, and the result may be
                    // null when no frame can be produced.
                    bitmap = mediaMetadataRetriever.getFrameAtTime(videoFrameInfo.pointTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } finally {
                    try {
                        // Released in finally, so the retriever is freed even when frame
                        // extraction throws; a failure to release is only printed.
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }
}
