/*
 * Binds the user's own videos into item_video_user_cover cells and switches the overlays by review
 * status. Pending and approved videos both show play count, duration and publish date, and pending
 * ones also show a waiting label. Rejected videos hide those views and instead show a separate
 * duration label and the rejection reason. The duration and date strings are computed once per
 * item and reused by whichever case runs. Only cover taps are forwarded to the item-child click
 * listener.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 个人视频封面的adapter
 */

public class UserVideoCoverAdapter extends BaseQuickAdapter<UserVideoBean, BaseViewHolder> {

    public UserVideoCoverAdapter(@Nullable List<UserVideoBean> data) {
        super(R.layout.item_video_user_cover, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserVideoBean item) {
        ImageView ivCover = helper.getView(R.id.iv_video_cover);
        TextView tvCountPlay = helper.getView(R.id.tv_scan_count);
        TextView tvVideoTime = helper.getView(R.id.tv_video_time);
        TextView tvTimeAuditFailed = helper.getView(R.id.tv_video_time_audit_failed);
        TextView tvVideoPublishTime = helper.getView(R.id.video_publish_time);
        TextView tvWaitAudit = helper.getView(R.id.tv_wait_audit);
        LinearLayout linearLayout = helper.getView(R.id.ll_audit_failed);
        TextView tvReasonAuditFailed = helper.getView(R.id.tv_reason);

        ImageLoaderUtils.displayImage(ivCover, item.getPicturePath(2), R.mipmap.ic_default_video_cover);
        // The duration is taken as milliseconds and formatted as a time since the epoch, so
        // minutes and seconds fall out directly; for example, 125000 ms becomes "02:05".
        Date duration = new Date(item.duration);
        SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");
        // The formatter uses UTC so the device's offset cannot shift the result. With a zone
        // offset that is not a whole hour, such as +05:30, the minute field would be thirty
        // minutes off.
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String videoTime = durationFormat.format(duration);
        Date time = new Date(item.publishTime);
        // The publish date is formatted in the device's default time zone, so the same instant can
        // show a different day on devices in different zones.
        String publishTime = new SimpleDateFormat("MM/dd").format(time);

        // Each case sets the visibility of every overlay it relies on, so a recycled cell does not
        // keep panels left over from the previous status.
        switch (item.status) {
            case 0:
                //待审核
                tvWaitAudit.setVisibility(View.VISIBLE);
                tvCountPlay.setVisibility(View.VISIBLE);
                tvVideoPublishTime.setVisibility(View.VISIBLE);
                tvVideoPublishTime.setText(publishTime);
                tvVideoTime.setText(videoTime);
                tvVideoTime.setVisibility(View.VISIBLE);
                tvCountPlay.setText(StringUtils.recognizeCountNumber(item.countPlay));
                //审核失败
                linearLayout.setVisibility(View.GONE);
                tvTimeAuditFailed.setVisibility(View.GONE);
                break;
            case 1:
                //审核成功
                tvCountPlay.setVisibility(View.VISIBLE);
                tvVideoPublishTime.setVisibility(View.VISIBLE);
                tvVideoPublishTime.setText(publishTime);
                tvVideoTime.setText(videoTime);
                tvVideoTime.setVisibility(View.VISIBLE);
                tvCountPlay.setText(StringUtils.recognizeCountNumber(item.countPlay));
                //审核失败
                linearLayout.setVisibility(View.GONE);
                tvTimeAuditFailed.setVisibility(View.GONE);
                //待审核
                tvWaitAudit.setVisibility(View.GONE);
                break;
            case 2:
                //审核失败
                tvTimeAuditFailed.setVisibility(View.VISIBLE);
                tvTimeAuditFailed.setText(videoTime);
                linearLayout.setVisibility(View.VISIBLE);
                tvReasonAuditFailed.setText(item.reason);

                //审核成功
                tvVideoPublishTime.setVisibility(View.GONE);
                tvVideoTime.setVisibility(View.GONE);
                tvCountPlay.setVisibility(View.GONE);
                //待审核
                tvWaitAudit.setVisibility(View.GONE);
                break;
        }

        helper.addOnClickListener(R.id.iv_video_cover);
    }
}
