/*
 * Binds remotely loaded classification entries into a single-layout list of icon-and-name cells,
 * with the whole cell registered as a click target. Two positions can show bundled local images
 * instead of the entry's cover, depending on isExpand and sFragmentType, and both are read only at
 * bind time.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseVoiceTypeAdapter extends BaseQuickAdapter<RemoteClassifyData, BaseViewHolder> {

    /**
     * Compared against 1 to decide whether position 0 shows a fixed local image; setting it does
     * not rebind any rows.
     */
    private int sFragmentType;
    public boolean isExpand;

    public ChooseVoiceTypeAdapter(@Nullable List<RemoteClassifyData> data) {
        super(R.layout.item_hot_voice_type, data);
    }

    public int getsFragmentType() {
        return sFragmentType;
    }

    public void setsFragmentType(int sFragmentType) {
        this.sFragmentType = sFragmentType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RemoteClassifyData item) {
        LinearLayout layoutContent = helper.getView(R.id.layout_hot_voice_item);
        ImageView ivType = helper.getView(R.id.iv_hot_voice_item);
        TextView tvName = helper.getView(R.id.tv_hot_voice_item);

        // The checks run in order: position 9 while collapsed, then position 0 when sFragmentType
        // is 1, otherwise the entry's remote cover with the default avatar as placeholder. Local
        // images go through the same loader by building an android.resource URI from the package
        // name and a fixed numeric id.
        if (helper.getAdapterPosition() == 9 && !isExpand) {
            String packageName = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getPackageName();
            String imageUrl = ANDROID_RESOURCE + packageName + FOREWARD_SLASH + "2131492909";
            ImageLoaderUtils.displayImage(ivType, imageUrl);
        } else if (helper.getAdapterPosition() == 0 && sFragmentType == 1) {
            String packageName = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getPackageName();
            String imageUrl = ANDROID_RESOURCE + packageName + FOREWARD_SLASH + "2131492911";
            ImageLoaderUtils.displayImage(ivType, imageUrl);
        } else {
            ImageLoaderUtils.displayImage(ivType, item.coverPicture, R.mipmap.ic_avater_moren);
        }
        tvName.setText(item.name);

        helper.addOnClickListener(R.id.layout_hot_voice_item);
    }

    public static final String ANDROID_RESOURCE = "android.resource://";

    public static final String FOREWARD_SLASH = "/";


}
