/*
 * Shows the combined search result screen of the discover search: a header with up to two matching
 * users, topics and hobby tags, then a two-column grid of matching videos loaded page by page. A
 * keyword arrives through forceRefreshData. SearchAllTypePresenter fetches a page, and
 * searchAllTypeCallBack appends its videos; for page 1 it also stores the response in
 * lastResponseSearchAllType and fills the header from it. Follow and subscribe taps go to two
 * other presenters, and EventBus events patch lastResponseSearchAllType and redraw the affected
 * header section. An empty keyword shows the search history instead of results.
 */
package com.melvoro.aibanclient.view.fragment.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.RemarkFriendingContract;
import com.melvoro.aibanclient.contract.discover.SearchAllTypeContract;
import com.melvoro.aibanclient.contract.video.SubscribeContract;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchAllType;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchHobbyTag;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchTopic;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchUser;
import com.melvoro.aibanclient.data.model.event.RemarkAsFriendingEvent;
import com.melvoro.aibanclient.data.model.event.RemarkAsSubscribeEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.discover.view.fragment.DiscoverSearchFragment;
import com.melvoro.aibanclient.presenters.RemarkFriendingPresenter;
import com.melvoro.aibanclient.presenters.discover.SearchAllTypePresenter;
import com.melvoro.aibanclient.presenters.video.SubscribePresenter;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.adapter.discover.SearchHistoryTagAdapter;
import com.melvoro.aibanclient.view.adapter.discover.SearchVideoResultAdapter;
import com.melvoro.aibanclient.view.fragment.BaseListFragment;
import com.melvoro.aibanclient.view.fragment.SameVideoTagVideoListFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;
import com.melvoro.aibanclient.view.fragment.topic.SameTopicTagVideoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for three presenters at once: the combined search, follow and unfollow, and
 * subscribe and unsubscribe. The list machinery it drives is not declared here but inherited:
 * rvSimpleList, mBaseQuickAdapter, responseSearchResultList, currentPageNumber and the empty-hint
 * views.
 */
