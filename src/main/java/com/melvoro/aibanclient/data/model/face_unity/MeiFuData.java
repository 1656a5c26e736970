/*
 * Builds the skin list for the beauty toolbar: a reset row followed by seven skin items, each
 * pairing a FUSettings default with the value fuSettings returns for its key. The selected flag is
 * set only on the item whose key name equals currentItem's key. So at most one row starts
 * selected, and none when currentItem is null or has another key. The reset row is never selected;
 * it has null values and a -1..-1 range, so it matches no range check and never reports a change.
 */
package com.melvoro.aibanclient.data.model.face_unity;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.face_unity.FUSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜工具类中美肤美颜选项数据的一个封装
 */
public class MeiFuData {

    /**
     * 获取默认的美颜工具栏界面中的美肤美颜条目选项的数据
     */
    public static  List<BaseBeautifulToolItem> getMeifuDataList(FUSettings fuSettings, BaseBeautifulToolItem currentItem) {
        // Order is fixed: 0 reset, 1 skin_detect and 2 heavy_blur with on/off ranges 0..1, then 3
        // blur_level, 4 color_level, 5 red_level, 6 eye_bright and 7 tooth_whiten with 0..100
        // ranges. Example: if currentItem has key "color_level", only index 4 is selected. Its
        // getSelectedValue gives the fuSettings value, or the default if that value is null.
        List<BaseBeautifulToolItem> defaultList_Meifu = new ArrayList<>();
        //条目1编号0
        defaultList_Meifu.add(BaseBeautifulToolItem.createNewMeifu(
                null, null, -1, -1,
                R.mipmap.ic_meifu_chongzhi, R.mipmap.ic_meifu_chongzhi,
                R.string.face_unity_chong_zhi, "RESET", false));

        //条目2编号1
        defaultList_Meifu.add(BaseBeautifulToolItem.createNewMeifu(
                FUSettings._jing_zhun_mei_fu_default_value, fuSettings.getSelectedValueByName("skin_detect"),
                BaseBeautifulToolItem.TYPE_VALUE_OPEN_CLOSE_MIN,
                BaseBeautifulToolItem.TYPE_VALUE_OPEN_CLOSE_MAX,
                R.mipmap.ic_meifu_jingzhunmeifu, R.mipmap.ic_meifu_jingzhunmeifu_xuanzhong,
                R.string.face_unity_jing_zhun_mei_fu, "skin_detect",
                currentItem != null && "skin_detect".equals(currentItem.getItemKeyName())));

        //条目3编号2
        defaultList_Meifu.add(BaseBeautifulToolItem.createNewMeifu(
                FUSettings._meng_long_mo_pi_default_value, fuSettings.getSelectedValueByName("heavy_blur"),
                BaseBeautifulToolItem.TYPE_VALUE_OPEN_CLOSE_MIN,
                BaseBeautifulToolItem.TYPE_VALUE_OPEN_CLOSE_MAX,
                R.mipmap.ic_meifu_menglongmopi, R.mipmap.ic_meifu_menglonhmopi_xuanzhong,
                R.string.face_unity_qing_xi_mo_pi, "heavy_blur",
                currentItem != null && "heavy_blur".equals(currentItem.getItemKeyName())));

        //条目4编号3
        defaultList_Meifu.add(BaseBeautifulToolItem.createNewMeifu(
                FUSettings._mo_pi_default_value, fuSettings.getSelectedValueByName("blur_level"),
                BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MIN,
                BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MAX,
                R.mipmap.ic_meifu_mopi,R.mipmap.ic_meifu_mopi_xuanzhong,
                R.string.face_unity_mo_pi, "blur_level",
                currentItem != null && "blur_level".equals(currentItem.getItemKeyName())));

        //条目5编号4
        defaultList_Meifu.add(BaseBeautifulToolItem.createNewMeifu(
                FUSettings._mei_bai_default_value, fuSettings.getSelectedValueByName("color_level"),
                BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MIN,
                BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MAX,
                R.mipmap.ic_meifu_meibai, R.mipmap.ic_meifu_meibai_xuanzhong,
                R.string.face_unity_mei_bai, "color_level",
                currentItem != null && "color_level".equals(currentItem.getItemKeyName())));

        //条目6编号5
        defaultList_Meifu.add(BaseBeautifulToolItem.createNewMeifu(
                FUSettings._hong_run_default_value, fuSettings.getSelectedValueByName("red_level"),
                BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MIN,
                BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MAX,
                R.mipmap.ic_meifu_hongrun, R.mipmap.ic_meifu_hongrun_xuanzhong,
                R.string.face_unity_hong_run, "red_level",
                currentItem != null && "red_level".equals(currentItem.getItemKeyName())));

        ///条目7编号6
        defaultList_Meifu.add(BaseBeautifulToolItem.createNewMeifu(
                FUSettings._liang_yan_default_value, fuSettings.getSelectedValueByName("eye_bright"),
                BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MIN,
                BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MAX,
                R.mipmap.ic_meifu_liangyan, R.mipmap.ic_meifu_liangyan_xuanzhong,
                R.string.face_unity_liang_yan, "eye_bright",
                currentItem != null && "eye_bright".equals(currentItem.getItemKeyName())));

        //条目8编号7
        defaultList_Meifu.add(BaseBeautifulToolItem.createNewMeifu(
                FUSettings._mei_ya_default_value, fuSettings.getSelectedValueByName("tooth_whiten"),
                BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MIN,
                BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MAX,
                R.mipmap.ic_meifu_meiya, R.mipmap.ic_meifu_meiya_xuanzhong,
                R.string.face_unity_mei_ya, "tooth_whiten",
                currentItem != null && "tooth_whiten".equals(currentItem.getItemKeyName())));

        // A new list of eight items is returned on each call, so the selection flags reflect
        // currentItem only at call time.
        return defaultList_Meifu;
    }

}
