/*
 * Seeds eight sticker categories of type 4 and asks the presenter for them twice, then checks the
 * second answer against the six-entry limit and expands it to all eight. The second request is
 * awaited as call 2 of getStickerCategorySuccess, so the check sees the state after a repeated
 * refresh.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.DownloadStickerContract;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * More than six sticker categories show five and a "more" tile; expanding shows each category
 * once, however often the categories were refreshed.
 */
public class DownloadStickerPresenterTest extends BackendTestSupport {

    @Test
    @SuppressWarnings("unchecked")
    public void refreshedCategoriesExpandWithoutRepeats() throws Exception {
        StringBuilder classify = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            // Builds eight comma-separated JSON objects; the comma is skipped only for i == 1, so
            // the array has no leading separator.
            classify.append(i == 1 ? "" : ",").append("{\"id\":").append(i).append(",\"type\":4,\"name\":\"类").append(i).append("\"}");
        }
        startServer("{\"classify\":[" + classify + "]}");
        Calls calls = new Calls();
        DownloadStickerPresenter presenter = new DownloadStickerPresenter(fakeView(calls, DownloadStickerContract.View.class));
        presenter.getStickerType();
        calls.await("getStickerCategorySuccess");
        presenter.getStickerType();
        ArrayList<RemoteClassifyData> shown = (ArrayList<RemoteClassifyData>) calls.await("getStickerCategorySuccess", 2)[0];
        assertEquals(6, shown.size());

        presenter.expandAllCategory(shown);
        // 8 is exactly the seeded count, so any category repeated by the two refreshes would push
        // the size above it.
        assertEquals(8, ((ArrayList<RemoteClassifyData>) calls.await("expandAllStickerCategorySuccess")[0]).size());
    }
}
