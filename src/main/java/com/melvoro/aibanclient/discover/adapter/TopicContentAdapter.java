/*
 * Renders one topic section per SubscribeTopicBean: a title, a more label driven by the tapped
 * flag and the topic count, and a horizontal strip of all the topic's videos via
 * DiscoverVideoRecyclerViewAdapter. An empty view replaces the strip when the topic has no videos.
 * convert stores the row's strip, detail arrow and empty view in fields before calling
 * setRecyclerViewData, which reads them, so that order must hold. One divider instance is shared
 * by all strips. Cover taps reach the OnVideoItemClick set through setOnViewItemClick.
 */
package com.melvoro.aibanclient.discover.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.discover.model.bean.SubscribeTopicBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeVideoBean;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-话题
 */
public class TopicContentAdapter extends BaseQuickAdapter<SubscribeTopicBean, BaseViewHolder> {

    /**
     * The same list reference as the adapter's data, kept from the constructor.
     */
    private List<SubscribeTopicBean> mTopicList;

    /**
     * Holds the strip, and the fields after it hold the arrow and empty view, of the row bound
     * last; each is overwritten on every bind.
     */
    private RecyclerView mTopicVideoRecyclerView;

    private ImageView mIvTopicVideoDetail;
    private Activity mActivity;
    private LinearLayout mEmptyView;
    /**
     * Created on the first bind that has videos and reused for every strip after that.
     */
    private RecycleViewDivider mDivider;

    public TopicContentAdapter(@Nullable List<SubscribeTopicBean> data, Activity activity) {
        super(R.layout.item_discover_topic_content, data);
        this.mTopicList = data;
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeTopicBean item) {
        TextView tvTitle = helper.getView(R.id.tv_discover_topic_title);
        LinearLayout llMore = helper.getView(R.id.ll_more_discover_topic_content);
        TextView tvMore = helper.getView(R.id.tv_discover_topic_more);
        mTopicVideoRecyclerView = helper.getView(R.id.rv_discover_topic_video);
        mIvTopicVideoDetail = helper.getView(R.id.iv_discover_topic_video_enter);
        mEmptyView = helper.getView(R.id.rl_discover_subscribe_topic_empty_view);

        tvTitle.setText(item.getName());

        // The count is shown only until more has been tapped. For example, a count of 3 gives
        // 3部新作品 in _FF76AC, while a count of 0 or a tapped topic gives 全部 in _999999.
        if (!item.isTopicMoreClicked()) {
            if (item.getTopicCount() != 0) {
                tvMore.setText(item.getTopicCount() + "部新作品");
                tvMore.setTextColor(AppResUtil.getColor(R.color._FF76AC));
            } else {
                tvMore.setText("全部");
                tvMore.setTextColor(AppResUtil.getColor(R.color._999999));
            }
        } else {
            tvMore.setText("全部");
            tvMore.setTextColor(AppResUtil.getColor(R.color._999999));
        }
        //显示视频数据
        setRecyclerViewData(helper, item);

        // These taps go to the listener set on this outer adapter, not to the video callback.
        helper.addOnClickListener(R.id.ll_more_discover_topic_content);
        helper.addOnClickListener(R.id.btn_discover_subscribe_join_topic);
    }

    /**
     * 设置视频数据
     *
     * @param helper
     * @param item
     */
    private void setRecyclerViewData(BaseViewHolder helper, SubscribeTopicBean item) {

        // The bean's own list goes straight to the inner adapter without trimming, so a topic
        // shows every one of its videos.
        List<SubscribeVideoBean> videoBeanList = item.getVideoBeanList();
        // Null and empty lists both lead to the empty view, and no inner adapter is built for that
        // row.
        if (videoBeanList == null || videoBeanList.size() == 0) {
            mTopicVideoRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mTopicVideoRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            DiscoverVideoRecyclerViewAdapter discoverVideoRecyclerViewAdapter = new DiscoverVideoRecyclerViewAdapter(videoBeanList);
            discoverVideoRecyclerViewAdapter.setOnItemChildClickListener(onItemChildClickListener);
            mTopicVideoRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mTopicVideoRecyclerView.setItemAnimator(new DefaultItemAnimator());
            //横向间距
            if (mDivider == null) {
                mDivider = new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 3, AppResUtil.getColor(R.color._FFFFFF), false);
            }
            // The shared divider is removed before it is added again, so a rebound strip keeps a
            // single copy of it.
            if (mTopicVideoRecyclerView.getItemDecorationCount() > 0) {
                mTopicVideoRecyclerView.removeItemDecoration(mDivider);
            }
            mTopicVideoRecyclerView.addItemDecoration(mDivider);
            mTopicVideoRecyclerView.setAdapter(discoverVideoRecyclerViewAdapter);
            // Drops listeners from earlier binds of this recycled view before adding this row's
            // listener.
            mTopicVideoRecyclerView.clearOnScrollListeners();
            // The listener captures this copy, so it keeps this row's arrow after the field moves
            // on to later rows.
            final ImageView ivTopicVideoDetail = mIvTopicVideoDetail;
            mTopicVideoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // The last laid-out child, or null when the strip holds none; the arrow is
                    // then left as it is.
                    View endChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                    if (endChild == null) {
                        return;
                    }

                    int childRight = endChild.getRight();
                    // For example, a width of 720 with right padding of 16 gives an edge of 704.
                    int recyclerViewRight = recyclerView.getWidth() - recyclerView.getPaddingRight();
                    int lastPosition = recyclerView.getLayoutManager().getPosition(endChild);

                    // The detail arrow shows when the final item sits flush with the right
                    // padding edge and its position is 6 or more, i.e. at least seven videos.
                    if (childRight <= recyclerViewRight
                            && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // For example, 5 videos end at position 4, so the arrow stays hidden. With
                        // 9 videos the arrow shows once position 8 is fully in view.
                        if (lastPosition >= 6) {
                            ivTopicVideoDetail.setVisibility(View.VISIBLE);
                        } else {
                            ivTopicVideoDetail.setVisibility(View.GONE);
                        }
                    } else {
                        ivTopicVideoDetail.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Only cover taps are forwarded. adapter.getData() is cast to ArrayList, so the topic's video
     * list must be an ArrayList, and setOnViewItemClick must have been called before any tap.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            switch (view.getId()) {
                case R.id.iv_video_material_cover:
                    onVideoItemClick.onVideoItemClick((ArrayList<SubscribeVideoBean>) adapter.getData(), position);
                    break;
            }

        }
    };

    private OnVideoItemClick onVideoItemClick;

    /**
     * 视频点击
     */
    public interface OnVideoItemClick {
        /**
         * Receives the topic's full video list and the tapped index within it.
         */
        void onVideoItemClick(ArrayList<SubscribeVideoBean> videoList, int position);
    }

    public void setOnViewItemClick(OnVideoItemClick onVideoItemClick) {
        this.onVideoItemClick = onVideoItemClick;
    }

}
