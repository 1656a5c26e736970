package com.melvoro.aibanclient.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.view.ScreenTestSupport;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.fragment.BaseFragment;

import org.robolectric.Robolectric;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search and discover screens, each started the way its callers start it (a fragment in a
 * CarryFragmentActivity), against the backend stand-in. u1 (小美) logs in; u2 (旅行家) publishes
 * v1 in topic t1 旅行日记 with tag g1 旅行.
 */
public abstract class DiscoverScreenTest extends ScreenTestSupport {

    protected static final String SEED = "{\"users\":[{\"uuid\":\"u1\",\"nickname\":\"小美\",\"telephone\":\"13800000001\"},"
            + "{\"uuid\":\"u2\",\"nickname\":\"旅行家\",\"telephone\":\"13800000002\"}],"
            + "\"topics\":[{\"uuid\":\"t1\",\"name\":\"旅行日记\",\"sponsorUuid\":\"u2\"}],"
            + "\"tags\":[{\"uuid\":\"g1\",\"name\":\"旅行\",\"createrUuid\":\"u2\"}],"
            + "\"videos\":[{\"uuid\":\"v1\",\"promulgatorUuid\":\"u2\",\"topic\":\"旅行日记\",\"tags\":[\"旅行\"],\"remark\":\"海边\"}],"
            + "\"banners\":[{\"id\":1,\"name\":\"旅行\",\"type\":1,\"jumpType\":3,\"jumpInfo\":\"旅行\"}]}";

    /** u1 logs in as the login screen leaves it: token and user info stored */
    protected void signIn() {
        DataManager.getInstance().getLoginVerifiyCode("13800000001").blockingFirst();
        HashMap<String, Object> body = new HashMap<>();
        body.put("mobile", "13800000001");
        body.put("verifiyCode", server.smsCode("13800000001"));
        body.put("invitationCode", "");
        LoginUserBean user = DataManager.getInstance().userLogin(body).blockingFirst().getData();
        SPHelper.getInstance().saveAccountToken(user.getToken());
        SPHelper.getInstance().saveUserInfo(user.getUser());
    }

    /** startInNewActivity(fragment, mode) */
    protected CarryFragmentActivity open(BaseFragment fragment, int mode) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CarryFragmentActivity.startActivity(from, fragment, mode);
        return next(from);
    }

    /** the screen started last, shown */
    protected CarryFragmentActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CarryFragmentActivity.class.getName(), intent.getComponent().getClassName());
        CarryFragmentActivity activity = Robolectric.buildActivity(CarryFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** the name of the activity started last */
    protected static String lastStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** the fragment of that type, searched through the child fragment managers too */
    protected static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** taps the view and lets the main looper run (ButterKnife takes one tap per looper turn) */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the shown row of the list that shows this text, or null */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** the text of the view with this id, or null while there is none */
    protected static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
