/*
 * Declares requests to subscribe to or cancel a subscription to an object, given its id, a
 * subscriber uuid and a type code. The outcome reaches the view as one int result code.
 */
package com.melvoro.aibanclient.contract.video;

import com.melvoro.aibanclient.presenters.base.RxPresenter;

public interface SubscribeContract {

    int TYPE_SUBSCRIBE_TOPIC = 1;

    int TYPE_SUBSCRIBE_TAG = 2;

    int TYPE_SUBSCRIBE_VOICE = 3;

    /**
     * Result codes 0 to 3 overlap the values of the type codes 1 to 3, so the two sets must not be
     * mixed up.
     */
    int RESULT_SUBSCRIBE_ADD = 0;

    int RESULT_SUBSCRIBE_CANCEL = 1;

    int RESULT_SUBSCRIBE_ADD_FAIL = 2;

    int RESULT_SUBSCRIBE_CANCEL_FAIL = 3;

    public interface View {

        void subscribeObjectResult(int result);
    }

    public abstract class Presenter extends RxPresenter {

        public abstract void subscribeObject(String objectId, String subscriberUuid, int objectClassification);

        public abstract void cancelSubscribeObject(String objectId, String subscriberUuid, int objectClassification);

        @Override
        public void start() {
        }
    }
}
