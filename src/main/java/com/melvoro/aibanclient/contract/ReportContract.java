/*
 * Sends a comment or video report as a key-value map; the view has only comment success and
 * failure callbacks, and this Presenter does not extend BasePresenter.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import java.util.HashMap;

public interface ReportContract {
    interface View extends BaseView<Presenter> {
        void reportCommentSuccess();

        void reportCommentFailed();

        BaseActivity getBaseActivity();
    }

    interface Presenter {
        void reportComment(HashMap<String, Object> map);

        void reportVideo(HashMap<String, Object> map);
    }
}
