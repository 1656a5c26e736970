/*
 * Shows topic search results in a paged list. While no keyword is set, it shows the topic search
 * history tags in the list's empty-hint area instead. A parent supplies the history data and
 * handles tag taps and clearing through SearchHistoryDataListener, always with type 2 for topics.
 * forceRefreshData switches between history and results, and it starts a reload only when the
 * keyword changes. Pages of 9 results come from SearchTopicPresenter into searchTopicCallBack.
 * Subscribe buttons go through SubscribePresenter, and RemarkAsSubscribeEvent posts received on
 * the main thread keep each row's subscribe flag in sync.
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
import com.melvoro.aibanclient.contract.discover.SearchTopicContract;
import com.melvoro.aibanclient.contract.video.SubscribeContract;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchTopic;
import com.melvoro.aibanclient.data.model.event.RemarkAsSubscribeEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.discover.view.fragment.DiscoverSearchFragment;
import com.melvoro.aibanclient.presenters.discover.SearchTopicPresenter;
import com.melvoro.aibanclient.presenters.video.SubscribePresenter;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.adapter.discover.SearchHistoryTagAdapter;
import com.melvoro.aibanclient.view.adapter.discover.SearchTopicResultAdapter;
import com.melvoro.aibanclient.view.fragment.BaseListFragment;
import com.melvoro.aibanclient.view.fragment.topic.SameTopicTagVideoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicSearchFragment extends BaseListFragment<ResponseSearchTopic> implements SearchTopicContract.View,
        SubscribeContract.View {

    private SearchTopicContract.Presenter mSearchTopicPresenter;
    private SubscribeContract.Presenter mSubscribePresenter;
    /**
     * The last keyword searched, null until the first non-empty forceRefreshData. It is compared
     * there so that repeating the same keyword does not query again.
     */
    private String keyWord;

    private RelativeLayout search_history_root_rl;
    private ImageView search_history_clear_iv;
    private TagFlowLayout search_history_flow_layout;
    /**
     * Inflated in onCreateView and attached in onViewCreated. forceRefreshData toggles its
     * visibility without a null check, so that method must not run before onCreateView.
     */
    private View searchHistoryView;

    /**
     * Set by the parent through setSearchHistoryDataListener. The tag listener, the clear listener
     * and refreshSearchHistoryData all call it without a null check.
     */
    private DiscoverSearchFragment.SearchHistoryDataListener searchHistoryDataListener;
    /**
     * Sends the tapped tag's position to the parent under type 2. Returning true marks the click
     * as consumed.
     */
    private TagFlowLayout.OnTagClickListener onTagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            searchHistoryDataListener.onTagClickListener(2, position);
            return true;
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The id check limits clearing to the clear icon, and the clear request carries type 2
            // so only topic history is affected.
            if (id == R.id.search_history_clear_iv) {
                searchHistoryDataListener.clearSearchHistoryData(2);
            }
        }
    };

    @Override
    protected void initEventAndData() {
        // Presenters must exist before forceRefreshData, because a new keyword there can lead to
        // loadListDataNow, which uses mSearchTopicPresenter.
        initData();
        initListView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated after the base view is built, so that onViewCreated can attach it.
        initSearchHistoryView(inflater);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Putting the history panel inside the inherited empty-hint container means that showing
        // the container while the list is hidden shows the history.
        simpleVideoListEmptyHintRl.addView(searchHistoryView);
    }

    private void initSearchHistoryView(LayoutInflater inflater) {
        // Inflated with no parent, and attached only later by addView in onViewCreated.
        searchHistoryView = inflater.inflate(R.layout.merge_search_history, null);
        search_history_root_rl = searchHistoryView.findViewById(R.id.search_history_root_rl);
        search_history_clear_iv = searchHistoryView.findViewById(R.id.search_history_clear_iv);
        search_history_flow_layout = searchHistoryView.findViewById(R.id.search_history_flow_layout);

        search_history_flow_layout.setOnTagClickListener(onTagClickListener);
        search_history_clear_iv.setOnClickListener(onClickListener);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events keep arriving while the
        // view is torn down and rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void handleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's bean is read from the adapter by position, and then the clicked child's id
        // picks the action.
        ResponseSearchTopic responseSearchTopic = (ResponseSearchTopic) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.layout_root_topic_result:
                // Opens, in a new activity, the videos that share this topic's name.
                startInNewActivity(SameTopicTagVideoListFragment.newInstance(responseSearchTopic.name), 1);
                break;
            case R.id.layout_subscribe_topic_result:
                // With no stored user, the login screen opens and no request is sent. Otherwise
                // the row's current flag picks the call: subscribe true sends
                // cancelSubscribeObject, and false sends subscribeObject.
                if (SPHelper.getInstance().getUserInfo() == null) {
                    LoginActivity.startReLogin(getActivity(), 1);
                } else {
                    if (responseSearchTopic.subscribe) {
                        mSubscribePresenter.cancelSubscribeObject(responseSearchTopic.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 1);
                    } else {
                        mSubscribePresenter.subscribeObject(responseSearchTopic.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 1);
                    }
                }
                break;
        }
    }

    @Override
    public void forceRefreshData(String data) {
        // A null or empty keyword shows history. The empty-hint container is made visible, its own
        // text and image are hidden, and the list is hidden. The tags are rebuilt from the
        // parent's data each time.
        if (TextUtils.isEmpty(data)) {
            refreshSearchHistoryData();
            simpleVideoListEmptyHintRl.setVisibility(View.VISIBLE);
            searchHistoryView.setVisibility(View.VISIBLE);
            simpleListEmptyHintTv.setVisibility(View.GONE);
            simpleListEmptyHintIv.setVisibility(View.GONE);
            rvSimpleList.setVisibility(View.GONE);
        } else {
            // History is hidden before the keyword check, so it is hidden even when the keyword is
            // unchanged. The early return only skips the reload: typing "cat" twice queries once.
            refreshEmptyHint(responseSearchResultList);
            searchHistoryView.setVisibility(View.GONE);
            if (data.equals(keyWord)) {
                return;
            }
            keyWord = data;
            // Before initListView the adapter is null, so the keyword is stored but no load
            // starts.
            if (mBaseQuickAdapter != null) {
                loadList(true);
            }
        }

    }

    private void refreshSearchHistoryData() {
        // A new adapter on every refresh, so the tags show the parent's current topic history for
        // type 2.
        SearchHistoryTagAdapter searchHistoryTagAdapter = new SearchHistoryTagAdapter(searchHistoryDataListener.getSearchHistoryDataByType(2));
        search_history_flow_layout.setAdapter(searchHistoryTagAdapter);
    }

    public static TopicSearchFragment newInstance() {
        return new TopicSearchFragment();
    }

    @Override
    protected void loadListDataNow(int pageNum) {
        // Paging with an empty keyword does nothing. Otherwise page pageNum is requested with a
        // page size of 9.
        if (!TextUtils.isEmpty(keyWord)) {
            mSearchTopicPresenter.searchTopic(keyWord, pageNum, 9);
        }
    }

    @Override
    public void onDestroyView() {
        // The null checks cover a view destroyed before initData created the presenters.
        if (mSearchTopicPresenter != null) {
            mSearchTopicPresenter.destroy();
        }
        if (mSubscribePresenter != null) {
            mSubscribePresenter.destroy();
        }
        super.onDestroyView();
    }

    private void initListView() {
        // The adapter shares the inherited result list and is wired to the base class's
        // child-click and load-more listeners. Load-more stays off until a page fills the screen.
        mBaseQuickAdapter = new SearchTopicResultAdapter();
        mBaseQuickAdapter.setNewData(responseSearchResultList);
        mBaseQuickAdapter.setOnItemChildClickListener(itemChildClickListener);
        mBaseQuickAdapter.setOnLoadMoreListener(requestLoadMoreListener, rvSimpleList);
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage();
        rvSimpleList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvSimpleList.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {
        mSearchTopicPresenter = new SearchTopicPresenter(this);
        mSubscribePresenter = new SubscribePresenter(this);
        // On first creation keyWord is still null, so this call shows the history panel.
        forceRefreshData(keyWord);
    }

    @Override
    public void searchTopicCallBack(List<ResponseSearchTopic> data, int pageNum) {
        // Merging page pageNum into the shared list is left to the inherited handleRemoteList.
        handleRemoteList(data, pageNum);
    }

    @Override
    public String getEmptyHint() {
        return getString(R.string.empty_topic_list_hint);
    }


    /*——————————————————————————————————————————————————————————————————————————————————————————————*/
    /*                                             相关事件                                          */
    /*——————————————————————————————————————————————————————————————————————————————————————————————*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemarkAsSubscribeEvent event) {
        // Every row whose uuid matches takes the event's flag, duplicates included. The adapter
        // redraws once, and only if something matched.
        if (responseSearchResultList.size() > 0) {
            boolean hasTarget = false;
            for (ResponseSearchTopic topicVideoData : responseSearchResultList) {
                if (topicVideoData.uuid.equals(event.uuid)) {
                    topicVideoData.subscribe = event.subscribe;
                    hasTarget = true;
                }
            }

            if (hasTarget) {
                mBaseQuickAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void subscribeObjectResult(int result) {
        // Result 2 shows the subscribe-failure toast and result 3 the cancel-failure toast. Other
        // values show nothing.
        if (2 == result) {
            showToast(getString(R.string.subscribe_fail_hint));
        }
        if (3 == result) {
            showToast(getString(R.string.cancel_subscribe_fial_hint));
        }
    }

    /**
     * Must be set before history is shown or a history tag or clear button is clicked.
     */
    public void setSearchHistoryDataListener(DiscoverSearchFragment.SearchHistoryDataListener searchHistoryDataListener) {
        this.searchHistoryDataListener = searchHistoryDataListener;
    }
}
