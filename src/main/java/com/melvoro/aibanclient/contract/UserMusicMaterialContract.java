/*
 * Connects a screen listing a user's uploaded music materials to its presenter. The presenter
 * fetches that list by user id and deletes one item by resource id and list position. Both view
 * callbacks carry a response code beside their data.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

import java.util.List;

public interface UserMusicMaterialContract {

    /**
     * The delete callback gets the raw BaseHttpResponse and code but no position, so the position
     * passed to the presenter is not returned here.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 显示用户发布的数据
         */
        void showMyUploadList(List<ChooseMusicInfoBean> chooseMusicInfoBeanList, int responseCode);

        /**
         * 显示删除结果
         * @param responseBody
         * @param responseCode
         */
        void showDeleteMusicMaterialResult(BaseHttpResponse responseBody,int responseCode);
    }

    interface Presenter extends BasePresenter {

        /**
         * 获取用户所发布的资源
         */
        void getMyUploadList(String userId);

        /**
         * 删除资源
         * @param musicResourceId 音乐资源id
         * @param position 选中的position
         */

        void deleteUploadedMusicMaterial(String musicResourceId,int position);
    }
}
