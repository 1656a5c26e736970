/*
 * Builds the face-shape list: a reset row, then three fixed items (face_shape as on/off,
 * eye_enlarging and cheek_thinning as 0..100). Four more items, for chin, forehead, nose and
 * mouth, are added only when fuSettings.use_zi_ding_yi_lian_xing() is true. Values come from
 * FUSettings defaults and getSelectedValueByName, and only the item whose key matches
 * currentSelectedItem's key starts selected.
 */
package com.melvoro.aibanclient.data.model.face_unity;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.face_unity.FUSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜工具类中美型美颜选项数据的一个封装
 */
public class MeiXingData {

    /**
     * Returns 4 items, or 8 when the custom mode is on; a null currentSelectedItem leaves every
     * row unselected.
     */
    public static List<BaseBeautifulToolItem> getMeiXinfDataList(FUSettings fuSettings, BaseBeautifulToolItem currentSelectedItem) {
        // The reset row uses -1.0 for both default and chosen values, so equals gives true and
        // hasBeenChangedFromDefault is false; its 1..1 range matches none of the range checks.
        List<BaseBeautifulToolItem> list_Meixing = new ArrayList<>();
        //条目1
        list_Meixing.add(BaseBeautifulToolItem.createNewMeixing(
                Float.valueOf(-1.0F), Float.valueOf(-1.0F), 1,
                1,
                R.mipmap.ic_meifu_chongzhi, R.mipmap.ic_meifu_chongzhi,
                R.string.face_unity_chong_zhi, "RESET", false
        ));

        //条目2
        list_Meixing.add(BaseBeautifulToolItem.createNewMeixing(
                FUSettings._lian_xing_zi_ding_yi_value,
                fuSettings.getSelectedValueByName("face_shape"),
                BaseBeautifulToolItem.TYPE_VALUE_OPEN_CLOSE_MIN, BaseBeautifulToolItem.TYPE_VALUE_OPEN_CLOSE_MAX,
                R.mipmap.ic_meixing_lianxing, R.mipmap.ic_meixing_lianxing_xuanzhong,
                R.string.face_unity_lian_xing, "face_shape",
                currentSelectedItem != null && "face_shape".equals(currentSelectedItem.getItemKeyName())
        ));

        //条目3
        list_Meixing.add(BaseBeautifulToolItem.createNewMeixing(
                FUSettings._da_yan_default_value,
                fuSettings.getSelectedValueByName("eye_enlarging"),
                BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MIN, BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MAX,
                R.mipmap.ic_meixing_dayan, R.mipmap.ic_meixing_dayan_xuanzhong,
                R.string.face_unity_da_yan, "eye_enlarging",
                currentSelectedItem != null && "eye_enlarging".equals(currentSelectedItem.getItemKeyName())
        ));

        //条目4
        list_Meixing.add(BaseBeautifulToolItem.createNewMeixing(
                FUSettings._shou_lian_default_value,
                fuSettings.getSelectedValueByName("cheek_thinning"),
                BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MIN, BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MAX,
                R.mipmap.ic_meixing_shoulian, R.mipmap.ic_meixing_shoulian_xuanzhong,
                R.string.face_unity_shou_lian, "cheek_thinning",
                currentSelectedItem != null && "cheek_thinning".equals(currentSelectedItem.getItemKeyName())
        ));

        // The extra rows depend on fuSettings at call time, so the list must be rebuilt after the
        // mode changes for its length to follow. Indexes 4 to 7 exist only in this branch.
        if (fuSettings.use_zi_ding_yi_lian_xing()) { //用户选择的美型模式是“精准自定义模式”

            // Chin uses the -50..50 range, so is_TYPE_VALUE_POSITIVE_NEGATIVE is true for it.
            list_Meixing.add(BaseBeautifulToolItem.createNewMeixing(
                    FUSettings._xia_ba_default_value,
                    fuSettings.getSelectedValueByName("intensity_chin"),
                    BaseBeautifulToolItem.TYPE_VALUE_POSITIVE_NEGATIVE_MIN, BaseBeautifulToolItem.TYPE_VALUE_POSITIVE_NEGATIVE_MAX,
                    R.mipmap.ic_meixing_xiaba, R.mipmap.ic_meixing_xiaba_xuanzhong,
                    R.string.face_unity_xia_ba, "intensity_chin",
                    currentSelectedItem != null && "intensity_chin".equals(currentSelectedItem.getItemKeyName())
            ));

            // Forehead also uses the -50..50 range.
            list_Meixing.add(BaseBeautifulToolItem.createNewMeixing(
                    FUSettings._e_tou_default_value,
                    fuSettings.getSelectedValueByName("intensity_forehead"),
                    BaseBeautifulToolItem.TYPE_VALUE_POSITIVE_NEGATIVE_MIN, BaseBeautifulToolItem.TYPE_VALUE_POSITIVE_NEGATIVE_MAX,
                    R.mipmap.ic_meixing_etou, R.mipmap.ic_meixing_etou_xuanzhong,
                    R.string.face_unity_e_tou, "intensity_forehead",
                    currentSelectedItem != null && "intensity_forehead".equals(currentSelectedItem.getItemKeyName())
            ));

            // Nose, unlike the other three custom rows, uses the 0..100 range.
            list_Meixing.add(BaseBeautifulToolItem.createNewMeixing(
                    FUSettings._shou_bi_default_value,
                    fuSettings.getSelectedValueByName("intensity_nose"),
                    BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MIN, BaseBeautifulToolItem.TYPE_VALUE_DEFAULT_MAX,
                    R.mipmap.ic_meixing_shoubi, R.mipmap.ic_meixing_shoubi_xuanzhong,
                    R.string.face_unity_shou_bi, "intensity_nose",
                    currentSelectedItem != null && "intensity_nose".equals(currentSelectedItem.getItemKeyName())
            ));

            // Mouth uses -50..50 and is the last row, at index 7.
            list_Meixing.add(BaseBeautifulToolItem.createNewMeixing(
                    FUSettings._zui_xing_default_value,
                    fuSettings.getSelectedValueByName("intensity_mouth"),
                    BaseBeautifulToolItem.TYPE_VALUE_POSITIVE_NEGATIVE_MIN, BaseBeautifulToolItem.TYPE_VALUE_POSITIVE_NEGATIVE_MAX,
                    R.mipmap.ic_meixing_zuixing, R.mipmap.ic_meixing_zuixing_xuanzhong,
                    R.string.face_unity_zui_xing, "intensity_mouth",
                    currentSelectedItem != null && "intensity_mouth".equals(currentSelectedItem.getItemKeyName())
            ));
        }

        // The list is new on each call, so callers holding an older list keep its length and
        // flags.
        return list_Meixing;
    }
}
