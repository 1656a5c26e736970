/*
 * Passes each request on unchanged and rewrites only the headers of the response that comes back.
 */
package com.melvoro.aibanclient.data.source.remote.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络拦截器: 接口数据随时变化(点赞, 关注, 列表), 响应一律标记为不使用缓存
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "no-cache")
                .build();
    }
}
