/*
 * Screen tests for the feed, author and comment screens extend this class. Before each test it
 * fakes a connected Wi-Fi network and makes every media source a 2000 ms clip. It also resets the
 * static PageStatus flags to the first tab and page, and starts the server with SEED. signIn
 * stores both the token and the user, whereas BackendTestSupport.login stores only the token.
 * serverVideo reads a video back as the server now has it. popup and click drive dialogs and
 * buttons, idling the main looper so work posted by a click runs before the test checks.
 */
package com.melvoro.aibanclient.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.model.video.PageStatus;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The feed, author and comment screens against the backend stand-in: on Wi-Fi, every video url
 * plays as a two second clip.
 */
public abstract class FeedTestSupport extends ScreenTestSupport {

    /** u1 publishes v1 (a tag, a topic) and v2; u2 publishes v3; u3 has nothing; c1 on v1 has four replies, the last by u3; u2 follows u1, u3 likes v3 */
    protected static final String SEED = "{\"users\":["
            + "{\"uuid\":\"u1\",\"nickname\":\"小美\",\"telephone\":\"13800000001\"},"
            + "{\"uuid\":\"u2\",\"nickname\":\"阿杰\",\"telephone\":\"13800000002\"},"
            + "{\"uuid\":\"u3\",\"nickname\":\"路人\",\"telephone\":\"13800000003\"}],"
            + "\"videos\":["
            + "{\"uuid\":\"v1\",\"promulgatorUuid\":\"u1\",\"videoPath\":\"http://cdn.example/v1.mp4\",\"remark\":\"海边\",\"topic\":\"出游\",\"tags\":[\"旅行\"],\"width\":96,\"height\":160},"
            + "{\"uuid\":\"v2\",\"promulgatorUuid\":\"u1\",\"videoPath\":\"http://cdn.example/v2.mp4\",\"remark\":\"公园\",\"width\":96,\"height\":160},"
            + "{\"uuid\":\"v3\",\"promulgatorUuid\":\"u2\",\"videoPath\":\"http://cdn.example/v3.mp4\",\"remark\":\"跳舞\",\"width\":96,\"height\":160}],"
            + "\"comments\":["
            + "{\"uuid\":\"c1\",\"videoUuid\":\"v1\",\"commenterUuid\":\"u2\",\"commentedUuid\":\"u1\",\"content\":\"太美了\"},"
            + "{\"uuid\":\"c2\",\"videoUuid\":\"v1\",\"commenterUuid\":\"u1\",\"commentedUuid\":\"u2\",\"parentCommentUuid\":\"c1\",\"content\":\"谢谢\"},"
            + "{\"uuid\":\"c3\",\"videoUuid\":\"v1\",\"commenterUuid\":\"u2\",\"commentedUuid\":\"u1\",\"parentCommentUuid\":\"c1\",\"content\":\"不客气\"},"
            + "{\"uuid\":\"c4\",\"videoUuid\":\"v1\",\"commenterUuid\":\"u1\",\"commentedUuid\":\"u2\",\"parentCommentUuid\":\"c1\",\"content\":\"再见\"},"
            + "{\"uuid\":\"c5\",\"videoUuid\":\"v1\",\"commenterUuid\":\"u3\",\"commentedUuid\":\"u2\",\"parentCommentUuid\":\"c1\",\"content\":\"同意\"}],"
            + "\"links\":[{\"from\":\"u2\",\"to\":\"u1\",\"type\":1},{\"from\":\"u3\",\"to\":\"v3\",\"type\":2}]}";

    @Before
    public void onWifiWithPlayableVideos() throws Exception {
        // The network is faked on the application context's ConnectivityManager, so code checking
        // the active connection sees a connected TYPE_WIFI network.
        ConnectivityManager cm = (ConnectivityManager) MelvoRoClientApplication.mMelvoRoClientApplicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every data source gets the same MediaInfo of 2000 ms with no preparation delay, so any
        // url in SEED is playable.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // PageStatus holds static flags, so they are set before every test; otherwise a value left
        // by an earlier test would carry over.
        PageStatus.needPausePlayAnyway = false;
        PageStatus.needCheckWifiStatus = true;
        PageStatus.videoPlayerIsInvisible = false;
        PageStatus.set_navigation_bar_selected_index(0);
        PageStatus.set_view_pager_selected_page_number(0);
        // The server is started last, after the network, player and page state are in place.
        startServer(SEED);
    }

    /** logs in by SMS code as the program does: the token and the user are stored */
    protected void signIn(String mobile) {
        DataManager.getInstance().getLoginVerifiyCode(mobile).blockingFirst();
        HashMap<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("verifiyCode", server.smsCode(mobile));
        body.put("invitationCode", "");
        // The login answer carries both the token and the user. Saving the user as well lets
        // screens that read the stored user find one.
        LoginUserBean login = DataManager.getInstance().userLogin(body).blockingFirst().getData();
        SPHelper.getInstance().saveAccountToken(login.getToken());
        SPHelper.getInstance().saveUserInfo(login.getUser());
    }

    /** the video as the logged-in user sees it on the server now */
    protected UserVideoBean serverVideo(String uuid) {
        // The request goes through RxService with whatever token signIn saved, and blockingFirst
        // waits for the answer on the calling thread.
        return RxService.getInstance().createApi(VideoApi.class).getSingleVideoInfoDetail(uuid).blockingFirst().data;
    }

    protected static View popup() {
        // Only the most recent popup is looked at. The method returns null when none was shown or
        // it has been dismissed, so a test can assert that a popup closed.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    protected static void click(View root, int id) {
        // findViewById returns null for an id not under root, and performClick then throws.
        root.findViewById(id).performClick();
        // Idling the main looper after the click runs the handlers it posted before the test looks
        // at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
