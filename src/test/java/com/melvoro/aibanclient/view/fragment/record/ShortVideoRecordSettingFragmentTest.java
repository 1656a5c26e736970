package com.melvoro.aibanclient.view.fragment.record;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.utils.activity_fragment.CarryFragmentStack;
import com.melvoro.aibanclient.view.ScreenTestSupport;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.VideoEditNewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recording screen as the home screen's publish button opens it, on the recorder stand-in:
 * sections are recorded and deleted, and finishing joins them (with the material video in
 * double-screen mode) and opens the editor.
 */
public class ShortVideoRecordSettingFragmentTest extends ScreenTestSupport {

    private Activity mRecordScreen;
    private volatile boolean mWatching = true;

    @Before
    public void openRecordScreen() {
        LoginUserBean.UserBean user = new LoginUserBean.UserBean();
        user.setUuid("user-1");
        SPHelper.getInstance().saveUserInfo(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        watchRecordedSections();
        mRecordScreen = open(ShortVideoRecordSettingFragment.newInstance());
    }

    @After
    public void stopWatching() {
        mWatching = false;
    }

    @Test
    public void recordDeleteAndFinishOpensTheEditor() throws Exception {
        recordSection(2000);
        // under the 3 s minimum, finishing only says so
        tap(R.id.short_video_preview_tv);
        assertEquals("至少拍摄3秒", toastText());
        recordSection(2000);
        tap(R.id.short_video_delete_piece_iv);
        // the dialog's button that deletes the piece reads 确定
        tapShown(R.id.btn_cancle);
        assertTrue(((TextView) mRecordScreen.findViewById(R.id.short_video_total_time_tv)).getText().toString().endsWith(":02"));
        recordSection(2000);

        tap(R.id.short_video_preview_tv);
        assertEditorOpensWith(false);
    }

    @Test
    public void doubleScreenRecordingEndsWithTheMaterialVideo() throws Exception {
        tap(R.id.short_video_two_screen_iv);
        tapShown(R.id.choose_double_screen_model_left_right_iv);
        importMaterial(2000);
        assertEquals("视频时长不能少于3秒", toastText());
        importMaterial(5000);
        recordSection(2000);
        // the recording must last as long as the material video
        tap(R.id.short_video_preview_tv);
        assertEquals("拍摄时间太短了", toastText());
        // recording stops by itself at the material's end (the screen's break points are read from
        // the wall clock, which the test's clock doesn't move, hence the whole 5 s)
        tap(R.id.short_video_record_control_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEditorOpensWith(true);
    }

    /** picks a material video of that length for screen two, as the material screen returns it */
    private void importMaterial(long durationMs) throws Exception {
        File video = File.createTempFile("material", ".mp4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        tap(R.id.merge_video_record_screen_two_import_source_tv);
        Intent request = shadowOf(mRecordScreen).getNextStartedActivity();
        // the material screen itself is not opened here
        assertTrue(CarryFragmentStack.Build.getInstance().getLatestFragment() instanceof LoadVideoMaterialFragment);
        Bundle result = new Bundle();
        result.putString(LoadVideoMaterialFragment.MATERIAL_VIDEO_FILE_PATH, video.getPath());
        shadowOf(mRecordScreen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("EXTRA_BUNDLE", result));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the editor opens with the joined sections, or with them joined to the material video */
    private void assertEditorOpensWith(boolean joinedWithMaterial) throws Exception {
        waitFor("the editor", () -> shadowOf(mRecordScreen).peekNextStartedActivity() != null);
        BaseFragment editor = CarryFragmentStack.Build.getInstance().getLatestFragment();
        assertTrue(editor instanceof VideoEditNewFragment);
        File video = new File(editor.getArguments().getString("video_path"));
        String sections = SPHelper.getInstance().getLatestVideoDraftTag().currentRecordVideoPath;
        assertTrue(video.length() > 0);
        assertEquals(joinedWithMaterial, !video.getPath().equals(sections));
        assertEquals(VideoEditNewFragment.FROM_PAGE_SHORT_VIDEO_RECORD, editor.getArguments().getInt("from_page"));
    }

    private void recordSection(long ms) {
        tap(R.id.short_video_record_control_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        tap(R.id.short_video_record_pause_btn);
    }

    /** makes each section the recorder stand-in writes readable to Robolectric's MediaExtractor */
    private void watchRecordedSections() {
        final Set<String> registered = new HashSet<>();
        Thread watcher = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mWatching) {
                    File[] sections = new File(RecordVideoConfig.VIDEO_STORAGE_DIR).listFiles();
                    for (File file : sections == null ? new File[0] : sections) {
                        if (file.getName().startsWith("section_") && registered.add(file.getPath())) {
                            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280);
                            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, new byte[1024]);
                        }
                    }
                    Thread.yield();
                }
            }
        });
        watcher.setDaemon(true);
        watcher.start();
    }

    private void tap(int id) {
        tap(mRecordScreen, id);
    }
}
