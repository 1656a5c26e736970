package com.melvoro.aibanclient.view.fragment.record;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.media.MediaMetadataRetriever;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.host.Device;
import com.melvoro.aibanclient.host.ShadowFileMediaExtractor;
import com.melvoro.aibanclient.host.ShadowFileMediaMetadataRetriever;
import com.melvoro.aibanclient.host.ShadowFileMediaMuxer;
import com.melvoro.aibanclient.host.ShadowSpeedMediaPlayer;
import com.melvoro.aibanclient.utils.activity_fragment.CarryFragmentStack;
import com.melvoro.aibanclient.view.ScreenTestSupport;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.VideoEditNewFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Importing, as the recording screen's upload button opens the picker: a video put on the device
 * is listed, going on with none is refused, and the chosen one is cropped and opens the editor.
 */
@Config(shadows = {ShadowFileMediaMuxer.class, ShadowFileMediaExtractor.class, ShadowFileMediaMetadataRetriever.class,
        ShadowSpeedMediaPlayer.class})
public class LoadVideoMaterialFragmentTest extends ScreenTestSupport {

    @Test
    public void aVideoOnTheDeviceIsPickedCroppedAndEdited() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginUserBean.UserBean user = new LoginUserBean.UserBean();
        user.setUuid("user-1");
        SPHelper.getInstance().saveUserInfo(user);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new Device(app).file("stubs/backend-media/material-portrait.mp4");
        // the device plays it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));

        Activity record = open(ShortVideoRecordSettingFragment.newInstance());
        tap(record, R.id.short_video_import_resource_iv);
        final Activity picker = follow(record);
        waitFor("the video on the device", () -> picker.findViewById(R.id.local_video_selected_iv) != null);
        tap(picker, R.id.tv_next_step);
        assertEquals("请选择素材", toastText());

        tap(picker, R.id.local_video_selected_iv);
        tap(picker, R.id.tv_next_step);
        waitFor("the crop screen", () -> shadowOf(picker).peekNextStartedActivity() != null);
        final Activity crop = follow(picker);
        waitFor("the frames", () -> crop.findViewById(R.id.iv_frame) != null);
        tap(crop, R.id.iv_edit_confirm);
        waitFor("the editor", () -> shadowOf(crop).peekNextStartedActivity() != null);
        BaseFragment editor = CarryFragmentStack.Build.getInstance().getLatestFragment();
        assertTrue(editor instanceof VideoEditNewFragment);
        MediaMetadataRetriever video = new MediaMetadataRetriever();
        video.setDataSource(editor.getArguments().getString("video_path"));
        assertEquals("4000", video.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }
}
