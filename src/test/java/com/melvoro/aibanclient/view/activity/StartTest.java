package com.melvoro.aibanclient.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.discover.view.fragment.HomeDiscoverFragment;
import com.melvoro.aibanclient.view.fragment.home.HomeNavigationFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher gives way to the main screen after its second; the main screen shows the home
 * shell with its tabs, opens the search tab, and sends a logged-out user to login for the others.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheHomeShell() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MelvoRoClientMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MelvoRoClientMainActivity main = Robolectric.buildActivity(MelvoRoClientMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.home_page_tv, R.id.search_content_tv, R.id.home_page_publish_iv,
                R.id.message_center_tv, R.id.home_page_user_center_tv, R.id.friending_list_tv}) {
            assertTrue(main.findViewById(id).isShown());
        }
        HomeNavigationFragment navigation = findFragment(main.getSupportFragmentManager().getFragments(), HomeNavigationFragment.class);
        assertTrue(findFragment(navigation.getChildFragmentManager().getFragments(), VideoRecyclerViewFragment.class).isVisible());

        main.findViewById(R.id.search_content_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(findFragment(navigation.getChildFragmentManager().getFragments(), HomeDiscoverFragment.class).isVisible());
        assertFalse(findFragment(navigation.getChildFragmentManager().getFragments(), VideoRecyclerViewFragment.class).isVisible());
        assertFalse(main.findViewById(R.id.friending_list_tv).isShown());

        main.findViewById(R.id.home_page_user_center_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(findFragment(navigation.getChildFragmentManager().getFragments(), HomeDiscoverFragment.class).isVisible());
    }

    /**
     * Searches the fragments and their children for one of the given class.
     */
    private static <T extends Fragment> T findFragment(Iterable<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = findFragment(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
