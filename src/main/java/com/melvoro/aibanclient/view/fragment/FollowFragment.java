/*
 * Shows a paged list of the users followed by the user whose uuid it holds, with a follow button
 * on each row. On each visibility it asks ConcernedDataPresenter for the first page, delivered to
 * showAllFollow; scrolling to the end calls loadMoreFollowInfo, answered by
 * loadMoreFollowInfoSuccess or loadMoreFollowInfoFailed. mUserFollowList is the adapter's own
 * list, so callbacks change it in place and then notify the adapter. Follow and unfollow taps go
 * to RemarkFriendingPresenter, whose results rewrite the reciprocal value of the matching rows;
 * the presenters are created in initEventAndData, which must run before onSupportVisible or any
 * load-more request.
 */
package com.melvoro.aibanclient.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.ConcernedDataContract;
import com.melvoro.aibanclient.contract.RemarkFriendingContract;
import com.melvoro.aibanclient.data.model.bean.AuthorUserBean;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.UserSimpleBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.ConcernedDataPresenter;
import com.melvoro.aibanclient.presenters.RemarkFriendingPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.adapter.UserConcernListAdapter;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment implements ConcernedDataContract.FollowView, RemarkFriendingContract.View {

    private static final String TAG = "FollowFragment";
    /**
     * Bundle key shared by newInstance, which writes the uuid, and onCreate, which reads it.
     */
    private static final String ARG_USER_UUID = "user_uuid";

    @BindView(R.id.rv_follow_list)
    RecyclerView mRvFollowList;
    @BindView(R.id.tv_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.rl_follow_empty_view)
    RelativeLayout mFollowEmptyView;

    /**
     * Uuid of the user whose follow list is shown; it is also passed as the second argument of
     * each follow and unfollow request.
     */
    private String mUserUuid;
    /**
     * Given to the adapter by reference, so it is cleared and refilled rather than replaced.
     */
    private List<UserSimpleBean> mUserFollowList = new ArrayList<>();
    private ConcernedDataPresenter mConcernedPresenter;
    private UserConcernListAdapter mUserFollowAdapter;
    private RemarkFriendingContract.Presenter mRemarkFriendingPresenter;

    /**
     * The uuid is kept in a field and in the arguments. If it is empty, onSupportVisible never
     * requests any data.
     */
    public static FollowFragment newInstance(String userUuid) {

        FollowFragment fragment = new FollowFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_UUID, userUuid);
        fragment.setArguments(args);
        fragment.setUserUuid(userUuid);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the arguments only when setUserUuid left nothing, for example when the
        // fragment was re-created without going through newInstance.
        if (TextUtils.isEmpty(mUserUuid) && getArguments() != null) {
            mUserUuid = getArguments().getString(ARG_USER_UUID);
        }
    }

    public void setUserUuid(String userUuid) {
        mUserUuid = userUuid;
    }

    @Override
    protected void initEventAndData() {
        initViews();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Called on every visibility change, so the first page is fetched again and replaces any
        // pages loaded earlier.
        if (!TextUtils.isEmpty(mUserUuid)) {

            mConcernedPresenter.getMyFollowInfo(mUserUuid);
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }

    @Override
    public void onDestroy() {

        // Presenters are released when the fragment itself is destroyed, not with its view; the
        // null checks cover a fragment whose initViews never ran.
        if (mConcernedPresenter != null) {
            mConcernedPresenter.destroy();
        }
        if (mRemarkFriendingPresenter != null) {
            mRemarkFriendingPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_concern_my_follow;
    }

    private void initViews() {

        mConcernedPresenter = new ConcernedDataPresenter(this);
        mRemarkFriendingPresenter = new RemarkFriendingPresenter(this);
        // The title differs for the signed-in user's own list and for another user's list.
        if (SPHelper.getInstance().isLoginUser(mUserUuid)) {
            mTvToolbarTitle.setText("我的关注");
        } else {
            mTvToolbarTitle.setText("TA的关注");
        }
        initRecyclerView();
    }

    private void initRecyclerView() {

        // The adapter keeps mUserFollowList as its data, which is why every later update edits
        // that list and then notifies.
        mUserFollowAdapter = new UserConcernListAdapter(mUserFollowList);
        mUserFollowAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mRvFollowList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvFollowList.setItemAnimator(new DefaultItemAnimator());
        mRvFollowList.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.divider_color), false));
        mRvFollowList.setAdapter(mUserFollowAdapter);
        // Scrolling to the end calls requestLoadMoreUserVideoListener; load more is then switched
        // off when the rows do not fill a page and switched back on, so it ends up enabled.
        mUserFollowAdapter.setOnLoadMoreListener(requestLoadMoreUserVideoListener, mRvFollowList);
        //不满一页时关闭加载更多
        mUserFollowAdapter.disableLoadMoreIfNotFullPage(mRvFollowList);
        //开启加载更多
        mUserFollowAdapter.setEnableLoadMore(true);
    }

    @Override
    public void showAllFollow(List<UserSimpleBean> followList, String userUuid) {
        // With no results the empty view replaces the list, and old rows are cleared so none
        // linger.
        if (followList.isEmpty()) {
            mRvFollowList.setVisibility(View.GONE);
            mFollowEmptyView.setVisibility(View.VISIBLE);
            mUserFollowList.clear();
            mUserFollowAdapter.notifyDataSetChanged();
        } else {

            mFollowEmptyView.setVisibility(View.GONE);
            mRvFollowList.setVisibility(View.VISIBLE);

            mUserFollowList.clear();
            mUserFollowList.addAll(followList);
            mUserFollowAdapter.notifyDataSetChanged();
            // Below 9 rows the first page is also the last: 5 rows end paging with the footer
            // hidden, while 9 or more go through setNewData with the same list to reset the
            // load-more state for the next page.
            if (mUserFollowList.size() < 9) {
                mUserFollowAdapter.loadMoreEnd(true);
            } else {
                mUserFollowAdapter.setNewData(mUserFollowList);
            }

        }
    }

    @Override
    public void loadMoreFollowInfoSuccess(List<UserSimpleBean> followList, String currentUserUuid) {

        // An empty later page closes paging and shows a toast saying nothing more is left.
        if (followList.isEmpty()) {
            mUserFollowAdapter.loadMoreEnd(true);
            showToast(getString(R.string.no_more_video));
        } else {
            mUserFollowList.addAll(followList);
            mUserFollowAdapter.notifyDataSetChanged();
            // Only this batch is measured: 9 earlier rows plus a batch of 3 show 12 rows and end
            // paging, while a full batch of 9 calls loadMoreComplete and allows another request.
            if (followList.size() < 9) {
                //如果这一页的数据小于一页
                LogUtil.d(TAG, "没有更多数据了");
                mUserFollowAdapter.loadMoreEnd(true);
            } else {
                mUserFollowAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void loadMoreFollowInfoFailed() {
        // Flags the pending load as failed rather than finished, so paging stays open.
        mUserFollowAdapter.loadMoreFail();
    }

    @Override
    public void showUserInfo(LoginUserBean.UserBean userBean) {

        // Builds the author record from the user record's counts and profile fields.
        AuthorUserBean authorUserBean = new AuthorUserBean();
        authorUserBean.setReceivePraiseQuantity(userBean.getReceivePraiseQuantity());
        authorUserBean.setCountVideo(userBean.getCountVideo());
        authorUserBean.setPointPraiseQuantity(userBean.getPointPraiseQuantity());
        authorUserBean.setConcernQuantity(userBean.getConcernQuantity());
        authorUserBean.setFansQuantity(userBean.getFansQuantity());
        authorUserBean.promulgatorUuid = userBean.getUuid();
        authorUserBean.headPortrait = userBean.getHeadPortrait();
        authorUserBean.nickname = userBean.getNickname();
        authorUserBean.userMelvoroId = userBean.getSystemId();
        authorUserBean.sex = userBean.getSex();

        VideoAuthorHomeFragment authorHomeFragment = VideoAuthorHomeFragment.newInstance();
        // The tag "followEnter" is passed with the data, and the page is pushed with start inside
        // this fragment's stack.
        authorHomeFragment.setVideoAuthorInfo(authorUserBean, "followEnter");
        start(authorHomeFragment);
    }

    @OnClick({R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                // Only the back arrow is bound; it pops this fragment and then runs the back
                // handling.
                pop();
                onBackPressedSupport();
                break;
        }
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            // position matches an index of mUserFollowList because the adapter renders that same
            // list.
            UserSimpleBean userSimpleBean = mUserFollowList.get(position);
            switch (view.getId()) {
                case R.id.iv_more_item_round_avatar:
                    // Tapping the avatar opens the row's user page in a new activity with request
                    // code 1.
                    startInNewActivity(VideoAuthorHomeFragment.newInstance(userSimpleBean.getUserUuid(), "translucent_activity"), 1);
                    break;
                case R.id.layout_my_concern_follow:
                    // With no stored account token the follow tap only opens the login screen.
                    if (TextUtils.isEmpty(SPHelper.getInstance().getAccountToken())) {
                        startActivity(new Intent(mActivity, LoginActivity.class));
                        return;
                    }
                    // The self-follow check needs stored user info; when that is null no
                    // comparison is made.
                    if (SPHelper.getInstance().getUserInfo() != null) {
                        if (userSimpleBean.getUserUuid().equals(SPHelper.getInstance().getUserInfo().getUuid())) {
                            ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, getString(R.string.can_not_follow_self));
                            return;
                        }
                    }
                    // The row's isFriending state chooses between unfollowing and following; the
                    // result returns through remarkAsFriendingResult or
                    // cancelRemarkAsFriendingResult.
                    if (userSimpleBean.isFriending()) {
                        mRemarkFriendingPresenter.cancelRemarkAsFriending(userSimpleBean.getUserUuid(), mUserUuid);
                    } else {
                        mRemarkFriendingPresenter.remarkAsFriending(userSimpleBean.getUserUuid(), mUserUuid);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 请求加载更多关注
     */
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreUserVideoListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Requests the next page for the same uuid; the answer arrives in
            // loadMoreFollowInfoSuccess or loadMoreFollowInfoFailed.
            mConcernedPresenter.loadMoreFollowInfo(mUserUuid);
        }
    };

    private void resetListWithFollowStatusChange(int result, String targetUserUuid) {
        // Zero means the unfollow toast and any other value the follow toast.
        if (result != 0) {
            ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, getString(R.string.remark_as_friending_success));
        } else {
            ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, getString(R.string.cancel_remark_as_friending_success));
        }
        boolean hasUpdated = false;
        if (mUserFollowList != null && mUserFollowList.size() > 0) {
            // Each row whose uuid equals the target takes result as its reciprocal value, so
            // duplicate rows are all updated.
            for (UserSimpleBean userSimpleBean : mUserFollowList) {
                if (userSimpleBean.getUserUuid().equals(targetUserUuid)) {
                    userSimpleBean.setReciprocal(result);
                    hasUpdated = true;
                }
            }
        }

        // The adapter is notified only when at least one row matched; otherwise the toast is the
        // only visible effect.
        if (hasUpdated) {
            if (mUserFollowAdapter != null) {
                mUserFollowAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void remarkAsFriendingResult(int result, String targetUserUuid) {
        resetListWithFollowStatusChange(result, targetUserUuid);
    }

    @Override
    public void cancelRemarkAsFriendingResult(int result, String targetUserUuid) {
        resetListWithFollowStatusChange(result, targetUserUuid);
    }
}
