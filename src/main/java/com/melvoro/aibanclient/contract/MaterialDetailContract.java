/*
 * Drives paged lists of the user's video and music material: the get calls fill a list, the
 * loadMore calls add to it, and each delete request hands its list index back with the server
 * response. Video and music run as two parallel sets of calls with the same shape, each with its
 * own view callbacks.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoMaterialBean;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import java.util.List;

public interface MaterialDetailContract {
    interface View extends BaseView<Presenter> {
        void showVideoMaterialList(List<UserVideoMaterialBean> list, int page);

        void showMoreVideoMaterialList(List<UserVideoMaterialBean> list, int page);

        void showMusicMaterialList(List<ChooseMusicInfoBean> list, int page);

        void showMoreMusicMaterialList(List<ChooseMusicInfoBean> list, int page);

        void showDeleteVideoMaterialResult(BaseHttpResponse baseHttpResponse, int index);

        void showDeleteMusicMaterialResult(BaseHttpResponse baseHttpResponse, int index);

        BaseActivity getBaseActivity();
    }

    interface Presenter extends BasePresenter {
        void getVideoMaterialList();

        void getMusicMaterialList();

        void deleteUploadedVideoMaterial(String id, int index);

        void deleteUploadedMusicMaterial(String id, int index);

        /**
         * No page is passed in, so the presenter decides which page comes next; the page that was
         * loaded comes back through showMoreVideoMaterialList or showMoreMusicMaterialList.
         */
        void loadMoreVideoMaterialList();

        void loadMoreMusicMaterialList();
    }
}
