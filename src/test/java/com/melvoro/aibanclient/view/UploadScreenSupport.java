package com.melvoro.aibanclient.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.utils.push.QiNiuUtils;
import com.melvoro.aibanclient.view.activity.MelvoRoClientMainActivity;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibansevice.uploadService;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.ZoneInfo;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentPoi;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import me.yokeyword.fragmentation.SupportActivity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screen tests of publishing, uploading, drafts and materials: the screen is opened as the program
 * opens it (in CarryFragmentActivity; the upload service bound by the main activity), taps reach
 * the views of the fragment on top, and uploads go to the backend stand-in.
 */
public abstract class UploadScreenSupport extends ScreenTestSupport {

    protected Activity activity;

    /** logs the seeded user in as the login screen does: token and user info are stored */
    protected LoginUserBean.UserBean loginAs(String mobile) {
        DataManager.getInstance().getLoginVerifiyCode(mobile).blockingFirst();
        HashMap<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("verifiyCode", server.smsCode(mobile));
        body.put("invitationCode", "");
        LoginUserBean login = DataManager.getInstance().userLogin(body).blockingFirst().getData();
        SPHelper.getInstance().saveAccountToken(login.getToken());
        SPHelper.getInstance().saveUserInfo(login.getUser());
        return login.getUser();
    }

    /** starts the main activity, which binds the upload service; answers once it is bound */
    protected void startMainWithUploadService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        uploadService service = Robolectric.buildService(uploadService.class).create().get();
        Intent bind = new Intent("com.melvoro.aibansevice.uploadService").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, uploadService.class), service.onBind(bind));
        Robolectric.buildActivity(MelvoRoClientMainActivity.class).setup();
        waitFor("the upload service", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MelvoRoClientMainActivity.mActivity.getUploadService() != null;
            }
        });
    }

    /**
     * What publishing needs: storage and location allowed, a position in Shenzhen, the upload
     * zone at the server and the main activity with its upload service
     */
    protected void startPublishing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        TencentLocationManager.setLocation(new TencentLocation() {
            public String getNation() { return "中国"; }
            public String getProvince() { return "广东省"; }
            public String getCity() { return "深圳市"; }
            public List<TencentPoi> getPoiList() { return null; }
        });
        uploadZonePointsAtServer(QiNiuUtils.getBucketVideo("hn"), QiNiuUtils.getBucketVideoImage("hn"));
        startMainWithUploadService();
    }

    /** opens the screen as startInNewActivity does */
    protected void show(BaseFragment screen) {
        activity = open(screen);
        idle();
    }

    /** the view of the fragment on top */
    protected View top() {
        return ((Fragment) ((SupportActivity) activity).getTopFragment()).getView();
    }

    protected void tapTop(int id) {
        View view = top().findViewById(id);
        if (view == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id) + " on " + ((SupportActivity) activity).getTopFragment());
        }
        view.performClick();
        idle();
    }

    protected void typeTop(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
        idle();
    }

    protected String textTop(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a small .mp4 the upload service sends as it is (540x960, 2 Mbps), with a first frame */
    protected static String videoFile(long durationMs) throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[2048]);
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "540");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "960");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "2000000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888));
        return path;
    }

    /** what Qiniu's zone query answers for these buckets: upload to the stand-in */
    @SuppressWarnings("unchecked")
    protected void uploadZonePointsAtServer(String... buckets) throws Exception {
        Field zones = AutoZone.class.getDeclaredField("zones");
        zones.setAccessible(true);
        Method index = Class.forName("com.qiniu.android.common.AutoZone$ZoneIndex").getDeclaredMethod("getFromToken", String.class);
        index.setAccessible(true);
        JSONObject hosts = new JSONObject("{\"main\":[\"127.0.0.1:" + server.port() + "\"]}");
        JSONObject answer = new JSONObject().put("ttl", 86400).put("up",
                new JSONObject().put("acc", hosts).put("src", hosts).put("old_acc", hosts).put("old_src", hosts));
        for (String bucket : buckets) {
            String token = DataManager.getInstance().getSimpleQiNiuAuthCertificate(bucket).blockingFirst().getData().upToken;
            ((Map<Object, ZoneInfo>) zones.get(AutoZone.autoZone)).put(index.invoke(null, token), ZoneInfo.buildFromJson(answer));
        }
    }
}
