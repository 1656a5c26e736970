/*
 * Declares two clean-up calls on the edit presenter: one drops a stored edit draft record and one
 * removes a file by local path.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.source.db.object_box.EditVideoDraftDao;

public interface VideoEditContract {

    interface Presenter {

        void deleteEditDraft(EditVideoDraftDao editVideoDraftDao);

        void deleteEditFile(String currentEditDraftLocalPath);
    }

    /**
     * Empty, so the presenter has no callbacks to report these deletions.
     */
    interface View {
    }
}
