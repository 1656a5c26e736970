/*
 * A popup editor for the video's subtitle text views. It lets the user add subtitles, edit their
 * text, recolor them, set each one's display interval and reset them. The popup keeps one list,
 * mSubtitleViewList, that the RecyclerView adapter, the range seek bar, the color window and the
 * PLShortVideoEditor all read, so every add, delete or select updates that list and then notifies
 * the adapter. Either one subtitle is selected, in which case the seek bar edits that subtitle's
 * interval, or the whole film is selected, in which case the thumbs are locked to the full
 * duration. On a final dismiss, confirm posts the list on EventBus, and cancel removes every
 * current view and re-adds the previous subtitles with their snapshotted color and times.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.event.ConfirmSubtitleEvent;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.adapter.SubtitleAdapter;
import com.melvoro.aibanclient.view.custom.dialog.ConfirmDialogFragment;
import com.melvoro.aibanclient.view.custom.dialog.DialogFactory;
import com.melvoro.aibanclient.view.custom.eidtor.SubtitleTextView;
import com.melvoro.aibanclient.view.custom.video.PlayStateListener;
import com.melvoro.aibanclient.view.custom.video.VideoControlView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑字幕的弹窗,可以给多个字幕改颜色和控制显示时间跳转轴
 */
public class SubtitlePopView extends BaseEditPopWindow implements View.OnClickListener {
    private static final String TAG = "SubtitlePopView";
    private ImageView mIvSubtitleColor, mIvAddSubtitle, mIvCancle, mIvConfirm, mIvRevert;
    private VideoControlView mVideoControl;
    private TextView mTvTitle;
    private ConstraintLayout mClEdit, mClBottomTitle;
    //显示字幕的列表
    private List<SubtitleTextView> mSubtitleViewList = new ArrayList<>();
    //上一次的字幕列表
    private List<SubtitleTextView> mLastSubtitle;
    //上一次字幕的颜色和时间轴 {color, start, end}
    private List<long[]> mLastColorTimes = new ArrayList<>();
    //全片字幕的颜色
    private int mWholeFileColor;
    //是否选择全片
    private boolean mSelectWholeFilm;
    private RecyclerView mRvAddSubtitle;
    private SubtitleAdapter mSubtitleAdapter;
    //选择字幕颜色的弹窗
    private SelectColorPopWindow mSelectColorPopWindow;
    private TextView mTvQuanpian;
    //按下的触摸点
    private float mDownX, mDownY;

    public SubtitlePopView(BaseActivity activity, PLShortVideoEditor shortVideoEdit, int playerWidth, int playerHeight, String videoPath, PlayStateListener playStateListener, int editType, long duration) {
        super(activity, shortVideoEdit, playerWidth, playerHeight, videoPath, playStateListener, editType, duration);
        // Order matters: initView builds the adapter and the header button that initListener then
        // wires up.
        initView();
        initData();
        initListener();
    }

