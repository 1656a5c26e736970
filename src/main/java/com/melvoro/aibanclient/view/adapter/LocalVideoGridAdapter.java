/*
 * Shows local media as grid cells with a thumbnail, orientation tags, a duration label and a
 * selection mark, and keeps at most one item selected. convert draws each cell from the item's own
 * selected flag. notifyVideoItemSelectedStatusChange flips flags in the backing list and tracks
 * the selected index in selectedItemPosition, which getSelectedLocalMedia reads back. Taps on the
 * thumbnail and on the selection mark are registered as child clicks for the host's listener to
 * handle.
 */
package com.melvoro.aibanclient.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.config.localMedia.MediaMimeType;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LocalVideoGridAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public static final int INITIAL_SELECTED_POSITION = -1;
    public static final int NULL_RESOURCE = 0;
    /**
     * Index into mData of the selected item, or -1 when nothing is selected. It refers to a
     * position in the current list order.
     */
    public int selectedItemPosition = INITIAL_SELECTED_POSITION;

    public LocalVideoGridAdapter( ) {
        super(R.layout.item_local_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView imageMaskIv = (ImageView) helper.getView(R.id.local_video_mask_iv);
        ImageView portraitIv = (ImageView) helper.getView(R.id.iv_local_video_direction_portrait_tag);
        ImageView landscapeIv = (ImageView) helper.getView(R.id.iv_local_video_direction_landscape_tag);
        // A direction type of 1 shows only the landscape tag, 2 shows only the portrait tag, and
        // any other value leaves both tags visible.
        if( 1 == item.getVideoDirectionType() ){
            portraitIv.setVisibility(View.INVISIBLE);
            landscapeIv.setVisibility(View.VISIBLE);
        }else if( 2 == item.getVideoDirectionType() ){
            portraitIv.setVisibility(View.VISIBLE);
            landscapeIv.setVisibility(View.INVISIBLE);
        }else {
            portraitIv.setVisibility(View.VISIBLE);
            landscapeIv.setVisibility(View.VISIBLE);
        }
        ImageLoaderUtils.displayImage(imageMaskIv,item.getPath());
        ImageView selectedIv = (ImageView) helper.getView(R.id.local_video_selected_iv);

        TextView timeTv = (TextView) helper.getView(R.id.local_video_time_tv);
        // The duration text is always set, but the label is visible only when the item's MIME type
        // equals MediaMimeType.ofVideo(); otherwise it is GONE.
        timeTv.setText(TimeUtil.timeStrToSecond(Long.valueOf(item.getDuration())));
        //视频显示时间
        timeTv.setVisibility(MediaMimeType.ofVideo() == item.getMimeType() ? View.VISIBLE : View.GONE);

        // Selected items get the highlighted background and the confirm icon. Unselected items get
        // the plain background, and NULL_RESOURCE (0) clears the icon image.
        if (item.isSelected()){
            selectedIv.setVisibility(View.VISIBLE);
            selectedIv.setBackgroundResource(R.drawable.bg_local_video_selected);
            selectedIv.setImageResource(R.mipmap.ic_confirm);
        }else {
            selectedIv.setBackgroundResource(R.drawable.bg_local_video_unselected);
            selectedIv.setImageResource(NULL_RESOURCE);
        }

        helper.addOnClickListener(R.id.local_video_mask_iv);
        helper.addOnClickListener(R.id.local_video_selected_iv);

    }

    /**
     * Same toggle as in the music list. A previously selected different row is cleared before the
     * tapped row flips. selectedItemPosition follows the tapped row only if that row ends up
     * selected; otherwise it returns to -1. The whole grid is then refreshed.
     */
    public void notifyVideoItemSelectedStatusChange(int position) {
        if (INITIAL_SELECTED_POSITION != selectedItemPosition && position != selectedItemPosition) {
            //取消上次选中效果
            mData.get(selectedItemPosition).setSelected(false);
        }
        LocalMedia dataBean = mData.get(position);
        dataBean.setSelected(!dataBean.isSelected());

        if (dataBean.isSelected()) {
            selectedItemPosition = position;
        } else {
            selectedItemPosition = INITIAL_SELECTED_POSITION;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when no item is selected.
     */
    public LocalMedia getSelectedLocalMedia() {
        if (selectedItemPosition != INITIAL_SELECTED_POSITION) {
            return mData.get(selectedItemPosition);
        }
        return null;
    }
}
