/*
 * Shows hobby-tag search results in a paged list and, while the keyword is empty, a search-history
 * tag panel inside the base list's empty-hint container. The parent screen pushes keywords through
 * forceRefreshData, which either rebuilds the history panel or stores the keyword and reloads.
 * loadListDataNow sends the page request, and searchHobbyTagCallBack hands the rows to
 * handleRemoteList. Tapping a row opens the tag's video list, while its subscribe button sends a
 * subscribe or cancel request; the row's flag changes only when a RemarkAsSubscribeEvent arrives
 * over EventBus. History data, clearing and tag taps all go through the listener from
 * setSearchHistoryDataListener, which must be set before the empty-keyword path or any history
 * click runs.
 */
package com.melvoro.aibanclient.view.fragment.discover;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.discover.SearchHobbyTagContract;
import com.melvoro.aibanclient.contract.video.SubscribeContract;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchHobbyTag;
import com.melvoro.aibanclient.data.model.event.RemarkAsSubscribeEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.discover.view.fragment.DiscoverSearchFragment;
import com.melvoro.aibanclient.presenters.discover.SearchHobbyTagPresenter;
import com.melvoro.aibanclient.presenters.video.SubscribePresenter;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.adapter.discover.SearchHistoryTagAdapter;
import com.melvoro.aibanclient.view.adapter.discover.SearchHobbyTagResultAdapter;
import com.melvoro.aibanclient.view.fragment.BaseListFragment;
import com.melvoro.aibanclient.view.fragment.SameVideoTagVideoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HobbyTagSearchFragment extends BaseListFragment<ResponseSearchHobbyTag> implements SearchHobbyTagContract.View, SubscribeContract.View {
    private SearchHobbyTagContract.Presenter mSearchHobbyTagPresenter;
    private SubscribeContract.Presenter mSubscribePresenter;

    /**
     * Last keyword searched. It stays null until the first non-empty forceRefreshData, and
     * forceRefreshData compares against it to drop repeat searches.
     */
    private String keyWord;
    private View searchHistoryView;
    private RelativeLayout search_history_root_rl;
    private ImageView search_history_clear_iv;
    private TagFlowLayout search_history_flow_layout;

    /**
     * Source of the history data. Every call passes the same type value 3, so fetching, clearing
     * and tag taps all address one history list. It is never null-checked, so it must be set
     * before any of those run.
     */
    private DiscoverSearchFragment.SearchHistoryDataListener searchHistoryDataListener;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.search_history_clear_iv) {
                searchHistoryDataListener.clearSearchHistoryData(3);
            }
        }
    };
    private TagFlowLayout.OnTagClickListener onTagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // Returning true marks the tap as consumed. The position indexes the list that
            // refreshSearchHistoryData last handed to the flow layout.
            searchHistoryDataListener.onTagClickListener(3, position);
            return true;
        }
    };


    @Override
    protected void initEventAndData() {
        // initData runs first so both presenters exist before the list is built and before any
        // load can start.
        this.initData();
        initListView();
    }

    @Override
    protected void handleOnItemChildClick(BaseQuickAdapter adapter, View root, int position) {
        // The row is read from the adapter's own data at the clicked position; the view id below
        // only picks which action applies to it.
        ResponseSearchHobbyTag hobbyTag = (ResponseSearchHobbyTag) adapter.getData().get(position);
        switch (root.getId()) {
            //标签兴趣来源页
            case R.id.layout_root_hobby_tag_result:
                // Opens the same-tag video list for the tapped tag's name, passing 1 to
                // startInNewActivity.
                startInNewActivity(SameVideoTagVideoListFragment.newInstance(hobbyTag.name), 1);
                break;
            case R.id.layout_subscribe_hobby_tag_result:
                //订阅逻辑
                if (SPHelper.getInstance().getUserInfo() == null) {
                    // No stored user info means no login, so the user is sent to re-login and no
                    // request is made.
                    LoginActivity.startReLogin(getActivity(), 1);
                } else//已登录
                {
                    // Chooses the request from the current local flag. This method does not change
                    // hobbyTag.subscribe; the row only changes through onMessageEvent.
                    if (hobbyTag.subscribe) {//取消订阅
                        mSubscribePresenter.cancelSubscribeObject(hobbyTag.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 2);
                    } else {
                        mSubscribePresenter.subscribeObject(hobbyTag.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 2);
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is built first. The history panel is only inflated here; it is attached in
        // onViewCreated, which runs after this returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initSearchHistoryView(inflater);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts the history panel inside the base empty-hint container, so the panel is shown or
        // hidden together with that container in forceRefreshData.
        simpleVideoListEmptyHintRl.addView(searchHistoryView);
    }

    private void initSearchHistoryView(LayoutInflater inflater) {
        // Inflated with no parent, so it takes its layout params from the container it is added to
        // later.
        searchHistoryView = inflater.inflate(R.layout.merge_search_history, null);
        search_history_root_rl = searchHistoryView.findViewById(R.id.search_history_root_rl);
        search_history_clear_iv = searchHistoryView.findViewById(R.id.search_history_clear_iv);
        search_history_flow_layout = searchHistoryView.findViewById(R.id.search_history_flow_layout);

        search_history_clear_iv.setOnClickListener(onClickListener);
        search_history_flow_layout.setOnTagClickListener(onTagClickListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events keep arriving across
        // view destruction and recreation.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static HobbyTagSearchFragment newInstance() {
        return new HobbyTagSearchFragment();
    }

    @Override
    public void forceRefreshData(String keyWord) {
        // Empty keyword: show the history panel in the empty-hint container, and hide the list and
        // the base empty text and icon.
        if (TextUtils.isEmpty(keyWord)) {
            refreshSearchHistoryData();
            simpleVideoListEmptyHintRl.setVisibility(View.VISIBLE);
            searchHistoryView.setVisibility(View.VISIBLE);

            simpleListEmptyHintTv.setVisibility(View.GONE);
            simpleListEmptyHintIv.setVisibility(View.GONE);
            rvSimpleList.setVisibility(View.GONE);
        } else {
            // Non-empty keyword: hide history and let refreshEmptyHint decide from the current
            // rows. Example: calling with "cat" twice loads once, and the second call stops at the
            // duplicate check after the empty-hint refresh.
            searchHistoryView.setVisibility(View.GONE);
            refreshEmptyHint(responseSearchResultList);
            if(keyWord.equals(this.keyWord)){//避免重复搜索
                return;
            }
            this.keyWord = keyWord;
            // loadList(true) runs only once initListView has created the adapter.
            if(this.mBaseQuickAdapter != null){
                loadList(true);
            }
        }
    }

    private void refreshSearchHistoryData() {
        // A new adapter is built on each empty-keyword refresh, so the panel shows the listener's
        // current history list.
        SearchHistoryTagAdapter adapter = new SearchHistoryTagAdapter(searchHistoryDataListener.getSearchHistoryDataByType(3));
        search_history_flow_layout.setAdapter(adapter);
    }

    @Override
    protected void loadListDataNow(int page) {
        // No request is sent while the keyword is empty. Otherwise it asks for the given page with
        // a page size of 9, and the answer arrives in searchHobbyTagCallBack.
        if(!TextUtils.isEmpty(keyWord)){
            mSearchHobbyTagPresenter.searchHobbyTag(keyWord, page, 9);
        }
    }

    @Override
    public void onDestroyView() {
        // Presenters are released with the view. The null checks cover a view destroyed before
        // initData created them.
        if (mSearchHobbyTagPresenter != null)
            mSearchHobbyTagPresenter.destroy();
        if (mSubscribePresenter != null)
            mSubscribePresenter.destroy();
        super.onDestroyView();
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // The adapter is given responseSearchResultList, the list that onMessageEvent scans and
        // that forceRefreshData passes to refreshEmptyHint. Load-more and child clicks go to the
        // base class listeners.
        mBaseQuickAdapter = new SearchHobbyTagResultAdapter();
        mBaseQuickAdapter.setNewData(responseSearchResultList);
        mBaseQuickAdapter.setOnItemChildClickListener(itemChildClickListener);
        mBaseQuickAdapter.setOnLoadMoreListener(requestLoadMoreListener, rvSimpleList);
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage();
        rvSimpleList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvSimpleList.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {
        mSearchHobbyTagPresenter = new SearchHobbyTagPresenter(this);
        mSubscribePresenter = new SubscribePresenter(this);

        // keyWord is still null on the first call, so this shows the history panel. When a keyword
        // is already stored, the call stops at the duplicate check.
        forceRefreshData(keyWord);
    }


    @Override
    public void searchHobbyTagCallBack(List<ResponseSearchHobbyTag> responseSearchHobbyTag, int page) {
        // Hands the rows, together with the page they answer, to the base class's list handling.
        handleRemoteList(responseSearchHobbyTag, page);
    }

    @Override
    public String getEmptyHint() {
        return this.getString(R.string.empty_tag_list_hint);
    }

    /**
     * @param event 是否需要更新已收藏状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemarkAsSubscribeEvent event) {
        // Every row whose uuid matches the event is updated, so duplicate rows all change. The
        // adapter is redrawn once, and only if something matched; an empty list does nothing.
        boolean isNeedRefresh = false;
        if (responseSearchResultList.size() > 0) {
            for (ResponseSearchHobbyTag mResponseVideoInfo : responseSearchResultList) {
                if (mResponseVideoInfo.uuid.equals(event.uuid)) {
                    mResponseVideoInfo.subscribe = event.subscribe;
                    isNeedRefresh = true;
                }
            }
            if (isNeedRefresh)
                mBaseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void subscribeObjectResult(int requestFlag) {
        // Flag 2 shows the subscribe failure hint and flag 3 the cancel failure hint; any other
        // flag shows nothing.
        if (2 == requestFlag) {
            showToast(getString(R.string.subscribe_fail_hint));
        }
        if (3 == requestFlag) {
            showToast(getString(R.string.cancel_subscribe_fial_hint));
        }
    }

    public void setSearchHistoryDataListener(DiscoverSearchFragment.SearchHistoryDataListener searchHistoryDataListener) {
        this.searchHistoryDataListener = searchHistoryDataListener;
    }

}
