/*
 * Shows a three-column grid of material videos, fetched nine per page through a presenter, in one
 * of five modes that newInstance sets before the fragment is shown. Lazy init builds the adapter
 * over mVideoList and creates the presenter. Outside search mode it then asks for page 1; search
 * mode instead fetches page 1 whenever the typed or submitted text changes. The presenter answers
 * through videoListCallback, which appends the page, advances currentPageNumber and tells the
 * adapter whether more pages may exist. Collect results delivered by EventBus and taps on a row's
 * icons change the same list, and selections are reported to the OnVideoItemSelectedListener.
 */
package com.melvoro.aibanclient.view.fragment.video_list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.SimpleQualityVideoListContract;
import com.melvoro.aibanclient.data.model.bean.video.QualityMaterialVideo;
import com.melvoro.aibanclient.data.model.event.CollectVideoResultEvent;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.presenters.video.SimpleQualityVideoPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.soft_keyboard_util.SoftKeyboardUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.adapter.video.QualityMaterialVideoAdapter;
import com.melvoro.aibanclient.view.custom.eidtor.MelvoRoEditText;
import com.melvoro.aibanclient.view.custom.listener.OnVideoItemSelectedListener;
import com.melvoro.aibanclient.view.custom.recycle_divider.NoSideGridItemDivider;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleQualityVideoListFragment extends BaseFragment implements SimpleQualityVideoListContract.View {

    private static final String TAG = "MelvoRo_" + SimpleQualityVideoListFragment.class.getSimpleName();

    /**
     * Number of the first page requested, and also the step added to currentPageNumber to get the
     * next page: with two pages loaded, load more asks for page 3.
     */
    private static final int INDEX_STARTS_PAGE = 1;
    /**
     * Start value of currentPageNumber, which counts pages received rather than the last page
     * asked for.
     */
    private static final int EMPTY_INFO_PAGE = 0;
    /**
     * Page size sent to the presenter; a reply with exactly this many items is taken to mean
     * another page may exist.
     */
    private static final int MAX_PAGE_SIZE = 9;
    /**
     * Category given to the three-argument newInstance, otherwise null; with null the title is
     * left unchanged and an empty key is sent outside search mode.
     */
    private RemoteClassifyData mRemoteClassifyData;

    /**
     * Modes passed unchanged to the presenter as the list type; setHintViewContent, initView,
     * loadVideoList, onBackPressedSupport and onMessageEvent also branch on them.
     */
    public static final int TYPE_LOAD_VIDEO_LIST_HOT = 1;
    public static final int TYPE_LOAD_VIDEO_LIST_COLLECTION = 2;
    public static final int TYPE_LOAD_VIDEO_LIST_MY = 3;
    public static final int TYPE_LOAD_VIDEO_LIST_SEARCH = 4;
    public static final int TYPE_LOAD_VIDEO_LIST_SOME_KIND = 5;
    private int loadVideoListType;
    /**
     * Last search text, sent as the key only in search mode; the watcher compares new text against
     * it so unchanged text is not fetched again.
     */
    private String keyInfo;

    private int currentPageNumber = EMPTY_INFO_PAGE;
    private SimpleQualityVideoListContract.Presenter mSimpleVideoListPresenter;

    /**
     * Single list behind the adapter; loads, callbacks, events and row taps change it in place and
     * then notify the adapter.
     */
    private final ArrayList<QualityMaterialVideo> mVideoList = new ArrayList<>();
    private BaseQuickAdapter<QualityMaterialVideo, BaseViewHolder> mVideoListAdapter;
    @BindView(R.id.ll_search_quality_video_bar)
    LinearLayout llSearchQualityVideoBar;
    @BindView(R.id.search_quality_video_et)
    MelvoRoEditText searchQualityVideoEt;
    @BindView(R.id.simple_quality_video_list_empty_hint_tv)
    TextView simpleQualityVideoListEmptyHintTv;
    @BindView(R.id.simple_quality_video_list_empty_hint_iv)
    ImageView simpleQualityVideoListEmptyHintIv;
    @BindView(R.id.simple_quality_video_list_empty_hint_rl)
    RelativeLayout simpleQualityVideoListEmptyHintRl;
    @BindView(R.id.rv_quality_simple_video_list)
    RecyclerView rvQualitySimpleVideoList;
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Supplies the import video type and the already selected items, and receives selection
     * changes; set to null in onDestroy.
     */
    private OnVideoItemSelectedListener mOnVideoItemSelectedListener;


    /**
     * Fragment for a mode without a category, so loads outside search mode send an empty key.
     */
    public static SimpleQualityVideoListFragment newInstance(int loadVideoType, OnVideoItemSelectedListener onVideoItemSelectedListener) {
        SimpleQualityVideoListFragment simpleQualityVideoListFragment = new SimpleQualityVideoListFragment();
        simpleQualityVideoListFragment.setLoadVideoListType(loadVideoType);
        simpleQualityVideoListFragment.setOnVideoItemSelectedListener(onVideoItemSelectedListener);
        return simpleQualityVideoListFragment;
    }


    /**
     * Fragment tied to a category: its name fills the title and its classification, as text, is
     * sent as the key.
     */
    public static SimpleQualityVideoListFragment newInstance(int loadVideoType, RemoteClassifyData remoteClassifyData, OnVideoItemSelectedListener onVideoItemSelectedListener) {
        SimpleQualityVideoListFragment simpleQualityVideoListFragment = new SimpleQualityVideoListFragment();
        simpleQualityVideoListFragment.setLoadVideoListType(loadVideoType);
        simpleQualityVideoListFragment.setKeyInfo(remoteClassifyData);
        simpleQualityVideoListFragment.setOnVideoItemSelectedListener(onVideoItemSelectedListener);
        return simpleQualityVideoListFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_simple_quality_video_list;
    }

    /**
     * Only applies the mode's bar and hint visibility; adapter setup and the first load happen in
     * onLazyInitView.
     */
    @Override
    protected void initEventAndData() {
        setHintViewContent();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so collect events reach this fragment only
        // while it has a view.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
    }

    private void initView() {

        // The title shows the category name through the material_hint format string; without a
        // category it stays as in the layout.
        if (mRemoteClassifyData != null) {
            String format = String.format(getString(R.string.material_hint), mRemoteClassifyData.name);
            tvTitle.setText(format);
        }
        // init adapter
        mVideoListAdapter = new QualityMaterialVideoAdapter();
        // The adapter is given mVideoList, the same list that later loads and events change before
        // notifying.
        mVideoListAdapter.setNewData(mVideoList);
        mVideoListAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // init rv.
        rvQualitySimpleVideoList.setLayoutManager(new GridLayoutManager(mActivity, 3));

        NoSideGridItemDivider lineItemDecoration = new NoSideGridItemDivider.Builder(getBaseActivity())
                .setColorResource(R.color.white)
                .setHorizontalSpan(R.dimen.common_dp_39)
                .setVerticalSpan(R.dimen.common_dp_10)
                .build();

        rvQualitySimpleVideoList.addItemDecoration(lineItemDecoration);
        rvQualitySimpleVideoList.setAdapter(mVideoListAdapter);

        // init load more.
        mVideoListAdapter.setOnLoadMoreListener(requestLoadMoreListener, rvQualitySimpleVideoList);
        // Load more calls loadVideoList(false) through requestLoadMoreListener; videoListCallback
        // later reports whether each page was full.
        mVideoListAdapter.disableLoadMoreIfNotFullPage(rvQualitySimpleVideoList);
        mVideoListAdapter.setEnableLoadMore(true);
        // init presenter.
        mSimpleVideoListPresenter = new SimpleQualityVideoPresenter(this);

        // The presenter must already exist here, since both branches below can reach
        // loadVideoList, which uses it. Search mode waits for input, while the other modes fetch
        // now.
        if (TYPE_LOAD_VIDEO_LIST_SEARCH == loadVideoListType) {
            searchQualityVideoEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action is handled. Non-empty text fetches page 1
                    // and empties the field; true is returned even for empty text, so the action
                    // is consumed.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        LogUtil.d(TAG, "IME_ACTION_SEARCH--");
                        keyInfo = searchQualityVideoEt.getText().toString();
                        if (!TextUtils.isEmpty(keyInfo)) {
                            loadVideoList(true);
                            // Clearing fires afterTextChanged with empty text, which fetches
                            // nothing, so the submitted text is searched once.
                            searchQualityVideoEt.getText().clear();
                        }
                        return true;
                    }
                    return false;
                }
            });

            searchQualityVideoEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    LogUtil.d(TAG, "beforeTextChanged--" + s);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LogUtil.d(TAG, "beforeTextChanged--" + s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String changeText = s.toString();
                    // Clearing here triggers this watcher again with empty text. That nested call
                    // does nothing, and the text with the line break is not searched.
                    if (changeText.contains("\n")) {
                        searchQualityVideoEt.getText().clear();
                        return;
                    }
                    // Search as you type: typing "a" then "ab" fetches page 1 twice, while text
                    // equal to the last key fetches nothing.
                    if (!TextUtils.isEmpty(changeText) && !changeText.equals(keyInfo)) {
                        keyInfo = changeText;
                        loadVideoList(true);
                    }
                }
            });
        } else {
            // currentPageNumber is still 0 on the first lazy init, so this asks for page 1 without
            // clearing.
            loadVideoList(false);
        }
    }

    /**
     * Shows the title bar only for a category list and the search bar only in search mode, and
     * hides the hint icon in every mode. The hint text is chosen per mode; an unknown mode hides
     * the bars, icon and text.
     */
    private void setHintViewContent() {
        if (TYPE_LOAD_VIDEO_LIST_SOME_KIND == loadVideoListType) {
            clTitle.setVisibility(View.VISIBLE);
            llSearchQualityVideoBar.setVisibility(View.GONE);
            simpleQualityVideoListEmptyHintIv.setVisibility(View.GONE);
            simpleQualityVideoListEmptyHintTv.setVisibility(View.VISIBLE);
            simpleQualityVideoListEmptyHintTv.setText(R.string.specific_video_list_empty);
        } else if (TYPE_LOAD_VIDEO_LIST_SEARCH == loadVideoListType) {
            // Search mode focuses the field and opens the soft keyboard at once.
            searchQualityVideoEt.requestFocus();
            SoftKeyboardUtils.open(searchQualityVideoEt);
            llSearchQualityVideoBar.setVisibility(View.VISIBLE);
            clTitle.setVisibility(View.GONE);
            simpleQualityVideoListEmptyHintIv.setVisibility(View.GONE);
            simpleQualityVideoListEmptyHintTv.setVisibility(View.VISIBLE);
            simpleQualityVideoListEmptyHintTv.setText(R.string.specific_video_list_empty);
        } else if (TYPE_LOAD_VIDEO_LIST_HOT == loadVideoListType) {
            clTitle.setVisibility(View.GONE);
            simpleQualityVideoListEmptyHintIv.setVisibility(View.GONE);
            llSearchQualityVideoBar.setVisibility(View.GONE);
            simpleQualityVideoListEmptyHintTv.setVisibility(View.VISIBLE);
            simpleQualityVideoListEmptyHintTv.setText(R.string.hot_material_video_list_empty_hint);
        } else if (TYPE_LOAD_VIDEO_LIST_COLLECTION == loadVideoListType) {
            clTitle.setVisibility(View.GONE);
            simpleQualityVideoListEmptyHintIv.setVisibility(View.GONE);
            llSearchQualityVideoBar.setVisibility(View.GONE);
            simpleQualityVideoListEmptyHintTv.setVisibility(View.VISIBLE);
            simpleQualityVideoListEmptyHintTv.setText(R.string.collect_material_video_list_empty_hint);
        } else if (TYPE_LOAD_VIDEO_LIST_MY == loadVideoListType) {
            clTitle.setVisibility(View.GONE);
            simpleQualityVideoListEmptyHintIv.setVisibility(View.GONE);
            llSearchQualityVideoBar.setVisibility(View.GONE);
            simpleQualityVideoListEmptyHintTv.setVisibility(View.VISIBLE);
            simpleQualityVideoListEmptyHintTv.setText(R.string.my_material_video_list_empty_hint);
        } else {
            clTitle.setVisibility(View.GONE);
            llSearchQualityVideoBar.setVisibility(View.GONE);
            simpleQualityVideoListEmptyHintIv.setVisibility(View.GONE);
            simpleQualityVideoListEmptyHintTv.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one page. With clearData it empties the list and asks for page 1; otherwise it asks
     * for currentPageNumber + 1. Search mode sends the search text as the key, and other modes
     * send the category's classification as text, or an empty string.
     */
    private void loadVideoList(boolean clearData) {
        int nextPageNumber = INDEX_STARTS_PAGE;
        if (clearData) {
            mVideoList.clear();
            // The adapter learns of the emptied list at once, so old rows are dropped before the
            // reply arrives.
            mVideoListAdapter.setNewData(mVideoList);
        } else {
            nextPageNumber = currentPageNumber + INDEX_STARTS_PAGE;
        }
        if (TYPE_LOAD_VIDEO_LIST_SEARCH == loadVideoListType) {
            mSimpleVideoListPresenter.getVideoList(loadVideoListType, nextPageNumber, MAX_PAGE_SIZE, keyInfo, mOnVideoItemSelectedListener.getImportVideoType());
        } else {
            String kyInfo = mRemoteClassifyData != null ?  mRemoteClassifyData.classification + "" : "";
            mSimpleVideoListPresenter.getVideoList(loadVideoListType, nextPageNumber, MAX_PAGE_SIZE, kyInfo, mOnVideoItemSelectedListener.getImportVideoType());

        }
    }

    /**
     * Drops the listener, destroys the presenter and detaches the adapter's callbacks; the
     * presenter and adapter are still null if lazy init never ran, hence the checks.
     */
    @Override
    public void onDestroy() {
        mOnVideoItemSelectedListener = null;
        if (mSimpleVideoListPresenter != null) {
            mSimpleVideoListPresenter.destroy();
        }
        if (mVideoListAdapter != null) {
            mVideoListAdapter.setOnLoadMoreListener(null, rvQualitySimpleVideoList);
            mVideoListAdapter.setOnItemChildClickListener(null);
        }
        super.onDestroy();
    }

    /**
     * Page 1 resets the counter and the list, so a new search or a reload replaces the rows
     * instead of appending to them.
     */
    @Override
    public void videoListCallback(ArrayList<QualityMaterialVideo> videoList, int pageNumber) {
        LogUtil.d(TAG, "Enter videoListCallback size : " + (videoList == null ? null : videoList.size()) + " ; pageNum : " + pageNumber);
        if (INDEX_STARTS_PAGE == pageNumber) {
            currentPageNumber = EMPTY_INFO_PAGE;
            mVideoList.clear();
        }
        if (videoList != null && videoList.size() > 0) {
            if (mOnVideoItemSelectedListener != null) {
                // Selected flags are recomputed against the listener's selected items before the
                // rows are shown, so selections survive reloads and paging.
                QualityMaterialVideo.refreshSelectedStatus(videoList, mOnVideoItemSelectedListener.getSelectedItemList());
            }
            mVideoList.addAll(videoList);
            mVideoListAdapter.notifyDataSetChanged();
            // record pagination info.
            ++currentPageNumber;
            // Judge has more data.
            int maxReturnSize = MAX_PAGE_SIZE;
            // Only non-empty pages advance the counter. Example: page 1 returns 9, so the counter
            // becomes 1 and load more stays open; page 2 returns 4, so the counter becomes 2 and
            // load more ends.
            if (maxReturnSize == videoList.size()) {
                mVideoListAdapter.loadMoreComplete();
            } else {
                mVideoListAdapter.loadMoreEnd(true);
            }
        } else {
            // A null or empty reply also ends load more; on page 1 the list was already cleared,
            // so the empty hint then appears.
            mVideoListAdapter.loadMoreEnd(true);
        }
        freshEmptyHintView();
    }

    /**
     * Shows the empty hint in place of the grid when the list is empty, and the grid otherwise;
     * visibility is set only when it differs, and null views are skipped.
     */
    private void freshEmptyHintView() {
        if (mVideoList.size() == 0) {
            if (simpleQualityVideoListEmptyHintRl != null && simpleQualityVideoListEmptyHintRl.getVisibility() != View.VISIBLE) {
                simpleQualityVideoListEmptyHintRl.setVisibility(View.VISIBLE);
            }
            if (rvQualitySimpleVideoList != null && rvQualitySimpleVideoList.getVisibility() == View.VISIBLE) {
                rvQualitySimpleVideoList.setVisibility(View.GONE);
            }
        } else {
            if (simpleQualityVideoListEmptyHintRl != null && simpleQualityVideoListEmptyHintRl.getVisibility() == View.VISIBLE) {
                simpleQualityVideoListEmptyHintRl.setVisibility(View.GONE);
            }
            if (rvQualitySimpleVideoList != null && rvQualitySimpleVideoList.getVisibility() != View.VISIBLE) {
                rvQualitySimpleVideoList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    /**
     * Required by the contract; this screen does nothing with it.
     */
    @Override
    public void userCenterRefreshView(boolean isDataEmpty) {

    }


    /**
     * Closes the keyboard when the search field is visible, then always pops this fragment. Search
     * and category modes report the press as handled, while other modes return the base class's
     * answer.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (searchQualityVideoEt != null && searchQualityVideoEt.getVisibility() == View.VISIBLE) {
            SoftKeyboardUtils.close(searchQualityVideoEt);
        }
        pop();
        if (TYPE_LOAD_VIDEO_LIST_SEARCH == loadVideoListType || TYPE_LOAD_VIDEO_LIST_SOME_KIND == loadVideoListType) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Called from newInstance before the fragment is attached; the value is read by
     * setHintViewContent, initView and loadVideoList.
     */
    public void setLoadVideoListType(int loadVideoListType) {
        this.loadVideoListType = loadVideoListType;
    }

    /**
     * Stores the category used for the title and for the load key outside search mode.
     */
    public void setKeyInfo(RemoteClassifyData remoteClassifyData) {
        this.mRemoteClassifyData = remoteClassifyData;
    }

    public void setOnVideoItemSelectedListener(OnVideoItemSelectedListener onVideoItemSelectedListener) {
        this.mOnVideoItemSelectedListener = onVideoItemSelectedListener;
    }

    /**
     * Runs on the main thread, so it can change mVideoList and notify the adapter directly. It
     * finds the row with the event's uuid and sets its collected flag. In the collection list an
     * uncollect removes that row, and any collect reloads from page 1, found or not; in other
     * lists a found row is redrawn with payload 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CollectVideoResultEvent collectVideoResultEvent) {
        LogUtil.d(TAG, "Enter onMessageEvent collectVideoResultEvent : " + collectVideoResultEvent);
        // index is the list position of the item being tested, so a match leaves it on that row.
        int index = 0;
        boolean foundItem = false;
        boolean removeItem = false;
        Iterator<QualityMaterialVideo> iterator = mVideoList.iterator();
        while (iterator.hasNext()) {
            QualityMaterialVideo originVideoEntity = iterator.next();
            if (originVideoEntity.uuid.equals(collectVideoResultEvent.videoUuid)) {

                originVideoEntity.setCollected(collectVideoResultEvent.isCollect);
                // Only the collection list drops a row that is no longer collected.
                if (TYPE_LOAD_VIDEO_LIST_COLLECTION == loadVideoListType && !collectVideoResultEvent.isCollect) {
                    LogUtil.d(TAG, "Enter onMessageEvent collectVideoResultEvent  remove");
                    removeItem = true;
                    iterator.remove();
                }
                foundItem = true;
                break;
            }
            index++;
        }
        if (removeItem) {
            LogUtil.d(TAG, "Enter onMessageEvent collectVideoResultEvent  notifyDataSetChanged");
            mVideoListAdapter.notifyDataSetChanged();
        }
        if (TYPE_LOAD_VIDEO_LIST_COLLECTION == loadVideoListType && collectVideoResultEvent.isCollect) {
            LogUtil.d(TAG, "Enter onMessageEvent collectVideoResultEvent  loadVideoList");
            loadVideoList(true);
        }
        if (TYPE_LOAD_VIDEO_LIST_COLLECTION != loadVideoListType && foundItem) {
            LogUtil.d(TAG, "Enter onMessageEvent collectVideoResultEvent  notifyItemChanged");
            // Other lists keep the row and redraw only that position.
            mVideoListAdapter.notifyItemChanged(index, 0);
        }
    }

    @OnClick({R.id.iv_title_back,
            R.id.tv_cancel_search_quality_video_bar,
            R.id.clear_search_iv})
    public void onViewClicked(View view) {
        // Back icon and cancel share the back path. Clear empties the field, which in search mode
        // fires afterTextChanged with empty text and so fetches nothing.
        switch (view.getId()) {
            case R.id.iv_title_back:
            case R.id.tv_cancel_search_quality_video_bar:
                onBackPressedSupport();
                break;
            case R.id.clear_search_iv:
                if (searchQualityVideoEt != null) {
                    searchQualityVideoEt.getText().clear();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for the page after the last one received, for example page 2 after one page.
     */
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            LogUtil.d(TAG, "Enter onLoadMoreRequested");
            loadVideoList(false);
        }
    };

    /**
     * Routes taps on a row's child views by id: the collect icon toggles the collected flag, the
     * selected and mask icons toggle selection, and any other view is ignored.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            boolean notifyDataSetChangedResult = true;
            int viewId = view.getId();
            if (viewId != R.id.quality_material_video_selected_iv) {
                switch (viewId) {
                    case R.id.quality_material_video_collect_status_iv:
                        QualityMaterialVideo qualityMaterialVideo = mVideoList.get(position);
                        boolean originCollect = qualityMaterialVideo.isCollected();
                        // The row shows the new state at once; the presenter is then asked to
                        // delete or save the collection by uuid.
                        if (originCollect) {
                            qualityMaterialVideo.setCollected(false);
                            mSimpleVideoListPresenter.deleteCollectVideo(qualityMaterialVideo.uuid);
                        } else {
                            qualityMaterialVideo.setCollected(true);
                            mSimpleVideoListPresenter.saveCollectVideo(qualityMaterialVideo.uuid);
                        }
                        adapter.notifyItemChanged(position, 0);
                        return;
                    case R.id.quality_material_video_mask_iv:
                        // Mask taps fall through to the same selection toggle as the selected
                        // icon.
                        break;
                    default:
                        return;
                }
            }
            // selecting or masking an item toggles its selection
            if (mOnVideoItemSelectedListener != null) {
                QualityMaterialVideo video = mVideoList.get(position);
                // A removal always leads to a full refresh. For a new selection the adapter is
                // attached to the video, and the listener's return value decides whether to
                // refresh. With no listener the grid is still refreshed.
                if (video.isSelected) {
                    mOnVideoItemSelectedListener.onVideoItemRemove(video);
                } else {
                    video.setBaseQuickAdapter(adapter);
                    notifyDataSetChangedResult = mOnVideoItemSelectedListener.onVideoItemSelected(video);
                }
            }
            if (notifyDataSetChangedResult) {
                adapter.notifyDataSetChanged();
            }
        }
    };
}
