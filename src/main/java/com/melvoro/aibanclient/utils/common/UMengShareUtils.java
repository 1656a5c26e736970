/*
 * Wraps the UMeng social share SDK so callers can send text, local or network images, a web page,
 * music, video, or text with one or two images to a single chosen platform. Every public method
 * builds the SDK media objects from its arguments. It then creates a new ShareAction on the given
 * Activity, sets the platform and the caller's UMShareListener, and calls share(). The outcome
 * reaches the caller only through that listener. The object keeps no state between calls, and
 * getsInstance hands out one shared instance.
 */
package com.melvoro.aibanclient.utils.common;

import android.app.Activity;
import android.text.TextUtils;

import com.melvoro.aibanclient.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

public class UMengShareUtils {

    private static final String TAG = "UMengShareUtils";
    /**
     * Created by the first getsInstance call and reused by every later call.
     */
    private static UMengShareUtils sInstance;

    /**
     * Checks for an instance, then checks again inside the class lock, so two threads arriving
     * together do not both construct one; later calls return the stored object without taking the
     * lock.
     */
    public static UMengShareUtils getsInstance() {
        if (sInstance == null) {
            synchronized (UMengShareUtils.class) {
                if (sInstance == null) {
                    sInstance = new UMengShareUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 分享文字
     *
     * @param activity
     * @param shareType
     * @param text
     * @param umShareListener
     */
    public void shareText(Activity activity,
                          SHARE_MEDIA shareType,
                          String text,
                          UMShareListener umShareListener) {
        // Only text is attached, with no media; the listener receives the result of this one
        // share.
        new ShareAction(activity)
                .setPlatform(shareType)
                .withText(text)
                .setCallback(umShareListener)
                .share();

    }

    /**
     * 分享本地图片
     *
     * @param activity
     * @param shareType
     * @param umShareListener
     * @param localImage
     */
    public void shareImageLocal(Activity activity,
                                SHARE_MEDIA shareType,
                                UMShareListener umShareListener,
                                int localImage) {
        // localImage is an Android resource id; the same resource is loaded a second time as the
        // thumbnail, so the preview and the full image are identical.
        UMImage image = new UMImage(activity, localImage);//资源文件
        UMImage thumb = new UMImage(activity, localImage);
        image.setThumb(thumb);

        new ShareAction(activity)
                .withMedia(image)
                .setPlatform(shareType)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 分享网络图片
     *
     * @param activity
     * @param shareType
     * @param umShareListener
     * @param URL
     */
    public void shareImageNet(Activity activity,
                              SHARE_MEDIA shareType,
                              UMShareListener umShareListener,
                              String URL) {
        // URL is handed to UMImage as a network address and reused for the thumbnail, so the
        // platform shows the same picture in both places.
        UMImage image = new UMImage(activity, URL);
        UMImage thumb = new UMImage(activity, URL);
        image.setThumb(thumb);

        new ShareAction(activity)
                .withMedia(image)
                .setPlatform(shareType)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 分享网页
     *
     * @param activity
     * @param shareType
     * @param umShareListener
     * @param title
     * @param description
     */
    public void shareHtml5(Activity activity,
                           SHARE_MEDIA shareType,
                           UMShareListener umShareListener,
                           String title,
                           String description,
                           String thumbUrl,
                           String shareUrl) {
        // shareUrl is the link the recipient opens; title, description and thumbnail only shape
        // the preview card.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        // A null or empty thumbUrl falls back to a bundled mipmap, so the card always carries a
        // thumbnail image.
        if (!TextUtils.isEmpty(thumbUrl)) {
            web.setThumb(new UMImage(activity, thumbUrl));  //缩略图
        } else {
            web.setThumb(new UMImage(activity, R.mipmap.ic_avater_moren_rect));  //缩略图
        }
        web.setDescription(description);//描述

        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(shareType)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 分享音乐
     *
     * @param activity
     * @param shareType
     * @param umShareListener
     * @param musicUrl
     * @param title
     * @param desc
     * @param thumPic
     */
    public void shareMusic(Activity activity,
                           SHARE_MEDIA shareType,
                           UMShareListener umShareListener,
                           String musicUrl,
                           String title,
                           int thumPic,
                           String desc,
                           String targetUrl
    ) {
        // musicUrl is the audio itself, while targetUrl, set below, is a separate link attached to
        // the share; thumPic is a resource id, not a URL.
        UMusic music = new UMusic(musicUrl);//音乐的网络链接
        music.setTitle(title);
        music.setThumb(new UMImage(activity, thumPic));
        music.setDescription(desc);
        music.setmTargetUrl(targetUrl);

        new ShareAction(activity)
                .withMedia(music)
                .setPlatform(shareType)
                .setCallback(umShareListener)
                .share();

    }

    /**
     * 分享视频
     *
     * @param activity
     * @param shareType
     * @param umShareListener
     * @param videoUrl
     * @param thumPic
     * @param title
     * @param desc
     */
    public void shareVideo(Activity activity,
                           SHARE_MEDIA shareType,
                           UMShareListener umShareListener,
                           String videoUrl,
                           int thumPic,
                           String title,
                           String desc
    ) {
        // videoUrl is a network link, while the thumbnail comes from the resource id thumPic.
        UMVideo video = new UMVideo(videoUrl);
        video.setThumb(new UMImage(activity, thumPic));
        video.setTitle(title);
        video.setDescription(desc);
        new ShareAction(activity)
                .withMedia(video)
                .setPlatform(shareType)
                .setCallback(umShareListener)
                .share();

    }

    /**
     * 分享图文
     *
     * @param activity
     * @param shareType
     * @param umShareListener
     * @param imgId
     * @param thumPicId
     * @param text
     */
    public void shareTextAndImage(Activity activity,
                                  SHARE_MEDIA shareType,
                                  UMShareListener umShareListener,
                                  int imgId,
                                  int thumPicId,
                                  String text) {
        // imgId gives the shared picture and thumPicId its preview, and the two may differ; the
        // text goes out in the same share as the image.
        UMImage image = new UMImage(activity, imgId);//资源文件
        UMImage thumb = new UMImage(activity, thumPicId);
        image.setThumb(thumb);

        new ShareAction(activity)
                .withText(text)
                .withMedia(image)
                .setPlatform(shareType)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 分享多图
     *
     * @param activity
     * @param shareType
     * @param umShareListener
     * @param text
     * @param imgId
     * @param thumPicId
     */
    public void shareMulImage(Activity activity,
                              SHARE_MEDIA shareType,
                              UMShareListener umShareListener,
                              String text,
                              int imgId,
                              int thumPicId) {
        // Two images are sent together: the first from imgId with a thumPicId preview, the second
        // built from thumPicId for both picture and preview.
        UMImage image = new UMImage(activity, imgId);//资源文件
        UMImage thumb = new UMImage(activity, thumPicId);
        image.setThumb(thumb);

        UMImage image2 = new UMImage(activity, thumPicId);//资源文件
        UMImage thumb2 = new UMImage(activity, thumPicId);
        image2.setThumb(thumb2);

        // withMedias receives both images as varargs in this order, alongside the text.
        new ShareAction(activity)
                .withText(text)
                .withMedias(image, image2)
                .setPlatform(shareType)
                .setCallback(umShareListener)
                .share();
    }
}
