/*
 * Shows a paged list of topic tags and returns the one the user picks to the fragment that started
 * it. initEventAndData creates the presenter, asks for page 1 and builds the views. The presenter
 * then answers through topicTagListCallBack, which appends to mTopicTagList, the list the adapter
 * shows. Pull-to-refresh and load-more both go through loadTopicList, which advances
 * currentPageIndex. The screen closes by picking a tag, by a tag picked in SearchTopicTagFragment
 * and returned here, or by going back, and each of these sets a fragment result before pop.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.video.topic.SearchTopicTagContract;
import com.melvoro.aibanclient.data.model.bean.TopicInfo;
import com.melvoro.aibanclient.presenters.video.topic.TopicTagPresenter;
import com.melvoro.aibanclient.view.adapter.TopicTagAdapter;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AddTopicTagFragment extends BaseFragment implements SearchTopicTagContract.View {

  /**
   * Request code for startForResult on the search screen; onFragmentResult checks it to recognise
   * that result.
   */
  private static final int REQUEST_CODE_SEARCH_TOPIC = 0;

  @BindView(R.id.top_bar_cancel_iv) ImageView  topBarCancelIv;
  @BindView(R.id.top_bar_back_iv) ImageView    topBarBackIv;
  @BindView(R.id.top_bar_title_tv) TextView    topBarTitleTv;
  @BindView(R.id.top_bar_right_tv) TextView    topBarRightTv;
  @BindView(R.id.topic_tag_list_rv) RecyclerView topicTagListRv;
  @BindView(R.id.topic_tag_none_iv) ImageView  topicTagNoneIv;
  @BindView(R.id.top_bar) RelativeLayout            mRlTopBar;
  @BindView(R.id.srl_add_topic) SwipeRefreshLayout  mSwipeRefreshLayout;

  private TopicTagAdapter mTopicTagAdapter;

  /**
   * Holds the last page requested. It starts at 0 and loadTopicList increments it before each
   * request, so the first request is for page 1.
   */
  private int currentPageIndex = INITIAL_TAG_PAGE_INDEX;

  private SearchTopicTagContract.Presenter mTopicTagPresenter;
  /**
   * The same list object is given to the adapter through setNewData, so the callback adds to it
   * and then calls notifyDataSetChanged.
   */
  private final CopyOnWriteArrayList<TopicInfo.SimpleInfo> mTopicTagList
      = new CopyOnWriteArrayList<>();

  private BaseQuickAdapter.RequestLoadMoreListener loadMoreTopicTagListener
      = new BaseQuickAdapter.RequestLoadMoreListener() {
    @Override
    public void onLoadMoreRequested() {
      loadTopicList();
    }
  };

  /**
   * Page size sent to the presenter. A response holding exactly this many items is read as "there
   * may be more pages".
   */
  public static final int MAX_TAG_PAGE_NUMBER     = 9;
  public static final int INITIAL_TAG_PAGE_INDEX  = 0;

  public static final String FLAG_ADD_TOPIC = "FLAG_ADD_TOPIC";

  /**
   * 更新添加的话题
   */
  private BaseQuickAdapter.OnItemChildClickListener topicTagItemClickListener
      = new BaseQuickAdapter.OnItemChildClickListener() {
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
      // The adapter shows mTopicTagList, so the clicked position indexes straight into that list.
      // The result is set before pop so that the caller receives it.
      addTagFinish(mTopicTagList.get(position));
      pop();
    }
  };

  public static AddTopicTagFragment newInstance() {
    AddTopicTagFragment fragment = new AddTopicTagFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override
  protected void initEventAndData() {
    mTopicTagPresenter = new TopicTagPresenter(this);
    // The request is sent before initView, but topicTagListCallBack uses mTopicTagAdapter and
    // mSwipeRefreshLayout, so the response has to arrive after initView has run.
    loadTopicList();
    initView();
  }

  /**
   * 初始化 View
   */
  private void initView() {
    // topbar
    topBarCancelIv.setVisibility(View.GONE);
    topBarBackIv.setVisibility(View.VISIBLE);
    topBarTitleTv.setText(getString(R.string.add_topic_tag));
    topBarRightTv.setVisibility(View.GONE);
    // adapter
    mTopicTagAdapter = new TopicTagAdapter();
    mTopicTagAdapter.setNewData(mTopicTagList);
    mTopicTagAdapter.setOnItemChildClickListener(topicTagItemClickListener);
    mTopicTagAdapter.setOnLoadMoreListener(loadMoreTopicTagListener, topicTagListRv);
    // SwipeRefreshLayout
    mSwipeRefreshLayout.setColorSchemeResources(R.color._FA628F);
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Resetting to 0 makes the next loadTopicList ask for page 1. The callback then clears the
        // list before adding that page.
        currentPageIndex = INITIAL_TAG_PAGE_INDEX;
        mTopicTagAdapter.setNewData(mTopicTagList);
        loadTopicList();
      }
    });
    // RecyclerView
    topicTagListRv.setLayoutManager(new LinearLayoutManager(getActivity(),
        LinearLayoutManager.VERTICAL, false));
    topicTagListRv.setAdapter(mTopicTagAdapter);
  }

  /**
   * 加载话题列表
   */
  private void loadTopicList() {
    // The increment happens before the request, so each call asks for the next page, for example
    // 1, then 2, then 3.
    currentPageIndex++;
    mTopicTagPresenter.getTopicTagList(currentPageIndex, MAX_TAG_PAGE_NUMBER);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_add_topic_tag;
  }

  @OnClick({ R.id.top_bar_back_iv, R.id.top_bar_right_tv, R.id.topic_tag_none_rl,
      R.id.search_topic_tag_content_tv })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Going back sends a cancelled result with no data.
      case R.id.top_bar_back_iv: // 退出
        addTagFinish(null);
        pop();
        break;
      // Only the check icon's visibility is toggled here. No selection is recorded and the result
      // does not change.
      case R.id.topic_tag_none_rl: // 点击勾选 展示/隐藏
        if (topicTagNoneIv.getVisibility() == View.VISIBLE) {
          topicTagNoneIv.setVisibility(View.GONE);
        } else {
          topicTagNoneIv.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.search_topic_tag_content_tv: // 搜索
        // The search screen's answer comes back through onFragmentResult with
        // REQUEST_CODE_SEARCH_TOPIC.
        startForResult(SearchTopicTagFragment.newInstance(), REQUEST_CODE_SEARCH_TOPIC);
        break;
      default:
        break;
    }
  }

  /**
   * 完成话题添加
   *
   * @param simpleInfo 被选中的话题
   */
  private void addTagFinish(TopicInfo.SimpleInfo simpleInfo) {
    // A null topic means the user left without choosing, so RESULT_CANCELED is sent with no
    // bundle. Otherwise the topic goes under FLAG_ADD_TOPIC, the key that callers and the search
    // screen read.
    if (simpleInfo == null) {
      setFragmentResult(RESULT_CANCELED, null);
    } else {
      Bundle result = new Bundle();
      result.putParcelable(FLAG_ADD_TOPIC, simpleInfo);
      setFragmentResult(RESULT_OK, result);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Resetting here means that, if the view is created again, the next load starts back at page
    // 1.
    currentPageIndex = INITIAL_TAG_PAGE_INDEX; // 重置
    if (mTopicTagPresenter != null) {
      mTopicTagPresenter.destroy();
    }
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    if (requestCode == REQUEST_CODE_SEARCH_TOPIC) {
      handleSearchTopicTagResult(resultCode, data);
    }
  }

  /**
   * 处理返回的搜索到的话题
   * @param resultCode 返回码
   * @param data 返回的话题
   */
  private void handleSearchTopicTagResult(int resultCode, Bundle data) {
    if (RESULT_OK == resultCode) {
      if (null != data) {
        // The search screen is expected to put its pick under the same FLAG_ADD_TOPIC key. This
        // screen then passes it on and closes. If the search was cancelled or returned no data,
        // this screen stays open.
        addTagFinish((TopicInfo.SimpleInfo) data.getParcelable(FLAG_ADD_TOPIC));
        pop();
      }
    }
  }

  @Override
  public boolean onBackPressedSupport() {
    // Returning true consumes the back press after sending a cancelled result, so the default back
    // handling does not run as well.
    addTagFinish(null);
    pop();
    return true;
  }

  @Override
  public void topicTagListCallBack(List<TopicInfo.SimpleInfo> data, int pageIndex) {

    // Any response, including an empty one, ends the pull-to-refresh spinner.
    if (mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(false);
    }

    if (data != null && data.size() > 0) {

      // Page 1 is a fresh load, from the first request or a refresh, so old items are dropped
      // before it is added.
      if (pageIndex == 1) {
        mTopicTagList.clear();
      }
      // loadMore
      if (data.size() == MAX_TAG_PAGE_NUMBER) {
        mTopicTagAdapter.loadMoreComplete();
      } else {
        mTopicTagAdapter.loadMoreEnd();
      }
      // add new topic tag list to the main list & notifyDataSetChanged
      mTopicTagList.addAll(data);
      mTopicTagAdapter.notifyDataSetChanged();
    } else {
      // A null or empty page also ends load-more, which stops further requests.
      mTopicTagAdapter.loadMoreEnd();
    }
  }
}
