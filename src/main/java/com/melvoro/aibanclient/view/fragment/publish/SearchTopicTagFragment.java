/*
 * Lets the user search topic tags by typing, then returns the chosen tag to the fragment that
 * opened this one. Each new non-empty query in the edit text asks the presenter for page 1. The
 * presenter answers through topicTagListCallBack, which fills mTopicTagList, the list the adapter
 * shows. Scrolling to the end asks for the next page of the same query. Tapping an item, the back
 * icon or the back key sets a fragment result and pops this fragment.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.video.topic.SearchTopicTagContract;
import com.melvoro.aibanclient.data.model.bean.TopicInfo;
import com.melvoro.aibanclient.presenters.video.topic.TopicTagPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.adapter.TopicTagAdapter;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicTagFragment extends BaseFragment implements SearchTopicTagContract.View {
    private static final String TAG = "MelvoRo_" + SearchTopicTagFragment.class.getSimpleName();
    @BindView(R.id.top_bar_cancel_iv)
    ImageView topBarCancelIv;
    @BindView(R.id.top_bar_back_iv)
    ImageView topBarBackIv;
    @BindView(R.id.top_bar_title_tv)
    TextView topBarTitleTv;
    @BindView(R.id.top_bar_right_tv)
    TextView topBarRightTv;
    @BindView(R.id.topic_tag_list_rv)
    RecyclerView topicTagListRv;
    @BindView(R.id.search_topic_tag_content_et)
    EditText searchTopicTagContentEt;

    /**
     * Page numbers sent to the presenter start at 1, and each request asks for at most 9 tags. A
     * reply with exactly 9 tags is taken to mean more pages may follow.
     */
    public static final int INITIAL_TAG_PAGE_INDEX = 1;
    public static final int MAX_TAG_PAGE_NUMBER = 9;
    /**
     * Number of pages already loaded for lastKey. A load-more request asks for currentPageIndex +
     * 1.
     */
    private int currentPageIndex = 0;
    private SearchTopicTagContract.Presenter mSearchTopicTagTagPresenter;
    /**
     * This same list instance is handed to the adapter, so it is changed in place and each change
     * is followed by notifyDataSetChanged.
     */
    private final List<TopicInfo.SimpleInfo> mTopicTagList = new ArrayList<>();
    public static final String FLAG_ADD_TOPIC = "FLAG_ADD_TOPIC";
    private TopicTagAdapter mTopicTagAdapter;
    /**
     * Query of the current search. It is empty until the first search, and it is used both to skip
     * a repeated query and to repeat the query when paging.
     */
    private String lastKey = "";

    public static SearchTopicTagFragment newInstance() {
        SearchTopicTagFragment fragment = new SearchTopicTagFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEventAndData() {
        mSearchTopicTagTagPresenter = new TopicTagPresenter(this);
        initView();
        initSearchEt();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_topic_tag;
    }

    private void initView() {
        topBarCancelIv.setVisibility(View.GONE);
        topBarRightTv.setVisibility(View.GONE);
        topBarBackIv.setVisibility(View.VISIBLE);
        topBarTitleTv.setText(getString(R.string.add_topic_tag));
        mTopicTagAdapter = new TopicTagAdapter();
        mTopicTagAdapter.setNewData(mTopicTagList);
        mTopicTagAdapter.setOnItemChildClickListener(topicTagItemClickListener);
        mTopicTagAdapter.setOnLoadMoreListener(loadMoreTopicTagListener, topicTagListRv);
        // Keeps load-more from firing while the list does not fill the screen, such as when it is
        // still empty.
        mTopicTagAdapter.disableLoadMoreIfNotFullPage();
        topicTagListRv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false));
        topicTagListRv.setAdapter(mTopicTagAdapter);
        showSoftInput(searchTopicTagContentEt);
    }

    private void initSearchEt(){
        searchTopicTagContentEt.addTextChangedListener(new TextWatcher() {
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
                String key = s.toString();
                // A newline, such as one from the enter key, wipes the whole text. Clearing runs
                // this watcher again with an empty key, which the next check ignores, so no search
                // is sent.
                if (key.contains("\n")) {
                    searchTopicTagContentEt.getText().clear();
                    return;
                }
                if (TextUtils.isEmpty(key) || key.equals(lastKey)) {
                    return;
                }
                lastKey = key;
                // Resetting lets the first reply for the new key move the index to 1. For example,
                // a full page of 9 sets currentPageIndex to 1, and the next load-more asks for
                // page 2.
                currentPageIndex = 0;
                mSearchTopicTagTagPresenter.searchTopicTag(key, INITIAL_TAG_PAGE_INDEX, MAX_TAG_PAGE_NUMBER);
            }
        });
    }

    @OnClick({R.id.top_bar_back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.top_bar_back_iv) {
            searchTagFinish(null);
            pop();
        }
    }

    /**
     * Result code 0 with no data means nothing was chosen. Code -1 carries the chosen tag as a
     * Parcelable under FLAG_ADD_TOPIC.
     */
    private void searchTagFinish(TopicInfo.SimpleInfo tagInfo){
        if (tagInfo == null) {
            setFragmentResult(0, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable(FLAG_ADD_TOPIC, tagInfo);
            setFragmentResult(-1, bundle);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears paging state so a recreated view starts a fresh search rather than skipping or
        // paging the old key.
        currentPageIndex = 0;
        lastKey = "";
    }

    /**
     * Returning true consumes the back key after the empty result has been set.
     */
    @Override
    public boolean onBackPressedSupport() {
        searchTagFinish(null);
        pop();
        return true;
    }

    @Override
    public void topicTagListCallBack(List<TopicInfo.SimpleInfo> topicInfo, int refreshType) {
        if (topicInfo != null && topicInfo.size() > 0) {
            if (1 == refreshType) {
                mTopicTagList.clear();
            }
            mTopicTagList.addAll(topicInfo);
            mTopicTagAdapter.notifyDataSetChanged();
            if (topicInfo.size() == MAX_TAG_PAGE_NUMBER) {
                ++currentPageIndex;
                mTopicTagAdapter.loadMoreComplete();
            } else {
                mTopicTagAdapter.loadMoreEnd();
            }
        } else {
            if (!TextUtils.isEmpty(lastKey)) {
                showToast(getString(R.string.topic_tag_not_exist));
            }
            mTopicTagAdapter.loadMoreEnd();
        }
    }

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreTopicTagListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Paging needs a query, so the request is skipped while lastKey is empty.
            if (!TextUtils.isEmpty(lastKey)) {
                int nextPage = currentPageIndex + 1;
                mSearchTopicTagTagPresenter.searchTopicTag(lastKey, nextPage, MAX_TAG_PAGE_NUMBER);
            }
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener topicTagItemClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes mTopicTagList directly, because that list is the adapter's data.
            searchTagFinish(mTopicTagList.get(position));
            pop();
        }
    };
}
