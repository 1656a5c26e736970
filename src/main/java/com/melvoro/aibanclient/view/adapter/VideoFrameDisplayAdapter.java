/*
 * Shows the same one-frame-per-second strip with a plain RecyclerView adapter, moving frame
 * extraction off the UI thread. Each bind submits a task to a seven-thread pool. The task pulls
 * the frame from a shared MediaMetadataRetriever, scales it and posts it back through the
 * Activity's UI thread. There the ImageView's tag must still equal the item's time, otherwise the
 * frame is dropped. Selection is tracked in LAST_SELECTED_VIDEO_FRAME and LAST_SELECTED_VIEW.
 * Binding sets them for a flagged item, and a click moves them and reports the new and previous
 * positions to the listener. setRecyclerView and setOnItemClickListener must be called before
 * binding and clicks, and the Context must be an Activity.
 */
package com.melvoro.aibanclient.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.model.localMedia.VideoFrameInfo;
import com.melvoro.aibanclient.utils.common.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoFrameDisplayAdapter extends RecyclerView.Adapter<VideoFrameDisplayAdapter.VideoFrameHolder> {

    /**
     * Starts at 0 because the generated list preselects its first item.
     */
    public int LAST_SELECTED_VIDEO_FRAME = 0;

    /**
     * Stays null until a selected item is bound; the click handler resets this view's background
     * directly.
     */
    public View LAST_SELECTED_VIEW = null;

    private static final String FLAT_REFRESH_ITEM = "FLAT_REFRESH_ITEM";
    public static final int INDEX_NONE_INFO = 0;

    /**
     * Up to seven extractions run at once, and all of them share the single retriever.
     */
    public ExecutorService mExecutor = Executors.newFixedThreadPool(7);

    private LocalMedia mLocalMedia;

    private MediaMetadataRetriever mediaMetadataRetriever;

    /**
     * Held by reference; the isSelected flags are changed in place on these objects.
     */
    private List<VideoFrameInfo> mVideoFragmeInfos;

    /**
     * Null until the first click, so getSelectedItem returns null before any click.
     */
    public VideoFrameInfo mSelectedItem;

    private Context mContext;

    public RecyclerView mRecyclerView;

    // item 点击事件
    public interface OnItemClickListener {
        /**
         * Receives the clicked position and the previously selected position.
         */
        void onItemClickListener(int position,int lastSelectedPosition);
    }

    private OnItemClickListener onItemClickListener;


    public VideoFrameDisplayAdapter(List<VideoFrameInfo> videoFrameTimeList, LocalMedia localMedia, Context context) {
        mVideoFragmeInfos = videoFrameTimeList;
        mLocalMedia = localMedia;
        mContext = context;
        mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(mLocalMedia.getPath());
    }


    @NonNull
    @Override
    public VideoFrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.d(TAG, "Enter onCreateViewHolder");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_video_frame, null);

        return new VideoFrameHolder(itemView);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        LogUtil.d(TAG, "Enter onAttachedToRecyclerView");
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onBindViewHolder(@NonNull final VideoFrameHolder holder, int position) {
        // Reads mRecyclerView, so setRecyclerView must have been called first.
        LogUtil.d(TAG, "Enter onBindViewHolder ,mRecyclerView.getScrollState() : " + mRecyclerView.getScrollState());

        // Hidden until this item's frame arrives, so a recycled view never shows the previous
        // item's image.
        holder.mFrameImageView.setVisibility(View.GONE);
        VideoFrameInfo videoFrameInfo = mVideoFragmeInfos.get(position);

        changeFrameBackground(holder, videoFrameInfo, position);

        // The Long time stored here is the identity the UI-thread callback checks against.
        holder.mFrameImageView.setTag(videoFrameInfo.pointTime);

        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap originBitmap = mediaMetadataRetriever.getFrameAtTime(videoFrameInfo.pointTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (originBitmap == null) {
                    LogUtil.d(TAG, "getFrameAtTime returned no frame for time : " + videoFrameInfo.pointTime);
                    return;
                }
                // Scales to a fixed 58x115 px and recycles the full-size frame at once, so only
                // the small copy is kept.
                final Bitmap selfFrameBitmap = Bitmap.createScaledBitmap(originBitmap, 58, 115, true);
                originBitmap.recycle();

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // If the holder was rebound in the meantime, the tag differs. For example,
                        // a view rebound from 2,000,000 to 5,000,000 µs ignores the late 2 s
                        // frame.
                        if ((long) holder.mFrameImageView.getTag() == videoFrameInfo.pointTime) {
                            holder.mFrameImageView.setImageBitmap(selfFrameBitmap);
                            holder.mFrameImageView.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        });

        /*
            点击事件
         */
        holder.mConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read at click time, not captured at bind, so it follows moves
                // made after binding.
                mSelectedItem = mVideoFragmeInfos.get(holder.getAdapterPosition());

                /*
                    1、原来选中的位置恢复初始
                 */
                VideoFrameInfo lastSelectedItem = mVideoFragmeInfos.get(LAST_SELECTED_VIDEO_FRAME);
                lastSelectedItem.isSelected = false;
                // The previous item's view is repainted directly instead of through
                // notifyItemChanged.
                LAST_SELECTED_VIEW.setBackground(mContext.getResources().getDrawable(R.drawable.bg_video_preview_line));

                /*
                    2、选中当前item的效果
                 */
                mSelectedItem.isSelected = true;
                holder.mFrameBackground.setBackground(mContext.getResources().getDrawable(R.drawable.bg_video_mask_line));;

                // The previous position is kept for the listener before the selection moves.
                int lastSelectedPosition = LAST_SELECTED_VIDEO_FRAME;
                LAST_SELECTED_VIDEO_FRAME = holder.getAdapterPosition();
                LAST_SELECTED_VIEW = holder.mFrameBackground;

                // onItemClickListener must be set beforehand, since it is called without a null
                // check.
                onItemClickListener.onItemClickListener(holder.getAdapterPosition(),lastSelectedPosition);
            }
        });

    }

    /**
     * Binding a flagged item also records it as the last selection, so a later click knows which
     * view to reset.
     */
    private void changeFrameBackground(@NonNull VideoFrameHolder holder, VideoFrameInfo videoFrameInfo, int position) {
        if (videoFrameInfo.isSelected) {
            LAST_SELECTED_VIDEO_FRAME = position;
            LAST_SELECTED_VIEW = holder.mFrameBackground;
            holder.mFrameBackground.setBackground(mContext.getResources().getDrawable(R.drawable.bg_video_mask_line));
        } else {
            holder.mFrameBackground.setBackground(mContext.getResources().getDrawable(R.drawable.bg_video_preview_line));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mVideoFragmeInfos == null ? 0 : mVideoFragmeInfos.size();
    }

    public VideoFrameInfo getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * 按每秒一帧生成本地视频的帧时间点列表，第一帧默认选中
     */
    public static List<VideoFrameInfo> getVideoFrameTimeList(LocalMedia localMedia) {

        List<VideoFrameInfo> list = new ArrayList<VideoFrameInfo>();

        for (int i = 0; i < localMedia.getDuration() / 1000; i++) {
            VideoFrameInfo info = new VideoFrameInfo();
            // Long arithmetic turns second i into microseconds. For a 2500 ms duration this gives
            // 0 and 1,000,000.
            info.pointTime = i * 1000L * 1000L;

            if (i == 0) {
                info.isSelected = true;
            }

            list.add(info);
        }

        return list;
    }


    public void shutDownLoadThreadPoolNow() {
        if (mExecutor != null) {
            try {
                // shutdownNow drops queued tasks and interrupts running ones, then the retriever
                // is released. Any exception is logged and swallowed, and nothing happens when
                // mExecutor is null.
                mExecutor.shutdownNow();
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                LogUtil.d(TAG, "shutDownLoadThreadPoolNow Exception");
                e.printStackTrace();
            }
        }
    }


    /**
     * Caches the image, the background line and the root view, so binding avoids repeated lookups.
     */
    class VideoFrameHolder extends RecyclerView.ViewHolder {

        //视频帧展示
        public ImageView mFrameImageView;

        //视频帧背景
        public View mFrameBackground;

        //整个 item 视图
        public View mConvertView;

        public VideoFrameHolder(View convertView) {
            super(convertView);

            this.mConvertView = convertView;
            this.mFrameImageView = (ImageView) this.mConvertView.findViewById(R.id.video_frame_iv);
            this.mFrameBackground = this.mConvertView.findViewById(R.id.video_frame_v);
        }
    }

    private static final String TAG = "MelvoRo_" + VideoFrameDisplayAdapter.class.getSimpleName();


    /**
     * Must be called before the first bind, because onBindViewHolder logs this view's scroll
     * state.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }


    public void setOnItemClickListener(VideoFrameDisplayAdapter.OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
