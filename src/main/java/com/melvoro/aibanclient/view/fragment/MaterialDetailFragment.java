/*
 * Shows one user's uploaded music or video materials in a single RecyclerView, with the kind
 * chosen by the int argument given to newInstance. On setup the fragment reads that argument and
 * creates its presenter. It then builds either a three-column grid for videos or a vertical list
 * for music and asks the presenter for the first page, while load-more callbacks ask for the
 * following pages. The presenter answers through the show* view methods, which rebuild or extend
 * the backing list with a blank entry at index 0 that serves as the add-material tile. Delete
 * results become Handler messages that update rows and show toasts, and an EventBus event triggers
 * a reload.
 */
package com.melvoro.aibanclient.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.MaterialDetailContract;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoMaterialBean;
import com.melvoro.aibanclient.data.model.event.UpdatePersonalInfoEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.presenters.MaterialDetailPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.adapter.UserMusicMaterialDetailAdapter;
import com.melvoro.aibanclient.view.adapter.UserVideoMaterialDetailAdapter;
import com.melvoro.aibanclient.view.custom.recycle_divider.NoSideGridItemDivider;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;
import com.melvoro.aibanclient.view.fragment.music.SameMusicMaterialVideoListFragment;
import com.melvoro.aibanclient.view.fragment.publish.LoadLocalVideoFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildLongClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 素材详情Fragment
 */
public class MaterialDetailFragment extends BaseFragment implements MaterialDetailContract.View {

    private static final String TAG = MaterialFragment.class.getSimpleName();
    @BindView(R.id.rv_material_detail)
    RecyclerView mRvMaterialDetail;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private int mMaterialCount; //素材个数

    /**
     * 当前Fragment的素材详情类型
     */
    private int mFragmentType = TYPE_MUSIC_MATERIAL_DETAIL;

    /**
     * 已上传的视频素材列表
     */
    private ArrayList<UserVideoMaterialBean> mVideoMaterialList = new ArrayList<>();
    /**
     * 已上传的音乐素材列表
     */
    private List<ChooseMusicInfoBean> mMusicMaterialList = new ArrayList<>();
    private UserVideoMaterialDetailAdapter mVideoAdapter;
    private UserMusicMaterialDetailAdapter mMusicAdapter;
    private MaterialDetailPresenter mMaterialDetailPresenter;
    private static final String KEY_MATERIAL_DETAIL_TYPE = "key_material_detail_type";
    private static final String KEY_MATERIAL_COUNT = "key_material_count";
    /**
     * Type values passed to newInstance; the chosen value decides the adapter, the layout manager
     * and which presenter list calls are made.
     */
    public static final int TYPE_MUSIC_MATERIAL_DETAIL = 0;
    public static final int TYPE_VIDEO_MATERIAL_DETAIL = 1;

    /**
     * 视频素材详情列表
     */
    private OnItemChildClickListener onVideoItemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.iv_video_material_cover: //点击封面
                    // Index 0 is the blank placeholder that showVideoMaterialList inserts whenever
                    // the list is non-empty, so tapping it opens the local video picker instead of
                    // acting on a material.
                    if (position == 0) {
                        //加载素材，跳转到视频文件列表页面(该页面用于选择视频)
                        LoadLocalVideoFragment loadLocalVideoFragment = LoadLocalVideoFragment.newInstance(3);
                        startInNewActivity(loadLocalVideoFragment);
                    } else {
                        // A tap on a cover that is showing its delete icon only hides the icon
                        // again; otherwise the only visible effect here is a toast when the audit
                        // status is 2.
                        if (!mVideoMaterialList.get(position).isShowDelete()) {
                            if (mVideoMaterialList.get(position).getAuditStatus() == 2) {
                                ToastUtils.s(mActivity, "未通过审核，不能播放");
                            }
                        } else {
                            mVideoMaterialList.get(position).setShowDelete(false);
                            mVideoAdapter.notifyItemChanged(position);
                        }
                    }
                    break;

