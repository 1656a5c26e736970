/*
 * Follows one draft across three screens, using file-based media shadows in place of the
 * platform's muxer, extractor, metadata retriever and player. The editor saves a draft and closes.
 * The main activity's user centre then lists the draft in its fourth tab, and tapping it reopens
 * the editor, whose next button leads to publishing, where the upload takes two taps. Afterwards
 * the draft box must be empty, and the server's list of the user's works must contain the typed
 * description.
 */
package com.melvoro.aibanclient.view.fragment.object_box;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.source.db.object_box.EditVideoDraftDao;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.UserApi;
import com.melvoro.aibanclient.host.ShadowFileMediaExtractor;
import com.melvoro.aibanclient.host.ShadowFileMediaMetadataRetriever;
import com.melvoro.aibanclient.host.ShadowFileMediaMuxer;
import com.melvoro.aibanclient.host.ShadowPlaybackMediaPlayer;
import com.melvoro.aibanclient.view.UploadScreenSupport;
import com.melvoro.aibanclient.view.activity.MelvoRoClientMainActivity;
import com.melvoro.aibanclient.view.fragment.VideoEditNewFragment;
import com.melvoro.aibansevice.GsonHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drafts: an edit saved as a draft and left is listed in the user centre's draft tab, and
 * reopened from there it goes on to publishing; once published it is no longer a draft.
 */
@Config(shadows = {ShadowFileMediaMuxer.class, ShadowFileMediaExtractor.class, ShadowFileMediaMetadataRetriever.class,
        ShadowPlaybackMediaPlayer.class})
public class UserDraftFragmentTest extends UploadScreenSupport {

    @Test
    public void aSavedDraftIsListedReopenedAndPublished() throws Exception {
        startServer("{\"users\":[{\"uuid\":\"u1\",\"systemId\":\"1001\",\"telephone\":\"13800000001\"}]}");
        loginAs("13800000001");
        startPublishing();
        File cropped = File.createTempFile("cropped", ".mp4");
        // Copies a real portrait clip so the file-based shadows have media to read;
        // REPLACE_EXISTING is needed because createTempFile has already created the target file.
        Files.copy(new File("stubs/backend-media/material-portrait.mp4").toPath(), cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);

        final Activity editor = open(VideoEditNewFragment.newInstance(cropped.getPath()));
        tap(editor, R.id.btn_save_draft);
        assertEquals("已保存到草稿箱", toastText());
        tap(editor, R.id.ic_back_video_edit);
        // Going back from the editor asks for confirmation, and this button is the one that
        // leaves; the editor finishing confirms it.
        tapShown(R.id.btn_cancle);
        waitFor("the editor to close", editor::isFinishing);

        // The main activity is reached through its static instance field, not through a started
        // intent.
        final MelvoRoClientMainActivity main = MelvoRoClientMainActivity.mActivity;
        tap(main, R.id.home_page_user_center_tv);
        ((ViewPager) main.findViewById(R.id.vp_user_center)).setCurrentItem(3);
        // Page index 3 of the user centre pager is the draft tab; its cover view appears only
        // after the tab's list has loaded.
        waitFor("the draft", () -> main.findViewById(R.id.iv_user_draft_video_cover) != null);
        View draft = main.findViewById(R.id.iv_user_draft_video_cover);
        // The cover view has no click listener of its own, so the loop climbs to the nearest
        // ancestor that has one.
        while (!draft.hasOnClickListeners()) {
            draft = (View) draft.getParent();
        }
        draft.performClick();
        idle();
        // Tapping the draft starts a new activity, and follow(main) yields that activity, the
        // reopened editor.
        final Activity reopened = follow(main);
        tap(reopened, R.id.btn_next_video_edit);
        waitFor("the publish screen", () -> shadowOf(reopened).peekNextStartedActivity() != null);
        activity = follow(reopened);
        typeTop(R.id.video_info_introduce_et, "草稿里的日落");
        tapTop(R.id.cb_agree_user_agreement_upload);
        tapTop(R.id.publish_local_video_tv);
        // The first tap only obtains a location, as the toast asking for another tap shows; the
        // second tap uploads.
        waitFor("the position", () -> "定位成功，请再次点击上传".equals(toastText()));
        tapTop(R.id.publish_local_video_tv);
        waitFor("the upload to finish", () -> "上传成功".equals(toastText()));

        // After publishing, no EditVideoDraftDao rows may remain in the ObjectBox store.
        assertTrue(MelvoRoClientApplication.boxStore.boxFor(EditVideoDraftDao.class).getAll().isEmpty());
        // Asks the server directly through the app's API, blocks for the first response, and
        // serialises its data to JSON so a substring check can find the description.
        String works = GsonHelper.getGson().toJson(RxService.getInstance().createApi(UserApi.class)
                .getUserPersonalVideoList("1", "9", "u1", "1").blockingFirst().getData());
        assertTrue(works, works.contains("草稿里的日落"));
    }
}
