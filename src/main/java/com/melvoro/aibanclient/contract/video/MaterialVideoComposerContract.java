/*
 * Declares the presenter for building material videos. It downloads a stored material item, trims
 * a video at a given speed between a start and final time, and composes lists of image or video
 * files into an output path. Every result comes back through the listener each call takes, so the
 * View declares no callbacks. start does nothing.
 */
package com.melvoro.aibanclient.contract.video;

import android.content.Context;

import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.util.List;

public interface MaterialVideoComposerContract {

    interface View{

    }

    abstract class Presenter extends RxPresenter {


        public abstract void downLoadMaterialVideoFile(DbDaoItem dbDaoItem, DownLoadManager.DownLoadResultListener listener);

        public abstract void trimVideo(Context context, final String filepath, String outPath, double speed, long startTime,long finalTime, PLVideoSaveListener saveListener);

        public abstract void composeImages(List<String> files, String path, PLVideoSaveListener saveListener, int directionModel);

        public abstract void composeVideos(List<String> files, String path, PLVideoSaveListener saveListener, int directionModel);

        @Override
        public void start() {

        }
    }
}
