/*
 * Shows the face-beauty tool lists in a RecyclerView, choosing a layout per item type: types 1 and
 * 2 share the tool cell (name, icon, changed-from-default marker) and type 0 uses the filter cell
 * (rounded thumbnail with a selection border). convert sends each item to the matching binder.
 * onBindViewHolder with an integer payload redraws only the changed marker. Both paths read the
 * needRestSingleFunction flag, so the marker follows the same rule whether a row is fully rebound
 * or only patched. Changing the flag through the setter does not refresh any row by itself.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.model.face_unity.BaseBeautifulToolItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BeautifulToolsAdapter extends BaseMultiItemQuickAdapter<BaseBeautifulToolItem, BaseViewHolder> {
    /**
     * Payload value that makes onBindViewHolder update only the changed marker of a tool row
     * instead of rebinding the whole row.
     */
    public static final int REFRESH_SETTINGS_CHANGE_ICON = 1;
    /**
     * When false, open/close tool items never show the changed marker, and any such item that was
     * changed from its default is drawn with its selected icon and marked selected. Starts as
     * true.
     */
    private  boolean needRestSingleFunction = true;//重置单一功能

    public BeautifulToolsAdapter(List<BaseBeautifulToolItem> data) {
        super(data);
        //绑定 item 与 layout
        addItemType(1, R.layout.item_beautiful_tool);
        addItemType(2, R.layout.item_beautiful_tool);
        addItemType(0, R.layout.item_filter_tool);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBeautifulToolItem item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:
            case 2:
                showAsTypeMeifuMeixing(helper, item);
                break;
            case 0:
                showAsTypeLvJing(helper, item);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.size() < 1) {
            onBindViewHolder(holder, position);
        } else {
            Object payload = payloads.get(0);
            if (payload != null && payload instanceof Integer) {
                int refreshTpye = (Integer) payload;
                switch (refreshTpye) {
                    case REFRESH_SETTINGS_CHANGE_ICON:
                        ImageView settings_change_iv = holder.getView(R.id.beautiful_tools_item_settings_change_iv);
                        BaseBeautifulToolItem baseBeautifulToolItem = getData().get(position);
                        int visible = baseBeautifulToolItem.hasBeenChangedFromDefault() && !(baseBeautifulToolItem
                                .is_TYPE_VALUE_OPEN_CLOSE() && !needRestSingleFunction) ? View.VISIBLE : View.INVISIBLE;
                        settings_change_iv.setVisibility(visible);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void showAsTypeLvJing(BaseViewHolder helper, BaseBeautifulToolItem item) {
        RoundedImageView beautiful_filter_item_iv = helper.getView(R.id.beautiful_filter_item_iv);
        TextView beautiful_filter_item_tv
                = helper.getView(R.id.beautiful_filter_item_tv);
        beautiful_filter_item_iv.setImageResource(item.getImgId());
        String name = item.getItemKeyName();
        // A filter whose key is exactly "none" shows the localized none_filter_hint text; every
        // other filter shows its key as its label.
        beautiful_filter_item_tv.setText("none"
                .equals(name) ? MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getString(R
                .string.none_filter_hint) : name);
        //如果是选中的滤镜就在每个 item 的头像加个 选中框
        if (item.isSelected()) {
            beautiful_filter_item_iv.setBorderColor(MelvoRoClientApplication.mMelvoRoClientApplicationContext
                    .getResources().getColor(R.color._FA628F));
        } else {
            beautiful_filter_item_iv.setBorderColor(MelvoRoClientApplication.mMelvoRoClientApplicationContext
                    .getResources().getColor(R.color.transparent));
        }
        helper.addOnClickListener(R.id.beautiful_filter_item_iv);
    }

    private void showAsTypeMeifuMeixing(BaseViewHolder helper, BaseBeautifulToolItem item) {
        ImageView settings_change_iv = helper.getView(R.id.beautiful_tools_item_settings_change_iv);
        ImageView beautiful_tools_item_iv = helper.getView(R.id.beautiful_tools_item_iv);
        TextView beautiful_tools_item_tv = helper.getView(R.id.beautiful_tools_item_tv);
        //有时候模型会获取不到 名称所以采用 key 在 xml 中的名称作为显示

        if (item.getItemNameResId() > 0) {
            String itemName = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getString(item
                    .getItemNameResId());
            String heavy_blur = "heavy_blur";
            if (heavy_blur.equals(item.getItemKeyName()) && item.isSelected()){
                itemName = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getString(R.string.face_unity_meng_long_mo_pi);
            }
            beautiful_tools_item_tv.setText(itemName);
        } else {
            beautiful_tools_item_tv.setText(item.getItemKeyName());
        }
        if (item.is_TYPE_VALUE_OPEN_CLOSE() && !needRestSingleFunction) {
            settings_change_iv.setVisibility(View.INVISIBLE);
        } else {
            settings_change_iv.setVisibility(item.hasBeenChangedFromDefault() ? View.VISIBLE : View.INVISIBLE);
        }
        //选中的 item，或不重置单一功能时参数已改动的开关项，显示选中图标
        if (item.isSelected() || (!needRestSingleFunction && item.is_TYPE_VALUE_OPEN_CLOSE() && item
                .hasBeenChangedFromDefault())) {
            //有时候有些设置是一打开就有的效果 那么 这时候的图标就应该是默认的开启状态的 图标
            //没选中的时候 且参数没有被更改过 才需要是默认状态 状态一旦改变了 就需要更新为开启状态图标
            if (!needRestSingleFunction) {
                // This writes to the model during binding, so from here on the item reports
                // isSelected() as true unless something else clears it.
                item.setSelected(true);
            }
            beautiful_tools_item_iv.setImageResource(item.getSelectedImgId());
        } else {
            beautiful_tools_item_iv.setImageResource(item.getImgId());
        }
        helper.addOnClickListener(R.id.beautiful_tools_item_iv);
    }

    /**
     * Only stores the flag; rows keep their current look until the caller notifies the adapter.
     */
    public void setNeedRestSingleFunction(boolean needRestSingleFunction) {
        this.needRestSingleFunction = needRestSingleFunction;
    }
}
