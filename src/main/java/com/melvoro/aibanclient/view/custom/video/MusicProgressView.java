/*
 * A horizontal RecyclerView of bars that shows playback by flagging bars as played and shades the
 * part before the crop start. Bar heights are set once when the view is built. onSizeChanged
 * spreads the bars evenly across the width, and setPlayWidth flags each bar whose slot starts
 * before the played width. draw then lays a translucent shade over the first leftWidth pixels, on
 * top of the children.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvoro.aibanclient.data.model.MusicProgressBean;
import com.melvoro.aibanclient.view.adapter.MusicProgressAdapter;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频进度层: 一排竖条铺满宽度, 已播放(playWidth 左侧)的竖条为粉色, 其余为灰色; leftWidth 左侧(裁剪起点之前)加暗
 */
public class MusicProgressView extends RecyclerView {

    private static final int BAR_GAP = 2;
    private final List<MusicProgressBean> mBars = new ArrayList<>();
    private final MusicProgressAdapter mAdapter;
    private final Paint mShadePaint = new Paint();
    private int mBarSlot = 1;
    private float mLeftWidth;

    public MusicProgressView(Context context, int count, int height) {
        super(context);
        for (int i = 0; i < count; i++) {
            MusicProgressBean bean = new MusicProgressBean();
            // 固定起伏的竖条高度, 在 40%..100% 之间
            bean.height = (int) (height * (0.4f + 0.6f * Math.abs((float) Math.sin(i * 0.9f))));
            mBars.add(bean);
        }
        mShadePaint.setColor(Color.argb(0x66, 0, 0, 0));
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A transparent 2 px divider after every bar except the last serves as the gap.
        addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, BAR_GAP, Color.TRANSPARENT, false));
        mAdapter = new MusicProgressAdapter(mBars);
        setAdapter(mAdapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The slot is the width divided evenly among the bars, at least 1 px, and each bar takes
        // the slot minus the gap. Example: 450 px and 45 bars give a 10 px slot and an 8 px bar.
        mBarSlot = Math.max(1, w / Math.max(1, mBars.size()));
        for (MusicProgressBean bean : mBars) {
            bean.width = Math.max(1, mBarSlot - BAR_GAP);
        }
        // Deferred to a later run, so the adapter is not notified while this view is still being
        // laid out.
        post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * @param playWidth 已播放部分的宽度(px)
     */
    public void setPlayWidth(int playWidth) {
        for (int i = 0; i < mBars.size(); i++) {
            // A bar counts as played when the left edge of its slot is before playWidth. Example:
            // slot 10 and playWidth 25 mark bars 0, 1 and 2.
            mBars.get(i).isPlayed = i * mBarSlot < playWidth;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @param leftWidth 裁剪起点之前的宽度(px), 这部分加暗
     */
    public void setLeftWidth(float leftWidth) {
        mLeftWidth = leftWidth;
        invalidate();
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        // Drawn after super.draw so it covers the bars. The 0x66 alpha darkens them without hiding
        // them.
        c.drawRect(0, 0, mLeftWidth, getHeight(), mShadePaint);
    }
}
