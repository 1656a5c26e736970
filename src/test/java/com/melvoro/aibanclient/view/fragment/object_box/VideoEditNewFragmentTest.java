/*
 * Opens the video editor on an empty temp file that Robolectric's media shadows describe as a
 * 4-second 720x1280 AVC clip, and checks two edits. A subtitle or a music track must appear in the
 * newest edit draft in the ObjectBox store. Next must then start publishing with a non-empty
 * composed file and that draft's id. The music test answers the music chooser by hand, delivering
 * its result to the editor, and checks the published file's name pattern, which marks the
 * music-mixed output.
 */
package com.melvoro.aibanclient.view.fragment.object_box;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.EditText;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.db.object_box.EditVideoDraftDao;
import com.melvoro.aibanclient.utils.activity_fragment.CarryFragmentStack;
import com.melvoro.aibanclient.view.ScreenTestSupport;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.ChooseVoiceFragment;
import com.melvoro.aibanclient.view.fragment.VideoEditNewFragment;
import com.melvoro.aibanclient.view.fragment.publish.UploadLocalVideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor as the crop screen opens it: a subtitle or a music track is added and kept in the
 * edit draft, and "next" composes the video (mixing in the music) and opens the publish screen
 * with it and the draft.
 */
public class VideoEditNewFragmentTest extends ScreenTestSupport {

    /**
     * An empty temp file; its duration, size and track come only from the shadow registrations in
     * openEditor.
     */
    private File mVideo;
    /**
     * The editor's host activity, opened fresh before each test.
     */
    private CarryFragmentActivity mEditor;

    @Before
    public void openEditor() throws Exception {
        LoginUserBean.UserBean user = new LoginUserBean.UserBean();
        user.setUuid("user-1");
        SPHelper.getInstance().saveUserInfo(user);
        mVideo = File.createTempFile("cropped", ".mp4");
        DataSource source = DataSource.toDataSource(mVideo.getPath());
        // Registers retriever metadata for the file: 4000 ms long, 720 wide, 1280 high, rotation
        // 0.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // The shadow player reports the same 4000 ms, so the player and the retriever agree on the
        // length.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(4000, 0));
        // One AVC track with 1024 bytes of sample data, so the extractor has a track to read while
        // the video is composed.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280), new byte[1024]);
        // closed after each test (ScreenTestSupport), so it hears no events of the next test's editor
        mEditor = open(VideoEditNewFragment.newInstance(mVideo.getPath()));
    }

    @Test
    public void subtitleIsKeptAndNextOpensPublishing() throws Exception {
        tap(mEditor, R.id.tv_subtitle);
        // The subtitle is added in a popup; the test confirms the text and then the whole edit,
        // after which the draft gets written.
        tapShown(R.id.iv_add_subtitle);
        ((EditText) shown(R.id.et_add_subtitle)).setText("海边的日落");
        tapShown(R.id.tv_add_subtitle_confirm);
        tapShown(R.id.iv_edit_confirm);
        // draft() queries the store again on each poll, so the wait sees the newest saved row as
        // soon as its subtitle JSON is set.
        waitFor("the draft", () -> draft() != null && draft().subtitleListJsonStr != null);
        assertTrue(draft().subtitleListJsonStr.contains("海边的日落"));

        tap(mEditor, R.id.btn_next_video_edit);
        waitFor("publishing", () -> shadowOf(mEditor).peekNextStartedActivity() != null);
        // The publish fragment is read from the shared fragment stack, because the started host
        // activity is never built here.
        BaseFragment publish = CarryFragmentStack.Build.getInstance().getLatestFragment();
        assertTrue(publish instanceof UploadLocalVideoFragment);
        // Its arguments carry the composed video, which must be non-empty, and the id of the same
        // draft checked above.
        LocalMedia video = publish.getArguments().getParcelable("FLAG_LOCAL_VIDEO");
        assertTrue(new File(video.getPath()).length() > 0);
        assertEquals(draft().id, publish.getArguments().getLong("edit_video_draft_dao_id"));
    }

    @Test
    public void musicIsMixedIntoThePublishedVideo() throws Exception {
        File music = File.createTempFile("music", ".mp3");
        // The music file is also empty; its 2000 ms length, half the video's 4000 ms, comes only
        // from these shadow entries.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(music.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        tap(mEditor, R.id.tv_music);
        tapShown(R.id.iv_add_music);
        // the music screen answers with the chosen track
        Intent chooser = shadowOf(mEditor).getNextStartedActivity();
        // Tapping add-music pushes the chooser fragment onto the shared stack and starts the host
        // activity, which the test never builds.
        assertTrue(CarryFragmentStack.Build.getInstance().getLatestFragment() instanceof ChooseVoiceFragment);
        // The chosen track is packed the way the result is read back: a Bundle under EXTRA_BUNDLE
        // that holds the item under choose_voice_item_bean.
        BaseVoiceItemBean track = new BaseVoiceItemBean();
        track.name = "海浪声";
        track.setFilePath(music.getPath());
        Bundle chosen = new Bundle();
        chosen.putParcelable("choose_voice_item_bean", track);
        // receiveResult delivers RESULT_OK to the editor for the intent it started, just as if the
        // chooser had finished.
        shadowOf(mEditor).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("EXTRA_BUNDLE", chosen));
        tapShown(R.id.iv_edit_confirm);
        // Waits until the music JSON names this track, which shows the chosen item itself was
        // saved.
        waitFor("the draft", () -> draft() != null && draft().musicListJsonStr != null && draft().musicListJsonStr.contains("海浪声"));

        tap(mEditor, R.id.btn_next_video_edit);
        waitFor("publishing", () -> shadowOf(mEditor).peekNextStartedActivity() != null);
        LocalMedia video = CarryFragmentStack.Build.getInstance().getLatestFragment().getArguments().getParcelable("FLAG_LOCAL_VIDEO");
        // the editor's file, then the one with the music: <source>_<time>_<time>.mp4
        assertTrue(new File(video.getPath()).getName().matches("cropped.*_\\d+_\\d+\\.mp4") && new File(video.getPath()).length() > 0);
    }

    /**
     * Returns the last row that getAll gives back, or null when the box is empty, in which case
     * the waits go on polling.
     */
    private static EditVideoDraftDao draft() {
        List<EditVideoDraftDao> drafts = MelvoRoClientApplication.boxStore.boxFor(EditVideoDraftDao.class).getAll();
        return drafts.isEmpty() ? null : drafts.get(drafts.size() - 1);
    }
}
