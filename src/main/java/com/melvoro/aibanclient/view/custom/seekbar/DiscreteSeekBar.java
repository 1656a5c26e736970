/*
 * Wraps the platform SeekBar so callers get change, start and stop events with this subclass as
 * the source. The constructor installs one inner OnSeekBarChangeListener. That listener forwards
 * each event to whichever listener setOnProgressChangeListener stored last.
 */
package com.melvoro.aibanclient.view.custom.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 取整数值的滑动条, 值域 [min, max]; 变化经 OnProgressChangeListener 报告
 */
public class DiscreteSeekBar extends SeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private OnProgressChangeListener mOnProgressChangeListener;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed in the constructor. A later call to setOnSeekBarChangeListener replaces this
        // forwarder, and the progress listener then gets no more events.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Events that arrive before a listener is set are dropped. The value passed on is
                // the raw progress.
                if (mOnProgressChangeListener != null) {
                    mOnProgressChangeListener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnProgressChangeListener != null) {
                    mOnProgressChangeListener.onStartTrackingTouch(DiscreteSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnProgressChangeListener != null) {
                    mOnProgressChangeListener.onStopTrackingTouch(DiscreteSeekBar.this);
                }
            }
        });
    }

    /**
     * Holds only one listener; passing null stops forwarding.
     */
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListener = listener;
    }
}
