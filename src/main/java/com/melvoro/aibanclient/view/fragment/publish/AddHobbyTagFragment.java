/*
 * Shows a paged list of hobby tags and lets the user build a selection from it, from a search
 * screen or by creating a new tag, then hands that selection back to the fragment that opened it.
 * HobbyTagPresenter fetches pages into mHobbyTagList and answers through hobbyTagListCallBack or
 * refreshHobbyTagList. CreateNewHobbyTagPresenter holds the selected tags, is given the container
 * from getTagContainer and reports the count through selectedTagNumber. Leaving by the back arrow
 * or the back key stores the selection as the fragment result before popping.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.melvoro.aibanclient.contract.CreateNewHobbyTagContract;
import com.melvoro.aibanclient.contract.HobbyTagContract;
import com.melvoro.aibanclient.data.model.hobbyTag.HobbyTag;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseHobbyTagList;
import com.melvoro.aibanclient.presenters.CreateNewHobbyTagPresenter;
import com.melvoro.aibanclient.presenters.HobbyTagPresenter;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.adapter.HobbyTagAdapter;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AddHobbyTagFragment extends BaseFragment implements
        CreateNewHobbyTagContract.View, HobbyTagContract.View {

    /**
     * Bundle key used both for the returned tag list and for the single tag read from the search
     * screen's result.
     */
    public static final String FLAG_ADD_HOBBY = "FLAG_ADD_HOBBY";
    /**
     * The only request code onFragmentResult handles; results for any other code are ignored.
     */
    private static final int REQUEST_CODE_SEARCH_HOBBY = 0;
    public static final int INITIAL_TAG_PAGE_INDEX = 1;
    /**
     * Also the full-page test: a response of exactly this many items means another page may exist.
     */
    public static final int MAX_TAG_PAGE_NUMBER = 9;  // item number per page
    private int currentPageIndex = INITIAL_TAG_PAGE_INDEX;  //current page index

    @BindView(R.id.top_bar_cancel_iv)
    ImageView topBarCancelIv;
    @BindView(R.id.top_bar_back_iv)
    ImageView topBarBackIv;
    @BindView(R.id.top_bar_title_tv)
    TextView topBarTitleTv;
    @BindView(R.id.top_bar_right_tv)
    TextView topBarRightTv;
    @BindView(R.id.top_bar)
    RelativeLayout mRlTopBar;
    @BindView(R.id.hobby_tag_selected_ll)
    LinearLayout hobbyTagSelectedLl;
    @BindView(R.id.hobby_tag_none_iv)
    ImageView hobbyTagNoneIv;
    @BindView(R.id.hobby_tag_list_rv)
    RecyclerView hobbyTagListRv;
    @BindView(R.id.srl_add_hobby)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private HobbyTagContract.Presenter mHobbyTagPresenter;
    private CreateNewHobbyTagContract.Presenter mCreateNewHobbyTagPresenter;
    private HobbyTagAdapter mHobbyTagAdapter;
    /**
     * Backing list handed to the adapter; it is final and outlives the view, so onDestroyView
     * clears it to keep rows from an earlier view from showing up again.
     */
    private final List<HobbyTag> mHobbyTagList = new ArrayList<>();

    public static AddHobbyTagFragment newInstance() {
        AddHobbyTagFragment fragment = new AddHobbyTagFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both presenters are created before the first request and before initView registers the
     * listeners that call them; the first request asks for page 1 with 9 items per page.
     */
    @Override
    protected void initEventAndData() {
        mCreateNewHobbyTagPresenter = new CreateNewHobbyTagPresenter(this);
        mHobbyTagPresenter = new HobbyTagPresenter(this);
        mHobbyTagPresenter.getHobbyTagList(currentPageIndex, MAX_TAG_PAGE_NUMBER);
        initView();
    }

    private void initView() {
        topBarCancelIv.setVisibility(View.GONE);
        topBarBackIv.setVisibility(View.VISIBLE);
        topBarTitleTv.setText(getString(R.string.add_hobby_tag));
        topBarRightTv.setText(R.string.create_hobby_tag);
        mHobbyTagAdapter = new HobbyTagAdapter();
        mHobbyTagAdapter.setNewData(mHobbyTagList);
        mHobbyTagAdapter.setOnItemChildClickListener(hobbyTagItemClickListener);
        mHobbyTagAdapter.setOnLoadMoreListener(loadMoreHobbyTagListener, hobbyTagListRv);
        mSwipeRefreshLayout.setColorSchemeResources(R.color._FA628F);
        // Pull to refresh restarts paging at page 1; the answer goes to refreshHobbyTagList, which
        // replaces the rows instead of appending.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPageIndex = INITIAL_TAG_PAGE_INDEX;
                mHobbyTagAdapter.setNewData(mHobbyTagList);
                mHobbyTagPresenter.refreshHobbyTagList(currentPageIndex, MAX_TAG_PAGE_NUMBER);
            }
        });
        hobbyTagListRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        hobbyTagListRv.setAdapter(mHobbyTagAdapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_add_hobby_tag;
    }

    /**
     * Loads the next page of hobby tags
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreHobbyTagListener =
            new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Asks for the page currentPageIndex points at; because the index moves only
                    // after a full page, a full first page makes this ask for page 2.
                    mHobbyTagPresenter.getHobbyTagList(currentPageIndex, MAX_TAG_PAGE_NUMBER);
                }
            };

    private BaseQuickAdapter.OnItemChildClickListener hobbyTagItemClickListener =
            new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tag is read by position from the adapter's data, which is mHobbyTagList,
                    // and handed to the selection presenter.
                    HobbyTag hobbyTag = (HobbyTag) adapter.getData().get(position);
                    mCreateNewHobbyTagPresenter.addNewHobbyTagToList(hobbyTag);
                }
            };

    @OnClick({R.id.top_bar_back_iv, R.id.top_bar_right_tv, R.id.search_hobby_tag_content_tv,
            R.id.hobby_tag_none_rl
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_bar_back_iv:
                // The result is set before pop so it is in place when this fragment is removed.
                addTagFinish();
                pop();
                break;
            case R.id.top_bar_right_tv:
                mCreateNewHobbyTagPresenter.start();
                break;
            case R.id.search_hobby_tag_content_tv:
                startForResult(SearchHobbyTagFragment.newInstance(), REQUEST_CODE_SEARCH_HOBBY);
                break;
            // Acts as a none toggle: when the none mark is showing it is hidden and the selection
            // is left alone; otherwise the mark is shown and every selected tag is removed.
            case R.id.hobby_tag_none_rl:
                if (hobbyTagNoneIv.getVisibility() == View.VISIBLE) {
                    hobbyTagNoneIv.setVisibility(View.GONE);
                } else {
                    hobbyTagNoneIv.setVisibility(View.VISIBLE);
                    mCreateNewHobbyTagPresenter.removeAllTag();
                }
                break;
        }
    }

    /**
     * Returns RESULT_OK with the selected tags when at least one is selected, otherwise
     * RESULT_CANCELED with no bundle; a null list counts as empty.
     */
    private void addTagFinish() {
        LinkedList<HobbyTag> selectedHobbyTagList = mCreateNewHobbyTagPresenter.getSelectedHobbyTagList();
        if (selectedHobbyTagList != null && selectedHobbyTagList.size() != 0) {
            Bundle bundle = new Bundle();
            // Bundle.putParcelableArrayList takes an ArrayList while the presenter returns a
            // LinkedList, so the tags are copied into one sized to fit.
            final ArrayList<HobbyTag> tagList = new ArrayList<>(selectedHobbyTagList.size());
            tagList.addAll(selectedHobbyTagList);
            bundle.putParcelableArrayList(FLAG_ADD_HOBBY, tagList);
            setFragmentResult(RESULT_OK, bundle);
        } else {
            setFragmentResult(RESULT_CANCELED, null);
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public LinearLayout getTagContainer() {
        return hobbyTagSelectedLl;
    }

    /**
     * Keeps the none mark in step with the selection: shown at zero selected tags, hidden at one
     * or more; a negative count is treated like zero.
     */
    @Override
    public void selectedTagNumber(int tagNumber) {
        if (tagNumber > 0) {
            if (hobbyTagNoneIv.getVisibility() == View.VISIBLE) {
                hobbyTagNoneIv.setVisibility(View.GONE);
            }
        } else {
            if (hobbyTagNoneIv.getVisibility() != View.VISIBLE) {
                hobbyTagNoneIv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onUserCreateNewHobbyTag(HobbyTag hobbyTag) {
        // A created tag is passed to checkHobbyTagExist; only the tag that presenter later returns
        // through remoteHobbyTagCallBack is added to the selection.
        if (hobbyTag != null) {
            mHobbyTagPresenter.checkHobbyTagExist(hobbyTag);
        }
    }

    @Override
    public void hobbyTagListCallBack(List<ResponseHobbyTagList.Item> data) {
        // Appends a page. Example: page 1 returns 9 items, so they are added, the index becomes 2
        // and load-more stays open; page 2 returns 4, so they are added, the index stays 2 and
        // load-more ends. A null or empty page also ends load-more.
        if (data != null && data.size() > 0) {
            mHobbyTagList.addAll(HobbyTag.createHobbyTagListFromNetData(data));
            mHobbyTagAdapter.notifyDataSetChanged();
            if (data.size() == MAX_TAG_PAGE_NUMBER) {
                currentPageIndex++;
                mHobbyTagAdapter.loadMoreComplete();
            } else {
                mHobbyTagAdapter.loadMoreEnd();
            }
        } else {
            mHobbyTagAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the index along with clearing the list means a re-created view starts again
        // from page 1 with no leftover rows; the presenter is null-checked because it is created
        // only in initEventAndData.
        currentPageIndex = INITIAL_TAG_PAGE_INDEX;
        mHobbyTagList.clear();
        if (mHobbyTagPresenter != null) {
            mHobbyTagPresenter.destroy();
        }
    }

    @Override
    public void remoteHobbyTagCallBack(HobbyTag hobbyTag) {
        if (hobbyTag != null) {
            mCreateNewHobbyTagPresenter.addNewHobbyTagToList(hobbyTag);
        }
    }

    @Override
    public void refreshHobbyTagList(List<ResponseHobbyTagList.Item> data) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (data != null && data.size() > 0) {
            // Rows are replaced, not appended; the index, just reset to 1, becomes 2 only when the
            // refreshed first page is full.
            mHobbyTagList.clear();
            if (data.size() == MAX_TAG_PAGE_NUMBER) {
                currentPageIndex++;
                mHobbyTagAdapter.loadMoreComplete();
            } else {
                mHobbyTagAdapter.loadMoreEnd();
            }
            mHobbyTagList.addAll(HobbyTag.createHobbyTagListFromNetData(data));
            mHobbyTagAdapter.notifyDataSetChanged();
        } else {
            mHobbyTagAdapter.loadMoreEnd();
        }
    }

    @Override
    public void refreshHobbyTagFailed() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        switch (requestCode) {
            case REQUEST_CODE_SEARCH_HOBBY:
                handleSearchHobbyTagResult(resultCode, data);
                break;
        }
    }

    /**
     * Only RESULT_OK with a bundle holding a single HobbyTag under FLAG_ADD_HOBBY adds anything;
     * any other result code, a null bundle or a missing tag is ignored.
     */
    private void handleSearchHobbyTagResult(int resultCode, Bundle data) {
        switch (resultCode) {
            case RESULT_OK:
                if (null != data) {
                    HobbyTag hobbyTag = data.getParcelable(FLAG_ADD_HOBBY);
                    if (hobbyTag != null) {
                        mCreateNewHobbyTagPresenter.addNewHobbyTagToList(hobbyTag);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        addTagFinish();
        pop();
        return true;
    }
}
