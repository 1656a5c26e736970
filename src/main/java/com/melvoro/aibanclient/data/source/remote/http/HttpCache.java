/*
 * Builds the OkHttp disk cache that RxService installs, rooted at data/HttpCache under the app's
 * cache directory and capped at 52,428,800 bytes.
 */
package com.melvoro.aibanclient.data.source.remote.http;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;

import java.io.File;

import okhttp3.Cache;

public class HttpCache {

    //http缓存文件目录大小:50M
    private static final int HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 50 * 1024 * 1024;

    /**
     * Returns a new Cache object on each call; the application context must already be set.
     */
    public static Cache getCache() {
        // 设置OkHttpClient缓存,记录缓存数据
        File httpCacheDirectory = new File(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getCacheDir().getAbsolutePath(), "data/HttpCache");
        return new Cache(httpCacheDirectory, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE);
    }

}
