/*
 * Lets the user type a keyword, search hobby tags page by page through the presenter, and return
 * the tapped tag to the fragment that opened this screen. Each new non-empty keyword starts a
 * fresh search from page 1. Scrolling to the end asks for the next page using lastKey and
 * currentPageIndex. hobbyTagListCallBack replaces or extends mHobbyTagList, refreshes the adapter
 * and decides whether more pages remain. A tapped tag is returned with RESULT_OK. The back arrow
 * and system back return RESULT_CANCELED.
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
import com.melvoro.aibanclient.contract.SearchHobbyTagContract;
import com.melvoro.aibanclient.data.model.hobbyTag.HobbyTag;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseHobbyTagList;
import com.melvoro.aibanclient.presenters.SearchHobbyTagPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.adapter.HobbyTagAdapter;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     功能 :
 *          搜索兴趣爱好标签列表页面
 *
 *
 * </pre>
 */

public class SearchHobbyTagFragment extends BaseFragment implements SearchHobbyTagContract.View {


    private static final String TAG = "MelvoRo_" + SearchHobbyTagFragment.class.getSimpleName();

    /**
     * Bundle key under which the picked HobbyTag is returned.
     */
    public static final String FLAG_SEARCH_HOBBY = "FLAG_ADD_HOBBY";

    // 标签列表每页加载数据列表的长度
    public static final int MAX_TAG_PAGE_NUMBER = 9;

    // 标签初始页码
    public static final int INITIAL_TAG_PAGE_INDEX = 1;

    /**
     * Number of full pages received for lastKey; the next request asks for this plus one. Example:
     * a new keyword resets it to 0 and requests page 1. Nine items come back, so it becomes 1 and
     * load-more requests page 2. Four items come back, so it stays 1 and loading ends.
     */
    private int currentPageIndex = 0;

    @BindView(R.id.top_bar_cancel_iv)
    ImageView topBarCancelIv;
    @BindView(R.id.top_bar_back_iv)
    ImageView topBarBackIv;
    @BindView(R.id.top_bar_title_tv)
    TextView topBarTitleTv;
    @BindView(R.id.top_bar_right_tv)
    TextView topBarRightTv;
    @BindView(R.id.hobby_tag_list_rv)
    RecyclerView hobbyTagListRv;
    @BindView(R.id.search_hobby_tag_content_et)
    EditText searchHobbyTagContentEt;

    private SearchHobbyTagContract.Presenter mSearchHobbyTagTagPresenter;
    private HobbyTagAdapter mHobbyTagAdapter;

    /**
     * Backing list for the rows. Tapped positions index into it, so it must stay in step with what
     * the adapter shows.
     */
    private final List<HobbyTag> mHobbyTagList = new ArrayList<>();

    /**
     * Last non-empty keyword sent to the presenter. It blocks repeat searches and is reused by
     * load-more; empty means nothing has been searched yet.
     */
    private String lastKey = "";


    public static SearchHobbyTagFragment newInstance() {

        Bundle args = new Bundle();

        SearchHobbyTagFragment fragment = new SearchHobbyTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEventAndData() {

        // Must exist before initSearchEt attaches the text watcher, since the watcher calls it on
        // the first keystroke.
        this.mSearchHobbyTagTagPresenter = new SearchHobbyTagPresenter(this);

        this.initView();
        this.initSearchEt();
    }

    private void initView() {

        this.topBarCancelIv.setVisibility(View.GONE);
        this.topBarRightTv.setVisibility(View.GONE);
        this.topBarBackIv.setVisibility(View.VISIBLE);
        this.topBarTitleTv.setText(getString(R.string.search_hobby_tag));

        this.mHobbyTagAdapter = new HobbyTagAdapter();

        this.mHobbyTagAdapter.setNewData(this.mHobbyTagList);

        this.mHobbyTagAdapter.setOnItemChildClickListener(this.hobbyTagItemClickListener);
        this.mHobbyTagAdapter.setOnLoadMoreListener(this.loadMoreHobbyTagListener, this.hobbyTagListRv);
        // The list is still empty here, so load-more starts switched off until enough rows fill
        // the screen.
        this.mHobbyTagAdapter.disableLoadMoreIfNotFullPage();

        // 设置 RecyclerView
        this.hobbyTagListRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.hobbyTagListRv.setAdapter(this.mHobbyTagAdapter);

        // Raises the keyboard at once so the user can type straight away.
        this.showSoftInput(this.searchHobbyTagContentEt);
    }

    private void initSearchEt() {

        this.searchHobbyTagContentEt.addTextChangedListener(new TextWatcher() {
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

                String text = s.toString();

                // Text containing a newline, for example from Enter, wipes the whole box instead
                // of searching. Clearing fires this method again with empty text, which the check
                // below ignores.
                if (text.contains("\n")) {
                    // 内容包含回车不值得被搜索
                    searchHobbyTagContentEt.getText().clear();
                    return;
                }

                // Empty text and a repeat of lastKey send nothing, so clearing the box keeps the
                // old rows. Example: "a" is sent, then "ab" is sent, and deleting back to "a"
                // sends "a" again because lastKey is now "ab".
                if (!TextUtils.isEmpty(text) && !text.equals(lastKey)) {
                    lastKey = text;

                    // A new keyword restarts paging, so a load-more arriving before page 1 returns
                    // would ask for page 1 again.
                    currentPageIndex = 0;

                    // 从第一页开始搜索
                    mSearchHobbyTagTagPresenter.searchHobbyTag(text, INITIAL_TAG_PAGE_INDEX, MAX_TAG_PAGE_NUMBER);
                }
            }
        });
    }

