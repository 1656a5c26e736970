/*
 * Contract for collecting and uncollecting music and sound. Each presenter call carries the list
 * position, which comes back with the raw BaseHttpResponse so the view can update that row.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.presenters.base.BasePresenter;

/**
 * 收藏音效、音乐
 */
public interface CollectVoiceContract {

    interface View {

        /**
         * 收藏或取消音乐的结果
         * 位置
         */
        void collectVoiceResult(BaseHttpResponse result, int position);
        /**
         * Four presenter calls share these two callbacks, so one result method handles more than
         * one kind of request.
         */
        void cancelCollectMusicResult(BaseHttpResponse result, int position);

    }

    interface Presenter extends BasePresenter {

        /**
         * 收藏音乐
         */
        void collectMusic(String musicId, int position);

        /**
         * 收藏音效
         */
        void collectSound(String soundId, int position);

        /**
         * 取消收藏音乐
         */
        void cancelCollectMusic(String musicId, int position);
        /**
         * 取消收藏音效
         */
        void cancelCollectSound(String soundId, int position);

    }
}
