package com.melvoro.aibansevice;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Message;

import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.MatterVideoApi;
import com.melvoro.aibanclient.data.source.remote.http.api.UserApi;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.melvoro.aibanclient.presenters.BackendTestSupport;
import com.melvoro.aibanclient.utils.push.QiNiuUtils;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.ZoneInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The upload service's jobs against the backend stand-in: a video is uploaded with its cover and
 * saved as the user's work; a material video is saved as the user's material. Qiniu's automatic
 * zone is told (as its zone query would answer) to upload to the stand-in.
 */
public class UploadServiceTest extends BackendTestSupport {

    private IUploadInterface service;
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void bindService() throws Exception {
        startServer("{\"users\":[{\"uuid\":\"u1\",\"systemId\":\"1001\",\"telephone\":\"13800000001\"}]}");
        LoginUserBean login = DataManager.getInstance().userLogin(loginBody()).blockingFirst().getData();
        SPHelper.getInstance().saveAccountToken(login.getToken());
        SPHelper.getInstance().saveUserInfo(login.getUser());
        uploadZonePointsAtServer(QiNiuUtils.getBucketVideo("hd"), QiNiuUtils.getBucketVideoImage("hd"), QiNiuUtils.getBucketVideoMaterial());
        uploadService created = Robolectric.buildService(uploadService.class).create().get();
        service = IUploadInterface.Stub.asInterface(created.onBind(new Intent()));
        service.registerListener(new IUploadListener.Stub() {
            @Override
            public void action(int type, Message msg) {
                synchronized (events) {
                    events.add(msg.what);
                }
            }
        });
    }

    @Test
    public void publishedVideoIsSavedWithItsUploadedFileAndNoStartFailureIsReported() throws Exception {
        MediaListBean job = new MediaListBean();
        job.province = "hd";
        job.media_list = mediaList(videoFile(), false);
        job.mRequestSaveVideoInfoBuilder = new RequestSaveVideoInfo.Builder().setRemark("第一次发布").setTopic("旅行");
        service.action(uploadService.VIDEO_ACTION_START_UPLOAD, GsonHelper.getGson().toJson(job));
        awaitEvent(uploadService.UPLOAD_INFO_PROGRESS_SUCCESS);

        String works = GsonHelper.getGson().toJson(RxService.getInstance().createApi(UserApi.class)
                .getUserPersonalVideoList("1", "9", "u1", "1").blockingFirst().getData());
        assertTrue(works, works.contains("第一次发布") && works.contains("shortvideos.cdn.example/1001/"));
        assertFalse("a probe that succeeded must not report a failed start: " + events,
                events.contains(uploadService.TRANSECODE_PROGRESS_FAILED_TOSTART));
    }

    @Test
    public void uploadedMaterialVideoIsSavedAsTheUsersMaterial() throws Exception {
        MediaListBean job = new MediaListBean();
        job.media_list = mediaList(videoFile(), true);
        service.action(uploadService.VIDEO_ACTION_START_UPLOAD_VIDEO_MATERIAL, GsonHelper.getGson().toJson(job));
        awaitEvent(uploadService.UPLOAD_INFO_PROGRESS_SUCCESS);

        String mine = GsonHelper.getGson().toJson(RxService.getInstance().createApi(MatterVideoApi.class)
                .myQualityMaterialVideoList(1, 9, "", 0).blockingFirst().getData());
        assertTrue(mine, mine.contains("我的素材") && mine.contains("videomaterial.cdn.example/1001/"));
    }

    private ArrayList<MediaInfoBean> mediaList(String video, boolean material) throws Exception {
        MediaInfoBean info = new MediaInfoBean();
        info.transecode_url = video;
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        info.img_url = cover.getAbsolutePath();
        if (material) {
            info.videoName = "我的素材";
            info.classification = 2;
        }
        ArrayList<MediaInfoBean> list = new ArrayList<>();
        list.add(info);
        return list;
    }

    /** a small portrait .mp4 the service uploads as it is */
    private static String videoFile() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[2048]);
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "540");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "960");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "2000000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        return path;
    }

    private HashMap<String, Object> loginBody() {
        DataManager.getInstance().getLoginVerifiyCode("13800000001").blockingFirst();
        HashMap<String, Object> body = new HashMap<>();
        body.put("mobile", "13800000001");
        body.put("verifiyCode", server.smsCode("13800000001"));
        body.put("invitationCode", "");
        return body;
    }

    /** what Qiniu's zone query answers for these buckets: upload to the stand-in */
    @SuppressWarnings("unchecked")
    private void uploadZonePointsAtServer(String... buckets) throws Exception {
        Field zones = AutoZone.class.getDeclaredField("zones");
        zones.setAccessible(true);
        Method index = Class.forName("com.qiniu.android.common.AutoZone$ZoneIndex").getDeclaredMethod("getFromToken", String.class);
        index.setAccessible(true);
        String host = "\"127.0.0.1:" + server.port() + "\"";
        JSONObject hosts = new JSONObject("{\"main\":[" + host + "]}");
        JSONObject answer = new JSONObject().put("ttl", 86400).put("up",
                new JSONObject().put("acc", hosts).put("src", hosts).put("old_acc", hosts).put("old_src", hosts));
        for (String bucket : buckets) {
            String token = DataManager.getInstance().getSimpleQiNiuAuthCertificate(bucket).blockingFirst().getData().upToken;
            ((Map<Object, ZoneInfo>) zones.get(AutoZone.autoZone)).put(index.invoke(null, token), ZoneInfo.buildFromJson(answer));
        }
    }

    private void awaitEvent(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            synchronized (events) {
                if (events.contains(what)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        assertEquals("event " + what + " never came; got", "", events.toString());
    }
}
