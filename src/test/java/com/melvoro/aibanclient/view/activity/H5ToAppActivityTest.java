package com.melvoro.aibanclient.view.activity;

import android.content.Intent;
import android.net.Uri;

import com.melvoro.aibanclient.view.ScreenTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A web link that opens the app reaches the user or the video it names: the launcher hands it to
 * H5ToAppActivity, which opens that user's page or that video.
 */
public class H5ToAppActivityTest extends ScreenTestSupport {

    private H5ToAppActivity openLink(String link) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        return follow(splash);
    }

    @Test
    public void aWebLinkOpensTheLinkedUserOrVideo() throws Exception {
        startServer("{\"users\":[{\"uuid\":\"u1\",\"nickname\":\"小美\",\"telephone\":\"13800000001\"}],"
                + "\"videos\":[{\"uuid\":\"v1\",\"promulgatorUuid\":\"u1\",\"remark\":\"海边的日落\"}]}");
        H5ToAppActivity user = openLink("http://share.app.example/user.html?userUuid=u1");
        waitFor("the user's page", user::isFinishing);
        CarryFragmentActivity page = follow(user);
        waitFor("the user's name", () -> findText(page.getWindow().getDecorView(), "小美") != null);

        H5ToAppActivity video = openLink("http://share.app.example/video.html?uuid=v1");
        waitFor("the video", video::isFinishing);
        CarryFragmentActivity single = follow(video);
        waitFor("the video's text", () -> findText(single.getWindow().getDecorView(), "海边的日落") != null);
    }
}
