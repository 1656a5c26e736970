/*
 * Holds one entry of the beauty toolbar list. An entry has a kind (filter, skin or shape), icons,
 * a name resource, a key name, a selected flag, default and chosen values of generic type T, and
 * an integer min/max range. The three static factories fill these fields through the setters and
 * fix the kind. MeiFuData and MeiXingData pass Float values, while LvJingData stores the filter
 * name String as the chosen value. getSelectedValue falls back to the default when nothing was
 * chosen, hasBeenChangedFromDefault compares the two, and the is_TYPE_VALUE_* checks classify an
 * item by its exact min/max pair.
 */
package com.melvoro.aibanclient.data.model.face_unity;

import com.melvoro.aibanclient.utils.common.LogUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 美颜工具栏里面的一个具体item
 */
public class BaseBeautifulToolItem<T> implements MultiItemEntity {

    /**
     * Log tag for the debug line written on each hasBeenChangedFromDefault call.
     */
    private static final String TAG = "MelvoRo_" + BaseBeautifulToolItem.class.getSimpleName();

    /**
     * 代表的是美颜工具所选的滤镜
     */
    public static final int TYPE_BEAUTIFUL_TOOL_LVJING = 0;
    /**
     * 代表的是美颜工具所选的美肤
     */
    public static final int TYPE_BEAUTIFUL_TOOL_MEIFU = 1;
    /**
     * 代表的是美颜工具所选的美型
     */
    public static final int TYPE_BEAUTIFUL_TOOL_MEIXING = 2;

    /**
     * 表示该美颜项的范围是0或者1，即0表示美颜项的关闭，1表示该美颜项的打开
     */
    public static final int TYPE_VALUE_OPEN_CLOSE_MIN = 0;
    public static final int TYPE_VALUE_OPEN_CLOSE_MAX = 1;

    /**
     * 表示该美颜项的范围是负值至正值(-50 ~ 50)
     */
    public static final int TYPE_VALUE_POSITIVE_NEGATIVE_MIN = -50;
    public static final int TYPE_VALUE_POSITIVE_NEGATIVE_MAX = 50;

    /**
     * 表示该美颜项的范围是正值(0 ~ 100)
     */
    public static final int TYPE_VALUE_DEFAULT_MIN = 0;
    public static final int TYPE_VALUE_DEFAULT_MAX = 100;

    /**
     * 代表的是美颜工具所选的美型、美肤或者滤镜的类型
     */
    private int selectItemType = TYPE_BEAUTIFUL_TOOL_MEIFU;
    /**
     * 美颜工具抽屉中美颜各项显示的图标
     */
    private int imgId;
    /**
     * 该美颜选项的图标
     * selectedImgId是在被选中的时候需要使用的图标资源
     */
    private int selectedImgId;
    /**
     * 美颜美型、美肤各项对应于string.xml中string资源的ID
     */
    private int itemNameResId = 0;

    /**
     * 用于标识(判断)用户是否选择了该美颜项
     */
    private boolean isSelected = false;

    /**
     * FUSettings中该美颜项的默认数值
     */
    private T defaultValue;

    /**
     * 美颜美肤、美型、滤镜的用户新选择的数值
     */
    private T selectedValue;

    /**
     * Key that identifies the item: the settings name for skin and shape items (e.g.
     * "blur_level"), "RESET" for reset rows, and the filter name for filters. The data classes
     * compare it with the current item's key to set the selected flag.
     */
    private String itemKeyName;

    /**
     * 表示该美颜项记录的数值的下限，在美颜美型、美肤中被使用到
     */
    private int min_Value;

    /**
     * 表示该美颜项记录的数值的上限，在美颜美型、美肤中被使用到
     */
    private int max_Value;


    /**
     * Leaves the T values null, the ints 0 and the kind at TYPE_BEAUTIFUL_TOOL_MEIFU until the
     * setters run; min and max both 0 match none of the three range checks.
     */
    public BaseBeautifulToolItem() {
    }

