/*
 * Stamps every outgoing request with device, app, token and signature headers, and computes that
 * signature. intercept picks the signer by HTTP method: signGetMethod for GET, signPostMethod for
 * POST, and an empty sign for any other method. Both signers sort parameter names with
 * String.compareTo and join the non-empty values, never the names, with "&". They then append "&"
 * plus a fixed string constant and pass the result to StringUtils.toMD5. The signature is taken
 * from the request as the caller built it, before any header here is added, and the URL and body
 * are forwarded unchanged.
 */
package com.melvoro.aibanclient.data.source.remote.http;

import android.text.TextUtils;

import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class HeaderInterceptor implements Interceptor {

    private static final String TAG = "MelvoRo_" + HeaderInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        LogUtil.d(TAG, "Enter intercept request : " + request);

        String sign = "";

        // Method names are compared case-insensitively; PUT, DELETE and the rest leave sign as the
        // empty string, which is still sent as the sign header.
        if ("post".equalsIgnoreCase(request.method())) {
            sign = signPostMethod(request);
        }

        if ("get".equalsIgnoreCase(request.method())) {
            sign = signGetMethod(request);
        }

        okhttp3.Request newRequest = chain.request().newBuilder()
                .removeHeader("Pragma")
                .removeHeader("Cache-Control")
                .header("X-SEQ", System.currentTimeMillis() + "-android")
                .header("mobileType", "android")
                .header("telDeviceNo", DeviceUtils.getDeviceCode())
                .header("mobileVersion", DeviceUtils.getMobileVersion())
                .header("deviceInfo", DeviceUtils.getDeviceInfo())
                .header("app_version", "1.3.0")
                .header("channel", DeviceUtils.getChannel())
                .header("sign", sign)
                .header("token", SPHelper.getInstance().getAccountToken())
                .build();

        return chain.proceed(newRequest);
    }

    // 请求参数进行字母排序，排序好的值拼在一起做md5计算签名
    public static String signGetMethod(Request request) {
        HttpUrl url = request.url();
        Set<String> queryParameterNames = url.queryParameterNames();
        List<String> parameterNames = new ArrayList<>(queryParameterNames);

        // compareTo orders by UTF-16 code unit, so the sort is case-sensitive and 'Z' sorts before
        // 'a'.
        Collections.sort(parameterNames, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        // Only the first value of each query name is signed, HttpUrl returns it percent-decoded,
        // and a name with an empty or missing value is skipped with no separator; for
        // ?page=1&limit=20&type= the sorted names are limit, page, type and the joined values are
        // "20&1" before the constant.
        StringBuilder signResult = new StringBuilder();

        if (parameterNames.size() > 0) {
            for (int i = 0; i < parameterNames.size(); i++) {
                List<String> urls = url.queryParameterValues(parameterNames.get(i));
                if (urls != null && urls.size() > 0) {
                    String value = urls.get(0);
                    if (!TextUtils.isEmpty(value)) {
                        if (!TextUtils.isEmpty(signResult)) {
                            signResult.append("&");
                        }
                        signResult.append(value);
                    }
                }
            }
        }

        // With no signed values the constant is hashed alone, so every GET without parameters
        // carries the same sign.
        if (TextUtils.isEmpty(signResult)) {
            signResult.append("YOUR_SIGN_SECRET");
        } else {
            signResult.append("&");
            signResult.append("YOUR_SIGN_SECRET");
        }

        String sign = StringUtils.toMD5(signResult.toString());

        LogUtil.d(TAG, "signGetMethod sign value : " + sign);

        return sign;
    }

    public static String signPostMethod(Request request) throws IOException {
        RequestBody requestBody = request.body();

        StringBuilder builder = new StringBuilder();

        // Only a body with a known positive length is read; a length of 0 or -1 (unknown) leaves
        // the builder empty, and the sign becomes the hash of the constant alone.
        if (requestBody.contentLength() > 0) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            String requestStr = buffer.readUtf8();
            buffer.close();
            try {
                // A body that is not a JSON object makes this block throw; the exception is
                // printed and signing goes on with nothing appended.
                JsonObject object = new Gson().fromJson(requestStr, JsonObject.class);

                Set<String> keys = object.keySet();
                Iterator<String> iter = keys.iterator();

                List<String> parameterNames = new ArrayList<>();
                while (iter.hasNext()) {
                    parameterNames.add(iter.next());
                }

                Collections.sort(parameterNames, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }
                });

                if (parameterNames.size() > 0) {
                    for (int i = 0; i < parameterNames.size(); i++) {
                        JsonElement element = object.get(parameterNames.get(i));

                        // toString yields each value's JSON text: strings lose their surrounding
                        // quotes but keep escape sequences, numbers and booleans stay as written,
                        // JSON null is signed as "null", and nested objects or arrays are signed
                        // as compact JSON; {"page":1,"name":"ab"} sorts to name, page and yields
                        // "ab&1".
                        String value = element.toString();

                        if (value.startsWith("\"")) {
                            value = value.substring(1, value.length() - 1);
                        }

                        if (!TextUtils.isEmpty(value)) {
                            if (!TextUtils.isEmpty(builder)) {
                                builder.append("&");
                            }

                            builder.append(value);
                        }


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(builder)) {
            builder.append("YOUR_SIGN_SECRET");
        } else {
            builder.append("&");
            builder.append("YOUR_SIGN_SECRET");
        }

        String sign = StringUtils.toMD5(builder.toString());

        LogUtil.d(TAG, "signPostMethod sign value : " + sign);

        return sign;
    }

    /**
     * Debug helper that logs each entry wrapped in 【】, one log line per entry.
     */
    public static void logList(List<String> parameterNames) {
        for (String val : parameterNames) {
            LogUtil.d(TAG, " 【" + val + "】 ");
        }
    }

}
