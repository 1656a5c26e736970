/*
 * A bottom popup with two volume seek bars, one for the original sound and one for the soundtrack.
 * It reports each user drag through a listener that is set after construction. One shared SeekBar
 * listener tells the bars apart by view id. Changes made in code are never reported.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.SeekBar;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * 音量调节: 原声和配乐两个 0..100 的滑条, 拖动时即时回调
 */
public class AdjustmentVolumePopWindow extends BasePopupWindow {

    public interface OnVolumeSeekBarChangeListener {
        void originalVolumeChange(int volume);

        void soundtrackVolumeChange(int volume);
    }

    private OnVolumeSeekBarChangeListener mOnVolumeSeekBarChangeListener;

    /**
     * @param showOriginalVolume 是否显示原声滑条
     */
    public AdjustmentVolumePopWindow(BaseActivity context, int height, boolean showOriginalVolume, int volume, int originalVolume) {
        // Full width, with the height chosen by the caller, pinned to the bottom and animated with
        // PopWindowStyle.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, height);
        setPopupGravity(Gravity.BOTTOM);
        setPopupAnimaStyle(R.style.PopWindowStyle);
        // When showOriginalVolume is false, only the row is hidden. Its seek bar is still set up
        // and given originalVolume.
        findViewById(R.id.ll_original_volume).setVisibility(showOriginalVolume ? View.VISIBLE : View.GONE);
        SeekBar originalSeekBar = findViewById(R.id.sb_original_volume);
        SeekBar soundtrackSeekBar = findViewById(R.id.sb_soundtrack_volume);
        // Initial values are applied before any listener is attached, and the listener drops
        // non-user changes anyway, so these never reach the callback.
        originalSeekBar.setProgress(originalVolume);
        soundtrackSeekBar.setProgress(volume);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Drags made before setOnVolumeSeekBarChangeListener is called are dropped, not
                // queued.
                if (!fromUser || mOnVolumeSeekBarChangeListener == null) {
                    return;
                }
                // Any bar other than sb_original_volume is treated as the soundtrack bar.
                if (seekBar.getId() == R.id.sb_original_volume) {
                    mOnVolumeSeekBarChangeListener.originalVolumeChange(progress);
                } else {
                    mOnVolumeSeekBarChangeListener.soundtrackVolumeChange(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        originalSeekBar.setOnSeekBarChangeListener(listener);
        soundtrackSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setOnVolumeSeekBarChangeListener(OnVolumeSeekBarChangeListener listener) {
        mOnVolumeSeekBarChangeListener = listener;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_adjustment_volume);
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
}
