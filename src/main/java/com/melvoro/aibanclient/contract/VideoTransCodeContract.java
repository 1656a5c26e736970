package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.mellelio.sffmpegandroidtranscoder.Transcoder;

public interface VideoTransCodeContract {

    /**
     * Extends PLVideoSaveListener, so progress and completion arrive through that listener. These
     * two methods report only whether transcoding started.
     */
    interface View extends PLVideoSaveListener {
         //转码开始回调
         void startVideoTransCodeCallback();

          //转码失败回调
          void failToStartVideoTransCodeCallback(String errorMessage);
    }

    /**
     * The same split for the Transcoder path, with progress coming through
     * Transcoder.OnProgressListener.
     */
    interface FFView extends Transcoder.OnProgressListener {
        //FF转码开始回调
        void FFstartVideoTransCodeCallback();

        //FF转码失败回调
        void FFfailToStartVideoTransCodeCallback(String errorMessage);
    }


     /**
      * One presenter covers both views. forceExit is the only option given when cancelling.
      */
     interface Presenter extends BasePresenter {

         /**
          * 视频转码
          *
          * @param isFastTransCode 是否快速移植
          * @param selectedSource  是否选择原声
          * @param localMedia      转码视频的视频信息
          */
         void doVideoTransCode(boolean isFastTransCode, boolean selectedSource, LocalMedia localMedia);
         /**
          * 取消转码
          *
          * @param forceExit
          */
         void cancelTransCode(boolean forceExit);
    }

}