@SuppressWarnings("all")
public class AllTypeSearchFragment extends BaseListFragment<UserVideoBean>
        implements SearchAllTypeContract.View ,
                    RemarkFriendingContract.View, SubscribeContract.View{

    /**
     * Log tag; in this class only handleRemoteList writes with it.
     */
    private static final String TAG = "MelvoRo_" + AllTypeSearchFragment.class.getSimpleName();

    /**
     * Created in initData and destroyed in onDestroyView. They stay null until initEventAndData
     * has run, so every caller here depends on that order.
     */
    private SearchAllTypeContract.Presenter mSearchAllTypePresenter;
    private RemarkFriendingContract.Presenter mRemarkFriendingPresenter;
    private SubscribeContract.Presenter mSubscribePresenter;

    /**
     * Keyword of the current search. While it is null or empty, loadListDataNow sends no request.
     * forceRefreshData replaces it only when the new keyword differs, and that check is what keeps
     * a repeated keyword from reloading.
     */
    private String keyWord;
    //搜索历史
    private View searchHistoryView;
    /**
     * Views of the search history panel built by initSearchHistoryView. The panel sits inside the
     * empty-hint container, not inside the list.
     */
    private RelativeLayout search_history_root_rl;
    private TagFlowLayout search_history_flow_layout;
    private ImageView search_history_clear_iv;

    //综合结果
    private View allTypeResultHeaderView;
    /**
     * First user row and its follow button. The suffix 1 or 2 on each header field matches index 0
     * or 1 of the matching list in lastResponseSearchAllType, and onClick reads that same index.
     */
    private TextView userTitleTv;
    private ImageView userMoreIv;
    private TextView userMoreTv;
    private RoundedImageView ivUserAvatar1;
    private TextView tvUserNickname1;
    private TextView tvUserSignature1;
    private ImageView ivMyConcernFollow1;
    private TextView tvMyConcernFollow1;
    private LinearLayout layoutMyConcernFollow1;
    private RelativeLayout layoutRootUser1;
    private RoundedImageView ivUserAvatar2;
    private TextView tvUserNickname2;
    private TextView tvUserSignature2;
    private ImageView ivMyConcernFollow2;
    private TextView tvMyConcernFollow2;
    private LinearLayout layoutMyConcernFollow2;
    private RelativeLayout layoutRootUser2;
    /**
     * Wraps the whole user section; it is hidden when the response has no users.
     */
    private LinearLayout userRootLl;

    /**
     * Topic section, laid out like the user section but with subscribe buttons whose style follows
     * ResponseSearchTopic.subscribe.
     */
    private TextView topicTitleTv;
    private ImageView topicMoreIv;
    private TextView topicMoreTv;
    private RoundedImageView ivTopicAvatar1;
    private TextView tvTopicNickname1;
    private TextView tvTopicSignature1;
    private ImageView ivSubscribeTopic1;
    private TextView tvSubscribeTopic1;
    private LinearLayout layoutSubscribeTopic1;
    private RelativeLayout layoutRootTopic1;
    private RoundedImageView ivTopicAvatar2;
    private TextView tvTopicNickname2;
    private TextView tvTopicSignature2;
    private ImageView ivSubscribeTopic2;
    private TextView tvSubscribeTopic2;
    private LinearLayout layoutSubscribeTopic2;
    private RelativeLayout layoutRootTopic2;
    private LinearLayout topicRootLl;

    /**
     * Hobby tag section. Its second line shows the tag creator's nickname, and its subscribe
     * buttons use the same two styles as the topics.
     */
    private TextView hobbyTagTitleTv;
    private ImageView hobbyTagMoreIv;
    private TextView hobbyTagMoreTv;
    private RoundedImageView ivHobbyTagAvatar1;
    private TextView tvHobbyTagNickname1;
    private TextView tvHobbyTagSignature1;
    private ImageView ivSubscribeHobbyTag1;
    private TextView tvSubscribeHobbyTag1;
    private LinearLayout layoutSubscribeHobbyTag1;
    private RelativeLayout layoutRootHobbyTag1;
    private RoundedImageView ivHobbyTagAvatar2;
    private TextView tvHobbyTagNickname2;
    private TextView tvHobbyTagSignature2;
    private ImageView ivSubscribeHobbyTag2;
    private TextView tvSubscribeHobbyTag2;
    private LinearLayout layoutSubscribeHobbyTag2;
    private RelativeLayout layoutRootHobbyTag2;
    private LinearLayout hobbyTagRootLl;

    /**
     * Only the video title block lives in the header; the videos themselves are adapter rows.
     */
    private TextView videoTitleTv;
    private RelativeLayout videoRootRl;

    /**
     * Both listeners come from the enclosing search screen through the setters in this class. The
     * history listener is called without a null check, so it must be set before the history panel
     * is refreshed or tapped. The tab listener is checked before each use.
     */
    private DiscoverSearchFragment.SearchHistoryDataListener searchHistoryDataListener;
    private DiscoverSearchFragment.DiscoverTabChangeListener discoverTabChangeListener;
    /**
     * Spacer views, toggled together with their sections so that a hidden section leaves no gap.
     */
    private View vTopicMargin;
    private View vTagMargin;
    private View vVideoMargin;
    /**
     * Response of the latest page-1 search. The header click handlers and both event handlers read
     * only this object, and the event handlers change its items in place before they redraw. Later
     * pages never replace it.
     */
    private ResponseSearchAllType lastResponseSearchAllType;

    /**
     * Plain constructor call. The keyword and both listeners are supplied after creation, not
     * through arguments.
     */
    public static AllTypeSearchFragment newInstance() {
        return new AllTypeSearchFragment();
    }

    /**
     * Registers for the follow and subscribe events handled by the two onMessageEvent methods.
     * Registration lasts from onCreate to onDestroy, longer than the view, so the handlers first
     * check lastResponseSearchAllType before they touch anything.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters before the base teardown so that no event is delivered to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Both extra views are built after the base layout exists but are attached later: the header
     * to the adapter in initListView, and the history panel to the empty-hint container in
     * onViewCreated. They are inflated with a null parent, so their root layout parameters are not
     * resolved against any container.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initHeadView(inflater);
        initSearchHistoryView(inflater);
        return rootView;
    }

    /**
     * Placing the history panel inside the empty-hint container lets forceRefreshData show it by
     * reusing the container that otherwise holds the no-results hint.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        simpleVideoListEmptyHintRl.addView(searchHistoryView);
    }

    /**
     * Tag taps and the clear button both call back to the history listener with type 0, so this
     * fragment never edits the history itself.
     */
    private void initSearchHistoryView(LayoutInflater inflater) {
        searchHistoryView = inflater.inflate(R.layout.merge_search_history, null);
        search_history_root_rl =(RelativeLayout) searchHistoryView.findViewById(R.id.search_history_root_rl);
        search_history_clear_iv = (ImageView) searchHistoryView.findViewById(R.id.search_history_clear_iv);
        search_history_flow_layout = (TagFlowLayout) searchHistoryView.findViewById(R.id.search_history_flow_layout);

        search_history_flow_layout.setOnTagClickListener(onTagClickListener);
        search_history_clear_iv.setOnClickListener(onClickListener);
    }

    /**
     * Looks up every header view by id once. All header taps share the single onClickListener,
     * which dispatches on the view id, so a new clickable view needs both a registration here and
     * a case in that switch.
     */
    private void initHeadView(LayoutInflater inflater) {
        allTypeResultHeaderView = inflater.inflate(R.layout.header_discover_search_all, null);
        userTitleTv = (TextView) allTypeResultHeaderView.findViewById(R.id.user_title_tv);
        userMoreIv = (ImageView) allTypeResultHeaderView.findViewById(R.id.user_more_iv);
        userMoreTv = (TextView) allTypeResultHeaderView.findViewById(R.id.user_more_tv);
        ivUserAvatar1 = (RoundedImageView) allTypeResultHeaderView.findViewById(R.id.iv_user_avatar_1);
        tvUserNickname1 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_user_nickname_1);
        tvUserSignature1 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_user_signature_1);
        ivMyConcernFollow1 = (ImageView) allTypeResultHeaderView.findViewById(R.id.iv_my_concern_follow_1);
        tvMyConcernFollow1 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_my_concern_follow_1);
        layoutMyConcernFollow1 = (LinearLayout) allTypeResultHeaderView.findViewById(R.id.layout_my_concern_follow_1);
        layoutRootUser1 = (RelativeLayout) allTypeResultHeaderView.findViewById(R.id.layout_root_user_1);
        ivUserAvatar2 = (RoundedImageView) allTypeResultHeaderView.findViewById(R.id.iv_user_avatar_2);
        tvUserNickname2 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_user_nickname_2);
        tvUserSignature2 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_user_signature_2);
        ivMyConcernFollow2 = (ImageView) allTypeResultHeaderView.findViewById(R.id.iv_my_concern_follow_2);
        tvMyConcernFollow2 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_my_concern_follow_2);
        layoutMyConcernFollow2 = (LinearLayout) allTypeResultHeaderView.findViewById(R.id.layout_my_concern_follow_2);
        layoutRootUser2 = (RelativeLayout) allTypeResultHeaderView.findViewById(R.id.layout_root_user_2);
        userRootLl = (LinearLayout) allTypeResultHeaderView.findViewById(R.id.user_root_ll);

        topicTitleTv = (TextView) allTypeResultHeaderView.findViewById(R.id.topic_title_tv);
        topicMoreIv = (ImageView) allTypeResultHeaderView.findViewById(R.id.topic_more_iv);
        topicMoreTv = (TextView) allTypeResultHeaderView.findViewById(R.id.topic_more_tv);
        ivTopicAvatar1 = (RoundedImageView) allTypeResultHeaderView.findViewById(R.id.iv_topic_avatar_1);
        tvTopicNickname1 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_topic_nickname_1);
        tvTopicSignature1 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_topic_signature_1);
        ivSubscribeTopic1 = (ImageView) allTypeResultHeaderView.findViewById(R.id.iv_subscribe_topic_1);
        tvSubscribeTopic1 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_subscribe_topic_1);
        layoutSubscribeTopic1 = (LinearLayout) allTypeResultHeaderView.findViewById(R.id.layout_subscribe_topic_1);
        layoutRootTopic1 = (RelativeLayout) allTypeResultHeaderView.findViewById(R.id.layout_root_topic_1);
        ivTopicAvatar2 = (RoundedImageView) allTypeResultHeaderView.findViewById(R.id.iv_topic_avatar_2);
        tvTopicNickname2 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_topic_nickname_2);
        tvTopicSignature2 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_topic_signature_2);
        ivSubscribeTopic2 = (ImageView) allTypeResultHeaderView.findViewById(R.id.iv_subscribe_topic_2);
        tvSubscribeTopic2 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_subscribe_topic_2);
        layoutSubscribeTopic2 = (LinearLayout) allTypeResultHeaderView.findViewById(R.id.layout_subscribe_topic_2);
        layoutRootTopic2 = (RelativeLayout) allTypeResultHeaderView.findViewById(R.id.layout_root_topic_2);
        topicRootLl = (LinearLayout) allTypeResultHeaderView.findViewById(R.id.topic_root_ll);

        hobbyTagTitleTv = (TextView) allTypeResultHeaderView.findViewById(R.id.hobby_tag_title_tv);
        hobbyTagMoreIv = (ImageView) allTypeResultHeaderView.findViewById(R.id.hobby_tag_more_iv);
        hobbyTagMoreTv = (TextView) allTypeResultHeaderView.findViewById(R.id.hobby_tag_more_tv);
        ivHobbyTagAvatar1 = (RoundedImageView) allTypeResultHeaderView.findViewById(R.id.iv_hobby_tag_avatar_1);
        tvHobbyTagNickname1 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_hobby_tag_nickname_1);
        tvHobbyTagSignature1 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_hobby_tag_signature_1);
        ivSubscribeHobbyTag1 = (ImageView) allTypeResultHeaderView.findViewById(R.id.iv_subscribe_hobby_tag_1);
        tvSubscribeHobbyTag1 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_subscribe_hobby_tag_1);
        layoutSubscribeHobbyTag1 = (LinearLayout) allTypeResultHeaderView.findViewById(R.id.layout_subscribe_hobby_tag_1);
        layoutRootHobbyTag1 = (RelativeLayout) allTypeResultHeaderView.findViewById(R.id.layout_root_hobby_tag_1);
        ivHobbyTagAvatar2 = (RoundedImageView) allTypeResultHeaderView.findViewById(R.id.iv_hobby_tag_avatar_2);
        tvHobbyTagNickname2 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_hobby_tag_nickname_2);
        tvHobbyTagSignature2 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_hobby_tag_signature_2);
        ivSubscribeHobbyTag2 = (ImageView) allTypeResultHeaderView.findViewById(R.id.iv_subscribe_hobby_tag_2);
        tvSubscribeHobbyTag2 = (TextView) allTypeResultHeaderView.findViewById(R.id.tv_subscribe_hobby_tag_2);
        layoutSubscribeHobbyTag2 = (LinearLayout) allTypeResultHeaderView.findViewById(R.id.layout_subscribe_hobby_tag_2);
        layoutRootHobbyTag2 = (RelativeLayout) allTypeResultHeaderView.findViewById(R.id.layout_root_hobby_tag_2);
        hobbyTagRootLl = (LinearLayout) allTypeResultHeaderView.findViewById(R.id.hobby_tag_root_ll);

        videoTitleTv = (TextView) allTypeResultHeaderView.findViewById(R.id.video_title_tv);
        videoRootRl = (RelativeLayout) allTypeResultHeaderView.findViewById(R.id.video_root_rl);

        vTopicMargin = allTypeResultHeaderView.findViewById(R.id.v_topic_margin);
        vTagMargin = allTypeResultHeaderView.findViewById(R.id.v_tag_margin);
        vVideoMargin = allTypeResultHeaderView.findViewById(R.id.v_video_margin);

        // A tap on a whole row opens the matching user, topic or tag screen. The button taps
        // registered below follow or subscribe, and the more buttons switch tabs.
        layoutRootUser1.setOnClickListener(onClickListener);
        layoutRootUser2.setOnClickListener(onClickListener);
        layoutRootTopic1.setOnClickListener(onClickListener);
        layoutRootTopic2.setOnClickListener(onClickListener);
        layoutRootHobbyTag1.setOnClickListener(onClickListener);
        layoutRootHobbyTag2.setOnClickListener(onClickListener);

        layoutMyConcernFollow1.setOnClickListener(onClickListener);
        layoutMyConcernFollow2.setOnClickListener(onClickListener);
        layoutSubscribeTopic1.setOnClickListener(onClickListener);
        layoutSubscribeTopic2.setOnClickListener(onClickListener);
        layoutSubscribeHobbyTag1.setOnClickListener(onClickListener);
        layoutSubscribeHobbyTag2.setOnClickListener(onClickListener);
        hobbyTagMoreIv.setOnClickListener(onClickListener);
        hobbyTagMoreTv.setOnClickListener(onClickListener);
        userMoreIv.setOnClickListener(onClickListener);
        userMoreTv.setOnClickListener(onClickListener);
        topicMoreIv.setOnClickListener(onClickListener);
        topicMoreTv.setOnClickListener(onClickListener);
    }

    /**
     * initData runs first so that the presenters exist and the stored keyword is applied before
     * initListView builds the adapter. If mBaseQuickAdapter is still null when forceRefreshData
     * runs from there, only the keyword is stored and no load starts.
     */
    @Override
    protected void initEventAndData() {
        initData();
        initListView();
    }

    /**
     * If a page-1 response is already held when the lazy init fires, the header views are filled
     * again from it. The header then matches lastResponseSearchAllType without a new request.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        if (null != mBaseQuickAdapter &&
                null != lastResponseSearchAllType) {
            addHeadView(lastResponseSearchAllType);
        }
    }

    /**
     * Handles taps on child views inside a video row. The avatar case has no body and falls
     * through, so avatar taps and signature taps both open the author's home screen.
     */
    @Override
    protected void handleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<UserVideoBean> mAllChannelList;
        UserVideoBean clickVideoInfoBean;
        switch (view.getId()) {
            case R.id.search_video_avatar_riv:

            case R.id.search_video_user_signature_tv:
                // Copies the adapter data into a new list and picks the tapped row by position.
                mAllChannelList = new ArrayList<>(adapter.getData());
                clickVideoInfoBean = mAllChannelList.get(position);

                startInNewActivity(VideoAuthorHomeFragment.newInstance(clickVideoInfoBean.promulgatorUuid, "translucent_activity"), 1);
                break;
            // Opens the video screen with a copy of every loaded video, currentPageNumber, the
            // tapped position and the search presenter. The constant 4 is passed both as an
            // argument and as the request code.
            case R.id.search_video_mask_iv:
                startInNewActivity(VideoRecyclerViewFragment.newInstance(new
                                ArrayList<UserVideoBean>(adapter.getData()),
                        currentPageNumber, position, 4,
                        null, mSearchAllTypePresenter),
                        4);
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for a new keyword. An empty keyword reloads the history, shows the history panel
     * and hides the hint text, hint image and result list. Otherwise the history panel is hidden,
     * the previous result state is restored, and a load starts only if the keyword changed and the
     * adapter exists. Example: with "cat" stored, passing "cat" again only reapplies the hint for
     * the stored response, while passing "dog" stores "dog" and calls loadList(true).
     */
    @Override
    public void forceRefreshData(String keyWord) {
        if (TextUtils.isEmpty(keyWord)){
            refreshSearchHistoryData();
            simpleVideoListEmptyHintRl.setVisibility(View.VISIBLE);
            searchHistoryView.setVisibility(View.VISIBLE);
            simpleListEmptyHintTv.setVisibility(View.GONE);
            simpleListEmptyHintIv.setVisibility(View.GONE);
            rvSimpleList.setVisibility(View.GONE);
            return;
        }
        // searchHistoryView is set only by onCreateView, so this method expects the view to have
        // been created already.
        searchHistoryView.setVisibility(View.GONE);

        // If an earlier search is on record, the grid or the empty hint is shown again for the
        // stored response, which undoes the history state that an earlier empty keyword may have
        // left. A first search has nothing to restore.
        if (!TextUtils.isEmpty(this.keyWord)) {
            refreshAllTypeEmptyHint(lastResponseSearchAllType);
        }

        // Same keyword: return here so the loaded pages are kept.
        if (keyWord.equals(this.keyWord)){
            return;
        }
        this.keyWord = keyWord;
        // Without an adapter the keyword is only stored, and no load is started.
        if (null != mBaseQuickAdapter){
            loadList(true);
        }
    }

    /**
     * Builds a new flow layout adapter from the listener's type-0 history on every call, so the
     * tags shown are whatever the listener returns at that moment.
     */
    private void refreshSearchHistoryData(){
        SearchHistoryTagAdapter securityTagAdapter = new SearchHistoryTagAdapter(searchHistoryDataListener.getSearchHistoryDataByType(0));
        search_history_flow_layout.setAdapter(securityTagAdapter);
    }

    /**
     * Called by the inherited paging code with the page to load. The literal 9 matches pageSize,
     * which handleRemoteList compares against to decide whether more pages exist, so change the
     * two together.
     */
    @Override
    protected void loadListDataNow(int pageNumber) {
        if (!TextUtils.isEmpty(keyWord)) {
            mSearchAllTypePresenter.searchAllType(keyWord, pageNumber, 9);
        }
    }

    /**
     * Destroys all three presenters before the base view teardown. The header is removed from the
     * adapter only while a page-1 response is held.
     */
    @Override
    public void onDestroyView() {
        if (null != mSearchAllTypePresenter) mSearchAllTypePresenter.destroy();
        if (null != mRemarkFriendingPresenter) mRemarkFriendingPresenter.destroy();
        if (null != mSubscribePresenter) mSubscribePresenter.destroy();
        if (null != mBaseQuickAdapter && null != lastResponseSearchAllType && null != allTypeResultHeaderView) {
            mBaseQuickAdapter.removeHeaderView(allTypeResultHeaderView);
        }

        super.onDestroyView();
    }

    /**
     * Forwards the tapped history position with type 0 and returns true to mark the tap as
     * handled.
     */
    private TagFlowLayout.OnTagClickListener onTagClickListener = new TagFlowLayout.OnTagClickListener() {

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            searchHistoryDataListener.onTagClickListener(0, position);
            return true;
        }
    };

    /**
     * Shared click handler for the history clear button and every clickable header view. Row and
     * button taps read lastResponseSearchAllType by index. This depends on the section setters
     * hiding any row, or the whole section, that has no matching list entry.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.search_history_clear_iv:
                    searchHistoryDataListener.clearSearchHistoryData(0);
                    break;
                case R.id.layout_root_user_1:
                    // Row 1 uses index 0 and row 2 uses index 1, the same order in which
                    // setUserData fills them.
                    ResponseSearchUser user1 = lastResponseSearchAllType.user.get(0);
                    startInNewActivity(VideoAuthorHomeFragment.newInstance(user1.uuid, "translucent_activity"), 1);
                    break;
                case R.id.layout_root_user_2:
                    ResponseSearchUser user2 = lastResponseSearchAllType.user.get(1);
                    startInNewActivity(VideoAuthorHomeFragment.newInstance(user2.uuid, "translucent_activity"), 1);
                    break;
                case R.id.layout_root_topic_1:
                    ResponseSearchTopic topic1 = lastResponseSearchAllType.topic.get(0);
                    startInNewActivity(SameTopicTagVideoListFragment.newInstance(topic1.name), 1);
                    break;
                case R.id.layout_root_topic_2:
                    ResponseSearchTopic topic2 = lastResponseSearchAllType.topic.get(1);
                    startInNewActivity(SameTopicTagVideoListFragment.newInstance(topic2.name), 1);
                    break;
                case R.id.layout_root_hobby_tag_1:
                    ResponseSearchHobbyTag tag1 = lastResponseSearchAllType.tag.get(0);
                    startInNewActivity(SameVideoTagVideoListFragment.newInstance(tag1.name), 1);
                    break;
                case R.id.layout_root_hobby_tag_2:
                    ResponseSearchHobbyTag tag2 = lastResponseSearchAllType.tag.get(1);
                    startInNewActivity(SameVideoTagVideoListFragment.newInstance(tag2.name), 1);
                    break;
                case R.id.layout_my_concern_follow_1:
                    // A logged-out user is sent to login instead and no request is made. This
                    // break leaves the whole switch.
                    if (null == SPHelper.getInstance().getUserInfo()) {
                        LoginActivity.startReLogin(getActivity(), 1, true);
                        break;
                    }

                    ResponseSearchUser user = lastResponseSearchAllType.user.get(0);
                    // isAttention is read as a flag. Any nonzero value means already followed, so
                    // the tap unfollows; zero means follow. The header is not changed here: in
                    // this class it is redrawn by the RemarkAsFriendingEvent handler.
                    if (0 != user.isAttention) {
                        mRemarkFriendingPresenter.cancelRemarkAsFriending(user.uuid, SPHelper.getInstance().getUserInfo().getUuid());
                    } else {
                        mRemarkFriendingPresenter.remarkAsFriending(user.uuid, SPHelper.getInstance().getUserInfo().getUuid());
                    }
                    break;
                case R.id.layout_my_concern_follow_2:
                    if (null == SPHelper.getInstance().getUserInfo()) {
                        LoginActivity.startReLogin(getActivity(), 1, true);
                        break;
                    }

                    ResponseSearchUser concernUser2 = lastResponseSearchAllType.user.get(1);
                    if (0 != concernUser2.isAttention) {
                        mRemarkFriendingPresenter.cancelRemarkAsFriending(concernUser2.uuid, SPHelper.getInstance().getUserInfo().getUuid());
                    } else {
                        mRemarkFriendingPresenter.remarkAsFriending(concernUser2.uuid, SPHelper.getInstance().getUserInfo().getUuid());
                    }
                    break;

                case R.id.layout_subscribe_hobby_tag_1:
                    if (null == SPHelper.getInstance().getUserInfo()) {
                        LoginActivity.startReLogin(getActivity(), 1, true);
                        break;
                    }

                    ResponseSearchHobbyTag hobbyTag = lastResponseSearchAllType.tag.get(0);
                    // Subscribe type 2 is sent for hobby tags and 1 for topics, the same values
                    // the RemarkAsSubscribeEvent handler checks to choose which list to patch. The
                    // tap only sends the request; the button style changes when that handler
                    // updates the item.
                    if (hobbyTag.subscribe) {
                        mSubscribePresenter.cancelSubscribeObject(hobbyTag.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 2);
                    } else {
                        mSubscribePresenter.subscribeObject(hobbyTag.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 2);
                    }
                    break;
                case R.id.layout_subscribe_hobby_tag_2:
                    if (null == SPHelper.getInstance().getUserInfo()) {
                        LoginActivity.startReLogin(getActivity(), 1, true);
                        break;
                    }

                    ResponseSearchHobbyTag hobbyTag2 = lastResponseSearchAllType.tag.get(1);
                    if (hobbyTag2.subscribe) {
                        mSubscribePresenter.cancelSubscribeObject(hobbyTag2.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 2);
                    } else {
                        mSubscribePresenter.subscribeObject(hobbyTag2.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 2);
                    }
                    break;
                case R.id.layout_subscribe_topic_1:
                    if (null == SPHelper.getInstance().getUserInfo()) {
                        LoginActivity.startReLogin(getActivity(), 1, true);
                        break;
                    }

                    ResponseSearchTopic topic = lastResponseSearchAllType.topic.get(0);
                    if (topic.subscribe) {
                        mSubscribePresenter.cancelSubscribeObject(topic.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 1);
                    } else {
                        mSubscribePresenter.subscribeObject(topic.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 1);
                    }
                    break;
                case R.id.layout_subscribe_topic_2:
                    if (null == SPHelper.getInstance().getUserInfo()) {
                        LoginActivity.startReLogin(getActivity(), 1, true);
                        break;
                    }

                    ResponseSearchTopic subscribeTopic2 = lastResponseSearchAllType.topic.get(1);
                    if (subscribeTopic2.subscribe) {
                        mSubscribePresenter.cancelSubscribeObject(subscribeTopic2.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 1);
                    } else {
                        mSubscribePresenter.subscribeObject(subscribeTopic2.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 1);
                    }
                    break;

                // The more buttons ask the parent to switch tabs, passing 3 from the hobby tag
                // section, 2 from the topic section and 1 from the user section. Nothing happens
                // if no tab listener is set.
                case R.id.hobby_tag_more_iv:
                case R.id.hobby_tag_more_tv:
                    if (null != discoverTabChangeListener) {
                        discoverTabChangeListener.discoverTabChange(3);
                    }
                    break;
                case R.id.topic_more_iv:
                case R.id.topic_more_tv:
                    if (null != discoverTabChangeListener) {
                        discoverTabChangeListener.discoverTabChange(2);
                    }
                    break;
                case R.id.user_more_iv:
                case R.id.user_more_tv:
                    if (null != discoverTabChangeListener) {
                        discoverTabChangeListener.discoverTabChange(1);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds the video adapter over the inherited responseSearchResultList, so the grid changes
     * when handleRemoteList edits that list and notifies. Videos show in a two-column vertical
     * staggered grid.
     */
    private void initListView(){
        //绑定数据
        mBaseQuickAdapter = new SearchVideoResultAdapter();
        mBaseQuickAdapter.setNewData(responseSearchResultList);
        mBaseQuickAdapter.setOnItemChildClickListener(itemChildClickListener);
        mBaseQuickAdapter.setOnLoadMoreListener(requestLoadMoreListener, rvSimpleList);
        // Keeps the load-more listener from firing while the first page does not fill the list.
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage();

        rvSimpleList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvSimpleList.setAdapter(mBaseQuickAdapter);
        // The header is attached here before any data exists. addHeadView fills it later, and
        // until then its sections keep the visibility the layout declares.
        mBaseQuickAdapter.addHeaderView(allTypeResultHeaderView, -1);
    }

    /**
     * The presenters are created before forceRefreshData so that any load it starts has a
     * presenter to call. The keyword passed is the one stored earlier, which may still be null.
     */
    private void initData(){
        mSearchAllTypePresenter = new SearchAllTypePresenter(this);
        mRemarkFriendingPresenter = new RemarkFriendingPresenter(this);
        mSubscribePresenter = new SubscribePresenter(this);

        forceRefreshData(keyWord);
    }

    /**
     * Full page size for the video list; a page with fewer videos ends paging.
     */
    private static final int pageSize = 9;

    /**
     * Presenter callback for every page. Page 1 replaces the stored response before the list
     * update, even when that response is null, and fills the header only when it is non-null.
     * Later pages only append videos.
     */
    @Override
    public void searchAllTypeCallBack(ResponseSearchAllType result, int pageNumber) {
        if (1 == pageNumber) this.lastResponseSearchAllType = result;
        handleRemoteList(result, pageNumber);
        if (null != result && 1 == pageNumber) addHeadView(result);
    }

    /**
     * Each section setter touches only its own views, so the four calls are independent of one
     * another. All four read the same response.
     */
    private void addHeadView(ResponseSearchAllType result){
        setUserData(result);
        setTopicData(result);
        setHobbyTagData(result);
        setVideoData(result);
    }

    /**
     * Shows up to two topic rows. A non-empty list first makes the section, its spacer and both
     * rows visible, then fills or hides each row by the list size. Example: a list of one topic
     * fills row 1 and hides row 2. A null or empty list hides the section and its spacer and
     * leaves the rows as they were.
     */
    private void setTopicData(ResponseSearchAllType result) {
        if (null != result.topic && result.topic.size()>0){
            topicRootLl.setVisibility(View.VISIBLE);
            vTopicMargin.setVisibility(View.VISIBLE);
            layoutRootTopic1.setVisibility(View.VISIBLE);
            layoutRootTopic2.setVisibility(View.VISIBLE);
            if (result.topic.size()>=1){
                ResponseSearchTopic topic = result.topic.get(0);
                tvTopicNickname1.setText(topic.name);
                String topicSignStr = topic.realRemark;
                tvTopicSignature1.setText(topicSignStr);

                // A subscribed topic gets the grey background, the cancel text in grey and no
                // icon. An unsubscribed one gets the pink background, the subscribe text in white
                // and the icon.
                if (topic.subscribe){
                    layoutSubscribeTopic1.setBackground(getResources().getDrawable(R.drawable.bg_d8d8d8_56dp));
                    tvSubscribeTopic1.setText(getString(R.string.cancel_subscribe_hint));
                    tvSubscribeTopic1.setTextColor(Color.parseColor("#999999"));
                    ivSubscribeTopic1.setVisibility(View.GONE);
                }else {
                    layoutSubscribeTopic1.setBackground(getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
                    tvSubscribeTopic1.setText(getString(R.string.subscribe_hint));
                    tvSubscribeTopic1.setTextColor(Color.parseColor("#FFFFFF"));
                    ivSubscribeTopic1.setVisibility(View.VISIBLE);
                }
            }else {
                topicRootLl.setVisibility(View.GONE);
                layoutRootTopic1.setVisibility(View.GONE);
            }
            if (result.topic.size()>=2){
                ResponseSearchTopic topic = result.topic.get(1);
                tvTopicNickname2.setText(topic.name);
                String topicSignStr = topic.realRemark;
                tvTopicSignature2.setText(topicSignStr);

                if (topic.subscribe){
                    layoutSubscribeTopic2.setBackground(getResources().getDrawable(R.drawable.bg_d8d8d8_56dp));
                    tvSubscribeTopic2.setText(getString(R.string.cancel_subscribe_hint));
                    tvSubscribeTopic2.setTextColor(Color.parseColor("#999999"));
                    ivSubscribeTopic2.setVisibility(View.GONE);
                }else {
                    layoutSubscribeTopic2.setBackground(getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
                    tvSubscribeTopic2.setText(getString(R.string.subscribe_hint));
                    tvSubscribeTopic2.setTextColor(Color.parseColor("#FFFFFF"));
                    ivSubscribeTopic2.setVisibility(View.VISIBLE);
                }
            }else {
                layoutRootTopic2.setVisibility(View.GONE);
            }
        }else {
            topicRootLl.setVisibility(View.GONE);
            vTopicMargin.setVisibility(View.GONE);
        }
    }

    /**
     * Set by the parent and allowed to stay null; in that case the more buttons do nothing.
     */
    public void setDiscoverTabChangeListener(DiscoverSearchFragment.DiscoverTabChangeListener discoverTabChangeListener) {
        this.discoverTabChangeListener = discoverTabChangeListener;
    }

    /**
     * Same structure as setTopicData. The difference is the second line, which is the
     * creator_info_hint format string filled with the tag creator's nickname.
     */
    private void setHobbyTagData(ResponseSearchAllType result) {
        if (null != result.tag && result.tag.size()>0){
            hobbyTagRootLl.setVisibility(View.VISIBLE);
            vTagMargin.setVisibility(View.VISIBLE);
            layoutRootHobbyTag1.setVisibility(View.VISIBLE);
            layoutRootHobbyTag2.setVisibility(View.VISIBLE);
            if (result.tag.size()>=1){
                ResponseSearchHobbyTag hobbyTag = result.tag.get(0);
                tvHobbyTagNickname1.setText(hobbyTag.name);
                String topicSignStr = String.format(getString(R.string.creator_info_hint), hobbyTag.getCreateNickName());
                tvHobbyTagSignature1.setText(topicSignStr);

                if (hobbyTag.subscribe){
                    layoutSubscribeHobbyTag1.setBackground(getResources().getDrawable(R.drawable.bg_d8d8d8_56dp));
                    tvSubscribeHobbyTag1.setText(getString(R.string.cancel_subscribe_hint));
                    tvSubscribeHobbyTag1.setTextColor(Color.parseColor("#999999"));
                    ivSubscribeHobbyTag1.setVisibility(View.GONE);
                }else {
                    layoutSubscribeHobbyTag1.setBackground(getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
                    tvSubscribeHobbyTag1.setText(getString(R.string.subscribe_hint));
                    tvSubscribeHobbyTag1.setTextColor(Color.parseColor("#FFFFFF"));
                    ivSubscribeHobbyTag1.setVisibility(View.VISIBLE);
                }
            }else {
                hobbyTagRootLl.setVisibility(View.GONE);
                layoutRootHobbyTag1.setVisibility(View.GONE);
            }
            if (result.tag.size()>=2){
                ResponseSearchHobbyTag hobbyTag = result.tag.get(1);
                tvHobbyTagNickname2.setText(hobbyTag.name);
                String topicSignStr = String.format(getString(R.string.creator_info_hint), hobbyTag.getCreateNickName());
                tvHobbyTagSignature2.setText(topicSignStr);

                if (hobbyTag.subscribe){
                    layoutSubscribeHobbyTag2.setBackground(getResources().getDrawable(R.drawable.bg_d8d8d8_56dp));
                    tvSubscribeHobbyTag2.setText(getString(R.string.cancel_subscribe_hint));
                    tvSubscribeHobbyTag2.setTextColor(Color.parseColor("#999999"));
                    ivSubscribeHobbyTag2.setVisibility(View.GONE);
                }else {
                    layoutSubscribeHobbyTag2.setBackground(getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
                    tvSubscribeHobbyTag2.setText(getString(R.string.subscribe_hint));
                    tvSubscribeHobbyTag2.setTextColor(Color.parseColor("#FFFFFF"));
                    ivSubscribeHobbyTag2.setVisibility(View.VISIBLE);
                }
            }else {
                layoutRootHobbyTag2.setVisibility(View.GONE);
            }
        }else {
            hobbyTagRootLl.setVisibility(View.GONE);
            vTagMargin.setVisibility(View.GONE);
        }
    }

    /**
     * Same structure as the topic section, with these differences: avatars load through
     * ImageLoaderUtils with a default image, the follow state comes from the int isAttention
     * instead of a boolean, and the section has no spacer view. Each row is made visible only
     * inside its own branch.
     */
    private void setUserData(ResponseSearchAllType result) {
        if (null != result.user && result.user.size()>0){
            userRootLl.setVisibility(View.VISIBLE);
            if (result.user.size()>=1){
                layoutRootUser1.setVisibility(View.VISIBLE);
                ResponseSearchUser user = result.user.get(0);
                ImageLoaderUtils.displayImage(ivUserAvatar1, user.headPortrait, R.mipmap.ic_my_concern_avatar_default);
                tvUserNickname1.setText(user.nickname);
                // The second line shows the user's systemId through the melvoro_system_id_hint
                // format string.
                String topicSignStr = String.format(getString(R.string.melvoro_system_id_hint), user.systemId);
                tvUserSignature1.setText(topicSignStr);

                // As in onClick, a nonzero isAttention selects the followed style with the
                // has_been_follow text.
                if (0 != user.isAttention){
                    layoutMyConcernFollow1.setBackground(getResources().getDrawable(R.drawable.bg_d8d8d8_56dp));
                    tvMyConcernFollow1.setText(getString(R.string.has_been_follow));
                    tvMyConcernFollow1.setTextColor(Color.parseColor("#999999"));
                    ivMyConcernFollow1.setVisibility(View.GONE);
                }else {
                    layoutMyConcernFollow1.setBackground(getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
                    tvMyConcernFollow1.setText(getString(R.string.follow));
                    tvMyConcernFollow1.setTextColor(Color.parseColor("#FFFFFF"));
                    ivMyConcernFollow1.setVisibility(View.VISIBLE);
                }
            }else {
                userRootLl.setVisibility(View.GONE);
                layoutRootUser1.setVisibility(View.GONE);
            }
            if (result.user.size()>=2){
                layoutRootUser2.setVisibility(View.VISIBLE);
                ResponseSearchUser user = result.user.get(1);
                ImageLoaderUtils.displayImage(ivUserAvatar2, user.headPortrait, R.mipmap.ic_my_concern_avatar_default);
                tvUserNickname2.setText(user.nickname);
                String topicSignStr = String.format(getString(R.string.melvoro_system_id_hint), user.systemId);
                tvUserSignature2.setText(topicSignStr);

                if (0 != user.isAttention){
                    layoutMyConcernFollow2.setBackground(getResources().getDrawable(R.drawable.bg_d8d8d8_56dp));
                    tvMyConcernFollow2.setText(getString(R.string.has_been_follow));
                    tvMyConcernFollow2.setTextColor(Color.parseColor("#999999"));
                    ivMyConcernFollow2.setVisibility(View.GONE);
                }else {
                    layoutMyConcernFollow2.setBackground(getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
                    tvMyConcernFollow2.setTextColor(Color.parseColor("#FFFFFF"));
                    tvMyConcernFollow2.setText(getString(R.string.follow));
                    ivMyConcernFollow2.setVisibility(View.VISIBLE);
                }
            }else {
                layoutRootUser2.setVisibility(View.GONE);
            }
        }else {
            userRootLl.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other section setters, this one is public and returns early on null. It shows the
     * video title block and its spacer only when the response carries at least one video;
     * handleRemoteList puts the videos themselves into the grid.
     */
    public void setVideoData(ResponseSearchAllType result) {
        if (null == result){
            return;
        }
        if (null != result.video && result.video.size()>0){
            vVideoMargin.setVisibility(View.VISIBLE);
            videoRootRl.setVisibility(View.VISIBLE);
        }else {
            vVideoMargin.setVisibility(View.GONE);
            videoRootRl.setVisibility(View.GONE);
        }
    }

    /**
     * Merges one page of videos into the list. Page 1 resets currentPageNumber to 0, clears the
     * list and refreshes the grid or empty hint. A non-empty page is appended and raises
     * currentPageNumber by one. A page of exactly pageSize leaves load-more open, and a shorter or
     * empty page ends it. Example: page 1 with 9 videos gives currentPageNumber 1 and more
     * loading; page 2 with 4 videos gives 2 and ends paging.
     */
    @SuppressWarnings("all")
    public void handleRemoteList(ResponseSearchAllType result, int pageNumber) {
        // Logs the video count, or null when the result or its video list is missing.
        LogUtil.d(TAG, "Enter videoListCallback size : " + (null == result || null == result.video ? null : result.video.size()) + " ; pageNum : " + pageNumber);

        if (1 == pageNumber) {
            currentPageNumber = 0;
            responseSearchResultList.clear();
            // The adapter is notified right after the clear, so it drops the old rows before new
            // ones are added.
            mBaseQuickAdapter.notifyDataSetChanged();
            refreshAllTypeEmptyHint(result);
        }

        if (null != result && null != result.video && result.video.size() > 0) {
            responseSearchResultList.addAll(result.video);
            mBaseQuickAdapter.notifyDataSetChanged();
            currentPageNumber++;

            if (pageSize == result.video.size()) {
                mBaseQuickAdapter.loadMoreComplete();
            } else {
                mBaseQuickAdapter.loadMoreEnd(true);
            }
        } else {
            mBaseQuickAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Chooses between the grid and the empty hint using the response's isEmpty; a null response
     * counts as empty. With results, the grid shows and the hint container hides. Otherwise the
     * grid hides, and the hint text and image are each shown only if getEmptyHint returns
     * non-empty text or getEmptyImgResId returns a positive id.
     */
    private void refreshAllTypeEmptyHint(ResponseSearchAllType result){
        if (null != result && !result.isEmpty()){
            rvSimpleList.setVisibility(View.VISIBLE);
            simpleVideoListEmptyHintRl.setVisibility(View.GONE);
            return;
        }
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
    }

    /**
     * Runs on the main thread, so it can update header views directly. Copies the new follow state
     * onto each stored user whose uuid matches the event, then redraws the user section from the
     * stored response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemarkAsFriendingEvent event) {
        if (null == lastResponseSearchAllType
                || null == lastResponseSearchAllType.user)
            return;

        for (ResponseSearchUser videoSimpleUserInfoBean : lastResponseSearchAllType.user) {
            // equals is called on the stored uuid, so each stored user needs a non-null uuid.
            if (videoSimpleUserInfoBean.uuid.equals(event.byFollowerUuid)) {
                videoSimpleUserInfoBean.isAttention = event.remarkAsFriendingResult;
            }
        }
        setUserData(lastResponseSearchAllType);
    }

    /**
     * Main-thread handler for subscribe changes. The event type chooses the list to patch, 2 for
     * hobby tags and 1 for topics, the same values onClick sends. Each matching item takes the
     * event's subscribe flag and that section is redrawn. An event of any other type changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemarkAsSubscribeEvent event) {
        if (null != lastResponseSearchAllType){
            if (event.subscribeType == 2 && null != lastResponseSearchAllType.tag){
                for (ResponseSearchHobbyTag hobbyTag : lastResponseSearchAllType.tag) {
                    if (hobbyTag.uuid.equals(event.uuid)) {
                        hobbyTag.subscribe = event.subscribe;
                    }
                }
                setHobbyTagData(lastResponseSearchAllType);
            }
            if (event.subscribeType == 1 && null != lastResponseSearchAllType.topic){
                for (ResponseSearchTopic topic : lastResponseSearchAllType.topic) {
                    if (topic.uuid.equals(event.uuid)) {
                        topic.subscribe = event.subscribe;
                    }
                }
                setTopicData(lastResponseSearchAllType);
            }
        }
    }

    /**
     * Left empty. In this class the user section changes only through addHeadView and the
     * RemarkAsFriendingEvent handler.
     */
    @Override
    public void cancelRemarkAsFriendingResult(int result, String byFollowerUserUuid) {

    }

    @Override
    public void remarkAsFriendingResult(int result, String byFollowerUserUuid) {

    }

    /**
     * Code 2 shows the subscribe_fail_hint toast and code 3 shows the cancel_subscribe_fial_hint
     * toast. Any other code shows nothing.
     */
    @Override
    public void subscribeObjectResult(int code) {
        if (2 == code){
            showToast(getString(R.string.subscribe_fail_hint));
        }
        if (3 == code){
            showToast(getString(R.string.cancel_subscribe_fial_hint));
        }
    }

    /**
     * Must be set before the history panel is refreshed or tapped, because those paths call the
     * listener without a null check.
     */
    public void setSearchHistoryDataListener(DiscoverSearchFragment.SearchHistoryDataListener searchHistoryDataListener) {
        this.searchHistoryDataListener = searchHistoryDataListener;
    }
}
