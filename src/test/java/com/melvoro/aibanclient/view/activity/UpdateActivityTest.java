/*
 * Drives UpdateActivity under Robolectric with update info built by offer, which parses a fixed
 * JSON body with Gson and then overrides the download URL and force flag. The forced case serves a
 * temp file through the test server, grants storage permission, and follows the download to the
 * install intent and the saved copy. The optional case counts CheckUserInfoEvent posts through an
 * EventBus subscription on the test itself, denies the permission and closes the prompt.
 */
package com.melvoro.aibanclient.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.event.CheckUserInfoEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseUpdateInfo;
import com.melvoro.aibanclient.view.ScreenTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update prompt: a forced update can only be downloaded, and the package goes to the system
 * installer; an optional one can be declined, and a refused storage permission reads as a failure.
 */
public class UpdateActivityTest extends ScreenTestSupport {

    /**
     * Counted by onCheckUserInfo only while this test instance is registered on the default
     * EventBus; the optional-update test expects exactly one post.
     */
    private int checkUserInfoEvents;

    @Subscribe
    public void onCheckUserInfo(CheckUserInfoEvent event) {
        checkUserInfoEvents++;
    }

    /**
     * setup() creates, starts and resumes the activity before the caller taps anything; the info
     * reaches it as an intent extra under KEY_UPDATE_INFO.
     */
    private static UpdateActivity offer(String downloadUrl, String isForce) {
        // visionCode 140 is what the optional test later reads back from SPHelper as the last app
        // version code once the prompt is closed.
        ResponseUpdateInfo info = new Gson().fromJson("{\"content\":\"修复问题\",\"visionCode\":\"140\",\"visionName\":\"1.4.0\"}",
                ResponseUpdateInfo.class);
        info.downloadUrl = downloadUrl;
        info.isForce = isForce;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra(UpdateActivity.KEY_UPDATE_INFO, info);
        return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
    }

    @Test
    public void aForcedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "the 1.4.0 package".getBytes(StandardCharsets.UTF_8);
        File file = File.createTempFile("melvoro", ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), apk);
        // The seed maps the relative path apk/melvoro-1.4.0.apk to the temp file, so a downloadUrl
        // built from server.baseUrl() returns exactly the bytes in apk.
        startServer("{\"files\":{\"apk/melvoro-1.4.0.apk\":\"" + file.getAbsolutePath() + "\"}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        UpdateActivity update = offer(server.baseUrl() + "apk/melvoro-1.4.0.apk", ResponseUpdateInfo.FLAG_FORCE_UPDATE);
        // A forced update hides the close icon and ignores back, so the prompt cannot be left
        // without downloading.
        assertEquals(View.GONE, update.findViewById(R.id.ic_close).getVisibility());
        update.onBackPressed();
        assertFalse(update.isFinishing());

        tap(update, R.id.force_update_app_right_now_tv);
        // The download finishes asynchronously, so the test polls until the installer intent has
        // been started instead of checking right after the tap.
        waitFor("the installer", () -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.melvoro.aibanclient.android7.fileprovider", install.getData().getAuthority());
        // The saved file is found by the URI's last segment under the app's folder on external
        // storage and must match the served bytes exactly.
        File saved = new File(Environment.getExternalStorageDirectory(), "com.melvoro.aibanclient/" + install.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void anOptionalUpdateCanBeDeclinedAndARefusedPermissionFailsIt() {
        // Registering lets onCheckUserInfo count events; the finally block unregisters so this
        // subscriber does not stay on the shared default bus into other tests.
        EventBus.getDefault().register(this);
        try {
            UpdateActivity update = offer("http://apk.example/melvoro.apk", ResponseUpdateInfo.FLAG_DONT_FORCE_UPDATE);
            tap(update, R.id.force_update_app_right_now_tv);
            // Hands a denied result straight to the activity, in place of a system permission
            // dialog, to reach the refusal branch.
            update.onRequestPermissionsResult(103, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_DENIED});
            // The refusal shows a dialog; its negative button leads to the failure toast, which
            // shows once the main looper is idled.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("升级失败" + update.getString(R.string.denial_permission), toastText());

            tap(update, R.id.ic_close);
            assertEquals(140, SPHelper.getInstance().getLastAppVersionCode());
            assertEquals(1, checkUserInfoEvents);
            assertTrue(update.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
