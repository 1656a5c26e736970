/*
 * A fragment that shows a three-column grid of videos for one of ten list kinds, chosen by an int
 * type fixed before its view is built. The type picks the adapter and the empty hint. It also
 * decides whether setup runs in initEventAndData or waits for onLazyInitView. Setup builds the
 * adapter over the shared mVideoList, then the presenter, then asks for the first page. The
 * presenter answers through videoListCallback, which fills the list, advances the page count, ends
 * load-more and swaps the grid for the empty hint. The host calls userCenterRefreshData to set the
 * user and reload, and EventBus events patch like and follow state in place.
 */
package com.melvoro.aibanclient.view.fragment.video_list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.SimpleVideoListContract;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.event.RemarkAsFriendingEvent;
import com.melvoro.aibanclient.data.model.event.RemarkAsLikeEvent;
import com.melvoro.aibanclient.presenters.SimpleVideoListPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.adapter.UserPraiseVideoAdapter;
import com.melvoro.aibanclient.view.adapter.UserVideoCoverAdapter;
import com.melvoro.aibanclient.view.adapter.VideoAuthorCoverAdapter;
import com.melvoro.aibanclient.view.custom.recycle_divider.NoSideGridItemDivider;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleVideoListFragment extends BaseFragment implements SimpleVideoListContract.View {

    /**
     * Values 1 to 10 are the list kinds accepted by newInstance and passed on to the presenter
     * with each page request.
     */
    public static final int TYPE_LOAD_VIDEO_LIST_AUTHOR_UPLOAD = 1;
    public static final int TYPE_LOAD_VIDEO_LIST_AUTHOR_PRAISE = 2;
    public static final int TYPE_LOAD_VIDEO_LIST_USER_UPLOAD = 3;
    public static final int TYPE_LOAD_VIDEO_LIST_USER_PRAISE = 4;
    public static final int TYPE_LOAD_VIDEO_LIST_SAME_TAG_HOT = 5;
    public static final int TYPE_LOAD_VIDEO_LIST_SAME_TAG_NEW = 6;
    public static final int TYPE_LOAD_VIDEO_LIST_TOPIC_NEW = 7;
    public static final int TYPE_LOAD_VIDEO_LIST_TOPIC_HOT = 8;
    public static final int TYPE_LOAD_VIDEO_LIST_MATERIAL_MUSIC_NEW = 9;
    public static final int TYPE_LOAD_VIDEO_LIST_MATERIAL_MUSIC_HOT = 10;

    /**
     * currentPageNumber counts the pages already loaded, so 0 means nothing has loaded yet and the
     * next request asks for page 0 + 1.
     */
    private static final int EMPTY_INFO_PAGE = 0;
    private static final int INDEX_STARTS_PAGE = 1;
    private static final String TAG = "MelvoRo_" + SimpleVideoListFragment.class.getSimpleName();
    /**
     * Nine items fill three rows of the three-column grid. A reply of exactly this size is read as
     * a sign that another page may follow.
     */
    private static final int MAX_PAGE_SIZE = 9;
    private static final String ARG_LOAD_VIDEO_LIST_TYPE = "load_video_list_type";

    @BindView(R.id.rv_simple_video_list)
    RecyclerView rvSimpleVideoList;

    @BindView(R.id.simple_video_list_empty_hint_rl)
    RelativeLayout simpleVideoListEmptyHintRl;

    @BindView(R.id.simple_video_list_empty_hint_tv)
    TextView simple_video_list_empty_hint_tv;

    @BindView(R.id.simple_video_list_empty_hint_iv)
    ImageView simple_video_list_empty_hint_iv;


    private int loadVideoListType;
    private int currentPageNumber = EMPTY_INFO_PAGE;
    private String userUuid;
    private SimpleVideoListContract.Presenter mSimpleVideoListPresenter;
    private BaseQuickAdapter<UserVideoBean, BaseViewHolder> mVideoListAdapter;
    /**
     * Every adapter and VideoRecyclerViewFragment receive this same instance. It is therefore
     * cleared and refilled in place and never replaced.
     */
    private final ArrayList<UserVideoBean> mVideoList = new ArrayList<>();

    /**
     * Fired by the adapter when the grid scrolls to its end. It asks for the page after
     * currentPageNumber without clearing anything.
     */
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            LogUtil.d(TAG, "Enter onLoadMoreRequested");
            loadVideoList(false);
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes mVideoList directly, which works because the adapter was built
            // over that same list.
            UserVideoBean userVideoBean = mVideoList.get(position);
            // An item whose status is 2 shows a toast and does not open the player.
            if (userVideoBean != null && 2 == userVideoBean.status) {
                SimpleVideoListFragment.this.showToast(getString(R.string.un_pass_video_play_limit_hint));
                return;
            }

            // Opens the player fragment with the shared list, the number of pages loaded, the
            // tapped position and this fragment's presenter.
            mActivity.loadRootBrotherFragment(VideoRecyclerViewFragment.newInstance(
                    mVideoList,
                    currentPageNumber,
                    position,
                    4,
                    null,
                    mSimpleVideoListPresenter
            ));
        }
    };

    /**
     * The type must be set before the view is built: it picks the adapter, the empty hint and
     * whether setup runs at once or lazily. It is kept in a field and in the arguments.
     */
    public static SimpleVideoListFragment newInstance(int loadVideoListType) {
        // The arguments bundle must exist before setLoadVideoListType runs, because that setter
        // only stores the type in the arguments when they are non-null.
        SimpleVideoListFragment fragment = new SimpleVideoListFragment();
        fragment.setArguments(new Bundle());
        fragment.setLoadVideoListType(loadVideoListType);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Reading the type back from the arguments restores it when the system rebuilds the
            // fragment and the field starts at 0 again. The field value is used when no key is
            // stored.
            loadVideoListType = getArguments().getInt(ARG_LOAD_VIDEO_LIST_TYPE, loadVideoListType);
        }
        // Registration here is paired with the unregister in onDestroyView, so each created view
        // holds exactly one EventBus registration.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initEventAndData() {
        // Every other type is set up at once. Author upload and author praise lists wait for
        // onLazyInitView.
        if ((loadVideoListType != TYPE_LOAD_VIDEO_LIST_AUTHOR_UPLOAD)
                && (loadVideoListType != TYPE_LOAD_VIDEO_LIST_AUTHOR_PRAISE)) { //当显示用户作品和用户喜欢时，延迟到懒加载中执行
            initView();
        }
    }

    @Override
    public void onSupportVisible() {
        if (mVideoListAdapter != null) {
            // The cast holds because initView builds a VideoAuthorCoverAdapter for type 1. The
            // other types that also get one are not refreshed here.
            if (TYPE_LOAD_VIDEO_LIST_AUTHOR_UPLOAD == loadVideoListType) {
                ((VideoAuthorCoverAdapter) mVideoListAdapter).tryRefreshAllPicture();
            }
        }
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        if (mVideoListAdapter != null) {
            // Picture loading stops while the page is hidden, and onSupportVisible triggers a
            // refresh when the page shows again.
            if (TYPE_LOAD_VIDEO_LIST_AUTHOR_UPLOAD == loadVideoListType) {
                ((VideoAuthorCoverAdapter) mVideoListAdapter).setCanLoadPicture(false);
            }
        }
        super.onSupportInvisible();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) { //当显示用户作品和用户喜欢时，执行初始化
        super.onLazyInitView(savedInstanceState);
        if ((loadVideoListType == TYPE_LOAD_VIDEO_LIST_AUTHOR_UPLOAD)
                || (loadVideoListType == TYPE_LOAD_VIDEO_LIST_AUTHOR_PRAISE)) { //当显示用户作品和用户喜欢时，延迟到懒加载中执行
            // Types 1 and 2 run setup here, the first time the page is shown, instead of in
            // initEventAndData.
            initView();
        }
    }

    /**
     * The order matters. The adapter exists before the presenter, and the presenter exists before
     * the first load. A non-null presenter therefore guarantees an adapter for loadVideoList and
     * videoListCallback.
     */
    private void initView() {
        // Author upload and both praise lists get a text hint, user upload gets only the image,
        // and every other type hides both.
        setEmptyHintViewContent();
        if (TYPE_LOAD_VIDEO_LIST_AUTHOR_UPLOAD == loadVideoListType) { //作者上传的普通视频
            // Three type checks pick three adapter classes. Types 5 to 10 share
            // VideoAuthorCoverAdapter, which is also given the type.
            mVideoListAdapter = new VideoAuthorCoverAdapter(mVideoList);
        } else if ((TYPE_LOAD_VIDEO_LIST_AUTHOR_PRAISE == loadVideoListType) //作者点赞的视频
                || (TYPE_LOAD_VIDEO_LIST_USER_PRAISE == loadVideoListType)) { //用户喜欢的视频
            mVideoListAdapter = new UserPraiseVideoAdapter(mVideoList);
        } else if (TYPE_LOAD_VIDEO_LIST_USER_UPLOAD == loadVideoListType) { //用户上传的普通视频
            mVideoListAdapter = new UserVideoCoverAdapter(mVideoList);
        } else { //其他普通的视频列表
            mVideoListAdapter = new VideoAuthorCoverAdapter(mVideoList, loadVideoListType);
        }
        mVideoListAdapter.setOnItemChildClickListener(onItemChildClickListener);

        //配置RecyclerView
        rvSimpleVideoList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Sets white gaps of common_dp_3 both across and down between the cells.
        NoSideGridItemDivider divider = new NoSideGridItemDivider.Builder(SimpleVideoListFragment.this.getBaseActivity())
                .setColorResource(R.color.white)
                .setHorizontalSpan(R.dimen.common_dp_3)
                .setVerticalSpan(R.dimen.common_dp_3)
                .build();
        rvSimpleVideoList.addItemDecoration(divider);
        rvSimpleVideoList.setAdapter(mVideoListAdapter);
        // Load-more is wired before the first request, so a full first page lets the next scroll
        // to the end trigger page 2.
        mVideoListAdapter.setOnLoadMoreListener(requestLoadMoreListener, rvSimpleVideoList);
        mVideoListAdapter.disableLoadMoreIfNotFullPage(rvSimpleVideoList);
        mVideoListAdapter.setEnableLoadMore(true);

        mSimpleVideoListPresenter = new SimpleVideoListPresenter(this);
        // Uses whatever userUuid is already set, which may have come from setUserUuid or from an
        // earlier userCenterRefreshData call.
        loadVideoList(false);
    }

    private void setEmptyHintViewContent() {
        if (TYPE_LOAD_VIDEO_LIST_AUTHOR_UPLOAD == loadVideoListType) {
            simple_video_list_empty_hint_iv.setVisibility(View.GONE);
            simple_video_list_empty_hint_tv.setVisibility(View.VISIBLE);
            simple_video_list_empty_hint_tv.setText(R.string.author_none_upload_video_hint);
        } else if (TYPE_LOAD_VIDEO_LIST_AUTHOR_PRAISE == loadVideoListType) {
            simple_video_list_empty_hint_iv.setVisibility(View.GONE);
            simple_video_list_empty_hint_tv.setVisibility(View.VISIBLE);
            simple_video_list_empty_hint_tv.setText(R.string.author_none_praise_video_hint);
        } else if (TYPE_LOAD_VIDEO_LIST_USER_PRAISE == loadVideoListType) {
            simple_video_list_empty_hint_iv.setVisibility(View.GONE);
            simple_video_list_empty_hint_tv.setVisibility(View.VISIBLE);
            simple_video_list_empty_hint_tv.setText(R.string.user_none_praise_video_hint);
        } else if (TYPE_LOAD_VIDEO_LIST_USER_UPLOAD == loadVideoListType) {
            simple_video_list_empty_hint_iv.setVisibility(View.VISIBLE);
            simple_video_list_empty_hint_tv.setVisibility(View.GONE);
        } else {
            simple_video_list_empty_hint_iv.setVisibility(View.GONE);
            simple_video_list_empty_hint_tv.setVisibility(View.GONE);
        }
    }

    /**
     * With isRefresh, the list is emptied and shown empty right away, and page 1 is requested.
     * Otherwise the request is for currentPageNumber + 1. For example, after two loaded pages it
     * asks for page 3.
     */
    private void loadVideoList(boolean isRefresh) {
        int fromPage;
        if (isRefresh) {
            mVideoList.clear();
            mVideoListAdapter.setNewData(mVideoList);
            fromPage = INDEX_STARTS_PAGE;
        } else {
            fromPage = currentPageNumber + INDEX_STARTS_PAGE;
        }
        // The count passed is always MAX_PAGE_SIZE. The reply arrives asynchronously in
        // videoListCallback together with the same fromPage.
        mSimpleVideoListPresenter.getVideoList(loadVideoListType, fromPage, MAX_PAGE_SIZE, userUuid);
    }

    @Override
    public void onDestroy() {
        // Both checks cover types 1 and 2 when they are destroyed before lazy init ever built the
        // adapter and presenter.
        if (mSimpleVideoListPresenter != null) {
            mSimpleVideoListPresenter.destroy();
        }
        if (mVideoListAdapter != null) {
            // Clearing both listeners drops the adapter's references to this fragment's anonymous
            // listeners.
            mVideoListAdapter.setOnLoadMoreListener(null, rvSimpleVideoList);
            mVideoListAdapter.setOnItemChildClickListener(null);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_simple_video_list;
    }

    @Override
    public void userCenterRefreshView(boolean isDataEmpty) {
    }

    @Override
    public void userCenterRefreshData(String userUuid, boolean isForceRefresh) {
        // Reloads only when forced or when the user changed. Either reload restarts at page 1.
        // Nothing loads while the uuid is empty or before the presenter exists.
        boolean isUserChanged = !userUuid.equals(this.userUuid);
        // userUuid must be non-null because equals is called on it. Passing the same uuid without
        // force does nothing.
        if (isForceRefresh || isUserChanged) {
            this.userUuid = userUuid;
            // If the presenter does not exist yet, the uuid is only stored, and initView's first
            // load will use it.
            if (!TextUtils.isEmpty(this.userUuid) && mSimpleVideoListPresenter != null) {
                // The argument is always true inside this branch, so every reload here clears the
                // list.
                loadVideoList(isForceRefresh || isUserChanged);
            }
        }
    }

    @Override
    public void recyclerViewScrollToTop() {
        if (rvSimpleVideoList != null) {
            // Does nothing once the view is unbound and the field is null.
            rvSimpleVideoList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void videoListCallback(ArrayList<UserVideoBean> userVideoBeans, String tag, int fromPage) {
        LogUtil.d(TAG, "Enter videoListCallback size : " + (userVideoBeans == null ? null : userVideoBeans.size())
                + " ; pageNum : " + fromPage);
        // A page 1 reply resets the counter and the list, so a refresh ends with currentPageNumber
        // at 1 even if older pages were loaded before.
        if (INDEX_STARTS_PAGE == fromPage) {
            currentPageNumber = EMPTY_INFO_PAGE;
            mVideoList.clear();
        }
        // A non-empty page is appended and advances the counter by one. A null or empty page only
        // ends load-more and leaves the counter unchanged.
        if (userVideoBeans != null && userVideoBeans.size() > 0) {
            mVideoList.addAll(userVideoBeans);
            mVideoListAdapter.notifyDataSetChanged();
            currentPageNumber++;
            // With nine items, loading may continue. With, say, four items, load-more ends because
            // no further page is expected.
            if (MAX_PAGE_SIZE == userVideoBeans.size()) {
                mVideoListAdapter.loadMoreComplete();
            } else {
                mVideoListAdapter.loadMoreEnd(true);
            }
        } else {
            mVideoListAdapter.loadMoreEnd(true);
        }

        // Runs after every reply, so an empty page 1 swaps the grid for the hint.
        freshEmptyHintView();
    }

    /**
     * Exactly one of the hint and the grid is visible. Each is only changed when its state differs
     * from the target.
     */
    private void freshEmptyHintView() {
        if (mVideoList.size() == 0) {
            if (simpleVideoListEmptyHintRl.getVisibility() != View.VISIBLE) {
                simpleVideoListEmptyHintRl.setVisibility(View.VISIBLE);
            }
            if (rvSimpleVideoList.getVisibility() == View.VISIBLE) {
                rvSimpleVideoList.setVisibility(View.GONE);
            }
        } else {
            if (simpleVideoListEmptyHintRl.getVisibility() == View.VISIBLE) {
                simpleVideoListEmptyHintRl.setVisibility(View.GONE);
            }
            if (rvSimpleVideoList.getVisibility() != View.VISIBLE) {
                rvSimpleVideoList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    /**
     * Returns the live list shared with the adapter, not a copy.
     */
    public ArrayList<UserVideoBean> getVideoList() {
        return mVideoList;
    }

    /**
     * Only stores the uuid. Nothing loads until the next loadVideoList.
     */
    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setLoadVideoListType(int loadVideoListType) {
        this.loadVideoListType = loadVideoListType;
        if (getArguments() != null) {
            getArguments().putInt(ARG_LOAD_VIDEO_LIST_TYPE, loadVideoListType);
        }
    }

    /**
     * Updates only the first video whose uuid matches. The flag and count change only when the
     * like state actually flips, so a repeated event never counts twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemarkAsLikeEvent remarkAsLikeEvent) {
        for (UserVideoBean userVideoBean : mVideoList) {
            if (userVideoBean.uuid.equals(remarkAsLikeEvent.videoUuid)) {
                if ((remarkAsLikeEvent.remarkAsLikeResult == 0) //点赞成功
                        && !userVideoBean.isRemarkAsLike()) { //之前没赞
                    userVideoBean.setRemarkAsLike(true);
                    userVideoBean.increaseRemarkAsLikeCount();
                }
                if ((2 == remarkAsLikeEvent.remarkAsLikeResult) //取消赞成功
                        && userVideoBean.isRemarkAsLike()) { //之前赞过，才取消赞
                    userVideoBean.setRemarkAsLike(false);
                    userVideoBean.reduceRemarkAsLikeCount();
                }
                break;
            }
        }
    }

    /**
     * User upload lists and empty lists ignore follow changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemarkAsFriendingEvent remarkAsFriendingEvent) {
        LogUtil.d(TAG, "onMessageEvent RemarkAsFriendingEvent" + remarkAsFriendingEvent);
        if ((mVideoList.size() == 0) || (loadVideoListType == TYPE_LOAD_VIDEO_LIST_USER_UPLOAD)) {
            return;
        }
        if (remarkAsFriendingEvent.remarkAsFriendingResult != 0) {
            //成为好友/关注成功
            for (UserVideoBean userVideoBean : mVideoList) {
                // Unlike the like handler, this loop does not stop at the first match. It updates
                // every video by the same publisher.
                if (userVideoBean.promulgatorUuid.equals(remarkAsFriendingEvent.byFollowerUuid)) {
                    // Any non-zero result is copied into isAttention as-is. A zero result instead
                    // calls setFriending(false) in the loop below.
                    userVideoBean.isAttention = remarkAsFriendingEvent.remarkAsFriendingResult;
                }
            }
        } else {
            //取消关注
            for (UserVideoBean userVideoBean : mVideoList) {
                if (userVideoBean.promulgatorUuid.equals(remarkAsFriendingEvent.byFollowerUuid)) {
                    userVideoBean.setFriending(false);
                }
            }
        }
    }
}
