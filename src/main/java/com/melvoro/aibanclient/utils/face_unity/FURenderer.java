package com.melvoro.aibanclient.utils.face_unity;

import android.content.Context;

import com.melvoro.aibanclient.data.model.prop_tool.PropToolItem;

/**
 * 美颜渲染桥接: the link between the recorder's preview frames and the beauty engine. The engine
 * isn't part of this build and its licence (authpack) is refused, so no effect is applied: each
 * frame goes out as it came in. The chosen beauty values, filter and prop are still kept in
 * FUSettings.
 */
public class FURenderer {

    private final FUSettings mFUSettings;

    private FURenderer(Context context) {
        mFUSettings = new FUSettings();
    }

    public FUSettings getFUSettings() {
        return mFUSettings;
    }

    /**
     * 选择道具: records the prop as the current effect.
     */
    public void createItem(PropToolItem propToolItem) {
        mFUSettings.onEffectSelected(propToolItem);
    }

    /**
     * Called when the preview surface is created. Nothing is loaded: without a licensed engine
     * there are no effect items.
     */
    public void loadItems() {
    }

    /**
     * Called when the preview surface is destroyed; nothing was loaded.
     */
    public void destroyItems() {
    }

    /**
     * @return the texture to show, the input texture itself
     */
    public int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix) {
        return texId;
    }

    public static class Builder {

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public FURenderer build() {
            return new FURenderer(mContext);
        }
    }
}
