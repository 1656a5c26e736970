/*
 * Builds RxJava transformers for use with compose. Three of them set the thread an observable
 * subscribes on and the thread its results arrive on, using SchedulerProvider. handleResult
 * unwraps a server BaseHttpResponse into its data or turns it into an ApiException error, so a
 * request chain can combine it with one of the scheduler helpers.
 */
package com.melvoro.aibanclient.utils.schedulers;

import com.melvoro.aibanclient.data.source.remote.http.exception.ApiException;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * 线程切换与网络返回结果的统一处理
 */
public class RxUtil {

    private static final int CODE_SUCCESS = 200;

    /**
     * io线程请求, 主线程回调
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerIoHelper() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn runs the request on the io pool; observeOn delivers onNext, onError
                // and onComplete on the Android main thread, so subscribers may touch views.
                return upstream.subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui());
            }
        };
    }

    /**
     * 计算线程执行, 主线程回调
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerComputationHelper() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(SchedulerProvider.getInstance().computation())
                        .observeOn(SchedulerProvider.getInstance().ui());
            }
        };
    }

    /**
     * io线程请求, io线程回调
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerIo2IoHelper() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Both the work and the callbacks stay on io threads, so nothing in the chain
                // reaches the main thread.
                return upstream.subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().io());
            }
        };
    }

    /**
     * code 为200时取出data, 否则以服务器的message与code抛出ApiException; 成功但data为空时报错
     */
    public static <T> ObservableTransformer<BaseHttpResponse<T>, T> handleResult() {
        return handleResult(false);
    }

    /**
     * @param allowNullData 为true时, 成功但data为空的结果以空字符串代替
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<BaseHttpResponse<T>, T> handleResult(final boolean allowNullData) {
        return new ObservableTransformer<BaseHttpResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseHttpResponse<T>> upstream) {
                // flatMap turns each response into either a one-item observable of its data or an
                // error observable, which is how the item type changes from BaseHttpResponse<T> to
                // T.
                return upstream.flatMap(new Function<BaseHttpResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseHttpResponse<T> response) {
                        // Any code other than 200 fails the stream with the server's message and
                        // code, whatever the data holds: code 401 gives ApiException(message,
                        // 401).
                        if (response.getCode() != CODE_SUCCESS) {
                            return Observable.error(new ApiException(response.getMessage(), response.getCode()));
                        }
                        if (response.getData() != null) {
                            return createData(response.getData());
                        }
                        if (allowNullData) {
                            // With allowNullData a missing data field is replaced by an empty
                            // String, cast unchecked to T, so the success callback still runs.
                            return createData((T) "");
                        }
                        // A 200 with null data and allowNullData false becomes an ApiException
                        // carrying code 200 and the server's message.
                        return Observable.error(new ApiException(response.getMessage(), response.getCode()));
                    }
                });
            }
        };
    }

    /**
     * 发送一个数据后结束
     */
    public static <T> Observable<T> createData(final T t) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                // Emits the single value and completes; an exception thrown while emitting is
                // passed on as onError instead of escaping subscribe.
                try {
                    emitter.onNext(t);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }
}
