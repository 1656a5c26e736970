/*
 * Shows a bottom popup that lists a video's comments and their replies, and lets the user comment,
 * reply, like, delete, report and drag the sheet down to close it. The popup is the view side of
 * the comment contract: user actions call VideoCommentPresenter, and the presenter's success and
 * failure callbacks change the data. Two lists are kept. mRealCommentBeanList holds only top-level
 * CommentBean objects, each with its full reply list and its shown replies as sub items.
 * mCommentBeanList is the adapter's list, which notifyDataSetChaged rebuilds from the real list
 * and expandAll flattens. The row that loads or collapses more replies is a MoreReplyBean hung as
 * the only sub item of the last shown reply, so each change to shown replies has to move it.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.VideoCommentContract;
import com.melvoro.aibanclient.data.model.bean.CommentBean;
import com.melvoro.aibanclient.data.model.bean.MoreReplyBean;
import com.melvoro.aibanclient.data.model.bean.ReplyBean;
import com.melvoro.aibanclient.data.model.bean.VideoReplyBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.VideoCommentPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.activity.ReportActivity;
import com.melvoro.aibanclient.view.activity.VideoAuthorActivity;
import com.melvoro.aibanclient.view.adapter.CommentListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * Implements VideoCommentContract.View so that the presenter created in initView can report
 * results back to this popup. getBaseActivity gives the presenter the hosting activity.
 */
public class CommentListPopView extends BasePopupWindow implements VideoCommentContract.View{
    private static final String TAG = "CommentListPopView";
    /**
     * The context passed in is cast to BaseActivity, so the popup can only be built from a
     * BaseActivity. It starts the login, author and report screens and hosts the child popups.
     */
    private final BaseActivity mActivity;
    private TextView mTvComment;
    private RecyclerView mRvComment;
    private ImageView mIvClose;
    private TextView mTvLoading;
    private TextView mTvNoComment;
    private String mVideoUuid;
    private String mVideoUserUUid;
    private TextView mTvRetryLoad;
    private TextView mTvTotalCount;
    private VideoCommentPresenter mVideoCommentPresenter;
    /**
     * The adapter's backing list: top-level comments mixed with their expanded replies and
     * more-reply rows. The same instance is handed to CommentListAdapter, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<MultiItemEntity> mCommentBeanList = new ArrayList<>();
    /**
     * 真实的集合
     */
    private ArrayList<MultiItemEntity> mRealCommentBeanList = new ArrayList<>();
    private CommentListAdapter mCommentListAdapter;
    private LinearLayout mLlErrorLoad;
    /**
     * Running total shown in the header. Replies posted or deleted here change it as well as
     * top-level comments, and deletes stop it at zero.
     */
    private int mTotalCount;
    private LinearLayoutManager mLinearLayoutManager;
    private OnCommentCountChangeListener mOnCommentCountChangeListener;
    /**
     * Y of the previous move event. A value of 0 means no move has been seen since the last
     * release, and translationPopWindow skips that first move.
     */
    private float mLastY;
    /**
     * Translation of the popup view, read once in initView. Drags can't move the sheet above this
     * value, and a cancelled drag animates back to it.
     */
    private float mInitPopupWindowY;
    /**
     * Direction of the latest move. It is true when the move went down while the list was at its
     * top or empty, or when the touch came from the popup itself. A true value makes the release
     * dismiss the popup.
     */
    private boolean mIsDown;
    /**
     * 正在请求展开回复的评论uuid
     */
    private HashSet<String> mHashSet = new HashSet<>();
    /**
     * (key : CommentBean.uuid , value : replayBeenList)
     */
    private Map<String,ArrayList<ReplyBean>> mThisTimeReplyBeanMap = new HashMap<>();

