/*
 * Shows the stored user's profile header and a three-column grid of their videos, using a
 * UserCenterPresenter that reports results back through the View callbacks here. Setup is lazy:
 * onLazyInitView registers with EventBus, builds the presenter, listeners and adapter, then either
 * shows the cached user and requests the first video page or opens LoginActivity when no user is
 * stored. Pull-to-refresh, load-more and EventBus login or profile events all go through the
 * presenter, and its results replace or extend the list the adapter was built on. A page with
 * fewer than 9 videos is treated as the last page. onDestroyView unregisters from EventBus and
 * destroys the presenter.
 */
package com.melvoro.aibanclient.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.UserCenterContract;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.RegionBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.event.LoginEvent;
import com.melvoro.aibanclient.data.model.event.TabSelectedEvent;
import com.melvoro.aibanclient.data.model.event.UpdatePersonalInfoEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.UserCenterPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.activity.PersonalInformationActivity;
import com.melvoro.aibanclient.view.activity.SettingActivity;
import com.melvoro.aibanclient.view.adapter.UserVideoCoverAdapter;
import com.melvoro.aibanclient.view.custom.recycle_divider.GridDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseFragment implements UserCenterContract.View {
    private static final String TAG = "UserCenterFragment";

    @BindView(R.id.iv_user_icon_blur)
    ImageView mIvUserIconBlur;

    @BindView(R.id.iv_user_icon)
    RoundedImageView mIvUserIcon;

    @BindView(R.id.tv_location)
    TextView mTvLocation;

    @BindView(R.id.tv_user_nickname)
    TextView mTvUserNickname;

    @BindView(R.id.iv_gender)
    ImageView mIvGender;

    @BindView(R.id.tv_user_aibanid)
    TextView mTvUserAibanid;

    @BindView(R.id.tv_user_signature)
    TextView mTvUserSignature;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rv_video_user)
    RecyclerView mRvVideoAuthor;

    @BindView(R.id.iv_user_no_video)
    ImageView mIvNoVideo;

    @BindView(R.id.tv_user_no_video)
    TextView mTvNoVideo;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_gream)
    TextView mTvGream;

    @BindView(R.id.iv_center_more)
    ImageView mIvCenterMore;

    @BindView(R.id.srl_user_center)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Base title text. The callbacks append the video count after a space when the count is
     * neither empty nor "0".
     */
    private String mTitleStr;
    /**
     * Starts false, so the first tap on the signature passes false to setSingleLine and later taps
     * alternate.
     */
    private boolean mIsSingle;
    /**
     * Null when no user is stored. It is read from the presenter at init and from SPHelper after
     * login or profile events, and the refresh and click paths check it before use.
     */
    private LoginUserBean.UserBean mUserInfo;

    private UserVideoCoverAdapter mUserVideoCoverAdapter;
    /**
     * Final list shared with the adapter. It is updated in place with clear/addAll so the adapter
     * keeps the same reference.
     */
    private final ArrayList<UserVideoBean> mUserVideoList = new ArrayList<>();

    private UserCenterPresenter mUserCenterPresenter;

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    protected void initEventAndData() {
        setStatusBarPadding();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Paired with the unregister in onDestroyView. Login and profile events reach the two
        // onMessageEvent methods only after this call.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // The presenter exists only from this point on, so every listener and callback that uses
        // it depends on lazy init having run.
        mUserCenterPresenter = new UserCenterPresenter(this);
        mTitleStr = getString(R.string.my_video);
        mTvTitle.setText(mTitleStr);
        mTvTitle.setTextColor(Color.WHITE);
        // May be null, which sends the user to login at the end of this method.
        mUserInfo = mUserCenterPresenter.getDbUserInfo();

        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 0 when the header is fully expanded and 1 when fully collapsed. For example, an
                // offset of -150 with a scroll range of 300 gives 0.5.
                float alpha = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                mTvTitle.setAlpha(alpha);
                // Pull-to-refresh is enabled only while the header is fully expanded. Any collapse
                // disables it, unless a refresh is already running, which is left to finish.
                if (alpha == 0) {
                    if (!mSwipeRefreshLayout.isEnabled()) {
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                } else {
                    if (mSwipeRefreshLayout.isEnabled() && !mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setEnabled(false);
                    }

                }
            }
        });

        mUserVideoCoverAdapter = new UserVideoCoverAdapter(mUserVideoList);
        mUserVideoCoverAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mRvVideoAuthor.setLayoutManager(new GridLayoutManager(mActivity, 3));
        GridDivider gridDivider = new GridDivider(mActivity, R.drawable.divider_video_author);
        mRvVideoAuthor.addItemDecoration(gridDivider);
        mRvVideoAuthor.setAdapter(mUserVideoCoverAdapter);
        // Load-more is attached to the recycler. The final call leaves it switched on after the
        // fill check.
        mUserVideoCoverAdapter.setOnLoadMoreListener(requestLoadMoreUserVideoListener, mRvVideoAuthor);
        mUserVideoCoverAdapter.disableLoadMoreIfNotFullPage(mRvVideoAuthor);
        mUserVideoCoverAdapter.setEnableLoadMore(true);

        mSwipeRefreshLayout.setColorSchemeResources(R.color._FA628F);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no user there is nothing to reload, so the spinner is stopped at once.
                if (mUserInfo == null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // Refresh reloads the profile from the network and the first video page together.
                mUserCenterPresenter.getNetworkUserInfo(mUserInfo.getUuid());
                refreshWholeVideoList();
            }
        });

        if (mUserInfo != null) {
            // Cached data is shown first, then the first page and a fresh profile are requested.
            refreshUserInfo();
            mUserCenterPresenter.getUserVideoList(mUserInfo.getUuid());
            mUserCenterPresenter.getNetworkUserInfo(mUserInfo.getUuid());
        } else {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            // Passes is_from = 1 to LoginActivity. The result comes back later as a LoginEvent.
            intent.putExtra("is_from", 1);
            startActivity(intent);
        }
    }

    /**
     * Load-more stays off while the first page reloads. refreshUserVideoListSuccess and
     * refreshUserVideoListFailed turn it back on. Callers need a non-null mUserInfo.
     */
    private void refreshWholeVideoList() {
        mUserVideoCoverAdapter.setEnableLoadMore(false);
        mUserCenterPresenter.refreshUserVideoList(mUserInfo.getUuid());
    }

    /**
     * 设置状态栏padding
     */
    private void setStatusBarPadding() {
        //刚进入时修改toolbar的高度
        if (mToolbar.getTag() == null) {
            // The toolbar tag marks that the status bar height was already added, so repeated
            // calls do not grow the toolbar again. For example, a height of 56 with a status bar
            // of 24 becomes 80, and the top padding grows by 24.
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            int statusBarHeight = Immersive.getStatusBarHeight(mActivity);
            lp.height += statusBarHeight;
            mToolbar.setLayoutParams(lp);
            mToolbar.setPadding(mToolbar.getPaddingLeft(), mToolbar.getPaddingTop() + statusBarHeight,
                    mToolbar.getPaddingRight(), mToolbar.getPaddingBottom());
            mToolbar.setTag(true);
        }
    }

    private void refreshUserInfo() {
        String userNickName = mUserInfo.getNickname();
        String sex = mUserInfo.getSex();
        mTvUserNickname.setText(userNickName);
        // Only "1" selects ic_nv. Any other value, null included, selects ic_nan.
        mIvGender.setImageResource("1".equals(sex) ? R.mipmap.ic_nv : R.mipmap.ic_nan);

        String melvoroIdStr = AppResUtil.getResString(R.string.melvoro_id);
        String systemId = mUserInfo.getSystemId();
        String melvoroId = melvoroIdStr + systemId;
        mTvUserAibanid.setText(melvoroId);

        String userSignature = mUserInfo.getSignature();
        // A null or empty signature falls back to the default_signature string.
        String signature = TextUtils.isEmpty(userSignature) ? AppResUtil.getResString(R.string.default_signature) : mUserInfo.getSignature();
        mTvUserSignature.setText(signature);

        if (TextUtils.isEmpty(mUserInfo.getAddress())) {
            mTvLocation.setVisibility(View.GONE);
        } else {
            String address = mUserInfo.getAddress();
            // The address is stored as JSON and parsed into a RegionBean. A null result or three
            // empty parts hide the location row.
            RegionBean regionBean = new Gson().fromJson(address, RegionBean.class);
            if (regionBean != null) {
                if (TextUtils.isEmpty(regionBean.province) && TextUtils.isEmpty(regionBean.city) && TextUtils.isEmpty(regionBean.county)) {
                    mTvLocation.setVisibility(View.GONE);
                } else {
                    StringBuilder sbAddress = new StringBuilder();
                    // If county is empty or equals the china string, the row reads "province
                    // city". Otherwise it reads "county city", or "county province" when city is
                    // empty. For example, county empty, province "P" and city "C" gives "P C".
                    if (AppResUtil.getResString(R.string.china).equals(regionBean.county) || TextUtils.isEmpty(regionBean.county)) {
                        sbAddress.append(regionBean.province).append(" ").append(regionBean.city);
                    } else if (!TextUtils.isEmpty(regionBean.city)) {
                        sbAddress.append(regionBean.county).append(" ").append(regionBean.city);
                    } else {
                        sbAddress.append(regionBean.county).append(" ").append(regionBean.province);
                    }
                    mTvLocation.setText(sbAddress.toString());
                    mTvLocation.setVisibility(View.VISIBLE);
                }
            } else {
                mTvLocation.setVisibility(View.GONE);
            }
        }

        String portraitPath = mUserInfo.getHeadPortrait();
        if (!TextUtils.isEmpty(portraitPath)) {
            // The default portrait is shown as a placeholder while the image loads and when no
            // path is stored.
            ImageLoaderUtils.displayImage(mIvUserIcon, portraitPath, R.mipmap.ic_user_moren);
        } else {
            mIvUserIcon.setImageResource(R.mipmap.ic_user_moren);
        }
    }

    /**
     * Handles the first page after init or login. For example, a count of "12" makes the title
     * mTitleStr + " 12". An empty page shows the three empty-state views and hides the grid.
     */
    @Override
    public void showGetVideoSuccess(ArrayList<UserVideoBean> data, String userVideoNum) {
        if (TextUtils.isEmpty(userVideoNum) || "0".equals(userVideoNum)) {
            mTvTitle.setText(mTitleStr);
        } else {
            mTvTitle.setText(mTitleStr + " " + userVideoNum);
        }

        if (data.isEmpty()) {
            mIvNoVideo.setVisibility(View.VISIBLE);
            mTvNoVideo.setVisibility(View.VISIBLE);
            mTvGream.setVisibility(View.VISIBLE);
            mRvVideoAuthor.setVisibility(View.GONE);
            mUserVideoList.clear();
            mUserVideoCoverAdapter.notifyDataSetChanged();
        } else {
            mRvVideoAuthor.setVisibility(View.VISIBLE);
            mIvNoVideo.setVisibility(View.GONE);
            mTvNoVideo.setVisibility(View.GONE);
            mTvGream.setVisibility(View.GONE);
            mUserVideoList.clear();
            mUserVideoList.addAll(data);
            mUserVideoCoverAdapter.notifyDataSetChanged();
            // Fewer than 9 items means there is no further page, so loadMoreEnd(true) stops
            // load-more. Otherwise setNewData is handed the same shared list.
            if (mUserVideoList.size() < 9) {
                mUserVideoCoverAdapter.loadMoreEnd(true);
            } else {
                mUserVideoCoverAdapter.setNewData(mUserVideoList);
            }
        }
    }

    @Override
    public void refreshUserVideoListSuccess(ArrayList<UserVideoBean> data, String userVideoNum) {
        if (TextUtils.isEmpty(userVideoNum) || "0".equals(userVideoNum)) {
            mTvTitle.setText(mTitleStr);
        } else {
            mTvTitle.setText(mTitleStr + " " + userVideoNum);
        }

        if (data.isEmpty()) {
            mUserVideoList.clear();
            mUserVideoCoverAdapter.notifyDataSetChanged();
            mIvNoVideo.setVisibility(View.VISIBLE);
            mTvNoVideo.setVisibility(View.VISIBLE);
            mTvGream.setVisibility(View.VISIBLE);
            mRvVideoAuthor.setVisibility(View.GONE);
        } else {
            mRvVideoAuthor.setVisibility(View.VISIBLE);
            mIvNoVideo.setVisibility(View.GONE);
            mTvNoVideo.setVisibility(View.GONE);
            mTvGream.setVisibility(View.GONE);
            mUserVideoList.clear();
            mUserVideoList.addAll(data);
            mUserVideoCoverAdapter.notifyDataSetChanged();
        }

        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mUserVideoCoverAdapter.setEnableLoadMore(true);
        if (mUserVideoList.size() < 9) {
            mUserVideoCoverAdapter.loadMoreEnd(true);
        } else {
            mUserVideoCoverAdapter.setNewData(mUserVideoList);
        }
    }

    @Override
    public void refreshUserVideoListFailed() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mUserVideoCoverAdapter.setEnableLoadMore(true);
    }

    /**
     * Fired by the adapter when the grid nears its end. The result arrives in
     * loadMoreUserVideoListSuccess or loadMoreUserVideoListFailed.
     */
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreUserVideoListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            mUserCenterPresenter.loadMoreUserVideoList(mUserInfo.getUuid());
        }
    };

    @Override
    public void loadMoreUserVideoListSuccess(ArrayList<UserVideoBean> data, String userVideoNum) {
        // An empty page ends load-more and shows a toast.
        if (data.isEmpty()) {
            mUserVideoCoverAdapter.loadMoreEnd(true);
            showToast(getString(R.string.no_more_video));
        } else {
            mUserVideoCoverAdapter.addData(data);
            // A page of 9 or more calls loadMoreComplete so another request can follow. A page of
            // 4, for example, ends load-more.
            if (data.size() < 9) {
                LogUtil.d(TAG, "没有更多数据了");
                mUserVideoCoverAdapter.loadMoreEnd(true);
            } else {
                mUserVideoCoverAdapter.loadMoreComplete();
            }
        }
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the shared list. Videos with status 2 are not opened and show a
            // hint instead.
            if (2 == mUserVideoList.get(position).status) {
                showToast(getString(R.string.un_pass_video_play_limit_hint));
            } else {
                // Opens the player fragment with the whole list, the presenter's
                // INDEX_STARTS_PAGE, the tapped position and the current user.
                mActivity.loadRootBrotherFragment(VideoRecyclerViewFragment.newInstance(mUserVideoList, mUserCenterPresenter.INDEX_STARTS_PAGE, position, mUserInfo));
            }
        }
    };

    /**
     * One handler for the three views that UserCenterFragment_ViewBinding wires up.
     */
    @OnClick({R.id.iv_user_icon, R.id.tv_user_signature, R.id.iv_center_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_icon:
                Intent i = new Intent(mActivity, PersonalInformationActivity.class);
                // The profile screen opens even without a user. The user extra is added only when
                // one is known.
                if (mUserInfo != null) {
                    i.putExtra("key_user_info", mUserInfo);
                }
                startActivity(i);
                break;
            case R.id.tv_user_signature:
                // Applies the current flag, then flips it, so each tap alternates the single-line
                // state.
                mTvUserSignature.setSingleLine(mIsSingle);
                mIsSingle = !mIsSingle;
                break;
            case R.id.iv_center_more:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_center;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public void loadMoreUserVideoListFailed() {
        // Hands the failure to the adapter so its footer leaves the loading state.
        mUserVideoCoverAdapter.loadMoreFail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The presenter is null when lazy init never ran.
        if (mUserCenterPresenter != null) {
            mUserCenterPresenter.destroy();
        }
    }

    /**
     * Delivered on the main thread, so the views can be updated directly. The list and grid are
     * reset to the empty state before the result is checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        LogUtil.d(TAG, "登录结果的通知--" + event.isSuccess);
        mUserVideoList.clear();
        mUserVideoCoverAdapter.notifyDataSetChanged();
        mRvVideoAuthor.setVisibility(View.GONE);
        mIvNoVideo.setVisibility(View.VISIBLE);
        mTvNoVideo.setVisibility(View.VISIBLE);
        mTvGream.setVisibility(View.VISIBLE);
        if (event.isSuccess) {
            LogUtil.d(TAG, "更新用户资料成功，刷新UI");
            // After a successful login the user is re-read from SPHelper and their first page
            // requested. TabSelectedEvent(1) is then posted, while a failure posts
            // TabSelectedEvent(0).
            mUserInfo = SPHelper.getInstance().getUserInfo();
            if (mUserInfo != null) {
                refreshUserInfo();
                mUserCenterPresenter.getUserVideoList(mUserInfo.getUuid());
            }
            EventBus.getDefault().post(new TabSelectedEvent(1));
        } else {
            LogUtil.d(TAG, "用户登录失败，返回首页");
            EventBus.getDefault().post(new TabSelectedEvent(0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdatePersonalInfoEvent event) {
        LogUtil.d(TAG, "更换个人信息结果的通知--" + event.isUpdateSuccess());
        // A successful update only redraws the header from SPHelper. A video-list change reloads
        // the first page, and any other event is only logged.
        if (event.isUpdateSuccess()) {
            mUserInfo = SPHelper.getInstance().getUserInfo();
            if (mUserInfo != null)
                refreshUserInfo();
        } else if (event.isVideoListInfoChange()) {
            refreshWholeVideoList();
        } else {
            LogUtil.d(TAG, "unknown UpdatePersonalInfoEvent " + event.toString());
        }
    }

}