    /**
     * 加载更多的监听
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreHobbyTagListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {

            // Without a keyword nothing is requested.
            if (!TextUtils.isEmpty(lastKey)) {
                int nextPage = currentPageIndex + 1;
                mSearchHobbyTagTagPresenter.searchHobbyTag(lastKey, nextPage, MAX_TAG_PAGE_NUMBER);
            }
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener hobbyTagItemClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            // The result is set before pop so the parent receives the chosen tag.
            searchTagFinish(mHobbyTagList.get(position));
            pop();
        }
    };

    @Override
    public int getLayoutResId() {

        return R.layout.fragment_search_hobby_tag;
    }

    @OnClick({R.id.top_bar_back_iv})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.top_bar_back_iv:
                // The back arrow returns no tag, which searchTagFinish turns into RESULT_CANCELED.
                searchTagFinish(null);
                pop();
                break;
            default:
                break;
        }
    }

    private void searchTagFinish(HobbyTag hobby) {

        // null stands for "nothing chosen": the result is RESULT_CANCELED with no bundle.
        if (null == hobby) {
            setFragmentResult(RESULT_CANCELED, null);

        } else {

            Bundle bundle = new Bundle();

            bundle.putParcelable(FLAG_SEARCH_HOBBY, hobby);
            setFragmentResult(RESULT_OK, bundle);
        }
    }

    @Override
    public void hobbyTagListCallBack(List<ResponseHobbyTagList.Item> hobbyTagList, int pageNumber) {

        if (null != hobbyTagList && hobbyTagList.size() > 0) {

            // Page 1 replaces the rows; any later page is appended.
            if (pageNumber == INITIAL_TAG_PAGE_INDEX) {
                mHobbyTagList.clear();
            }

            this.mHobbyTagList.addAll(HobbyTag.createHobbyTagListFromNetData(hobbyTagList));
            this.mHobbyTagAdapter.notifyDataSetChanged();

            // Only a full page of MAX_TAG_PAGE_NUMBER items advances the counter and keeps
            // load-more on. A shorter page marks the end.
            if (hobbyTagList.size() == MAX_TAG_PAGE_NUMBER) {

                ++currentPageIndex;
                mHobbyTagAdapter.loadMoreComplete();
            } else {

                mHobbyTagAdapter.loadMoreEnd();
            }
        } else {

            // An empty or null page shows the "not found" toast only when a keyword exists, and
            // always ends load-more. The previously listed rows are left in place.
            if (!TextUtils.isEmpty(this.lastKey)) {
                showToast(getString(R.string.hobby_tag_not_exist));
            }

            this.mHobbyTagAdapter.loadMoreEnd();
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
        // Resets the paging state with the view so a recreated view starts with no keyword.
        // mHobbyTagList itself is kept.
        this.currentPageIndex = 0;
        this.lastKey = "";
    }

    @Override
    public boolean onBackPressedSupport() {

        // System back cancels just like the back arrow. Returning true stops the default back
        // handling.
        searchTagFinish(null);
        this.pop();

        return true;
    }
}
