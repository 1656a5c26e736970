/*
 * Base for paged lists. loadList picks a page number and calls loadListDataNow; the subclass
 * fetches that page and hands the result to handleRemoteList. That method fills
 * responseSearchResultList and tells the adapter whether more pages may follow. currentPageNumber,
 * the count of loaded pages, is the state the two share. Subclasses must assign mBaseQuickAdapter
 * before loading, and onDestroyView detaches its listeners.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseListFragment<T> extends BaseFragment {
    private static final String TAG = "Vidora_" + BaseListFragment.class.getSimpleName();

    /**
     * A page with exactly this many items counts as full, so more may follow.
     */
    public static final int MAX_PAGE_SIZE = 9;

    public BaseQuickAdapter mBaseQuickAdapter;

    public static final int EMPTY_INFO_PAGE = 0;

    /**
     * Number of pages loaded so far. 0 means none yet.
     */
    public int currentPageNumber = EMPTY_INFO_PAGE;

    public static final int INDEX_STARTS_PAGE = 1;
    @BindView(R.id.simple_list_empty_hint_tv)
    public TextView simpleListEmptyHintTv;
    @BindView(R.id.simple_list_empty_hint_iv)
    public ImageView simpleListEmptyHintIv;
    @BindView(R.id.simple_video_list_empty_hint_rl)
    public RelativeLayout simpleVideoListEmptyHintRl;
    @BindView(R.id.rv_simple_list)
    public RecyclerView rvSimpleList;

    public final CopyOnWriteArrayList<T> responseSearchResultList = new CopyOnWriteArrayList<>();

    public String getEmptyHint() {
        return getString(R.string.empty_content_hint);
    }

    public int getEmptyImgResId() {
        // -1 means no image. refreshEmptyHint shows an image only for an id above zero.
        return -1;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_simple_list;
    }

    public abstract void forceRefreshData(String videoCode);

    public BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            LogUtil.d(TAG, "Enter onLoadMoreRequested");
            loadList(false);
        }
    };

    /**
     * A refresh starts again at page 1 and empties the list at once. Otherwise it asks for the
     * page after the last loaded one: with two pages loaded, currentPageNumber is 2 and the
     * request is for page 3.
     */
    public void loadList(boolean isRefresh) {
        int pageNum;
        if (isRefresh) {
            pageNum = INDEX_STARTS_PAGE;
            responseSearchResultList.clear();
            // Throws if mBaseQuickAdapter has not been assigned yet.
            mBaseQuickAdapter.setNewData(responseSearchResultList);
        } else {
            pageNum = INDEX_STARTS_PAGE + currentPageNumber;
        }
        loadListDataNow(pageNum);
    }

    protected abstract void loadListDataNow(int pageNum);

    public void handleRemoteList(List<T> data, int pageNum) {
        LogUtil.d(TAG, "Enter videoListCallback size : " + (data == null ? null : data.size()) + " ; pageNum : " + pageNum);
        // A first-page result replaces everything loaded so far and resets the page count.
        if (INDEX_STARTS_PAGE == pageNum) {
            currentPageNumber = EMPTY_INFO_PAGE;
            responseSearchResultList.clear();
            refreshEmptyHint(data);
        }
        if (data != null && data.size() > 0) {
            responseSearchResultList.addAll(data);
            mBaseQuickAdapter.notifyDataSetChanged();
            ++currentPageNumber;
            // For example, 9 items mean the page was full, so loading more stays on. 5 items mean
            // this was the last page, so paging ends.
            if (MAX_PAGE_SIZE == data.size()) {
                mBaseQuickAdapter.loadMoreComplete();
            } else {
                mBaseQuickAdapter.loadMoreEnd(true);
            }
        } else {
            // Empty or null data also ends paging, and currentPageNumber does not advance.
            mBaseQuickAdapter.loadMoreEnd(true);
        }

    }

    /**
     * Switches between the list and the empty layout. Inside the empty layout, both views are
     * hidden first; the text reappears only for a non-empty hint and the image only for a positive
     * resource id.
     */
    public void refreshEmptyHint(List<T> data) {
        if (data == null || data.size() == 0) {
            rvSimpleList.setVisibility(View.GONE);
            simpleVideoListEmptyHintRl.setVisibility(View.VISIBLE);
            simpleListEmptyHintIv.setVisibility(View.GONE);
            simpleListEmptyHintTv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(getEmptyHint())) {
                simpleListEmptyHintTv.setVisibility(View.VISIBLE);
                simpleListEmptyHintTv.setText(getEmptyHint());
            }
            if (getEmptyImgResId() > 0) {
                simpleListEmptyHintIv.setVisibility(View.VISIBLE);
                simpleListEmptyHintIv.setImageResource(getEmptyImgResId());
            }
        } else {
            rvSimpleList.setVisibility(View.VISIBLE);
            simpleVideoListEmptyHintRl.setVisibility(View.GONE);
        }
    }

    public BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            handleOnItemChildClick(adapter, view, position);
        }
    };

    protected abstract void handleOnItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onDestroyView() {
        if (mBaseQuickAdapter != null) {
            // Detaches the adapter's listeners, which are inner objects holding this fragment,
            // before the views are unbound.
            mBaseQuickAdapter.setOnLoadMoreListener(null, null);
            mBaseQuickAdapter.setOnItemChildClickListener(null);
        }
        super.onDestroyView();
    }
}
