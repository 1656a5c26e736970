/*
 * Searches hobby tags by text with an explicit page and page size; the view receives the matching
 * items together with the page number the results belong to.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.source.remote.http.response.ResponseHobbyTagList;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

import java.util.List;

public interface SearchHobbyTagContract {
    interface View {
        void hobbyTagListCallBack(List<ResponseHobbyTagList.Item> dataList, int page);
    }

    abstract class Presenter extends RxPresenter {

        @Override
        public void start() {

        }

        public abstract void searchHobbyTag(String search, int page, int pageSize);
    }
}
