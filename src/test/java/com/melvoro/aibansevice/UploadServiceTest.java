/*
 * Binds the upload service through its AIDL stub under Robolectric and registers a listener that
 * records each message's what code. It then sends two start-upload jobs. A readable video from
 * videoFile(5000) must give no transcode-failed-to-start event. An empty temporary .mp4 must give
 * exactly one, counted over all events so far.
 */
package com.melvoro.aibansevice;

import android.content.Intent;
import android.os.Message;

import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.melvoro.aibanclient.view.UploadScreenSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The upload service's probe of the video to publish: a failed start of the transcoding is
 * reported only when the video can't be read.
 */
public class UploadServiceTest extends UploadScreenSupport {

    @Test
    public void failedStartIsReportedOnlyForAnUnreadableVideo() throws Exception {
        startServer("{\"users\":[{\"uuid\":\"u1\",\"systemId\":\"1001\",\"telephone\":\"13800000001\"}]}");
        loginAs("13800000001");
        IUploadInterface service = IUploadInterface.Stub.asInterface(
                Robolectric.buildService(uploadService.class).create().get().onBind(new Intent()));
        // Synchronized so the listener can add from any thread while the test counts.
        final List<Integer> events = Collections.synchronizedList(new ArrayList<Integer>());
        service.registerListener(new IUploadListener.Stub() {
            @Override
            public void action(int type, Message msg) {
                events.add(msg.what);
            }
        });

        service.action(uploadService.VIDEO_ACTION_START_UPLOAD, job(videoFile(5000)));
        assertEquals(0, Collections.frequency(events, uploadService.TRANSECODE_PROGRESS_FAILED_TOSTART));

        // A freshly created, empty temp file is the unreadable video.
        service.action(uploadService.VIDEO_ACTION_START_UPLOAD, job(File.createTempFile("unreadable", ".mp4").getAbsolutePath()));
        assertEquals(1, Collections.frequency(events, uploadService.TRANSECODE_PROGRESS_FAILED_TOSTART));
    }

    /**
     * Builds the job as the JSON string the service's action takes: one media entry whose
     * transecode_url is the video path, province hd, and an empty request builder.
     */
    private static String job(String video) {
        MediaInfoBean info = new MediaInfoBean();
        info.transecode_url = video;
        MediaListBean job = new MediaListBean();
        job.province = "hd";
        job.media_list = new ArrayList<>(Collections.singletonList(info));
        job.mRequestSaveVideoInfoBuilder = new RequestSaveVideoInfo.Builder();
        return GsonHelper.getGson().toJson(job);
    }
}