                case R.id.iv_video_material_delete: //点击删除图标
                    // The adapter position goes along with the uuid so that the presenter can pass
                    // it back to showDeleteVideoMaterialResult, which uses it to take that row out
                    // of delete mode if the delete fails.
                    mMaterialDetailPresenter.deleteUploadedVideoMaterial(mVideoMaterialList.get(position).getUuid(), position);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 长按视频素材封面
     */
    private OnItemChildLongClickListener onVideoItemChildLongClickListener = new OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.iv_video_material_cover: //长按视频素材封面
                    // Long-pressing a cover puts the row into delete mode, and the row is redrawn
                    // either way; returning true reports the long press as handled.
                    if (!mVideoMaterialList.get(position).isShowDelete()) {
                        mVideoMaterialList.get(position).setShowDelete(true);
                    }
                    mVideoAdapter.notifyItemChanged(position);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * 点击音乐素材列表，音乐item内部删除按钮
     */
    private BaseQuickAdapter.OnItemChildClickListener onMusicItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.iv_user_music_material_detail_delete: //点击删除按钮
                    // Same pattern as the video delete: the position travels with the uuid and
                    // comes back in showDeleteMusicMaterialResult.
                    mMaterialDetailPresenter.deleteUploadedMusicMaterial(mMusicMaterialList.get(position).getUuid(), position);
                    break;

