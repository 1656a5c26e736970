/*
 * Keeps face beauty and face shape slider values in a map keyed by the tag constants, along with
 * the chosen filter name and the current PropToolItem. The constructor loads that map from JSON
 * stored through SPHelper, or seeds it from a map of defaults when nothing is stored.
 * setToolsItemValue is the single write path, and every reset and custom-item helper goes through
 * it. Each call stores the value, raises isNeedUpdateFaceBeauty and saves the whole map back as
 * JSON. Only setNeedUpdateFaceBeauty lowers that flag.
 */
package com.melvoro.aibanclient.utils.face_unity;

import android.text.TextUtils;

import com.melvoro.aibanclient.data.model.prop_tool.PropToolItem;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FUSettings {

    private static final String TAG = "MelvoRo_" + FUSettings.class.getSimpleName();

    public static final String RESET = "RESET";

    /**
     * Suffix checked by handleDiyItemValue and resetToolsItemValue. Among the keys here, only
     * _YUAN_FU ends with it.
     */
    public static final String _DIY_TAG = "_melvoro_diy";
    // 美肤tag
    public static final String _YUAN_FU = "_yuan_fu_melvoro_diy";//原肤
    /**
     * These strings are both map keys and field names in the saved JSON. Renaming one leaves
     * values saved under the old string unread, so getSelectedValueByName returns null for the new
     * key.
     */
    public static final String _JING_ZHUN_MEI_FU = "skin_detect";//精准美肤
    public static final String _MENG_LONG_MO_PI = "heavy_blur";//朦胧磨皮
    public static final String _MO_PI = "blur_level";//磨皮
    public static final String _MEI_BAI = "color_level";//美白
    public static final String _HONG_RUN = "red_level";//红润
    public static final String _LIANG_YAN = "eye_bright";//亮眼
    public static final String _MEI_YA = "tooth_whiten";//美牙

    // 美形tag
    public static final String _LIAN_XING = "face_shape";//脸型
    /**
     * _MEI_XING is reset along with the skin keys in resetAllMeiFuValue, not in
     * resetAllMeiXingValue.
     */
    public static final String _MEI_XING = "face_shape_level";
    public static final String _DA_YAN = "eye_enlarging";//大眼
    public static final String _SHOU_LIAN = "cheek_thinning";//瘦脸
    public static final String _XIA_BA = "intensity_chin";//下巴
    public static final String _E_TOU = "intensity_forehead";//额头
    public static final String _SHOU_BI = "intensity_nose";//鼻型
    public static final String _ZUI_XING = "intensity_mouth";//嘴型

    /**
     * Starts true so the first reader sees that values need applying. Every setToolsItemValue call
     * sets it again.
     */
    private boolean isNeedUpdateFaceBeauty = true;

    private PropToolItem mDefaultEffect;

    /**
     * "none" stands for no filter. set_lv_jing_name maps null to it, so isSelected never compares
     * against null.
     */
    private String _lv_jing_name = "none";//滤镜

    /**
     * Either parsed from the saved JSON or seeded from defaults. A saved map holds only the keys
     * present when it was written.
     */
    private Map<String, Float> mFUSettingValueMap;//FU美颜，美型设置值 key-对应的美颜或者美型标签， value-UI对应 设置值

    /**
     * Rebuilt on every construction and never changed afterwards. All resets read their target
     * values from it.
     */
    private Map<String, Float> mFUSettingDefaultValueMap;//FU美颜，美型设置默认值

    /*-                             默认美颜值                                 -*/
    public static final Float _yuan_fu_default_value = 0f;
    /**
     * Each of these constants feeds mFUSettingDefaultValueMap under the matching tag in the
     * constructor.
     */
    public static final Float _jing_zhun_mei_fu_default_value = 0f;
    public static final Float _meng_long_mo_pi_default_value = 0f;
    public static final Float _mei_xing_default_value = 1f;
    public static final Float _mo_pi_default_value = 0.35f;
    public static final Float _mei_bai_default_value = 0.4f;
    public static final Float _hong_run_default_value = 1f;
    public static final Float _liang_yan_default_value = 0.3f;
    public static final Float _mei_ya_default_value = 0.3f;

    /*-                             默认美型值，脸型                             -*/
    // 脸型类别
    public static final Float _lian_xing_zi_ding_yi_value = 4f;  // 自定义
    // 脸型UI 默认值
    public static final Float _lian_xing_default_value = 3f;
    /**
     * The _lian_xing_* values are categories stored under _LIAN_XING. The default map uses the
     * zi_ding_yi value 4, not _lian_xing_default_value 3, so use_zi_ding_yi_lian_xing is true for
     * a freshly seeded map.
     */
    public static final Float _lian_xing_zi_ran_value = 2f;  // 自然
    public static final Float _lian_xing_wang_hong_value = 1f;  // 网红
    public static final Float _lian_xing_nv_shen_value = 0f;  // 女神
    /*-                             默认美型值                                 -*/
    public static final Float _da_yan_default_value = 0.2f;
    public static final Float _shou_lian_default_value = 0.3f;
    public static final Float _xia_ba_default_value = 0.5f;
    public static final Float _e_tou_default_value = 0.5f;
    public static final Float _shou_bi_default_value = 0.3f;
    public static final Float _zui_xing_default_value = 0.5f;


    /**
     * Empty saved text skips parsing. Malformed JSON makes Gson throw JsonSyntaxException out of
     * the constructor.
     */
    public FUSettings() {
        // 读取sp中美颜美型配置值存放在map中
        String beautifulConfigString = SPHelper.getInstance().getUserBeautifulSetting();
        if (!TextUtils.isEmpty(beautifulConfigString)) {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds a Map with
            // Float values rather than a raw map.
            Type typeOfT = new TypeToken<Map<String, Float>>() {
            }.getType();
            mFUSettingValueMap = new Gson().fromJson(beautifulConfigString, typeOfT);
        }
        mFUSettingDefaultValueMap = new HashMap<>();
        mFUSettingDefaultValueMap.put(_YUAN_FU, Float.valueOf(_yuan_fu_default_value));
        mFUSettingDefaultValueMap.put(_JING_ZHUN_MEI_FU, Float.valueOf(_jing_zhun_mei_fu_default_value));
        mFUSettingDefaultValueMap.put(_MENG_LONG_MO_PI, Float.valueOf(_meng_long_mo_pi_default_value));
        mFUSettingDefaultValueMap.put(_MEI_XING, Float.valueOf(_mei_xing_default_value));
        mFUSettingDefaultValueMap.put(_MO_PI, Float.valueOf(_mo_pi_default_value));
        mFUSettingDefaultValueMap.put(_MEI_BAI, Float.valueOf(_mei_bai_default_value));
        mFUSettingDefaultValueMap.put(_HONG_RUN, Float.valueOf(_hong_run_default_value));
        mFUSettingDefaultValueMap.put(_LIANG_YAN, Float.valueOf(_liang_yan_default_value));
        mFUSettingDefaultValueMap.put(_MEI_YA, Float.valueOf(_mei_ya_default_value));
        mFUSettingDefaultValueMap.put(_LIAN_XING, Float.valueOf(_lian_xing_zi_ding_yi_value));
        mFUSettingDefaultValueMap.put(_DA_YAN, Float.valueOf(_da_yan_default_value));
        mFUSettingDefaultValueMap.put(_SHOU_LIAN, Float.valueOf(_shou_lian_default_value));
        mFUSettingDefaultValueMap.put(_XIA_BA, Float.valueOf(_xia_ba_default_value));
        mFUSettingDefaultValueMap.put(_E_TOU, Float.valueOf(_e_tou_default_value));
        mFUSettingDefaultValueMap.put(_SHOU_BI, Float.valueOf(_shou_bi_default_value));
        mFUSettingDefaultValueMap.put(_ZUI_XING, Float.valueOf(_zui_xing_default_value));

        // Seeding happens only when nothing was parsed. A saved map is used as is and is not
        // merged with the defaults.
        if (null == mFUSettingValueMap) {
            mFUSettingValueMap = new HashMap<>();
            // After the defaults are copied in, _JING_ZHUN_MEI_FU is overridden to 1, although its
            // default entry is 0. Any later reset therefore sets it to 0.
            mFUSettingValueMap.putAll(mFUSettingDefaultValueMap);
            // 默认精准美肤 FU原子能力特殊
            mFUSettingValueMap.put(_JING_ZHUN_MEI_FU, 1.0f);
        }

    }

    /**
     * 选中道具
     */
    public void onEffectSelected(PropToolItem effectItemName) {
        mDefaultEffect = effectItemName;
    }

    /**
     * Performs the same assignment as onEffectSelected, so whichever of the two runs last decides
     * getDefaultEffect.
     */
    public void onDefaultEffectSelected(PropToolItem effectItemName) {
        mDefaultEffect = effectItemName;
    }

    public void setNeedUpdateFaceBeauty(boolean needUpdateFaceBeauty) {
        isNeedUpdateFaceBeauty = needUpdateFaceBeauty;
    }

    public PropToolItem getDefaultEffect() {
        return mDefaultEffect;
    }

    public String get_lv_jing_name() {
        return _lv_jing_name;
    }

    public void set_lv_jing_name(String _lv_jing_name) {
        if (_lv_jing_name == null) {
            this._lv_jing_name = "none";
        } else {
            this._lv_jing_name = _lv_jing_name;
        }
    }

    public boolean isNeedUpdateFaceBeauty() {
        return isNeedUpdateFaceBeauty;
    }

    /**
     * Returns the live map. Changes made through it skip both the update flag and the JSON save.
     */
    public Map<String, Float> getFUSettingValueMap() {
        return mFUSettingValueMap;
    }

    /**
     * Returns null for a key missing from the map. Unboxing that into a float throws
     * NullPointerException.
     */
    public Float getSelectedValueByName(String key) {
        return mFUSettingValueMap.get(key);
    }

    public Float getDeafultValueByName(String key) {
        return mFUSettingDefaultValueMap.get(key);
    }

    /**
     * Single write path: stores the value, raises the update flag and saves the whole map as JSON.
     */
    public void setToolsItemValue(String key, float value) {
        // Only an exact 1 for _MENG_LONG_MO_PI is stored as 2. For example, 1 becomes 2, while 0
        // and 0.5 are stored unchanged.
        if (_MENG_LONG_MO_PI.equals(key)) {
            if (1f == value) {// 朦胧美肤
                value += 1f;
            }
        }
        mFUSettingValueMap.put(key, value);

        isNeedUpdateFaceBeauty = true;

        // The whole map is serialized on every call, so resetAllMeiFuValue saves nine times in a
        // row.
        String beautifulConfigString = new Gson().toJson(mFUSettingValueMap);
        SPHelper.getInstance().setUserBeautifulSetting(beautifulConfigString);
    }

    /**
     * Acts only for _YUAN_FU. Other keys ending in _DIY_TAG fall through with no effect, and a
     * null key throws.
     */
    public void handleDiyItemValue(String key, float value) {
        if (key.endsWith(_DIY_TAG)) {
            if (_YUAN_FU.equals(key)) {// 当前分类为原肤
                // A value of exactly 1 zeroes the skin values. Any other value puts the skin
                // values back to their defaults.
                if (1f == value) {// 是原肤
                    disableMeiFuValue();
                } else {// 不为原肤 美肤各个重置到默认值
                    resetAllMeiFuValue();
                }

            }
        }
    }

    /**
     * Leaves _YUAN_FU itself untouched. Setting _MENG_LONG_MO_PI to 0 avoids the 1-to-2 mapping.
     */
    private void disableMeiFuValue() {
        setToolsItemValue(_JING_ZHUN_MEI_FU, 0f);
        setToolsItemValue(_MENG_LONG_MO_PI, 0f);
        setToolsItemValue(_MO_PI, 0f);
        setToolsItemValue(_MEI_BAI, 0f);
        setToolsItemValue(_HONG_RUN, 0f);
        setToolsItemValue(_LIANG_YAN, 0f);
        setToolsItemValue(_MEI_YA, 0f);
    }

    /**
     * 将指定key的值，或key为空时当前分类的全部值，重置为默认值
     */
    public void resetToolsItemValue(int category, String key) {
        // The key must exist in the default map. Otherwise get returns null and floatValue throws.
        if (!TextUtils.isEmpty(key)) {
            if (key.endsWith(_DIY_TAG)) {// 自定义项
                handleDiyItemValue(key, mFUSettingDefaultValueMap.get(key).floatValue());
            }
            setToolsItemValue(key, mFUSettingDefaultValueMap.get(key).floatValue());
        } else {// 重置当前分类
            // With an empty key, only category 2 or 1 does anything. Any other category leaves all
            // values unchanged.
            if (2 == category) {// 分类是美型
                resetAllMeiXingValue();
            }
            if (1 == category) {// 分类是美肤
                // resetAllMeiFuValue writes _YUAN_FU once more, so the key is saved twice.
                setToolsItemValue(_YUAN_FU, mFUSettingDefaultValueMap.get(_YUAN_FU).floatValue());
                resetAllMeiFuValue();
            }
        }

    }

    /**
     * Every default read here is non-null because the constructor puts these keys.
     * _MENG_LONG_MO_PI resets to 0, which is not doubled.
     */
    private void resetAllMeiFuValue() {
        setToolsItemValue(_YUAN_FU, mFUSettingDefaultValueMap.get(_YUAN_FU).floatValue());
        setToolsItemValue(_JING_ZHUN_MEI_FU, mFUSettingDefaultValueMap.get(_JING_ZHUN_MEI_FU).floatValue());
        setToolsItemValue(_MENG_LONG_MO_PI, mFUSettingDefaultValueMap.get(_MENG_LONG_MO_PI).floatValue());
        setToolsItemValue(_MEI_XING, mFUSettingDefaultValueMap.get(_MEI_XING).floatValue());
        setToolsItemValue(_MO_PI, mFUSettingDefaultValueMap.get(_MO_PI).floatValue());
        setToolsItemValue(_MEI_BAI, mFUSettingDefaultValueMap.get(_MEI_BAI).floatValue());
        setToolsItemValue(_HONG_RUN, mFUSettingDefaultValueMap.get(_HONG_RUN).floatValue());
        setToolsItemValue(_LIANG_YAN, mFUSettingDefaultValueMap.get(_LIANG_YAN).floatValue());
        setToolsItemValue(_MEI_YA, mFUSettingDefaultValueMap.get(_MEI_YA).floatValue());
    }

    /**
     * _LIAN_XING returns to category 4, so use_zi_ding_yi_lian_xing becomes true after this reset.
     */
    private void resetAllMeiXingValue() {
        setToolsItemValue(_LIAN_XING, mFUSettingDefaultValueMap.get(_LIAN_XING).floatValue());
        setToolsItemValue(_DA_YAN, mFUSettingDefaultValueMap.get(_DA_YAN).floatValue());
        setToolsItemValue(_SHOU_LIAN, mFUSettingDefaultValueMap.get(_SHOU_LIAN).floatValue());
        setToolsItemValue(_XIA_BA, mFUSettingDefaultValueMap.get(_XIA_BA).floatValue());
        setToolsItemValue(_E_TOU, mFUSettingDefaultValueMap.get(_E_TOU).floatValue());
        setToolsItemValue(_SHOU_BI, mFUSettingDefaultValueMap.get(_SHOU_BI).floatValue());
        setToolsItemValue(_ZUI_XING, mFUSettingDefaultValueMap.get(_ZUI_XING).floatValue());
    }

    /**
     * 滤镜是否应该 已选中
     */
    public boolean isSelected(String filter_name) {
        // Exact, case-sensitive match. While no filter is set, only "none" matches. A null
        // filter_name throws.
        if (filter_name.equals(_lv_jing_name)) {
            return true;
        }
        return false;
    }

    /**
     * 是否为 自定义脸型
     */
    public boolean use_zi_ding_yi_lian_xing() {
        // Float.equals compares the boxed values, so a 4.0 parsed from JSON matches. A missing key
        // gives null and returns false.
        return _lian_xing_zi_ding_yi_value.equals(mFUSettingValueMap.get(_LIAN_XING));
    }

}
