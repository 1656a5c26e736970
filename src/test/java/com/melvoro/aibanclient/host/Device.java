/*
 * Simulates the device around an app that runs under Robolectric, driven by a host program's
 * commands. Activities the app starts outside itself are kept on a stack with their caller's
 * controller. allow, deny, answer and cancel take the latest matching entry and pass it to finish,
 * which returns the result and moves the caller's lifecycle back. file and stored copy files into
 * public storage and add rows to the media store provider registered in the constructor. The other
 * commands set the location, platform accounts, link intents, IM messages and active
 * notifications, and every outcome is printed through say.
 */
package com.melvoro.aibanclient.host;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentPoi;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part outside the app, for the host program: the permission dialogs and the other
 * apps the app asks for, which the user answers; the files in its storage and its media store;
 * what reaches it from outside: its position, accounts in other apps, links, IM messages, and the
 * notifications the app posts.
 */
public final class Device {

    /**
     * The action and extras of the intent that a runtime permission request starts; permissions()
     * matches this action, and answerPermissions sends these extras back.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** An activity outside the app that the app started and the user has not answered yet. */
    private static final class Request {
        /**
         * The caller's controller drives its lifecycle (pause, stop, restart, resume) and gives
         * the activity that receives the result.
         */
        final ActivityController<? extends Activity> caller;
        final Intent intent;
        /**
         * A negative code marks an activity started without asking for a result, so finish
         * delivers no result for it.
         */
        final int requestCode;

        Request(ActivityController<? extends Activity> caller, Intent intent, int requestCode) {
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        /**
         * Separates permission dialogs from other apps, so the latest one of each kind can be
         * found on its own.
         */
        boolean permissions() {
            return REQUEST_PERMISSIONS.equals(intent.getAction());
        }
    }

    private final Application app;
    /** The latest first, as they lie over each other on the screen. */
    private final Deque<Request> requests = new ArrayDeque<>();

