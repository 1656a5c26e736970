/*
 * Maps a province name to a two-letter region code, and lists five short region codes in
 * QINIU_AREA. getProvinceAreaShortName tests the province against the three name arrays in turn
 * and falls back to SHORT_NAME_HuaNan.
 */
package com.melvoro.aibanclient.base.constants;

import com.melvoro.aibanclient.utils.common.StringUtils;

public class Area {

    public interface AREA {

        String[] AREA_ARRAY_HUA_DONG = {"山东", "江苏", "安徽", "浙江", "福建", "上海"};

        String[] AREA_ARRAY_HUA_BEI = {"北京", "天津", "河北", "山西", "内蒙古"};

        String[] AREA_ARRAY_HUA_NAN = {"广东", "广西", "海南"};

        String SHORT_NAME_HuaDong = "hd";

        String SHORT_NAME_HuaNan = "hn";

        String SHORT_NAME_HuaBei = "hb";
    }

    public interface QINIU_AREA {

        /**
         * The five codes are referenced before they are declared, which compiles because they are
         * constant interface fields. The array order is z0, z2, z1, na0, as0.
         */
        String[] AREA_ARRAY = {QINIU_AREA.QINIU_SHORT_NAME_HuaDong,
                QINIU_AREA.QINIU_SHORT_NAME_HuaNan,
                QINIU_AREA.QINIU_SHORT_NAME_HuaBei,
                QINIU_AREA.QINIU_SHORT_NAME_BeiMei,
                QINIU_AREA.QINIU_SHORT_NAME_DongNanYa};

        //华东
        String QINIU_SHORT_NAME_HuaDong = "z0";

        //华南
        String QINIU_SHORT_NAME_HuaNan = "z2";

        //华北
        String QINIU_SHORT_NAME_HuaBei = "z1";

        //北美
        String QINIU_SHORT_NAME_BeiMei = "na0";

        //东南亚
        String QINIU_SHORT_NAME_DongNanYa = "as0";

    }

    /**
     * The three arrays share no entry, so the order of the tests does not change the result. "上海"
     * gives "hd", while a name found in none of them, such as "四川", gives "hn".
     */
    public static String getProvinceAreaShortName(String province) {

        if (StringUtils.stringArrayContains(AREA.AREA_ARRAY_HUA_DONG, province)) { //华东
            return AREA.SHORT_NAME_HuaDong;
        }

        if (StringUtils.stringArrayContains(AREA.AREA_ARRAY_HUA_NAN, province)) {  //华南
            return AREA.SHORT_NAME_HuaNan;
        }

        if (StringUtils.stringArrayContains(AREA.AREA_ARRAY_HUA_BEI, province)) {  //华北
            return AREA.SHORT_NAME_HuaBei;
        }
        //默认为华南
        return AREA.SHORT_NAME_HuaNan;
    }
}
