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
      * One presenter covers both views. isFFTranscode is the only option given when cancelling.
      */
     interface Presenter extends BasePresenter {

         /**
          * 视频转码
          *
          * @param hwCodeEnabled   是否启用硬件编码
          * @param useFFTranscode  是否使用FF转码
          * @param localMedia      转码视频的视频信息
          */
         void doVideoTransCode(boolean hwCodeEnabled, boolean useFFTranscode, LocalMedia localMedia);
         /**
          * 取消转码
          *
          * @param isFFTranscode
          */
         void cancelTransCode(boolean isFFTranscode);
    }

}
