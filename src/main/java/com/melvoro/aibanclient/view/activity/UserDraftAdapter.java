/*
 * Binds saved video drafts (EditVideoDraftDao) to rows of item_video_user_draft. Each row shows a
 * cover loaded from the video file path, the formatted duration, the first-save date as MM/dd, and
 * a delete overlay shown only while the draft's isShowDelete flag is true. Clicks on the overlay
 * and the delete icon are registered as child clicks, so the owner handles them through the
 * adapter's item-child click listener.
 */
package com.melvoro.aibanclient.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.source.db.object_box.EditVideoDraftDao;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserDraftAdapter extends BaseQuickAdapter<EditVideoDraftDao, BaseViewHolder>
{
    public UserDraftAdapter()
    {
        super(R.layout.item_video_user_draft);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditVideoDraftDao item)
    {
        //发布时间
        TextView tvPublishTime = helper.getView(R.id.tv_user_draft_publish_time);
        //视频时长
        TextView tvVideoTime = helper.getView(R.id.tv_user_draft_video_time);
        ImageView imageView = helper.getView(R.id.iv_user_draft_video_cover);
        ImageLoaderUtils.displayImage(imageView, item.videoFilePath, R.mipmap.ic_default_video_cover);
        //设置视频时长
        tvVideoTime.setText(TimeUtil.timeStrToSecond(item.mDuration));
        //设置第一次保存草稿的时间
        tvPublishTime.setText(TimeUtil.getDateTime(item.firstVideoSaveTime, "MM/dd"));
        // The overlay and delete icon follow the same flag, so changing isShowDelete and
        // refreshing the row shows or hides both together.
        helper.setVisible(R.id.view_cover, item.isShowDelete)
                .setVisible(R.id.iv_video_draft_delete, item.isShowDelete);

        helper.addOnClickListener(R.id.view_cover);
        helper.addOnClickListener(R.id.iv_video_draft_delete);
    }
}
