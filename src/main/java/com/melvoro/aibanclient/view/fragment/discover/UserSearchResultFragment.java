/*
 * Shows user search results in a paged list, and swaps in the user search history tags while the
 * keyword is empty. History data, tag taps and clearing are delegated to the parent's
 * SearchHistoryDataListener with type 1 for users. A new non-empty keyword in forceRefreshData
 * triggers loadList, which reaches loadListDataNow and SearchUserPresenter. Pages of 9 come back
 * in searchUserCallBack. Follow buttons call RemarkFriendingPresenter, and RemarkAsFriendingEvent
 * posts update the matching rows' isAttention on the main thread.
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
import com.melvoro.aibanclient.contract.RemarkFriendingContract;
import com.melvoro.aibanclient.contract.discover.SearchUserContract;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchUser;
import com.melvoro.aibanclient.data.model.event.RemarkAsFriendingEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.discover.view.fragment.DiscoverSearchFragment;
import com.melvoro.aibanclient.presenters.RemarkFriendingPresenter;
import com.melvoro.aibanclient.presenters.discover.SearchUserPresenter;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.adapter.discover.SearchHistoryTagAdapter;
import com.melvoro.aibanclient.view.adapter.discover.SearchUserResultAdapter;
import com.melvoro.aibanclient.view.fragment.BaseListFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSearchResultFragment extends BaseListFragment<ResponseSearchUser> implements SearchUserContract.View,
        RemarkFriendingContract.View {

    private SearchUserContract.Presenter mSearchUserPresenter;
    private RemarkFriendingContract.Presenter mRemarkFriendingPresenter;
    /**
     * Null until a non-empty keyword arrives. forceRefreshData compares against it to skip
     * reloading the same search.
     */
    private String keyWord;

    private RelativeLayout search_history_root_rl;
    private ImageView search_history_clear_iv;
    private TagFlowLayout search_history_flow_layout;
    /**
     * Created in onCreateView and added to the empty-hint container in onViewCreated.
     * forceRefreshData uses it unguarded, so it must already exist.
     */
    private View searchHistoryView;

    /**
     * Supplied by the parent. It is dereferenced without a null check by both click listeners and
     * by refreshSearchHistoryData.
     */
    private DiscoverSearchFragment.SearchHistoryDataListener searchHistoryDataListener;
    private TagFlowLayout.OnTagClickListener onTagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // Type 1 tells the parent that the tap came from the user history, along with the
            // tag's position. Returning true consumes the click.
            searchHistoryDataListener.onTagClickListener(1, position);
            return true;
        }
    };


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only a click on the clear icon clears, and only the user history (type 1).
            if (id == R.id.search_history_clear_iv) {
                searchHistoryDataListener.clearSearchHistoryData(1);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run after super so that the base view exists, and before onViewCreated, which
        // attaches this panel.
        initSearchHistoryView(inflater);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The panel lives in the inherited empty-hint container, so it is visible exactly when
        // that container is and the panel itself is not hidden.
        simpleVideoListEmptyHintRl.addView(searchHistoryView);
    }

    private void initSearchHistoryView(LayoutInflater inflater) {
        // Inflated without a parent and attached later in onViewCreated.
        searchHistoryView = inflater.inflate(R.layout.merge_search_history, null);
        search_history_root_rl = searchHistoryView.findViewById(R.id.search_history_root_rl);
        search_history_clear_iv = searchHistoryView.findViewById(R.id.search_history_clear_iv);
        search_history_flow_layout = searchHistoryView.findViewById(R.id.search_history_flow_layout);

        search_history_flow_layout.setOnTagClickListener(onTagClickListener);
        search_history_clear_iv.setOnClickListener(onClickListener);
    }

    @Override
    protected void initEventAndData() {
        // Presenters are built before the adapter, so a loadListDataNow reached from initData
        // already has mSearchUserPresenter.
        initData();
        initListView();
    }

    @Override
    protected void handleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is taken from the adapter by position, and then the child's id chooses between
        // opening the profile and toggling follow.
        ResponseSearchUser responseSearchUser = (ResponseSearchUser) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.layout_root_user:
                startInNewActivity(VideoAuthorHomeFragment.newInstance(responseSearchUser.uuid, "translucent_activity"), 1);
                break;
            case R.id.layout_my_concern_follow:
                // A missing stored user opens login and returns before any follow request is sent.
                if (null == SPHelper.getInstance().getUserInfo()) {
                    LoginActivity.startReLogin(getActivity(), 1, true);
                    return;
                }
                // Any non-zero isAttention counts as followed and sends a cancel. Only 0 sends a
                // follow request.
                if (responseSearchUser.isAttention != 0) {
                    mRemarkFriendingPresenter.cancelRemarkAsFriending(responseSearchUser.uuid, SPHelper.getInstance().getUserInfo().getUuid());
                } else {
                    mRemarkFriendingPresenter.remarkAsFriending(responseSearchUser.uuid, SPHelper.getInstance().getUserInfo().getUuid());
                }
                break;
        }
    }

    public static UserSearchResultFragment newInstance() {
        return new UserSearchResultFragment();
    }

    @Override
    public void forceRefreshData(String data) {
        // An empty or null keyword rebuilds the history tags and shows them in place of the list.
        // The hint text and image inside the container are hidden so that only history appears.
        if (TextUtils.isEmpty(data)) {
            refreshSearchHistoryData();
            simpleVideoListEmptyHintRl.setVisibility(View.VISIBLE);
            searchHistoryView.setVisibility(View.VISIBLE);
            simpleListEmptyHintTv.setVisibility(View.GONE);
            simpleListEmptyHintIv.setVisibility(View.GONE);
            rvSimpleList.setVisibility(View.GONE);
        } else {
            // History is hidden even for an unchanged keyword. Only the reload is skipped, so
            // searching "amy" twice queries once.
            refreshEmptyHint(responseSearchResultList);
            searchHistoryView.setVisibility(View.GONE);
            if (data.equals(keyWord)) {
                return;
            }
            keyWord = data;
            // Before initListView creates the adapter, the keyword is only stored.
            if (mBaseQuickAdapter != null) {
                loadList(true);
            }
        }

    }

    private void refreshSearchHistoryData() {
        // A fresh tag adapter built from the parent's type 1 history on each refresh.
        SearchHistoryTagAdapter searchHistoryTagAdapter = new SearchHistoryTagAdapter(searchHistoryDataListener.getSearchHistoryDataByType(1));
        search_history_flow_layout.setAdapter(searchHistoryTagAdapter);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so follow-state events are handled across
        // view recreation.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void loadListDataNow(int pageNum) {
        // No request is sent without a keyword. With one, the page is requested in sizes of 9.
        if (!TextUtils.isEmpty(keyWord)) {
            mSearchUserPresenter.searchUser(keyWord, pageNum, 9);
        }
    }

    @Override
    public void onDestroyView() {
        // The guards cover destruction before initData ran. Both presenters are destroyed with the
        // view and rebuilt by initData.
        if (mSearchUserPresenter != null) {
            mSearchUserPresenter.destroy();
        }
        if (mRemarkFriendingPresenter != null) {
            mRemarkFriendingPresenter.destroy();
        }
        super.onDestroyView();
    }

    private void initListView() {
        // The adapter is bound to the inherited result list and the base class's listeners.
        // Load-more is disabled while the first page does not fill the screen.
        mBaseQuickAdapter = new SearchUserResultAdapter();
        mBaseQuickAdapter.setNewData(responseSearchResultList);
        mBaseQuickAdapter.setOnItemChildClickListener(itemChildClickListener);
        mBaseQuickAdapter.setOnLoadMoreListener(requestLoadMoreListener, rvSimpleList);
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage();
        rvSimpleList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvSimpleList.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {
        mSearchUserPresenter = new SearchUserPresenter(this);
        mRemarkFriendingPresenter = new RemarkFriendingPresenter(this);
        // keyWord is null on first creation, so this shows the user search history.
        forceRefreshData(keyWord);
    }

    @Override
    public void searchUserCallBack(List<ResponseSearchUser> data, int pageNum) {
        // The inherited handleRemoteList decides how page pageNum is merged into the list.
        handleRemoteList(data, pageNum);
    }

    @Override
    public String getEmptyHint() {
        return getString(R.string.empty_user_list_hint);
    }


    /*——————————————————————————————————————————————————————————————————————————————————————————————*/
    /*                                             相关事件                                          */
    /*——————————————————————————————————————————————————————————————————————————————————————————————*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemarkAsFriendingEvent event) {
        // Each row whose uuid equals the event's byFollowerUuid copies remarkAsFriendingResult
        // into isAttention. A single redraw follows, only when at least one row matched.
        if (responseSearchResultList.size() > 0) {
            boolean hasTarget = false;
            for (ResponseSearchUser responseSearchUser : responseSearchResultList) {
                if (responseSearchUser.uuid.equals(event.byFollowerUuid)) {
                    responseSearchUser.isAttention = event.remarkAsFriendingResult;
                    hasTarget = true;
                }
            }

            if (hasTarget) {
                mBaseQuickAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void remarkAsFriendingResult(int result, String errorMesage) {

    }

    @Override
    public void cancelRemarkAsFriendingResult(int result, String errorMesage) {

    }

    /**
     * Set before history is shown or clicked, since the history code calls it unguarded.
     */
    public void setSearchHistoryDataListener(DiscoverSearchFragment.SearchHistoryDataListener searchHistoryDataListener) {
        this.searchHistoryDataListener = searchHistoryDataListener;
    }
}
