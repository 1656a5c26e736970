/*
 * Binds voice and music items to rows that show cover, name, duration, uploader, collect icon, a
 * selection tip, a download progress ring and a playback seek bar. A full bind in convert sets
 * every view. A partial bind in onBindViewHolder reads the first payload and, for one of the four
 * integer update codes, refreshes only the matching views through the private helpers. Callers can
 * therefore notify item changes with a code instead of rebinding the whole row. The seek bar
 * listener and useType are shared by every row and are read on each full bind.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.melvoro.aibanclient.view.custom.progress.ViewFrameBackgroundLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SpecificVoiceDetailAdapter extends BaseQuickAdapter<BaseVoiceItemBean, BaseViewHolder> {
    /**
     * Mode values for useType. convert compares useType with the local-choice constant using ==,
     * so the uploader and collect views are hidden only when this same constant object is passed,
     * not an equal string built elsewhere.
     */
    public static final String CHOOSE_MUSIC_LOCAL_TYPE = "choose_music_local_type";
    public static final String CHOOSE_VOICE_DETAIL = "choose_voice_detail";
    public static final String SPECIFIC_MUSIC_TYPE = "specific_music_type";
    /**
     * One listener shared by the seek bar of every row; it is attached during each full bind once
     * it is non-null.
     */
    private SeekBar.OnSeekBarChangeListener mMusicSeekBarChangeListener;
    //用于更新list中下载进度
    public static final int UPDATE_DOWNLOAD_PROGRESS = 1;
    /**
     * Payload codes: play status swaps only the play icon; play progress refreshes the icon, seek
     * bar and current-time text together; progress time refreshes only the current-time text.
     */
    public static final int UPDATE_PLAY_STATUS = 2;
    public static final int UPDATE_PLAY_PROGRESS = 3;
    public static final int UPDATE_PLAY_PROGRESS_TIME = 4;
    /**
     * Public and read on every full bind, so changing it affects only rows bound afterwards.
     */
    public String useType;

    public SpecificVoiceDetailAdapter(@Nullable List<BaseVoiceItemBean> data, String useType) {
        super(R.layout.item_voice_detail, data);
        this.useType = useType;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseVoiceItemBean item) {
        ImageView voiceCover = helper.getView(R.id.iv_choose_voice_detail_cover_item);
        TextView uploader = helper.getView(R.id.tv_choose_voice_detail_upload_author_item);
        TextView voiceNameTv = helper.getView(R.id.tv_choose_voice_detail_name_item);
        TextView totalDuration = helper.getView(R.id.tv_choose_voice_total_duration_cover);
        // 更新音乐进图条中音乐的总时长
        TextView tv_choose_voice_total_duration_sb = helper.getView(R.id.tv_choose_voice_total_duration_sb);

        ImageView voiceCollect = helper.getView(R.id.iv_choose_voice_detail_collect);
        RelativeLayout choosedTipsLayout = helper.getView(R.id.layout_choose_voice_detail_confirm_selected);
        // 控制音乐播放暂停
        updatePlayStatusView(helper, item);

        ImageLoaderUtils.displayImage(voiceCover, item.getCover(), R.mipmap.ic_default_music_cover);
        // The cover label formats the raw duration with JsonUtil, while the seek bar total below
        // uses TimeUtil on the same value.
        totalDuration.setText(JsonUtil.getDurationFormatData(item.getDuration()));
        voiceNameTv.setText(item.getName());

        // In local mode, the uploader line and collect icon are hidden. Every other mode shows
        // both and prefixes the uploader nickname with a fixed label.
        if (CHOOSE_MUSIC_LOCAL_TYPE == useType) {
            uploader.setVisibility(View.GONE);
            voiceCollect.setVisibility(View.GONE);
        }else {
            voiceCollect.setVisibility(View.VISIBLE);
            uploader.setVisibility(View.VISIBLE);
            uploader.setText("上传者：" + item.getUploadNickname());
        }

        //判断选中
        if (item.isExpand()) {
            // isExpand marks the chosen item and decides whether its confirm tip is visible.
            choosedTipsLayout.setVisibility(View.VISIBLE);
        } else {
            choosedTipsLayout.setVisibility(View.GONE);
        }
        // Prefixed with a slash so it reads as the total after the current-time text that the
        // payload updates change.
        tv_choose_voice_total_duration_sb.setText("/" + TimeUtil.timeStrToSecond(Long.valueOf(item.getDuration())));
        SeekBar sb_music_seek = helper.getView(R.id.sb_hot_voice_select_music);
        // When no listener is set, the call is skipped, so the seek bar keeps whatever listener it
        // already had.
        if (mMusicSeekBarChangeListener != null) {
            sb_music_seek.setOnSeekBarChangeListener(mMusicSeekBarChangeListener);
        }

        // A collect value other than 1 or 0 leaves the icon untouched, so a recycled row keeps the
        // previous item's icon.
        if (item.getCollect() == 1) {
            voiceCollect.setImageResource(R.mipmap.ic_hot_voice_detail_collected);
        } else if (item.getCollect() == 0) {
            voiceCollect.setImageResource(R.mipmap.ic_hot_voice_detail_uncollect);
        }

        // 更新进度状态背景
        updateViewFrameBackgroundLayout(helper, item);
        //点击事件设置
        helper.addOnClickListener(R.id.layout_the_whole_item)
                .addOnClickListener(R.id.btn_choose_voice_confirm)
                .addOnClickListener(R.id.iv_choose_voice_music_detail_play)
                .addOnClickListener(R.id.iv_choose_voice_detail_collect);
    }

    /**
     * Chooses the toggle icon from isPlaying. It is used by the full bind and by both the
     * play-status and play-progress payloads.
     */
    private void updatePlayStatusView(BaseViewHolder helper, BaseVoiceItemBean item) {
        ImageView playToggle = helper.getView(R.id.iv_choose_voice_music_detail_play);
        if (item.isPlaying()) {
            playToggle.setImageResource(R.mipmap.ic_choose_voice_music_detail_play);
        } else {
            playToggle.setImageResource(R.mipmap.ic_choose_voice_music_detail_pause);
        }
    }

    /**
     * A row counts as downloading only when its progress is strictly neither 0 nor 1. For example,
     * 0.4 pads the ring inward and draws 0.4 of it, while 0 or 1 resets the ring to 0 and removes
     * the padding. Both the progress and the padding are set in each branch so a recycled row
     * never keeps the ring state of another item.
     */
    private void updateViewFrameBackgroundLayout(BaseViewHolder helper, BaseVoiceItemBean item) {
        boolean isDownLoading = !(1F == item.getDownLoadProgress() || 0F == item.getDownLoadProgress());
        ViewFrameBackgroundLayout loadingLayout = helper.getView(R.id.progress_material_music_creator_avatar_icon);
        if (isDownLoading) {
            // The dimension is cast to int, which truncates any fraction of a pixel before it is
            // used as the inset on all four sides.
            int commonP9 = (int) mContext.getResources().getDimension(R.dimen.common_px_9);
            loadingLayout.setPadding(commonP9, commonP9, commonP9, commonP9);
            loadingLayout.updateProgress(item.getDownLoadProgress());
        } else {
            loadingLayout.updateProgress(0F);
            loadingLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Converts playback position to a 0 to 100 percentage. Multiplying by 100L keeps the product
     * in long, so large positions don't overflow int. For example, position 45000 of 180000 gives
     * 4500000 / 180000 = 25. A zero duration gives 0 without dividing, and results above 100 or
     * below 1 are clamped to 100 and 0.
     */
    private void updateUpdatePlayProgress(BaseViewHolder helper, BaseVoiceItemBean item) {
        SeekBar seekBar = helper.getView(R.id.sb_hot_voice_select_music);
        int duration = item.getDuration() == 0 ? 0 : (int) (item.getCurrentDuration() * 100L / item.getDuration());
        if (duration > 0) {
            if (duration > 100) {
                duration = 100;
            }
        } else {
            duration = 0;
        }
        seekBar.setProgress(duration);
    }

    /**
     * Shows the current playback position through the same TimeUtil formatting as the total
     * duration.
     */
    private void updateUpdatePlayProgressTime(BaseViewHolder helper, BaseVoiceItemBean item) {
        TextView textView = helper.getView(R.id.tv_choose_voice_current_play_point);
        textView.setText(TimeUtil.timeStrToSecond(Long.valueOf(item.getCurrentDuration())));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind: super binds the row, which runs convert.
        if (payloads.size() == 0) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read. A non-Integer payload or an unknown code changes
            // nothing, and the item is taken from getData() at the given position.
            Object o = payloads.get(0);
            if (o instanceof Integer) {
                if (UPDATE_DOWNLOAD_PROGRESS == ((Integer) o)) {
                    updateViewFrameBackgroundLayout(holder, getData().get(position));
                } else if (UPDATE_PLAY_STATUS == ((Integer) o)) {
                    updatePlayStatusView(holder, getData().get(position));
                } else if (UPDATE_PLAY_PROGRESS == ((Integer) o)) {
                    updatePlayStatusView(holder, getData().get(position));
                    updateUpdatePlayProgress(holder, getData().get(position));
                    updateUpdatePlayProgressTime(holder, getData().get(position));
                } else if (UPDATE_PLAY_PROGRESS_TIME == ((Integer) o)) {
                    updateUpdatePlayProgressTime(holder, getData().get(position));
                }
            }
        }
    }

    public SeekBar.OnSeekBarChangeListener getMusicSeekBarChangeListener() {
        return mMusicSeekBarChangeListener;
    }

    /**
     * Rows that are already bound pick up a new listener only on their next full bind, because
     * partial payload updates never attach it.
     */
    public void setMusicSeekBarChangeListener(SeekBar.OnSeekBarChangeListener mMusicSeekBarChangeListener) {
        this.mMusicSeekBarChangeListener = mMusicSeekBarChangeListener;
    }
}
