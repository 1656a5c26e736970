/*
 * Shows a bottom popup for trimming a music track, hosting a MusicControlView wired to the given
 * player, music bean and play-state listener. The bean's crop start and end times are copied when
 * the popup opens. On dismissal, a cancel posts those saved times back in a CropMusicEvent, while
 * a confirm posts an event flagged true. The cancel and confirm icons only set a flag and dismiss,
 * so onDismiss tears down the control view and publishes the result.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.MusicBean;
import com.melvoro.aibanclient.data.model.event.CropMusicEvent;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.custom.video.MusicControlView;
import com.melvoro.aibanclient.view.custom.video.PlayStateListener;
import com.pili.pldroid.player.PLMediaPlayer;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class CropMusicPopView extends BasePopupWindow implements View.OnClickListener {

    private MusicControlView mMusicControlView;
    private final MusicBean mMusicBean;
    /**
     * Set by onClick just before dismiss. It defaults to false, so any dismissal not made through
     * the confirm icon posts the restore event.
     */
    private boolean mIsConfirm;
    private final PLMediaPlayer mMediaPlayer;
    private final PlayStateListener mPlayStateListener;

    // 上次保存截取的音频起始时间
    private final long mLastCropStartTime;
    // 上次保存截取的音频结束时间
    private final long mLastCropEndTime;

    public CropMusicPopView(BaseActivity context, MusicBean musicBean, PLMediaPlayer mediaPlayer ,int height, PlayStateListener playStateListener) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, height);
        setPopupGravity(Gravity.BOTTOM);
        setPopupAnimaStyle(R.style.PopWindowStyle);
        this.mMusicBean = musicBean;
        // Copied as primitives before the bean reaches the control view, so onDismiss still has
        // the values from opening time.
        mLastCropStartTime = mMusicBean.cropStartTime;
        mLastCropEndTime = mMusicBean.cropEndTime;
        this.mMediaPlayer = mediaPlayer;
        this.mPlayStateListener = playStateListener;

        // Runs after every field is assigned, because it passes mMediaPlayer, mMusicBean and
        // mPlayStateListener to the control view; called earlier, it would pass nulls.
        initView();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_edit_title);
        final ImageView iv_cancel = (ImageView) findViewById(R.id.iv_edit_cancel);
        final ImageView iv_confirm = (ImageView) findViewById(R.id.iv_edit_confirm);
        tv_title.setText(R.string.crop_music);

        iv_cancel.setOnClickListener(this);
        iv_confirm.setOnClickListener(this);

        mMusicControlView = (MusicControlView) findViewById(R.id.view_music_control);
        mMusicControlView.initMusicControl(mMediaPlayer,mMusicBean,mPlayStateListener);
    }


    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_crop_music);
    }


    @Override
    public View initAnimaView() {
        return null;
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
    public void onDismiss() {
        // The control view is torn down on both the confirm and cancel paths, before either event
        // is posted.
        mMusicControlView.destroyView();
        if (mIsConfirm) {
            // 确定修改当前截取的音频信息
            EventBus.getDefault().post(new CropMusicEvent(true));
        } else {
            // 取消则恢复至打开页面前截取的音频信息
            EventBus.getDefault().post(new CropMusicEvent(false, mLastCropStartTime, mLastCropEndTime));
        }
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_cancel:
                // 取消截取的音频
                mIsConfirm = false;
                dismiss();
                break;
            case R.id.iv_edit_confirm:
                // 确定当前截取的音频
                mIsConfirm = true;
                dismiss();
                break;
        }
    }

    /**
     * 设置裁切音频监听
     */
    public void setOnCropAreaScrollListener(MusicControlView.OnCropAreaScrollListener listener){
        // Delegates to mMusicControlView, which initView assigns during construction, so this can
        // be called as soon as the constructor returns.
        mMusicControlView.setOnCropAreaScrollListener(listener);
    }

    /**
     * 设置播放暂停的监听
     */
    public void setOnManualChangePlayStateListener(MusicControlView.OnManualChangePlayStateListener listener) {
        mMusicControlView.setOnPlayStateListener(listener);
    }
}
