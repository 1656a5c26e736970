/*
 * Shows up to three of a user's uploaded or subscribed music items as one page of a two-page set,
 * and lets the user delete or open each one. initView reads the arguments, builds the presenter
 * and adapter, and then loads the list. My-upload items come from the presenter. Subscribe items
 * come from the parcel in the arguments. Either way the list reaches showMyUploadList, which
 * copies this page's slice into the adapter's list. Deletes go out through the presenter and come
 * back through showDeleteMusicMaterialResult, which hands the UI update to mHandler.
 */
package com.melvoro.aibanclient.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.UserMusicMaterialContract;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.model.bean.SubscribeMusicData;
import com.melvoro.aibanclient.data.model.event.MusicMaterialRefreshEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.presenters.UserMusicMaterialPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.adapter.UserMusicMaterialRvAdapter;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;
import com.melvoro.aibanclient.view.fragment.music.SameMusicMaterialVideoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserMusicMaterialFragment extends BaseFragment implements UserMusicMaterialContract.View {

    private static final String TAG = "UserMusicMaterialFragment";
    private static final String KEY_FRAGMENT_DATA = "key_fragment_data";
    private static final String KEY_FRAGMENT_INDEX = "key_fragment_index";
    private static final String KEY_FRAGMENT_TYPE = "key_fragment_type";

    private UserMusicMaterialPresenter mUserMusicMaterialPresenter;
    private UserMusicMaterialRvAdapter mUserMusicMaterialRvAdapter;
    @BindView(R.id.rv_user_music_material)
    RecyclerView mRvMusicMaterial;

    /**
     * The adapter's own backing list, holding only this page's slice; it is changed in place and
     * never reassigned, so the adapter keeps seeing it.
     */
    private List<ChooseMusicInfoBean> mMusicMaterialList = new ArrayList<>();
    private List<ChooseMusicInfoBean> mTempMusicMaterialList = new ArrayList<>();
    /**
     * Taken from the arguments; null when the two-argument newInstance was used.
     */
    private SubscribeMusicData mSubscribeMusicData;

    // fragment index(0 or 1, each page shows three items)
    private int mCurrentFragmentIndex;
    public static final int FIRST_PAGE = 0;
    public static final int SECOND_PAGE = 1;

    // type
    public static final int TYPE_MUSIC_MATERIAL = 0;
    /**
     * mFragmentType picks where initView gets its data: TYPE_MUSIC_MATERIAL asks the presenter,
     * and TYPE_DISCOVER_SUBSCRIBE_MUSIC uses mSubscribeMusicData.
     */
    public static final int TYPE_DISCOVER_SUBSCRIBE_MUSIC = 1;
    private int mFragmentType;

    /**
     * Stores the page index and type in the arguments so that initReceivedData can read them back
     * when the view is set up.
     */
    public static UserMusicMaterialFragment newInstance(int currentFragmentIndex, int type) {
        Bundle args = new Bundle();
        UserMusicMaterialFragment fragment = new UserMusicMaterialFragment();
        args.putInt(KEY_FRAGMENT_INDEX, currentFragmentIndex);
        args.putInt(KEY_FRAGMENT_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument form, but also parcels the subscribed music list used by the
     * TYPE_DISCOVER_SUBSCRIBE_MUSIC path.
     */
    public static UserMusicMaterialFragment newInstance(int currentFragmentIndex, int type, SubscribeMusicData subscribeMusicData) {
        Bundle args = new Bundle();
        UserMusicMaterialFragment fragment = new UserMusicMaterialFragment();
        args.putInt(KEY_FRAGMENT_INDEX, currentFragmentIndex);
        args.putInt(KEY_FRAGMENT_TYPE, type);
        args.putParcelable(KEY_FRAGMENT_DATA, subscribeMusicData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_music_material;
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    private void initView() {
        // Must run first, because the type and page index it sets decide the branch below and the
        // slice that showMyUploadList takes.
        initReceivedData();
        mUserMusicMaterialPresenter = new UserMusicMaterialPresenter(this);
        mUserMusicMaterialRvAdapter = new UserMusicMaterialRvAdapter(mMusicMaterialList);
        mUserMusicMaterialRvAdapter.setOnItemChildLongClickListener(onItemChildLongClickListener);
        mUserMusicMaterialRvAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mRvMusicMaterial.setItemAnimator(new DefaultItemAnimator());
        mRvMusicMaterial.setLayoutManager(new LinearLayoutManager(mActivity));
        // Turns off nested scrolling so that a scrolling parent, not this list, handles the
        // scroll.
        mRvMusicMaterial.setNestedScrollingEnabled(false);
        mRvMusicMaterial.addItemDecoration(new RecycleViewDivider(
                mActivity,
                LinearLayoutManager.VERTICAL,
                30,
                AppResUtil.getColor(R.color._FFFFFF),
                false));
        mRvMusicMaterial.setAdapter(mUserMusicMaterialRvAdapter);
        // My-upload data is requested with the logged-in user's system id, and the result arrives
        // later through showMyUploadList.
        if (mFragmentType == TYPE_MUSIC_MATERIAL) {
            // 获取我的上传配乐
            mUserMusicMaterialPresenter.getMyUploadList(SPHelper.getInstance().getUserInfo().getSystemId());
        } else if (mFragmentType == TYPE_DISCOVER_SUBSCRIBE_MUSIC && mSubscribeMusicData != null) {
            // Subscribed music is already at hand, so it is shown at once, with its own size
            // passed as the total.
            showMyUploadList(mSubscribeMusicData.getmSubscribeMusicList(), mSubscribeMusicData.getmSubscribeMusicList().size());
        }
    }

    private void initReceivedData() {
        mCurrentFragmentIndex = getArguments().getInt(KEY_FRAGMENT_INDEX);
        mFragmentType = getArguments().getInt(KEY_FRAGMENT_TYPE);
        mSubscribeMusicData = getArguments().getParcelable(KEY_FRAGMENT_DATA);
    }

    public void setFragmentData(List<ChooseMusicInfoBean> musicMaterialList) {
        mTempMusicMaterialList.clear();
        mTempMusicMaterialList.addAll(musicMaterialList);
    }

    @Override
    public void showMyUploadList(List<ChooseMusicInfoBean> musicMaterialList, int totalNum) {
        if (musicMaterialList.isEmpty()) {
            mRvMusicMaterial.setVisibility(View.GONE);
            mMusicMaterialList.clear();
        } else {
            mRvMusicMaterial.setVisibility(View.VISIBLE);
            mMusicMaterialList.clear();
            if (mCurrentFragmentIndex == FIRST_PAGE) {
                if (musicMaterialList.size() > 0 && musicMaterialList.size() <= 3) {
                    mMusicMaterialList.addAll(musicMaterialList);
                } else if (musicMaterialList.size() > 3) {
                    mMusicMaterialList.addAll(musicMaterialList.subList(0, 3));
                }
            } else {
                if (mCurrentFragmentIndex == SECOND_PAGE) {
                    if (musicMaterialList.size() > 3 &&musicMaterialList.size() <= 6) {
                        mMusicMaterialList.addAll(musicMaterialList.subList(3, musicMaterialList.size()));
                    } else if (musicMaterialList.size() > 6) {
                        mMusicMaterialList.addAll(musicMaterialList.subList(3, 6));
                    }
                }
            }
        }
        // Runs on every path, including the empty one, so the adapter redraws after its list was
        // cleared.
        mUserMusicMaterialRvAdapter.notifyDataSetChanged();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int pos = (int) msg.obj;
                    ToastUtils.s(mActivity, "删除成功");
                    // Removes only from this page's slice, then posts MusicMaterialRefreshEvent so
                    // listeners reload their music data.
                    mMusicMaterialList.remove(pos);
                    mUserMusicMaterialRvAdapter.notifyDataSetChanged();
                    // 通知云端音乐刷新数据
                    EventBus.getDefault().post(new MusicMaterialRefreshEvent(true));
                    break;
                case 1:
                    String errorMsg = (String) msg.obj;
                    int pos2 = msg.arg1;
                    // Hides the delete button again on the row that failed, so it goes back to its
                    // normal state.
                    mMusicMaterialList.get(pos2).setShowDelete(false);
                    mUserMusicMaterialRvAdapter.notifyItemChanged(pos2);
                    ToastUtils.s(mActivity, errorMsg);
                    // 通知云端音乐刷新数据
                    EventBus.getDefault().post(new MusicMaterialRefreshEvent(true));
                    break;
                case 2:
                    ToastUtils.s(mActivity, "未知错误");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void showDeleteMusicMaterialResult(BaseHttpResponse response, int pos) {
        if (response.getCode() == 200 && response.getMessage().equals("success")) {
            mHandler.sendMessage(mHandler.obtainMessage(0, pos));
        } else if (response.getCode() == 500 && response.getData().equals("error")) {
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.arg1 = pos;
            msg.obj = response.getMessage();
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(2, pos));
        }
    }

    /**
     * A long press on an item's root shows its delete button. It returns true for every child
     * view, so the press counts as handled.
     */
    private BaseQuickAdapter.OnItemChildLongClickListener onItemChildLongClickListener = new BaseQuickAdapter.OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.rl_root_music_material_view:
                    if (!mMusicMaterialList.get(position).isShowDelete()) {
                        mMusicMaterialList.get(position).setShowDelete(true);
                        mUserMusicMaterialRvAdapter.notifyItemChanged(position);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * The delete icon sends the item's uuid and row to the presenter. A tap on the root first
     * hides a delete button that is showing. Only when no button is showing does it open the video
     * list for an item with audit status 1. Other statuses do nothing.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.iv_user_music_material_delete:
                    mUserMusicMaterialPresenter.deleteUploadedMusicMaterial(mMusicMaterialList.get(position).getUuid(), position);
                    break;
                case R.id.rl_root_music_material_view:
                    if (mMusicMaterialList.get(position).isShowDelete()) {
                        mMusicMaterialList.get(position).setShowDelete(false);
                        mUserMusicMaterialRvAdapter.notifyItemChanged(position);
                    } else if (mMusicMaterialList.get(position).getAuditStatus() == 1) {
                        // 审核通过(状态码为1)
                        startInNewActivity(SameMusicMaterialVideoListFragment.newInstance(mMusicMaterialList.get(position).getUuid()));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed first so that it stops calling back into this view.
        if (mUserMusicMaterialPresenter != null) {
            mUserMusicMaterialPresenter.destroy();
            mUserMusicMaterialPresenter = null;
        }
        if (mHandler != null) {
            // Drops any delete results still queued, so handleMessage cannot run after the lists
            // below are cleared and set to null.
            if (mHandler.hasMessages(0)) {
                mHandler.removeMessages(0);
            }
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            if (mHandler.hasMessages(2)) {
                mHandler.removeMessages(2);
            }
            mHandler = null;
        }
        if (mUserMusicMaterialRvAdapter != null) {
            mUserMusicMaterialRvAdapter = null;
        }
        if (mMusicMaterialList != null) {
            mMusicMaterialList.clear();
            mMusicMaterialList = null;
        }

        if (mTempMusicMaterialList != null) {
            mTempMusicMaterialList.clear();
            mTempMusicMaterialList = null;
        }
    }


}
