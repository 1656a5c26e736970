/*
 * Binds author video cover cells with a thumbnail, duration and play count, and lets the caller
 * pause thumbnail loading. While canLoadPicture is false, each bound cell shows only the default
 * cover. tryRefreshAllPicture later rebinds every cell with loading turned back on. The second
 * constructor takes a loadVideoType that hides duration and play count for certain list types.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoAuthorCoverAdapter extends BaseQuickAdapter<UserVideoBean, BaseViewHolder> {
    private boolean canLoadPicture = true;
    /**
     * The one-argument constructor keeps -1, which matches none of the hiding types, so duration
     * and play count stay visible.
     */
    private int loadVideoType = -1;

    public VideoAuthorCoverAdapter(@Nullable List<UserVideoBean> data) {
        super(R.layout.item_video_author_cover, data);
    }
    public VideoAuthorCoverAdapter(@Nullable List<UserVideoBean> data, int loadVideoType) {
        super(R.layout.item_video_author_cover, data);
        this.loadVideoType = loadVideoType;
    }

    public void setCanLoadPicture(boolean canLoadPicture) {
        this.canLoadPicture = canLoadPicture;
    }

    /**
     * A rebind happens only when loading was off, because cells bound while it was on already hold
     * thumbnails. notifyDataSetChanged only schedules the rebind, and the flag is set to true
     * right after, so the rebinds that follow load the real thumbnails.
     */
    public void tryRefreshAllPicture(){
        if(!canLoadPicture){
            notifyDataSetChanged();
        }
        canLoadPicture = true;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserVideoBean item) {
        ImageView ivCover = baseViewHolder.getView(R.id.iv_video_cover);
        if (canLoadPicture) {
            ImageLoaderUtils.displayVideoThumbImage(ivCover,item.getPicturePath(2), R.mipmap.ic_default_video_cover);
        }else{
            ivCover.setImageResource(R.mipmap.ic_default_video_cover);
        }

        TextView tvVideoTime = baseViewHolder.getView(R.id.tv_video_author_time);
        // Visibility is reset before the type check, so that check alone decides whether the view
        // ends up hidden.
        tvVideoTime.setVisibility(View.VISIBLE);
        tvVideoTime.setText(TimeUtil.timeStrToSecond(Long.valueOf(item.duration)));

        TextView tvCountPlay = baseViewHolder.getView(R.id.tv_video_author_scan_count);
        tvCountPlay.setVisibility(View.VISIBLE);
        tvCountPlay.setText(StringUtils.recognizeCountNumber(item.countPlay));

        // these list types hide duration and play count
        if(loadVideoType > 0 && (6 == loadVideoType
                || 5 == loadVideoType
                || 7 == loadVideoType
                || 8 == loadVideoType
                || 10 == loadVideoType
                || 9 == loadVideoType)){
            tvVideoTime.setVisibility(View.GONE);
            tvCountPlay.setVisibility(View.GONE);
        }

        baseViewHolder.addOnClickListener(R.id.iv_video_cover);
    }
}