    public Device(Application app) {
        this.app = app;
        // Makes content-resolver inserts and queries on the media store reach MediaStoreProvider;
        // file and stored depend on it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * The app started an activity outside it: a permission dialog over the caller, which pauses,
     * or another app, which hides it.
     */
    void outside(ActivityController<? extends Activity> caller, Intent intent, int requestCode) {
        // Without a controller there is nothing to pause or give a result to, so the request is
        // only printed.
        if (caller == null) {
            say("the app asked for an activity outside it: " + intent);
            return;
        }
        Request request = new Request(caller, intent, requestCode);
        // Checked before the push, since the new request would count itself; the caller's
        // lifecycle then changes only for its first pending request, and finish reverses it only
        // when the last one goes.
        boolean first = !waiting(caller);
        requests.push(request);
        if (request.permissions()) {
            say("the app asks for the permissions " + names(intent.getStringArrayExtra(PERMISSION_NAMES))
                    + " (allow or deny)");
            if (first) {
                // A dialog leaves the caller visible, so it is only paused.
                caller.pause();
            }
        } else {
            say("the app opened " + describe(intent) + " (answer PATH or cancel)");
            if (first) {
                // Another app covers the caller, so it is paused and stopped; finish restarts it
                // later.
                caller.pause().stop();
            }
        }
    }

    /** allow or deny: the user answers the latest permission dialog. */
    void answerPermissions(boolean granted) {
        // The newest permission dialog, after dropping requests whose caller is destroyed.
        Request request = latest(true);
        if (request == null) {
            say("no permission dialog is shown");
            return;
        }
        String[] names = request.intent.getStringArrayExtra(PERMISSION_NAMES);
        if (granted) {
            // Grants or denies on the shadow application, so later permission checks in the app
            // see the answer.
            shadowOf(app).grantPermissions(names);
        } else {
            shadowOf(app).denyPermissions(names);
        }
        // One result per requested name, all alike; for example, two names denied give
        // {PERMISSION_DENIED, PERMISSION_DENIED}.
        int[] results = new int[names.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        say((granted ? "allowed " : "denied ") + names(names));
        // The reply carries the names and results under the same extras the request used.
        finish(request, Activity.RESULT_OK, new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
    }

    /**
     * answer PATH: the other app's result is that file: written to the output uri the app gave,
     * or else the picked item.
     */
    void answer(String path) throws IOException {
        Request request = latest(false);
        if (request == null) {
            say("no other app is open");
            return;
        }
        File file = new File(path);
        if (!file.isFile()) {
            say("no file " + path);
            return;
        }
        Intent data = new Intent();
        // An EXTRA_OUTPUT uri means the app told the camera or crop where to write, so the file
        // goes there instead of being picked.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // A file uri is written through its path; any other scheme goes through the content
            // resolver.
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                         : app.getContentResolver().openOutputStream(output)) {
                copy(in, out);
            }
            say("wrote " + path + " to " + output);
            data.setData(output);
        } else {
            // stored finds the file's media store row or adds it first; it gives null when file
            // rejects the extension, and the result then has no uri.
            data.setData(stored(file));
            say("picked " + data.getData());
        }
        finish(request, Activity.RESULT_OK, data);
    }

    /** cancel: the user leaves the other app without an answer. */
    void cancel() {
        Request request = latest(false);
        if (request == null) {
            say("no other app is open");
            return;
        }
        say("left " + describe(request.intent));
        // A cancelled app returns RESULT_CANCELED with no data.
        finish(request, Activity.RESULT_CANCELED, null);
    }

    /** file PATH: a picture, video or music file from this machine into the storage and media store. */
    public Uri file(String path) throws IOException {
        File source = new File(path);
        String mime = mimeOf(source.getName());
        if (!source.isFile() || mime == null) {
            // Tells a missing file apart from one whose extension mimeOf does not know.
            say(source.isFile() ? "not a picture, video or music file: " + path : "no file " + path);
            return null;
        }
        // Audio goes to the public Music folder and pictures and video to DCIM/Camera; a file with
        // the same name there is overwritten.
        File dir = mime.startsWith("audio/") ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File target = new File(dir, source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, target.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, target.getName());
        // Drops the last extension only: "a.b.jpg" gives "a.b", and a name with no dot stays
        // whole.
        String title = target.getName().replaceFirst("\\.[^.]*$", "");
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.Audio.AudioColumns.TITLE_KEY, title.toLowerCase(Locale.ROOT));
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, target.length());
        long now = System.currentTimeMillis();
        // The added and modified dates are in seconds and the taken date in milliseconds; now =
        // 5000 gives 5 and 5000.
        values.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, now);
        // The bucket is the hash of the lowercased folder path, so every file put into the same
        // folder shares one bucket id.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, String.valueOf(dir.getPath().toLowerCase(Locale.ROOT).hashCode()));
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, dir.getName());
        Uri table;
        String about;
        if (mime.startsWith("image/")) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Reads only the image's size into bounds, without decoding its pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = new FileInputStream(target)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            size(values, bounds.outWidth, bounds.outHeight);
            table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            about = bounds.outWidth + "x" + bounds.outHeight;
        } else {
            // When read gives null, the duration and every size become 0.
            MediaLength.Info info = MediaLength.read(target.getPath());
            MediaLength.Track video = info == null ? null : info.track("video/");
            values.put(MediaStore.Video.VideoColumns.DURATION, info == null ? 0 : info.durationMs);
            // Video rows get the artist and album too, not only audio rows.
            values.put(MediaStore.Audio.AudioColumns.ARTIST, "<unknown>");
            values.put(MediaStore.Audio.AudioColumns.ALBUM, dir.getName());
            about = (info == null ? 0 : info.durationMs) + " ms";
            if (mime.startsWith("video/")) {
                size(values, video == null ? 0 : video.width, video == null ? 0 : video.height);
                values.put(MediaStore.Video.VideoColumns.ORIENTATION, video == null ? 0 : video.rotation);
                table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // For example, a 1920x1080 video turned 90 degrees adds ", 1920x1080, turned 90".
                about += video == null ? "" : ", " + video.width + "x" + video.height + ", turned " + video.rotation;
            } else {
                values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, 1);
                table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
        }
        // The uri of the new row is returned, and stored hands it on as the picked item.
        Uri uri = app.getContentResolver().insert(table, values);
        say("put " + target.getPath() + " (" + mime + ", " + about + ") into the storage: " + uri);
        return uri;
    }

    /**
     * Puts width, height and a "WxH" resolution string, for example 640 and 480 give "640x480".
     */
    private static void size(ContentValues values, int width, int height) {
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        values.put(MediaStore.Video.VideoColumns.RESOLUTION, width + "x" + height);
    }

    /** The media store item of a file: the one in the storage, else put there first. */
    private Uri stored(File file) throws IOException {
        // Looks the path up in the DATA column, which file fills with the storage path, so only a
        // file already copied into the storage matches.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE},
                MediaStore.MediaColumns.DATA + " = ?", new String[]{file.getPath()}, null)) {
            if (cursor.moveToFirst()) {
                int type = cursor.getInt(1);
                // Media types other than image and video are taken as audio.
                Uri table = type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // Appends the row's _ID to the table uri, giving that row's item uri.
                return Uri.withAppendedPath(table, cursor.getString(0));
            }
        }
        // Not found: the file is copied into the storage and added to the media store.
        return file(file.getPath());
    }

    private static String mimeOf(String name) {
        // With no dot, lastIndexOf gives -1, so the whole name is used: "README" gives "readme"
        // and falls to null.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
                return "image/" + extension;
            case "mp4":
            case "3gp":
                // mp4 gives video/mp4 and 3gp gives video/3gpp.
                return extension.equals("mp4") ? "video/mp4" : "video/3gpp";
            case "mp3":
                return "audio/mpeg";
            case "m4a":
                return "audio/mp4";
            case "wav":
                return "audio/x-wav";
            default:
                return null;
        }
    }

    /** locate LAT LNG [NATION PROVINCE CITY [PLACE...]]: where the device is, as its location service names it. */
    void locate(String[] words) {
        // The first two words must look numeric; the rest are optional.
        if (words.length < 2 || !words[0].matches("-?[0-9.]+") || !words[1].matches("-?[0-9.]+")) {
            say("locate needs a latitude and a longitude");
            return;
        }
        final double latitude = Double.parseDouble(words[0]);
        final double longitude = Double.parseDouble(words[1]);
        // Names not given stay empty; with four words only the nation and province are copied, and
        // the city stays "".
        final String[] names = {"", "", ""};
        System.arraycopy(words, 2, names, 0, Math.min(3, words.length - 2));
        final List<TencentPoi> places = new ArrayList<>();
        // Words from the sixth on are nearby places, numbered from 0 in order.
        for (int i = 5; i < words.length; i++) {
            places.add(place(words[i], names, latitude, longitude, i - 5));
        }
        // The location object reads the names and the places list captured above.
        TencentLocationManager.setLocation(new TencentLocation() {
            @Override
            public String getNation() {
                return names[0];
            }

            @Override
            public String getProvince() {
                return names[1];
            }

            @Override
            public String getCity() {
                return names[2];
            }

            @Override
            public List<TencentPoi> getPoiList() {
                return places;
            }
        });
        say("the device is at " + latitude + ", " + longitude + " " + String.join(" ", names) + " with " + places.size() + " places near");
    }

    private static TencentPoi place(final String name, final String[] names, final double latitude,
                                    final double longitude, final int index) {
        return new TencentPoi() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getAddress() {
                // Joins province, city and place name without separators.
                return names[1] + names[2] + name;
            }

            @Override
            public String getCatalog() {
                return "";
            }

            @Override
            public String getUid() {
                // Built from the coordinates and the name, so the same place at the same position
                // always has the same uid.
                return String.valueOf(Math.abs((latitude + "," + longitude + name).hashCode()));
            }

            @Override
            public String getDirection() {
                return "";
            }

            @Override
            public double getDistance() {
                // Places lie 0, 50, 100 and so on away, in the order given.
                return index * 50;
            }

            @Override
            public double getLatitude() {
                return latitude;
            }

            @Override
            public double getLongitude() {
                return longitude;
            }
        };
    }

    /**
     * signin PLATFORM [NAME] [KEY=VALUE...]: an account in that platform's app, which authorises
     * sign-ins and gives its profile: uid, name, gender, iconurl, country, province, city (Sina:
     * location), each of which a KEY=VALUE sets; the icon is one the backend stand-in serves.
     */
    void signin(String platform, String rest) {
        SHARE_MEDIA media;
        try {
            // Uppercased, with WECHAT mapped to WEIXIN and WEIBO to SINA, so "wechat" finds
            // WEIXIN; a name with no constant throws and is reported.
            media = SHARE_MEDIA.valueOf(platform.toUpperCase(Locale.ROOT).replace("WECHAT", "WEIXIN").replace("WEIBO", "SINA"));
        } catch (IllegalArgumentException e) {
            say("no platform " + platform + " (WEIXIN, QQ or SINA)");
            return;
        }
        String shown = media.name().toLowerCase(Locale.ROOT) + " user";
        Map<String, String> profile = new HashMap<>();
        // Defaults that a KEY=VALUE word can replace.
        profile.put("gender", "男");
        profile.put("iconurl", "http://avatars.mediadata.example/seed/platform-avatar.png");
        profile.put("country", "中国");
        profile.put("province", "广东");
        profile.put("city", "深圳");
        // A word is split at its first '=', so "name=a=b" sets name to "a=b"; any other non-empty
        // word becomes the shown name, and the last one wins. An empty rest gives one empty word,
        // which is skipped.
        for (String word : rest.trim().split("\\s+")) {
            if (word.contains("=")) {
                profile.put(word.substring(0, word.indexOf('=')), word.substring(word.indexOf('=') + 1));
            } else if (!word.isEmpty()) {
                shown = word;
            }
        }
        // Applies only when no name= word was given.
        profile.putIfAbsent("name", shown);
        // For example, "weixin-" followed by the hex hash of the name, so the same name always
        // gets the same uid.
        profile.putIfAbsent("uid", media.name().toLowerCase(Locale.ROOT) + "-" + Integer.toHexString(profile.get("name").hashCode()));
        if (media == SHARE_MEDIA.SINA) {
            // Sina's location is "province city" unless a location= word set it.
            profile.putIfAbsent("location", profile.get("province") + " " + profile.get("city"));
        }
        UMShareAPI.registerAccount(media, profile);
        say("signed in to " + media + " as " + profile.get("name") + " (" + profile.get("uid") + "): " + profile);
    }

    /**
     * open URI [NAME=VALUE]: the intent a browser or another app (a push service) sends for a
     * link, with the text extra that app adds.
     */
    Intent link(String line) {
        // Splits the line at the first run of spaces: the uri, then the optional extra.
        String[] parts = line.split("\\s+", 2);
        // NEW_TASK, as an intent sent from outside the app carries.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(parts[0])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // http and https links get the BROWSABLE category, as from a browser.
        if (parts[0].startsWith("http")) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
        }
        // Only one extra is set, split at its first '='; a second part without '=' is ignored.
        if (parts.length > 1 && parts[1].contains("=")) {
            intent.putExtra(parts[1].substring(0, parts[1].indexOf('=')), parts[1].substring(parts[1].indexOf('=') + 1));
        }
        say("opening " + line);
        return intent;
    }

    /** message OBJECTNAME JSON: an IM message reaches the listener the app registered, as from the server. */
    void message(String objectName, String json) throws Exception {
        // Reads the static listener field that the app's registration fills; get(null) works
        // because the field is static.
        Field field = RongIMClient.class.getDeclaredField("sOnReceiveMessageListener");
        field.setAccessible(true);
        final RongIMClient.OnReceiveMessageListener listener = (RongIMClient.OnReceiveMessageListener) field.get(null);
        if (listener == null) {
            say("no IM connection listens for messages");
            return;
        }
        // The message content is the JSON as UTF-8 bytes under the given object name.
        final Message message = new Message(objectName, new MessageContent(json.getBytes(StandardCharsets.UTF_8)));
        // The listener runs on its own thread; join makes the command wait until onReceived
        // returns.
        Thread receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(message, 0);
            }
        });
        receiver.start();
        receiver.join();
        say("the IM message " + objectName + " arrived");
    }

    /** notifications: the ones the app posted that are still shown, oldest first. */
    void notifications() {
        // Numbered from 1 in shown() order, the same numbers tapNotification takes.
        List<StatusBarNotification> shown = shown();
        if (shown.isEmpty()) {
            say("no notifications");
        }
        for (int i = 0; i < shown.size(); i++) {
            Notification notification = shown.get(i).getNotification();
            say("notification " + (i + 1) + ": " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /** tap-notification N: the notification's click; it goes away where it cancels itself. */
    void tapNotification(int number) throws PendingIntent.CanceledException {
        List<StatusBarNotification> shown = shown();
        if (number < 1 || number > shown.size()) {
            say("no notification " + number);
            return;
        }
        StatusBarNotification tapped = shown.get(number - 1);
        Notification notification = tapped.getNotification();
        // An auto-cancel notification is removed by its tag and id before its intent is sent.
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(tapped.getTag(), tapped.getId());
        }
        if (notification.contentIntent == null) {
            say("the notification does nothing when tapped");
            return;
        }
        say("tapped notification " + number);
        // Throws CanceledException to the caller if the pending intent can no longer be sent.
        notification.contentIntent.send();
    }

    private List<StatusBarNotification> shown() {
        List<StatusBarNotification> shown = new ArrayList<>(Arrays.asList(
                ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()));
        // Oldest "when" first; equal times are ordered by id, so the numbering is the same on
        // every call.
        shown.sort(Comparator.comparingLong((StatusBarNotification n) -> n.getNotification().when)
                .thenComparingInt(StatusBarNotification::getId));
        return shown;
    }

    private void finish(Request request, int resultCode, Intent data) {
        // Removed first, so waiting below does not count this request.
        requests.remove(request);
        Activity activity = request.caller.get();
        // A destroyed caller gets neither the result nor lifecycle calls.
        if (activity.isDestroyed()) {
            return;
        }
        // Only when no other request of this caller remains does its lifecycle move back, matching
        // the first-request check in outside.
        boolean last = !waiting(request.caller);
        // Only another app stopped the caller; a dialog only paused it, so it needs no restart.
        if (last && !request.permissions()) {
            request.caller.restart();
        }
        // The result arrives before resume, so the activity handles it before it runs again.
        if (request.requestCode >= 0) {
            shadowOf(activity).receiveResult(request.intent, resultCode, data);
        }
        if (last) {
            request.caller.resume();
        }
    }

    private boolean waiting(ActivityController<? extends Activity> caller) {
        for (Request request : requests) {
            // Controllers are compared by identity.
            if (request.caller == caller) {
                return true;
            }
        }
        return false;
    }

    private Request latest(boolean permissions) {
        // Drops requests whose caller was destroyed, then returns the newest of the wanted kind,
        // even if a request of the other kind lies above it.
        requests.removeIf(request -> request.caller.get().isDestroyed());
        for (Request request : requests) {
            if (request.permissions() == permissions) {
                return request;
            }
        }
        return null;
    }

    private static String describe(Intent intent) {
        // A null action counts as empty, so the checks below need no null test.
        String action = intent.getAction() == null ? "" : intent.getAction();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
            return "the gallery to pick " + (intent.getType() != null ? intent.getType() : intent.getData());
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || MediaStore.ACTION_VIDEO_CAPTURE.equals(action)) {
            return "the camera to " + (action.equals(MediaStore.ACTION_IMAGE_CAPTURE) ? "take a picture" : "record a video")
                    + (output != null ? " into " + output : "");
        } else if ("com.android.camera.action.CROP".equals(action)) {
            return "the crop of " + intent.getData() + (output != null ? " into " + output : "");
        } else if ("application/vnd.android.package-archive".equals(intent.getType())) {
            return "the installer for " + intent.getData();
        }
        return "an app for " + intent;
    }

    private static String names(String[] permissions) {
        StringBuilder out = new StringBuilder();
        for (String permission : permissions) {
            // Keeps the part after the last dot and joins with commas: "android.permission.CAMERA"
            // gives "CAMERA".
            out.append(out.length() > 0 ? ", " : "").append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        return out.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        int read;
        // Copies in 64 KiB chunks until read returns -1 at the end; the caller closes both
        // streams.
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }

    private static void say(String what) {
        // Every message goes to standard output with the "[host] " prefix.
        System.out.println("[host] " + what);
    }
}
