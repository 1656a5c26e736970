/*
 * Shows the videos of followed users as a paged two-column grid with pull-to-refresh and
 * load-more, built on the first lazy init. Pages are requested from GetVideoListPresenter as
 * currentPageNumber + 1, with 8 items each. videoListCallBack merges each page into one shared
 * list that the adapter shows, clearing it when page 1 comes back and ending load-more on a short
 * page. EventBus events, registered between onCreateView and onDestroyView, keep like counts and
 * follow state in that list current, and a successful login reloads or first builds the list. Taps
 * post tab or pager events, or open the video player with a copy of the list.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.GetVideoListContract;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.event.HomeViewPagerSelectedEvent;
import com.melvoro.aibanclient.data.model.event.LoginEvent;
import com.melvoro.aibanclient.data.model.event.RemarkAsFriendingEvent;
import com.melvoro.aibanclient.data.model.event.RemarkAsLikeEvent;
import com.melvoro.aibanclient.data.model.event.TabSelectedEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.GetVideoListPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.view.adapter.FriendingVideoListAdapter;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Descr：关注用户的视频列表
 */
public class FriendingUserVideoListFragment extends BaseFragment implements GetVideoListContract.View {
    private static final String TAG = "AppClient_" + FriendingUserVideoListFragment.class.getSimpleName();
    /**
     * Pages loaded so far. The next request asks for this plus one, and a page-1 response resets
     * it to 0 before counting.
     */
    private int currentPageNumber = 0;
    /**
     * A response for page INDEX_STARTS_PAGE replaces the list and resets the count to
     * EMPTY_INFO_PAGE. MAX_PAGE_SIZE is both the request size and the full-page test for more
     * data.
     */
    private static final int INDEX_STARTS_PAGE = 1;
    private static final int EMPTY_INFO_PAGE = 0;
    private static final int MAX_PAGE_SIZE = 8;

    @BindView(R.id.friending_user_video_list_rv)
    RecyclerView friendingUserVideoListRv;

    @BindView(R.id.srl_video_friending_root)
    SwipeRefreshLayout srl_video_friending_root;

    @BindView(R.id.empty_friending_list_hint_iv)
    ImageView emptyFriendingListHintIv;

    @BindView(R.id.empty_friending_list_hint_tv)
    TextView emptyFriendingListHintTv;

    /**
     * Single list that the callback, the event handlers and the click handlers all read or change.
     * It is handed to the adapter with setNewData, and the callback follows its changes with
     * notifyDataSetChanged.
     */
    private final CopyOnWriteArrayList<UserVideoBean> friendingUserVideoList = new CopyOnWriteArrayList<>();
    private FriendingVideoListAdapter mFriendingVideoListAdapter;
    private GetVideoListContract.Presenter mFriendingVideoListPresenter;

    /**
     * Set by onLazyInitView; the LoginEvent handler uses it to choose between a refresh and a
     * first build.
     */
    private boolean isLazyInited;

    public static FriendingUserVideoListFragment newInstance() {
        return new FriendingUserVideoListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events arrive while the view
        // exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSupportInvisible() {
        Immersive.setStatusBarTextCilor(getActivity(), false);
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        Immersive.setStatusBarTextCilor(getActivity(), true);
        super.onSupportVisible();
    }

