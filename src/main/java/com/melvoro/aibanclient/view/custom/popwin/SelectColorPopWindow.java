/*
 * Bottom popup for picking a subtitle text color from five radio buttons. Each check is passed at
 * once to OnCheckedListener.selectColor as a resolved color, so callers can preview it. The
 * constructor snapshots every subtitle's current color and the whole-file color. If the popup
 * later closes without the confirm button and mIsRealDismiss is true, cancelChangeColor receives
 * those snapshots so the caller can restore them. Touches outside the popup do not close it.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.view.custom.eidtor.SubtitleTextView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 字幕颜色选择
 */

public class SelectColorPopWindow extends BasePopupWindow {
    private static final String TAG = "SelectColorPopWindow";
    /**
     * One color per subtitle, in the same order as the list passed to the constructor;
     * removeSubtitleListPosition keeps it aligned when a subtitle is dropped.
     */
    private final List<Integer> mOriginalSubtitleColorList = new ArrayList<>();
    private final RadioGroup mRgSelectColor;
    private final ImageView mIvConfirm;
    private final TextView mTvTitle;
    private final ImageView mIvCancel;
    private final int mWholeFileColor;
    /**
     * When false, onDismiss skips the restore callback, which lets a caller hide the popup without
     * reverting colors.
     */
    private boolean mIsRealDismiss = true;
    /**
     * Set true only by the confirm icon and false by cancel; it starts false, so any other
     * dismissal counts as a cancel.
     */
    private boolean mConfirm;
    private OnCheckedListener mOnCheckedListener;

    public SelectColorPopWindow(Context context, int height, List<SubtitleTextView> subtitleTextViews, int wholeFileColor, boolean isWholeFile) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, height);
        setPopupGravity(Gravity.BOTTOM);
        setPopupAnimaStyle(R.style.PopWindowStyle);
        setDismissWhenTouchOutside(false);
        setInterceptTouchEvent(false);

        mWholeFileColor = wholeFileColor;
        mRgSelectColor = (RadioGroup) findViewById(R.id.rg_select_color);
        mIvConfirm = (ImageView) findViewById(R.id.iv_edit_confirm);
        mTvTitle = (TextView) findViewById(R.id.tv_edit_title);
        mIvCancel = (ImageView) findViewById(R.id.iv_edit_cancel);

        mTvTitle.setText(AppResUtil.getResString(R.string.subtitle_color));

        for (SubtitleTextView subtitleTextView : subtitleTextViews) {
            mOriginalSubtitleColorList.add(subtitleTextView.getCurrentTextColor());
        }

        // Whole-file mode shows the whole-file color; otherwise the first selected subtitle's
        // color is shown, and if no subtitle is selected no button is checked.
        if (isWholeFile) {
            selectRadioButton(wholeFileColor);
        } else {
            for (SubtitleTextView subtitleTextView : subtitleTextViews) {
                if (subtitleTextView.getSelect()) {
                    selectRadioButton(subtitleTextView.getCurrentTextColor());
                    break;
                }
            }
        }

        // Listeners are attached after the initial check, so preselecting never triggers
        // selectColor.
        initListener();
    }

    /**
     * Maps a resolved color value to its button by comparing it against four color resources. Any
     * other value, the light gray color included, falls to the light gray button. Checking a
     * different button fires the change listener and so selectColor.
     */
    private void selectRadioButton(int color) {
        if (color == AppResUtil.getColor(R.color._ff3535)) {
            mRgSelectColor.check(R.id.rb_color_ff3535);
        } else if (color == AppResUtil.getColor(R.color.yellow)) {
            mRgSelectColor.check(R.id.rb_color_yellow);
        } else if (color == AppResUtil.getColor(R.color._CACACA)) {
            mRgSelectColor.check(R.id.rb_color_cacaca);
        } else if (color == AppResUtil.getColor(R.color._777777)) {
            mRgSelectColor.check(R.id.rb_color_777777);
        } else {
            mRgSelectColor.check(R.id.rb_color_light_gary);

        }
    }


    private void initListener() {
        mRgSelectColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button id maps to a color resource, which selectColor resolves before
                // notifying.
                switch (checkedId) {
                    case R.id.rb_color_777777:
                        selectColor(R.color._777777);
                        break;
                    case R.id.rb_color_cacaca:
                        selectColor(R.color._CACACA);
                        break;
                    case R.id.rb_color_ff3535:
                        selectColor(R.color._ff3535);
                        break;
                    case R.id.rb_color_light_gary:
                        selectColor(R.color.colorLightGary);

                        break;
                    case R.id.rb_color_yellow:
                        selectColor(R.color.yellow);
                        break;
                    default:
                        break;
                }
            }
        });

        mIvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConfirm = true;
                dismiss();
            }
        });
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConfirm = false;
                dismiss();
            }
        });
    }

    /**
     * Takes a resource id, not a color; nothing happens while no listener is set.
     */
    private void selectColor(@ColorRes int color) {
        if (mOnCheckedListener != null) {
            mOnCheckedListener.selectColor(AppResUtil.getColor(color));
        }
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_view_selected_color);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    /**
     * The int argument selects index-based removal; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public void removeSubtitleListPosition(int position) {
        if (mOriginalSubtitleColorList != null) {
            mOriginalSubtitleColorList.remove(position);
        }
    }

    /**
     * Expects a resolved color value, because selectRadioButton compares against resolved colors.
     */
    public void checkedColor(int colorRes) {
        selectRadioButton(colorRes);
    }

    public void setRealDismiss(boolean realDismiss) {
        this.mIsRealDismiss = realDismiss;
    }

    public boolean isRealDismiss() {
        return mIsRealDismiss;
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.mOnCheckedListener = onCheckedListener;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The restore runs only when the popup is really closing and confirm was not pressed.
        if (!mIsRealDismiss) {
            return;
        }
        if (!mConfirm) {
            if (mOnCheckedListener != null) {
                mOnCheckedListener.cancelChangeColor(mOriginalSubtitleColorList, mWholeFileColor);
            }
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnCheckedListener {
        void selectColor(int color);

        void cancelChangeColor(List<Integer> mOriginalSubtitleColorList, int mWholeFileColor);
    }
}
