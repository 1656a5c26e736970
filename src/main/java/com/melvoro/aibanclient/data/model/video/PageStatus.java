/*
 * Static flags and indexes that track which home page is showing and whether playback must pause.
 * The values live in static fields, so they last for the life of the process and only start again
 * from their defaults when it restarts.
 */
package com.melvoro.aibanclient.data.model.video;

/**
 * 首页的全局状态: 底部导航与左右翻页所在的页面, 视频播放的控制标志
 */
public class PageStatus {

    //无论如何都需要暂停播放(如非wifi网络下用户未允许播放)
    public static boolean needPausePlayAnyway = false;

    //播放前是否需要检查wifi, 用户允许在移动网络下播放后不再检查
    public static boolean needCheckWifiStatus = true;

    //视频播放页不可见
    public static boolean videoPlayerIsInvisible = false;

    //底部导航选中的页面: 0 首页视频
    private static int navigationBarSelectedIndex = 0;

    //首页左右翻页所在的页面: 0 导航页, 1 作者主页
    private static int viewPagerSelectedPageNumber = 0;

    public static int get_navigation_bar_selected_index() {
        return navigationBarSelectedIndex;
    }

    public static void set_navigation_bar_selected_index(int index) {
        navigationBarSelectedIndex = index;
    }

    /**
     * 首页底部导航选中的页面
     */
    public static int get_home_page_selected_index() {
        // Reads the same field as get_navigation_bar_selected_index.
        return navigationBarSelectedIndex;
    }

    public static boolean isSameNavigationPage(int index) {
        return navigationBarSelectedIndex == index;
    }

    public static void set_view_pager_selected_page_number(int pageNumber) {
        viewPagerSelectedPageNumber = pageNumber;
    }

    /**
     * 首页视频列表是否在前台: 导航在首页且未翻到作者主页
     */
    public static boolean isVideoListPageForeground() {
        // Example: navigation 0 with pager 1 gives false, because the author page is showing.
        return navigationBarSelectedIndex == 0 && viewPagerSelectedPageNumber == 0;
    }
}
