/*
 * Renders one tag section per TagAllDataBean: a title, a more label, and a nested horizontal strip
 * of at most seven videos built with DiscoverVideoRecyclerViewAdapter. The more label's text and
 * colour depend on the tag's tapped flag and its new-work count. convert stores the row's strip,
 * detail arrow and empty view in fields and then calls setRecyclerViewData, which reads those
 * fields, so the two must run in that order on the same row. A scroll listener shows the detail
 * arrow once the seventh video is fully in view. Cover taps in any strip are forwarded, with that
 * strip's list and tap position, to the OnVideoItemClick set through setOnViewItemClick.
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
import com.melvoro.aibanclient.discover.model.bean.SubscribeVideoBean;
import com.melvoro.aibanclient.discover.model.bean.TagAllDataBean;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-标签
 *
 */
public class TagContentAdapter extends BaseQuickAdapter<TagAllDataBean, BaseViewHolder> {


    /**
     * The same list reference as the adapter's data, kept from the constructor.
     */
    private List<TagAllDataBean> mTagList;

    /**
     * Holds the strip of whichever row convert bound last and is overwritten on every bind, so it
     * only points at the right row during that bind.
     */
    private RecyclerView mTagVideoRecyclerView;

    /**
     * Like the strip field, the arrow and empty-view fields refer to the views of the row bound
     * last.
     */
    private ImageView mIvTagVideoDetail;
    private int mTagContentPosition;
    private Activity mActivity;
    private LinearLayout mEmptyView;

    public TagContentAdapter(@Nullable List<TagAllDataBean> data, Activity activity) {
        super(R.layout.item_discover_tag_content, data);
        this.mTagList = data;
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, TagAllDataBean item) {
        TextView tvTitle = helper.getView(R.id.tv_discover_tag_title);
        LinearLayout llMore = helper.getView(R.id.ll_more_discover_tag_content);
        TextView tvMore = helper.getView(R.id.tv_discover_tag_more);
        mTagVideoRecyclerView =helper.getView(R.id.rv_discover_tag_video);
        mIvTagVideoDetail = helper.getView(R.id.iv_discover_tag_video_enter);
        mEmptyView = helper.getView(R.id.rl_discover_subscribe_topic_empty_view);

        // getTagDataBean is dereferenced here and below without a check, so it must be non-null
        // for every item.
        tvTitle.setText(item.getTagDataBean().getName());

        // A new-work count is shown only until the user has tapped more for this tag. For example,
        // a count of 5 that was not tapped gives 5部新作品 in _FF76AC, while a tapped tag or a count
        // of 0 gives 全部 in _999999.
        if (!item.getTagDataBean().isTagMoreClicked()) {
            if (item.getCount() != 0) {
                tvMore.setText(item.getCount()+"部新作品");
                tvMore.setTextColor(AppResUtil.getColor(R.color._FF76AC));
            } else {
                tvMore.setText("全部");
                tvMore.setTextColor(AppResUtil.getColor(R.color._999999));
            }
        } else {
            tvMore.setText("全部");
            tvMore.setTextColor(AppResUtil.getColor(R.color._999999));
        }
        // Recorded on every bind, so the field holds the position of the row bound last.
        mTagContentPosition = helper.getAdapterPosition();
        //显示视频数据
        setRecyclerViewData(helper, item);

        // Taps on the more area and on the join button go to the OnItemChildClickListener set on
        // this outer adapter, not to the video callback below.
        helper.addOnClickListener(R.id.ll_more_discover_tag_content);
        helper.addOnClickListener(R.id.btn_discover_subscribe_join_topic);
    }

