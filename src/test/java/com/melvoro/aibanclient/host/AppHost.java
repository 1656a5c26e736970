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
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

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
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host program that runs the app here, with Robolectric in the place of an Android device.
 * It boots the app from its manifest's launcher activity and does only the host's part: it starts
 * the activities the app asks for and closes the finished ones (results go back to the caller),
 * binds the app's declared services, delivers input and shows the screen.
 *
 * Input, one command a line, from the file named by the first argument (or -Dhost.commands), else
 * from stdin:
 *   tap ID|TEXT        click the shown view with that id name, or else that text
 *   type ID TEXT       put TEXT into the shown EditText with that id name
 *   back               press back
 *   wait MS            let MS milliseconds pass (the app's clock and the network both run)
 *   show               print the shown views (id names, texts) and save the screen as a PNG
 *   quit
 * and the device's part outside the app (see Device): allow, deny, answer PATH, cancel, file PATH,
 * locate, signin, open URI, message, notifications, tap-notification N, restart.
 * PNGs go to -Dhost.out (default target/host).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    private Application app;
    private Device device;
    private int toastsSeen;
    private int shots;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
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
        bindDeclaredServices();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("launching " + launch.getComponent().getClassName());
        open(launch, -1);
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
                    clickable(view).performClick();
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
                }
                return true;
            }
            case "back":
                top().onBackPressed();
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
            shadowOf(top()).receiveResult(new Intent(app, top().getClass()), finished.getResultCode(),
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
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        View decor = top().getWindow().getDecorView();
        roots.add(decor);
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View view : new ArrayList<>((List<View>) views.get(instance))) {
                if (view != decor && view.isShown() && !otherActivityWindow(view) && ownedByTop(view)) {
                    roots.add(view);
                }
            }
        } catch (ReflectiveOperationException e) {
            say("can't list the windows: " + e);
        }
        return roots;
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
        android.content.Context context = view.getContext();
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return context == top();
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return true;
    }

    private View find(String target, boolean idOnly) {
        Resources resources = app.getResources();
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

    /** A tap lands on the view, or on the nearest parent that takes clicks (a list row). */
    private View clickable(View view) {
        View at = view;
        while (at != null && !at.hasOnClickListeners()) {
            at = at.getParent() instanceof View ? (View) at.getParent() : null;
        }
        return at != null ? at : view;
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
        // A WebView has no web engine here and lays out empty; it is shown with its page's address.
        if (!onScreen(view) && !(view instanceof WebView && view.isShown())) {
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
        if (view instanceof WebView) {
            text = " page " + ((WebView) view).getUrl();
        }
        if (view.isSelected()) {
            text += " [selected]";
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
