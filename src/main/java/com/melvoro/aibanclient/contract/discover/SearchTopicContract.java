/*
 * Declares topic search. The presenter requests one page of topics matching a keyword, and the
 * view gets the ResponseSearchTopic list with the page number it belongs to.
 */
package com.melvoro.aibanclient.contract.discover;

import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchTopic;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

import java.util.List;

/**=================================================
 * 话题搜索contract
 * ==================================================
 */
public interface SearchTopicContract {

    interface View {

        void searchTopicCallBack(List<ResponseSearchTopic> responseSearchTopics,int pageNum);

    }

    abstract class Presenter extends RxPresenter {

        /**
         * Empty start means the presenter stays idle until searchTopic is called.
         */
        @Override
        public void start() {
        }
        /**
         * Takes both pageNum and pageSize. The callback receives only the pageNum with the
         * topics.
         */
        public abstract void searchTopic(String keyWord,int pageNum, int pageSize);

    }

}