    /**
     * 设置视频数据
     *
     * @param item
     */
    private void setRecyclerViewData(BaseViewHolder helper, TagAllDataBean item) {
        RecycleViewDivider mRecycleViewDivider;
        // The videos are copied into a fresh list, so trimming never touches the bean's own list,
        // and getData in the click callback is an ArrayList for the cast there.
        ArrayList<SubscribeVideoBean> tagVideoList = new ArrayList<>();
        tagVideoList.addAll(item.getTagVideoList());
        //长度大于6: six videos are kept and a seventh, at whose end the detail arrow shows
        if(tagVideoList.size() > 6){
            // subList(0, 7) keeps indices 0 to 6. For example, 10 videos become 7, and the last
            // one kept sits at position 6, the value the scroll listener checks. A list of exactly
            // 7 is left as it is.
            tagVideoList = new ArrayList<>(tagVideoList.subList(0, 7));
        }
        // With no videos the strip is hidden and the empty view is shown, so no inner adapter or
        // scroll listener is set up for that row.
        if (tagVideoList.size() == 0) {
            mTagVideoRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }else{
            mEmptyView.setVisibility(View.GONE);
            mTagVideoRecyclerView.setVisibility(View.VISIBLE);
            // A new inner adapter is built on every bind, so a recycled row never keeps the
            // previous row's videos.
            DiscoverVideoRecyclerViewAdapter discoverVideoRecyclerViewAdapter = new DiscoverVideoRecyclerViewAdapter(tagVideoList);
            discoverVideoRecyclerViewAdapter.setOnItemChildClickListener(onItemChildClickListener);
            mTagVideoRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mTagVideoRecyclerView.setItemAnimator(new DefaultItemAnimator());
            //横向间距
            mRecycleViewDivider = new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 3, AppResUtil.getColor(R.color._FFFFFF), false);
            // The divider is added only when the strip has no decoration yet, or when its first
            // slot is null, so rebinding a recycled row does not stack extra spacing.
            if (mTagVideoRecyclerView.getItemDecorationCount() > 0) {
                if (mTagVideoRecyclerView.getItemDecorationAt(0) == null) {
                    mTagVideoRecyclerView.addItemDecoration(mRecycleViewDivider);
                }
            } else {
                mTagVideoRecyclerView.addItemDecoration(mRecycleViewDivider);
            }
            mTagVideoRecyclerView.setAdapter(discoverVideoRecyclerViewAdapter);
            // The listener captures this final local copy. The field is reassigned as other rows
            // bind, while this copy stays tied to this row's arrow.
            final ImageView ivTagVideoDetail = mIvTagVideoDetail;
            // Clears listeners left over from earlier binds of this recycled view, so only this
            // row's listener drives its arrow.
            mTagVideoRecyclerView.clearOnScrollListeners();
            mTagVideoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // Takes the last child the layout manager currently holds. It is null when the
                    // strip has no laid-out children, and in that case the arrow is left
                    // unchanged.
                    View endChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                    if (endChild == null) {
                        return;
                    }

                    int childRight = endChild.getRight();
                    // This is the right edge of the content area. For example, a width of 1080
                    // with right padding of 24 gives 1056, and a last child ending at 1050 counts
                    // as fully shown.
                    int recyclerViewRight = recyclerView.getWidth() - recyclerView.getPaddingRight();
                    int lastPosition = recyclerView.getLayoutManager().getPosition(endChild);

                    // The detail arrow shows only when the final item sits within the right
                    // padding edge and its position is exactly 6, i.e. the seventh item.
                    if (childRight <= recyclerViewRight
                            && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        if (lastPosition == 6) {
                            ivTagVideoDetail.setVisibility(View.VISIBLE);
                        } else {
                            ivTagVideoDetail.setVisibility(View.GONE);
                        }
                    } else {
                        ivTagVideoDetail.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Only cover taps are forwarded, and delete taps from the inner adapter fall through the
     * switch and do nothing. onVideoItemClick is used without a null check, so setOnViewItemClick
     * must be called before any cover can be tapped.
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
         * Receives the strip's list as shown, trimmed to at most seven videos, and the tapped
         * index within it.
         */
        void onVideoItemClick(ArrayList<SubscribeVideoBean> videoList,  int position);
    }

    /**
     * Replaces any earlier callback, and one callback serves the strips of every row.
     */
    public void setOnViewItemClick(OnVideoItemClick onVideoItemClick) {
        this.onVideoItemClick = onVideoItemClick;
    }

}
