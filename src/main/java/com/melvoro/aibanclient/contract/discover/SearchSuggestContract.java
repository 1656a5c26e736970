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

        void searchSuggestCallBack(List<ResponseSearchSuggest> searchSuggestList,int _offset);

    }

    /**
     * start() does nothing here. Searching begins from searchSuggest.
     */
    abstract class Presenter extends RxPresenter {

        @Override
        public void start() {
        }
        /**
         * Takes both _offset and _next_offset. The callback receives only an _offset with the
         * suggestions.
         */
        public abstract void searchSuggest(String keyWord,int _offset,int _next_offset);

    }
}
