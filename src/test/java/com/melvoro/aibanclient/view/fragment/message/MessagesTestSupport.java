/*
 * Shared base for the message tests. Before each test it gives every media source a 1000 ms clip,
 * seeds the server with SEED, and logs u1 in through the app's own login calls, saving the token
 * and user where the app reads them. openCentre must run before openList, because openList taps a
 * row on the main activity that openCentre builds and stores in main. await runs the main looper
 * and polls a condition for up to ten seconds of wall time. find walks the view tree for a shown
 * TextView with exactly the given text.
 */
package com.melvoro.aibanclient.view.fragment.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.BackendTestSupport;
import com.melvoro.aibanclient.utils.activity_fragment.CarryFragmentStack;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.activity.MelvoRoClientMainActivity;
import com.melvoro.aibanclient.view.fragment.BaseFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message screens against the backend stand-in: u1 (logged in) has a video that u2 liked and
 * commented on, u2 follows u1, and u1 has a helper message (type 5) and a system notice (type 6).
 */
public abstract class MessagesTestSupport extends BackendTestSupport {

    /**
     * Written with single quotes and turned into JSON by the replace at the end. The helper
     * notice's content escapes its inner quotes so that, after the replace, it stays a JSON string
     * that holds JSON. Notice type 5 is addressed to u1; type 6 has no recipient.
     */
    private static final String SEED = ("{'users':[{'uuid':'u1','nickname':'小美','sex':'2','telephone':'13800000001'},"
            + "{'uuid':'u2','nickname':'阿杰','telephone':'13800000002'}],"
            + "'videos':[{'uuid':'v1','promulgatorUuid':'u1'}],"
            + "'links':[{'from':'u2','to':'u1','type':1},{'from':'u2','to':'v1','type':2}],"
            + "'comments':[{'uuid':'c1','videoUuid':'v1','commenterUuid':'u2','commentedUuid':'u1','content':'太美了！'}],"
            + "'notices':[{'type':5,'toUuid':'u1','content':'{\\'title\\':\\'新标签\\',\\'content\\':\\'来看看\\',\\'type\\':2,\\'jumpType\\':2,\\'jumpInfo\\':\\'旅行\\'}'},"
            + "{'type':6,'content':'欢迎来到MelvoRo！'}]}").replace('\'', '"');

    protected MelvoRoClientMainActivity main;

    @Before
    public void logIn() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // A 1000 ms clip with no preparation delay, so any player on these screens has
                // media information to prepare from.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        startServer(SEED);
        // Requesting a code first makes the server issue one for that number, and smsCode reads it
        // back for the login body.
        DataManager.getInstance().getLoginVerifiyCode("13800000001").blockingFirst();
        HashMap<String, Object> body = new HashMap<>();
        body.put("mobile", "13800000001");
        body.put("verifiyCode", server.smsCode("13800000001"));
        body.put("invitationCode", "");
        LoginUserBean login = DataManager.getInstance().userLogin(body).blockingFirst().getData();
        // The token and user go into SPHelper, so screens built later start signed in as u1.
        SPHelper.getInstance().saveAccountToken(login.getToken());
        SPHelper.getInstance().saveUserInfo(login.getUser());
    }

    /** the main screen with the message tab shown */
    protected void openCentre() {
        main = Robolectric.buildActivity(MelvoRoClientMainActivity.class).setup().get();
        click(main.findViewById(R.id.message_center_tv));
    }

    /** taps a row of the message centre; answers the list screen it opened, once the list shows text */
    protected CarryFragmentActivity openList(int rowId, String text) {
        click(main.findViewById(rowId));
        // Under Robolectric the row tap only records the started intent, so the list activity is
        // built from that intent by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        CarryFragmentActivity list = Robolectric.buildActivity(CarryFragmentActivity.class, next).setup().get();
        awaitText(list, text);
        return list;
    }

    protected static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the click posted to the main looper before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waits, running the main looper, for a shown view with that text */
    protected static TextView awaitText(final Activity activity, final String text) {
        // A one-slot array lets the lambda hand the found view back out.
        final TextView[] found = new TextView[1];
        await("a view showing " + text, () -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** runs the main looper until the condition holds */
    protected static void await(String what, BooleanSupplier condition) {
        // The deadline is 10000 ms of wall time. The looper is idled before each check, and the 20
        // ms sleep between checks gives work on other threads, such as server calls, time to
        // finish.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
        fail("never saw " + what);
    }

    private static TextView find(View view, String text) {
        // Only a shown view whose text equals the target exactly matches. The search is
        // depth-first in child order and returns the first match, or null if none.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the from activity started a CarryFragmentActivity for a fragment of that type, given that argument value */
    protected static void assertOpened(Activity from, Class<? extends BaseFragment> type, Object argument) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The next started intent must target CarryFragmentActivity. The fragment itself is taken
        // from the latest entry of CarryFragmentStack, not from the intent, and that intent is
        // consumed here.
        assertEquals(CarryFragmentActivity.class.getName(), next.getComponent().getClassName());
        BaseFragment fragment = CarryFragmentStack.Build.getInstance().getLatestFragment();
        assertTrue(fragment.getClass().getName(), type.isInstance(fragment));
        // A null argument skips the check. Otherwise some argument value, under any key, must
        // equal it; for example "v1" passes if any key of the video fragment holds v1.
        if (argument != null) {
            boolean given = false;
            for (String key : fragment.getArguments().keySet()) {
                given |= argument.equals(fragment.getArguments().get(key));
            }
            assertTrue(fragment.getArguments() + " has " + argument, given);
        }
    }
}
