/*
 * Shows the user's uploaded video and music material as two horizontal strips, each titled with a
 * count read from SPHelper's cached user info. Setup creates a MaterialPresenter, which fetches
 * data and calls back through showUploadedVideoMaterial, showUploadedMusicMaterial and
 * showDeleteVideoMaterialResult. Video items sit in mVideoMaterialList, and the adapter, the click
 * listeners and the delete result all index it by the same position. Music is shown as one or two
 * child fragments in a pager sized from the cached count, not from fetched data. EventBus events
 * and the public refresh methods re-run parts of setup, and onDestroy tears down the presenter,
 * the handler and the bus registration.
 */
package com.melvoro.aibanclient.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.MaterialContract;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoMaterialBean;
import com.melvoro.aibanclient.data.model.event.MusicMaterialRefreshEvent;
import com.melvoro.aibanclient.data.model.event.RefreshMaterialCountEvent;
import com.melvoro.aibanclient.data.model.event.UpdatePersonalInfoEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.presenters.MaterialPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.AppPagerContainer;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.adapter.UserMusicMaterialVpAdapter;
import com.melvoro.aibanclient.view.adapter.UserVideoMaterialAdapter;
import com.melvoro.aibanclient.view.custom.ViewPagerOfViewPager;
import com.melvoro.aibanclient.view.custom.ViewPagerRecyclerView;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;
import com.melvoro.aibanclient.view.fragment.publish.LoadLocalVideoFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialFragment extends BaseFragment implements MaterialContract.View {
    private static final String TAG = "MaterialFragment";

    @BindView(R.id.apc_user_music_material_pager_container)
    AppPagerContainer mApcViewPagerContainer;

    @BindView(R.id.vp_user_music_material)
    ViewPagerOfViewPager mVpMusicMaterial;

    @BindView(R.id.iv_user_music_material_enter)
    ImageView mIvMusicMaterialEnterDetail;
    @BindView(R.id.iv_user_video_material_enter)
    ImageView mIvVideoMaterialEnterDetail;
    @BindView(R.id.rv_user_material_video)
    ViewPagerRecyclerView mRvVideoMaterial;
    @BindView(R.id.v_video_music_material_divide)
    View mVVideoMusicDivide;
    @BindView(R.id.rl_video_material_layout)
    RelativeLayout mRlVideomaterialLayout;
    @BindView(R.id.tv_material_video_title)
    TextView mVideoMaterialTitle;
    @BindView(R.id.tv_material_music_title)
    TextView mMusicMaterialTitle;
    @BindView(R.id.rl_material_empty_view)
    RelativeLayout mRlMaterialEmptyView;


    /**
     * Both adapters are recreated by setup; mVideoMaterialAdapter is built once per
     * initVideoMaterial, mMusicMaterialAdapter once per initMusicMaterialViewPager call.
     */
    private UserVideoMaterialAdapter mVideoMaterialAdapter;
    private UserMusicMaterialVpAdapter mMusicMaterialAdapter;
    /**
     * Handed to the video adapter at construction, so it is cleared and refilled in place rather
     * than reassigned, and its indexes are the adapter positions used by the click and delete
     * code.
     */
    private ArrayList<UserVideoMaterialBean> mVideoMaterialList = new ArrayList<>();
    private List<ChooseMusicInfoBean> mMusicMaterialList = new ArrayList<>();

    /**
     * Pages of the music pager, cleared and refilled on each initMusicMaterialViewPager call
     * before a new adapter wraps them.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private boolean isVideoDataEmpty;
    private boolean isMusicDataEmpty;

    private MaterialPresenter mMaterialPresenter;

    /**
     * Kept so the next setup can remove it before adding a new one; otherwise listeners would pile
     * up, each holding its own captured count.
     */
    private ViewPager.OnPageChangeListener mMusicPageChangeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration is what delivers the two @Subscribe handlers below; onDestroy pairs it with
        // unregister.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    public static MaterialFragment newInstance() {
        return new MaterialFragment();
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
        // Created before the two init methods because both of them request data from it, and the
        // refresh methods treat a null presenter as not yet set up.
        mMaterialPresenter = new MaterialPresenter(this);

        initVideoMaterial();
        initMusicMaterialViewPager();
    }

    private void initVideoMaterial() {
        // The title is a fixed prefix followed by the cached count, so it can differ from how many
        // items the fetch returns.
        mVideoMaterialTitle.setText("视频素材" + SPHelper.getInstance().getUserInfo().getCountMatterVideo());
        mVideoMaterialAdapter = new UserVideoMaterialAdapter(mVideoMaterialList);
        mVideoMaterialAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mVideoMaterialAdapter.setOnItemChildLongClickListener(onItemChildLongClickListener);
        mRvVideoMaterial.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL,
                false));
        mRvVideoMaterial.setItemAnimator(new DefaultItemAnimator());
        mRvVideoMaterial.setForbidViewPagerIntercept(true);
        mRvVideoMaterial.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                3, AppResUtil.getColor(R.color._FFFFFF), false));
        mRvVideoMaterial.setAdapter(mVideoMaterialAdapter);

        // The result arrives in showUploadedVideoMaterial, which refills mVideoMaterialList and
        // notifies the adapter.
        mMaterialPresenter.getUploadedVideoMaterial();

        //监听RecyclerView滑动结果
        mRvVideoMaterial.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // In this horizontal list the layout manager's last child is the right-most
                // attached view; its adapter position is compared with the item count below.
                View lastVisibleView = recyclerView.getLayoutManager().getChildAt(
                        recyclerView.getLayoutManager().getChildCount() - 1);
                int lastVisibleTop = lastVisibleView.getBottom();
                int recyclerViewHeight = recyclerView.getBottom();
                int paddingBottom = recyclerView.getPaddingBottom();
                int lastChildPosition = recyclerView.getLayoutManager().getPosition(lastVisibleView);
                int maxCount = recyclerView.getLayoutManager().getItemCount();

                // The arrow shows only when the very last item is on screen and sits at position
                // 6. Example: with 9 fetched items the list holds 6 plus one extra bean, 7 items,
                // so scrolling to position 6 shows the arrow; with exactly 6 items the last
                // position is 5 and it stays hidden.
                if (lastChildPosition == maxCount - 1 && lastChildPosition == 6) {
                    mIvVideoMaterialEnterDetail.setVisibility(View.VISIBLE);
                } else {
                    mIvVideoMaterialEnterDetail.setVisibility(View.GONE);
                }
            }
        });
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The delete icon and the cover are child views of each row; other child ids fall
            // through and do nothing.
            switch (view.getId()) {
                case R.id.iv_video_material_delete:
                    // The position is passed through so showDeleteVideoMaterialResult can reset
                    // that same row if deletion fails.
                    mMaterialPresenter.deleteUploadedVideoMaterial(mVideoMaterialList.get(position).getUuid(),
                            position);
                    break;
                case R.id.iv_video_material_cover:
                    // A tap on the cover acts only while the delete icon is showing, and then just
                    // hides it again.
                    if (!mVideoMaterialList.get(position).isShowDelete()) {
                        return;
                    }
                    mVideoMaterialList.get(position).setShowDelete(false);
                    mVideoMaterialAdapter.notifyItemChanged(position);
                    break;
            }
        }
    };

    /**
     * Copies material fields into UserVideoBean one by one. The video name goes into remark, and
     * the publisher system id goes into userMelvoroId.
     */
    private ArrayList<UserVideoBean> getUserVideoBean(ArrayList<UserVideoMaterialBean> videoMaterialBeans) {
        // The output has the same size and order as the input; an empty input gives an empty list.
        ArrayList<UserVideoBean> userVideoBeans = new ArrayList<>();
        for (int i = 0; i < videoMaterialBeans.size(); i++) {
            UserVideoBean userVideoBean = new UserVideoBean();
            UserVideoMaterialBean materialBean = videoMaterialBeans.get(i);
            userVideoBean.countPlay = materialBean.getCountPlay();
            userVideoBean.duration = materialBean.getDuration();
            userVideoBean.picturePath = materialBean.getPicturePath();
            userVideoBean.publishTime = materialBean.getPublishTime();
            userVideoBean.nickname = materialBean.getPublisherNickname();
            userVideoBean.userMelvoroId = materialBean.getPublisherSystemId();
            userVideoBean.reason = materialBean.getReason();
            userVideoBean.status = materialBean.getStatus();
            userVideoBean.uuid = materialBean.getUuid();
            userVideoBean.remark = materialBean.getVideoName();
            userVideoBean.videoPath = materialBean.getVideoPath();
            userVideoBean.width = materialBean.getWidth();
            userVideoBean.promulgatorUuid = materialBean.getPromulgatorUuid();
            userVideoBeans.add(userVideoBean);
        }
        return userVideoBeans;
    }

    private BaseQuickAdapter.OnItemChildLongClickListener onItemChildLongClickListener = new BaseQuickAdapter.OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            // A long press on the cover puts that row into delete mode; a later tap on the cover
            // leaves it.
            switch (view.getId()) {
                case R.id.iv_video_material_cover:
                    if (!mVideoMaterialList.get(position).isShowDelete()) {
                        mVideoMaterialList.get(position).setShowDelete(true);
                    }
                    // The row is redrawn even when delete mode was already on.
                    mVideoMaterialAdapter.notifyItemChanged(position);
                    break;
            }
            // Returns true on every long press, including other child ids, reporting it as
            // handled.
            return true;
        }
    };

    private void initMusicMaterialViewPager() {
        // Final because the page listener below closes over it; a later count change takes effect
        // only when this method runs again.
        final int count = SPHelper.getInstance().getUserInfo().getCountMatterMusic();
        mMusicMaterialTitle.setText("音乐素材" + count);

        //0.音乐列表为空
        if (count == 0) {
            mVpMusicMaterial.setVisibility(View.GONE);
            mApcViewPagerContainer.setVisibility(View.GONE);
            mFragments.clear();

        } else if (count > 0 && count <= 3) {
            //1.音乐列表有数据，但<=3条
            mApcViewPagerContainer.setVisibility(View.VISIBLE);
            mVpMusicMaterial.setVisibility(View.VISIBLE);
            UserMusicMaterialFragment fragment0 = UserMusicMaterialFragment.newInstance(0, 0);
            mFragments.clear();
            mFragments.add(fragment0);

            //2.音乐列表有数据，但>3条
        } else if (count > 3) {
            mApcViewPagerContainer.setVisibility(View.VISIBLE);
            mVpMusicMaterial.setVisibility(View.VISIBLE);
            UserMusicMaterialFragment fragment0 = UserMusicMaterialFragment.newInstance(0, 0);
            UserMusicMaterialFragment fragment1 = UserMusicMaterialFragment.newInstance(1, 0);
            mFragments.clear();
            mFragments.add(fragment0);
            mFragments.add(fragment1);
        }
        // Hidden on every rebuild; only onPageSelected turns it back on.
        mIvMusicMaterialEnterDetail.setVisibility(View.GONE);
        // A new adapter is built on every call, because refreshMusicMaterialView rebuilds the
        // whole pager. Each call also replaces the previous page listener.
        mMusicMaterialAdapter = new UserMusicMaterialVpAdapter(getChildFragmentManager(), mFragments);
        mVpMusicMaterial.setForbidParentViewPagerIntercept(true);
        mVpMusicMaterial.setAdapter(mMusicMaterialAdapter);

        // The reply goes to showUploadedMusicMaterial, which does not change the pager; the pages
        // built above depend only on the cached count.
        mMaterialPresenter.getUploadedMusicMaterial();

        //设置监听
        if (mMusicPageChangeListener != null) {
            mVpMusicMaterial.removeOnPageChangeListener(mMusicPageChangeListener);
        }
        mMusicPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // The arrow shows only on the last page and only when count exceeds 6. Example:
                // count 8 gives two pages, so selecting position 1 shows it; count 5 also gives
                // two pages but stays hidden; with one page count is at most 3, so it never shows.
                if (position == mFragments.size() - 1 && count > 6) {
                    mIvMusicMaterialEnterDetail.setVisibility(View.VISIBLE);
                } else {
                    mIvMusicMaterialEnterDetail.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll states are only logged; they change no view.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        LogUtil.d(TAG, "已经停止");
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtil.d(TAG, "拖拽中");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtil.d(TAG, "正在停止");
                        break;
                }
            }
        };
        mVpMusicMaterial.addOnPageChangeListener(mMusicPageChangeListener);
    }


    /**
     * 设置原始显示的距离上边距离
     */
    private void setEmptyPosition(int distanceTop) {
        // The cast requires the empty view's parent to be a LinearLayout, otherwise it throws
        // ClassCastException; only the top margin changes.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlMaterialEmptyView.getLayoutParams();
        params.setMargins(params.leftMargin, distanceTop, params.rightMargin, params.bottomMargin);
        mRlMaterialEmptyView.setLayoutParams(params);
    }

    @OnClick({R.id.iv_user_music_material_enter, R.id.iv_user_video_material_enter, R.id.btn_user_material_add_music,
            R.id.btn_user_material_add_video})
    public void onViewClicked(View view) {
        // Detail screens are opened with 0 for music and 1 for video.
        switch (view.getId()) {
            case R.id.iv_user_music_material_enter:
                startInNewActivity(MaterialDetailFragment.newInstance(0));
                break;
            case R.id.iv_user_video_material_enter:
                startInNewActivity(MaterialDetailFragment.newInstance(1));
                break;
            case R.id.btn_user_material_add_video:
                //添加视频素材
                startInNewActivity(LoadLocalVideoFragment.newInstance(3));
                break;
            case R.id.btn_user_material_add_music:
                //添加音乐素材
                startInNewActivity(LoadLocalMusicFragment.newInstance(0));
                break;
        }
    }


    //展示上传的视频素材
    @Override
    public void showUploadedVideoMaterial(List<UserVideoMaterialBean> materialBeans) {
        // Null and empty are handled the same way: the list and its header layout are hidden, the
        // divider is shown and the adapter is emptied.
        if (materialBeans == null || materialBeans.isEmpty()) {
            //空数据
            mRvVideoMaterial.setVisibility(View.GONE);
            mRlVideomaterialLayout.setVisibility(View.GONE);
            mVVideoMusicDivide.setVisibility(View.VISIBLE);
            mVideoMaterialList.clear();
            mVideoMaterialAdapter.notifyDataSetChanged();
            return;
        }
        mVideoMaterialList.clear();
        // At most 6 fetched items are shown. Example: 9 items become items 0 to 5 plus one bean
        // built with -1, 7 entries in all, which is what the scroll listener's position-6 check
        // looks for.
        if (materialBeans.size() <= 6) {
            mVideoMaterialList.addAll(materialBeans);
        } else {
            mVideoMaterialList.addAll(materialBeans.subList(0, 6));
            mVideoMaterialList.add(new UserVideoMaterialBean(-1));
        }
        // The divider is shown only while the video section is hidden, and the other way round.
        mRvVideoMaterial.setVisibility(View.VISIBLE);
        mRlVideomaterialLayout.setVisibility(View.VISIBLE);
        mVVideoMusicDivide.setVisibility(View.GONE);
        mVideoMaterialAdapter.notifyDataSetChanged();
    }

    //展示上传的音乐素材
    @Override
    public void showUploadedMusicMaterial(List<ChooseMusicInfoBean> musicMaterialBeans) {
        // A null list is ignored; otherwise only its size is logged, and neither
        // mMusicMaterialList nor the pager is updated.
        if (musicMaterialBeans == null) {
            return;
        }
        LogUtil.d(TAG, "musicMaterialList:" + musicMaterialBeans.size());
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the toasts run there whatever thread sends the message. what 0 is success, 1 is failure and
     * 2 shows msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.s(mActivity, "删除成功");
                    break;
                case 1:
                    ToastUtils.s(mActivity, "删除失败");
                    break;
                case 2:
                    // Expects the String that showDeleteVideoMaterialResult puts in obj for what
                    // 2.
                    String errorMessage = (String) msg.obj;
                    ToastUtils.s(mActivity, errorMessage);
                    break;
            }
        }
    };

    @Override
    public void showDeleteVideoMaterialResult(BaseHttpResponse response, int position) {
        // Success needs both code 200 and the exact message SUCCESS; a 200 with any other message
        // falls to the last branch.
        if (response.getCode() == 200 &&
                response.getMessage().equals("SUCCESS")) {
            //删除成功
            mHandler.sendEmptyMessage(0);
            //刷新素材列表
            mMaterialPresenter.getUploadedVideoMaterial();
            return;
        } else if (response.getCode() == 400) {
            // A 400 whose message is exactly error counts as a plain failure and takes the tapped
            // row out of delete mode.
            if (response.getMessage().equals("error")) {
                //删除失败
                mHandler.sendEmptyMessage(1);
                mVideoMaterialList.get(position).setShowDelete(false);
                mVideoMaterialAdapter.notifyItemChanged(position);
                return;
            }
            //其他错误信息记录于此
            String message = response.getMessage();
            Message obtainMessage = mHandler.obtainMessage(2, message);
            mHandler.sendMessage(obtainMessage);
        } else {
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Hands the host activity to the presenter through the contract.
        return mActivity;
    }

    public void refreshVideoMaterialView() {
        // Does nothing before initView has run or after onDestroy, since both leave the presenter
        // null.
        if (mMaterialPresenter != null) {
            mMaterialPresenter.getUploadedVideoMaterial();
        }
    }

    public void refreshMusicMaterialView() {
        if (mMaterialPresenter != null) {
            // Re-runs the whole music setup, so the count is read again and pages, adapter and
            // page listener are replaced.
            initMusicMaterialViewPager();
        }

    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_center_material;
    }

    /**
     * Other subscribers receive this event; this fragment does not subscribe to it.
     */
    private void noticeUserCenterUpdateList() {
        // 更新我的视频列表
        UpdatePersonalInfoEvent updateEvent = new UpdatePersonalInfoEvent();
        updateEvent.setVideoListInfoChange(true);
        EventBus.getDefault().post(updateEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicMaterialRefreshEvent refreshEvent) {
        // Forwards only when the event asks for a refresh.
        if (refreshEvent.isNeedRefresh()) {
            noticeUserCenterUpdateList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshMaterialCountEvent refreshEvent) {
        if (refreshEvent.isNeedRefresh()) {
            // Only the two titles change here; the music pager keeps the pages built from the
            // older count until refreshMusicMaterialView runs.
            mVideoMaterialTitle.setText("视频素材" + SPHelper.getInstance().getUserInfo().getCountMatterVideo());
            int countMatterMusic = SPHelper.getInstance().getUserInfo().getCountMatterMusic();
            mMusicMaterialTitle.setText("音乐素材" + countMatterMusic);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Nulling the presenter makes both refresh methods no-ops from here on.
        if (mMaterialPresenter != null) {
            mMaterialPresenter.destroy();
            mMaterialPresenter = null;
        }
        if (mVideoMaterialAdapter != null) {
            mVideoMaterialAdapter = null;
        }
        if (mMusicMaterialAdapter != null) {
            mMusicMaterialAdapter = null;
        }
        if (mHandler != null) {
            // Drops queued toast messages so none run after the fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
