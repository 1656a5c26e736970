package com.melvoro.aibanclient.contract.rong_yun;

import com.melvoro.aibanclient.data.source.remote.http.response.ResponseRongToken;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

/**
 * Pairs the screen that receives a RongYun token with the presenter that fetches it.
 */
public interface RongYunLoginContract {

    interface View {

        void callBackRongToken(ResponseRongToken tokenInfo);
    }

    abstract class Presenter extends RxPresenter {

        /**
         * fresh is sent as the request's "fresh" query value, asking for a new token; the token
         * still arrives through callBackRongToken.
         */
        public abstract void getRongToken(boolean fresh);

        public abstract void testCheckOnline();

        @Override
        public void start() {

        }
    }
}
