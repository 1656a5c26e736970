/*
 * Shows location choices in which exactly one row is marked selected. Row 0 is a fixed "no
 * location" entry, and row 1 shows a short address. convert chooses the row's text from its
 * adapter position and its check mark from the bean's isSelected flag. onItemClick moves that flag
 * between beans and keeps selectedIndex and selectedItem up to date. Whenever a deselection leaves
 * nothing chosen, it falls back to row 0.
 */
package com.melvoro.aibanclient.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.LocationPoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LocationInfoAdapter extends BaseQuickAdapter<LocationPoiInfo, BaseViewHolder> {
    /**
     * 不显示地址信息选中
     */
    public static final int INDEX_NONE_INFO = 0;
    /**
     * 选择短地址选中
     */
    public static final int INDEX_SHORT_ADDRESS = 1;
    public LocationPoiInfo selectedItem;
    /**
     * Starts at row 0 rather than -1, because the "no location" row serves as the default choice.
     */
    public int selectedIndex = INDEX_NONE_INFO;

    public LocationInfoAdapter() {
        super(R.layout.item_localtion_poi_info);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LocationPoiInfo bean) {
        TextView shortAddressTv = baseViewHolder.getView(R.id.location_poi_short_tv);//地址短描述
        TextView detailAddressTv = baseViewHolder.getView(R.id.location_poi_detail_tv);//详细地址
        ImageView selectedIv = baseViewHolder.getView(R.id.location_poi_selected_iv);//选中标识
        int adapterPosition = baseViewHolder.getAdapterPosition();
        // Layout is driven by position, not by the bean. Row 0 shows a fixed string, row 1 shows
        // the bean's shortAddress, and later rows show the name above the full address.
        if (adapterPosition == INDEX_NONE_INFO) {
            //首项-不显示地址信息
            detailAddressTv.setVisibility(View.GONE);
            shortAddressTv.setVisibility(View.VISIBLE);
            shortAddressTv.setText(mContext.getString(R.string.none_location_info));
        } else {
            if (INDEX_SHORT_ADDRESS == adapterPosition) {
                //第2项-显示短地址
                detailAddressTv.setVisibility(View.GONE);
                shortAddressTv.setVisibility(View.VISIBLE);
                shortAddressTv.setText(bean.shortAddress);
            } else {
                //其余项-展示详细地址和短标题
                detailAddressTv.setVisibility(View.VISIBLE);
                detailAddressTv.setText(bean.address);
                shortAddressTv.setVisibility(View.VISIBLE);
                shortAddressTv.setText(bean.name);
            }
        }

        if (bean.isSelected) {
            selectedIv.setVisibility(View.VISIBLE);
        } else {
            selectedIv.setVisibility(View.GONE);
        }

        baseViewHolder.addOnClickListener(R.id.location_poi_root_cl);
    }

    /**
     * description：Item选中事件
     */
    public void onItemClick(int position) {
        // The bean at selectedIndex is always cleared first. Tapping a different row then flips
        // that row, which becomes the selection. Tapping the already selected row leaves it
        // cleared, so the else branch marks row 0 selected and resets selectedIndex to 0. Example:
        // with row 3 selected, tapping 3 moves the selection back to row 0; tapping 0 while 0 is
        // selected clears it and re-marks it. selectedItem is assigned only in the selected
        // branch.
        LocationPoiInfo bean = mData.get(selectedIndex);
        //重复点击取消选中
        bean.isSelected = false;
        if (position != selectedIndex) {
            //点击新的item选中
            bean = mData.get(position);
            bean.isSelected = !bean.isSelected;
        }
        if (bean.isSelected) {
            //选中
            selectedIndex = position;
            selectedItem = bean;
        } else {
            //默认不显示地址
            selectedIndex = INDEX_NONE_INFO;
            LocationPoiInfo noneLocationBean = mData.get(INDEX_NONE_INFO);
            noneLocationBean.isSelected = true;
        }
        notifyDataSetChanged();
    }
}
