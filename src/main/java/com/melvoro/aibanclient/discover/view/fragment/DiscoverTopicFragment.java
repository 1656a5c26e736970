/*
 * Shows the hot-topic screen: a paged list of topics under a header that holds an auto-advancing
 * banner with one dot per banner. initView creates the presenter, refresh control, banner and list
 * in that order, then asks the presenter for topics and banners, which come back through
 * showDiscoverTopicData, showDiscoverTopicBanner and showMoreTopicData. Starting a refresh turns
 * load-more off, and starting a load-more turns refresh off until showMoreTopicData runs. A what-0
 * message on TopicHandler moves the banner one page and posts itself again; onSupportVisible,
 * onPageSelected and new banner data start it, while onSupportInvisible and onDestroy cancel it.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import butterknife.BindView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.discover.adapter.TopicBannerAdapter;
import com.melvoro.aibanclient.discover.adapter.TopicContentAdapter;
import com.melvoro.aibanclient.discover.contract.DiscoverTopicContract;
import com.melvoro.aibanclient.discover.model.bean.SubscribeTopicBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeVideoBean;
import com.melvoro.aibanclient.discover.model.bean.TopicBannerBean;
import com.melvoro.aibanclient.discover.model.bean.TopicBannerDataBean;
import com.melvoro.aibanclient.discover.model.bean.TopicDataBean;
import com.melvoro.aibanclient.discover.presenter.DiscoverTopicPresenter;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.custom.ViewPagerOfViewPager;
import com.melvoro.aibanclient.view.custom.ViewPagerRecyclerView;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;
import com.melvoro.aibanclient.view.fragment.topic.SameTopicTagVideoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 热门话题页面
 */

public class DiscoverTopicFragment extends BaseFragment implements DiscoverTopicContract.View {

    private static final String TAG = "DiscoverTopicFragment";

    //RecyclerView 子项布局管理器
    private LinearLayoutManager mLinearLayoutManager;

    //热门话题数据适配器
    private TopicContentAdapter mTopicContentAdapter;

    //头部Banner
    private ViewPagerOfViewPager mBannerViewPager;

    //Head布局
    private RelativeLayout mHeadView;

    //Presenter层
    private DiscoverTopicPresenter mDiscoverTopicPresenter;

    /**
     * Both bound views are assigned by DiscoverTopicFragment_ViewBinding from the fragment layout;
     * they are null before binding and after unbind.
     */
    @BindView(R.id.rv_discover_fragment_tag)
    ViewPagerRecyclerView mTopicDataRecyclerView;

    @BindView(R.id.tag_refresh_view)
    VpSwipeRefreshLayout mTopicRefreshView;

    // banner指示点布局
    private LinearLayout mLlTopicBannerIndicator;

    // recyclerView item的position
    private int mPosition;

    //Presenter层回调的话题数据集合
    private List<SubscribeTopicBean> mTopicList = new ArrayList<>();

    // mBannerViewPager 加载的Fragment集合
    private List<Fragment> mFragments = new ArrayList<>();

    //热门话题Banner适配器
    private TopicBannerAdapter mTopicBannerAdapter;

    // 存放banner的数据
    private List<TopicBannerBean> mTopicBannerList = new ArrayList<>();

    // 存放当前动态添加的图片
    private List<ImageView> mIndicatorImageList = new ArrayList<>();


    //加载更多中-flag
    private boolean mLoadMoreIng;

    //上一个选中的页号
    private int mLastPageIndex;

    // 下一页处理的handler
    private TopicHandler mHandler = new TopicHandler(this);

    // 每3秒跳转下一页
    private int mBannerDurationTime = 3000;

