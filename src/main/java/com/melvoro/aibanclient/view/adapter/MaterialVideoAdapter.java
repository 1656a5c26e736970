/*
 * Shows downloadable material videos as cells with a cover, a duration and either a selection
 * overlay or a download progress frame, all driven by the item's download progress. convert does a
 * full bind, and the progress-dependent parts go through updateViewFrameBackgroundLayout. The
 * onBindViewHolder override lets an Integer payload of UPDATE_DOWNLOAD_PROGRESS rerun only that
 * method. Progress updates can then redraw the frame without reloading the cover image.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.video.MaterialVideoItem;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.melvoro.aibanclient.view.custom.progress.ViewFrameBackgroundLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MaterialVideoAdapter extends BaseQuickAdapter<MaterialVideoItem, BaseViewHolder> {

    /**
     * Payload value that onBindViewHolder treats as "redraw download progress only".
     */
    public static final int UPDATE_DOWNLOAD_PROGRESS = 1;

    public MaterialVideoAdapter() {
        super(R.layout.item_material_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialVideoItem item) {
        ImageView imageMaskIv = (ImageView) helper.getView(R.id.material_video_mask_iv);

        ImageLoaderUtils.displayImage(imageMaskIv, item.getCoverPath());
        ImageView timeIv = (ImageView) helper.getView(R.id.material_video_time_iv);
        float downLoadProgress = item.getDownLoadProgress();
        // The clock icon and the duration text appear only when progress is exactly 1.0, meaning
        // the download has finished.
        timeIv.setVisibility((1.0f == downLoadProgress) ? View.VISIBLE : View.GONE);
        TextView timeTv = (TextView) helper.getView(R.id.material_video_time_tv);
        timeTv.setText(TimeUtil.timeStrToSecond(Long.valueOf(item.getContentDuration())/*时长(单位：毫秒)*/));
        //视频显示时间
        timeTv.setVisibility((1.0f == item.getDownLoadProgress() /*下载完成时才显示秒数*/) ? View.VISIBLE : View.GONE);

        updateViewFrameBackgroundLayout(helper,item);

        helper.addOnClickListener(R.id.material_video_mask_iv);
        helper.addOnClickListener(R.id.material_video_selected_rl);

    }

    /**
     * 更新 下载进度/选中效果
     */
    private void updateViewFrameBackgroundLayout(BaseViewHolder helper, MaterialVideoItem item){
        // Progress strictly between 0 and 1 counts as downloading. For example, 0.4 hides the
        // selection overlay, pads the root by common_px_9 on all sides so the progress frame
        // shows, and passes 0.4 to updateProgress. Values of 0.0 or 1.0 remove the padding and
        // show the overlay instead.
        boolean isDownloading = (1.0f != item.getDownLoadProgress() && 0.0f != item.getDownLoadProgress()/*已下载或者暂无下载任务，不显示下载进度*/);
        //是否显示选中标识
        RelativeLayout selectedRl = helper.getView(R.id.material_video_selected_rl);
        selectedRl.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
        //带进度条的内容层
        ViewFrameBackgroundLayout itemRootLayout = helper.getView(R.id.material_video_root);
        //下载时显示进度
        if ( isDownloading ){
            int padding = (int) mContext.getResources().getDimension(R.dimen.common_px_9);
            itemRootLayout.setPadding(padding,padding,padding,padding);
            itemRootLayout.updateProgress(item.getDownLoadProgress());
        }else{
            itemRootLayout.setPadding(0,0,0,0);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position, @NonNull List<Object> payloads) {
        // With no payload the normal full bind runs. If the first payload is the Integer
        // UPDATE_DOWNLOAD_PROGRESS, only the progress layer is redrawn. Any other payload value or
        // type causes no rebinding at all.
        if (payloads.size() == 0) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object object = payloads.get(0);
            if (object instanceof Integer) {
                Integer updateType = (Integer) object;
                switch (updateType) {
                    case UPDATE_DOWNLOAD_PROGRESS:
                        updateViewFrameBackgroundLayout(holder,getData().get(position));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