    public CommentListPopView(Context context, String videoUuid, String videoUserUUid) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(450));
        setAdjustInputMethod(false);
        mActivity = (BaseActivity) context;
        mVideoUuid = videoUuid;
        mVideoUserUUid = videoUserUUid;
        setPopupGravity(Gravity.BOTTOM);
        setPopupAnimaStyle(R.style.PopWindowStyle);
        // Field initializers run after super returns and before this call. That includes both
        // lists, the two reply maps and mRequestLoadMoreListener, so they already exist when
        // initView hands them to the adapter.
        initView();
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_comment);
    }

    /**
     * Binds the views, wires the adapter to the shared display list and starts the first comment
     * request. It also records the popup's translation as the rest position for drags.
     */
    private void initView() {
        mTvComment = (TextView) findViewById(R.id.tv_input_comment);
        mRvComment = (RecyclerView) findViewById(R.id.rv_comment);
        mTvTotalCount = (TextView) findViewById(R.id.tv_total_comment);
        mTvLoading = (TextView) findViewById(R.id.tv_loading);
        mTvNoComment = (TextView) findViewById(R.id.tv_no_comment);
        mLlErrorLoad = (LinearLayout) findViewById(R.id.ll_load_error);
        mTvRetryLoad = (TextView) findViewById(R.id.tv_load_retry);
        mIvClose = (ImageView) findViewById(R.id.iv_close_comment);

        // The adapter keeps this exact list instance, which is why notifyDataSetChaged refills
        // mCommentBeanList instead of assigning a new list.
        mCommentListAdapter = new CommentListAdapter(mCommentBeanList);
        mRvComment.setAdapter(mCommentListAdapter);
        mCommentListAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, mRvComment);
        // Load-more stays off while the first page doesn't fill the screen.
        // getCommentBeanListSuccess turns it on again when a page of 10 or more arrives.
        mCommentListAdapter.disableLoadMoreIfNotFullPage(mRvComment);


        mLinearLayoutManager = new LinearLayoutManager(mActivity);

        mRvComment.setLayoutManager(mLinearLayoutManager);
        mCommentListAdapter.expandAll();
        mVideoCommentPresenter = new VideoCommentPresenter(this);
        // The answer comes back through getCommentBeanListSuccess or getCommentBeanListFailed.
        mVideoCommentPresenter.getCommentList(mVideoUuid);


        // handlerTouch and translationPopWindow both compare the popup's position against this
        // value.
        mInitPopupWindowY = getPopupWindowView().getTranslationY();


        initListener();
    }




    /**
     * Attaches all click and touch handlers. Most adapter callbacks first check for a stored
     * account token and send guests to LoginActivity.
     */
    private void initListener() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //输入评论弹填充数据
        mTvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //如果还没有登录则进入登录页面
                String accountToken = SPHelper.getInstance().getAccountToken();
                if (TextUtils.isEmpty(accountToken)) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    // 已登录
                    showEditCommentPop(mVideoUserUUid);
                }
            }
        });

        //重试加载
        mTvRetryLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the loading state before asking again. If the request fails again, the
                // failure callback shows the error layout once more.
                mTvLoading.setVisibility(View.VISIBLE);
                mLlErrorLoad.setVisibility(View.GONE);
                mVideoCommentPresenter.getCommentList(mVideoUuid);
            }
        });

        mRvComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passing true makes handlerTouch use raw screen Y. The list's own coordinates
                // shift as the popup is translated, but screen Y does not.
                return handlerTouch(event, true);
            }
        });


        mCommentListAdapter.setOnClickCommentListener(new CommentListAdapter.onClickCommentListener() {
            @Override
            public void replyToComment(CommentBean replyBean) {
                //如果还没有登录则进入登录页面
                String accountToken = SPHelper.getInstance().getAccountToken();
                if (TextUtils.isEmpty(accountToken)) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }

                //不能回复自己的评论
                if (getUserUUid().equals(replyBean.getCommenterUuid()))
                    return;
                // Reaching this line means the tapped comment belongs to someone else. The input
                // popup then prompts with that person's nickname.
                showEditreplyToCommentPop(replyBean);
            }

            @Override
            public void replyToReply(ReplyBean replyBean) {
                //如果还没有登录则进入登录页面
                String accountToken = SPHelper.getInstance().getAccountToken();
                if (TextUtils.isEmpty(accountToken)) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }

                // Replies written by the current user can't be replied to, so the tap is ignored.
                if (getUserUUid().equals(replyBean.getCommenterUuid()))
                    return;
                showEditReplyToReply(replyBean);
            }

            @Override
            public void clickLike(CommentBean commentBean) {
                // The like toggles locally first, so the count and icon update before the
                // presenter's request is made. For example, countLike 7 with isLike 1 becomes 6
                // with isLike 0.
                if (commentBean.getIsLike() == 1) {
                    //说明已经点击了喜欢，反之不喜欢
                    commentBean.setCountLike(commentBean.getCountLike() - 1);
                    commentBean.setIsLike(0);
                } else {
                    commentBean.setCountLike(commentBean.getCountLike() + 1);
                    commentBean.setIsLike(1);
                }
                // A plain adapter refresh is enough here, because only fields of an existing item
                // changed, not the shape of the list.
                mCommentListAdapter.notifyDataSetChanged();
                mVideoCommentPresenter.clickLikeComment(commentBean);
            }

            @Override
            public void collapseMoreReply(MoreReplyBean moreReplyBean) {
                // Collapses a comment's shown replies back to its first reply plus any replies
                // posted in this session. It then hangs a fresh MoreReplyBean on the last of them.
                String parentCommentUuid = moreReplyBean.getParentCommentUuid();
                for (int i = 0; i < mRealCommentBeanList.size(); i++) {
                    CommentBean commentBean = (CommentBean) mRealCommentBeanList.get(i);
                    if (!parentCommentUuid.equals(commentBean.getUuid())) {
                        continue;
                    }
                    List<ReplyBean> subItems = commentBean.getSubItems();
                    ReplyBean oldMoreReply = subItems.get(subItems.size() - 1);

                    // Detaches the old more-reply row from the last shown reply before the shown
                    // list is cleared.
                    oldMoreReply.setSubItems(null);
                    subItems.clear();
                    List<ReplyBean> replayBeenList = commentBean.getReplayList();
                    // Index 0 of the full reply list is kept as the first shown reply. Later
                    // replies stay only if they were posted in this session.
                    subItems.add(replayBeenList.get(0));
                    for (int j = 1; j < replayBeenList.size(); j++) {
                        ReplyBean replyBean = replayBeenList.get(j);
                        if (replyBean.isThisReply()) {
                            subItems.add(replyBean);
                        }
                    }

                    // The new row counts the hidden replies. For example, countReplay 10 with the
                    // first reply and one session reply shown gives 10 - 2 = 8.
                    MoreReplyBean newMoreReply = new MoreReplyBean(parentCommentUuid, commentBean.getCountReplay() - subItems.size(), true, false);

                    ArrayList<MoreReplyBean> moreReplyBeen = new ArrayList<>();
                    moreReplyBeen.add(newMoreReply);

                    // The more-reply row becomes the only sub item of the last shown reply, so it
                    // is listed right under that reply once expanded.
                    subItems.get(subItems.size() - 1).setSubItems(moreReplyBeen);
                    break;
                }

                // Rebuilds the display list from the real list so the adapter sees the shorter
                // reply set.
                notifyDataSetChaged();
            }

            // Expands more replies of the parent comment named in the bean.
            // loadRealListReplyToShowList decides whether they come from replies already loaded or
            // from a server request.
            @Override
            public void getMoreReply(MoreReplyBean moreReplyBean, int position) {
                //加载更多回复
                loadMoreReply(moreReplyBean);
            }

            @Override
            public void longClickReply(ReplyBean replyBean) {
                //如果还没有登录则进入登录页面
                String accountToken = SPHelper.getInstance().getAccountToken();
                if (TextUtils.isEmpty(accountToken)) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    // The popup offers delete or report, depending on whether the current user
                    // wrote the reply.
                    deleteOrReportReply(replyBean);
                }
            }

            @Override
            public void longClickComment(CommentBean commentBean) {
                //如果还没有登录则进入登录页面
                String accountToken = SPHelper.getInstance().getAccountToken();
                if (TextUtils.isEmpty(accountToken)) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    deleteOrRepotComment(commentBean);
                }
            }

            @Override
            public void jumpToAuthorHomePage(String commentUserUuid) {
                // The tapped author's uuid is passed under the author_uuid extra.
                Intent intent = new Intent(mActivity,VideoAuthorActivity.class);
                intent.putExtra("author_uuid",commentUserUuid);
                mActivity.startActivity(intent);
            }


        });
    }

    /**
     * Finds the parent comment in the real list by uuid. If none matches, parentPosition stays 0
     * and the first comment is used.
     */
    private void loadMoreReply(MoreReplyBean moreReplyBean) {
        String parentCommentUuid = moreReplyBean.getParentCommentUuid();
        int parentPosition = 0;
        for (int i = 0; i <mRealCommentBeanList.size() ; i++) {
            CommentBean commentBean = (CommentBean) mRealCommentBeanList.get(i);
            if (commentBean.getUuid().equals(parentCommentUuid)){
                parentPosition = i;
                break;
            }
        }

        loadRealListReplyToShowList(((CommentBean) mRealCommentBeanList.get(parentPosition)));
    }

    /**
     * 把回复加载到展示列表
     */
    private void loadRealListReplyToShowList(CommentBean commentBeen) {
        // Compares the full reply list with the shown replies and picks one of three cases: show
        // more of what is already loaded, fetch more from the server, or mark everything as
        // loaded.
        List<ReplyBean> replayBeenList = commentBeen.getReplayList();
        List<ReplyBean> subItems = commentBeen.getSubItems();
        int realSize = replayBeenList.size();
        int subItemsSize = subItems.size();
        LogUtil.d(TAG,"replayList.size = " + realSize);
        LogUtil.d(TAG,"subItems.size = " + subItemsSize);
        String uuid = commentBeen.getUuid();

        // New replies are inserted before the first reply posted this session, so session replies
        // stay at the end. For example, shown [a, b, s] where s was posted now gives index 2.
        int insertIndex = getInsertIndex(subItems);

        // Case one: more replies are loaded than shown. At most 3 move into view per call. For
        // example, 10 loaded and 2 shown moves indices 2, 3 and 4 into view, leaving 5 shown.
        if (realSize > subItemsSize){
            if (realSize - subItemsSize > 3){
                //先添加3条到展示集合
                for (int i = subItemsSize; i < subItemsSize + 3; i++) {
                    ReplyBean replyBean = replayBeenList.get(i);
                    // A reply posted this session may also arrive from the server. If a shown
                    // session copy equals it, removeSameBean drops that copy from both lists
                    // before the server's copy is inserted.
                    removeSameBean(replayBeenList, subItems, replyBean);
                    subItems.add(insertIndex,replyBean);
                    insertIndex++;
                }
            }else {
                //全部添加到展示集合
                for (int i = subItemsSize; i < realSize; i++) {
                    ReplyBean replyBean = replayBeenList.get(i);
                    removeSameBean(replayBeenList, subItems, replyBean);
                    subItems.add(insertIndex,replyBean);
                    insertIndex++;
                }
            }

            commentBeen.setSubItems(subItems);
            int countReplay = commentBeen.getCountReplay();

            LogUtil.d(TAG,"realSize - subItems.size() = " + (realSize - subItems.size()));
            // Removes any more-reply row from each shown reply and attaches a new one to the last,
            // counting the rest. For example, countReplay 20 with 5 shown gives 15.
            for (int i = 0; i < subItems.size(); i++) {
                ReplyBean replyBean = subItems.get(i);
                replyBean.setSubItems(null);
                if (i == subItems.size() - 1){
                    ArrayList<MoreReplyBean> moreReplyBeans = new ArrayList<>();
                    moreReplyBeans.add(new MoreReplyBean(replyBean.getParentCommentUuid(), countReplay - subItems.size(), true, true));
                    replyBean.setSubItems(moreReplyBeans);
                }
            }

            notifyDataSetChaged();

        }else if (realSize < commentBeen.getCountReplay()){
            //还有未加载的回复则向服务器请求
            if (!mHashSet.contains(uuid)){
                // Case two: everything loaded is already shown, but the server has more. The uuid
                // marks a pending request so repeated taps send only one. loadMoreReplySuccess or
                // loadMoreReplyFailed clears the mark.
                mHashSet.add(uuid);
                String lastUuid = "";
                // The cursor is the last shown reply not posted in this session, searched from the
                // end down to index 0. If none qualifies, an empty cursor is sent.
                for (int i = subItems.size() - 1; i >= 0; i--) {
                    ReplyBean replyBean2 = subItems.get(i);
                    if (!replyBean2.isThisReply()){
                        lastUuid = replyBean2.getUuid();
                        break;
                    }
                }
                // No rebuild happens here. loadMoreReplySuccess appends the page to the reply list
                // and calls this method again, which then takes case one.
                mVideoCommentPresenter.loadMoreReply(commentBeen.getUuid(),lastUuid);
            }
        }else {
            //已经全部加载完，清除本次回复的标记
            LogUtil.d(TAG,"移除");
            // Case three: all replies are loaded and shown. The session flags are cleared, so
            // those replies lose their place at the end for later inserts.
            for (int i = 0; i < subItems.size(); i++) {
                ReplyBean replyBean = subItems.get(i);
                replyBean.setThisReply(false);
            }

            notifyDataSetChaged();
        }
    }

    /**
     * Removes at most one shown reply that equals the given one and is flagged as posted this
     * session. It deletes that reply from the full reply list as well.
     */
    private void removeSameBean(List<ReplyBean> replayBeenList, List<ReplyBean> subItems, ReplyBean replyBean) {
        ListIterator<ReplyBean> replyBeanListIterator = subItems.listIterator();
        while (replyBeanListIterator.hasNext()){
            ReplyBean nextBean = replyBeanListIterator.next();
            if (replyBean.equals(nextBean) && nextBean.isThisReply()){
                replyBeanListIterator.remove();
                replayBeenList.remove(nextBean);
                break;
            }
        }
    }

    /**
     * Returns the index of the first shown session reply, or the list size when there is none. For
     * example, it returns 0 for an empty list.
     */
    private int getInsertIndex(List<ReplyBean> subItems) {
        int insertIndex = subItems.size();
        for (int i = 0; i < subItems.size(); i++) {
            ReplyBean bean = subItems.get(i);
            if (bean.isThisReply()){
                return i;
            }
        }

        return insertIndex;
    }

    /**
     * 长按删除或者举报回复
     */
    private void deleteOrReportReply(final ReplyBean replyBean) {
        String userUUid = getUserUUid();
        // Only the author gets the delete option; anyone else is offered a report.
        final boolean isDelete = userUUid.equals(replyBean.getCommenterUuid());

        DeleteOrReportPopView deleteOrReportPopView = new DeleteOrReportPopView(this.mActivity,isDelete);
        deleteOrReportPopView.showPopupWindow();
        deleteOrReportPopView.setOnClickDeleteListener(new DeleteOrReportPopView.OnClickDeleteListener() {
            @Override
            public void clickDelete() {
                if (isDelete){
                    mVideoCommentPresenter.deleteReply(replyBean,mVideoUuid);
                }else {
                    // A report opens ReportActivity with the report type and a map naming the
                    // reply and its author.
                    Intent intent = new Intent(mActivity, ReportActivity.class);
                    intent.putExtra("report_type","type_comment");
                    HashMap<String,String> reportContent = new HashMap<>();
                    reportContent.put("reportedCommentUuid",replyBean.getUuid());
                    reportContent.put("reportedUuid",replyBean.getCommenterUuid());
                    intent.putExtra("report_content",reportContent);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 长按删除或者举报评论
     */
    private void deleteOrRepotComment(final CommentBean commentBean) {

        String userUUid = getUserUUid();
        final boolean isDelete = userUUid.equals(commentBean.getCommenterUuid());

        DeleteOrReportPopView deleteOrReportPopView = new DeleteOrReportPopView(this.mActivity,isDelete);
        deleteOrReportPopView.showPopupWindow();
        deleteOrReportPopView.setOnClickDeleteListener(new DeleteOrReportPopView.OnClickDeleteListener() {
            @Override
            public void clickDelete() {
                if (isDelete){
                    mVideoCommentPresenter.deleteComment(commentBean,mVideoUuid);
                }else {
                    Intent intent = new Intent(mActivity, ReportActivity.class);
                    intent.putExtra("report_type","type_comment");
                    HashMap<String,String> reportContent = new HashMap<>();
                    reportContent.put("reportedCommentUuid",commentBean.getUuid());
                    reportContent.put("reportedUuid",commentBean.getCommenterUuid());
                    intent.putExtra("report_content",reportContent);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Reads the logged-in user's uuid from stored user info. Callers compare it with commenter
     * uuids.
     */
    private String getUserUUid() {
        String userUUid = SPHelper.getInstance().getUserInfo().getUuid();
        return userUUid;
    }

    /**
     * 把评论和回复全部初始化为不展开
     */
    private void clearExpanded() {
        // The display list is refilled with bare comments before expandAll runs. Every comment and
        // shown reply is therefore marked collapsed first, so that expandAll can insert their sub
        // items again.
        for (int i = 0; i < mRealCommentBeanList.size(); i++) {
            CommentBean commentBean = (CommentBean) mRealCommentBeanList.get(i);
            commentBean.setExpanded(false);
            List<ReplyBean> subItems = commentBean.getSubItems();
            if (subItems != null){
                for (int j = 0; j < subItems.size(); j++) {
                    ReplyBean item = subItems.get(j);
                    item.setExpanded(false);
                }
            }
        }
    }

    /**
     * 弹出编辑评论弹窗
     * @param replyBean 回复对象
     */
    private void showEditReplyToReply(final ReplyBean replyBean) {
        // The word for reply plus the nickname is shown as a hint. The text sent goes to the
        // presenter together with the reply being answered.
        showEditPopWindow(AppResUtil.getResString(R.string.reply) + replyBean.getNickname() + ":", true)
                .setOnSendClickListener(new EditTextPopView.onSendClickListener() {
                    @Override
                    public void sendMessage(String commentMessage) {
                        mVideoCommentPresenter.replyToReply(replyBean,commentMessage);
                    }
                });
    }

    /**
     * 点击输入评论布局出现编辑框，编辑评论
     */
    private void showEditCommentPop(final String userUuid) {
        // The new top-level comment is sent with the video owner's uuid that was passed to the
        // constructor.
        showEditPopWindow(AppResUtil.getResString(R.string.comment_hint), true)
                .setOnSendClickListener(new EditTextPopView.onSendClickListener() {
                    @Override
                    public void sendMessage(String commentMessage) {
                        mVideoCommentPresenter.comment(userUuid,commentMessage);
                    }
                });
    }

    /**
     * 点击回复出现回复框，回复评论
     */
    private void showEditreplyToCommentPop(final CommentBean replyBean) {
        showEditPopWindow(AppResUtil.getResString(R.string.reply) + replyBean.getNickname() + ":", true)
                .setOnSendClickListener(new EditTextPopView.onSendClickListener() {
                    @Override
                    public void sendMessage(String commentMessage) {
                        mVideoCommentPresenter.replyToComment(replyBean,commentMessage);
                    }
                });
    }

    @Override
    public void onDismiss() {
        // Destroys the presenter when the popup closes, before the base class finishes dismissing.
        if (mVideoCommentPresenter != null) {
            mVideoCommentPresenter.destroy();
        }
        super.onDismiss();
    }

    /**
     * Builds and shows a full-width input popup at the bottom. The caller attaches the send
     * listener to the popup this returns.
     */
    @NonNull
    private EditTextPopView showEditPopWindow(String text, boolean asHint) {
        EditTextPopView editTextPopView = new EditTextPopView(mActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editTextPopView.setPopupGravity(Gravity.BOTTOM);
        editTextPopView.setPopupAnimaStyle(R.style.PopWindowStyle);
        editTextPopView.setInputText(text, asHint);
        editTextPopView.showPopupWindow();
        return editTextPopView;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return mActivity;
    }




    /**
     * Handles the first page. A page of fewer than 10 comments is treated as the last and ends
     * load-more; a page of 10 or more turns it on.
     */
    @Override
    public void getCommentBeanListSuccess(List<CommentBean> commentBeenArrayList, int totalCount) {
        mTotalCount = totalCount;
        setCommentTotal(totalCount);
        mTvLoading.setVisibility(View.GONE);
        if (commentBeenArrayList.size() == 0) {
            mTvNoComment.setVisibility(View.VISIBLE);
        }
        if (commentBeenArrayList.size() < 10) {
            mCommentListAdapter.loadMoreEnd(true);
        }else {
            mCommentListAdapter.setEnableLoadMore(true);
            mCommentListAdapter.loadMoreComplete();
        }
        mCommentBeanList.addAll(commentBeenArrayList);
        // The display list is filled first and then copied into the real list, so both start with
        // the same comments.
        mRealCommentBeanList.addAll(mCommentBeanList);
        mCommentListAdapter.notifyDataSetChanged();
        // expandAll inserts each comment's shown replies, and their more-reply rows, into the
        // display list.
        mCommentListAdapter.expandAll();

        setPreLoadNumber();
    }

    /**
     * A total of zero or less shows the plain label; otherwise the header shows the formatted
     * count and suffix. The listener hears every value set here, including decrements.
     */
    private void setCommentTotal(int totalCount) {
        if (totalCount <= 0) {
            mTvTotalCount.setText(AppResUtil.getResString(R.string.comment));
        } else {
            String s = StringUtils.recognizeCountNumber(totalCount);
            mTvTotalCount.setText(s + AppResUtil.getResString(R.string.num_comment));
        }

        if (mOnCommentCountChangeListener != null) {
            mOnCommentCountChangeListener.commentCountChange(totalCount);
        }
    }

    /**
     * Later pages are only appended to the real list. The rebuild then copies them into the
     * display list along with their replies.
     */
    @Override
    public void loadMoreCommentListSuccess(List<CommentBean> commentBeanList, int totalCount) {
        mTotalCount = totalCount;
        setCommentTotal(totalCount);

        mTvLoading.setVisibility(View.GONE);
        if (commentBeanList.size() < 10) {
            mCommentListAdapter.loadMoreEnd(true);
        } else {
            mCommentListAdapter.setEnableLoadMore(true);
            mCommentListAdapter.loadMoreComplete();
        }

        mRealCommentBeanList.addAll(commentBeanList);
        notifyDataSetChaged();
        setPreLoadNumber();
    }

    /**
     * 设置预加载的个数
     */
    private void setPreLoadNumber() {
        // Counts comments backwards from the end of the display list and uses the index of the
        // fifth-last comment. With fewer than five comments the value stays 5. For example,
        // comments at rows 25, 20, 14, 9 and 3 give 3.
        int preLoadNumber = 5;
        int counter = 0;
        for (int i = mCommentBeanList.size() - 1; i >= 0; i--) {
            MultiItemEntity multiItemEntity = mCommentBeanList.get(i);
            if (multiItemEntity instanceof CommentBean){
                counter++;
                if (counter == 5){
                    preLoadNumber = i;
                    break;
                }
            }
        }

        LogUtil.d(TAG,"preLoadNumber = " + preLoadNumber);
        mCommentListAdapter.setPreLoadNumber(preLoadNumber);
    }

    @Override
    public void getCommentBeanListFailed() {
        // Replaces the loading text with the error layout, whose retry button calls getCommentList
        // again.
        mTvLoading.setVisibility(View.GONE);
        mLlErrorLoad.setVisibility(View.VISIBLE);
    }

    /**
     * The new comment is added to the top of both lists directly rather than through a rebuild,
     * and the list then scrolls to it.
     */
    @Override
    public void commentSuccess(CommentBean commentBean) {
        ToastUtils.s(mActivity, AppResUtil.getResString(R.string.comment_success));
        mTvNoComment.setVisibility(View.GONE);
        setCommentTotal(++mTotalCount);
        mRealCommentBeanList.add(0, commentBean);
        mCommentBeanList.add(0, commentBean);
        mCommentListAdapter.notifyDataSetChanged();
        mRvComment.scrollToPosition(0);
    }

    /**
     * Adds a session reply under its parent comment. It goes into the full reply list right after
     * the shown replies and at the end of the shown list, and it takes over the more-reply row.
     * For example, with 3 shown and 8 loaded, it lands at index 3 of both lists.
     */
    @Override
    public void replyToReplySuccess(ReplyBean replyBean) {
        ToastUtils.s(mActivity, AppResUtil.getResString(R.string.reply_success));
        setCommentTotal(++mTotalCount);
        replyBean.setThisReply(true);
        String parentJoiningCommentUuid = replyBean.getParentCommentUuid();
        for (int i = 0; i < mRealCommentBeanList.size(); i++) {
            CommentBean commentBean = (CommentBean) mRealCommentBeanList.get(i);
            if (!parentJoiningCommentUuid.equals(commentBean.getUuid())) {
                continue;
            }
            int countReplay = commentBean.getCountReplay();
            commentBean.setCountReplay(countReplay + 1);
            List<ReplyBean> subItems = commentBean.getSubItems();
            List<ReplyBean> replayList = commentBean.getReplayList();
            // The parent is expected to have at least one shown reply, namely the one being
            // replied to.
            ReplyBean oldMoreReplyBean = subItems.get(subItems.size() - 1);
            List<MoreReplyBean> subItems1 = oldMoreReplyBean.getSubItems();
            oldMoreReplyBean.setSubItems(null);
            replyBean.setSubItems(subItems1);
            replayList.add(subItems.size(), replyBean);
            subItems.add(replyBean);
            break;
        }

        notifyDataSetChaged();
    }

    /**
     * Works like replyToReplySuccess, except for a comment with no shown replies. That comment
     * gets a new shown list holding only this reply, the reply is appended to the full list, and
     * no more-reply row is added.
     */
    @Override
    public void replyToCommentSuccess(CommentBean commentBean, ReplyBean replyBean) {
        ToastUtils.s(mActivity, AppResUtil.getResString(R.string.reply_success));
        setCommentTotal(++mTotalCount);
        int countReplay = commentBean.getCountReplay();
        commentBean.setCountReplay(countReplay + 1);
        List<ReplyBean> subItems = commentBean.getSubItems();
        List<ReplyBean> replayList = commentBean.getReplayList();
        replyBean.setThisReply(true);
        if (subItems == null || subItems.size() == 0) {
            ArrayList<ReplyBean> list = new ArrayList<>();
            list.add(replyBean);
            commentBean.setSubItems(list);
            replayList.add(replyBean);
        } else {
            ReplyBean oldMoreReplyBean = subItems.get(subItems.size() - 1);
            List<MoreReplyBean> subItems1 = oldMoreReplyBean.getSubItems();
            oldMoreReplyBean.setSubItems(null);
            replyBean.setSubItems(subItems1);
            replayList.add(subItems.size(), replyBean);
            subItems.add(replyBean);
        }

        notifyDataSetChaged();
    }

    /**
     * Rebuilds the flat display list from the real list: reset the collapse flags, refill with
     * top-level comments, refresh, then expand to put replies and more-reply rows back. Edits to
     * the real list or to sub items only appear after this runs.
     */
    private void notifyDataSetChaged() {
        clearExpanded();
        mCommentBeanList.clear();
        mCommentBeanList.addAll(mRealCommentBeanList);
        mCommentListAdapter.notifyDataSetChanged();
        mCommentListAdapter.expandAll();
    }

    /**
     * Clears the pending mark first, so later expands can request again.
     */
    @Override
    public void loadMoreReplySuccess(String parentCommentUuid, VideoReplyBean videoReplyBean) {
        List<ReplyBean> moreReplyBeanList = videoReplyBean.getList();


        mHashSet.remove(parentCommentUuid);

        // An empty page means the server has nothing more. The last shown reply's more-reply row
        // is replaced by one with count 0.
        if (videoReplyBean.getList().size() == 0){
            for (int i = 0; i < mRealCommentBeanList.size(); i++) {
                CommentBean commentBean = (CommentBean)mRealCommentBeanList.get(i);
                if (!commentBean.getUuid().equals(parentCommentUuid)){
                    continue;
                }
                List<ReplyBean> subItems = commentBean.getSubItems();

                //把加载更多变成没更多了
                ReplyBean oldMoreReply = subItems.get(subItems.size() - 1);
                ArrayList<MoreReplyBean> moreReplyBeenList = new ArrayList<>();
                MoreReplyBean newMoreReplyBean = new MoreReplyBean(oldMoreReply.getParentCommentUuid(), 0, false,true);
                moreReplyBeenList.add(newMoreReplyBean);
                oldMoreReply.setSubItems(moreReplyBeenList);
                notifyDataSetChaged();
                break;
            }

            return;
        }

        //把加载回来的回复加入对应评论的回复集合
        for (int i = 0; i < mRealCommentBeanList.size(); i++) {
            CommentBean commentBean = (CommentBean)mRealCommentBeanList.get(i);
            if (commentBean.getUuid().equals(parentCommentUuid)){
                commentBean.getReplayList().addAll(moreReplyBeanList);
                loadRealListReplyToShowList(commentBean);
                break;
            }
        }


    }

    @Override
    public void loadMoreCommentListFailed() {
        mCommentListAdapter.loadMoreFail();
    }

    /**
     * The total doesn't go below zero, and reaching zero shows the empty text. The comment bean
     * itself is removed, and the rebuild then drops its replies from view.
     */
    @Override
    public void deleteCommentSuccess(CommentBean commentBean) {
        if (mTotalCount != 0) {
            setCommentTotal(--mTotalCount);
        }
        if (mTotalCount == 0) {
            mTvNoComment.setVisibility(View.VISIBLE);
        }

        mRealCommentBeanList.remove(commentBean);
        notifyDataSetChaged();
    }

    @Override
    public void deleteReplySuccess(ReplyBean replyBean) {
        // Also removes the reply from this comment's entry in mThisTimeReplyBeanMap when such an
        // entry exists.
        if (mThisTimeReplyBeanMap.containsKey(replyBean.getParentCommentUuid())) {
            ArrayList<ReplyBean> replyBeanList = mThisTimeReplyBeanMap.get(replyBean.getParentCommentUuid());
            if (!replyBeanList.isEmpty()) {
                replyBeanList.remove(replyBean);
            }
        }
        if (mTotalCount != 0) {
            setCommentTotal(--mTotalCount);
        }
        String parentCommentUuid = replyBean.getParentCommentUuid();

        // Finds the parent comment by uuid. If no comment matches, index 0 is used.
        int getParentIndex = 0;
        for (int i = 0; i < mRealCommentBeanList.size(); i++) {
            CommentBean commentBean = (CommentBean)mRealCommentBeanList.get(i);
            if (commentBean.getUuid().equals(parentCommentUuid)){
                getParentIndex = i;
                break;
            }
        }

        CommentBean commentBean = (CommentBean) mRealCommentBeanList.get(getParentIndex);
        List<ReplyBean> replayList = commentBean.getReplayList();
        List<ReplyBean> subItems = commentBean.getSubItems();

        // A non-empty sub list means this reply holds the more-reply row, so the row must be moved
        // before the reply is removed.
        List<MoreReplyBean> list = replyBean.getSubItems();
        int subItemsIndex = subItems.indexOf(replyBean);
        if (list != null && list.size() > 0) {
            // The deleted reply was the only shown one, so no earlier reply can take the row.
            // After removal, loadMoreReply refills the shown list from loaded replies or from the
            // server.
            if (subItemsIndex == 0) {
                MoreReplyBean newMoreReplyBean = list.get(0);

                replayList.remove(replyBean);
                subItems.remove(replyBean);

                int countReplay = commentBean.getCountReplay();
                // The reply count goes down by one but not below zero.
                if (countReplay != 0){
                    commentBean.setCountReplay(--countReplay);
                }

                loadMoreReply(newMoreReplyBean);
            } else {
                MoreReplyBean newMoreReplyBean = list.get(0);
                // Otherwise the previous shown reply takes over the row. For example, deleting the
                // reply at index 3 moves the row to index 2.
                ReplyBean oldMoreReplyBean = subItems.get(subItemsIndex - 1);
                ArrayList<MoreReplyBean> newMoreList = new ArrayList<>();
                newMoreList.add(newMoreReplyBean);
                oldMoreReplyBean.setSubItems(newMoreList);

                replayList.remove(replyBean);
                subItems.remove(replyBean);
                int countReplay = commentBean.getCountReplay();
                if (countReplay != 0){
                    commentBean.setCountReplay(--countReplay);
                }
                notifyDataSetChaged();
            }

        } else {
            // A reply without the row is simply removed from both lists.
            replayList.remove(replyBean);
            subItems.remove(replyBean);
            int countReplay = commentBean.getCountReplay();
            if (countReplay != 0){
                commentBean.setCountReplay(--countReplay);
            }
            notifyDataSetChaged();
        }


    }

    @Override
    public void loadMoreReplyFailed(String uuid) {
        // Clears the pending mark so the user can try expanding again.
        mHashSet.remove(uuid);
    }

    public void setOnCommentCountChangeListener(OnCommentCountChangeListener onCommentCountChangeListener) {
        this.mOnCommentCountChangeListener = onCommentCountChangeListener;
    }

    /**
     * Touches outside the list arrive here and are handled with Y relative to the popup. The
     * RecyclerView's own listener passes screen Y instead.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handlerTouch(event,false);
    }

    /**
     * 处理手指触摸事件
     * @param event 触摸事件
     * @param isRecyclerTouch 是否是RecyclerView传递的触摸事件
     * @return 返回值
     */
    private boolean handlerTouch(MotionEvent event,boolean isRecyclerTouch) {
        LogUtil.d(TAG, "event = " + mTvTotalCount.getTop());
        LogUtil.d(TAG, "event = " + mTvTotalCount.getY());
        // List events use screen Y and popup events use Y relative to the popup, so the deltas
        // between moves stay consistent within each source.
        float evY = 0;
        if (isRecyclerTouch){
            evY = event.getRawY();
        }else {
            evY = event.getY();
        }

        int action = event.getAction();
        boolean result = false;
        switch (action) {
            // Down does nothing. mLastY is still 0 from the last release, so the first move only
            // records a position.
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.d(TAG, "mLastY = " + mLastY);
                LogUtil.d(TAG, "mLastY - evY = " + (mLastY - evY));
                // A finger moving up clears mIsDown. Because mLastY is 0 on the first move, that
                // move counts as downward whenever its Y is positive.
                if (mLastY - evY > 0) {
                    //上滑
                    mIsDown = false;
                } else {
                    if (isRecyclerTouch){
                        if (mCommentBeanList.isEmpty()){
                            mIsDown = true;
                        }else {
                            // For list events, a downward move counts toward dismissal only when
                            // the first item is fully visible, meaning the list is scrolled to its
                            // top.
                            mIsDown = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
                        }
                    }else {
                        mIsDown = true;
                    }
                }

                // The popup follows the finger only while the list is at its top or empty;
                // otherwise the list scrolls normally.
                if (isRecyclerTouch){
                    if (mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 || mCommentBeanList.isEmpty()){
                        translationPopWindow(evY);
                    }
                }else {
                    translationPopWindow(evY);
                }

                mLastY = evY;
                if (isRecyclerTouch){
                    // With a translation of 2 pixels or less, or an empty list, only downward
                    // drags are consumed, so upward swipes still scroll the list. Once the sheet
                    // has moved further, a list at its top consumes every move so the sheet
                    // follows the finger instead of the list.
                    if (getPopupWindowView().getTranslationY() <= 2 || mCommentBeanList.isEmpty()){
                        return mIsDown;
                    }

                    if (mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0){
                        return true;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Resetting to 0 makes the next gesture's first move skip translation.
                mLastY = 0;
                // Only the direction of the last move decides: a downward last move dismisses the
                // popup, whatever the distance dragged.
                if (mIsDown) {
                    dismiss();
                    return true;
                } else {
                    final float translationY = getPopupWindowView().getTranslationY();
                    // Otherwise the popup animates back to its rest position over half its
                    // translation in milliseconds. For example, a translation of 300 pixels takes
                    // 150 ms.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(translationY, mInitPopupWindowY);
                    valueAnimator.setDuration((long) translationY / 2);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            getPopupWindowView().setTranslationY((Float) animation.getAnimatedValue());
                        }
                    });
                    valueAnimator.start();
                    mIsDown = false;
                }
                break;
        }
        // Returns false for down events and for moves not consumed above, so the list keeps its
        // own scrolling.
        return result;
    }

    /**
     * Moves the popup by the finger's change since the last move. For example, translation 40,
     * mLastY 500 and evY 530 give 70. Values above the rest position are ignored, so the sheet
     * can't be dragged higher than where it started.
     */
    private void translationPopWindow(float evY) {
        if (mLastY != 0){
            float translationY = getPopupWindowView().getTranslationY();
            translationY -= (mLastY - evY);
            // 不允许移动到初始位置之上
            if (translationY >= mInitPopupWindowY){
                LogUtil.d(TAG, "translationY = " + translationY);
                getPopupWindowView().setTranslationY(translationY);
            }
        }
    }


    @Override
    public View initAnimaView() {
        return null;
    }

    /**
     * Told of every comment total the header shows, including the first page's total and each
     * later change.
     */
    public interface OnCommentCountChangeListener {
        void commentCountChange(int commentCount);
    }

    /**
     * Asks for the next page, using the uuid of the last comment in the real list as the cursor.
     * loadMoreCommentListSuccess or loadMoreCommentListFailed handles the answer.
     */
    private BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            CommentBean moreCommentBean = (CommentBean) mRealCommentBeanList.get(mRealCommentBeanList.size() - 1);
            String lastUuid = moreCommentBean.getUuid();
            mVideoCommentPresenter.loadMoreCommentList(mVideoUuid, lastUuid);
        }
    };
}
