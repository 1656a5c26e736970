/*
 * Hosts the discover search screen: a tab strip over a ViewPager of five search result pages, a
 * search field that opens a suggestion page, and per-tab search history. The constructor restores
 * the history map from SPHelper before any view exists. onLazyInitView then loads tab titles,
 * builds the pager and the indicator. A keyword chosen on the suggestion page comes back through
 * onFragmentResult, is saved to history and triggers a refresh of the selected page. Child pages
 * read, write and clear history only through the shared SearchHistoryDataListener, and every
 * change is written back as JSON.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.utils.common.LimitQueue;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.adapter.TabLayoutViewPagerAdapter;
import com.melvoro.aibanclient.view.custom.eidtor.MelvoRoEditText;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.BaseListFragment;
import com.melvoro.aibanclient.view.fragment.discover.AllTypeSearchFragment;
import com.melvoro.aibanclient.view.fragment.discover.HobbyTagSearchFragment;
import com.melvoro.aibanclient.view.fragment.discover.SuggestSearchFragment;
import com.melvoro.aibanclient.view.fragment.discover.TopicSearchFragment;
import com.melvoro.aibanclient.view.fragment.discover.UserSearchResultFragment;
import com.melvoro.aibanclient.view.fragment.discover.VideoSearchFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DiscoverSearchFragment extends BaseFragment {

    private static final String TAG = "MelvoRo_" + DiscoverSearchFragment.class.getSimpleName();

    /**
     * Tab indices double as ViewPager positions and as keys in allHistoryList; initViewPager adds
     * the child fragments in this same order.
     */
    public static final int TAB_INDEX_All_TYPE = 0;
    public static final int TAB_INDEX_USER = 1;
    public static final int TAB_INDEX_TOPIC = 2;
    public static final int TAB_INDEX_TAG = 3;
    public static final int TAB_INDEX_VIDEO = 4;

    public static final int TAG_NUMBER = 5;
    /**
     * Capacity passed to every LimitQueue created for search history, both fresh and restored.
     */
    public static final int MAX_HISTORY_NUMBER = 10;

    /**
     * Request code under which the SuggestSearchFragment result arrives in onFragmentResult.
     */
    private static final int REQUEST_CODE_SEARCH_SUGGEST = 1;

    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_et)
    MelvoRoEditText searchEt;
    @BindView(R.id.tv_cancel_search_bar)
    TextView tvCancelSearchBar;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.magic_indicator_discover_tab)
    MagicIndicator magicIndicatorDiscoverTab;
    @BindView(R.id.magic_indicator_discover_tab_root)
    LinearLayout magicIndicatorDiscoverTabRoot;
    @BindView(R.id.discover_vp)
    ViewPager discoverVp;
    private List<Fragment> mFragments = new ArrayList<>();

    private String[] titleList;

    /**
     * Follows the pager position and decides which per-tab history a suggested keyword is saved
     * to.
     */
    private int currentSelectedPageIndex = TAB_INDEX_All_TYPE;

    /**
     * Child fragment of the selected page that receives refreshes and history-clear reloads; it
     * starts as the all-type page and is replaced in onPageSelected.
     */
    private BaseListFragment mBaseListFragment;

    /**
     * Last keyword from the suggestion page or a history tag; null until the first search, and
     * passed to every page refresh.
     */
    private String lastSuggestKeyInfo;

    /**
     * History per tab index: key 0 gathers every search, the other keys only searches made on
     * their own tab. The whole map is saved as JSON under "discover_search_history".
     */
    private Map<Integer, LimitQueue<String>> allHistoryList;

    /**
     * Restoring in the constructor makes history available before any child page asks for it. Only
     * when nothing is saved are five empty queues created, one per tab index.
     */
    public DiscoverSearchFragment() {
        //1 . 找SP 恢复
        //2 . 恢复不成功 ---> 初始化
        if (!recoverFromSearchHistory()) {
            allHistoryList = new HashMap<>();
            allHistoryList.put(TAB_INDEX_All_TYPE, new LimitQueue<>(MAX_HISTORY_NUMBER));
            allHistoryList.put(TAB_INDEX_USER, new LimitQueue<>(MAX_HISTORY_NUMBER));
            allHistoryList.put(TAB_INDEX_TOPIC, new LimitQueue<>(MAX_HISTORY_NUMBER));
            allHistoryList.put(TAB_INDEX_TAG, new LimitQueue<>(MAX_HISTORY_NUMBER));
            allHistoryList.put(TAB_INDEX_VIDEO, new LimitQueue<>(MAX_HISTORY_NUMBER));
        }
    }

    public static DiscoverSearchFragment newInstance(int page) {
        DiscoverSearchFragment mFragment = new DiscoverSearchFragment();
        return mFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_discover_search;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Titles must be loaded before both init calls, because the pager adapter and the
        // navigator's getCount and getTitleView read titleList.
        titleList = getResources().getStringArray(R.array.discover_tab);
        initViewPager();
        initTabLayout();
    }

    /**
     * Builds the tab strip: one title view per titleList entry, with fixed colors and padding and
     * text size taken from dimensions, plus a rounded line indicator. Tapping a title only moves
     * the pager; the pager listener then updates the indicator and refreshes the page.
     */
    private void initTabLayout() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports zero tabs if the titles were never loaded, so the navigator builds
                // nothing instead of indexing a null array.
                return (null == titleList) ? 0 : titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simpleTitleView = new SimplePagerTitleView(context);
                simpleTitleView.setText(titleList[index]);
                simpleTitleView.setSelectedColor(Color.parseColor("#333333"));
                simpleTitleView.setNormalColor(Color.parseColor("#999999"));

                int titleHorizontalPadding = (int) getResources().getDimension(R.dimen.common_px_180);
                simpleTitleView.setPadding(titleHorizontalPadding, 0, titleHorizontalPadding, 0);
                simpleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_px_46));
                simpleTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        discoverVp.setCurrentItem(index);
                    }
                });
                return simpleTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                int width = (int) getResources().getDimension(R.dimen.common_px_280);
                int round = (int) getResources().getDimension(R.dimen.common_px_12);
                int lineHeight = (int) getResources().getDimension(R.dimen.common_px_18);

                indicator.setLineWidth(width);
                indicator.setRoundRadius(round);
                indicator.setLineHeight(lineHeight);
                // MODE_EXACTLY makes the line use the fixed width set above instead of the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#FF76AC"));
                return indicator;
            }
        });
        magicIndicatorDiscoverTab.setNavigator(commonNavigator);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        AllTypeSearchFragment allTypeSearchFragment = AllTypeSearchFragment.newInstance();
        allTypeSearchFragment.setDiscoverTabChangeListener(discoverTabChangeListener);
        allTypeSearchFragment.setSearchHistoryDataListener(searchHistoryDataListener);
        mFragments.add(allTypeSearchFragment);

        UserSearchResultFragment userSearchResultFragment = UserSearchResultFragment.newInstance();
        userSearchResultFragment.setSearchHistoryDataListener(searchHistoryDataListener);
        mFragments.add(userSearchResultFragment);

        TopicSearchFragment topicSearchFragment = TopicSearchFragment.newInstance();
        topicSearchFragment.setSearchHistoryDataListener(searchHistoryDataListener);
        mFragments.add(topicSearchFragment);

        HobbyTagSearchFragment hobbyTagSearchFragment = HobbyTagSearchFragment.newInstance();
        hobbyTagSearchFragment.setSearchHistoryDataListener(searchHistoryDataListener);
        mFragments.add(hobbyTagSearchFragment);

        VideoSearchFragment videoSearchFragment = VideoSearchFragment.newInstance();
        videoSearchFragment.setSearchHistoryDataListener(searchHistoryDataListener);
        mFragments.add(videoSearchFragment);

        // Every child is cast to BaseListFragment, so all five pages must extend it. Page 0 is the
        // one shown first, so the all-type fragment is the first refresh target.
        mBaseListFragment = (BaseListFragment) mFragments.get(0);
        TabLayoutViewPagerAdapter tabLayoutViewPagerAdapter = new TabLayoutViewPagerAdapter(getChildFragmentManager(), mFragments, titleList);
        discoverVp.setAdapter(tabLayoutViewPagerAdapter);
        // Scroll and state changes are forwarded to the MagicIndicator so the tab strip follows
        // swipes. A selection also switches the refresh target and reloads that page.
        discoverVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicatorDiscoverTab.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int index) {
                LogUtil.d(TAG, "position = " + index);
                currentSelectedPageIndex = index;
                magicIndicatorDiscoverTab.onPageSelected(index);
                mBaseListFragment = (BaseListFragment) mFragments.get(index);
                // Each tab switch queries the newly shown page again. For example, moving to
                // TAB_INDEX_TOPIC (2) after searching "cat" calls forceRefreshData("cat") on the
                // topic fragment.
                refreshCurrentPage();
            }

            @Override
            public void onPageScrollStateChanged(int index) {
                magicIndicatorDiscoverTab.onPageScrollStateChanged(index);
            }
        });
        discoverVp.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @OnClick({R.id.search_et, R.id.tv_cancel_search_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_search_bar:
                pop();
                break;
            case R.id.search_et:
                // The search field works as a button: it opens the suggestion page for a result
                // instead of taking input here, and the chosen keyword returns through
                // onFragmentResult.
                startForResult(SuggestSearchFragment.newInstance(), REQUEST_CODE_SEARCH_SUGGEST);
                break;
            default:
                break;
        }
    }

    /**
     * 当前页搜索
     */
    private void refreshCurrentPage() {
        //刷新当前界面 将搜索条件传递回去
        mBaseListFragment.forceRefreshData(lastSuggestKeyInfo);
    }

    /**
     * 所有的 StartForResult相关的数据
     *
     * @param requestCode 请求code
     * @param resultCode  返回值code
     * @param data        返回数据包
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Cancelled results and other request codes are ignored, so the current keyword and pages
        // stay unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_SEARCH_SUGGEST:
                    handleSearchSuggestResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 搜索联想结果处理 1.显示到搜索框 2.保存历史数据 3.刷新当前页面的数据
     *
     * @param bundle 联想界面传递回来的key 信息
     */
    private void handleSearchSuggestResult(Bundle bundle) {
        // The keyword is shown even when it is empty or missing, but only a non-empty keyword is
        // saved. The refresh runs in every case, so an empty result reloads the page with that
        // empty value.
        if (bundle != null) {
            //取得传递过来的关键字
            lastSuggestKeyInfo = bundle.getString("FLAG_SEARCH_SUGGEST");
            //投放在searchET 当中
            searchEt.setText(lastSuggestKeyInfo);
            if (!TextUtils.isEmpty(lastSuggestKeyInfo)) {
                //保存当前 key 信息内容
                searchHistoryDataListener.saveSearchHistoryData(currentSelectedPageIndex, lastSuggestKeyInfo);
            }
            //刷新一下当前的界面数据 传递参数 关键字 key
            refreshCurrentPage();
        }
    }

    /**
     * 无需处理
     */
    @Override
    protected void initEventAndData() {

    }

    /**
     * 向AllTypeSearchFragment传递接口实现对象
     */
    public interface DiscoverTabChangeListener {
        void discoverTabChange(int index);
    }

    private DiscoverTabChangeListener discoverTabChangeListener = new DiscoverTabChangeListener() {
        @Override
        public void discoverTabChange(int index) {
            // When the index differs from the current page, setCurrentItem fires the pager
            // listener, which updates currentSelectedPageIndex and refreshes the new page.
            discoverVp.setCurrentItem(index);
            magicIndicatorDiscoverTab.onPageSelected(index);
        }
    };

    /**
     * 搜索历史数据处理的接口, 交给 SearchHistoryDataListener 来进行
     */
    public interface SearchHistoryDataListener {
        void saveSearchHistoryData(int index, String info);

        ArrayList<String> getSearchHistoryDataByType(int index);

        /**
         * 清除历史记录数据的接口实现
         *
         * @param index 当前的tab 的标志位
         */
        void clearSearchHistoryData(int index);

        void onTagClickListener(int index, int pos);
    }

    /**
     * 向各搜索子页面传递接口实现对象 历史数据的读写交给该接口处理
     */
    private SearchHistoryDataListener searchHistoryDataListener = new SearchHistoryDataListener() {
        // Searching "cat" on the topic tab (index 2) adds "cat" to queue 0 and to queue 2. On the
        // all-type tab it goes only to queue 0, so queue 0 gets one entry per search. Every save
        // writes the whole map out again.
        @Override
        public void saveSearchHistoryData(int index, String info) {
            //Type 0 是全部的内容 1-4 分别对应搜索用户  话题  兴趣标签  视频
            allHistoryList.get(TAB_INDEX_All_TYPE).add(info);
            // 非全部类型时 同时保存到对应类型
            if (index != TAB_INDEX_All_TYPE) {
                allHistoryList.get(index).offer(info);
            }
            //保存到本地
            saveSearchHistory();
        }

        // Clears only the given tab's queue, so clearing tab 0 leaves the per-type queues intact
        // and the reverse. The reload uses an empty keyword, not lastSuggestKeyInfo.
        @Override
        public void clearSearchHistoryData(int index) {
            //清除对应页的历史数据
            allHistoryList.get(index).clear();
            //通知当前页面刷新
            mBaseListFragment.forceRefreshData("");
            //清理完成后保存到本地
            saveSearchHistory();
        }

        @Override
        public ArrayList<String> getSearchHistoryDataByType(int index) {
            // Returns a new list, so callers can change it without touching the stored queue.
            return new ArrayList<String>(allHistoryList.get(index));
        }

        @Override
        public void onTagClickListener(int index, int pos) {
            // The index selects the queue and pos the entry within it; the entry is searched on
            // the current page without being saved again.
            lastSuggestKeyInfo = allHistoryList.get(index).get(pos);
            searchEt.setText(lastSuggestKeyInfo);

            refreshCurrentPage();
        }
    };

    /**
     * 保存历史记录
     */
    private void saveSearchHistory() {
        // Gson writes the map's Integer keys as JSON object names; recoverFromSearchHistory turns
        // them back into Integer keys through its TypeToken.
        String cache = new Gson().toJson(allHistoryList);
        SPHelper.getInstance().putString("discover_search_history", cache);
    }

    private boolean recoverFromSearchHistory() {
        boolean result = false;
        String cache = SPHelper.getInstance().getString("discover_search_history", "");
        if (!TextUtils.isEmpty(cache)) {
            // Each saved array is read as an ArrayDeque and copied into a new LimitQueue with the
            // usual capacity. Only keys present in the JSON get a queue, and any non-empty cache
            // counts as a successful restore.
            Map<Integer, ArrayDeque<String>> restoreMap = new Gson().fromJson(cache, new TypeToken<Map<Integer, ArrayDeque<String>>>() {
            }.getType());
            allHistoryList = new HashMap<>();

            for (Integer number : restoreMap.keySet()) {
                LimitQueue<String> mp = new LimitQueue<>(MAX_HISTORY_NUMBER);
                mp.addAll(restoreMap.get(number));
                allHistoryList.put(number, mp);
            }

            result = true;
        }

        return result;
    }
}
