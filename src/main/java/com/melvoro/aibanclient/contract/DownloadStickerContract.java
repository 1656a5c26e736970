/*
 * Contract for the sticker panel. The presenter loads categories and a paged sticker list,
 * downloads single stickers, and expands or collapses the category list. Each action answers
 * through its own view callback.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.StickerBean;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

import java.util.ArrayList;

public interface DownloadStickerContract {

    interface View extends  BaseView<Presenter>{
        void downloadStickerSuccess(StickerBean sticker);
        /**
         * Success and failure both receive the sticker, so the view can update that item either
         * way.
         */
        void downloadStickerFailed(StickerBean sticker);
        void getStickerListSuccess(ArrayList<StickerBean> stickerList);
        void loadMoreStickerListSuccess(ArrayList<StickerBean> stickerList);

        void getStickerListFailed();
        void loadMoreStickerListFailed();
        void getStickerCategorySuccess(ArrayList<RemoteClassifyData> remoteClassifyDataList);
        void expandAllStickerCategorySuccess(ArrayList<RemoteClassifyData> remoteClassifyDataList);
        void collapseCategorySuccess(ArrayList<RemoteClassifyData> remoteClassifyDataList);


    }

    interface Presenter extends BasePresenter {
        void downloadSticker(StickerBean sticker);
        void getAllSticker();
        /**
         * Unlike getAllSticker, this takes the page number, so the caller keeps count of pages.
         */
        void loadMoreStickerList(int pageNum);
        void getStickerType();
        /**
         * Both take the list the view currently holds and answer through collapseCategorySuccess
         * or expandAllStickerCategorySuccess.
         */
        void collapseCategory(ArrayList<RemoteClassifyData> mCurrentList);
        void expandAllCategory(ArrayList<RemoteClassifyData> mCurrentList);
    }
}