    /**
     * Bounds are kept as given with no check that min <= max; the reset rows use -1/-1 or 1/1, so
     * no range check matches them.
     */
    public int getMinValue() {
        return min_Value;
    }

    public void setMinValue(int min_Value) {
        this.min_Value = min_Value;
    }

    public int getMaxValue() {
        return max_Value;
    }

    public void setMaxValue(int max_Value) {
        this.max_Value = max_Value;
    }

    public void setItemNameResId(int itemNameResId) {
        this.itemNameResId = itemNameResId;
    }

    public int getItemNameResId() {
        return itemNameResId;
    }

    /**
     * Implements the MultiItemEntity contract: a multi-type adapter uses this value (0 filter, 1
     * skin, 2 shape) as the view type.
     */
    @Override
    public int getItemType() {
        return this.selectItemType;
    }

    public void setSelectItemType(int selectItemType) {
        this.selectItemType = selectItemType;
    }

    /**
     * A null chosen value means the user has not changed the item, so the default is returned;
     * both may be null, as on the skin reset row, which gives null.
     */
    public T getSelectedValue() {
        if (this.selectedValue == null) {
            return this.defaultValue;
        }
        return selectedValue;
    }

    public void setSelectedValue(T selectedValue) {
        this.selectedValue = selectedValue;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getItemKeyName() {
        return itemKeyName;
    }

    public void setItemKeyName(String itemKeyName) {
        this.itemKeyName = itemKeyName;
    }

    public int getSelectedImgId() {
        return selectedImgId;
    }

    public void setSelectedImgId(int selectedImgId) {
        this.selectedImgId = selectedImgId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 判断用户在该美颜项中所选择的参数是否改变了默认参数
     */
    public boolean hasBeenChangedFromDefault() {
        LogUtil.d(TAG, "Enter hasBeenChangedFromDefault : " + toString());
        // Returns false when either side is null, so an item with no chosen value never counts as
        // changed. Otherwise it uses equals: Float 0.7f vs 0.7f is unchanged, and 0.7f vs 0.5f is
        // changed. Filters have no default, so they always return false.
        if (this.defaultValue != null && this.selectedValue != null) {
            return !defaultValue.equals(selectedValue);
        }
        return false;
    }

    /**
     * 创建并返回一个新的代表美颜工具的美肤项
     *
     * @param _defaultValue 该美颜项FUSettings中定义的默认参数
     * @param _selectedValue 该美颜美型、美肤项用户新设定的参数
     */
    public static BaseBeautifulToolItem createNewMeifu(
            Float _defaultValue, Float _selectedValue, int _min_Value, int _max_Value,
            int _imgId, int _selectedImgId, int _itemNameResId, String _itemKeyName, boolean _isSelected) {

        // Built as a raw type, so the Float arguments go into the generic value fields without a
        // type parameter.
        BaseBeautifulToolItem item_MeifuItem = new BaseBeautifulToolItem();
        item_MeifuItem.setDefaultValue(_defaultValue);
        item_MeifuItem.setSelectedValue(_selectedValue);
        item_MeifuItem.setMinValue(_min_Value);
        item_MeifuItem.setMaxValue(_max_Value);

        item_MeifuItem.setImgId(_imgId);
        item_MeifuItem.setSelectedImgId(_selectedImgId);
        item_MeifuItem.setItemNameResId(_itemNameResId);
        item_MeifuItem.setItemKeyName(_itemKeyName);

        // The kind is set after the other setters; for skin items it matches the constructor
        // default, and the shape factory overrides it with TYPE_BEAUTIFUL_TOOL_MEIXING.
        item_MeifuItem.setSelectItemType(TYPE_BEAUTIFUL_TOOL_MEIFU);
        item_MeifuItem.setSelected(_isSelected);

        return item_MeifuItem;
    }

    /**
     * 创建并返回一个新的代表美颜工具的美型项
     *
     * @param _defaultValue 该美颜项FUSettings中定义的默认参数
     * @param _selectedValue 该美颜美型、美肤项用户新设定的参数
     */
    public static BaseBeautifulToolItem createNewMeixing(
            Float _defaultValue, Float _selectedValue, int _min_Value, int _max_Value,
            int _imgId, int _selectedImgId, int _itemNameResId, String _itemKeyName, boolean _isSelected) {

        BaseBeautifulToolItem item_MeixingItem = new BaseBeautifulToolItem();
        item_MeixingItem.setDefaultValue(_defaultValue);
        item_MeixingItem.setSelectedValue(_selectedValue);
        item_MeixingItem.setMinValue(_min_Value);
        item_MeixingItem.setMaxValue(_max_Value);

        item_MeixingItem.setImgId(_imgId);
        item_MeixingItem.setSelectedImgId(_selectedImgId);
        item_MeixingItem.setItemNameResId(_itemNameResId);
        item_MeixingItem.setItemKeyName(_itemKeyName);

        item_MeixingItem.setSelectItemType(TYPE_BEAUTIFUL_TOOL_MEIXING);
        item_MeixingItem.setSelected(_isSelected);

        return item_MeixingItem;
    }

    /**
     * 创建并返回一个新的代表美颜工具的滤镜类
     */
    public static <T> BaseBeautifulToolItem createNewLvJing(String lvJingName, int _imgId, boolean _isSelected) {

        // Only the icon, value, key, kind and selected flag are set; the default value, selected
        // icon, name resource and range stay at their empty defaults.
        BaseBeautifulToolItem item_LvjingItem = new BaseBeautifulToolItem();
        item_LvjingItem.setImgId(_imgId);

        // The filter name serves as both the chosen value and the key, so getSelectedValue returns
        // the String name for filters.
        item_LvjingItem.setSelectedValue(lvJingName);
        item_LvjingItem.setItemKeyName(lvJingName);

        item_LvjingItem.setSelectItemType(TYPE_BEAUTIFUL_TOOL_LVJING);

        item_LvjingItem.setSelected(_isSelected);

        return item_LvjingItem;
    }

    /**
     * A null or empty list gives false; otherwise this returns true at the first item whose flag
     * is set, reading the field directly.
     */
    public static boolean anyItemSelected(List<BaseBeautifulToolItem> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return false;
        }

        for (BaseBeautifulToolItem currentItem : itemList) {
            if (currentItem.isSelected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact match on both bounds: 0..1 is an on/off item, and any other pair, such as 0..100, is
     * not.
     */
    public boolean is_TYPE_VALUE_OPEN_CLOSE() {
        return this.min_Value == TYPE_VALUE_OPEN_CLOSE_MIN &&
                this.max_Value == TYPE_VALUE_OPEN_CLOSE_MAX;
    }

    /**
     * True only for -50..50, the range the shape list gives chin, forehead and mouth.
     */
    public boolean is_TYPE_VALUE_POSITIVE_NEGATIVE() {
        return this.min_Value == TYPE_VALUE_POSITIVE_NEGATIVE_MIN &&
                this.max_Value == TYPE_VALUE_POSITIVE_NEGATIVE_MAX;
    }

    /**
     * True only for 0..100; a filter with 0..0 or a reset row with -1..-1 is none of the three
     * kinds.
     */
    public boolean is_TYPE_VALUE_DEFAULT() {
        return this.min_Value == TYPE_VALUE_DEFAULT_MIN &&
                this.max_Value == TYPE_VALUE_DEFAULT_MAX;
    }

    /**
     * Printed by the debug log in hasBeenChangedFromDefault; string concatenation shows null
     * fields as "null".
     */
    @Override
    public String toString() {
        return "BaseBeautifulToolItem{" +
                "selectItemType=" + selectItemType +
                ", imgId=" + imgId +
                ", selectedImgId=" + selectedImgId +
                ", itemKeyName='" + itemKeyName + '\'' +
                ", itemNameResId=" + itemNameResId +
                ", isSelected=" + isSelected +
                ", defaultValue=" + defaultValue +
                ", selectedValue=" + selectedValue +
                ", minValue=" + min_Value +
                ", maxValue=" + max_Value +
                '}';
    }
}
