/*
 * Declares combined search, where the presenter searches all result types for a keyword one page
 * at a time. The view receives the whole response with the page number. The presenter also
 * implements GetVideoListPresenter, so it can be used wherever that presenter type is expected.
 */
package com.melvoro.aibanclient.contract.discover;

import com.melvoro.aibanclient.contract.GetVideoListContract;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchAllType;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

/**=================================================
 * 综合搜索
 * ==================================================
 */
public interface SearchAllTypeContract{
    interface View {

        void searchAllTypeCallBack(ResponseSearchAllType responseSearchAllType,int pageNum);

    }
    abstract class Presenter extends RxPresenter implements GetVideoListContract.GetVideoListPresenter {
        /**
         * Empty, so no search runs until searchAllType is called.
         */
        @Override
        public void start() {
        }
        /**
         * Takes both pageNum and pageSize. The view callback receives only the pageNum.
         */
        public abstract void searchAllType(String keyWord,int pageNum,int pageSize);
    }
}
