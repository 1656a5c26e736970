/*
 * Runs the whole material-upload path on the main activity in one test. It seeds the server with
 * one user and one category, logs in, puts a video file on the device and aims the upload zone at
 * the server. It then walks from the user centre through the picker, crop and edit screens. Each
 * screen is reached with follow(), which takes the activity the previous screen started, and
 * waitFor polls until that screen's views exist before anything is tapped. Robolectric installs
 * the four shadows named in the Config annotation for this class.
 */
package com.melvoro.aibanclient.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.host.Device;
import com.melvoro.aibanclient.host.ShadowFileMediaExtractor;
import com.melvoro.aibanclient.host.ShadowFileMediaMetadataRetriever;
import com.melvoro.aibanclient.host.ShadowFileMediaMuxer;
import com.melvoro.aibanclient.host.ShadowPlaybackMediaPlayer;
import com.melvoro.aibanclient.utils.push.QiNiuUtils;
import com.melvoro.aibanclient.view.UploadScreenSupport;
import com.melvoro.aibanclient.view.activity.MelvoRoClientMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Material upload from the user centre's material tab: a video on the device is picked, cropped,
 * named (an empty name is refused) and classified, goes up through the upload service and is
 * listed in the tab.
 */
@Config(shadows = {ShadowFileMediaMuxer.class, ShadowFileMediaExtractor.class, ShadowFileMediaMetadataRetriever.class,
        ShadowPlaybackMediaPlayer.class})
public class UploadEditFragmentTest extends UploadScreenSupport {

    @Test
    public void aVideoMaterialIsNamedUploadedAndListed() throws Exception {
        // The seed holds one user, whose telephone loginAs uses next, and one category named 风景,
        // which the edit screen later offers and the test picks by that text.
        startServer("{\"users\":[{\"uuid\":\"u1\",\"systemId\":\"1001\",\"telephone\":\"13800000001\"}],"
                + "\"classify\":[{\"id\":2,\"type\":2,\"name\":\"风景\",\"classification\":1}]}");
        loginAs("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before any screen starts, so no permission request
        // stands between the main activity and the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The stub mp4 placed here is the video the picker is then expected to show at
        // local_video_selected_iv.
        new Device(app).file("stubs/backend-media/material-portrait.mp4");
        ShadowPlaybackMediaPlayer.playFiles();
        // The video-material bucket's upload zone is aimed at the test server before the upload
        // service starts, so the later save sends the file there.
        uploadZonePointsAtServer(QiNiuUtils.getBucketVideoMaterial());
        startMainWithUploadService();

        final MelvoRoClientMainActivity main = MelvoRoClientMainActivity.mActivity;
        // The user centre tab is opened first; page 2 of its pager holds the add-video button
        // tapped next.
        tap(main, R.id.home_page_user_center_tv);
        ((ViewPager) main.findViewById(R.id.vp_user_center)).setCurrentItem(2);
        idle();
        tap(main, R.id.btn_user_material_add_video);
        final Activity picker = follow(main);
        // The picker fills its list asynchronously, so the tap waits until the video's selector
        // view exists.
        waitFor("the video on the device", () -> picker.findViewById(R.id.local_video_selected_iv) != null);
        tap(picker, R.id.local_video_selected_iv);
        tap(picker, R.id.top_bar_right_tv);
        final Activity crop = follow(picker);
        waitFor("the frames", () -> crop.findViewById(R.id.iv_frame) != null);
        tap(crop, R.id.iv_edit_confirm);
        // The edit screen goes into the inherited activity field, and tapText below is handed that
        // field to pick the category.
        activity = follow(crop);
        waitFor("the video categories", () -> top().findViewById(R.id.tv_upload_edit_classify) != null);

        // Saving before any name is typed must be refused with the 请填写视频名称 toast; only after that
        // are the name and the 风景 category set.
        tapTop(R.id.btn_upload_save);
        assertEquals("请填写视频名称", toastText());
        typeTop(R.id.et_upload_edit_name, "海边晚霞");
        tapText(activity, "风景");
        tapTop(R.id.btn_upload_save);
        // The upload runs through the service off the test's thread, so the test polls for the
        // 上传成功 toast instead of asserting at once.
        waitFor("the upload to finish", () -> "上传成功".equals(toastText()));

        // The material must then show by its new name somewhere in the main activity's window.
        waitFor("the material in the tab", () -> findText(main.getWindow().getDecorView(), "海边晚霞") != null);
    }
}
