/*
 * Holds one lazily built Retrofit instance and hands out API proxies from it. Its OkHttpClient
 * signs and stamps requests, caches responses on disk and uses a CookiesManager cookie jar.
 * getInstance builds everything on first use through the holder class. resetRxService swaps in a
 * fresh client, cache and cookie jar, while proxies created earlier keep the old ones.
 */
package com.melvoro.aibanclient.data.source.remote.http;

import com.melvoro.aibanclient.base.constants.HttpConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxService {

    private Retrofit mRetrofit;

    public static final int TIMEOUT_CONNECTION = 10;
    private static final int TIMEOUT_READ = 20;

    /**
     * Level NONE makes this interceptor write no logs as configured.
     */
    private static final HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
    private static CacheInterceptor cacheInterceptor = new CacheInterceptor();
    private static final HeaderInterceptor headerInterceptor = new HeaderInterceptor();

    private RxService() {
        // Application interceptors run in the order added, so headers are in place before the
        // logging interceptor sees the request; the cache interceptor is a network interceptor, so
        // it runs only for calls that reach the network, not for responses served from the cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(logInterceptor)
                .addNetworkInterceptor(cacheInterceptor)

                .cache(HttpCache.getCache())
                .cookieJar(new CookiesManager())
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)//默认连接超时时间10秒
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)//默认读取超时时间20秒
                .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)//默认写入超时时间20秒
                .retryOnConnectionFailure(true);//失败重连

        OkHttpClient client = builder.build();

        mRetrofit = createRetrofit(new Retrofit.Builder(), client, HttpConstants.BASE_URL);
    }

    /**
     * Class initialization of the holder runs the constructor on the first getInstance call, and
     * the JVM does that once.
     */
    private static class SingleTon {
        private static RxService sInstance = new RxService();

        public static void resetSingleTon() {
            sInstance = new RxService();
        }
    }

    public static RxService getInstance() {
        return SingleTon.sInstance;
    }

    public static void resetRxService() {
        SingleTon.resetSingleTon();
    }

    private Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient client, String baseUrl) {
        return builder.baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T createApi(Class<T> service) {
        return createApi(service, HttpConstants.BASE_URL);
    }

    public <T> T createApi(Class<T> service, String baseUrl) {
        // A base URL other than BASE_URL gets a derived Retrofit sharing the same client and
        // factories; Retrofit requires it to end with "/", and endpoint paths that start with "/"
        // replace any path part it has.
        return (HttpConstants.BASE_URL.equals(baseUrl) ? mRetrofit : mRetrofit.newBuilder().baseUrl(baseUrl).build()).create(service);
    }

}