                case R.id.rl_root_music_material_detail_view: //点击音乐item外部视图
                    // Position 0 is the placeholder row: before opening the local music picker,
                    // the fragment sets result 101 with key_upload_material_type set to 4.
                    if (position == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_upload_material_type", 4);
                        setFragmentResult(101, bundle);

                        //进入音乐文件列表页面
                        LoadLocalMusicFragment loadLocalMusicFragment = LoadLocalMusicFragment.newInstance(0);
                        startInNewActivity(loadLocalMusicFragment);
                    } else {
                        // A row in delete mode goes back to normal on tap; otherwise only rows
                        // with audit status 1 open the list of videos that use the same music,
                        // keyed by the material uuid.
                        if (mMusicMaterialList.get(position).isShowDelete()) {
                            mMusicMaterialList.get(position).setShowDelete(false);
                            mMusicAdapter.notifyItemChanged(position);
                        } else {
                            if (mMusicMaterialList.get(position).getAuditStatus() == 1) { //审核通过的音乐素材
                                //进入相同音乐视频列表片段
                                SameMusicMaterialVideoListFragment sameMusicMaterialVideoListFragment = SameMusicMaterialVideoListFragment
                                        .newInstance(mMusicMaterialList.get(position).getUuid());
                                startInNewActivity(sameMusicMaterialVideoListFragment);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 长按音乐视图
     */
    private OnItemChildLongClickListener onMusicItemChildLongClickListener = new OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.rl_root_music_material_detail_view:
                    // The row is redrawn only when it actually switches into delete mode; a row
                    // already in delete mode is left untouched.
                    if (!mMusicMaterialList.get(position).isShowDelete()) {
                        mMusicMaterialList.get(position).setShowDelete(true);
                        mMusicAdapter.notifyItemChanged(position);
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * The type should be one of the two TYPE_ constants; initRvMaterialDetail matches neither
     * branch for any other value, so no adapter or title is set up.
     */
    public static MaterialDetailFragment newInstance(int type) {
        MaterialDetailFragment materialDetailFragment = new MaterialDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MATERIAL_DETAIL_TYPE, type);
        materialDetailFragment.setArguments(bundle);
        return materialDetailFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_material_detail;
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy unregisters, and it lets onMessageEvent receive
        // UpdatePersonalInfoEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The order matters: the list setup branches on mFragmentType, which initBundleData sets,
        // and it requests the first page from the presenter, which must already exist.
        initBundleData();
        initPresenter();
        initRvMaterialDetail();
    }

    /**
     * 初始化素材详情列表
     */
    private void initRvMaterialDetail() {
        if (mFragmentType == TYPE_VIDEO_MATERIAL_DETAIL) {
            //获取用户视频素材个数
            mMaterialCount = SPHelper.getInstance().getUserInfo().getCountMatterVideo();
            mTvTitle.setText("视频素材" + mMaterialCount);

            mVideoAdapter = new UserVideoMaterialDetailAdapter(mVideoMaterialList);
            mVideoAdapter.setOnItemChildClickListener(onVideoItemChildClickListener);
            mVideoAdapter.setOnItemChildLongClickListener(onVideoItemChildLongClickListener);
            // Load-more is tied to this RecyclerView, so reaching the end of the list calls
            // requestLoadMoreVideoListener, which asks the presenter for the next page.
            mVideoAdapter.setOnLoadMoreListener(requestLoadMoreVideoListener, mRvMaterialDetail);
            mVideoAdapter.setEnableLoadMore(true);

            // Three columns, separated by white 3dp spans on both axes.
            mRvMaterialDetail.setLayoutManager(new GridLayoutManager(mActivity, 3));
            NoSideGridItemDivider divider = new NoSideGridItemDivider.Builder(getBaseActivity())
                    .setColor(0xffffffff)
                    .setVerticalSpan(R.dimen.common_dp_3)
                    .setHorizontalSpan(R.dimen.common_dp_3)
                    .build();
            mRvMaterialDetail.addItemDecoration(divider);
            mRvMaterialDetail.setAdapter(mVideoAdapter);
            //默认加载第一页数据
            mMaterialDetailPresenter.getVideoMaterialList();

            // false selects the video branch of changeRecyclerViewLayout; both branches set
            // match_parent width and height.
            changeRecyclerViewLayout(false);

        } else if (mFragmentType == TYPE_MUSIC_MATERIAL_DETAIL) {
            //获取用户音乐素材个数
            mMaterialCount = SPHelper.getInstance().getUserInfo().getCountMatterMusic();
            mTvTitle.setText("音乐素材" + mMaterialCount);

            mMusicAdapter = new UserMusicMaterialDetailAdapter(mMusicMaterialList);
            mMusicAdapter.setOnItemChildClickListener(onMusicItemChildClickListener);
            mMusicAdapter.setOnItemChildLongClickListener(onMusicItemChildLongClickListener);
            mMusicAdapter.setOnLoadMoreListener(requestLoadMoreMusicListener, mRvMaterialDetail);
            mMusicAdapter.setEnableLoadMore(true);

            mRvMaterialDetail.setLayoutManager(new LinearLayoutManager(mActivity));
            // Music uses a single vertical column with a white RecycleViewDivider between rows.
            mRvMaterialDetail.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, 30, 0xffffffff, true));
            mRvMaterialDetail.setAdapter(mMusicAdapter);
            //默认加载第一页数据
            mMaterialDetailPresenter.getMusicMaterialList();

            changeRecyclerViewLayout(true);
        }
    }

    /**
     * 改变RecyclerView的布局
     */
    private void changeRecyclerViewLayout(boolean flag) {
        if (flag) {
            // 音乐素材布局， 充满父布局
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvMaterialDetail.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mRvMaterialDetail.setLayoutParams(layoutParams);
        } else {
            // 视频素材布局
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvMaterialDetail.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mRvMaterialDetail.setLayoutParams(layoutParams);
        }
    }

    /**
     * 将UserVideoMaterialBean类型的集合转换成UserVideoBean类型的集合
     */
    private ArrayList<UserVideoBean> getUserVideoBean(ArrayList<UserVideoMaterialBean> oldList) {
        // Copies field by field into a new list in the same order; nickname and user id come from
        // the publisher getters, and remark takes the video name.
        ArrayList<UserVideoBean> newList = new ArrayList<>();
        for (int i = 0; i < oldList.size(); i++) {
            UserVideoBean userVideoBean = new UserVideoBean();
            UserVideoMaterialBean userVideoMaterialBean = oldList.get(i);
            userVideoBean.countPlay = userVideoMaterialBean.getCountPlay();
            userVideoBean.duration = userVideoMaterialBean.getDuration();
            userVideoBean.picturePath = userVideoMaterialBean.getPicturePath();
            userVideoBean.publishTime = userVideoMaterialBean.getPublishTime();
            userVideoBean.nickname = userVideoMaterialBean.getPublisherNickname();
            userVideoBean.userMelvoroId = userVideoMaterialBean.getPublisherSystemId();
            userVideoBean.reason = userVideoMaterialBean.getReason();
            userVideoBean.status = userVideoMaterialBean.getStatus();
            userVideoBean.uuid = userVideoMaterialBean.getUuid();
            //remark
            userVideoBean.remark = userVideoMaterialBean.getVideoName();
            //videoPath
            userVideoBean.videoPath = userVideoMaterialBean.getVideoPath();
            userVideoBean.width = userVideoMaterialBean.getWidth();
            userVideoBean.promulgatorUuid = userVideoMaterialBean.getPromulgatorUuid();
            newList.add(userVideoBean);
        }
        return newList;
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        // The presenter gets this fragment as its view and reports back through the show* methods.
        mMaterialDetailPresenter = new MaterialDetailPresenter(this);
    }

    /**
     * 初始化从上一个Fragment传递过来的数据
     */
    private void initBundleData() {
        // getArguments() is non-null only when the fragment is built by newInstance; a missing key
        // gives 0, which is the music type.
        mFragmentType = getArguments().getInt(KEY_MATERIAL_DETAIL_TYPE);
    }

    /**
     * 加载更多获取已上传的视频素材列表
     */
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreVideoListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Invoked by the adapter when the user scrolls to the end of the video grid while
            // load-more is enabled.
            mMaterialDetailPresenter.loadMoreVideoMaterialList();
        }
    };

    /**
     * 加载更多获取已上传的音乐素材列表
     */
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreMusicListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            mMaterialDetailPresenter.loadMoreMusicMaterialList();
        }
    };

    @Override
    public void showVideoMaterialList(List<UserVideoMaterialBean> materialList, int totalPages) {
        // Index 0 gets an empty bean as the add-material tile, so a page of 9 items gives a
        // backing list of 10. A null or empty page clears the list and hides the RecyclerView,
        // which hides the add tile as well.
        if (materialList != null && !materialList.isEmpty()) {
            mRvMaterialDetail.setVisibility(View.VISIBLE);
            mVideoMaterialList.clear();
            mVideoMaterialList.add(0, new UserVideoMaterialBean());
            mVideoMaterialList.addAll(materialList);
        } else {
            mRvMaterialDetail.setVisibility(View.GONE);
            mVideoMaterialList.clear();
        }

        mVideoAdapter.notifyDataSetChanged();

        // A first page with fewer than 9 entries, for example 5, ends paging; a page of 9 or more
        // is handed to the adapter again with setNewData so that further pages can load.
        if (materialList == null || materialList.size() < 9) {
            mVideoAdapter.loadMoreEnd(true);
        } else {
            mVideoAdapter.setNewData(mVideoMaterialList);
        }
    }

    @Override
    public void showMoreVideoMaterialList(List<UserVideoMaterialBean> moreMaterialList, int totalPages) {
        if (moreMaterialList != null && !moreMaterialList.isEmpty()) {
            // Later pages are appended after the existing rows, so the placeholder stays at index
            // 0. A page shorter than the presenter's MAX_PAGE_COUNT counts as the last one, while
            // a full page calls loadMoreComplete so the next scroll to the end asks for another.
            mVideoMaterialList.addAll(moreMaterialList);
            mVideoAdapter.notifyDataSetChanged();
            if (moreMaterialList.size() < mMaterialDetailPresenter.MAX_PAGE_COUNT) {
                LogUtil.d(TAG, "没有更多数据了");
                mVideoAdapter.loadMoreEnd(true);
            } else {
                mVideoAdapter.loadMoreComplete();
            }
        } else {
            mVideoAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showMusicMaterialList(List<ChooseMusicInfoBean> materialList, int totalPages) {
        // Same rules as the video list: a placeholder at index 0, the list hidden when empty, and
        // paging ended below 9 entries.
        if (materialList != null && !materialList.isEmpty()) {
            mRvMaterialDetail.setVisibility(View.VISIBLE);
            mMusicMaterialList.clear();
            mMusicMaterialList.add(0, new ChooseMusicInfoBean());
            mMusicMaterialList.addAll(materialList);
        } else {
            mRvMaterialDetail.setVisibility(View.GONE);
            mMusicMaterialList.clear();
        }

        mMusicAdapter.notifyDataSetChanged();

        if (materialList == null || materialList.size() < 9) {
            mMusicAdapter.loadMoreEnd(true);
        } else {
            mMusicAdapter.setNewData(mMusicMaterialList);
        }
    }

    @Override
    public void showMoreMusicMaterialList(List<ChooseMusicInfoBean> moreMaterialList, int totalPages) {
        if (moreMaterialList != null && !moreMaterialList.isEmpty()) {
            // Appends after the placeholder and existing rows, with the same MAX_PAGE_COUNT test
            // as for video pages.
            mMusicMaterialList.addAll(moreMaterialList);
            mMusicAdapter.notifyDataSetChanged();
            if (moreMaterialList.size() < mMaterialDetailPresenter.MAX_PAGE_COUNT) {
                LogUtil.d(TAG, "没有更多数据了");
                mMusicAdapter.loadMoreEnd(true);
            } else {
                mMusicAdapter.loadMoreComplete();
            }
        } else {
            mMusicAdapter.loadMoreEnd(true);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //针对视频素材删除：删除视频素材成功后，主动调用接口刷新视频素材列表
                    // A successful delete reloads the first page instead of removing the row
                    // locally, which rebuilds the placeholder and all positions.
                    mMaterialDetailPresenter.getVideoMaterialList();
                    ToastUtils.s(mActivity, "删除成功");
                    break;
                case 1: //针对视频素材删除，删除视频素材失败
                    // Codes 1, 5 and 6 carry the position boxed in obj by obtainMessage(what,
                    // obj); codes 2 and 4 carry it in arg1 and the server message in obj.
                    int index = (int) msg.obj;
                    mVideoMaterialList.get(index).setShowDelete(false);
                    mVideoAdapter.notifyItemChanged(index);
                    ToastUtils.s(mActivity, "删除失败");
                    break;
                case 2: //针对视频素材删除，显示服务端返回的信息
                    int position = msg.arg1;
                    String message = (String) msg.obj;
                    ToastUtils.s(mActivity, message);
                    mVideoMaterialList.get(position).setShowDelete(false);
                    mVideoAdapter.notifyItemChanged(position);
                    break;
                case 3: //针对音乐素材删除：删除音乐素材成功后，主动调用接口刷新音乐素材列表
                    mMaterialDetailPresenter.getMusicMaterialList();
                    ToastUtils.s(mActivity, "删除成功");
                    break;
                case 4: //针对音乐素材删除，删除失败，显示服务端返回的信息
                    String errorMessage = (String) msg.obj;
                    int index2 = msg.arg1;
                    mMusicMaterialList.get(index2).setShowDelete(false);
                    mMusicAdapter.notifyItemChanged(index2);
                    ToastUtils.s(mActivity, errorMessage);
                    break;
                case 5: //针对音乐删除，未知错误
                    int index3 = (int) msg.obj;
                    mMusicMaterialList.get(index3).setShowDelete(false);
                    mMusicAdapter.notifyItemChanged(index3);
                    ToastUtils.s(mActivity, "未知错误");
                    break;
                case 6: //针对视频素材删除，未知错误
                    int index4 = (int) msg.obj;
                    mVideoMaterialList.get(index4).setShowDelete(false);
                    mVideoAdapter.notifyItemChanged(index4);
                    ToastUtils.s(mActivity, "未知错误");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void showDeleteVideoMaterialResult(BaseHttpResponse baseHttpResponse, int position) {
        // Success needs code 200 and the message "SUCCESS". A code of 400 with the message "error"
        // maps to a generic failure, any other 400 message is shown to the user, and every other
        // code counts as unknown.
        if (baseHttpResponse.getCode() == 200 && baseHttpResponse.getMessage().equals("SUCCESS")) { //删除视频素材成功
            mHandler.sendMessage(mHandler.obtainMessage(0, position));
        } else if (baseHttpResponse.getCode() == 400) {
            if (baseHttpResponse.getMessage().equals("error")) { //删除视频素材失败
                mHandler.sendMessage(mHandler.obtainMessage(1, position));
            } else {
                String message = baseHttpResponse.getMessage();
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                msg.arg1 = position;
                msg.obj = message;
                mHandler.sendMessage(msg);
            }
        } else { //未知错误
            mHandler.sendMessage(mHandler.obtainMessage(6, position));
        }
    }

    @Override
    public void showDeleteMusicMaterialResult(BaseHttpResponse baseHttpResponse, int position) {
        // Music success needs the message "success" in lower case. A failure needs code 500 with
        // data equal to "error", and its message is shown; anything else is an unknown error.
        if (baseHttpResponse.getCode() == 200 && baseHttpResponse.getMessage().equals("success")) { //删除成功
            mHandler.sendMessage(mHandler.obtainMessage(3, position));
        } else if (baseHttpResponse.getCode() == 500 && baseHttpResponse.getData().equals("error")) { //删除失败
            Message message = mHandler.obtainMessage();
            message.what = 4;
            message.arg1 = position;
            message.obj = baseHttpResponse.getMessage();
            mHandler.sendMessage(message);
        } else { //未知错误
            mHandler.sendMessage(mHandler.obtainMessage(5, position));
        }
    }

    @OnClick({R.id.iv_title_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_title_back) { //点击title返回图标
            // pop() and then finish() close the hosting activity as well as this fragment.
            pop();
            getActivity().finish();
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter is destroyed and released, and all pending handler messages are removed so
        // that no queued delete result touches the list after destruction.
        if (mMaterialDetailPresenter != null) {
            mMaterialDetailPresenter.destroy();
            mMaterialDetailPresenter = null;
        }
        if (mHandler != null) {
            // All pending codes are removed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdatePersonalInfoEvent event) {
        // Only a change flagged by isVideoListInfoChange triggers a reload, and it fetches the
        // first page of whichever material kind this fragment shows.
        if (event.isVideoListInfoChange()) {
            if (mFragmentType == TYPE_MUSIC_MATERIAL_DETAIL) { //音乐素材
                mMaterialDetailPresenter.getMusicMaterialList();
            } else if (mFragmentType == TYPE_VIDEO_MATERIAL_DETAIL) { //视频素材
                mMaterialDetailPresenter.getVideoMaterialList();
            }
        }
    }

}
