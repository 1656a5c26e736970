/*
 * Sets and clears a friend mark for the given target and user ids, and reports each outcome to the
 * view as a result code plus the raw response string.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.presenters.base.RxPresenter;

public interface RemarkFriendingContract {
    interface View {

        void remarkAsFriendingResult(int code, String response);

        void cancelRemarkAsFriendingResult(int code, String response);
    }

    abstract class Presenter extends RxPresenter {
        @Override
        public void start() {

        }

        public abstract void remarkAsFriending(String targetUserId, String userId);

        public abstract void cancelRemarkAsFriending(String targetUserId, String userId);
    }
}
