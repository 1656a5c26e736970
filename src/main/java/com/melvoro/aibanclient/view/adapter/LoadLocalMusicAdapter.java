/*
 * Shows local music entries as rows with a cover, a name, a formatted duration and a check box,
 * and lets at most one entry be checked at a time. convert draws each row from the entry's own
 * checked flag. notifyItemSelectedChange flips those flags in the backing list and records the
 * checked row in mSelectedItemPosition. getCheckedMusicBean reads that index back, so row taps
 * (registered on item_root_view) need to go through notifyItemSelectedChange for the stored index
 * to stay in step with the flags.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.RequestSaveMusicMaterialInfo;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LoadLocalMusicAdapter extends BaseQuickAdapter<RequestSaveMusicMaterialInfo,BaseViewHolder> {
    public static final int INITIAL_SELECTED_POSITION = -1;
    public static final int NULL_RESOURCE = 0;
    /**
     * Index into mData of the checked entry, or -1 when none is checked. It points at a position,
     * not an entry, so it is only meaningful while the list keeps its current order.
     */
    public int mSelectedItemPosition = INITIAL_SELECTED_POSITION;
    public LoadLocalMusicAdapter(@Nullable List<RequestSaveMusicMaterialInfo> data) {
        super(R.layout.item_load_local_music, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RequestSaveMusicMaterialInfo item) {
        ImageView coverIv = (ImageView) helper.getView(R.id.iv_local_music_item_cover);
        TextView nameTv = (TextView) helper.getView(R.id.tv_local_music_item_name);
        TextView durationTv = (TextView) helper.getView(R.id.tv_local_music_item_duration);
        CheckBox checkBox = (CheckBox )helper.getView(R.id.cb_local_music_item);
        ImageLoaderUtils.displayImage(coverIv,"",R.mipmap.ic_default_music_cover);
        nameTv.setText(item.getName());
        // The duration stored on the entry is parsed to a long and passed to TimeUtil for display.
        durationTv.setText(TimeUtil.timeStrToSecond(Long.valueOf(item.getDuration())));
        //设置check框选中状态
        if(item.isChecked()){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        helper.addOnClickListener(R.id.item_root_view);
    }

    /**
     * Single-choice toggle. If a different row was checked, it is unchecked first; then the tapped
     * row flips. Example: with row 2 checked, tapping 5 unchecks 2, checks 5 and stores index 5.
     * Tapping 5 again unchecks it and resets the index to -1. Every row is redrawn afterwards.
     */
    public void notifyItemSelectedChange(int position){
        if (INITIAL_SELECTED_POSITION != mSelectedItemPosition && position != mSelectedItemPosition){
            //取消上次选中效果
            mData.get(mSelectedItemPosition).setChecked(false);
        }
        RequestSaveMusicMaterialInfo dataBean = mData.get(position);
        dataBean.setChecked(!dataBean.isChecked());

        if (dataBean.isChecked()){
            mSelectedItemPosition = position;
        } else {
            mSelectedItemPosition = INITIAL_SELECTED_POSITION;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null while no entry is checked.
     */
    public RequestSaveMusicMaterialInfo getCheckedMusicBean() {
        if (mSelectedItemPosition != INITIAL_SELECTED_POSITION) {
            return mData.get(mSelectedItemPosition);
        }
        return null;
    }
}
