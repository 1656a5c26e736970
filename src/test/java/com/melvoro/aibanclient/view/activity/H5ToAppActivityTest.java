package com.melvoro.aibanclient.view.activity;

import android.content.Intent;
import android.net.Uri;

import com.melvoro.aibanclient.view.ScreenTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web link that opens the app reaches the user or the video it names: the launcher hands it to
 * H5ToAppActivity and closes, which opens that user's page or that video.
 */
public class H5ToAppActivityTest extends ScreenTestSupport {

    private H5ToAppActivity openLink(String link) {
        ActivityController<SplashActivity> launcher = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        SplashActivity splash = launcher.get();
        H5ToAppActivity handler = follow(splash);
        assertTrue(splash.isFinishing());
        launcher.pause().stop().destroy();
        return handler;
    }

    /** the splash's second has run: it started no main screen over the linked page */
    private static void staysOnThePage(CarryFragmentActivity page) {
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aWebLinkOpensTheLinkedUserOrVideo() throws Exception {
        startServer("{\"users\":[{\"uuid\":\"u1\",\"nickname\":\"小美\",\"telephone\":\"13800000001\"}],"
                + "\"videos\":[{\"uuid\":\"v1\",\"promulgatorUuid\":\"u1\",\"remark\":\"海边的日落\"}]}");
        H5ToAppActivity user = openLink("http://share.app.example/user.html?userUuid=u1");
        waitFor("the user's page", user::isFinishing);
        CarryFragmentActivity page = follow(user);
        waitFor("the user's name", () -> findText(page.getWindow().getDecorView(), "小美") != null);
        staysOnThePage(page);

        H5ToAppActivity video = openLink("http://share.app.example/video.html?uuid=v1");
        waitFor("the video", video::isFinishing);
        CarryFragmentActivity single = follow(video);
        waitFor("the video's text", () -> findText(single.getWindow().getDecorView(), "海边的日落") != null);
        staysOnThePage(single);
    }
}
