/*
 * Lists comment notifications through the base recycler fragment and lets the user open the
 * sender's profile, open the commented video, or answer the comment from a bottom input popup. Two
 * presenters work side by side. The one returned by getPresenter feeds the list.
 * mVideoCommentPresenter is created in initEventAndData after the base setup and only sends
 * replies. Each send first sets the video uuid on that presenter, then calls replyToReply or
 * replyToComment depending on the message's comment type. Of the contract callbacks, only the two
 * reply successes do anything, and they only show a toast.
 */
package com.melvoro.aibanclient.view.fragment.message;

import android.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.VideoCommentContract;
import com.melvoro.aibanclient.data.model.bean.CommentBean;
import com.melvoro.aibanclient.data.model.bean.ReplyBean;
import com.melvoro.aibanclient.data.model.bean.VideoReplyBean;
import com.melvoro.aibanclient.data.model.bean.message.CommentMessageBean;
import com.melvoro.aibanclient.presenters.VideoCommentPresenter;
import com.melvoro.aibanclient.presenters.base.BaseRecycleViewPresenter;
import com.melvoro.aibanclient.presenters.message.CommentMessagePresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.adapter.message.CommentMessageAdapter;
import com.melvoro.aibanclient.view.custom.popwin.EditTextPopView;
import com.melvoro.aibanclient.view.fragment.BaseRecycleViewFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentMessageFragment extends BaseRecycleViewFragment<CommentMessageBean> implements VideoCommentContract.View{

    private static final String TAG = "CommentMessageFragment";
    /**
     * Created in initEventAndData rather than through getPresenter, so it does not load the list;
     * it is used only inside the send callback of the reply popup.
     */
    private VideoCommentPresenter mVideoCommentPresenter;

    public static CommentMessageFragment newInstance() {
        return new CommentMessageFragment();
    }

    @Override
    protected BaseRecycleViewPresenter getPresenter() {
        return new CommentMessagePresenter(this);
    }

    @Override
    public BaseQuickAdapter<CommentMessageBean, BaseViewHolder> getRecycleAdapter() {
        return new CommentMessageAdapter(mList);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // Created after the base setup but before the child-click listener is attached, so it
        // exists before any reply popup can send.
        mVideoCommentPresenter = new VideoCommentPresenter(this);

        mBaseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList, the same list handed to CommentMessageAdapter, so the
                // clicked row and its bean match.
                CommentMessageBean commentMessageBean = mList.get(position);
                // The avatar and the nickname both open the sender's profile. The video frame
                // opens playback. The reply button and the comment body both open the reply popup.
                // Any other child id is ignored.
                switch (view.getId()){
                    case R.id.iv_comment_user_icon:
                    case R.id.tv_nick_name:
                        goToUserCenter(commentMessageBean.getSenderUserUuid());
                        break;
                    case R.id.iv_video_frame:
                        goToVideoPlayFragment(commentMessageBean.getVideoUuid());
                        break;
                    case R.id.tv_reply:
                    case R.id.ll_comment_content:
                        replyToComment(commentMessageBean);
                        break;
                }
            }
        });
    }

    private void replyToComment(final CommentMessageBean commentMessageBean) {

        // The prompt is the localized reply label, then the sender's name and a colon, passed with
        // asHint set to true.
        EditTextPopView editTextPopView = showEditPopWindow(AppResUtil.getResString(R.string.reply) + commentMessageBean.getName() +":",true);
        editTextPopView.setOnSendClickListener(new EditTextPopView.onSendClickListener() {

            @Override
            public void sendMessage(String msg) {
                LogUtil.d(TAG,"commentMessageBean.getCommentType = "+ commentMessageBean.getCommentType());
                // comment type 2: the message is itself a reply
                if(2 == commentMessageBean.getCommentType()){
                    // The reply being answered is rebuilt from the message: the commenter and
                    // parent comment uuids, and the message's comment uuid as the reply's own
                    // uuid.
                    ReplyBean replyBean = new ReplyBean();
                    replyBean.setCommenterUuid(commentMessageBean.getCommenterUuid());
                    replyBean.setParentCommentUuid(commentMessageBean.getParentCommentUuid());
                    replyBean.setUuid(commentMessageBean.getCommentUuid());
                    // Set on every send, right before the reply call, because one presenter
                    // instance serves every row on this screen.
                    mVideoCommentPresenter.setVideoUuid(commentMessageBean.getVideoUuid());
                    mVideoCommentPresenter.replyToReply(replyBean,msg);
                }else{
                    // Any comment type other than 2, including unknown values, is answered as a
                    // reply to a top-level comment. The message's comment uuid becomes that
                    // comment's uuid.
                    CommentBean commentBean = new CommentBean();
                    commentBean.setUuid(commentMessageBean.getCommentUuid());
                    commentBean.setCommenterUuid(commentMessageBean.getCommenterUuid());
                    mVideoCommentPresenter.setVideoUuid(commentMessageBean.getVideoUuid());
                    //回复评论
                    mVideoCommentPresenter.replyToComment(commentBean,msg);
                }
            }
        });
    }

    //popupwindow 弹出输入框
    private EditTextPopView showEditPopWindow(String text,boolean asHint) {

        // Full width and wrapped height, so the popup is a strip along the bottom edge once the
        // gravity below is applied.
        EditTextPopView editTextPopView = new EditTextPopView(mActivity, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        editTextPopView.setPopupGravity(Gravity.BOTTOM);
        editTextPopView.setPopupAnimaStyle(R.style.PopWindowStyle);
        editTextPopView.setInputText(text,asHint);
        // Shown before returning, so the caller receives a visible popup and attaches its send
        // listener afterwards.
        editTextPopView.showPopupWindow();
        return editTextPopView;
    }

    private void goToVideoPlayFragment(String mVideoUuid) {

        // A null or empty uuid shows an invalid-video toast instead of opening playback.
        if(TextUtils.isEmpty(mVideoUuid)) {
            showToast(getString(R.string.invoid_video_info_hint));
            return;
        }
        startInNewActivity(VideoRecyclerViewFragment.newInstanceForSingleVideo(mVideoUuid),4);
    }

    private void goToUserCenter(String userUuid) {
        // Unlike goToVideoPlayFragment, this does not check the uuid before opening the author
        // home fragment with the translucent_activity string.
        startInNewActivity(VideoAuthorHomeFragment.newInstance(userUuid, "translucent_activity"), 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getNoDataHintString() {
        return R.string.not_comment_message;
    }

    @Override
    public int getTitleTextId() {
        return R.string.comment;
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Hands the host activity to the contract's callers.
        return mActivity;
    }

    /**
     * These list, load-more, comment and delete callbacks are required by
     * VideoCommentContract.View but are left empty here, because this screen only sends replies.
     */
    @Override
    public void getCommentBeanListSuccess(List<CommentBean> commentBeanList, int currentVersion) {

    }

    @Override
    public void getCommentBeanListFailed() {

    }

    @Override
    public void loadMoreCommentListSuccess(List<CommentBean> commentBeanList, int currentVersion) {

    }

    @Override
    public void loadMoreCommentListFailed() {

    }

    @Override
    public void commentSuccess(CommentBean commentBean) {

    }

    @Override
    public void replyToCommentSuccess(CommentBean commentBean,ReplyBean replyBean) {
        // Only a toast is shown; the message list is neither changed nor reloaded.
        ToastUtils.s(mActivity,R.string.reply_success);
    }

    @Override
    public void replyToReplySuccess(ReplyBean replyBean) {
        ToastUtils.s(mActivity,R.string.reply_success);
    }

    @Override
    public void deleteCommentSuccess(CommentBean commentBean) {

    }

    @Override
    public void deleteReplySuccess(ReplyBean replyBean) {

    }

    @Override
    public void loadMoreReplySuccess(String commentUuid, VideoReplyBean videoReplyBean) {

    }

    @Override
    public void loadMoreReplyFailed(String commentUuid) {

    }


}
