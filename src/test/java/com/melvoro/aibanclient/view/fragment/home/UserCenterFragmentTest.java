/*
 * Checks the main activity's user centre against a seeded server of three users, three videos and
 * three links. The first half runs as u1; the second half logs in as u3 through a separate
 * LoginActivity. The main activity is built once and kept through the switch of account, so the
 * second half checks that the screen already open refreshes its header and its selected likes
 * page. The finally block drives that activity to destroy even when an assertion fails. The two
 * helpers read a view's text by id and search the whole window for a text.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.ScreenTestSupport;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.activity.MelvoRoClientMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/**
 * The user centre tab of the home shell: the profile header with its counts, the works and likes
 * tabs, and, after a switch of account, the list on the selected tab belongs to the new account.
 */
public class UserCenterFragmentTest extends ScreenTestSupport {

    private static String text(MelvoRoClientMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean shows(MelvoRoClientMainActivity main, String text) {
        return findText(main.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void theUserCentreShowsTheProfileAndTheListOfTheSelectedTab() throws Exception {
        // Type 1 links here go from a user to a user and type 2 links from a user to a video. So
        // u1 has one incoming user link (from u2), no outgoing user link, one video (v1) and one
        // linked video (v3, by 阿珍). Separately, u3 is linked to v2, which is by 阿强.
        startServer("{\"users\":[{\"uuid\":\"u1\",\"nickname\":\"小美\",\"telephone\":\"13800000001\"},"
                + "{\"uuid\":\"u2\",\"nickname\":\"阿强\",\"telephone\":\"13800000002\"},"
                + "{\"uuid\":\"u3\",\"nickname\":\"阿珍\",\"telephone\":\"13800000003\"}],"
                + "\"videos\":[{\"uuid\":\"v1\",\"promulgatorUuid\":\"u1\"},{\"uuid\":\"v2\",\"promulgatorUuid\":\"u2\"},"
                + "{\"uuid\":\"v3\",\"promulgatorUuid\":\"u3\"}],"
                + "\"links\":[{\"from\":\"u1\",\"to\":\"v3\",\"type\":2},{\"from\":\"u3\",\"to\":\"v2\",\"type\":2},"
                + "{\"from\":\"u2\",\"to\":\"u1\",\"type\":1}]}");
        signIn("13800000001", "u1");
        ActivityController<MelvoRoClientMainActivity> controller = track(Robolectric.buildActivity(MelvoRoClientMainActivity.class)).setup();
        MelvoRoClientMainActivity main = controller.get();
        try {
            tap(main, R.id.home_page_user_center_tv);
            waitFor("the profile", () -> "小美".equals(text(main, R.id.tv_user_nickname)));
            // Each count text is the number followed directly by its string resource: 1 in the
            // fans layout, from u2's link, and 0 in the follow layout, since u1 has no outgoing
            // user link.
            assertEquals("1" + main.getString(R.string.fans_hint), text(main, R.id.layout_user_center_fans));
            assertEquals("0" + main.getString(R.string.be_attended), text(main, R.id.layout_user_center_follow));
            // The tab titles carry their counts appended with no separator, so author_work
            // followed by 1 and author_praise followed by 1 are searched for as whole texts.
            waitFor("the tab counts", () -> shows(main, main.getString(R.string.author_work) + "1")
                    && shows(main, main.getString(R.string.author_praise) + "1"));

            ((ViewPager) main.findViewById(R.id.vp_user_center)).setCurrentItem(1);
            // Page 1 of the pager is expected to list u1's linked video v3, which shows its
            // author's nickname 阿珍.
            waitFor("the liked video of 阿珍", () -> shows(main, "阿珍"));

            // switching account: the new account's likes replace the list on the selected tab
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // The login goes through the real screen: tv_get requests a code, the test waits until
            // the server has issued one for that number, types it, ticks the agreement box, then
            // taps login.
            type(login, R.id.et_phone_login, "13800000003");
            tap(login, R.id.tv_get);
            waitFor("the SMS code", () -> server.smsCode("13800000003") != null);
            type(login, R.id.et_verification_code_login, server.smsCode("13800000003"));
            ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
            tap(login, R.id.btn_login);
            // These waits read the main activity built earlier, so they pass only if it reacts to
            // the login made on the other activity. u3 is linked to v2, so 阿强 must appear on the
            // page still selected.
            waitFor("the new account's profile", () -> "阿珍".equals(text(main, R.id.tv_user_nickname)));
            waitFor("the liked video of 阿强", () -> shows(main, "阿强"));
        } finally {
            // Pauses, stops and destroys the main activity whether the test passed or failed.
            controller.pause().stop().destroy();
        }
    }
}
