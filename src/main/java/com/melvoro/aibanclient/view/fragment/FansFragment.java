/*
 * Shows a paged list of the fans of the user whose uuid it holds, with a follow button on each
 * row. Each time the fragment becomes visible it asks ConcernedDataPresenter for the first page,
 * which comes back through showAllFans. Reaching the end of the list calls loadMoreFansList,
 * answered by loadMoreFansInfoSuccess or loadMoreFansInfoFailed. mUserFansList is shared by
 * reference with the adapter, so every callback edits that list in place and then notifies the
 * adapter. Follow taps go to RemarkFriendingPresenter, whose results update the reciprocal value
 * of the matching rows; initEventAndData must have created both presenters before onSupportVisible
 * or a load-more request uses them.
 */
package com.melvoro.aibanclient.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

/**
 * Implements both view contracts, so one fragment receives the fan-list callbacks and the
 * follow-toggle callbacks.
 */
public class FansFragment extends BaseFragment implements ConcernedDataContract.FansView, RemarkFriendingContract.View {

    private static final String TAG = "FansFragment";
    /**
     * Bundle key under which newInstance stores the uuid and onCreate reads it back.
     */
    private static final String ARG_USER_UUID = "user_uuid";

    @BindView(R.id.rv_fans_list)
    RecyclerView mRvFansList;
    @BindView(R.id.tv_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.rl_fans_empty_view)
    RelativeLayout mFansEmptyView;
    @BindView(R.id.iv_title_back)
    ImageView mIvBackArrow;

    /**
     * Handed to the adapter by reference in initRecyclerView, so it is only ever cleared and
     * refilled; assigning a new list to the field would leave the adapter showing the old one.
     */
    private List<UserSimpleBean> mUserFansList = new ArrayList<>();
    private UserConcernListAdapter mUserFansAdapter;
    private ConcernedDataPresenter mConcernedPresenter;

    /**
     * Uuid of the user whose fans are listed; it is also sent as the second argument of every
     * follow and unfollow request.
     */
    private String mUserUuid;
    private RemarkFriendingContract.Presenter mRemarkFriendingPresenter;

