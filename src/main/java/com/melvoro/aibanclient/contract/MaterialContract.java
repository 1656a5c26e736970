/*
 * Lets the material screen ask for the user's uploaded video and music material and delete a video
 * item, with every result returned through a view callback rather than a return value.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoMaterialBean;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import java.util.List;

public interface MaterialContract {
    interface View extends BaseView {
        void showUploadedVideoMaterial(List<UserVideoMaterialBean> uploadedVideoMaterialMetadata);

        void showUploadedMusicMaterial(List<ChooseMusicInfoBean> uploadedMusicMaterialMetadata);

        BaseActivity getBaseActivity();

        void showDeleteVideoMaterialResult(BaseHttpResponse baseHttpResponse, int index);
    }

    interface Presenter extends BasePresenter {
        void getUploadedVideoMaterial();

        void getUploadedMusicMaterial();

        /**
         * The index is not needed to identify the item on the server; it reappears in
         * showDeleteVideoMaterialResult, so the view can match the response to the row being
         * removed.
         */
        void deleteUploadedVideoMaterial(String id, int index);
    }
}
