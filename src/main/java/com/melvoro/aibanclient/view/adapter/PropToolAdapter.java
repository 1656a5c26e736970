/*
 * Shows prop tools as rounded thumbnails with a selection border and a download state indicator.
 * downLoadStatus chooses what is shown. Status 2 runs an endless spinning indicator, status 3
 * shows the download tag icon, and any other value shows neither. The spinner's ObjectAnimator is
 * kept in the indicator view's tag, so later binds of the same recycled view reuse or cancel it
 * through cancelRotation instead of creating another animator.
 */
package com.melvoro.aibanclient.view.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.prop_tool.PropToolItem;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class PropToolAdapter extends BaseQuickAdapter<PropToolItem, BaseViewHolder> {

    public PropToolAdapter() {
        super(R.layout.item_prop_tool);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropToolItem item) {
        helper.addOnClickListener(R.id.prop_tool_cover_iv);
        RoundedImageView imageMaskIv = helper.getView(R.id.prop_tool_cover_iv);
        ImageView downloadingAnimIv = helper.getView(R.id.prop_tool_downloading_anim_iv_iv);
        ImageView clearIv = helper.getView(R.id.prop_tool_download_tag_iv);

        // A positive local resource id takes precedence; otherwise the picture is loaded by
        // ImageLoaderUtils.
        if (item.getResId() > 0) {
            imageMaskIv.setImageResource(item.getResId());
        } else {
            ImageLoaderUtils.displayImage(imageMaskIv, item.picture);
        }
        //选中效果
        if (item.isSelected) {
            imageMaskIv.setBorderColor(mContext.getResources().getColor(R.color._FA628F));
        } else {
            imageMaskIv.setBorderColor(mContext.getResources().getColor(R.color.transparent));
        }
        //动画
        if (2 == item.downLoadStatus) {
            downloadingAnimIv.setVisibility(View.VISIBLE);
            clearIv.setVisibility(View.GONE);
            Object tag = downloadingAnimIv.getTag();
            ObjectAnimator rotation;
            if (tag instanceof ObjectAnimator) {
                rotation = (ObjectAnimator) tag;
            } else {
                rotation = ObjectAnimator.ofPropertyValuesHolder(downloadingAnimIv, PropertyValuesHolder.ofFloat("Rotation", 0f, 360f));
                rotation.setInterpolator(new LinearInterpolator());
                rotation.setDuration(3000);
                rotation.setRepeatMode(ValueAnimator.RESTART);
                rotation.setRepeatCount(ValueAnimator.INFINITE);
                downloadingAnimIv.setTag(rotation);
            }
            if (!rotation.isStarted()) {
                rotation.start();
            }
        } else if (3 == item.downLoadStatus) {
            // Both a view Animation, if one is attached, and the cached rotation animator are
            // cancelled. This stops the hidden indicator from spinning on.
            downloadingAnimIv.setVisibility(View.GONE);
            Animation animation = downloadingAnimIv.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            cancelRotation(downloadingAnimIv);
            clearIv.setVisibility(View.VISIBLE);
        } else {
            downloadingAnimIv.setVisibility(View.GONE);
            cancelRotation(downloadingAnimIv);
            clearIv.setVisibility(View.GONE);
        }
    }

    /**
     * The tag holds the animator only if a status 2 bind has happened on this view, so views that
     * never spun are left alone.
     */
    private static void cancelRotation(ImageView view) {
        Object tag = view.getTag();
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
        }
    }
}
