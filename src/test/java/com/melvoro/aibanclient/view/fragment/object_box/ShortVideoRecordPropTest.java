/*
 * Runs the recording screen against a local server seeded with one prop in one category, with a
 * stored user and camera and audio permissions granted. The test opens the props panel, taps the
 * first listed prop's cover, waits for its download, records for two simulated seconds, pauses,
 * and leaves through the exit dialog. It then reads the latest video draft from preferences and
 * looks for the prop's uuid there. listedProps searches the pages of the panel's pager for
 * whichever list has data.
 */
package com.melvoro.aibanclient.view.fragment.object_box;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.prop_tool.PropToolItem;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.view.ScreenTestSupport;
import com.melvoro.aibanclient.view.fragment.record.ShortVideoRecordSettingFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvoro.backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A prop chosen on the recording screen: the props panel lists the server's props by category, the
 * tapped one is downloaded and put on, and the recording's draft keeps it as the video's material.
 */
public class ShortVideoRecordPropTest extends ScreenTestSupport {

    @Test
    public void chosenPropIsDownloadedAndKeptWithTheRecording() throws Exception {
        int port;
        // Gets a free port and releases it for the server; the seeded prop URL needs the port
        // before the server starts.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File bundle = File.createTempFile("prop", ".bundle");
        Files.write(bundle.toPath(), "prop".getBytes());
        File seed = File.createTempFile("seed", ".json");
        // Maps the served path seed/p1.bundle to a temp file holding "prop", and seeds a prop
        // whose URL points at that path on this port.
        Files.write(seed.toPath(), ("{\"files\":{\"seed/p1.bundle\":\"" + bundle.getAbsolutePath() + "\"},"
                + "\"classify\":[{\"id\":3,\"type\":3,\"name\":\"萌宠\",\"classification\":1}],"
                + "\"props\":[{\"uuid\":\"p1\",\"name\":\"小太阳\",\"path\":\"http://127.0.0.1:" + port + "/seed/p1.bundle\",\"classification\":1}]}")
                .getBytes("UTF-8"));
        server = BackendServer.start(port, seed.getAbsolutePath());
        HttpConstants.resetRemoteHostUrl(server.baseUrl());
        LoginUserBean.UserBean user = new LoginUserBean.UserBean();
        user.setUuid("user-1");
        SPHelper.getInstance().saveUserInfo(user);
        // The user and the permissions are both set before the screen is opened, so they are in
        // place from its start-up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity record = open(ShortVideoRecordSettingFragment.newInstance());

        tap(record, R.id.short_video_prop_tools_iv);
        // The props panel is shown outside the activity's own views, so its pager is found with
        // shown() rather than findViewById on the activity.
        ViewPager pages = (ViewPager) shown(R.id.pop_prop_tools_item_list_vp);
        waitFor("the props", () -> listedProps(pages) != null);
        RecyclerView hot = listedProps(pages);
        // Lays the found list out so its first row gets a view holder; the click goes to the cover
        // image inside that row, not to the row itself.
        hot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        hot.layout(0, 0, 1080, 600);
        hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.prop_tool_cover_iv).performClick();
        // Reads the adapter's own item after the click and polls its downLoadStatus until it
        // becomes 1, after which its path names the local file.
        PropToolItem prop = (PropToolItem) ((BaseQuickAdapter<?, ?>) hot.getAdapter()).getData().get(0);
        waitFor("the prop's download", () -> prop.downLoadStatus == 1);
        // The local file must hold the bytes served from the seeded bundle.
        assertEquals("prop", new String(Files.readAllBytes(new File(prop.getPath()).toPath())));

        tap(record, R.id.short_video_record_control_btn);
        // Advances the main looper's clock by two seconds so the recording runs before it is
        // paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        tap(record, R.id.short_video_record_pause_btn);
        // leaving keeps the recording as a draft
        tap(record, R.id.short_video_record_exit_iv);
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking the dialog button directly and then idling lets the exit handler finish before
        // the draft is read.
        leave.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String kept = SPHelper.getInstance().getLatestVideoDraftTag().currentPropToolMaterialInfo;
        // The kept string doubles as the failure message, so a mismatch shows what the draft
        // actually holds.
        assertTrue(kept, kept.contains("p1"));
    }

    /** the list of a category page (the hot one or the server's) once it shows props */
    private static RecyclerView listedProps(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Each pager child is a container whose first child is the list; the casts assume that
            // layout for every page.
            RecyclerView list = (RecyclerView) ((ViewGroup) pages.getChildAt(i)).getChildAt(0);
            if (!((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()) {
                return list;
            }
        }
        // Null while no page has data, which keeps the caller's waitFor polling.
        return null;
    }
}
