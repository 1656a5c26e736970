/*
 * Shows a strip of video frames, one per whole second, by extracting each frame on the binding
 * thread from a MediaMetadataRetriever opened on the media path in the constructor, then handing
 * the bitmap to Glide. getVideoFrameTimeList builds the items and preselects the first one.
 * Selection lives in selectedIndex and selectedItem. onItemClick clears the old item's flag, sets
 * the new one and notifies both positions with a payload. The payload sends onBindViewHolder down
 * a path that repaints only the border line, so a click does not extract frames again.
 */
package com.melvoro.aibanclient.view.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.model.localMedia.VideoFrameInfo;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoFrameAdapter extends BaseQuickAdapter<VideoFrameInfo, BaseViewHolder> {

    /**
     * Starts at 0 to match getVideoFrameTimeList, which flags the first item as selected.
     */
    public int selectedIndex = 0;
    /**
     * Stays null until a click; both getters fill it lazily from selectedIndex.
     */
    public VideoFrameInfo selectedItem;
    public static final int INDEX_NONE_INFO = 0;
    private MediaMetadataRetriever mediaMetadataRetriever;
    private static final String FLAT_REFRESH_ITEM = "FLAT_REFRESH_ITEM";

    public VideoFrameAdapter(LocalMedia localMedia) {
        super(R.layout.item_video_frame);
        mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(localMedia.getPath());
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoFrameInfo item) {

        /*
            帧图片的点击事件交给适配器的子控件点击监听处理
         */
        helper.addOnClickListener(R.id.video_frame_iv);

        ImageView videoFrameIv = helper.getView(R.id.video_frame_iv);

        LogUtil.d(TAG, "Enter convert video_frame_iv getTag 1 : " + videoFrameIv.getTag());

        if (videoFrameIv.getTag() == null) {
            // Records the item's time as a string under the R.id.imageid key, for
            // displayVideoFrame to compare against the item it is drawing.
            videoFrameIv.setTag(R.id.imageid, "" + item.pointTime);
        }

        View frameLine = helper.getView(R.id.video_frame_v);

        // Three border states: a selected item gets the mask line, an unselected view that already
        // holds an image gets a translucent color, and an empty view gets the preview line.
        if (item.isSelected) {
            frameLine.setBackground(mContext.getResources().getDrawable(R.drawable.bg_video_mask_line));
        } else if (videoFrameIv.getDrawable() != null) {
            frameLine.setBackgroundColor(mContext.getResources().getColor(R.color._33000000));
        } else {
            frameLine.setBackground(mContext.getResources().getDrawable(R.drawable.bg_video_preview_line));
        }

        displayVideoFrame(helper, item);
    }

    private void displayVideoFrame(BaseViewHolder helper, VideoFrameInfo item) {
        // The time is in microseconds, and OPTION_CLOSEST_SYNC returns the nearest sync frame; the
        // extraction runs on the caller's thread for every full bind.
        Bitmap frameBitmap = mediaMetadataRetriever.getFrameAtTime(item.pointTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        ImageView videoFrameIv = helper.getView(R.id.video_frame_iv);
        String imageId = (String) videoFrameIv.getTag(R.id.imageid);

        LogUtil.d(TAG, "Enter convert video_frame_iv getTag 2 : " + imageId);
        LogUtil.d(TAG, "Enter convert video_frame_iv item.pointTime : " + item.pointTime);

        // 只有图片控件标记的时间点与当前帧一致时才加载
        if (("" + item.pointTime).equals(imageId)) {
            // Frames come from an in-memory bitmap and are not written to Glide's disk cache.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .useAnimationPool(true);
            Glide.with(mContext).load(frameBitmap).apply(options).into(videoFrameIv);
        }
    }

    /**
     * 供点击事件调用
     *
     * @param position 选中的 item 索引
     */
    public void onItemClick(int position) {

        /*
            数据恢复原样
         */
        VideoFrameInfo lastSelectedItem = getData().get(selectedIndex);
        lastSelectedItem.isSelected = false;
        // The FLAT_REFRESH_ITEM payload makes onBindViewHolder repaint only the line, not reload
        // the frame.
        notifyItemChanged(selectedIndex, FLAT_REFRESH_ITEM);

        /*
            选中当前item的效果
         */
        VideoFrameInfo item = getData().get(position);
        item.isSelected = true;
        notifyItemChanged(position, FLAT_REFRESH_ITEM);

        /*
            赋值
         */
        selectedIndex = position;
        selectedItem = item;
    }

    public Bitmap getSelectedItemAsBitmap() {
        if (selectedItem == null) {
            // Before any click this falls back to index 0, the preselected first frame. A new
            // frame is extracted on every call rather than reused from the list.
            selectedItem = getData().get(selectedIndex);
        }
        return mediaMetadataRetriever.getFrameAtTime(selectedItem.pointTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    public VideoFrameInfo getSelectedItem() {
        if (selectedItem == null) {
            selectedItem = getData().get(selectedIndex);
        }
        return selectedItem;
    }

    public static List<VideoFrameInfo> getVideoFrameTimeList(LocalMedia localMedia) {

        List<VideoFrameInfo> list = new ArrayList<VideoFrameInfo>();

        // Takes the duration as milliseconds and truncates it to whole seconds. For example, 3500
        // gives 3 items at 0, 1,000,000 and 2,000,000 µs, and anything under 1000 gives an empty
        // list.
        for (int i = 0; i < localMedia.getDuration() / 1000; i++) {
            VideoFrameInfo info = new VideoFrameInfo();
            // Long arithmetic converts seconds to the microseconds that getFrameAtTime expects.
            info.pointTime = i * 1000L * 1000L;

            if (i == 0) {
                info.isSelected = true;
            }

            list.add(info);
        }

        return list;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int positions, @NonNull List<Object> payloads) {
        Log.d(TAG, "Enter onBindViewHolder : position " + positions + " ; payloads : " + payloads);
        // With no payload, the base class does a full bind through convert; any payload repaints
        // only the border from the item's isSelected flag.
        if (payloads == null || payloads.size() == 0) {
            super.onBindViewHolder(helper, positions, payloads);
        } else {
            VideoFrameInfo item = getData().get(positions);
            View frameLine = helper.getView(R.id.video_frame_v);

            if (item.isSelected){
                frameLine.setBackground(mContext.getResources().getDrawable(R.drawable.bg_video_mask_line));
            } else{
                // On this path an unselected item always gets the translucent color, whether or
                // not its image has loaded.
                frameLine.setBackgroundColor(mContext.getResources().getColor(R.color._33000000));
            }

        }
    }
}
