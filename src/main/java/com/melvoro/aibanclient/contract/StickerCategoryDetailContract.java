package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.StickerBean;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

import java.util.ArrayList;

public interface StickerCategoryDetailContract {
    interface View extends BaseView<StickerCategoryDetailContract.Presenter> {
        void getStickerListSuccess(ArrayList<StickerBean> list);

        void refreshStickerListSuccess(ArrayList<StickerBean> list);

        void refreshStickerListFailed();

        void loadMoreStickerListSuccess(ArrayList<StickerBean> list);

        void loadMoreStickerListFailed();

        void downloadStickerSuccess(StickerBean sticker);

        void downloadStickerFailed(StickerBean sticker);
    }

    /**
     * get and refresh take the categoryId, loadMore takes the page; refresh and loadMore report
     * success and failure separately, while get only has a success callback.
     */
    interface Presenter extends BasePresenter {
        void getCategoryStickerList(int categoryId);

        void refreshStickerList(int categoryId);

        void loadMoreStickerList(int page);

        /**
         * The same StickerBean is handed back in both download callbacks to identify which item
         * finished.
         */
        void downloadSticker(StickerBean sticker);
    }
}
