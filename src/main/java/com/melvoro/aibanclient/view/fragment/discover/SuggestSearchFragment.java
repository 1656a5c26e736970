/*
 * Lets the user type a topic keyword, shows matching suggestions page by page, and hands the
 * chosen text back to the fragment that opened it. Each new text sends page 1 through the
 * presenter. searchSuggestCallBack fills the list and advances currentPageIndex on full pages, and
 * the load-more listener uses that index to ask for the next page. Tapping a suggestion, pressing
 * back, tapping cancel or using the keyboard search action all call searchTagFinish and then pop,
 * so the result is set before the fragment leaves. lastKey and currentPageIndex are shared by the
 * text watcher, the load-more listener and the callback, and both are reset when the view is
 * destroyed.
 */
package com.melvoro.aibanclient.view.fragment.discover;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.discover.SearchSuggestContract;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchSuggest;
import com.melvoro.aibanclient.presenters.discover.SearchSuggestPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.SoftKeyUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.adapter.discover.SearchSuggestResultAdapter;
import com.melvoro.aibanclient.view.custom.eidtor.MelvoRoEditText;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SuggestSearchFragment extends BaseFragment implements SearchSuggestContract.View {

    private static final String TAG = "MelvoRo_" + SuggestSearchFragment.class.getSimpleName();

    public static final int INITIAL_TAG_PAGE_INDEX = 1;

    /**
     * 每页获取话题标签最大数量
     */
    public static final int MAX_TAG_PAGE_NUMBER = 9;

    /**
     * 传递话题名称到上一个页面参数
     */
    public static final String FLAG_SEARCH_SUGGEST = "FLAG_SEARCH_SUGGEST";

    /**
     * 当前页数
     */
    private int currentPageIndex = 0;

    /**
     * Rows shown by the adapter, also read by position on taps. Page 1 results replace them and
     * later pages append.
     */
    private final CopyOnWriteArrayList<ResponseSearchSuggest> mResponseSearchSuggestList
            = new CopyOnWriteArrayList<>();

    /**
     * 话题标签列表数据
     */
    private SearchSuggestResultAdapter mSearchSuggestResultAdapter;

    private SearchSuggestContract.Presenter mSearchSuggestTagPresenter;

    @BindView(R.id.tv_cancel_search_bar)
    TextView tvCancelSearchBar;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_et)
    MelvoRoEditText searchEt;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.topic_tag_list_rv)
    RecyclerView topicTagListRv;

    /**
     * Last keyword sent. The watcher skips text equal to it, and load-more runs only while it is
     * non-empty.
     */
    private String lastKey = "";

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreTopicTagListener =
            new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (!TextUtils.isEmpty(lastKey)) {
                        // Example: after one full page currentPageIndex is 1, so this asks for
                        // page 2 of the same key.
                        int loadIndex = currentPageIndex + 1;
                        mSearchSuggestTagPresenter.searchSuggest(lastKey, loadIndex, MAX_TAG_PAGE_NUMBER);
                    }
                }
            };

    private BaseQuickAdapter.OnItemChildClickListener topicTagItemClickListener =
            new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped row's key becomes the result before pop. The position indexes the
                    // same list given to the adapter.
                    searchTagFinish(mResponseSearchSuggestList.get(position).key);
                    pop();
                }
            };

    public static SuggestSearchFragment newInstance() {
        // The argument bundle is empty; nothing in this class reads arguments.
        SuggestSearchFragment fragment = new SuggestSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_suggest;
    }

    @Override
    protected void initEventAndData() {
        // The presenter must exist before initSearchEt, since the watcher calls it on the first
        // text change.
        mSearchSuggestTagPresenter = new SearchSuggestPresenter(this);
        initView();
        initSearchEt();
    }

    private void initView() {
        mSearchSuggestResultAdapter = new SearchSuggestResultAdapter();
        mSearchSuggestResultAdapter.setNewData(mResponseSearchSuggestList);
        mSearchSuggestResultAdapter.setOnItemChildClickListener(topicTagItemClickListener);
        mSearchSuggestResultAdapter.setOnLoadMoreListener(loadMoreTopicTagListener, topicTagListRv);
        mSearchSuggestResultAdapter.disableLoadMoreIfNotFullPage();
        topicTagListRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        topicTagListRv.setAdapter(mSearchSuggestResultAdapter);
        // Opens the keyboard on the search field as soon as the list is set up.
        showSoftInput(searchEt);

    }

    private void initSearchEt() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    // The keyboard search action returns the typed text, the same as back.
                    // Returning false leaves the editor's default handling in place.
                    onBackPressedSupport();
                }
                return false;
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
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
                String temp = s.toString();
                // A newline clears the field. Clearing fires this watcher again with empty text,
                // which the next check stops.
                if (temp.contains("\n")) {
                    //说明输入框输入了换行
                    //进行搜索、隐藏软件盘或者直接清空输入框等
                    searchEt.getText().clear();
                    return;
                }
                // Empty text, or the key last sent, sends nothing. Clearing the field therefore
                // leaves the old rows on screen.
                if (TextUtils.isEmpty(temp) || temp.equals(lastKey)) {
                    return;
                }
                lastKey = temp;
                // A new key restarts paging: page 1 is requested, and the index moves only when
                // the callback gets a full page.
                currentPageIndex = 0;
                mSearchSuggestTagPresenter.searchSuggest(temp, 1, MAX_TAG_PAGE_NUMBER);
            }
        });
    }

    private void searchTagFinish(String topicName) {
        // Empty text gives result code 0 with no data; otherwise the code is -1 with the text
        // under FLAG_SEARCH_SUGGEST. These values match Activity's RESULT_CANCELED and RESULT_OK.
        if (TextUtils.isEmpty(topicName)) {
            setFragmentResult(0, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(FLAG_SEARCH_SUGGEST, topicName);
            setFragmentResult(-1, bundle);
        }
    }

    @Override
    public void onSupportInvisible() {
        SoftKeyUtil.closeSoftKeyboard(searchEt);
        super.onSupportInvisible();
    }

    @Override
    public void onDestroyView() {
        // Resets paging and the last key so that a recreated view queries again for its first
        // text.
        currentPageIndex = 0;
        lastKey = "";
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back always consumes the event after returning whatever is typed, even text that matches
        // no suggestion.
        searchTagFinish(searchEt.getText().toString());
        pop();
        return true;
    }

    @OnClick({R.id.tv_cancel_search_bar, R.id.clear_search_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_search_bar:
                onBackPressedSupport();
                break;
            case R.id.clear_search_iv:
                // unbind sets searchEt to null, hence the check. Clearing sends no request because
                // the watcher ignores empty text.
                if (searchEt != null) {
                    searchEt.getText().clear();
                    searchEt.requestFocus();
                    SoftKeyUtil.openSoftKeyboard(searchEt);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void searchSuggestCallBack(List<ResponseSearchSuggest> searchSuggests, int startIndex) {
        // A null or empty answer ends load-more and keeps any rows already shown, even for page 1.
        if (searchSuggests != null && searchSuggests.size() > 0) {
            if (1 == startIndex) {//首次执行清空
                mResponseSearchSuggestList.clear();
            }
            mResponseSearchSuggestList.addAll(searchSuggests);
            mSearchSuggestResultAdapter.notifyDataSetChanged();
            // Only a full page of 9 moves the index and keeps load-more open; a short page marks
            // the end. Example: 4 rows on page 2 are appended, and loading stops with the index
            // left at 1.
            if (searchSuggests.size() == MAX_TAG_PAGE_NUMBER) {
                currentPageIndex++;
                mSearchSuggestResultAdapter.loadMoreComplete();
            } else {
                mSearchSuggestResultAdapter.loadMoreEnd();
            }
        } else {
            ToastUtils.s(getContext(), R.string.empty_content_hint);
            mSearchSuggestResultAdapter.loadMoreEnd();
        }
    }
}
