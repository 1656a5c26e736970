/*
 * Builds the filter list for the beauty toolbar from 34 filter name constants, each turned into a
 * filter item with a matching icon. getLvjingDataList asks the passed FUSettings whether each name
 * is selected and stores that flag in the item, so the list reflects the settings at call time.
 * Each item carries its name as both key and chosen value, with no default or range, and a new
 * list is made on every call.
 */
package com.melvoro.aibanclient.data.model.face_unity;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.face_unity.FUSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the name constants and the static list builder; it has no instance state.
 */
public class LvJingData {

    /**
     * Each name is passed to FUSettings.isSelected and stored as the item's key and value; "none"
     * is the entry placed first in the list.
     */
    public static final String _none = "none";
    public static final String _1960s = "1960s";
    public static final String _camomile = "camomile";
    public static final String _candy = "candy";
    public static final String _cold = "cold";
    public static final String _dark ="dark";
    public static final String _dreamy = "dreamy";
    public static final String _elegance = "elegance";
    public static final String _frog = "frog";
    public static final String _funky = "funky";
    public static final String _good = "good";
    public static final String _gray = "gray";
    public static final String _habana = "habana";
    public static final String _happy = "happy";
    public static final String _harvest = "harvest";
    public static final String _kc = "kc";
    public static final String _lyon = "lyon";
    public static final String _lzp = "lzp";
    public static final String _miss = "miss";
    public static final String _misty = "misty";
    public static final String _normal = "normal";
    public static final String _pailide = "pailide";
    public static final String _pink = "pink";
    public static final String _pld = "pld";
    public static final String _print = "print";
    public static final String _purple = "purple";
    public static final String _railway = "railway";
    public static final String _red = "red";
    public static final String _retro = "retro";
    public static final String _sunny = "sunny";
    public static final String _tasty = "tasty";
    public static final String _turkish = "turkish";
    public static final String _waltz = "waltz";
    public static final String _west = "west";

    /**
     * 获取默认的美颜工具栏界面中的美颜滤镜条目选项的数据
     */
    public static final List<BaseBeautifulToolItem> getLvjingDataList(FUSettings fuSettings) {

        // A fresh ArrayList is made per call, so callers may change it without affecting later
        // calls. Entries are added in a fixed order that sets their list positions.
        List<BaseBeautifulToolItem> defaultList_Lvjing = new ArrayList<>();

        // Position 0 is the "none" filter. Its selected flag comes from fuSettings like every
        // other entry, so whether it starts selected depends on the settings.
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_none, R.mipmap.ic_filter_none,
                        fuSettings.isSelected(_none)));
        // Each add pairs a name constant with the icon of the same name and reads the flag from
        // fuSettings.isSelected for that name. The flags are independent, so if several names
        // report true, several items start selected.
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_1960s, R.mipmap.ic_filter_1960s,
                        fuSettings.isSelected(_1960s)));

        // After none and 1960s the names follow alphabetical order; this group fills positions 2
        // to 7 (camomile to elegance).
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_camomile, R.mipmap.ic_filter_camomile,
                        fuSettings.isSelected(_camomile)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_candy, R.mipmap.ic_filter_candy,
                        fuSettings.isSelected(_candy)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_cold, R.mipmap.ic_filter_cold,
                        fuSettings.isSelected(_cold)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_dark, R.mipmap.ic_filter_dark,
                        fuSettings.isSelected(_dark)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_dreamy, R.mipmap.ic_filter_dreamy,
                        fuSettings.isSelected(_dreamy)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_elegance, R.mipmap.ic_filter_elegance,
                        fuSettings.isSelected(_elegance)));

        // Positions 8 to 15, frog to kc.
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_frog, R.mipmap.ic_filter_frog,
                        fuSettings.isSelected(_frog)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_funky, R.mipmap.ic_filter_funky,
                        fuSettings.isSelected(_funky)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_good, R.mipmap.ic_filter_good,
                        fuSettings.isSelected(_good)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_gray, R.mipmap.ic_filter_gray,
                        fuSettings.isSelected(_gray)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_habana, R.mipmap.ic_filter_habana,
                        fuSettings.isSelected(_habana)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_happy, R.mipmap.ic_filter_happy,
                        fuSettings.isSelected(_happy)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_harvest, R.mipmap.ic_filter_harvest,
                        fuSettings.isSelected(_harvest)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_kc, R.mipmap.ic_filter_kc,
                        fuSettings.isSelected(_kc)));

        // Positions 16 to 22, lyon to pink. A new filter needs both a constant and an add call
        // here, placed where it should appear.
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_lyon, R.mipmap.ic_filter_lyon,
                        fuSettings.isSelected(_lyon)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_lzp, R.mipmap.ic_filter_lzp,
                        fuSettings.isSelected(_lzp)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_miss, R.mipmap.ic_filter_miss,
                        fuSettings.isSelected(_miss)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_misty, R.mipmap.ic_filter_misty,
                        fuSettings.isSelected(_misty)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_normal, R.mipmap.ic_filter_normal,
                        fuSettings.isSelected(_normal)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_pailide, R.mipmap.ic_filter_pailide,
                        fuSettings.isSelected(_pailide)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_pink, R.mipmap.ic_filter_pink,
                        fuSettings.isSelected(_pink)));

        // Positions 23 to 30, pld to tasty.
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_pld, R.mipmap.ic_filter_pld,
                        fuSettings.isSelected(_pld)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_print, R.mipmap.ic_filter_print,
                        fuSettings.isSelected(_print)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_purple, R.mipmap.ic_filter_purple,
                        fuSettings.isSelected(_purple)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_railway, R.mipmap.ic_filter_railway,
                        fuSettings.isSelected(_railway)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_red, R.mipmap.ic_filter_red,
                        fuSettings.isSelected(_red)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_retro, R.mipmap.ic_filter_retro,
                        fuSettings.isSelected(_retro)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_sunny, R.mipmap.ic_filter_sunny,
                        fuSettings.isSelected(_sunny)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_tasty, R.mipmap.ic_filter_tasty,
                        fuSettings.isSelected(_tasty)));

        // Last group, positions 31 to 33, so west ends the list at index 33.
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_turkish, R.mipmap.ic_filter_turkish,
                        fuSettings.isSelected(_turkish)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_waltz, R.mipmap.ic_filter_waltz,
                        fuSettings.isSelected(_waltz)));
        defaultList_Lvjing.add(
                BaseBeautifulToolItem.createNewLvJing(_west, R.mipmap.ic_filter_west,
                        fuSettings.isSelected(_west)));

        // Returns 34 items, one per name constant, all of kind TYPE_BEAUTIFUL_TOOL_LVJING;
        // hasBeenChangedFromDefault is false for each since no default value is set.
        return defaultList_Lvjing;
    }
}
