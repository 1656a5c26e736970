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

        void searchHobbyTagCallBack(List<ResponseSearchHobbyTag> responseSearchHobbyTagList ,int _offset);

    }

    /**
     * start() does nothing here. Searching begins from searchHobbyTag.
     */
    abstract class Presenter extends RxPresenter {

        @Override
        public void start() {
        }
        /**
         * Takes both _offset and _next_offset. The callback receives only an _offset with the tag
         * list.
         */
        public abstract void searchHobbyTag(String keyWord,int _offset,int _next_offset);
    }
}