    private SwipeRefreshLayout.OnRefreshListener refreshEssenceAreaListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner stays on until videoListCallBack turns it off.
            srl_video_friending_root.setRefreshing(true);
            refreshFriendingVideoList();
        }
    };

    private void initSwipeRefreshLayout() {
        srl_video_friending_root.setOnRefreshListener(refreshEssenceAreaListener);
        srl_video_friending_root.setColorSchemeColors(getResources().getColor(R.color._FA628F));
    }

    private void refreshFriendingVideoList() {
        // Resetting to 0 makes loadFriendingVideoList ask for page 1, and the response to page 1
        // then clears the old items.
        this.currentPageNumber = 0;
        mFriendingVideoListAdapter.setNewData(friendingUserVideoList);
        loadFriendingVideoList();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The LoginEvent handler relies on this flag. Each call also rebuilds the adapter and
        // loads page 1.
        if (!isLazyInited) {
            isLazyInited = true;
        }
        // The presenter is kept across repeated lazy inits, while the adapter below is created
        // anew each time.
        if (mFriendingVideoListPresenter == null) {
            mFriendingVideoListPresenter = new GetVideoListPresenter(this);
        }
        initSwipeRefreshLayout();
        mFriendingVideoListAdapter = new FriendingVideoListAdapter();
        mFriendingVideoListAdapter.setOnLoadMoreListener(requestLoadMoreListener, friendingUserVideoListRv);
        mFriendingVideoListAdapter.setOnItemChildClickListener(videoItemClickListener);
        mFriendingVideoListAdapter.setNewData(this.friendingUserVideoList);
        friendingUserVideoListRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        friendingUserVideoListRv.setAdapter(mFriendingVideoListAdapter);
        loadFriendingVideoList();
    }

    @Override
    protected void initEventAndData() {
    }

    private BaseQuickAdapter.OnItemChildClickListener videoItemClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.friending_video_avatar_riv:
                case R.id.friending_video_user_signature_tv://点击头像or个性签名
                    // Guards the lookup against an empty list.
                    if (friendingUserVideoList.size() > 0) {
                        UserVideoBean userVideoBean = friendingUserVideoList.get(position);
                        LoginUserBean.UserBean userInfo = SPHelper.getInstance().getUserInfo();
                        // Tapping one's own video, matched by the logged-in uuid, posts
                        // TabSelectedEvent(1); any other author is passed in
                        // HomeViewPagerSelectedEvent. With no stored user the else branch is
                        // taken.
                        if (userInfo != null && userVideoBean != null && userInfo.getUuid().equals(userVideoBean.promulgatorUuid)) {
                            EventBus.getDefault().post(new TabSelectedEvent(1));
                        } else {
                            if (userVideoBean != null) {
                                EventBus.getDefault().post(new HomeViewPagerSelectedEvent(1, userVideoBean.getAuthorUserBean()));
                            }
                        }
                    }
                    break;
                case R.id.friending_video_mask_iv://点击播放标识
                    // Status 2 shows the un-pass play-limit toast and does not open the player.
                    if (2 == friendingUserVideoList.get(position).status) {
                        showToast(getString(R.string.un_pass_video_play_limit_hint));
                    } else {
                        // The player gets its own ArrayList copy, plus the page count and the
                        // tapped position.
                        ArrayList<UserVideoBean> data = new ArrayList<>(friendingUserVideoList);
                        mActivity.loadRootBrotherFragment(VideoRecyclerViewFragment.newInstance(data, currentPageNumber, position, 2, null));
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_friending_user_video_list;
    }


    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Load-more uses the same page arithmetic as the first load, asking for
            // currentPageNumber + 1.
            FriendingUserVideoListFragment.this.loadFriendingVideoList();
        }
    };

    private void loadFriendingVideoList() {
        // Example: after two full pages currentPageNumber is 2, so page 3 is requested.
        int pageNumber = this.currentPageNumber + 1;
        mFriendingVideoListPresenter.getFriendingUserVideoList(pageNumber, MAX_PAGE_SIZE);
    }

    @OnClick(R.id.recommend_list_iv)
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.recommend_list_iv) {
            // Switches tabs by posting TabSelectedEvent with index 0.
            EventBus.getDefault().post(new TabSelectedEvent(0));
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        this.pop();
        return false;
    }

    @Override
    public void onDestroyView() {
        // Unregisters first, so no event handler runs against views that are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

        // These null checks cover a view destroyed before onLazyInitView created the presenter and
        // adapter.
        if (mFriendingVideoListPresenter != null) {
            mFriendingVideoListPresenter.destroy();
        }

        if (srl_video_friending_root != null) {
            srl_video_friending_root.setOnRefreshListener(null);
        }

        // Listeners are detached so the adapter no longer calls back into this fragment.
        if (mFriendingVideoListAdapter != null) {
            mFriendingVideoListAdapter.setOnItemChildClickListener(null);
            mFriendingVideoListAdapter.setOnLoadMoreListener(null, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void videoListCallBack(List<UserVideoBean> resultData, int currentPageNumber) {
        LogUtil.d(TAG, "Enter videoListCallBack size : " + (resultData == null ? null : resultData.size()) + " ; pageNum : " + currentPageNumber);
        // Any response ends the pull-to-refresh spinner, including an empty one.
        srl_video_friending_root.setRefreshing(false);
        // A page-1 response starts over. For example, after a refresh following three loaded
        // pages, page 1 returns 8 items: the list is cleared, refilled with those 8, and the count
        // becomes 1.
        if (FriendingUserVideoListFragment.INDEX_STARTS_PAGE == currentPageNumber) {
            this.currentPageNumber = FriendingUserVideoListFragment.EMPTY_INFO_PAGE;
            this.friendingUserVideoList.clear();
        }
        if (resultData != null && resultData.size() > 0) {
            // The list view is shown again only when adding to an empty list, which undoes
            // tryShowEmptyHint.
            if (this.friendingUserVideoList.size() == 0) {
                emptyFriendingListHintIv.setVisibility(View.GONE);
                emptyFriendingListHintTv.setVisibility(View.GONE);
                friendingUserVideoListRv.setVisibility(View.VISIBLE);
            }
            this.friendingUserVideoList.addAll(resultData);
            this.mFriendingVideoListAdapter.notifyDataSetChanged();
            this.currentPageNumber++;
            // A full page of 8 keeps load-more on, while fewer, for example 5, ends it with
            // loadMoreEnd(true). Null or empty data also ends it and leaves the count unchanged.
            if (FriendingUserVideoListFragment.MAX_PAGE_SIZE == resultData.size()) {
                mFriendingVideoListAdapter.loadMoreComplete();
            } else {
                mFriendingVideoListAdapter.loadMoreEnd(true);
            }
        } else {
            mFriendingVideoListAdapter.loadMoreEnd(true);
        }
        // Runs for every response, so an empty first page shows the hint.
        tryShowEmptyHint();
    }

    private void tryShowEmptyHint() {
        // With no items, the hint icon and text replace the list; a later non-empty response
        // reverses this.
        if (this.friendingUserVideoList.size() == 0) {
            mFriendingVideoListAdapter.notifyDataSetChanged();
            emptyFriendingListHintIv.setVisibility(View.VISIBLE);
            emptyFriendingListHintTv.setVisibility(View.VISIBLE);
            friendingUserVideoListRv.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemarkAsLikeEvent remarkAsLikeEvent) {
        // Only the first video with the event's uuid is touched. Result 0 likes and result 2
        // unlikes, each only when the state differs, so a repeated event cannot change the count
        // twice; any other value changes nothing.
        for (UserVideoBean friendingUserVideoBean : friendingUserVideoList) {
            if (!friendingUserVideoBean.uuid.equals(remarkAsLikeEvent.videoUuid)) {
                continue;
            }
            //如果不是喜欢的，则增加喜欢的数量
            if (0 == remarkAsLikeEvent.remarkAsLikeResult && !friendingUserVideoBean.isRemarkAsLike()) {
                friendingUserVideoBean.setRemarkAsLike(true);
                friendingUserVideoBean.increaseRemarkAsLikeCount();
            }
            //如果是喜欢的，则减少喜欢的数量
            if (2 == remarkAsLikeEvent.remarkAsLikeResult && friendingUserVideoBean.isRemarkAsLike()) {
                friendingUserVideoBean.setRemarkAsLike(false);
                friendingUserVideoBean.reduceRemarkAsLikeCount();
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemarkAsFriendingEvent remarkAsFriendingEvent) {
        // Nothing to update before the first page loads.
        if (this.friendingUserVideoList.size() == 0) {
            return;
        }
        //点击关注
        if (remarkAsFriendingEvent.remarkAsFriendingResult != 0) {
            // A nonzero result is copied into isAttention on every video by the followed user, not
            // just the first.
            for (UserVideoBean userVideoBean : this.friendingUserVideoList) {
                if (userVideoBean.promulgatorUuid.equals(remarkAsFriendingEvent.byFollowerUuid)) {
                    userVideoBean.isAttention = remarkAsFriendingEvent.remarkAsFriendingResult;
                }
            }
        } else {
            // Result 0 marks every video by that user as not followed.
            for (UserVideoBean userVideoBean : this.friendingUserVideoList) {
                if (userVideoBean.promulgatorUuid.equals(remarkAsFriendingEvent.byFollowerUuid)) {
                    userVideoBean.setFriending(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        // Failed logins are ignored.
        if (!loginEvent.isSuccess) {
            return;
        }
        // Before the first lazy init, the full setup runs now; afterwards the list just reloads
        // from page 1.
        if (this.isLazyInited) {
            refreshFriendingVideoList();
        } else {
            onLazyInitView(null);
        }
    }
}
