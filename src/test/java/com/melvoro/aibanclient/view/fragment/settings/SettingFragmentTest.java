/*
 * Walks the settings screen in one test against a backend seeded with two users and a type 3 link
 * from u1 to u2, which the blocked-user page is expected to list. A 4096-byte file is written into
 * the cache directory, so the cache size shown at first is not the zero string; clearing must then
 * show that string and delete the file. The test then unblocks the user and checks the about
 * page's version text. Last, it expects switching account to start LoginActivity with the re-login
 * flag and to finish the screen.
 */
package com.melvoro.aibanclient.view.fragment.settings;

import android.content.Intent;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.view.ScreenTestSupport;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.activity.LoginActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings menu, opened from the user centre: clearing the cache, unblocking a user, the
 * about page, and switching account.
 */
public class SettingFragmentTest extends ScreenTestSupport {

    private static String text(CarryFragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsClearTheCacheUnblockUsersAndSwitchAccount() throws Exception {
        startServer("{\"users\":[{\"uuid\":\"u1\",\"nickname\":\"小美\",\"telephone\":\"13800000001\"},"
                + "{\"uuid\":\"u2\",\"nickname\":\"讨厌鬼\"}],\"links\":[{\"from\":\"u1\",\"to\":\"u2\",\"type\":3}]}");
        signIn("13800000001", "u1");
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        // Any nonzero size will do; the bytes are all zero.
        Files.write(cached.toPath(), new byte[4096]);

        CarryFragmentActivity settings = open(SettingFragment.newInstance());
        assertNotEquals(settings.getString(R.string.chache_is_zero), text(settings, R.id.tv_cache));
        tap(settings, R.id.cl_clear_cache);
        assertEquals(settings.getString(R.string.chache_is_zero), text(settings, R.id.tv_cache));
        assertFalse(cached.exists());

        tap(settings, R.id.cl_shield_management);
        waitFor("the blocked user", () -> findText(settings.getWindow().getDecorView(), "讨厌鬼") != null);
        tapText(settings, settings.getString(R.string.remove_from_blacklist));
        waitFor("the unblocking", () -> settings.findViewById(R.id.tv_no_shield_user).isShown());
        // Checks the unblocking on the server, not only the empty-state view.
        assertTrue(DataManager.getInstance().getShieldUserList().blockingFirst().getData().isEmpty());
        // Going back to the menu lets the next tap find the menu's rows.
        settings.onBackPressed();

        tap(settings, R.id.cl_ai_ban_introduce);
        assertEquals(settings.getString(R.string.current_version, "1.3.0"), text(settings, R.id.tv_app_version));
        settings.onBackPressed();

        tap(settings, R.id.cl_change_account);
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // -1 as the default makes a missing is_from extra fail the assertion.
        assertEquals(LoginActivity.FLAG_ENTER_FROM_RE_LOGIN, login.getIntExtra("is_from", -1));
        assertTrue(settings.isFinishing());
    }
}
