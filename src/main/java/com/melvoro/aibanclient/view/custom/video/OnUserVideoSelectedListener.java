/*
 * One callback that delivers the UrlVideoItem chosen once video selection finishes.
 */
package com.melvoro.aibanclient.view.custom.video;

import com.melvoro.aibanclient.data.model.localMedia.UrlVideoItem;

public interface OnUserVideoSelectedListener {

    /**
    * @description 视频选择完成后回调
    */
    void onUserVideoSelected(UrlVideoItem videoItem);
}