    /**
     * 自动加载更多
     */
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Refresh is switched off while a page request runs so the two requests don't overlap;
            // showMoreTopicData switches it back on whatever the outcome.
            mDiscoverTopicPresenter.loadMoreTopicData();
            mTopicRefreshView.setEnabled(false);
        }
    };


    /**
     * 获取---热门话题页面实例的方法
     */
    public static DiscoverTopicFragment newInstance() {
        return new DiscoverTopicFragment();
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    @Override
    public void onSupportVisible() {
        // Each time the fragment becomes visible, the banner's next auto-advance is queued one
        // interval (3000 ms) later.
        super.onSupportVisible();
        // 开始滚动
        mHandler.sendEmptyMessageDelayed(0,mBannerDurationTime);
    }

    /**
     *  Fragment 不可见  Activity 可见
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Removing pending what-0 messages stops the banner loop, because each handled message is
        // what queues the next one.
        mHandler.removeMessages(0);
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // The presenter must exist before any listener set up below can fire, since refresh and
        // load-more both call into it; initViewPager must also run before initRecyclerView, which
        // adds mHeadView as the list header.
        mDiscoverTopicPresenter = new DiscoverTopicPresenter(this);
        // 初始化刷新控件
        initRefreshView();
        //初始化RecyclerView所有Banner内容部分
        initViewPager();
        //初始化RecyclerView
        initRecyclerView();
        //获取Presenter层话题页面数据
        mDiscoverTopicPresenter.getDiscoverTopicData();
        //获取Presenter层热门话题数据
        mDiscoverTopicPresenter.getDiscoverTopicBanner();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshView() {
        mTopicRefreshView.setColorSchemeResources(R.color._FA628F);
        mTopicRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off during the refresh; in this class it is only turned back on
                // by showDiscoverTopicData getting no usable list, or by setLoadMoreEnable.
                mTopicContentAdapter.setEnableLoadMore(false);
                refreshTabFragment();
            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // TopicBannerFragment 加载 adapter
        mTopicBannerAdapter = new TopicBannerAdapter(getChildFragmentManager(), mTopicBannerList);
        // 将 TopicBannerFragment 放入Head中
        mHeadView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.view_banner,null);
        // 初始化指示点状布局
        mLlTopicBannerIndicator = (LinearLayout) mHeadView.findViewById(R.id.ll_discover_tag_banner_indicator);
        // 初始化id
        mBannerViewPager = (ViewPagerOfViewPager) mHeadView.findViewById(R.id.vov_discover_topic_banner);
        // 禁止父类的ViewPager拦截点击事件
        mBannerViewPager.setForbidParentViewPagerIntercept(true);
        // 设置banner的数据适配
        mBannerViewPager.setAdapter(mTopicBannerAdapter);
        // ViewPager监听事件
        mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Runs for both swipes and handler-driven moves; the pending advance is cancelled and
            // queued again so the next automatic move comes a full interval after this one.
            @Override
            public void onPageSelected(int position) {
                //改变第一个指示器
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0,mBannerDurationTime);
                // 如果没有添加指示点内容 直接结束
                if (mLlTopicBannerIndicator.getChildCount() == 0){
                    return;
                }
                // Page positions past the end of the banner list wrap onto it: with 3 banners,
                // position 4 maps to 4 % 3 = 1, and that dot is selected.
                if (position >=mTopicBannerList.size()){
                    position = position %mTopicBannerList.size();
                }
                ((ImageView)mLlTopicBannerIndicator.getChildAt(mLastPageIndex)).setImageResource(R.mipmap.ic_discover_topic_banner_indicator_unselected);
                ((ImageView)mLlTopicBannerIndicator.getChildAt(position)).setImageResource(R.mipmap.ic_discover_topic_banner_indicator_selected);
                // Remembered so the next page change can turn this dot back to unselected.
                mLastPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The swapped-in scroller slows every page change, including the handler's animated
        // setCurrentItem calls.
        setViewPagerScroller();
    }

    /**
     * 初始化指示器点状图片
     */
    private void initTopicBannerIndicator() {
        // Does nothing before initViewPager has created the indicator row.
        if (mLlTopicBannerIndicator == null){
            return;
        }
        // Old dots are removed first so that a refresh with a different banner count rebuilds
        // exactly one dot per banner.
        if (mLlTopicBannerIndicator.getChildCount()>0){
            mLlTopicBannerIndicator.removeAllViews();
        }
        // The selected index resets along with the rebuild, so the next page change clears dot 0.
        mLastPageIndex = 0;
        // Each dot is 14 x 14 px, and every dot except the first gets a 10 px left margin, so 3
        // banners give a row 3*14 + 2*10 = 62 px wide.
        for (int i=0;i<mTopicBannerList.size();++i){
            ImageView imageView = new ImageView(mActivity);
            // 初始化布局属性
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(14,14);
            // 如果不是第一位子 左边空出10像素 ， 第一个靠边去
            if (i != 0){
                layoutParams.setMargins(10,layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.ic_discover_topic_banner_indicator_unselected);
            //将imageView 加到mLlTopicBannerIndicator
            mLlTopicBannerIndicator.addView(imageView,i);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mTopicContentAdapter = new TopicContentAdapter(mTopicList,mActivity);
        //设置item子控件点击事件
        mTopicContentAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // 设置上拉加载状态
        mTopicContentAdapter.setOnLoadMoreListener(requestLoadMoreListener,mTopicDataRecyclerView);
        // 数据不满一页时禁用加载更多
        mTopicContentAdapter.disableLoadMoreIfNotFullPage(mTopicDataRecyclerView);
        // 启用加载更多
        mTopicContentAdapter.setEnableLoadMore(true);
        //进入视频播放页面的回调
        mTopicContentAdapter.setOnViewItemClick(new TopicContentAdapter.OnVideoItemClick() {
            @Override
            public void onVideoItemClick(ArrayList<SubscribeVideoBean> videoList, int position) {
                // The tapped topic's video list is converted by
                // DiscoverSubscribeFragment.getUserVideoBean and opened at the tapped index, which
                // is passed for both index arguments.
                mActivity.loadRootBrotherFragment(VideoRecyclerViewFragment.newInstanceForSimpleList(DiscoverSubscribeFragment.getUserVideoBean(videoList), position, position));
            }
        });
        //设置布局管理器
        mLinearLayoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
        // 将 LinearLayoutManager 添加到 RecyclerView
        mTopicDataRecyclerView.setLayoutManager(mLinearLayoutManager);
        //设置RecyclerView item更新动画
        mTopicDataRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //禁止viewPager与 mTopicDataRecyclerView 进行拦截 滑动事件
        mTopicDataRecyclerView.setForbidViewPagerIntercept(true);
        // mTopicDataRecyclerView 尺寸固定
        mTopicDataRecyclerView.setHasFixedSize(true);
        //将adapter加载到mTopicDataRecyclerView
        mTopicDataRecyclerView.setAdapter(mTopicContentAdapter);
        //设置头部banner所在的mHeadView
        mTopicContentAdapter.addHeaderView(mHeadView);
        //滚动相关
        mTopicDataRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 进入话题二级页面
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the topic row's "more" area reacts here; any other child click is ignored.
            if (view.getId() == R.id.ll_more_discover_topic_content){
                int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                // The header occupies the first list slot, so this topic's row is at position + 1.
                // It is marked and redrawn only when that row is on screen: position 2 with rows 1
                // to 5 visible gives row 3, which is updated.
                if (position + 1 >= firstVisibleItemPosition && position + 1 <= lastVisibleItemPosition){
                    mTopicList.get(position).setTopicMoreClicked(true);
                    // 头部占一位，所以刷新 position + 1
                    mTopicContentAdapter.notifyItemChanged(position + 1);
                }
                // 结束时间统计并上传,第二个参数传入topicUuid
                mDiscoverTopicPresenter.statisticsEnterDetailTime(4,mTopicList.get(position).getUuid());
                // 跳转开始
                startInNewActivity(SameTopicTagVideoListFragment.newInstance(mTopicList.get(position).getName()), 1);
            }
        }
    };


    /**
     * 回调话题数据
     * @param topicParentBean 话题实体数据
     */
    @Override
    public void showDiscoverTopicData(TopicDataBean topicParentBean) {
        // Both presenter callbacks end a pull-to-refresh, so whichever of the topic or banner
        // responses arrives first stops the spinner.
        if (mTopicRefreshView.isRefreshing()){
            mTopicRefreshView.setRefreshing(false);
        }
        if (topicParentBean !=null){
            if (topicParentBean.getTopicList() !=null){
                // A non-null list replaces the current topics wholesale, even when it is empty.
                mTopicList.clear();
                mTopicList.addAll(topicParentBean.getTopicList());
                // 将数据放入适配器中
                mTopicContentAdapter.setNewData(mTopicList);
                // A first page shorter than MAX_PAGE_SIZE means there is nothing more to fetch, so
                // load-more ends at once; with a page size of 10, a page of 7 topics ends it.
                if (mTopicList.size()< mDiscoverTopicPresenter.MAX_PAGE_SIZE){
                    mTopicContentAdapter.loadMoreEnd(true);
                }
                mTopicContentAdapter.notifyDataSetChanged();
                // Returning here skips the re-enable below, which applies only when the response
                // or its list is null.
                return;
            }
        }
        // 没有数据时重新启用加载更多
        mTopicContentAdapter.setEnableLoadMore(true);
    }

    /**
     * 回调Banner图的数据
     * @param topicBannerDataBean 话题Banner 实体数据
     */
    @Override
    public void showDiscoverTopicBanner(TopicBannerDataBean topicBannerDataBean) {
        if (mTopicRefreshView.isRefreshing()){
            mTopicRefreshView.setRefreshing(false);
        }
        if (topicBannerDataBean != null){
            // A null or empty banner list leaves the current banners, dots and timer as they are.
            if (topicBannerDataBean.getTopicBannerList() == null || topicBannerDataBean.getTopicBannerList().isEmpty()){
                return;
            }
            mTopicBannerList.clear();
            mTopicBannerList.addAll(topicBannerDataBean.getTopicBannerList());
            // 通知mTopicBannerAdapter 的数据更新
            mTopicBannerAdapter.notifyDataSetChanged();
            // The dots are rebuilt after the adapter learns of the new list, so their count
            // matches the banner count that onPageSelected wraps against.
            initTopicBannerIndicator();
            // The timer restarts so the first advance over the new banners comes one full interval
            // after they load.
            if (mHandler.hasMessages(0)){
                mHandler.removeMessages(0);
            }
            mHandler.sendEmptyMessageDelayed(0,mBannerDurationTime);
        }
    }

    /**
     * 加载更多话题
     * @param moreTopicParentData 其余的话题内容数据
     */
    @Override
    public void showMoreTopicData(TopicDataBean moreTopicParentData) {
        // Refresh is re-enabled on every outcome, undoing the disable made when the load-more
        // request started.
        mTopicRefreshView.setEnabled(true);
        if (moreTopicParentData != null){
            List<SubscribeTopicBean> moreTopicList = moreTopicParentData.getTopicList();
            if (moreTopicList != null){
                // An empty page or one shorter than MAX_PAGE_SIZE ends paging with a toast, while
                // a full page leaves load-more ready for the next request; with a page size of 10,
                // a 10-item page continues and a 4-item page ends.
                if (moreTopicList.isEmpty()){
                    ToastUtils.s(mActivity,"话题没有更多了");
                    mTopicContentAdapter.loadMoreEnd(true);
                }else{
                    mTopicContentAdapter.addData(moreTopicList);
                    if (moreTopicList.size() < mDiscoverTopicPresenter.MAX_PAGE_SIZE){
                        ToastUtils.s(mActivity,"话题没有更多了");
                        mTopicContentAdapter.loadMoreEnd(true);
                    }else{
                        mTopicContentAdapter.loadMoreComplete();
                    }
                }
            }else{
                // A null list or null response is marked as a failed load rather than an ended
                // one, so paging is not closed off.
                mTopicContentAdapter.loadMoreFail();
            }
        }else{
            mTopicContentAdapter.loadMoreFail();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and dropped first, then pending banner messages are removed
        // so no queued advance runs after destruction.
        if (mDiscoverTopicPresenter != null){
            mDiscoverTopicPresenter.destroy();
            mDiscoverTopicPresenter = null;
        }
        if (mHandler != null){
            mHandler.removeMessages(0);
            mHandler = null;
        }
    }

    /**
     * 下拉刷新控制
     */
    public void refreshTabFragment() {
        //获取热门话题Banner
        mDiscoverTopicPresenter.getDiscoverTopicBanner();
        //获取话题内容
        mDiscoverTopicPresenter.getDiscoverTopicData();
    }

    /**
     * Lets callers outside the fragment turn paging on or off; initRecyclerView must have run
     * first, since the adapter is created there.
     */
    public void setLoadMoreEnable(boolean enable) {
        mTopicContentAdapter.setEnableLoadMore(enable);
    }

    /**
     * 设置ViewPager限制滑动速度问题
     */
    private void setViewPagerScroller() {
        // ViewPager中mScroller 属性
        try {
            // 获取 mScroller
            Field mScrollerfield = ViewPager.class.getDeclaredField("mScroller");
            // 初始化操作
            mScrollerfield.setAccessible(true);
            // 系统默认插值器获取
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            // Both fields are private to ViewPager, so each is made accessible; sInterpolator is
            // static, hence get(null).
            interpolatorField.setAccessible(true);
            // 新建 ViewPager 默认规则的 Scroller，滚动时长放大3倍
            Scroller scroller = new Scroller(mActivity, (Interpolator) interpolatorField.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // Every scroll runs three times as long as ViewPager asks, keeping ViewPager's
                    // own interpolator curve; a requested 200 ms becomes 600 ms.
                    super.startScroll(startX, startY, dx, dy, duration * 3);
                }
            };
            // 将我们创建的Scroller 最终放到 ViewPager中
            mScrollerfield.set(mBannerViewPager,scroller);
        } catch (NoSuchFieldException e) {
            // If either field is missing or inaccessible, the error is only logged and the banner
            // keeps its stock scroller and speed.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取---布局资源
     * @return 布局资源id
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_discover_topic_tag;
    }

    /**
     * Nothing in the view changes when the presenter reports the detail-time statistic.
     */
    @Override
    public void showStatisticsEnterDetailTimeResult() {

    }


    /**
     * 控制Banner自动翻页的Handler
     */
    private static class TopicHandler extends Handler{
        /**
         * Held weakly so messages waiting in the queue don't keep the fragment reachable.
         */
        WeakReference<DiscoverTopicFragment> mFragment;
        public TopicHandler(DiscoverTopicFragment fragment){
            mFragment = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled: it is the banner advance, and each run queues the next,
            // forming the loop that onSupportInvisible, onPageSelected and onDestroy break by
            // removing it.
            switch (msg.what){
                case 0:
                    if (mFragment == null){
                        return;
                    }
                    //控制ViewPage滑动
                    mFragment.get().mBannerViewPager.setCurrentItem(mFragment.get().mBannerViewPager.getCurrentItem() + 1, true);
                    // 3 秒后重新跳转一页
                    mFragment.get().mHandler.sendEmptyMessageDelayed(0,mFragment.get().mBannerDurationTime);
                    break;
                default:
                    break;
            }
        }
    }
}
