/*
 * Loads frames from a video path at a given width and height for the view to add one at a time to
 * its scroll view; intervalTask pairs with intervalRun on the view.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

public interface TrimViewContract {
    interface View extends BaseView<Presenter> {
        void addFrameToScrollView(PLVideoFrame frame);

        void intervalRun();
    }

    interface Presenter extends BasePresenter {
        void intervalTask();

        void loadFrame(String videoPath, int width, int height);
    }
}
