/*
 * Lists the effect bundles shipped in the app's assets. Each constant carries a bundle name, a
 * mipmap icon id and an asset path. getLocalPropToolDataList turns every constant, in declaration
 * order, into a local PropToolItem for the picker list.
 */
package com.melvoro.aibanclient.data.model.prop_tool;

import com.melvoro.aibanclient.R;

import java.util.ArrayList;

/**
 * 如果这个枚举中包含的本地道具素材：
 * 1、必须要确保存在于 asset目录 normal 文件夹下
 * 2、必须要确保有一个和 bundleName 对应的图片资源，默认添加到底部布局列表中
 */
public enum LocalPropToolEnum {
    /**
     * Declaration order is the order of the returned list. Each asset path follows "normal/" +
     * bundleName + ".bundle".
     */
    Effect_fengya_ztt_fu("fengya_ztt_fu", R.mipmap.fengya_ztt_fu, "normal/fengya_ztt_fu.bundle"),
    Effect_hudie_lm_fu("hudie_lm_fu", R.mipmap.hudie_lm_fu, "normal/hudie_lm_fu.bundle"),
    Effect_touhua_ztt_fu("touhua_ztt_fu", R.mipmap.touhua_ztt_fu, "normal/touhua_ztt_fu.bundle"),
    Effect_juanhuzi_lm_fu("juanhuzi_lm_fu", R.mipmap.juanhuzi_lm_fu, "normal/juanhuzi_lm_fu.bundle"),
    Effect_mask_hat("mask_hat", R.mipmap.mask_hat, "normal/mask_hat.bundle"),
    Effect_yazui("yazui", R.mipmap.yazui, "normal/yazui.bundle"),
    Effect_yuguan("yuguan", R.mipmap.yuguan, "normal/yuguan.bundle");

    private String bundleName;
    private int resId;
    private String path;

    LocalPropToolEnum(String bundleName, int res, String path) {
        this.bundleName = bundleName;
        this.resId = res;
        this.path = path;
    }

    /**
     * Builds from its arguments, not from this constant's fields. The three-argument constructor
     * marks the item as a local asset.
     */
    public PropToolItem createPropToolItem(String bundleName, int res, String path) {
        return new PropToolItem(bundleName, res, path);
    }

    public static ArrayList<PropToolItem> getLocalPropToolDataList() {
        ArrayList<PropToolItem> list = new ArrayList<PropToolItem>();
        // Builds a fresh list on each call, so callers may change it without affecting later
        // calls.
        for (LocalPropToolEnum localPropToolEnum : values()) {
            list.add(localPropToolEnum.createPropToolItem(localPropToolEnum.bundleName, localPropToolEnum.resId, localPropToolEnum.path));
        }
        return list;
    }

}
