/*
 * Shows the full list of one subscribed kind (topic, tag or music), chosen by the type that
 * newInstance puts in the arguments. On first lazy initialisation it reads that type, sets the
 * title, builds only the matching adapter and layout, then asks the presenter for content. The
 * presenter answers through the matching show method, and swipe-to-refresh asks it again for the
 * same type. Buttons in the rows open a video list in a new activity, and entries into details
 * also send a statistics event tagged with a TYPE_ENTER constant and the item's uuid.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.discover.adapter.MusicContentAdapter;
import com.melvoro.aibanclient.discover.adapter.TagContentAdapter;
import com.melvoro.aibanclient.discover.adapter.TopicContentAdapter;
import com.melvoro.aibanclient.discover.contract.MoreSubscribeContentContract;
import com.melvoro.aibanclient.discover.model.bean.MusicAllDataBean;
import com.melvoro.aibanclient.discover.model.bean.MusicDataBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeTopicBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeVideoBean;
import com.melvoro.aibanclient.discover.model.bean.TagAllDataBean;
import com.melvoro.aibanclient.discover.model.bean.TagAllDataList;
import com.melvoro.aibanclient.discover.model.bean.TopicDataBean;
import com.melvoro.aibanclient.discover.presenter.MoreSubscribeContentPresenter;
import com.melvoro.aibanclient.view.custom.recycle_divider.NoSideGridItemDivider;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.SameVideoTagVideoListFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;
import com.melvoro.aibanclient.view.fragment.music.SameMusicMaterialVideoListFragment;
import com.melvoro.aibanclient.view.fragment.topic.SameTopicTagVideoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多订阅内容fragment
 */
public class MoreSubscribeContentFragment extends BaseFragment implements MoreSubscribeContentContract.View {

    private static final String TAG = "MoreSubscribeContentFragment";

    /**
     * fragment type key
     */
    private static final String KEY_FRAGMENT_TYPE = "key_fragment_key";
    /**
     * 订阅话题fragment
     */
    public static final int TYPE_SUBSCRIBE_TOPIC = 0;
    /**
     * 订阅标签fragment
     */
    public static final int TYPE_SUBSCRIBE_TAG = 1;
    /**
     * 订阅原声fragment
     */
    public static final int TYPE_SUBSCRIBE_MUSIC = 2;
    /**
     * 进入话题详情（来自订阅话题）
     */
    public static final int TYPE_ENTER_LUMPED_TOPIC = 4;
    /**
     * 进入标签详情（来自订阅标签）
     */
    public static final int TYPE_ENTER_LUMPED_TAG = 5;
    /**
     * 进入原声详情（来自订阅原声）
     */
    public static final int TYPE_ENTER_LUMPED_MUSIC = 6;

