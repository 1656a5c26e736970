/*
 * Shows the user's saved video drafts in a three-column grid and pages them nine at a time when
 * there are many. The full list from the presenter is kept in mVideoDraftList, and the part on
 * screen is kept in mLoadedVideoDraftList. Adapter positions index the shown list, and each new
 * page is cut from the full list starting at the shown count. Tapping a draft opens it for
 * editing, and a long press or a tap on its cover toggles isShowDelete. Every call to
 * showVideoDraft and every deletion posts a draft count on the EventBus.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.UserEditVideoDraftContract;
import com.melvoro.aibanclient.data.model.event.ChangeUserCenterDraftCountEvent;
import com.melvoro.aibanclient.data.source.db.object_box.EditVideoDraftDao;
import com.melvoro.aibanclient.presenters.UserEditVideoDraftPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.activity.UserDraftAdapter;
import com.melvoro.aibanclient.view.custom.recycle_divider.NoSideGridItemDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserDraftFragment extends BaseFragment implements UserEditVideoDraftContract.View {
    private static final String TAG = "MelvoRo_" + UserDraftFragment.class.getSimpleName();
    /**
     * Page size. showVideoDraft pages only when the list is longer than twice this value.
     */
    private static final int MAX_LOAD_VIDEO_NUMBER = 9;
    @BindView(R.id.rv_draft_videos)
    RecyclerView mRvDraftsDataView;
    @BindView(R.id.rl_draft_empty_view)
    RelativeLayout mRlDraftsEmptyView;
    /**
     * Every draft received from the presenter. The shown list is filled from it in order, page by
     * page.
     */
    private List<EditVideoDraftDao> mVideoDraftList = new ArrayList<>();
    private final List<EditVideoDraftDao> mLoadedVideoDraftList = new ArrayList<>();
    private UserDraftAdapter mUserDraftAdapter;
    private UserEditVideoDraftPresenter mUserDraftPresenter;
    /**
     * Positions come from the adapter, which is fed mLoadedVideoDraftList, so they index that list
     * and not the full one.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            EditVideoDraftDao editVideoDraftDao = mLoadedVideoDraftList.get(position);
            startInNewActivity(VideoEditNewFragment.newInstance(editVideoDraftDao), 4);
        }
    };
    private BaseQuickAdapter.OnItemLongClickListener mOnItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            EditVideoDraftDao editVideoDraftDao = mLoadedVideoDraftList.get(position);
            // Flips the in-memory flag and redraws only this cell. Nothing is written to storage
            // here.
            editVideoDraftDao.isShowDelete = !editVideoDraftDao.isShowDelete;
            mUserDraftAdapter.notifyItemChanged(position);
            return true;
        }
    };
    private BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LogUtil.d(TAG, "onItemChildClick-----------");
            switch (view.getId()) {
                case R.id.iv_video_draft_delete:
                    // Without a presenter the stored draft could not be removed, so the item is
                    // left in place.
                    if (mUserDraftPresenter != null) {
                        EditVideoDraftDao editVideoDraftDao = mLoadedVideoDraftList.get(position);
                        if (editVideoDraftDao != null) {
                            LogUtil.d(TAG, "刪除條目");
                            // The item leaves both the shown list and the full list (paging
                            // continues from the number shown) and the adapter is refreshed before
                            // the presenter removes the stored draft. The count posted afterwards
                            // is the number of drafts left.
                            mLoadedVideoDraftList.remove(editVideoDraftDao);
                            mVideoDraftList.remove(editVideoDraftDao);
                            mUserDraftAdapter.notifyDataSetChanged();
                            LogUtil.d(TAG, "刷新條目");
                            mUserDraftPresenter.removeVideoDraft(editVideoDraftDao);
                            //修改Center中的我的草稿数量
                            EventBus.getDefault().post(new ChangeUserCenterDraftCountEvent(mVideoDraftList.size()));
                        }
                    }
                    break;
                case R.id.view_cover:
                    // Tapping the cover view toggles the same flag that a long press on the item
                    // does.
                    EditVideoDraftDao editVideoDraftDao = mLoadedVideoDraftList.get(position);
                    editVideoDraftDao.isShowDelete = !editVideoDraftDao.isShowDelete;
                    mUserDraftAdapter.notifyItemChanged(position);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Example with 20 drafts and the first 9 shown: the first request returns items 9 to 17, a
     * full page, so loading stays open. The next request returns items 18 and 19, fewer than nine,
     * so loading is ended.
     */
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            List<EditVideoDraftDao> loadedVideoList = loadMoreVideo();
            if (loadedVideoList.size() > 0) {
                mLoadedVideoDraftList.addAll(loadedVideoList);
                // setNewData receives the same list object, which now holds the appended page, and
                // then the whole grid is redrawn.
                mUserDraftAdapter.setNewData(mLoadedVideoDraftList);
                mUserDraftAdapter.notifyDataSetChanged();
                // A full page means more drafts may follow, and a short page means the end was
                // reached. For a list whose length is a multiple of nine, loading ends on the next
                // request, which finds nothing.
                if (loadedVideoList.size() == MAX_LOAD_VIDEO_NUMBER) {
                    mUserDraftAdapter.loadMoreComplete();
                } else {
                    mUserDraftAdapter.loadMoreEnd(true);
                }
            } else {
                mUserDraftAdapter.loadMoreEnd(true);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public UserDraftFragment() {
    }

    public static UserDraftFragment newInstance() {
        UserDraftFragment fragment = new UserDraftFragment();
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_center_draft;
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView() {
        // The presenter is created only here, so refreshView and deletion do nothing until this
        // method has run.
        mUserDraftPresenter = new UserEditVideoDraftPresenter(this);
        mUserDraftAdapter = new UserDraftAdapter();
        mUserDraftAdapter.setOnItemClickListener(onItemClickListener);
        mUserDraftAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
        mUserDraftAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
        mRvDraftsDataView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        /* 创建分割线 */
        NoSideGridItemDivider itemDecoration = new NoSideGridItemDivider.Builder(mActivity)
                .setColorResource(R.color.white)
                .setHorizontalSpan(R.dimen.common_dp_3)
                .setVerticalSpan(R.dimen.common_dp_3)
                .build();
        mRvDraftsDataView.addItemDecoration(itemDecoration);
        mRvDraftsDataView.setAdapter(mUserDraftAdapter);
        // This first adapter is replaced in showVideoDraft, which registers load-more again only
        // for long lists.
        mUserDraftAdapter.setOnLoadMoreListener(requestLoadMoreListener, mRvDraftsDataView);
        mUserDraftAdapter.setEnableLoadMore(true);
        // Starts the first fetch. The grid stays empty until showVideoDraft receives a list.
        mUserDraftPresenter.getVideoDraftList();
    }

    @Override
    public void onDestroyView() {
        if (mUserDraftPresenter != null) {
            mUserDraftPresenter.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载更多视频
     */
    private List<EditVideoDraftDao> loadMoreVideo() {
        // Example with 20 drafts and 9 shown: endIndex is 18, which is below 20, so items 9 to 17
        // are returned. With 18 shown, endIndex 27 is clamped to 20. Once every draft is shown,
        // the range is empty.
        int loadedCount = mLoadedVideoDraftList.size();
        int endIndex = loadedCount + MAX_LOAD_VIDEO_NUMBER;
        if (endIndex >= mVideoDraftList.size()) {
            endIndex = mVideoDraftList.size();
        }
        return mVideoDraftList.subList(loadedCount, endIndex);
    }

    @Override
    public void showVideoDraft(List<EditVideoDraftDao> localMediaList) {
        LogUtil.d(TAG, "Enter loadLocalMediaFinish localMediaList : " + (localMediaList != null ? localMediaList.size() : null));
        // A null list is handled like an empty one: the empty view is shown and a count of zero is
        // posted.
        if (localMediaList != null && localMediaList.size() > 0) { //有媒体数据，用RecyclerView展示
            mRvDraftsDataView.setVisibility(View.VISIBLE);
            mRlDraftsEmptyView.setVisibility(View.GONE);
            // Both lists are cleared so that a repeated request replaces earlier results instead
            // of appending to them.
            mVideoDraftList.clear();
            mLoadedVideoDraftList.clear();
            mVideoDraftList.addAll(localMediaList);

            // A fresh adapter resets any earlier load-more state. The listeners must be attached
            // again because they were set on the old adapter.
            mUserDraftAdapter = new UserDraftAdapter();
            mUserDraftAdapter.setOnItemClickListener(onItemClickListener);
            mUserDraftAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
            mUserDraftAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
            mRvDraftsDataView.setAdapter(mUserDraftAdapter);
            // With 25 drafts, only the first 9 are shown and more load on scroll. With 18 or
            // fewer, everything is shown at once and no load-more listener is set on this adapter.
            if (localMediaList.size() > 2 * MAX_LOAD_VIDEO_NUMBER) {
                // 每次显示9条
                mLoadedVideoDraftList.addAll(loadMoreVideo());
                mUserDraftAdapter.setOnLoadMoreListener(requestLoadMoreListener, mRvDraftsDataView);
                mUserDraftAdapter.setEnableLoadMore(true);
            } else {
                mLoadedVideoDraftList.addAll(localMediaList);
            }
            mUserDraftAdapter.setNewData(mLoadedVideoDraftList);
            mUserDraftAdapter.notifyDataSetChanged();
            //修改Center中的我的草稿数量
            EventBus.getDefault().post(new ChangeUserCenterDraftCountEvent(localMediaList.size()));
        } else { //说明暂无媒体数据
            mRvDraftsDataView.setVisibility(View.GONE);
            mRlDraftsEmptyView.setVisibility(View.VISIBLE);
            //修改Center中的我的草稿数量
            EventBus.getDefault().post(new ChangeUserCenterDraftCountEvent(0));
        }
    }


    /**
     * 刷新Fragment,重新请求数据源
     */
    public void refreshView() {
        // Issues the same request as initView, and does nothing before initView has created the
        // presenter.
        if (mUserDraftPresenter != null) {
            mUserDraftPresenter.getVideoDraftList();
        }
    }
}
