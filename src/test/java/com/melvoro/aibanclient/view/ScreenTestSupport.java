package com.melvoro.aibanclient.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.BackendTestSupport;
import com.melvoro.aibanclient.utils.activity_fragment.CarryFragmentStack;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.fragment.BaseFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screen tests drive activities against the backend stand-in the way a user would: type, tap the
 * view that shows a text, and wait (running the main looper) for what the screen shows next.
 */
public abstract class ScreenTestSupport extends BackendTestSupport {

    /** runs the main looper until the condition holds, for ten seconds at most */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("waited in vain for " + what);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** logs the seeded user in as LoginActivity does, which stores both the token and the user */
    protected void signIn(String mobile, String uuid) {
        login(mobile);
        SPHelper.getInstance().saveUserInfo(DataManager.getInstance().queryUserInfo(uuid).blockingFirst().getData());
    }

    /** the screens a test opened; they are closed after it, so none plays or listens into the next test */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    protected static <T extends Activity> ActivityController<T> track(ActivityController<T> screen) {
        OPENED.add(screen);
        return screen;
    }

    @After
    public void closeScreens() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // a screen that finished itself is gone already
            }
        }
        OPENED.clear();
    }

    /** opens a fragment screen in its own activity, as BaseFragment.startInNewActivity does */
    protected static CarryFragmentActivity open(BaseFragment fragment) {
        CarryFragmentStack.Build.getInstance().putNewBaseFragment(fragment);
        return track(Robolectric.buildActivity(CarryFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarryFragmentActivity.class))).setup().get();
    }

    /** starts, as the system would, the activity that this one asked for last */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            return track(Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next)).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** taps the view and lets the main looper run (ButterKnife takes one tap per looper turn) */
    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the shown view with that id in the topmost window (a popup's or a dialog's first) */
    @SuppressWarnings("unchecked")
    protected static View shown(int id) throws ReflectiveOperationException {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        fail("not shown: " + id);
        return null;
    }

    protected static void tapShown(int id) throws ReflectiveOperationException {
        shown(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** taps the view showing this text, or the nearest of its parents that takes taps */
    protected static void tapText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            fail("no view shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the text of the last toast, whose view is the app's own layout */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : texts(toast.getView());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
