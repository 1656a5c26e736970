package com.melvoro.aibanclient.contract.discover;

import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchHobbyTag;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

import java.util.List;

/**=================================================
 * 搜索话题搜索contract
 * ==================================================
 */
public interface SearchHobbyTagContract  {
    interface View {

        void searchHobbyTagCallBack(List<ResponseSearchHobbyTag> responseSearchHobbyTagList ,int pageNum);

    }

    /**
     * start() does nothing here. Searching begins from searchHobbyTag.
     */
    abstract class Presenter extends RxPresenter {

        @Override
        public void start() {
        }
        /**
         * Takes both pageNum and pageSize. The callback receives only the pageNum with the tag
         * list.
         */
        public abstract void searchHobbyTag(String keyWord,int pageNum,int pageSize);
    }
}
