/*
 * Computes storage bucket names and HTTP domain prefixes for each kind of media. Each value is
 * derived from an area tag and from HttpConstants.new_ENV_TYPE, which is read on every call. A
 * value of 1 selects dev, 2 selects test, and any other value adds no environment tag. Bucket
 * names put the environment tag after the area, while domains put it before the area as a host
 * prefix. The material buckets and domains take no area.
 */
package com.melvoro.aibanclient.utils.push;

import com.melvoro.aibanclient.base.constants.HttpConstants;

public class QiNiuUtils {

    public static final String BUCKET_VIDEO_BASE = "melvoro-shortvideos";
    public static final String BUCKET_VIDEO_IMAGE_BASE = "melvoro-videoimages";
    public static final String BUCKET_VIDEO_MATERIAL_BASE = "melvoro-videomaterial";
    public static final String BUCKET_AUDIO_MATERIAL_BASE = "melvoro-audiomaterial";

    /**
     * 开发环境拼接
     */
    public static final String AREA_TAG_DEV = "dev";

    /**
     * 测试环境拼接
     */
    public static final String AREA_TAG_CHECK = "test";

    /**
     * 域名拼接默认HTTP路径
     */
    public static final String HTTP_TAG = "http://";

    /**
     * 视频文件的域名路径(使用于空间视频列表封面|缩略图)
     */
    public static final String DOMAIN_VIDEO_PATH_BASE = "shortvideos.cdn.example/"/* + video name key*/;

    /**
     * 视频封面,以及音频背景图
     */
    public static final String DOMAIN_VIDEO_MASK_PATH_BASE = "videoimages.cdn.example/"/* + video mask name key*/;

    /**
     * 视频原素材域名
     */
    public static final String DOMAIN_VIDEO_MATERIAL_PATH_BASE = "videomaterial.cdn.example";

    /**
     * 音频原素材域名
     */
    public static final String DOMAIN_AUDIO_MATERIAL_PATH_BASE = "audiomaterial.cdn.example";

    /**
     * recombinesPicturePath appends these suffixes to a picture path.
     */
    public static final String FLAG_THUMBNAIL_MID = "-mid";

    public static final String FLAG_THUMBNAIL_SMALL = "-small";
    /**
     * These codes choose which suffix recombinesPicturePath appends.
     */
    public static final int TYPE_THUMBNAIL_DEFAULT = 0;
    public static final int TYPE_THUMBNAIL_MID = 1;
    public static final int TYPE_THUMBNAIL_SMALL = 2;

    /**
     * The environment tag goes after the area. For example, "cn" with env 1 gives
     * "melvoro-shortvideos-cn-dev", and with env 0 it gives "melvoro-shortvideos-cn".
     */
    public static String getBucketVideo(final String areaTag) {
        StringBuilder builder = new StringBuilder();
        builder.append(BUCKET_VIDEO_BASE).append("-").append(areaTag);
        if (1 == HttpConstants.new_ENV_TYPE) {
            builder.append("-").append(AREA_TAG_DEV);
        } else if (2 == HttpConstants.new_ENV_TYPE) {
            builder.append("-").append(AREA_TAG_CHECK);
        }
        return builder.toString();
    }

    /**
     * For example, "cn" with env 2 gives "melvoro-videoimages-cn-test".
     */
    public static String getBucketVideoImage(final String areaTag) {
        StringBuilder builder = new StringBuilder();
        builder.append(BUCKET_VIDEO_IMAGE_BASE).append("-").append(areaTag);
        if (1 == HttpConstants.new_ENV_TYPE) {
            builder.append("-").append(AREA_TAG_DEV);
        } else if (2 == HttpConstants.new_ENV_TYPE) {
            builder.append("-").append(AREA_TAG_CHECK);
        }
        return builder.toString();
    }

    public static String getDomainVideoPath(final String areaTag) {
        StringBuilder builder = new StringBuilder();
        builder.append(HTTP_TAG);
        if (1 == HttpConstants.new_ENV_TYPE) {
            builder.append(AREA_TAG_DEV).append("-");
        } else if (2 == HttpConstants.new_ENV_TYPE) {
            builder.append(AREA_TAG_CHECK).append("-");
        }
        builder.append(areaTag).append("-");
        builder.append(DOMAIN_VIDEO_PATH_BASE);
        return builder.toString();
    }

    public static String getDomainVideoMaskPath(final String areaTag) {
        StringBuilder builder = new StringBuilder();
        builder.append(HTTP_TAG);
        if (1 == HttpConstants.new_ENV_TYPE) {
            builder.append(AREA_TAG_DEV).append("-");
        } else if (2 == HttpConstants.new_ENV_TYPE) {
            builder.append(AREA_TAG_CHECK).append("-");
        }
        builder.append(areaTag).append("-");
        builder.append(DOMAIN_VIDEO_MASK_PATH_BASE);
        return builder.toString();
    }

    /**
     * The suffix goes after the whole string, extension included. For example, "x/a.jpg" with type
     * 1 gives "x/a.jpg-mid". Type 0, or any unknown type, returns origin unchanged. A null origin
     * with type 1 becomes "null-mid", because string concatenation turns null into "null".
     */
    public static String recombinesPicturePath(final String origin, final int type) {
        String newPath = origin;
        if (QiNiuUtils.TYPE_THUMBNAIL_MID == type) {
            newPath += QiNiuUtils.FLAG_THUMBNAIL_MID;
        } else if (QiNiuUtils.TYPE_THUMBNAIL_SMALL == type) {
            newPath += QiNiuUtils.FLAG_THUMBNAIL_SMALL;
        }
        return newPath;
    }

    /**
     * This bucket has no area part. For example, env 1 gives "melvoro-videomaterial-dev", and env
     * 0 gives the base name alone.
     */
    public static String getBucketVideoMaterial() {
        StringBuilder builder = new StringBuilder();
        builder.append(BUCKET_VIDEO_MATERIAL_BASE);
        if (1 == HttpConstants.new_ENV_TYPE) {
            builder.append("-").append(AREA_TAG_DEV);
        } else if (2 == HttpConstants.new_ENV_TYPE) {
            builder.append("-").append(AREA_TAG_CHECK);
        }
        return builder.toString();
    }

    public static String getDomainVideoMaterialPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(HTTP_TAG);
        if (1 == HttpConstants.new_ENV_TYPE) {
            builder.append(AREA_TAG_DEV).append("-");
        } else if (2 == HttpConstants.new_ENV_TYPE) {
            builder.append(AREA_TAG_CHECK).append("-");
        }
        builder.append(DOMAIN_VIDEO_MATERIAL_PATH_BASE);
        return builder.toString();
    }

    /**
     * For example, env 2 gives "melvoro-audiomaterial-test".
     */
    public static String getBucketAudioMaterial() {
        StringBuilder builder = new StringBuilder();
        builder.append(BUCKET_AUDIO_MATERIAL_BASE);
        if (1 == HttpConstants.new_ENV_TYPE) {
            builder.append("-").append(AREA_TAG_DEV);
        } else if (2 == HttpConstants.new_ENV_TYPE) {
            builder.append("-").append(AREA_TAG_CHECK);
        }
        return builder.toString();
    }

    public static String getDomainAudioMaterialPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(HTTP_TAG);
        if (1 == HttpConstants.new_ENV_TYPE) {
            builder.append(AREA_TAG_DEV).append("-");
        } else if (2 == HttpConstants.new_ENV_TYPE) {
            builder.append(AREA_TAG_CHECK).append("-");
        }
        builder.append(DOMAIN_AUDIO_MATERIAL_PATH_BASE);
        return builder.toString();
    }
}
