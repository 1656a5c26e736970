/*
 * Runs a popup editor for placing image and GIF stickers over a video, keeping one list of sticker
 * views that is both attached to the PLShortVideoEditor and shown in a horizontal strip. New
 * stickers arrive as AddStickerListEvent posts, are loaded through Glide, centred on the player
 * and selected; selecting a sticker enables the range seek bar, whose callback writes the chosen
 * start and end back to that sticker and to the editor timeline. Two header rows switch to
 * whole-film mode (all stickers shown, none selected) or no-sticker mode (all hidden).
 * setLastStickerList brings in stickers from an earlier session and saves their times, which
 * onDismiss either hands on in a ConfirmStickerEvent or restores. The EventBus registration made
 * in the constructor is dropped only when onDismiss runs with mRealDismiss set.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.StickerBean;
import com.melvoro.aibanclient.data.model.event.AddStickerListEvent;
import com.melvoro.aibanclient.data.model.event.ConfirmStickerEvent;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.adapter.SelectStickerAdapter;
import com.melvoro.aibanclient.view.custom.dialog.ConfirmDialogFragment;
import com.melvoro.aibanclient.view.custom.dialog.DialogFactory;
import com.melvoro.aibanclient.view.custom.eidtor.StickerImageView;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;
import com.melvoro.aibanclient.view.custom.video.PlayStateListener;
import com.melvoro.aibanclient.view.custom.video.VideoControlView;
import com.melvoro.aibanclient.view.fragment.DownloadStickerFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectStickerPopWindow extends BaseEditPopWindow implements View.OnClickListener {

    private static final String TAG = "SelectStickerPopWindow";
    private ImageView mIvAddSticker;
    private ImageView mIvRevertSticker;
    private ImageView mIvConfirm;
    private ImageView mIvCancel;
    private LinearLayout mLlWholeFilm;
    private VideoControlView mVideoControlView;
    private View mIvNoSticker;
    /**
     * Every sticker shown in the strip and attached to the editor, earlier stickers first and new
     * ones appended; the adapter reads this same list, so each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<StickerImageView> mStickerList = new ArrayList<>();
    private SelectStickerAdapter mSelectStickerAdapter;
    /**
     * The code keeps at most one of mIsWholeFilm and mNoSticker true; both false means a single
     * sticker is selected.
     */
    private boolean mIsWholeFilm;
    private boolean mNoSticker;
    /**
     * Set only by setLastStickerList; the cancel path of onDismiss walks this list to put the
     * earlier stickers back.
     */
    private List<StickerImageView> mLastStickerList;
    /**
     * Start and end times of each earlier sticker, stored at the same index as in mLastStickerList
     * and captured before any edit, so a cancel can restore them.
     */
    private List<long[]> mLastStickerTimes = new ArrayList<>();
    private static final int DEFAULT_MAX_STICKER_COUNT = 10;

    /**
     * Registration happens first, then views, data and listeners in that order, because the
     * listeners need the adapter and views made by initView.
     */
    public SelectStickerPopWindow(BaseActivity activity, PLShortVideoEditor shortVideoEditor, int playerHeight, int playerWidth, String videoPath, PlayStateListener playStateListener,int orientation, long duration) {
        super(activity, shortVideoEditor, playerHeight, playerWidth, videoPath, playStateListener,orientation, duration);
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mVideoControlView = findViewById(R.id.video_control);
        RecyclerView rvSelectSticker = findViewById(R.id.rv_select_sticker);
        mIvAddSticker = findViewById(R.id.iv_add_sticker);
        mIvRevertSticker = findViewById(R.id.iv_revert);
        TextView mTvTitle = findViewById(R.id.tv_edit_title);
        mIvConfirm = findViewById(R.id.iv_edit_confirm);
        mIvCancel = findViewById(R.id.iv_edit_cancel);

        mTvTitle.setText(R.string.select_sticker);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelectSticker.setLayoutManager(manager);
        // A 10dp white divider separates strip items.
        rvSelectSticker.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, DeviceUtils.dip2px(10.0f), AppResUtil.getColor(R.color.white), false));

        mSelectStickerAdapter = new SelectStickerAdapter(mStickerList);

        View quanpian = LayoutInflater.from(mActivity).inflate(R.layout.item_quanpian, null);
        mLlWholeFilm = quanpian.findViewById(R.id.ll_whole_film);


        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_no_sticker, null);
        mIvNoSticker = inflate.findViewById(R.id.iv_no_sticker);

        // Header views come before the sticker items, whole-film first and no-sticker second, each
        // laid out horizontally.
        mSelectStickerAdapter.addHeaderView(quanpian, -1, LinearLayout.HORIZONTAL);
        mSelectStickerAdapter.addHeaderView(inflate, -1, LinearLayout.HORIZONTAL);
        rvSelectSticker.setAdapter(mSelectStickerAdapter);

    }

    private void initData() {
        mVideoControlView.initVideoControl(mVideoPath, mShortVideoEditor, mPlayStateListener);
    }

    private void initListener() {
        mSelectStickerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d(TAG, "onItemClick----" + position);
                // A tap on a strip item makes that sticker the only selected one.
                selectStickerView(mStickerList.get(position));
            }
        });

        mSelectStickerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child view tap in an item removes that sticker from both the editor and the
                // list.
                deleteStickerView(mStickerList.get(position));
            }
        });

        mIvAddSticker.setOnClickListener(this);
        mIvRevertSticker.setOnClickListener(this);
        mIvConfirm.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
        mLlWholeFilm.setOnClickListener(this);
        mIvNoSticker.setOnClickListener(this);

        // Only the selected sticker takes the new range; in whole-film or no-sticker mode none is
        // selected and the loop changes nothing.
        mVideoControlView.setOnRangeSeekBarViewListener(new VideoControlView.OnRangeSeekBarViewListener() {
            @Override
            public void setStartEndTime(long leftProgressMs, long rightProgressMs) {
                for (StickerImageView stickerImageView : mStickerList) {
                    if (stickerImageView.getSelect()) {
                        stickerImageView.setStartTime(leftProgressMs);
                        stickerImageView.setEndTime(rightProgressMs);
                        LogUtil.d(TAG, "第" + mStickerList.indexOf(stickerImageView) + "个设置贴纸出入点----" + leftProgressMs + "---" + rightProgressMs);
                        // The editor timeline takes a start and a length, so a range of 2000 to
                        // 5000 ms becomes setViewTimeline(view, 2000, 3000).
                        mShortVideoEditor.setViewTimeline(stickerImageView, leftProgressMs, rightProgressMs - leftProgressMs);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Stops at the first selected sticker, since selectStickerView leaves at most one selected.
     */
    private void unselectStickerImageView() {
        for (StickerImageView stickerImageView : mStickerList) {
            if (stickerImageView.getSelect()) {
                stickerImageView.setSelect(false);
                stickerImageView.invalidate();
                mSelectStickerAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * After removal the popup falls back to whole-film mode, so the range bar no longer points at
     * the deleted sticker.
     */
    private void deleteStickerView(@NonNull StickerImageView stickerImageView) {
        mShortVideoEditor.removeImageView(stickerImageView);
        mStickerList.remove(stickerImageView);
        mSelectStickerAdapter.notifyDataSetChanged();
        selectWholeFilm();
    }

    /**
     * Marks only the given sticker as selected and makes every sticker visible again, which undoes
     * no-sticker mode, then resets both header highlights.
     */
    private void selectStickerView(@NonNull StickerImageView item) {

        for (StickerImageView stickerImageView : mStickerList) {
            if (stickerImageView != item) {
                stickerImageView.setSelect(false);
            } else {
                stickerImageView.setSelect(true);
            }
            stickerImageView.setGone(false);
            stickerImageView.invalidate();
        }

        mNoSticker = false;
        mIsWholeFilm = false;
        mIvNoSticker.setBackgroundResource(R.color._CACACA);
        mLlWholeFilm.setBackgroundResource(R.color._CACACA);
        mSelectStickerAdapter.notifyDataSetChanged();
        // Thumbs are enabled only here, so the range can be dragged only while a sticker is
        // selected.
        mVideoControlView.setThumbEnable(true);
        mVideoControlView.selectPlayRange(item.getStartTime(), item.getEndTime());

        // The hint appears only when the sticker still spans the whole video, e.g. start 0 and end
        // equal to mDuration, as a freshly added or reverted sticker does.
        if (item.getStartTime() == 0 && item.getEndTime() == mDuration) {
            mVideoControlView.setDrawHit(AppResUtil.getResString(R.string.trim_view_sticker_hint));
        }

        // Seeking to the sticker's start lets the preview show the frame where it first appears.
        mVideoControlView.seekTo(item.getStartTime());
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_select_sticker);
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps on the toolbar buttons and on the two header rows.
        switch (v.getId()) {
            case R.id.iv_add_sticker:
                // The limit counts every sticker on the video, those added in this session too.
                if (mStickerList.size() >= DEFAULT_MAX_STICKER_COUNT) {
                    ToastUtils.s(mActivity, R.string.max_add_sticker_sum);
                    return;
                }
                // The current count goes to the download screen, and the stickers picked there
                // come back through AddStickerListEvent.
                CarryFragmentActivity.startActivity(mActivity, DownloadStickerFragment.newInstance(mStickerList.size()));
                break;
            case R.id.iv_edit_cancel:
                showCancelDialog();
                break;
            case R.id.iv_edit_confirm:
                // The flag must be set before dismiss so that onDismiss takes the confirm path.
                mIsConfirm = true;
                dismiss();
                break;
            case R.id.iv_no_sticker:
                // No-sticker mode hides every sticker, clears the selection and locks the range
                // bar to the full video.
                mIsWholeFilm = false;
                mNoSticker = true;
                for (StickerImageView stickerImageView : mStickerList) {
                    stickerImageView.setGone(true);
                }
                unselectStickerImageView();
                mIvNoSticker.setBackgroundResource(R.drawable.bg_pink_cacaca);
                mLlWholeFilm.setBackgroundResource(R.color._CACACA);
                mVideoControlView.setThumbEnable(false);
                mVideoControlView.selectPlayRange(0, mDuration);
                mVideoControlView.seekTo(0);
                break;
            case R.id.iv_revert:
                revertSticker();
                break;
            case R.id.ll_whole_film:
                selectWholeFilm();
                break;
        }
    }

    /**
     * Whole-film mode shows all stickers with none selected, highlights its header and locks the
     * range bar to 0..mDuration with thumbs disabled.
     */
    private void selectWholeFilm() {
        mIsWholeFilm = true;
        mNoSticker = false;
        unselectStickerImageView();
        for (StickerImageView stickerImageView : mStickerList) {
            stickerImageView.setGone(false);
        }
        mLlWholeFilm.setBackgroundResource(R.drawable.bg_pink_cacaca);
        mIvNoSticker.setBackgroundResource(R.color._CACACA);

        mVideoControlView.setThumbEnable(false);
        mVideoControlView.selectPlayRange(0, mDuration);
        mVideoControlView.seekTo(0);
    }

    /**
     * In whole-film mode every sticker is reset, but only after the user confirms the dialog, and
     * nothing is shown when the list is empty; otherwise only the selected sticker is reset, and
     * no-sticker mode does nothing.
     */
    private void revertSticker() {
        if (mIsWholeFilm) {
            if (mStickerList.size() > 0) {
                String content = AppResUtil.getResString(R.string.whether_to_revert_all_sticker);
                DialogFactory.showConfirmDialog(mActivity, content, true, new ConfirmDialogFragment.DialogFragmentInterface() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        for (StickerImageView stickerImageView : mStickerList) {
                            revertStickerImageView(stickerImageView);
                        }
                        mVideoControlView.seekTo(0);
                        mVideoControlView.selectPlayRange(0, mDuration);

                    }
                });
            }
        } else {
            if (mNoSticker) {
                return;
            }
            for (StickerImageView stickerImageView : mStickerList) {
                if (stickerImageView.getSelect()) {
                    revertStickerImageView(stickerImageView);
                    mVideoControlView.seekTo(0);
                    mVideoControlView.selectPlayRange(0, mDuration);
                    break;
                }
            }
        }
    }

    /**
     * Resets a sticker to the full duration, unit scale, no rotation and the centred position
     * stored when it was added, then pushes the full-length timeline (start 0, length mDuration)
     * to the editor.
     */
    private void revertStickerImageView(@NonNull StickerImageView stickerImageView) {
        stickerImageView.setStartTime(0);
        stickerImageView.setEndTime(mDuration);
        stickerImageView.setScaleX(1);
        stickerImageView.setScaleY(1);
        stickerImageView.setTranslationX(stickerImageView.getInitTranslationX());
        stickerImageView.setTranslationY(stickerImageView.getInitTranslationY());
        stickerImageView.setRotation(0);
        mShortVideoEditor.setViewTimeline(stickerImageView, 0, mDuration);
    }

    /**
     * The file suffix picks the decoder: a path ending in ".gif" is loaded as a GifDrawable and
     * started once it is attached, any other path as a plain Drawable.
     */
    private void addSticker(StickerBean stickerBean) {
        String downloadFileAbsolutePath = stickerBean.getDownloadFileAbsolutePath();
        if (downloadFileAbsolutePath.endsWith(".gif")) {
            Glide.with(mActivity)
                    .asGif()
                    .load(downloadFileAbsolutePath)
                    .into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            addStickerToImageView(resource, stickerBean);
                            resource.start();
                        }
                    });
        } else {
            Glide.with(mActivity).load(downloadFileAbsolutePath).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                    addStickerToImageView(resource, stickerBean);
                }
            });
        }
    }

    /**
     * Glide's ready callback builds the sticker view here, copying the bean's remote URL, uuid,
     * name and classification into its draft data.
     */
    private void addStickerToImageView(@NonNull Drawable drawable, StickerBean stickerBean) {
        StickerImageView stickerImageView = new StickerImageView(mActivity, stickerBean.getDownloadFileAbsolutePath());

        stickerImageView.mStickerDraftBean.remoteUrl = stickerBean.getRemoteUrl();
        stickerImageView.mStickerDraftBean.uuid = stickerBean.getUuid();
        stickerImageView.mStickerDraftBean.name = stickerBean.getName();
        stickerImageView.mStickerDraftBean.classification = stickerBean.getClassification();

        stickerImageView.setStartTime(0);
        stickerImageView.setEndTime(mDuration);

        stickerImageView.setScaleType(ImageView.ScaleType.CENTER);
        stickerImageView.setImageDrawable(drawable);
        stickerImageView.setOnStickerImageViewListener(mOnStickerImageViewListener);
        // An unspecified measure gives the drawable's natural size, which the centring below needs
        // before the view is laid out.
        stickerImageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        LogUtil.d(TAG, "width = " + stickerImageView.getMeasuredWidth() / 2 + ",height = " + stickerImageView.getMeasuredHeight() / 2);

        // Centres the sticker on the player with integer division, e.g. player 720x1280 and
        // sticker 200x100 give translations 260 and 590.
        stickerImageView.setTranslationX(mPlayerWidth / 2 - (stickerImageView.getMeasuredWidth() / 2));
        stickerImageView.setTranslationY(mPlayerHeight / 2 - (stickerImageView.getMeasuredHeight() / 2));
        // The centred position is stored so revertStickerImageView can move the sticker back to
        // it.
        stickerImageView.setInitTranslationX(stickerImageView.getTranslationX());
        stickerImageView.setInitTranslationY(stickerImageView.getTranslationY());

        // The view is attached to the editor and to the list before selecting it, since
        // selectStickerView walks the list and reads its times.
        mShortVideoEditor.addImageView(stickerImageView);
        mStickerList.add(stickerImageView);

        selectStickerView(stickerImageView);
    }

    /**
     * Routes delete and select gestures made on a sticker itself into the same handlers the strip
     * uses.
     */
    private StickerImageView.OnStickerImageViewListener mOnStickerImageViewListener = new StickerImageView.OnStickerImageViewListener() {
        @Override
        public void deleteSticker(StickerImageView stickerImageView) {
            deleteStickerView(stickerImageView);
        }

        @Override
        public void selectSticker(StickerImageView stickerImageView) {
            selectStickerView(stickerImageView);
        }
    };

    /**
     * Saves each earlier sticker's times, enables editing and attaches the shared listener only
     * where none is set, then appends the stickers to the working list.
     */
    public void setLastStickerList(List<StickerImageView> stickerImageList) {
        mLastStickerTimes = new ArrayList<>();
        for (StickerImageView view : stickerImageList) {
            mLastStickerTimes.add(new long[]{view.getStartTime(), view.getEndTime()});
            view.setEditEnable(true);
            if (view.getOnStickerImageViewListener() == null) {
                view.setOnStickerImageViewListener(mOnStickerImageViewListener);
            }
        }
        mLastStickerList = stickerImageList;
        mStickerList.addAll(mLastStickerList);

        boolean hasSelectSticker =false;

        for (StickerImageView stickerImageView : mStickerList) {
            if (stickerImageView.getSelect()){
                hasSelectSticker = true;
                break;
            }
        }

        // When no earlier sticker is selected, the popup opens in whole-film mode.
        if (!hasSelectSticker){
            selectWholeFilm();
        }

        mSelectStickerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss() {
        // Returns early when mRealDismiss is false, keeping the EventBus registration and every
        // sticker as it is.
        if (!mRealDismiss) {
            return;
        }
        EventBus.getDefault().unregister(this);

        // On confirm each sticker is locked for editing, shown and deselected before the whole
        // list is posted in a ConfirmStickerEvent.
        if (mIsConfirm) {
            for (StickerImageView stickerImageView : mStickerList) {
                stickerImageView.setSelect(false);
                stickerImageView.setGone(false);
                stickerImageView.setEditEnable(false);
                stickerImageView.setOnStickerImageViewListener(null);

                stickerImageView.invalidate();
            }
            EventBus.getDefault().post(new ConfirmStickerEvent(mStickerList));
        } else {

            // On cancel every sticker, including those added in this session, is detached from the
            // editor; only the earlier ones are then re-attached.
            for (StickerImageView stickerImageView : mStickerList) {
                mShortVideoEditor.removeImageView(stickerImageView);
            }
            for (StickerImageView stickerImageView : mLastStickerList) {
                // indexOf finds the slot in mLastStickerTimes that holds this sticker's saved
                // times.
                int index = mLastStickerList.indexOf(stickerImageView);
                stickerImageView.setStartTime(mLastStickerTimes.get(index)[0]);
                stickerImageView.setEndTime(mLastStickerTimes.get(index)[1]);
                stickerImageView.setGone(false);
                stickerImageView.setSelect(false);
                stickerImageView.setEditEnable(false);
                stickerImageView.setOnStickerImageViewListener(null);
                stickerImageView.invalidate();
                mShortVideoEditor.addImageView(stickerImageView);
                // The timeline takes a length, so saved times 1000 and 4000 become start 1000 and
                // length 3000.
                mShortVideoEditor.setViewTimeline(stickerImageView, stickerImageView.getStartTime(), stickerImageView.getEndTime() - stickerImageView.getStartTime());
            }
        }

        // The video control view is torn down before the base class finishes the dismiss.
        mVideoControlView.destoryView();
        super.onDismiss();
    }

    @Override
    public boolean isDiff() {
        // Returns true no matter what has been edited.
        return true;
    }

    /**
     * Delivered on the main thread, since the handler creates views; each bean starts its own
     * Glide load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddStickerListEvent event) {
        for (StickerBean stickerBean : event.getStickerBeanArrayList()) {
            addSticker(stickerBean);
        }
    }
}