    /**
     * Receives the subtitles from a previous session. It snapshots each one's color and interval
     * so onDismiss can restore them on cancel, makes them editable again and appends them to the
     * shared list.
     */
    public void setLastSubtitleList(List<SubtitleTextView> lastSubtitleList) {
        //设置成可点击
        mLastColorTimes.clear();
        for (SubtitleTextView subtitle : lastSubtitleList) {
            // The int color is widened to long so it fits the same array as the times. onDismiss
            // casts it back with (int).
            mLastColorTimes.add(new long[]{subtitle.getCurrentTextColor(), subtitle.getStartTime(), subtitle.getEndTime()});
            subtitle.setEditEnable(true);
        }
        mLastSubtitle = lastSubtitleList;
        this.mSubtitleViewList.addAll(lastSubtitleList);
        if (mSubtitleViewList.size() >= 1) {
            mRvAddSubtitle.setVisibility(View.VISIBLE);
        }
        //是否有字幕已经被选中
        boolean isSelect = false;
        for (int i = 0; i < mSubtitleViewList.size(); i++) {
            SubtitleTextView subtitleTextView = mSubtitleViewList.get(i);
            // Reattaches this popup's listener, because onDismiss clears it when a session ends.
            subtitleTextView.setOnSubtitleTextViewListener(mOnSubtitleTextViewListener);
            if (subtitleTextView.getSelect()) {
                // If several are marked selected, the last one in list order decides the range
                // shown.
                mVideoControl.selectPlayRange(subtitleTextView.getStartTime(), subtitleTextView.getEndTime());
                isSelect = true;
            }
        }
        //都没被选中就是选中了全片
        if (!isSelect) {
            selectWholeFilm(true);
        }
        // Redraws once after the whole list has been appended and the selection state settled.
        mSubtitleAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mRvAddSubtitle = (RecyclerView) findViewById(R.id.rv_add_subtitle);
        mIvRevert = (ImageView) findViewById(R.id.iv_revert);
        mIvSubtitleColor = (ImageView) findViewById(R.id.iv_subtitle_color);
        mIvAddSubtitle = (ImageView) findViewById(R.id.iv_add_subtitle);
        mIvCancle = (ImageView) findViewById(R.id.iv_edit_cancel);
        mIvConfirm = (ImageView) findViewById(R.id.iv_edit_confirm);
        mVideoControl = (VideoControlView) findViewById(R.id.video_control);
        mTvTitle = (TextView) findViewById(R.id.tv_edit_title);
        mClEdit = (ConstraintLayout) findViewById(R.id.cl_edit);
        mClBottomTitle = (ConstraintLayout) findViewById(R.id.cl_view_bottom_edit);
        mTvTitle.setText(R.string.subtitle);
        if (!mSubtitleViewList.isEmpty()) {
            mRvAddSubtitle.setVisibility(View.VISIBLE);
        }
        // 设置滑动条目
        mSubtitleAdapter = new SubtitleAdapter(mSubtitleViewList);
        // 配置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRvAddSubtitle.setLayoutManager(layoutManager);

        //全片按钮的头布局
        View headView = View.inflate(mActivity, R.layout.item_quanpian_subtitle, null);
        mTvQuanpian = (TextView) headView.findViewById(R.id.tv_whole_film);

        mSubtitleAdapter.addHeaderView(headView);

        mRvAddSubtitle.setAdapter(mSubtitleAdapter);
    }

    private void initData() {
        // Gives the seek bar the video and editor it needs for thumbnails and for seeking
        // playback.
        mVideoControl.initVideoControl(mVideoPath, mShortVideoEditor, mPlayStateListener);
    }

