package com.melvoro.aibanclient.presenters.object_box;

import com.melvoro.aibanclient.contract.StickerCategoryDetailContract;
import com.melvoro.aibanclient.presenters.BackendTestSupport;
import com.melvoro.aibanclient.presenters.StickerCategoryDetailPresenter;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A sticker category pages by 20, the full page its grid waits for before it loads more
 * (ObjectBox marks the downloaded ones, so this runs where its native library loads).
 */
public class StickerCategoryDetailPresenterTest extends BackendTestSupport {

    @Test
    public void categoryPagesByTwenty() throws Exception {
        StringBuilder stickers = new StringBuilder();
        for (int i = 0; i < 25; i++) {
            stickers.append(i == 0 ? "" : ",").append("{\"name\":\"贴纸").append(i).append("\",\"classification\":7}");
        }
        startServer("{\"stickers\":[" + stickers + "]}");
        BackendTestSupport.Calls calls = new BackendTestSupport.Calls();
        StickerCategoryDetailPresenter presenter = new StickerCategoryDetailPresenter(fakeView(calls, StickerCategoryDetailContract.View.class));
        presenter.getCategoryStickerList(7);
        assertEquals(20, ((List<?>) calls.await("getStickerListSuccess")[0]).size());
        presenter.loadMoreStickerList(2);
        assertEquals(5, ((List<?>) calls.await("loadMoreStickerListSuccess")[0]).size());
    }
}
