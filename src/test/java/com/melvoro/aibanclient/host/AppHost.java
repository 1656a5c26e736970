package com.melvoro.aibanclient.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host program that runs the app here, with Robolectric in the place of an Android device.
 * It boots the app from its manifest's launcher activity and does only the host's part: it starts
 * the activities the app asks for and closes the finished ones (results go back to the caller),
 * binds the app's declared services, delivers input and shows the screen.
 *
 * Input, one command a line, from the file named by the first argument (or -Dhost.commands), else
 * from stdin:
 *   tap ID|TEXT        touch the shown view with that id name, or else that text (ID#N: the N-th
 *                      shown view with that id, as read, e.g. a list's rows)
 *   longpress ID|TEXT  touch it and hold
 *   swipe ID|TEXT up|down|left|right   drag a finger over it that way
 *   drag ID|TEXT FX FY TX TY   drag a finger over it from one point to another, each in fractions
 *                      of its width and height (e.g. drag range_seek_bar 0.02 0.5 0.3 0.5)
 *   seek ID VALUE      drag the thumb of that SeekBar to VALUE
 *   type ID TEXT       put TEXT into the shown EditText with that id name
 *   enter ID           press the keyboard's action key (search, done...) in that EditText
 *   back               press the back key (the top window that takes keys, a popup or dialog first)
 *   wait MS            let MS milliseconds pass (the app's clock and the network both run)
 *   show               print the shown views (id names, texts, a WebView's address) and save the
 *                      screen as a PNG
 *   quit
 * and the device's part outside the app (see Device): allow, deny, answer PATH, cancel, file PATH,
 * locate, signin, open URI, message, notifications, tap-notification N, restart.
 * PNGs go to -Dhost.out (default target/host). The screen is a common phone's, 1080x1920 px at
 * xxhdpi; touches and keys go through the window manager to the window on top, as on a device,
 * and after each of them the display draws frames until what moves has come to rest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppHost {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) {
            System.setProperty("host.commands", args[0]);
        }
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    /** the flags of the windows hidden with their covered activity */
    private final Map<View, Integer> hiddenFlags = new HashMap<>();
    private Application app;
    private Device device;
    private int toastsSeen;
    private int shots;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                hideWindows(activity, false);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                hideWindows(activity, true);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // The device: on WiFi, its media framework plays what it can read the length of, and
        // its log (the JDK logging the app's libraries fall back to here) stays off the screen.
        java.util.logging.Logger.getLogger("").setLevel(java.util.logging.Level.WARNING);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                int duration = MediaLength.of(source);
                return duration > 0 ? new ShadowMediaPlayer.MediaInfo(duration, 0) : null;
            }
        });
        device = new Device(app);
        // The screen: the display draws each frame as the clock passes it, and the window manager
        // gives a popup or dialog the size it asks for, placed by its gravity.
        ShadowView.setUseRealDrawTraversals(true);
        ShadowChoreographer.setPaused(true);
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        say("screen " + metrics.widthPixels + "x" + metrics.heightPixels + " px, density " + metrics.density);
        // A phone's shared storage always has the camera's folder, which the app opens by its
        // path (the upload service keeps its resume records there).
        File dcim = new File("/sdcard/DCIM");
        if (!dcim.isDirectory() && !dcim.mkdirs()) {
            say("can't make a phone's " + dcim);
        }
        bindDeclaredServices();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("launching " + launch.getComponent().getClassName());
        open(launch, -1);
        settle();
        frameFor(16);
        settle();
        String file = System.getProperty("host.commands");
        BufferedReader in = new BufferedReader(file != null && !file.isEmpty()
                ? new FileReader(file) : new InputStreamReader(System.in));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 3);
            try {
                if (!command(words)) {
                    break;
                }
            } catch (RuntimeException e) {
                say("the app threw " + e);
                e.printStackTrace(System.out);
            }
            settle();
        }
        if (stack.isEmpty()) {
            say("the app has closed");
        }
    }

    private boolean command(String[] words) throws Exception {
        switch (words[0]) {
            case "tap": {
                String target = join(words, 1);
                View view = find(target, false);
                if (view == null) {
                    say("nothing shown is called " + target);
                } else {
                    press(view, 0);
                    frames();
                }
                return true;
            }
            case "longpress": {
                String target = join(words, 1);
                View view = find(target, false);
                if (view == null) {
                    say("nothing shown is called " + target);
                } else {
                    press(view, ViewConfiguration.getLongPressTimeout() + 100);
                    frames();
                }
                return true;
            }
            case "swipe": {
                View view = words.length > 1 ? find(words[1], false) : null;
                if (view == null) {
                    say("nothing shown is called " + (words.length > 1 ? words[1] : ""));
                } else if (words.length < 3 || !swipe(view, words[2])) {
                    say("swipe which way: up, down, left or right");
                } else {
                    frames();
                }
                return true;
            }
            case "drag": {
                String[] args = words.length > 2 ? words[2].split("\\s+") : new String[0];
                View view = words.length > 1 ? find(words[1], false) : null;
                if (view == null || args.length != 4 || !String.join(" ", args).matches("-?[0-9.]+( -?[0-9.]+){3}")) {
                    say("drag needs a shown view and from and to points in fractions of its width and height");
                } else {
                    drag(view, Float.parseFloat(args[0]) * view.getWidth(), Float.parseFloat(args[1]) * view.getHeight(),
                            Float.parseFloat(args[2]) * view.getWidth(), Float.parseFloat(args[3]) * view.getHeight());
                    frames();
                }
                return true;
            }
            case "seek": {
                View view = words.length > 1 ? find(words[1], true) : null;
                if (!(view instanceof AbsSeekBar) || words.length < 3 || !words[2].matches("-?\\d+")) {
                    say("seek needs a shown SeekBar's id and a value");
                } else {
                    seek((AbsSeekBar) view, Integer.parseInt(words[2]));
                    frames();
                }
                return true;
            }
            case "type": {
                View view = words.length > 1 ? find(words[1], true) : null;
                if (!(view instanceof EditText)) {
                    say("no shown text field " + (words.length > 1 ? words[1] : ""));
                } else {
                    view.requestFocus();
                    ((EditText) view).setText(words.length > 2 ? words[2] : "");
                    frames();
                }
                return true;
            }
            case "enter": {
                View view = words.length > 1 ? find(words[1], true) : null;
                if (!(view instanceof EditText)) {
                    say("no shown text field " + (words.length > 1 ? words[1] : ""));
                } else {
                    view.requestFocus();
                    EditorInfo editor = new EditorInfo();
                    view.onCreateInputConnection(editor).performEditorAction(editor.imeOptions & EditorInfo.IME_MASK_ACTION);
                    frames();
                }
                return true;
            }
            case "back":
                key(KeyEvent.KEYCODE_BACK);
                frames();
                return true;
            case "wait":
                pass(words.length > 1 ? Long.parseLong(words[1]) : 1000);
                return true;
            case "show":
                show();
                return true;
            case "allow":
            case "deny":
                device.answerPermissions(words[0].equals("allow"));
                return true;
            case "answer":
                device.answer(join(words, 1));
                return true;
            case "cancel":
                device.cancel();
                return true;
            case "file":
                device.file(join(words, 1));
                return true;
            case "locate":
                device.locate(join(words, 1).split("\\s+"));
                return true;
            case "signin":
                device.signin(words.length > 1 ? words[1] : "", words.length > 2 ? words[2] : "");
                return true;
            case "open":
                open(device.link(join(words, 1)), -1);
                return true;
            case "message":
                device.message(words.length > 1 ? words[1] : "", words.length > 2 ? words[2] : "{}");
                return true;
            case "notifications":
                device.notifications();
                return true;
            case "tap-notification":
                device.tapNotification(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                return true;
            case "restart":
                say("closing the app");
                requestCodes.clear();
                requestCodes.addAll(Collections.nCopies(stack.size(), -1));
                for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                    controller.get().finish();
                    close(controller);
                }
                open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
                return true;
            case "quit":
                return false;
            default:
                say("unknown command " + words[0]);
                return true;
        }
    }

    /** Lets time pass in small steps, so that answers from the network reach the main thread. */
    private void pass(long ms) throws InterruptedException {
        for (long done = 0; done < ms && !stack.isEmpty(); done += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    /** Runs what is due on the main thread, then starts and closes activities until nothing moves. */
    private void settle() {
        boolean moved = true;
        while (moved) {
            moved = false;
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
                started.add(0, next);
            }
            shadowOf(app).clearNextStartedActivities();
            for (ShadowActivity.IntentForResult intent : started) {
                open(intent.intent, intent.requestCode);
                moved = true;
            }
            boolean topFinished = false;
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                if (controller.get().isFinishing()) {
                    topFinished |= controller == stack.peek();
                    close(controller);
                    moved = true;
                }
            }
            if (topFinished && !stack.isEmpty()) {
                say("back to " + top().getClass().getSimpleName());
                stack.peek().restart().resume();
            }
            reportToasts();
        }
    }

    private void open(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            device.outside(stack.peek(), intent, requestCode);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            say("no activity class " + component.getClassName());
            return;
        }
        if (reuse(component, intent)) {
            return;
        }
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        say("starting " + type.getSimpleName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(controller);
        requestCodes.push(requestCode);
        controller.setup();
    }

    /**
     * A device keeps one instance of a singleTask activity, and of a singleTop one on top: what
     * lies over it closes, and it gets the intent through onNewIntent.
     */
    private boolean reuse(ComponentName component, Intent intent) {
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        for (ActivityController<? extends Activity> running : stack) {
            Activity activity = running.get();
            if (!activity.getClass().getName().equals(component.getClassName()) || activity.isFinishing()
                    || (mode != ActivityInfo.LAUNCH_SINGLE_TASK && !(singleTop && running == stack.peek()))) {
                continue;
            }
            boolean onTop = running == stack.peek();
            while (stack.peek() != running) {
                top().finish();
                close(stack.peek());
            }
            say("bringing back " + activity.getClass().getSimpleName());
            if (onTop) {
                running.pause();
            }
            running.newIntent(intent);
            if (!onTop) {
                running.restart();
            }
            running.resume();
            return true;
        }
        return false;
    }

    private void close(ActivityController<? extends Activity> controller) {
        boolean wasTop = controller == stack.peek();
        int index = indexOf(controller);
        stack.remove(controller);
        List<Integer> codes = new ArrayList<>(requestCodes);
        int requestCode = codes.remove(index);
        requestCodes.clear();
        requestCodes.addAll(codes);
        Activity activity = controller.get();
        say("closing " + activity.getClass().getSimpleName());
        if (wasTop) {
            controller.pause().stop();
        }
        controller.destroy();
        if (requestCode >= 0 && wasTop && !stack.isEmpty()) {
            ShadowActivity finished = shadowOf(activity);
            // by the request code it was started with: Robolectric's lookup by intent keeps only the
            // latest of equal intents (two screens of the same activity class)
            shadowOf(top()).internalCallDispatchActivityResult(null, requestCode, finished.getResultCode(),
                    finished.getResultIntent());
        }
    }

    private int indexOf(ActivityController<? extends Activity> controller) {
        int i = 0;
        for (ActivityController<? extends Activity> c : stack) {
            if (c == controller) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /** A bindService call for a service of the manifest reaches the real service's binder. */
    private void bindDeclaredServices() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) {
            return;
        }
        for (ServiceInfo serviceInfo : info.services) {
            ComponentName name = new ComponentName(serviceInfo.packageName, serviceInfo.name);
            Class<? extends Service> type;
            try {
                type = Class.forName(serviceInfo.name).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                say("no service class " + serviceInfo.name);
                continue;
            }
            Intent explicit = new Intent().setComponent(name);
            Service service = Robolectric.buildService(type, explicit).create().get();
            IBinder binder = service.onBind(explicit);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(explicit, name, binder);
            for (IntentFilter filter : shadowOf(app.getPackageManager()).getIntentFiltersForService(name)) {
                for (int i = 0; i < filter.countActions(); i++) {
                    Intent byAction = new Intent(filter.getAction(i));
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(byAction, name, binder);
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                            new Intent(byAction).setPackage(app.getPackageName()), name, binder);
                }
            }
        }
    }

    private void reportToasts() {
        int count = ShadowToast.shownToastCount();
        if (count > toastsSeen) {
            toastsSeen = count;
            Toast toast = ShadowToast.getLatestToast();
            String text = ShadowToast.getTextOfLatestToast();
            if (text == null && toast != null && toast.getView() != null) {
                StringBuilder texts = new StringBuilder();
                collectTexts(toast.getView(), texts);
                text = texts.toString().trim();
            }
            say("toast: " + text);
        }
    }

    private void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** The window roots on the screen: the top activity's first, then its popups and dialogs. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        View decor = top().getWindow().getDecorView();
        roots.add(decor);
        for (View view : windowRoots()) {
            if (view != decor && view.isShown() && !otherActivityWindow(view) && ownedByTop(view)) {
                roots.add(view);
            }
        }
        return roots;
    }

    /** The roots of all the windows the window manager holds, in the order they were added. */
    @SuppressWarnings("unchecked")
    private static List<View> windowRoots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't list the windows", e);
        }
    }

    private boolean otherActivityWindow(View view) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().getWindow().peekDecorView() == view) {
                return true;
            }
        }
        return false;
    }

    private boolean ownedByTop(View view) {
        Activity owner = owner(view);
        return owner == null || owner == top();
    }

    private static Activity owner(View view) {
        android.content.Context context = view.getContext();
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A device hides a covered activity's popups and dialogs with it, so they take no touches or
     * keys (Robolectric hands input to every popup and dialog window) until it shows again.
     */
    private void hideWindows(Activity activity, boolean hide) {
        for (View view : windowRoots()) {
            if (view == activity.getWindow().peekDecorView() || owner(view) != activity) {
                continue;
            }
            // the window manager's own params of the window
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            if (hide && !hiddenFlags.containsKey(view)) {
                hiddenFlags.put(view, params.flags);
                params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            } else if (!hide && hiddenFlags.containsKey(view)) {
                params.flags = hiddenFlags.remove(view);
            }
        }
    }

    private View find(String target, boolean idOnly) {
        Resources resources = app.getResources();
        if (target.matches("\\w+#\\d+")) {
            return nth(resources.getIdentifier(target.split("#")[0], "id", app.getPackageName()),
                    Integer.parseInt(target.split("#")[1]));
        }
        int id = resources.getIdentifier(target, "id", app.getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = id != 0 ? findShown(roots.get(i), id, null, false) : null;
            if (found == null && !idOnly) {
                found = findShown(roots.get(i), 0, target, false);
                if (found == null) {
                    found = findShown(roots.get(i), 0, target, true);
                }
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** ID#N: the N-th shown view with that id in the top window that has one, as read (a list's rows). */
    private View nth(int id, int n) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0 && id != 0; i--) {
            List<View> all = new ArrayList<>();
            collectShown(roots.get(i), id, all);
            if (!all.isEmpty()) {
                all.sort(Comparator.comparingInt((View v) -> onScreenAt(v)[1]).thenComparingInt(v -> onScreenAt(v)[0]));
                return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
            }
        }
        return null;
    }

    private static void collectShown(View view, int id, List<View> out) {
        if (onScreen(view) && view.getId() == id) {
            out.add(view);
        } else if (onScreen(view) && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static int[] onScreenAt(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at;
    }

    /** Shown and on the screen (a pager's other pages are shown but off the screen). */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private View findShown(View view, int id, String text, boolean partly) {
        if (!onScreen(view)) {
            return null;
        }
        if (id != 0 && view.getId() == id) {
            return view;
        }
        if (text != null && view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (partly ? shown.contains(text) : shown.equals(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findShown(group.getChildAt(i), id, text, partly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger on the middle of the view's shown part, lifted after holdMs; the window on top at
     * that point gets it and hands it down its views (the nearest one that takes touches).
     */
    private void press(View view, long holdMs) {
        Rect shown = shownPart(view);
        float[] at = screenPoint(view, shown.exactCenterX(), shown.exactCenterY());
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, at);
        frameFor(holdMs);
        touch(down, MotionEvent.ACTION_UP, at);
    }

    /** A finger drawn over most of the view's shown part that way, in a sixth of a second. */
    private boolean swipe(View view, String way) {
        Rect shown = shownPart(view);
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        float dx = 0;
        float dy = 0;
        switch (way) {
            case "up":
                dy = -shown.height() * 0.6f;
                break;
            case "down":
                dy = shown.height() * 0.6f;
                break;
            case "left":
                dx = -shown.width() * 0.6f;
                break;
            case "right":
                dx = shown.width() * 0.6f;
                break;
            default:
                return false;
        }
        drag(view, x - dx / 2, y - dy / 2, x + dx / 2, y + dy / 2);
        return true;
    }

    /** The finger takes the bar's thumb to where VALUE lies along the bar and lets go. */
    private void seek(AbsSeekBar bar, int value) {
        int range = bar.getMax() - bar.getMin();
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        float from = bar.getPaddingLeft() + (range > 0 ? width * (bar.getProgress() - bar.getMin()) / range : 0);
        float to = bar.getPaddingLeft() + (range > 0 ? width * (value - bar.getMin()) / range : 0);
        drag(bar, from, y, to, y);
        say("the bar is at " + bar.getProgress());
    }

    /** Down at one point of the view, ten moves a frame apart, up at the other (view coordinates). */
    private void drag(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, screenPoint(view, fromX, fromY));
        float[] at = null;
        for (int step = 1; step <= 10; step++) {
            frameFor(16);
            at = screenPoint(view, fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10);
            touch(down, MotionEvent.ACTION_MOVE, at);
        }
        touch(down, MotionEvent.ACTION_UP, at);
    }

    /** The part of the view that is on the screen, in the view's own coordinates (from its corner). */
    private static Rect shownPart(View view) {
        Rect shown = new Rect();
        view.getLocalVisibleRect(shown);
        shown.offset(-view.getScrollX(), -view.getScrollY());
        return shown;
    }

    /** A point of the view on the screen, through its parents' positions, scrolls and transforms. */
    private static float[] screenPoint(View view, float x, float y) {
        float[] point = {x, y};
        View at = view;
        while (at.getParent() instanceof View) {
            View parent = (View) at.getParent();
            at.getMatrix().mapPoints(point);
            point[0] += at.getLeft() - parent.getScrollX();
            point[1] += at.getTop() - parent.getScrollY();
            at = parent;
        }
        int[] window = new int[2];
        at.getLocationOnScreen(window);
        point[0] += window[0];
        point[1] += window[1];
        return point;
    }

    /**
     * The touch screen reports the finger; the window manager hands it to the window on top at
     * that point (or a touch-modal one above it), and tells the windows above that one that watch
     * for it of a touch outside them.
     */
    private static void touch(long downTime, int action, float[] at) {
        List<View> windows = stacked();
        for (int i = 0; i < windows.size(); i++) {
            View window = windows.get(i);
            int flags = ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                continue;
            }
            int[] corner = onScreenAt(window);
            boolean inside = at[0] >= corner[0] && at[0] < corner[0] + window.getWidth()
                    && at[1] >= corner[1] && at[1] < corner[1] + window.getHeight();
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            boolean outside = !inside && !modal && action == MotionEvent.ACTION_DOWN
                    && (flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0;
            if (inside || modal || outside || i == windows.size() - 1) {
                MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                        outside ? MotionEvent.ACTION_OUTSIDE : action, at[0] - corner[0], at[1] - corner[1], 0);
                event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                window.dispatchTouchEvent(event);
                event.recycle();
                if (!outside) {
                    return;
                }
            }
        }
    }

    /** A key pressed and let go; the top window that takes keys gets it. */
    private static void key(int code) {
        long down = SystemClock.uptimeMillis();
        for (View window : stacked()) {
            if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                window.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, code, 0, 0,
                        -1, 0, 0, InputDevice.SOURCE_KEYBOARD));
                window.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0,
                        0, -1, 0, 0, InputDevice.SOURCE_KEYBOARD));
                return;
            }
        }
    }

    /**
     * The shown windows, top first, stacked as a device does: in the order they were shown, each
     * popup just over the window it belongs to, system windows (toasts) over all; of the activities'
     * own windows only those of started activities. (Robolectric's ShadowUiAutomation ranks them by
     * type, so a popup stays over a dialog shown after it.)
     */
    private static List<View> stacked() {
        List<View> views = windowRoots();
        Set<IBinder> started = ReflectionHelpers.callStaticMethod(ShadowUiAutomation.class, "getStartedActivityTokens");
        final Map<View, Long> rank = new HashMap<>();
        for (int i = 0; i < views.size(); i++) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) views.get(i).getLayoutParams();
            long at = i * 1000L;
            if (params.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                at = Long.MAX_VALUE / 2 + i;
            } else if (params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW) {
                for (int j = 0; j < views.size(); j++) {
                    if (j != i && views.get(j).getWindowToken() == params.token) {
                        at = j * 1000L + 1 + i;
                    }
                }
            } else if (params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && !started.contains(views.get(i).getApplicationWindowToken())) {
                continue;
            }
            if (views.get(i).isShown()) {
                rank.put(views.get(i), at);
            }
        }
        List<View> windows = new ArrayList<>(rank.keySet());
        windows.sort(Comparator.comparing((View window) -> rank.get(window)).reversed());
        return windows;
    }

    /** Lets ms of the app's time pass frame by frame (the display draws, animations move). */
    private void frameFor(long ms) {
        for (long done = 0; done < ms && !stack.isEmpty(); done += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - done)));
        }
    }

    /**
     * After a touch or key the display draws frames, as a device does, until nothing asks for
     * another (a scroll or pager has come to rest), for half a second at least and two at most
     * (some views turn for ever).
     */
    private void frames() throws ReflectiveOperationException {
        Field scheduled = Choreographer.class.getDeclaredField("mFrameScheduled");
        scheduled.setAccessible(true);
        for (int ms = 0; ms < 2000 && !stack.isEmpty()
                && (ms < 500 || scheduled.getBoolean(Choreographer.getInstance())); ms += 16) {
            frameFor(16);
            settle();
        }
    }

    private void show() throws Exception {
        List<View> roots = roots();
        System.out.println("[screen] " + top().getClass().getSimpleName());
        for (View root : roots) {
            print(root, 1);
        }
        View decor = roots.get(0);
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(root == decor ? 0 : at[0], root == decor ? 0 : at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File(System.getProperty("host.out", "target/host"));
        dir.mkdirs();
        File png = new File(dir, "screen-" + (++shots) + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("saved " + png.getPath());
    }

    private void print(View view, int depth) {
        // Robolectric's WebView draws nothing and measures 0x0; a shown one still says what it loads.
        if (!onScreen(view) && !(view instanceof WebView && onScreen((View) view.getParent()))) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = "#" + app.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
                id = "";
            }
        }
        String text = "";
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            text = shown.length() > 0 ? " \"" + shown + "\"" : hint != null ? " (hint \"" + hint + "\")" : "";
        }
        if (view instanceof Checkable) {
            text += ((Checkable) view).isChecked() ? " [on]" : " [off]";
        }
        if (view.isSelected()) {
            text += " [selected]";
        }
        if (view instanceof WebView) {
            text += " (loads \"" + shadowOf((WebView) view).getLastLoadedUrl() + "\")";
        }
        if (!id.isEmpty() || !text.isEmpty()) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            System.out.println(line + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static String join(String[] words, int from) {
        StringBuilder out = new StringBuilder();
        for (int i = from; i < words.length; i++) {
            out.append(i > from ? " " : "").append(words[i]);
        }
        return out.toString();
    }

    private static void say(String what) {
        System.out.println("[host] " + what);
    }
}
