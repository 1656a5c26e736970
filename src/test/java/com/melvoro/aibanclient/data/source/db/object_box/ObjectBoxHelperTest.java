/*
 * Checks that ObjectBoxHelper saves drafts through asynchronous transactions and that
 * reverseOrderGetDbDaoAllItem returns them newest first. Each save waits for its TxCallback before
 * the next one starts, which fixes the insertion order. The application's shared boxStore is
 * closed after each test.
 */
package com.melvoro.aibanclient.data.source.db.object_box;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.objectbox.TxCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Needs ObjectBox's native library (x86-64 only); the aarch64 Maven profile leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectBoxHelperTest {

    @After
    public void closeStore() {
        // Releases the application's shared store once the test is done.
        MelvoRoClientApplication.boxStore.close();
    }

    @Test
    public void aSavedDraftIsReadBackNewestFirst() throws Exception {
        for (String path : new String[]{"/drafts/first.mp4", "/drafts/second.mp4"}) {
            EditVideoDraftDao draft = new EditVideoDraftDao();
            draft.videoFilePath = path;
            // One latch per save; txFinished counts it down whether or not an error is passed.
            final CountDownLatch saved = new CountDownLatch(1);
            ObjectBoxHelper.saveDbDaoItem(EditVideoDraftDao.class, draft, new TxCallback<Void>() {
                @Override
                public void txFinished(Void result, Throwable error) {
                    saved.countDown();
                }
            });
            // Waiting here keeps the two saves in order, so second.mp4 really is the later insert,
            // and the 5-second limit fails the test instead of hanging.
            assertTrue(saved.await(5, TimeUnit.SECONDS));
        }

        List<EditVideoDraftDao> drafts = ObjectBoxHelper.reverseOrderGetDbDaoAllItem(EditVideoDraftDao.class);
        assertEquals(2, drafts.size());
        // Newest first means the later save sits at index 0.
        assertEquals("/drafts/second.mp4", drafts.get(0).videoFilePath);
        assertEquals("/drafts/first.mp4", drafts.get(1).videoFilePath);
    }
}