    /**
     * The uuid is kept in a field and in the arguments. If it is empty, onSupportVisible never
     * requests any data.
     */
    public static FansFragment newInstance(String userUuid) {

        FansFragment fragment = new FansFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_UUID, userUuid);
        fragment.setArguments(args);
        fragment.setUserUuid(userUuid);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is normally already set by setUserUuid in newInstance; when it is empty, for
        // example after the system re-creates the fragment, the uuid is recovered from the
        // arguments Bundle.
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
        // Runs on every visibility change, so coming back to this screen reloads the first page
        // and replaces any pages loaded before.
        if (!TextUtils.isEmpty(mUserUuid)) {

            mConcernedPresenter.getMyFansInfo(mUserUuid);
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // Both presenters stay null until initViews runs, hence the checks; they are released
        // before the superclass tears the view down.
        if (mRemarkFriendingPresenter != null) {
            mRemarkFriendingPresenter.destroy();
        }
        if (mConcernedPresenter != null) {
            mConcernedPresenter.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_concern_my_fans;
    }

    private void initViews() {

        mConcernedPresenter = new ConcernedDataPresenter(this);
        // The title depends on whether the listed uuid belongs to the signed-in user: their own
        // fans or another user's.
        if (SPHelper.getInstance().isLoginUser(mUserUuid)) {
            mTvToolbarTitle.setText("我的粉丝");
        } else {
            mTvToolbarTitle.setText("TA的粉丝");
        }
        mRemarkFriendingPresenter = new RemarkFriendingPresenter(this);
        initRecyclerView();
    }

    private void initRecyclerView() {

        // The adapter receives mUserFansList itself, so editing that list and calling
        // notifyDataSetChanged is what changes the screen.
        mUserFansAdapter = new UserConcernListAdapter(mUserFansList);
        mUserFansAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mRvFansList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvFansList.setItemAnimator(new DefaultItemAnimator());
        mRvFansList.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.divider_color), false));
        mRvFansList.setAdapter(mUserFansAdapter);
        // Reaching the end of the list calls requestLoadMoreUserVideoListener; the two calls after
        // this first switch load more off when the rows do not fill a page and then switch it back
        // on, so it ends up enabled.
        mUserFansAdapter.setOnLoadMoreListener(requestLoadMoreUserVideoListener, mRvFansList);
        //不满一页时关闭加载更多
        mUserFansAdapter.disableLoadMoreIfNotFullPage(mRvFansList);
        //开启加载更多
        mUserFansAdapter.setEnableLoadMore(true);
    }


    @Override
    public void showAllFans(List<UserSimpleBean> fansList, String currentUserUuid) {

        // An empty first page swaps the list for the empty view and still clears old rows, so no
        // stale list shows if the list view returns.
        if (fansList.isEmpty()) {
            mRvFansList.setVisibility(View.GONE);
            mFansEmptyView.setVisibility(View.VISIBLE);
            mUserFansList.clear();
            mUserFansAdapter.notifyDataSetChanged();
        } else {

            mFansEmptyView.setVisibility(View.GONE);
            mRvFansList.setVisibility(View.VISIBLE);

            // Contents are replaced in place rather than reassigned, keeping the adapter's
            // reference valid.
            mUserFansList.clear();
            mUserFansList.addAll(fansList);
            mUserFansAdapter.notifyDataSetChanged();
            // Fewer than 9 rows counts as the only page: 8 rows end paging with the footer hidden,
            // while 9 or more call setNewData with the same list, which resets the adapter's
            // load-more state so the next page can be requested.
            if (mUserFansList.size() < 9) {
                mUserFansAdapter.loadMoreEnd(true);
            } else {
                mUserFansAdapter.setNewData(mUserFansList);
            }

        }
    }

    @Override
    public void loadMoreFansInfoSuccess(List<UserSimpleBean> fansList, String currentUserUuid) {

        // An empty follow-up page ends paging and shows a toast saying nothing more is left.
        if (fansList.isEmpty()) {
            mUserFansAdapter.loadMoreEnd(true);
            showToast(getString(R.string.no_more_video));
        } else {
            mUserFansList.addAll(fansList);
            mUserFansAdapter.notifyDataSetChanged();
            // The test uses the size of this batch, not the total: a batch of 5 after 9 earlier
            // rows shows 14 rows and ends paging, while a batch of 9 calls loadMoreComplete so the
            // next scroll to the end asks again.
            if (fansList.size() < 9) {
                //如果这一页的数据小于一页
                LogUtil.d(TAG, "没有更多数据了");
                mUserFansAdapter.loadMoreEnd(true);
            } else {
                mUserFansAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void loadMoreFansInfoFailed() {
        // Marks the pending load as failed instead of ended, so paging is not closed off.
        mUserFansAdapter.loadMoreFail();
    }

    @Override
    public void showUserInfo(LoginUserBean.UserBean userBean) {

        // Copies the counts and profile fields of the user record into the author record that the
        // author home page takes.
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
        // The tag "fansEnter" goes with the data; the page is pushed with start onto this
        // fragment's stack, unlike the avatar tap, which opens a new activity.
        authorHomeFragment.setVideoAuthorInfo(authorUserBean, "fansEnter");
        start(authorHomeFragment);
    }

    @OnClick({R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                // The back arrow is the only bound click; it pops this fragment and then runs the
                // back handling.
                pop();
                onBackPressedSupport();
                break;
        }
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            // position indexes the same list the adapter renders, so the row and the bean match.
            UserSimpleBean userSimpleBean = mUserFansList.get(position);
            switch (view.getId()) {
                case R.id.iv_more_item_round_avatar:
                    // An avatar tap opens that row's user page in a separate activity with request
                    // code 1.
                    startInNewActivity(VideoAuthorHomeFragment.newInstance(userSimpleBean.getUserUuid(), "translucent_activity"), 1);
                    break;
                case R.id.layout_my_concern_follow:
                    // Follow button: without a stored account token the login screen opens and no
                    // request is sent.
                    if (TextUtils.isEmpty(SPHelper.getInstance().getAccountToken())) {
                        startActivity(new Intent(mActivity, LoginActivity.class));
                        return;
                    }

                    // Following oneself is refused only when stored user info exists; without it
                    // this check is skipped.
                    if (SPHelper.getInstance().getUserInfo() != null) {
                        if (userSimpleBean.getUserUuid().equals(SPHelper.getInstance().getUserInfo().getUuid())) {
                            ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, getString(R.string.can_not_follow_self));
                            return;
                        }
                    }
                    // isFriending picks the direction, unfollowing a followed row and following
                    // any other; the answer comes back in remarkAsFriendingResult or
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
     * 请求加载更多粉丝
     */
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreUserVideoListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Asks for the next page for the same uuid; the presenter answers through
            // loadMoreFansInfoSuccess or loadMoreFansInfoFailed.
            mConcernedPresenter.loadMoreFansList(mUserUuid);
        }
    };

    @Override
    public void remarkAsFriendingResult(int result, String targetUserUuid) {
        // Follow and unfollow results both go through the same row update.
        resetListWithFollowStatusChange(result, targetUserUuid);
    }

    private void resetListWithFollowStatusChange(int result, String targetUserUuid) {
        // A non-zero result shows the followed toast and zero shows the unfollowed toast.
        if (result != 0) {
            ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, getString(R.string.remark_as_friending_success));
        } else {
            ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, getString(R.string.cancel_remark_as_friending_success));
        }
        boolean hasUpdated = false;
        if (mUserFansList != null && mUserFansList.size() > 0) {
            // Every row carrying the target uuid gets result as its reciprocal value, duplicates
            // included; for example, result 1 on a matching row sets its reciprocal to 1.
            for (UserSimpleBean userSimpleBean : mUserFansList) {
                if (userSimpleBean.getUserUuid().equals(targetUserUuid)) {
                    userSimpleBean.setReciprocal(result);
                    hasUpdated = true;
                }
            }
        }

        // The list is redrawn only when some row changed; a target that is not in the list only
        // produces the toast.
        if (hasUpdated) {
            if (mUserFansAdapter != null) {
                mUserFansAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void cancelRemarkAsFriendingResult(int result, String targetUserUuid) {
        resetListWithFollowStatusChange(result, targetUserUuid);
    }
}