    private void initListener() {

        mSubtitleAdapter.setOnItemChildClickListener(mOnItemChildClickListener);

        mIvRevert.setOnClickListener(this);
        mIvSubtitleColor.setOnClickListener(this);
        mIvAddSubtitle.setOnClickListener(this);
        mIvCancle.setOnClickListener(this);
        mIvConfirm.setOnClickListener(this);

        mTvQuanpian.setOnClickListener(this);

        // Fires while the user drags the range thumbs. Only the first selected subtitle takes the
        // new interval.
        mVideoControl.setOnRangeSeekBarViewListener(new VideoControlView.OnRangeSeekBarViewListener() {
            @Override
            public void setStartEndTime(long start, long end) {
                //当左右游标拖动时  改变选中的文字的显示时间
                for (SubtitleTextView subtitleTextView : mSubtitleViewList) {
                    if (subtitleTextView.getSelect()) {
                        subtitleTextView.setStartTime(start);
                        subtitleTextView.setEndTime(end);
                        // The editor takes a start and a length, not an end. For example, start
                        // 2000 and end 5000 give a length of 3000.
                        mShortVideoEditor.setViewTimeline(subtitleTextView, start, end - start);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Runs after the user confirms "revert all". Each subtitle gets the full interval, scale 1,
     * zero rotation, its initial position and the default color.
     */
    private ConfirmDialogFragment.DialogFragmentInterface recallAllDialogInterface = new ConfirmDialogFragment.DialogFragmentInterface() {
        @Override
        public void onConfirm() {
            for (SubtitleTextView subtitleTextView : mSubtitleViewList) {
                subtitleTextView.setStartTime(0);
                subtitleTextView.setEndTime(mDuration);

                subtitleTextView.setScaleX(1f);
                subtitleTextView.setScaleY(1f);

                // initTranslationX and initTranslationY are the positions recorded when the
                // subtitle was first placed in addSubtitle.
                subtitleTextView.setTranslationX(subtitleTextView.initTranslationX);
                subtitleTextView.setTranslationY(subtitleTextView.initTranslationY);
                subtitleTextView.setTextColor(AppResUtil.getColor(R.color.colorLightGary));
                subtitleTextView.setRotation(0);
                mShortVideoEditor.setViewTimeline(subtitleTextView, 0, mDuration);
            }
            // The seek bar is reset as well so it matches the full-length intervals just applied.
            mVideoControl.selectPlayRange(0, mDuration);
            mVideoControl.seekTo(0);
        }

        @Override
        public void onCancel() {
        }
    };
    /**
     * 选择或取消选择全片
     *
     * @param isSelect 是否选中 全片
     */
    private void selectWholeFilm(boolean isSelect) {
        mSelectWholeFilm = isSelect;
        mVideoControl.setThumbEnable(!mSelectWholeFilm);
        if (mSelectWholeFilm) {
            mVideoControl.selectPlayRange(0, mDuration);
        }

        // The header button shows pink when whole-film mode is active and grey otherwise.
        mTvQuanpian.setBackgroundResource(isSelect ? R.drawable.bg_pink_corners_2dp : R.drawable.bg_cacaca_corners_2dp);
    }

    /**
     * 删除字幕
     *
     * @param position 删除字幕的position
     */
    private void deleteSubtitle(int position) {
        mShortVideoEditor.removeTextView(mSubtitleViewList.get(position));
        mSubtitleViewList.remove(position);
        //如果选颜色的弹窗展示着
        if (mSelectColorPopWindow != null && mSelectColorPopWindow.isShowing()) {
            // Keeps the open color window's per-index list aligned with the shared list after the
            // removal.
            mSelectColorPopWindow.removeSubtitleListPosition(position);
        }
        //集合已经空了 隐藏设置的条目
        if (mSubtitleViewList.isEmpty()) {
            // INVISIBLE keeps the list's layout space reserved while it has nothing to show.
            mRvAddSubtitle.setVisibility(View.INVISIBLE);
        }
        mSubtitleAdapter.notifyDataSetChanged();
    }

    private BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LogUtil.d(TAG, "选中了条目---" + position);
            switch (view.getId()) {
                //当这个字幕没选中时  选中它 选中了  显示修改字幕的布局
                case R.id.cl_content_add_subtitle:
                    if (!mSubtitleViewList.get(position).getSelect()) {
                        selectSubtitle(mSubtitleViewList.get(position));
                    } else {
                        //显示修改字幕的布局
                        showAddSubtitlePopView(mSubtitleViewList.get(position));
                    }
                    break;
                case R.id.iv_delete_subtitle:
                    //删除选中的字幕
                    deleteSubtitle(position);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_cancel:
                showCancelDialog();
                break;
            case R.id.iv_edit_confirm:
                // Marks the dismiss as a confirm, so onDismiss keeps the edits instead of
                // restoring the previous subtitles.
                mIsConfirm = true;
                dismiss();
                break;
            case R.id.iv_revert:
                // Revert acts on every subtitle in whole-film mode, behind a confirm dialog, and
                // otherwise only on the selected one, right away.
                if (mSelectWholeFilm) {
                    // 如果是全片选中 那么执行重置全部的操作  清除所有的操作过的字幕
                    String title = AppResUtil.getResString(R.string.whether_to_revert_all_subtitle);
                    DialogFactory.showConfirmDialog(mActivity, title, true, recallAllDialogInterface);
                } else {
                    //只重置选中的
                    for (SubtitleTextView subtitleTextView : mSubtitleViewList) {
                        if (subtitleTextView.getSelect()) {
                            subtitleTextView.setStartTime(0);
                            subtitleTextView.setEndTime(mDuration);
                            subtitleTextView.setScaleX(1f);
                            subtitleTextView.setScaleY(1f);
                            subtitleTextView.setTranslationX(subtitleTextView.initTranslationX);
                            subtitleTextView.setTranslationY(subtitleTextView.initTranslationY);
                            subtitleTextView.setTextColor(AppResUtil.getColor(R.color.colorLightGary));
                            subtitleTextView.setRotation(0);
                            mShortVideoEditor.setViewTimeline(subtitleTextView, 0, mDuration);
                            // The seek bar follows the reset interval of the selected subtitle.
                            mVideoControl.selectPlayRange(0, mDuration);
                            mVideoControl.seekTo(0);
                        }
                    }
                }
                break;
            case R.id.iv_subtitle_color:
                //选择字幕颜色
                //获取主体部分的高度
                int height = mClBottomTitle.getMeasuredHeight() + mClEdit.getMeasuredHeight();
                // A new window is built on every tap. It is stored in the field so deleteSubtitle,
                // selectSubtitle and the show/hide helpers can reach the open one.
                mSelectColorPopWindow = new SelectColorPopWindow(mActivity, height, mSubtitleViewList, mWholeFileColor, mSelectWholeFilm);
                mSelectColorPopWindow.showPopupWindow();
                mSelectColorPopWindow.setDismissWhenTouchOutside(false);
                mSelectColorPopWindow.setInterceptTouchEvent(true);
                mSelectColorPopWindow.setOnCheckedListener(new SelectColorPopWindow.OnCheckedListener() {
                    @Override
                    public void selectColor(int color) {
                        //如果全片选中  就全改
                        if (mSelectWholeFilm) {
                            mWholeFileColor = color;
                            for (SubtitleTextView subtitleTextView : mSubtitleViewList) {
                                subtitleTextView.setTextColor(color);
                            }
                        } else {
                            for (int i = 0; i < mSubtitleViewList.size(); i++) {
                                SubtitleTextView subtitleTextView = mSubtitleViewList.get(i);
                                if (subtitleTextView.getSelect()) {
                                    // Only selected subtitles whose color actually differs are
                                    // repainted.
                                    if (subtitleTextView.getCurrentTextColor() != color) {
                                        subtitleTextView.setTextColor(color);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void cancelChangeColor(List<Integer> colorList, int wholeFileColor) {
                        //取消改变颜色 还原颜色的集合
                        LogUtil.d(TAG, "取消颜色改变---wholeFileColor =" + wholeFileColor);
                        mWholeFileColor = wholeFileColor;
                        for (int i = 0; i < colorList.size(); i++) {
                            int color = colorList.get(i);
                            mSubtitleViewList.get(i).setTextColor(color);
                        }

                    }
                });
                break;
            case R.id.iv_add_subtitle:
                showAddSubtitlePopView();
                break;
            case R.id.tv_whole_film:
                //全片还没选中时才处理
                if (!mSelectWholeFilm) {
                    if (!mSubtitleViewList.isEmpty()) {
                        unSelectAnySubtitle();
                    }
                    //选中全片
                    selectWholeFilm(true);
                }
                break;
        }
    }

    /**
     * 将所有的选择字幕全部取消
     */
    private void unSelectAnySubtitle() {
        for (SubtitleTextView subtitleTextView : mSubtitleViewList) {
            subtitleTextView.setSelect(false);
            subtitleTextView.invalidate();
        }
        mSubtitleAdapter.notifyDataSetChanged();
    }

    /**
     * 添加字幕的popView
     */
    private void showAddSubtitlePopView() {
        new AddSubtitlePopView(mActivity, mOnAddSubtitleListener).setBackPressEnable(true).showPopupWindow();
    }

    /**
     * 修改字幕的popView
     *
     * @param modifySubtitleView 修改的字幕
     */
    private void showAddSubtitlePopView(SubtitleTextView modifySubtitleView) {

        new AddSubtitlePopView(mActivity, mOnAddSubtitleListener, modifySubtitleView).setBackPressEnable(true).showPopupWindow();
    }

    /**
     * Receives the results of the text input popup, for both new and edited subtitles.
     */
    AddSubtitlePopView.OnAddSubtitleListener mOnAddSubtitleListener = new AddSubtitlePopView.OnAddSubtitleListener() {
        //添加字幕到视频
        @Override
        public void addSubtitle(String subtitle) {
            LogUtil.d(TAG, "字幕为：" + subtitle);
            // Empty text adds nothing.
            if (TextUtils.isEmpty(subtitle)) {
                return;
            }
            SubtitleTextView subtitleTextView = new SubtitleTextView(mActivity);
            subtitleTextView.setText(subtitle);
            subtitleTextView.setTextSize(11);
            subtitleTextView.setTextColor(AppResUtil.getColor(R.color.colorLightGary));
            subtitleTextView.setGravity(Gravity.CENTER);
            subtitleTextView.setSelect(false);
            subtitleTextView.setStartTime(0);
            subtitleTextView.setEndTime(mDuration);
            // A new subtitle starts visible for the whole video, from 0 for mDuration.
            mShortVideoEditor.addTextView(subtitleTextView);
            mShortVideoEditor.setViewTimeline(subtitleTextView, 0, mDuration);

            // Measuring with unspecified specs (0, 0) gives the text's natural size, which the
            // placement below needs before layout has run.
            subtitleTextView.measure(0,0);
            boolean isFoundSubtitle = false;
            //放在最后一个没被移动过的字幕下方
            for (int i = mSubtitleViewList.size()-1; i >= 0; i--) {
                SubtitleTextView subtitleView = mSubtitleViewList.get(i);
                if (subtitleView.getMoved()) {
                    continue;
                }
                // Centered horizontally. For example, a player width of 720 and a text width of
                // 100 give 360 - 50 = 310.
                subtitleTextView.setTranslationX(mPlayerWidth / 2 - subtitleTextView.getMeasuredWidth() / 2);
                float TranslationY = subtitleView.getTranslationY() + subtitleTextView.getMeasuredHeight() / 2;
                LogUtil.d(TAG, "translationY = " + TranslationY);
                // Shifted down by half the new text's height and clamped so it stays inside the
                // player. For example, a previous Y of 600, a height of 40 and a player height of
                // 640 give 620, which is clamped to 600.
                subtitleTextView.setTranslationY(TranslationY>mPlayerHeight-subtitleTextView.getMeasuredHeight() ? mPlayerHeight-subtitleTextView.getMeasuredHeight(): TranslationY);
                isFoundSubtitle = true;
                break;
            }
            // With no unmoved subtitle to follow, the text is centered in the player.
            if (!isFoundSubtitle){
                subtitleTextView.setTranslationX(mPlayerWidth / 2 - subtitleTextView.getMeasuredWidth() / 2);
                subtitleTextView.setTranslationY(mPlayerHeight / 2 - subtitleTextView.getMeasuredHeight() / 2);
            }

            // This position is the one the revert actions return to.
            subtitleTextView.initTranslationX = subtitleTextView.getTranslationX();
            subtitleTextView.initTranslationY = subtitleTextView.getTranslationY();

            // 将显示文字的控件设置点击事件
            subtitleTextView.setOnSubtitleTextViewListener(mOnSubtitleTextViewListener);
            //由于新增字幕 取消其他字幕的选择
            unSelectAnySubtitle();
            //取消全片的选中
            selectWholeFilm(false);
            // Added before selectSubtitle, which needs the view's index to deselect every other
            // entry.
            mSubtitleViewList.add(subtitleTextView);
            //选中新建的字幕
            selectSubtitle(subtitleTextView);
            mSubtitleAdapter.notifyDataSetChanged();
            if (mSubtitleViewList.size() >= 1) {
                mRvAddSubtitle.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void modifySubtitle(SubtitleTextView subtitle, String newSubtitle) {
            //  修改字幕
            int width = subtitle.getMeasuredWidth();

            // translationX = org.translationX + org.width/2 - new.width/2;
            float translationX = subtitle.getTranslationX();
            subtitle.setText(newSubtitle);
            subtitle.requestLayout();
            subtitle.measure(0,0);

            LogUtil.d(TAG, "measuredWidth = " + width + ",subtitleTextView.getMeasuredWidth()" + subtitle.getMeasuredWidth());

            //中心点的坐标是确定的
            subtitle.setTranslationX(width / 2 + translationX - subtitle.getMeasuredWidth() / 2);
            int index = mSubtitleViewList.indexOf(subtitle);
            // The +1 skips the whole-film header row in the adapter.
            mSubtitleAdapter.notifyItemChanged(index + 1);
        }
    };
    /**
     * Handles taps, edit requests and delete requests made on the subtitle views in the player.
     */
    SubtitleTextView.OnSubtitleTextViewListener mOnSubtitleTextViewListener = new SubtitleTextView.OnSubtitleTextViewListener() {
        @Override
        public void onSelectSubtitle(SubtitleTextView seletedSubtitle) {
            selectSubtitle(seletedSubtitle);
        }

        @Override
        public void onShowAddSubtitlePopView(SubtitleTextView subtitleTextView) {
            showAddSubtitlePopView(subtitleTextView);
        }

        @Override
        public void onDeleteSubtitle(SubtitleTextView subtitleTextView) {
            // Maps the view back to its list position so the same deletion path as the list's
            // delete button is used.
            deleteSubtitle(mSubtitleViewList.indexOf(subtitleTextView));
        }
    };

    /**
     * 选择字幕改时间轴
     *
     * @param selectSubtitle 被选中去改变时间轴的
     */
    private void selectSubtitle(SubtitleTextView selectSubtitle) {
        LogUtil.d(TAG, "选中某个字幕-----" + selectSubtitle);
        selectWholeFilm(false);
        int position = mSubtitleViewList.indexOf(selectSubtitle);
        selectSubtitle.setSelect(true);
        selectSubtitle.invalidate();
        mVideoControl.selectPlayRange(selectSubtitle.getStartTime(), selectSubtitle.getEndTime());
        // A subtitle still covering the full length, 0 to mDuration, gets a hint drawn on the seek
        // bar.
        if (selectSubtitle.getStartTime() == 0 && selectSubtitle.getEndTime() == mDuration) {
            mVideoControl.setDrawHit(AppResUtil.getResString(R.string.trim_view_subtitle_hint));
        }
        mVideoControl.seekTo(selectSubtitle.getStartTime());
        // Set after the range because selectWholeFilm(false) above leaves the range as it was.
        mVideoControl.setThumbEnable(true);
        for (int i = 0; i < mSubtitleViewList.size(); i++) {
            LogUtil.d(TAG, "position = " + position);
            if (i != position) {
                SubtitleTextView subtitleTextView = mSubtitleViewList.get(i);
                subtitleTextView.setSelect(false);
                subtitleTextView.invalidate();
            }
        }

        mSubtitleAdapter.notifyDataSetChanged();

        //如果改颜色的弹窗展示着 那么正要改变的字幕变了，弹窗中的对应的item也要变化
        if (mSelectColorPopWindow != null && mSelectColorPopWindow.isShowing()) {
            // Moves the open color window's check mark to the newly selected subtitle's color.
            mSelectColorPopWindow.checkedColor(selectSubtitle.getCurrentTextColor());
        }
    }


    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popwin_subtitle);
    }


    @Override
    public void onDismiss() {
        // A dismiss that is not final, such as switching to another popup, leaves the subtitles
        // and the seek bar untouched.
        if (!mRealDismiss) {
            //如果不是最终的消散（切换到其他弹窗） 那么不执行操作
            return;
        }
        if (mIsConfirm) {
            //把导致变红为选中态的属性都 取消
            for (SubtitleTextView subtitleTextView : mSubtitleViewList) {
                //弹窗退出后 文字不再响应点击
                subtitleTextView.setOnSubtitleTextViewListener(null);
                subtitleTextView.setEditEnable(false);
                subtitleTextView.setSelect(false);
                subtitleTextView.invalidate();
            }
            mSubtitleAdapter.notifyDataSetChanged();
            // The confirmed list is posted as a ConfirmSubtitleEvent for whoever receives it on
            // EventBus.
            EventBus.getDefault().post(new ConfirmSubtitleEvent(mSubtitleViewList));
        } else {
            // Cancel: every view in the current list, previous and new alike, is taken out of the
            // editor.
            for (SubtitleTextView subtitleTextView : mSubtitleViewList) {
                subtitleTextView.setOnSubtitleTextViewListener(null);
                //移除当前的字幕
                mShortVideoEditor.removeTextView(subtitleTextView);
            }
            //重新添加上一次的字幕
            for (SubtitleTextView subtitleTextView : mLastSubtitle) {
                // Pairs each previous subtitle with the snapshot at the same index in
                // mLastColorTimes.
                int i = mLastSubtitle.indexOf(subtitleTextView);
                long[] colorTime = mLastColorTimes.get(i);
                subtitleTextView.setTextColor((int) colorTime[0]);
                subtitleTextView.setStartTime(colorTime[1]);
                subtitleTextView.setEndTime(colorTime[2]);
                subtitleTextView.setOnSubtitleTextViewListener(null);
                subtitleTextView.setEditEnable(false);
                subtitleTextView.setSelect(false);
                subtitleTextView.invalidate();
                mShortVideoEditor.addTextView(subtitleTextView);
                // Re-registered with its restored interval as a start and a length, end minus
                // start.
                mShortVideoEditor.setViewTimeline(subtitleTextView, subtitleTextView.getStartTime(), subtitleTextView.getEndTime() - subtitleTextView.getStartTime());
            }
        }
        // Runs for both confirm and cancel, only after the final-dismiss check passes.
        mVideoControl.destoryView();
        super.onDismiss();
    }

    @Override
    public boolean isDiff() {
        // Always reports a difference, whatever was edited.
        return true;
    }

    /**
     * Hides an open color window without a final dismiss, by clearing its real-dismiss flag first,
     * so setColorPopViewShowPop can show it again.
     */
    public void setColorPopViewDismiss() {
        if (mSelectColorPopWindow != null && mSelectColorPopWindow.isShowing()) {
            mSelectColorPopWindow.setRealDismiss(false);
            mSelectColorPopWindow.dismiss();
        }
    }

    /**
     * Shows the color window again only while its last dismiss was marked as not final, and marks
     * it final again before showing.
     */
    public void setColorPopViewShowPop() {
        if (mSelectColorPopWindow != null && !mSelectColorPopWindow.isRealDismiss()) {
            mSelectColorPopWindow.setRealDismiss(true);
            mSelectColorPopWindow.showPopupWindow();
        }
    }
}
