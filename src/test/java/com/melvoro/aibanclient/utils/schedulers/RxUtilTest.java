/*
 * Parses envelope JSON with Gson, wraps each result in a one-item Observable, applies
 * RxUtil.handleResult, and checks what comes out with TestObserver. Neither the server nor the
 * Android runtime is involved. The three cases are code 200 with data, other codes, and a missing
 * data field with and without the allow flag.
 */
package com.melvoro.aibanclient.utils.schedulers;

import com.melvoro.aibanclient.data.source.remote.http.exception.ApiException;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The envelope rules every request rests on: {"code","message","data"}, code 200 is success.
 */
public class RxUtilTest {

    private static Observable<BaseHttpResponse<String>> response(String json) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson parses data as a
        // String inside BaseHttpResponse.
        BaseHttpResponse<String> response = new Gson().fromJson(json, new TypeToken<BaseHttpResponse<String>>() {
        }.getType());
        return Observable.just(response);
    }

    @Test
    public void code200GivesTheData() {
        response("{\"code\":200,\"message\":\"ok\",\"data\":\"123456\"}")
                .compose(RxUtil.<String>handleResult())
                .test()
                .assertValue("123456")
                .assertComplete();
    }

    @Test
    public void otherCodesBecomeApiExceptionWithTheServerMessage() {
        // 401 and 500 are both just "not 200". Each must become an ApiException carrying that
        // code, with the server's message as both getMessage and toString.
        for (int code : new int[]{401, 500}) {
            TestObserver<String> observer = response("{\"code\":" + code + ",\"message\":\"登录已失效\",\"data\":\"x\"}")
                    .compose(RxUtil.<String>handleResult())
                    .test();
            observer.assertNoValues();
            // assertNoValues runs first; if no error was emitted either, get(0) throws and the
            // test fails there.
            Throwable error = observer.errors().get(0);
            assertTrue(error instanceof ApiException);
            assertEquals(code, ((ApiException) error).getCode());
            assertEquals("登录已失效", error.getMessage());
            assertEquals("登录已失效", error.toString());
        }
    }

    @Test
    public void nullDataIsAnErrorUnlessAllowed() {
        // With data absent, Gson leaves it null. handleResult() turns that into an ApiException,
        // while handleResult(true) emits "" and completes. RxJava 2 cannot emit null values.
        String json = "{\"code\":200,\"message\":\"ok\"}";
        response(json).compose(RxUtil.<String>handleResult())
                .test()
                .assertNoValues()
                .assertError(ApiException.class);
        response(json).compose(RxUtil.<String>handleResult(true))
                .test()
                .assertValue("")
                .assertComplete();
    }
}