    @BindView(R.id.rl_more_subscribe_rv_container)
    RelativeLayout mRlRvContainer;
    @BindView(R.id.rv_more_subscribe_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_title_back)
    ImageView mTitleBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.srl_refresh_view)
    SwipeRefreshLayout mRefreshView;

    /**
     * Built in initView with the list type; it stays null until lazy initialisation.
     */
    private MoreSubscribeContentPresenter mPresenter;

    private int mFragmentType;
    /**
     * Only the adapter for mFragmentType is created and the other two stay null, so only the
     * matching show method may be called.
     */
    private TopicContentAdapter mTopicContentAdapter;
    /**
     * Each list is handed to its adapter and then changed in place, and every change is followed
     * by a notify call.
     */
    private List<SubscribeTopicBean> mTopicList = new ArrayList<>();
    private TagContentAdapter mTagContentAdapter;
    private List<TagAllDataBean> mTagList = new ArrayList<>();
    private MusicContentAdapter mMusicContentAdapter;
    private List<MusicDataBean> mMusicList = new ArrayList<>();

    private boolean isTopicMoreClicked;
    private boolean isTagMoreClicked;
    private boolean isMusicMoreClicked;

    /**
     * 返回一个MoreSubscribeContentFragment
     *
     * @param fragmentType 子碎片类型
     * @return MoreSubscribeContentFragment
     */
    public static MoreSubscribeContentFragment newInstance(int fragmentType) {
        MoreSubscribeContentFragment fragment = new MoreSubscribeContentFragment();
        Bundle args = new Bundle();
        // Keeping the type in the arguments bundle lets it survive fragment recreation.
        args.putInt(KEY_FRAGMENT_TYPE, fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // All setup runs here rather than in initEventAndData, which stays empty, so it happens on
        // first lazy initialisation.
        initView();
    }

    private void initView() {
        initRefreshView();
        initFragmentType();
        initTitle();
        initRecyclerView();
        // The presenter must come after initFragmentType, since it is built with the type, and
        // after initRecyclerView, since its results go straight into the adapter built there.
        mPresenter = new MoreSubscribeContentPresenter(this, mFragmentType);
        // The first load uses the generic request; swipe refreshes use the type-specific requests
        // below.
        mPresenter.getMoreSubscribeContent();
    }

    private void initRefreshView() {
        mRefreshView.setColorSchemeResources(R.color._FA628F);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView();
            }
        });
    }

    private void refreshRecyclerView() {
        // Each type reloads only its own list, and the matching show method then stops the
        // spinner.
        if (mFragmentType == TYPE_SUBSCRIBE_TOPIC) {
            mPresenter.getMoreSubscribeTopicContent();
        } else if (mFragmentType == TYPE_SUBSCRIBE_TAG) {
            mPresenter.getMoreSubscribeTagContent();
        } else if (mFragmentType == TYPE_SUBSCRIBE_MUSIC) {
            mPresenter.getMoreSubscribeMusicContent();
        }
    }

    private void initTitle() {
        // Types outside 0 to 2 keep whatever title the layout sets.
        if (mFragmentType == TYPE_SUBSCRIBE_TOPIC) {
            mTvTitle.setText("订阅话题");
        } else if (mFragmentType == TYPE_SUBSCRIBE_TAG) {
            mTvTitle.setText("订阅标签");
        } else if (mFragmentType == TYPE_SUBSCRIBE_MUSIC) {
            mTvTitle.setText("订阅原声");
        }
    }

    private void initFragmentType() {
        // Needs arguments set by newInstance; getInt yields 0 (the topic type) when the key is
        // absent.
        mFragmentType = getArguments().getInt(KEY_FRAGMENT_TYPE);
    }

    private void initRecyclerView() {
        if (mFragmentType == TYPE_SUBSCRIBE_TOPIC) {
            mTopicContentAdapter = new TopicContentAdapter(mTopicList, mActivity);
            // The item listeners are field initialisers, so they already exist when this method
            // runs.
            mTopicContentAdapter.setOnItemChildClickListener(onTopicItemClickListener);
            mTopicContentAdapter.setOnViewItemClick(new TopicContentAdapter.OnVideoItemClick() {
                @Override
                public void onVideoItemClick(ArrayList<SubscribeVideoBean> videoLikeBeans, int mPosition) {
                    // Converts the row's videos for the player list and opens it at the tapped
                    // index, passing mPosition for both position arguments.
                    mActivity.loadRootBrotherFragment(VideoRecyclerViewFragment.newInstanceForSimpleList(
                            DiscoverSubscribeFragment.getUserVideoBean(videoLikeBeans), mPosition, mPosition));
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mTopicContentAdapter);
        } else if (mFragmentType == TYPE_SUBSCRIBE_TAG) {
            mTagContentAdapter = new TagContentAdapter(mTagList, mActivity);
            mTagContentAdapter.setOnItemChildClickListener(onTagItemClickListener);
            mTagContentAdapter.setOnViewItemClick(new TagContentAdapter.OnVideoItemClick() {
                @Override
                public void onVideoItemClick(ArrayList<SubscribeVideoBean> videoLikeBeans, int mPosition) {
                    mActivity.loadRootBrotherFragment(VideoRecyclerViewFragment.newInstanceForSimpleList(
                            DiscoverSubscribeFragment.getUserVideoBean(videoLikeBeans), mPosition, mPosition));
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mTagContentAdapter);
        } else if (mFragmentType == TYPE_SUBSCRIBE_MUSIC) {
            mMusicContentAdapter = new MusicContentAdapter(mMusicList);
            mMusicContentAdapter.setOnItemChildClickListener(onMusicItemClickListener);
            // Three-column grid with 29dp spacing both horizontally and vertically between cells.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
            NoSideGridItemDivider dividerItemDecoration = new NoSideGridItemDivider.Builder(mActivity)
                    .setHorizontalSpan(R.dimen.common_dp_29)
                    .setVerticalSpan(R.dimen.common_dp_29)
                    .build();
            mRecyclerView.addItemDecoration(dividerItemDecoration);
            // The cast requires the RecyclerView's parent to be a RelativeLayout; setMargins takes
            // pixels, so 22 means 22px at any screen density.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
            params.setMargins(22, 22, 22, 22);
            mRecyclerView.setLayoutParams(params);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mMusicContentAdapter);
        }
    }

    /**
     * 订阅话题点击不同Item
     */
    private BaseQuickAdapter.OnItemChildClickListener onTopicItemClickListener =
            new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        //订阅话题参与按钮被点击
                        case R.id.btn_discover_subscribe_join_topic: {
                            //点击参与话题按钮进入话题视频列表
                            SameTopicTagVideoListFragment fragment = SameTopicTagVideoListFragment.newInstance(
                                    mTopicList.get(position).getName());
                            // Joining opens the topic's video list, looked up by topic name, in a
                            // new activity.
                            startInNewActivity(fragment);
                        }
                        break;
                        //订阅话题更多按钮点击
                        case R.id.ll_more_discover_topic_content: {
                            // Marks the row as opened and redraws only that row. It then reports
                            // the entry with the topic uuid and opens the same list as the join
                            // button.
                            mTopicList.get(position).setTopicMoreClicked(true);
                            mTopicContentAdapter.notifyItemChanged(position);
                            //这个是以进入话题（来自订阅话题）详情上传统计
                            mPresenter.statisticsEnterDetailTime(TYPE_ENTER_LUMPED_TOPIC,
                                    mTopicList.get(position).getUuid());
                            startInNewActivity(SameTopicTagVideoListFragment.newInstance(
                                    mTopicList.get(position).getName()));
                        }
                        break;
                        default:
                            break;
                    }
                }
            };

    /**
     * 订阅标签点击不同Item
     */
    private BaseQuickAdapter.OnItemChildClickListener onTagItemClickListener =
            new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        //订阅标签参与按钮被点击
                        case R.id.btn_discover_subscribe_join_topic: {
                            // Tag rows reuse the topic layout's join button id, and the name comes
                            // from the nested tag bean.
                            SameVideoTagVideoListFragment fragment = SameVideoTagVideoListFragment.newInstance(
                                    mTagList.get(position).getTagDataBean().getName());
                            startInNewActivity(fragment);
                        }
                        break;
                        //订阅标签更多按钮点击
                        case R.id.ll_more_discover_tag_content: {
                            // Same steps as the topic "more" button, except the clicked flag and
                            // uuid live on the nested tag bean.
                            mTagList.get(position).getTagDataBean().setTagMoreClicked(true);
                            mTagContentAdapter.notifyItemChanged(position);
                            //这个是以进入标签（来自订阅标签）详情上传标签uuid
                            mPresenter.statisticsEnterDetailTime(TYPE_ENTER_LUMPED_TAG,
                                    mTagList.get(position).getTagDataBean().getUuid());
                            startInNewActivity(SameVideoTagVideoListFragment.newInstance(
                                    mTagList.get(position).getTagDataBean().getName()));
                        }
                        break;
                        default:
                            break;
                    }
                }
            };

    /**
     * 订阅音乐点击不同Item
     */
    private BaseQuickAdapter.OnItemChildClickListener onMusicItemClickListener =
            new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_subscribe_music_item_cover: {
                            //进入订阅原声按钮进入原声详情上传当前用户点击的原声的uuid
                            mPresenter.statisticsEnterDetailTime(TYPE_ENTER_LUMPED_MUSIC, mMusicList.get(position).getUuid());
                            SameMusicMaterialVideoListFragment fragment = SameMusicMaterialVideoListFragment.
                                    newInstance(mMusicList.get(position).getUuid());
                            startInNewActivity(fragment);
                        }
                        break;
                        default:
                            break;
                    }
                }
            };

    @Override
    public void showMoreSubscribeTopicContent(TopicDataBean topicDataBean) {
        // Stops the spinner whether the load came from a swipe or from the first request.
        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
        // Clearing first means a null or empty result leaves no stale rows: a refresh returning no
        // topics after three were shown ends with zero rows.
        mTopicList.clear();
        mTopicContentAdapter.notifyDataSetChanged();
        if (topicDataBean == null) {
            return;
        }
        if (topicDataBean.getTopicList() == null || topicDataBean.getTopicList().isEmpty()) {
            return;
        }
        // Cleared again right before adding, so only the new result is shown.
        mTopicList.clear();
        mTopicList.addAll(topicDataBean.getTopicList());
        mTopicContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreSubscribeTagContent(TagAllDataList tagAllDataListBean) {
        // Same sequence as the topic list: stop the spinner, empty the list, and refill only when
        // the result is non-empty.
        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
        mTagList.clear();
        mTagContentAdapter.notifyDataSetChanged();
        if (tagAllDataListBean == null) {
            return;
        }
        if (tagAllDataListBean.getTagAllDataList() == null || tagAllDataListBean.getTagAllDataList().isEmpty()) {
            return;
        }
        mTagList.clear();
        mTagList.addAll(tagAllDataListBean.getTagAllDataList());
        mTagContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreSubscribeMusicContent(MusicAllDataBean musicAllDataBean) {
        // Requires the music type, since mMusicContentAdapter is null for the other types.
        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
        mMusicList.clear();
        mMusicContentAdapter.notifyDataSetChanged();
        if (musicAllDataBean == null) {
            return;
        }
        if (musicAllDataBean.getMusicDataList() == null || musicAllDataBean.getMusicDataList().isEmpty()) {
            return;
        }
        mMusicList.clear();
        mMusicList.addAll(musicAllDataBean.getMusicDataList());
        mMusicContentAdapter.notifyDataSetChanged();
    }

    /**
     * Nothing on screen changes when a statistics upload finishes.
     */
    @Override
    public void showStatisticsEnterDetailTimeResult() {

    }


    @OnClick({R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                // The back arrow goes through the same path as the back key.
                onBackPressedSupport();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEventAndData() {

    }


    @Override
    public boolean onBackPressedSupport() {
        // Pops this fragment off its stack, then continues with the base class back handling and
        // returns its result.
        pop();
        return super.onBackPressedSupport();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_more_subscribe_content;
    }
}
