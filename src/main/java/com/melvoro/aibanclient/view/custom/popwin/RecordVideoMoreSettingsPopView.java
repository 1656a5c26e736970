/*
 * Shows a popup with voice and flash toggles for short video recording, each reachable through its
 * icon or its label. The current on/off state of each toggle is kept as a string tag on its
 * ImageView, and the refresh methods set the icon and tag together. Each click flips the tag and
 * reports the new value to RecordVideoMoreSettingListener. The popup never writes to
 * ShortVideoRecordStatus; it only reads it at construction and on each show, so what it displays
 * follows that status object.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.video.ShortVideoRecordStatus;
import com.melvoro.aibanclient.utils.common.AppResUtil;

import razerdp.basepopup.BasePopupWindow;

public class RecordVideoMoreSettingsPopView extends BasePopupWindow implements View.OnClickListener
{
    private Activity mContext;
    private RecordVideoMoreSettingListener mRecordVideoMoreSettingListener;
    private ShortVideoRecordStatus mShortVideoRecordStatus;

    /**
     * Half the display width in pixels, used as the slide distance of both the show and exit
     * animations.
     */
    private int HALF_SCREEN_WIDTH;

    private ImageView shortVideoRecordVoiceIv;
    private TextView short_video_record_voice_tv;

    private ImageView shortVideoRecordFlashIv;
    private TextView short_video_record_flash_tv;

    public RecordVideoMoreSettingsPopView(Activity context
            ,RecordVideoMoreSettingListener recordVideoMoreSettingListener
            , ShortVideoRecordStatus shortVideoRecordStatus) {
        super(context);
        this.mContext = context;

        mRecordVideoMoreSettingListener = recordVideoMoreSettingListener;
        mShortVideoRecordStatus = shortVideoRecordStatus;

        // initData runs before bindView; bindView reads mShortVideoRecordStatus, which must be
        // non-null here.
        initData();
        bindView();
    }

    private void initData(){
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        HALF_SCREEN_WIDTH = dm.widthPixels/2;
    }

    private void bindView(){
        shortVideoRecordVoiceIv = (ImageView) findViewById(R.id.short_video_record_voice_iv);
        short_video_record_voice_tv = (TextView) findViewById(R.id.short_video_record_voice_tv);

        shortVideoRecordFlashIv = (ImageView) findViewById(R.id.short_video_record_flash_iv);
        short_video_record_flash_tv = (TextView) findViewById(R.id.short_video_record_flash_tv);

        // Setting both tags here means the null-tag branches in onClick are only reached if a tag
        // is cleared elsewhere.
        refreshFlashUI(mShortVideoRecordStatus.isFlashEnabled());
        refreshVoiceUI(mShortVideoRecordStatus.isVoiceEnabled());

        shortVideoRecordVoiceIv.setOnClickListener(this);
        short_video_record_voice_tv.setOnClickListener(this);
        shortVideoRecordFlashIv.setOnClickListener(this);
        short_video_record_flash_tv.setOnClickListener(this);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_more_record_video_settings);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.video_record_hint_rv);
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateVerticalAnimation(0, HALF_SCREEN_WIDTH, 240);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(HALF_SCREEN_WIDTH, 0, 240);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Icon and label share one case, so tapping either flips the same toggle.
            case R.id.short_video_record_voice_iv:
            case R.id.short_video_record_voice_tv:
                // Switches voice on only when the tag is set and is not the enabled value; an
                // enabled or null tag switches it off.
                if (shortVideoRecordVoiceIv.getTag() != null
                        && !shortVideoRecordVoiceIv.getTag().equals("TAG_VOICE_ENABLE")){
                    refreshVoiceUI(true);
                    mRecordVideoMoreSettingListener.setVoiceEnabled(true);//通知主界面
                } else {
                    refreshVoiceUI(false);
                    mRecordVideoMoreSettingListener.setVoiceEnabled(false);
                }
                break;
            case R.id.short_video_record_flash_iv:
            case R.id.short_video_record_flash_tv:
                // Reversed pattern: a tag that is set and is not the off value turns flash off,
                // while the off value or a null tag turns it on.
                if (shortVideoRecordFlashIv.getTag() != null
                        && !shortVideoRecordFlashIv.getTag().equals("TAG_FLASH_UNABLE")){
                    refreshFlashUI(false);

                    mRecordVideoMoreSettingListener.setFlashEnabled(false);
                } else {
                    refreshFlashUI(true);

                    mRecordVideoMoreSettingListener.setFlashEnabled(true);
                }
                break;
        }
    }

    /**
     * Tag values must match the strings compared in onClick, or the toggle stops flipping
     * correctly.
     */
    private void refreshVoiceUI(boolean isNeededSetToEnabled){
        if (!isNeededSetToEnabled){
            shortVideoRecordVoiceIv.setImageDrawable(AppResUtil.getResDrawable(R.mipmap.video_record_voice_forbid));
            shortVideoRecordVoiceIv.setTag("TAG_VOICE_UNABLE");
        } else {
            shortVideoRecordVoiceIv.setImageDrawable(AppResUtil.getResDrawable(R.mipmap.video_record_voice));
            shortVideoRecordVoiceIv.setTag("TAG_VOICE_ENABLE");
        }
    }

    private void refreshFlashUI(boolean isNeededSetToEnabled){
        if (isNeededSetToEnabled){
            shortVideoRecordFlashIv.setImageDrawable(AppResUtil.getResDrawable(R.mipmap.video_record_flash));
            shortVideoRecordFlashIv.setTag("TAG_FLASH_ENABLE");
        } else {
            shortVideoRecordFlashIv.setImageDrawable(AppResUtil.getResDrawable(R.mipmap.video_record_flash_forbid));
            shortVideoRecordFlashIv.setTag("TAG_FLASH_UNABLE");
        }
    }

    public void destory(){
        mRecordVideoMoreSettingListener = null;
    }

    @Override
    public void showPopupWindow() {
        // Redraws both toggles from the status object before showing, replacing any state left by
        // earlier clicks that the status did not take up.
        refreshVoiceUI(mShortVideoRecordStatus.isVoiceEnabled());
        refreshFlashUI(mShortVideoRecordStatus.isFlashEnabled());

        super.showPopupWindow();
    }

    public interface RecordVideoMoreSettingListener{
        void setVoiceEnabled(boolean isRecordVoiceEnable);
        void setFlashEnabled(boolean isFlashEnable);
    }
}
