/*
 * Stores a draft record that points at a fresh temp file in the application's ObjectBox store. It
 * then asks VideoEditPresenter to delete both the draft and the file, and checks that the box lost
 * one record and the file is gone. The count is taken after the put, so the check holds however
 * many drafts the box already had.
 */
package com.melvoro.aibanclient.presenters.object_box;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.source.db.object_box.EditVideoDraftDao;
import com.melvoro.aibanclient.presenters.video.VideoEditPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import io.objectbox.Box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Giving up an edit removes its draft record and the cut file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditPresenterTest {

    @Test
    public void givingUpRemovesTheDraftAndItsFile() throws Exception {
        Box<EditVideoDraftDao> box = MelvoRoClientApplication.boxStore.boxFor(EditVideoDraftDao.class);
        File cut = File.createTempFile("cut", ".mp4");
        EditVideoDraftDao draft = new EditVideoDraftDao();
        draft.videoFilePath = cut.getAbsolutePath();
        box.put(draft);
        // The count is taken after the put, so the expected value before - 1 is relative to
        // whatever the store already held.
        long before = box.count();

        VideoEditPresenter presenter = new VideoEditPresenter();
        presenter.deleteEditDraft(draft);
        presenter.deleteEditFile(cut.getAbsolutePath());
        // Polls for up to 500 × 10 ms = 5 seconds and stops as soon as the count changes, leaving
        // time for the deletion to complete.
        for (int i = 0; i < 500 && box.count() == before; i++) {
            Thread.sleep(10);
        }
        assertEquals(before - 1, box.count());
        assertFalse(cut.exists());
    }
}
