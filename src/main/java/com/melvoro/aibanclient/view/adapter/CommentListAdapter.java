/*
 * Renders a video's comment thread as one flat list of three row kinds: comments, replies, and a
 * more-replies row that expands or collapses a comment's replies. convert casts each item to
 * CommentBean, ReplyBean or MoreReplyBean according to its view type and fills that row's views.
 * It also wires every tap and long press to the single onClickCommentListener, so the adapter
 * itself never changes the data on a click. Spacing is worked out from neighbouring rows found
 * through mData.indexOf, so rows must be rebound when items around them are inserted or removed.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.CommentBean;
import com.melvoro.aibanclient.data.model.bean.MoreReplyBean;
import com.melvoro.aibanclient.data.model.bean.ReplyBean;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 *  查看视频评论适配器
 */
public class CommentListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    public static final String TAG = "CommentListAdapter";
    public static final int TYPE_LEVEL_0 = 0;

    public static final int TYPE_LEVEL_1 = 1;

    public static final int TYPE_LEVEL_2 = 2;

    /**
     * Spacing in dp, converted to pixels through DeviceUtils.dip2px before it is used.
     */
    private static final int ITEM_MARGIN = 12;

    /**
     * Receives every click in the list. Each handler checks it for null, so taps made before
     * setOnClickCommentListener do nothing.
     */
    private onClickCommentListener mOnClickCommentListener;

    /**
     * Time of the last accepted like tap, shared by all comment rows for the 500 ms throttle.
     */
    private long mLastLikeTime;

    public CommentListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_comment);
        addItemType(TYPE_LEVEL_1, R.layout.item_reply);
        addItemType(TYPE_LEVEL_2, R.layout.item_show_more_reply);
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes to the caller's list
     * change what the adapter shows. The full refresh runs first, then expandAll expands every
     * expandable item so that its sub-items appear as rows.
     */
    public void setData(List<MultiItemEntity> list){
        mData = list;
        notifyDataSetChanged();
        expandAll(); //默认展开全部
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        LogUtil.d(TAG,"getAdapterPosition  = " + holder.getAdapterPosition());
        LogUtil.d(TAG,"getLayoutPosition  = " + holder.getLayoutPosition());
        LogUtil.d(TAG,"size  = " + getItemCount());
        switch (holder.getItemViewType()){

            //评论item
            case TYPE_LEVEL_0:
                Log.d(TAG, "TYPE_LEVEL_0: ");
                final CommentBean commentBean = (CommentBean) item;
                holder.setText(R.id.tv_nick_name,commentBean.getNickname())
                      .setText(R.id.tv_comment_content,commentBean.getContent())
                      .setText(R.id.tv_comment_time,TimeUtil.getSpaceTime(Long.valueOf(commentBean.getTime())));
                holder.setText(R.id.tv_like_sum, StringUtils.recognizeCountNumber(commentBean.getCountLike()));
                final ConstraintLayout constraintLayout = holder.getView(R.id.cl_comment_container);
                final ImageView ivLike = holder.getView(R.id.iv_like);
                // Only an isLike value of 1 shows the red heart; any other value shows the grey
                // one.
                ivLike.setImageResource(commentBean.getIsLike() == 1 ? R.mipmap.ic_like_red_small : R.mipmap.ic_like_grey);
                ImageView ivAvater = holder.getView(R.id.iv_avater);
                ImageLoaderUtils.displayHeadPortraitImage(null,ivAvater, commentBean.getHeadPortrait(), R.mipmap.ic_avater_moren);
                // The divider under a comment shows only when the comment has no replies and is
                // not the last row. For example, with 5 rows the comment at position 4 hides it
                // even when it has no replies.
                holder.setVisible(R.id.view_horizontal,(commentBean.getSubItems() == null || commentBean.getSubItems().size() <= 0)
                        && holder.getAdapterPosition() != getItemCount() - 1);
                // The avatar and the nickname both open the commenter's home page; a tap elsewhere
                // on the row starts a reply to the comment.
                ivAvater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickCommentListener != null){
                            mOnClickCommentListener.jumpToAuthorHomePage(commentBean.getCommenterUuid());
                        }
                    }
                });
                TextView tvNickname = holder.getView(R.id.tv_nick_name);
                tvNickname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickCommentListener != null){
                            mOnClickCommentListener.jumpToAuthorHomePage(commentBean.getCommenterUuid());
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickCommentListener != null){
                            mOnClickCommentListener.replyToComment(commentBean);
                        }
                    }
                });

                // Taps within 500 ms of the last accepted tap are dropped. If a tap is accepted at
                // 1000 ms, a tap at 1300 ms is ignored (300 ≤ 500) and one at 1600 ms goes
                // through. mLastLikeTime is updated even when no listener is set, and it is shared
                // across rows, so a quick tap on another comment is dropped too.
                ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - mLastLikeTime > 500){
                            mLastLikeTime = currentTime;
                            if (mOnClickCommentListener != null){
                                mOnClickCommentListener.clickLike(commentBean);
                            }
                        }
                    }
                });

                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnClickCommentListener != null){
                            mOnClickCommentListener.longClickComment(commentBean);
                        }
                        return true;
                    }
                });

                // Top padding depends on the previous row: 12dp after a comment, 7dp after a
                // more-replies row, 19dp after anything else. The first row has no previous row,
                // so it gets the layout's original top padding.
                if (constraintLayout.getTag(R.id.cl_comment_container) == null){
                    constraintLayout.setTag(R.id.cl_comment_container, constraintLayout.getPaddingTop());
                }
                // indexOf finds the first entry equal to item, so the previous row is looked up by
                // content rather than by the holder's position.
                int index = mData.indexOf(item) - 1;    //上一项数据
                if (index >= 0){
                    MultiItemEntity itemEntity = mData.get(index);
                    if (itemEntity instanceof CommentBean){ //上一项是评论
                        constraintLayout.setPadding(0,DeviceUtils.dip2px(ITEM_MARGIN),0,0);
                    }else if (itemEntity instanceof MoreReplyBean){ //上一项是点击展开
                        constraintLayout.setPadding(0,DeviceUtils.dip2px(7),0,0);
                    }else {
                        constraintLayout.setPadding(0,DeviceUtils.dip2px(19),0,0);
                    }
                }else {
                    constraintLayout.setPadding(0,(Integer) constraintLayout.getTag(R.id.cl_comment_container),0,0);
                }
                break;
            case TYPE_LEVEL_1:
            //回复item
                Log.d(TAG, "TYPE_LEVEL_1: ");
                // A reply with no replied-to nickname hides the reply label and clears the target
                // name, so a recycled row does not keep a stale name.
                final ReplyBean replyBean = (ReplyBean) item;
                holder.setText(R.id.tv_reply_nick_name,replyBean.getNickname())
                       .setText(R.id.tv_reply_content,replyBean.getContent());
                TextView tvReply = holder.getView(R.id.tv_reply);
                TextView tvReplyNickname = holder.getView(R.id.tv_reply_nick_name);
                TextView tvReplyedNickname = holder.getView(R.id.tv_replyed_nick_name);
                if (TextUtils.isEmpty(replyBean.getReplayedNickname())){
                    tvReply.setVisibility(View.GONE);
                    holder.setText(R.id.tv_replyed_nick_name,"");
                }else {
                    tvReply.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_replyed_nick_name, replyBean.getReplayedNickname());
                }

                // Tapping the row replies to this reply; the two nickname views open the home
                // pages of the author and of the replied-to user.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickCommentListener != null){
                            mOnClickCommentListener.replyToReply(replyBean);
                        }
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnClickCommentListener != null){
                            mOnClickCommentListener.longClickReply(replyBean);
                        }
                        return true;
                    }
                });

                tvReplyNickname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickCommentListener != null){
                            mOnClickCommentListener.jumpToAuthorHomePage(replyBean.getCommenterUuid());
                        }
                    }
                });

                tvReplyedNickname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickCommentListener != null){
                            mOnClickCommentListener.jumpToAuthorHomePage(replyBean.getReplayedUuid());
                        }
                    }
                });
                TextView tvReplyContent = holder.getView(R.id.tv_reply_content);
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) tvReplyContent.getLayoutParams();
                // The bottom margin under the reply text is 12dp when the reply carries more-reply
                // sub-items or the next row is another reply. Otherwise it is 0, including when
                // the reply is the last row. For example, a reply followed by a comment gets 0.
                List<MoreReplyBean> lMore =  replyBean.getSubItems();
                if (lMore != null && !lMore.isEmpty()){
                    layoutParams.bottomMargin = DeviceUtils.dip2px(ITEM_MARGIN);
                }else {
                    int position = mData.indexOf(item);
                    if (position < mData.size() - 1){
                        MultiItemEntity itemEntity = mData.get(position + 1);
                        if (itemEntity instanceof ReplyBean){
                            layoutParams.bottomMargin = DeviceUtils.dip2px(ITEM_MARGIN);
                        }else {
                            layoutParams.bottomMargin = 0;
                        }
                    }else {
                        layoutParams.bottomMargin = 0;
                    }
                }
                // The margin was changed in place on the params object; setting the params back
                // makes the view apply it in a new layout pass.
                tvReplyContent.setLayoutParams(layoutParams);
                break;

            case TYPE_LEVEL_2:
            //点击更多回复
                Log.d(TAG, "TYPE_LEVEL_2: ");
                final MoreReplyBean moreReplyBean = (MoreReplyBean) item;
                TextView tvMoreReply = holder.getView(R.id.tv_more_reply);
                TextView tvCollapse = holder.getView(R.id.tv_collapse);
                // With isShowSum set, the count is appended to the label; a sum of 3 gives the
                // more_reply text followed by "(3)". A sum of 0 or less hides the label entirely,
                // leaving only the collapse link when isShowCollapse is set.
                if (moreReplyBean.isShowSum()){
                    tvMoreReply.setText(AppResUtil.getResString(R.string.more_reply) + "(" + moreReplyBean.getSum() + ")");
                }else {
                    tvMoreReply.setText(AppResUtil.getResString(R.string.more_reply));
                }
                if (moreReplyBean.getSum() <= 0){
                    tvMoreReply.setVisibility(View.GONE);
                }else {
                    tvMoreReply.setVisibility(View.VISIBLE);
                }
                tvCollapse.setVisibility(moreReplyBean.isShowCollapse() ? View.VISIBLE : View.GONE);
                tvMoreReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than bind time, so it reflects
                        // rows inserted after binding. It can be RecyclerView.NO_POSITION (-1)
                        // while the row is being removed.
                        int position = holder.getAdapterPosition();
                        if (mOnClickCommentListener != null){
                            mOnClickCommentListener.getMoreReply(moreReplyBean,position);
                        }
                    }
                });
                tvCollapse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickCommentListener != null){
                            mOnClickCommentListener.collapseMoreReply(moreReplyBean);
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * A new listener also takes effect for rows that are already bound, since each handler reads
     * the field when it is tapped.
     */
    public void setOnClickCommentListener(onClickCommentListener onClickCommentListener){
        this.mOnClickCommentListener = onClickCommentListener;
    }

    /**
     * Callbacks for every user action in the list. The adapter only forwards them, leaving data
     * loading, liking and navigation to the implementer.
     */
    public interface onClickCommentListener{
        void jumpToAuthorHomePage(String uuid); //跳转到用户个人主页
        void getMoreReply(MoreReplyBean moreReplyBean,int position);  //获取更多的回复
        void collapseMoreReply(MoreReplyBean moreReplyBean);   //折叠已获取的回复
        void longClickComment(CommentBean commentBean); //长按评论
        void longClickReply(ReplyBean replyBean);   //长按回复
        void replyToComment(CommentBean commentBean);   //回复评论
        void replyToReply(ReplyBean replyBean); //回复回复
        void clickLike(CommentBean commentBean);    //点赞
    }
}
