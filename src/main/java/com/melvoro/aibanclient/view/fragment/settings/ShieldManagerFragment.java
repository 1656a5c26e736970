/*
 * Shield management screen that lists blocked users in a pull-to-refresh RecyclerView.
 * initEventAndData sets up the adapter over mList, the refresh gesture and the row child clicks,
 * then creates ShieldManagerPresenter, shows a loading dialog and calls start() to load the list.
 * The presenter answers through the ShieldManagerContract.View callbacks, each of which dismisses
 * the loading dialog; the success callbacks also rewrite mList and switch the empty-state text. A
 * row tap either opens the blocked user's home page or asks the presenter to remove that user, and
 * removeShieldUserSuccess then drops that row by position.
 */
package com.melvoro.aibanclient.view.fragment.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.ShieldManagerContract;
import com.melvoro.aibanclient.data.model.bean.ShieldUserBean;
import com.melvoro.aibanclient.presenters.ShieldManagerPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.adapter.ShieldManagerListAdapter;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 屏蔽管理界面
 */

public class ShieldManagerFragment extends BaseFragment implements ShieldManagerContract.View {
    private static final String TAG = "ShieldManagerFragment";
    @BindView(R.id.cl_title)
    ConstraintLayout mClTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_no_shield_user)
    TextView mTvNoShieldUser;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mSrlRefresh;
    /**
     * The callbacks change this list in place and then notify the adapter that was built over it
     * in initEventAndData.
     */
    private ArrayList<ShieldUserBean> mList = new ArrayList<>();
    private ShieldManagerListAdapter mShieldManagerListAdapter;
    /**
     * Assigned near the end of initEventAndData, after the refresh and item listeners that use it
     * are registered; those listeners read the field only when they fire, and by then it is set.
     */
    private ShieldManagerPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initEventAndData() {
        mTvTitle.setText(AppResUtil.getResString(R.string.shield_management));
        mShieldManagerListAdapter = new ShieldManagerListAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, 1, 1, AppResUtil.getColor(R.color.colorLightGary), false));
        mRecyclerView.setAdapter(mShieldManagerListAdapter);
        mSrlRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPink));
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole list through the same presenter call as the first load,
                // but without the loading dialog.
                mPresenter.start();
            }
        });
        mShieldManagerListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter and is used directly as an index into mList.
                ShieldUserBean shieldUserBean = mList.get(position);
                String blackUserUuid = shieldUserBean.getBlackUserUuid();
                switch (view.getId()) {
                    case R.id.cl_shield_management:
                        // Opens VideoAuthorHomeFragment for the blocked user's uuid with the
                        // "translucent_activity" style name.
                        startInNewActivity(VideoAuthorHomeFragment.newInstance(blackUserUuid, "translucent_activity"), 1);
                        break;
                    case R.id.tv_remove:
                        // position is passed along so that removeShieldUserSuccess can remove that
                        // same row once the presenter reports success.
                        mPresenter.removeShieldUser(blackUserUuid, position);
                        break;
                }
            }
        });
        mPresenter = new ShieldManagerPresenter(this);
        // The dialog is dismissed by whichever list callback the presenter calls, success or
        // failure.
        mActivity.showCommonLoadingDialog(AppResUtil.getResString(R.string.loading));
        mPresenter.start();
    }

    public static ShieldManagerFragment newInstance() {
        return new ShieldManagerFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_title_and_recycle;
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        tryExit();
    }

    @Override
    public BaseActivity getBaseView() {
        return mActivity;
    }

    @Override
    public void getShieldUserListSuccess(List<ShieldUserBean> list) {
        mActivity.dismissCommonLoadingDialog();
        // The list is replaced rather than appended to, so each refresh shows exactly the latest
        // result, and an empty result shows tv_no_shield_user.
        mList.clear();
        mList.addAll(list);
        if (mList.isEmpty()) {
            mTvNoShieldUser.setVisibility(View.VISIBLE);
        } else {
            mTvNoShieldUser.setVisibility(View.GONE);
        }
        // Also reached on the first load, when no pull was in progress.
        mSrlRefresh.setRefreshing(false);
        mShieldManagerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getShieldUserListFailed() {
        // On failure mList and the adapter are left as they were, so the previous rows stay on
        // screen.
        mSrlRefresh.setRefreshing(false);
        mActivity.dismissCommonLoadingDialog();
    }

    @Override
    public void removeShieldUserSuccess(int position) {
        mActivity.dismissCommonLoadingDialog();
        mActivity.showToastCommonHint(R.mipmap.ic_upload_success, AppResUtil.getResString(R.string.remove_success));
        // Removes by index, so position must still match mList. For example, removing position 0
        // from three users leaves two and keeps the empty text hidden, and removing the only
        // remaining user shows it.
        mList.remove(position);
        if (mList.isEmpty()) {
            mTvNoShieldUser.setVisibility(View.VISIBLE);
        } else {
            mTvNoShieldUser.setVisibility(View.GONE);
        }
        mShieldManagerListAdapter.notifyDataSetChanged();

    }

    @Override
    public void removeShieldUserFailed() {
        mActivity.dismissCommonLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the base class tears down the views.
        mPresenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the back press as handled after popping, so the base class does not
        // process it again.
        tryExit();
        return true;
    }

    private void tryExit() {
        //只作为pop
        pop();
    }
}
