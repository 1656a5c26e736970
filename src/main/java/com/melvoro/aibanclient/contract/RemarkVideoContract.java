/*
 * Likes or unlikes a video for a user; each request reports back to its own view callback with a
 * result code and the response string.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.presenters.base.RxPresenter;

public interface RemarkVideoContract {
    interface View {

        // 点赞
        void remarkAsLikedResult(int code, String response);

        // 取消点赞
        void cancelRemarkAsLikedResult(int code, String response);
    }

    abstract class Presenter extends RxPresenter {
        @Override
        public void start() {

        }

        public abstract void remarkAsLiked(String videoId, String userId);

        public abstract void cancelRemarkAsLiked(String videoId, String userId);
    }
}
