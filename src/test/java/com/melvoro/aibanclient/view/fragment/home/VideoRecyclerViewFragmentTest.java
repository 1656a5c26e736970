/*
 * Exercises VideoRecyclerViewFragment in the home feed, in the following tab, and in the
 * single-video mode that newInstanceForSingleVideo builds, on the data and server that
 * FeedTestSupport provides. Playback is judged by the VideoPlayerView state, STARTED or PAUSED.
 * remarkOfPlaying reads the introduction text only while its page's player is started, so a page
 * that is shown but not yet playing gives null. Likes, follows and play counts are checked on the
 * server through serverVideo rather than on screen. The login tests post LoginEvent on the default
 * EventBus to drive what the screen does after a login.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.event.LoginEvent;
import com.melvoro.aibanclient.view.FeedTestSupport;
import com.melvoro.aibanclient.view.activity.MelvoRoClientMainActivity;
import com.volokh.danylo.video_player_manager.ui.MediaPlayerWrapper;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed plays its first video and pages on; the following tab lists the followed authors'
 * videos and plays one; on mobile data a video waits for the user's consent; a video opened the way a message or a push
 * opens it plays, liking and following it reach the server, and a login replays only the action
 * tapped before it. (Like a device, the player tells when the first frame shows; the feed holds
 * a video there until the user agrees to play on mobile data.)
 */
public class VideoRecyclerViewFragmentTest extends FeedTestSupport {

    private Activity openPlaying(String videoUuid) throws Exception {
        Activity activity = open(VideoRecyclerViewFragment.newInstanceForSingleVideo(videoUuid));
        // The player view may not exist yet, so the null check comes before its state is read, and
        // the helper returns only once v1 is in STARTED.
        waitFor("the video playing", () -> activity.findViewById(R.id.player) != null
                && ((VideoPlayerView) activity.findViewById(R.id.player)).getCurrentState() == MediaPlayerWrapper.State.STARTED);
        return activity;
    }

    private static boolean findShown(int id) {
        try {
            // shown throws an AssertionError or a reflective exception while the view is not
            // there; both count as false, so waitFor can keep polling.
            return shown(id) != null;
        } catch (AssertionError | ReflectiveOperationException notYet) {
            return false;
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String remarkOfPlaying(RecyclerView feed) {
        // Child 0 is the first view the RecyclerView has laid out; the tests rely on the settled
        // page being that child.
        View page = feed.getChildAt(0);
        VideoPlayerView player = page.findViewById(R.id.player);
        return player.getCurrentState() == MediaPlayerWrapper.State.STARTED
                ? ((TextView) page.findViewById(R.id.video_info_introduce_tv)).getText().toString() : null;
    }

    @Test
    public void homeFeedPlaysAndPagesOn() throws Exception {
        Activity main = track(Robolectric.buildActivity(MelvoRoClientMainActivity.class)).setup().get();
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        // Three items must fill the feed, and the first, with the text 海边, must start playing.
        waitFor("the feed", () -> feed.getAdapter().getItemCount() == 3);
        waitFor("the first video playing", () -> "海边".equals(remarkOfPlaying(feed)));

        feed.smoothScrollToPosition(1);
        waitFor("the next video playing", () -> {
            // Each poll advances the main looper by 100 ms of virtual time, so the smooth scroll
            // can finish and the next page's player can start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "公园".equals(remarkOfPlaying(feed));
        });
        // By now v1 has played and been scrolled away from, and the server must have counted
        // exactly one play for it.
        waitFor("the first video's play counted", () -> serverVideo("v1").countPlay == 1);
    }

    @Test
    public void followingTabListsTheFollowedAuthorsVideosAndPlaysOne() throws Exception {
        signIn("13800000002");
        Activity main = track(Robolectric.buildActivity(MelvoRoClientMainActivity.class)).setup().get();
        tap(main, R.id.friending_list_tv);
        RecyclerView list = main.findViewById(R.id.friending_user_video_list_rv);
        // The signed-in account's following tab must list two videos by u1.
        waitFor("u1's two videos", () -> list.getAdapter().getItemCount() == 2);
        tap(main, R.id.friending_video_mask_iv);
        waitFor("the video playing in the following list", () -> {
            // The following tab hosts its own VideoRecyclerViewFragment. Each poll searches the
            // activity's fragments for the visible one, since it may not exist yet.
            for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof VideoRecyclerViewFragment && fragment.isVisible()) {
                    return "海边".equals(remarkOfPlaying(fragment.getView().findViewById(R.id.recycler_view)));
                }
            }
            return false;
        });
    }

