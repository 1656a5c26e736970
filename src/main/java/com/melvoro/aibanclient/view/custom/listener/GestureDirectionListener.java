package com.melvoro.aibanclient.view.custom.listener;

/**
 * 视频页面的手势回调, 值同 DetectGestureRelativeLayout
 */
public class GestureDirectionListener {

    public interface GestureEventView {
        /**
         * @param previewState 0 向右滑, 1 向左滑
         */
        void onPreviewScroll(int previewState);

        /**
         * @param tapType 4 单击, 5 双击
         */
        void onPreviewTap(int tapType);
    }
}
