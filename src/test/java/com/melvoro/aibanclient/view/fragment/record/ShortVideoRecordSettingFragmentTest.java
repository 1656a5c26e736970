package com.melvoro.aibanclient.view.fragment.record;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.host.ShadowFileMediaExtractor;
import com.melvoro.aibanclient.host.ShadowFileMediaMetadataRetriever;
import com.melvoro.aibanclient.host.ShadowFileMediaMuxer;
import com.melvoro.aibanclient.host.ShadowPlaybackMediaPlayer;
import com.melvoro.aibanclient.utils.activity_fragment.CarryFragmentStack;
import com.melvoro.aibanclient.view.ScreenTestSupport;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.VideoEditNewFragment;
import com.melvoro.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recording screen as the home screen's publish button opens it, on the recorder stand-in and
 * the device's media framework: sections are recorded and deleted, and finishing joins them (with
 * a material video picked for double-screen mode) and opens the editor.
 */
@Config(shadows = {ShadowFileMediaMuxer.class, ShadowFileMediaExtractor.class, ShadowFileMediaMetadataRetriever.class,
        ShadowPlaybackMediaPlayer.class})
public class ShortVideoRecordSettingFragmentTest extends ScreenTestSupport {

    private Activity mRecordScreen;

    @Before
    public void openRecordScreen() {
        LoginUserBean.UserBean user = new LoginUserBean.UserBean();
        user.setUuid("user-1");
        SPHelper.getInstance().saveUserInfo(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowPlaybackMediaPlayer.playFiles();
        mRecordScreen = open(ShortVideoRecordSettingFragment.newInstance());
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

    /** a recording kept for later (稍后继续) is there when the screen opens again */
    @Test
    public void aKeptRecordingIsThereOnReopening() throws Exception {
        recordSection(3000);
        tap(R.id.short_video_record_exit_iv);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mRecordScreen = open(ShortVideoRecordSettingFragment.newInstance());
        assertTrue(((TextView) mRecordScreen.findViewById(R.id.short_video_total_time_tv)).getText().toString().endsWith(":03"));
    }

    @Test
    public void doubleScreenRecordingEndsWithTheMaterialVideo() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        startServer(("{\"files\":{\"seed/m.mp4\":\"" + new File("stubs/backend-media/material-portrait.mp4").getAbsolutePath() + "\"},"
                + "\"materialVideos\":[{\"uuid\":\"mv2\",\"videoName\":\"晚霞\",\"videoPath\":\"http://127.0.0.1:PORT/seed/m.mp4\","
                + "\"classification\":1,\"duration\":4000,\"width\":96,\"height\":160}]}").replace("PORT", String.valueOf(port)), port);
        tap(R.id.short_video_two_screen_iv);
        tapShown(R.id.choose_double_screen_model_left_right_iv);
        // screen two's material: picked from the 精品 list, downloaded, and kept whole on the trim screen
        tap(R.id.merge_video_record_screen_two_import_source_tv);
        ShadowActivity.IntentForResult pickerStart = startedForResult(mRecordScreen);
        Activity picker = track(Robolectric.buildActivity(CarryFragmentActivity.class, pickerStart.intent)).setup().get();
        RecyclerView hot = picker.findViewById(R.id.rv_quality_simple_video_list);
        waitFor("the material", () -> hot.getAdapter() != null && ((BaseQuickAdapter<?, ?>) hot.getAdapter()).getData().size() == 1);
        waitFor("its row", () -> hot.findViewHolderForAdapterPosition(0) != null);
        hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.quality_material_video_mask_iv).performClick();
        tap(picker, R.id.tv_next_step);
        waitFor("the trim screen", () -> shadowOf(picker).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult trimStart = startedForResult(picker);
        Activity trim = track(Robolectric.buildActivity(CarryFragmentActivity.class, trimStart.intent)).setup().get();
        waitFor("the trimmed length", () -> "00:04".contentEquals(((TextView) trim.findViewById(R.id.tv_end_time)).getText()));
        tap(trim, R.id.iv_edit_confirm);
        returnResult(trim, picker, trimStart.requestCode);
        returnResult(picker, mRecordScreen, pickerStart.requestCode);

        recordSection(2000);
        // the recording must last as long as the material video
        tap(R.id.short_video_preview_tv);
        assertEquals("拍摄时间太短了", toastText());
        // recording stops by itself at the material's end (the screen's break points are read from
        // the wall clock, which the test's clock doesn't move, hence the whole 4 s)
        tap(R.id.short_video_record_control_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEditorOpensWith(true);
    }

    private void startServer(String seed, int port) throws Exception {
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.getBytes("UTF-8"));
        server = BackendServer.start(port, file.getAbsolutePath());
        HttpConstants.resetRemoteHostUrl(server.baseUrl());
    }

    /** the activity the screen started for a result, taken off the started ones */
    private static ShadowActivity.IntentForResult startedForResult(Activity from) {
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** the finished screen's result reaches the screen that started it, as the system hands it back */
    private static void returnResult(Activity finished, Activity caller, int requestCode) throws Exception {
        waitFor("the screen to finish", finished::isFinishing);
        shadowOf(caller).internalCallDispatchActivityResult(null, requestCode, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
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

    private void tap(int id) {
        tap(mRecordScreen, id);
    }
}