    @Test
    public void onMobileDataTheVideoWaitsForTheUsersConsent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes a connected TYPE_MOBILE connection, so the screen sees mobile
        // data rather than Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            // Every data source becomes a 2000 ms clip with no preparation delay that reports
            // MEDIA_INFO_VIDEO_RENDERING_START at 1 ms, so the first-frame signal arrives as it
            // would on a device.
            ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(2000, 0);
            clip.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return clip;
        });
        Activity activity = open(VideoRecyclerViewFragment.newInstanceForSingleVideo("v1"));
        waitFor("the mobile data prompt", () -> findShown(R.id.wifi_env_hint_play_continue_tv));
        VideoPlayerView player = activity.findViewById(R.id.player);
        waitFor("the video held at its first frame", () -> {
            // Each poll advances 10 ms. Once the 1 ms first-frame signal has fired, the player
            // must sit in PAUSED while the prompt waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return player.getCurrentState() == MediaPlayerWrapper.State.PAUSED;
        });

        // Tapping the prompt's continue text is the consent, and the same player must then reach
        // STARTED.
        tapShown(R.id.wifi_env_hint_play_continue_tv);
        waitFor("the video playing", () -> player.getCurrentState() == MediaPlayerWrapper.State.STARTED);
    }

    @Test
    public void videoPlaysAndIsLikedAndFollowed() throws Exception {
        signIn("13800000003");
        Activity activity = openPlaying("v1");
        assertEquals("小美", text(activity, R.id.video_info_user_name_tv));
        // v1 belongs to 小美 and carries the introduction text 海边.
        assertEquals("海边", text(activity, R.id.video_info_introduce_tv));

        tap(activity, R.id.remark_as_like_iv);
        waitFor("the like on the server", () -> serverVideo("v1").isRemarkAsLike());
        // The shown like count must read 1 once the server has the like.
        assertEquals("1", text(activity, R.id.remark_as_like_tv));

        tap(activity, R.id.friending_iv);
        waitFor("the follow on the server", () -> serverVideo("v1").isFriending());
    }

    @Test
    public void loginReplaysTheLikeTappedBeforeIt() throws Exception {
        // This test never signs in first, so the like tap is refused and the count falls back to
        // 0.
        Activity activity = openPlaying("v1");
        tap(activity, R.id.remark_as_like_iv);
        waitFor("the refused like undone", () -> "0".equals(text(activity, R.id.remark_as_like_tv)));

        signIn("13800000003");
        // Signing in and posting a successful LoginEvent must replay that earlier like, and the
        // server must then record it.
        EventBus.getDefault().post(new LoginEvent(true));
        waitFor("the like on the server", () -> serverVideo("v1").isRemarkAsLike());
    }

    @Test
    public void loginAfterTheLandscapeButtonLikesNothing() throws Exception {
        signIn("13800000003");
        Activity activity = openPlaying("v1");
        // The landscape button is the last action before the login, instead of like.
        tap(activity, R.id.portrait_to_landscape_iv);
        EventBus.getDefault().post(new LoginEvent(true));
        // There is nothing to wait for, so the test lets half a second of wall time pass while
        // waitFor runs the looper, giving any replayed like time to reach the server before
        // checking that none did.
        long end = System.currentTimeMillis() + 500;
        waitFor("half a second", () -> System.currentTimeMillis() > end);
        assertFalse(serverVideo("v1").isRemarkAsLike());
    }
}
