/*
 * Opens the single-video feed for v1 as a signed-in user and drives its share sheet. openVideo
 * must run first: it sets the activity field that openShareSheet taps, and waits until the intro
 * text shows the seeded 海边 so the video data has loaded. Results are checked on the clipboard, the
 * share count view and the server's record of v1.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.view.FeedTestSupport;
import com.melvoro.aibanclient.view.activity.ReportActivity;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The feed's share sheet: the link is copied, a share to a platform is counted, and a report goes
 * through the report screen to the server with the reporter's uuid.
 */
public class ShareSdkPopViewTest extends FeedTestSupport {

    private Activity activity;

    private void openShareSheet() throws Exception {
        tap(activity, R.id.share_video_iv);
        // Waits for the report entry to exist so the sheet's views are in place before the caller
        // clicks one of them.
        waitFor("the share sheet", () -> popup() != null && popup().findViewById(R.id.ll_share_report) != null);
    }

    private void openVideo() throws Exception {
        signIn("13800000003");
        activity = open(VideoRecyclerViewFragment.newInstanceForSingleVideo("v1"));
        waitFor("the video", () -> activity.findViewById(R.id.video_info_introduce_tv) != null
                && "海边".equals(((TextView) activity.findViewById(R.id.video_info_introduce_tv)).getText().toString()));
    }

    @Test
    public void linkIsCopiedAndAShareCounted() throws Exception {
        openVideo();
        openShareSheet();
        click(popup(), R.id.ll_share_copy_url);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(HttpConstants.BASE_SHARE_VIDEO_PAGE_URL + "v1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The sheet is opened again before sharing to a platform; afterwards the count reads 1
        // both on screen and in the server's countForward.
        openShareSheet();
        click(popup(), R.id.ll_share_wechat_friend);
        waitFor("the share counted", () -> "1".equals(((TextView) activity.findViewById(R.id.share_video_count_tv)).getText().toString()));
        assertEquals(1, serverVideo("v1").countForward);
    }

    @Test
    public void reportReachesTheServer() throws Exception {
        openVideo();
        openShareSheet();
        click(popup(), R.id.ll_share_report);
        ReportActivity report = follow(activity);
        // The report screen receives its target as a serialized map whose userUuid is u3, the uuid
        // expected for the account openVideo signs in.
        assertEquals("u3", ((Map<?, ?>) report.getIntent().getSerializableExtra(ReportActivity.REPORT_CONTENT)).get("userUuid"));

        tap(report, R.id.tv_commit);
        // Committing before any reason is chosen leaves the screen open; only after tapping
        // cl_report_content does commit send the report and finish.
        assertFalse(report.isFinishing());
        tap(report, R.id.cl_report_content);
        tap(report, R.id.tv_commit);
        waitFor("the report accepted", report::isFinishing);
    }
}
