/*
 * Shows paged video search results for a keyword in a two-column grid, and shows the search
 * history tags in the empty-hint area while the keyword is empty. forceRefreshData is the entry
 * point: an empty keyword swaps in the history view, while a new non-empty keyword is stored and
 * starts a first-page load. loadListDataNow then asks SearchVideoPresenter for pages of 9, and the
 * results come back through searchVideoCallBack into the base list handling. History tags, tag
 * clicks and the clear button all go through the SearchHistoryDataListener with type 4, so the
 * listener must be set before any of them are used.
 */
package com.melvoro.aibanclient.view.fragment.discover;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.discover.SearchVideoContract;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.discover.view.fragment.DiscoverSearchFragment;
import com.melvoro.aibanclient.presenters.discover.SearchVideoPresenter;
import com.melvoro.aibanclient.view.adapter.discover.SearchHistoryTagAdapter;
import com.melvoro.aibanclient.view.adapter.discover.SearchVideoResultAdapter;
import com.melvoro.aibanclient.view.fragment.BaseListFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Descr：搜索 -> 用户视频结果页
 */
public class VideoSearchFragment extends BaseListFragment<UserVideoBean> implements SearchVideoContract.View {
    private SearchVideoContract.Presenter mSearchVideoPresenter;
    private RelativeLayout search_history_root_rl;
    private ImageView search_history_clear_iv;
    private TagFlowLayout search_history_flow_layout;
    private View searchHistoryView;
    /**
     * Last non-empty keyword searched; null until the first one arrives. forceRefreshData compares
     * against it to skip repeat loads, and loadListDataNow sends nothing while it is empty.
     */
    private String keyWord;
    /**
     * Supplies and clears the history tags. The tag click, the clear button and the empty-keyword
     * path use it without null checks, so setSearchHistoryDataListener has to run before any of
     * them.
     */
    private DiscoverSearchFragment.SearchHistoryDataListener searchHistoryDataListener;
    private TagFlowLayout.OnTagClickListener onTagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // Reports only the tapped tag index; returning true marks the click as handled.
            searchHistoryDataListener.onTagClickListener(4, position);
            return true;
        }
    };

    public static VideoSearchFragment newInstance() {
        return new VideoSearchFragment();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.search_history_clear_iv) {
                searchHistoryDataListener.clearSearchHistoryData(4);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The history view is inflated here, before onViewCreated, because onViewCreated adds it
        // to the empty-hint container that the base layout provides.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initSearchHistoryView(inflater);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        simpleVideoListEmptyHintRl.addView(searchHistoryView);
    }

    private void initSearchHistoryView(LayoutInflater inflater) {
        searchHistoryView = inflater.inflate(R.layout.merge_search_history, null);
        search_history_root_rl = (RelativeLayout) this.searchHistoryView.findViewById(R.id.search_history_root_rl);
        search_history_clear_iv = (ImageView) this.searchHistoryView.findViewById(R.id.search_history_clear_iv);
        search_history_flow_layout = (TagFlowLayout) this.searchHistoryView.findViewById(R.id.search_history_flow_layout);
        search_history_flow_layout.setOnTagClickListener(onTagClickListener);
        search_history_clear_iv.setOnClickListener(onClickListener);
    }

    @Override
    protected void initEventAndData() {
        initData();
        initListView();
    }

    @Override
    protected void handleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.search_video_avatar_riv:
            case R.id.search_video_user_signature_tv://点击头像or个性签名
                // Reads the tapped item from a copy of the adapter data to get the promulgator
                // uuid for the author page.
                startInNewActivity(VideoAuthorHomeFragment.newInstance(((UserVideoBean) new ArrayList(adapter.getData()).get(position)).promulgatorUuid, "translucent_activity"), 1);
                break;
            case R.id.search_video_mask_iv://点击播放标识
                // The player gets a copy of the loaded results, the current page number, the
                // tapped position and this presenter.
                startInNewActivity(VideoRecyclerViewFragment.newInstance(new ArrayList<UserVideoBean>(adapter.getData()), currentPageNumber, position, 4, null, mSearchVideoPresenter), 4);
                break;
            default:
                break;
        }
    }

    @Override
    public void forceRefreshData(String keyWord) {
        // An empty or null keyword shows only the history tags inside the empty-hint container,
        // hiding the hint icon, hint text and result list.
        if (TextUtils.isEmpty(keyWord)) {
            refreshSearchHistoryData();
            simpleVideoListEmptyHintRl.setVisibility(View.VISIBLE);
            searchHistoryView.setVisibility(View.VISIBLE);
            simpleListEmptyHintTv.setVisibility(View.GONE);
            simpleListEmptyHintIv.setVisibility(View.GONE);
            rvSimpleList.setVisibility(View.GONE);
        } else {
            searchHistoryView.setVisibility(View.GONE);
            refreshEmptyHint(responseSearchResultList);
            // The same keyword as last time keeps the current results; for example, calling twice
            // with "cat" loads only once, though both calls refresh the empty hint.
            if (keyWord.equals(this.keyWord)) {
                return;
            }
            this.keyWord = keyWord;
            // The adapter is only created in initListView; before that the keyword is stored
            // without starting a load.
            if (mBaseQuickAdapter != null) {
                loadList(true);
            }
        }
    }

    private void refreshSearchHistoryData() {
        // Rebuilds the tag adapter from a fresh history list on each call, so the tags follow the
        // listener's current data.
        SearchHistoryTagAdapter searchHistoryTagAdapter = new SearchHistoryTagAdapter(searchHistoryDataListener.getSearchHistoryDataByType(4));
        search_history_flow_layout.setAdapter(searchHistoryTagAdapter);
    }

    @Override
    protected void loadListDataNow(int pageNumber) {
        if (!TextUtils.isEmpty(keyWord)) {
            // Requests 9 results per page for the stored keyword.
            mSearchVideoPresenter.searchVideo(keyWord, pageNumber, 9);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the base view teardown; the null check covers a view
        // destroyed before initData created it.
        if (mSearchVideoPresenter != null)
            mSearchVideoPresenter.destroy();

        super.onDestroyView();
    }

    private void initListView() {
        mBaseQuickAdapter = new SearchVideoResultAdapter();
        mBaseQuickAdapter.setNewData(this.responseSearchResultList);
        mBaseQuickAdapter.setOnItemChildClickListener(itemChildClickListener);
        mBaseQuickAdapter.setOnLoadMoreListener(requestLoadMoreListener, rvSimpleList);
        // Load-more stays off while the first page does not fill the list.
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage();
        rvSimpleList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvSimpleList.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {
        mSearchVideoPresenter = new SearchVideoPresenter(this);
        // Passes the stored keyword back in, so a non-empty one hits the same-keyword return and
        // only refreshes the hint, while a null one shows the history. This runs before
        // initListView creates the adapter.
        forceRefreshData(this.keyWord);
    }

    @Override
    public void searchVideoCallBack(List<UserVideoBean> resultData, int currentPageNumber) {
        handleRemoteList(resultData, currentPageNumber);
    }

    @Override
    public String getEmptyHint() {
        return getString(R.string.empty_video_list_hint);
    }

    public void setSearchHistoryDataListener(DiscoverSearchFragment.SearchHistoryDataListener searchHistoryDataListener) {
        this.searchHistoryDataListener = searchHistoryDataListener;
    }
}
