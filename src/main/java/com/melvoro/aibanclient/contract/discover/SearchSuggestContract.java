/*
 * Declares keyword search suggestions. The presenter fetches one page of suggestions for a
 * keyword, and the view receives the list along with that page number.
 */
package com.melvoro.aibanclient.contract.discover;

import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchSuggest;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

import java.util.List;

/**=================================================
 * 搜索建议contract
 * ==================================================
 */
public interface SearchSuggestContract {
    interface View {

        void searchSuggestCallBack(List<ResponseSearchSuggest> searchSuggestList,int pageNum);

    }

    abstract class Presenter extends RxPresenter {

        /**
         * start is empty, so nothing is fetched until searchSuggest runs.
         */
        @Override
        public void start() {
        }
        /**
         * Takes both pageNum and pageSize. The callback receives only the pageNum with the
         * suggestions.
         */
        public abstract void searchSuggest(String keyWord,int pageNum,int pageSize);

    }
}
