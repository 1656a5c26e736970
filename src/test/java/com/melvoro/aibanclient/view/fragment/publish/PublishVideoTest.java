/*
 * Runs the publish screen against a server seeded with one user, one tag and one topic, logged in
 * as that user. It picks the topic, the hobby tag and a place on their own screens, types a
 * description, agrees to the terms and uploads. It then asks the server for the user's works and
 * looks for every choice in the returned JSON. waitForRow polls the top screen until a list row
 * appears, because those lists fill from the server.
 */
package com.melvoro.aibanclient.view.fragment.publish;


import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.UserApi;
import com.melvoro.aibanclient.view.UploadScreenSupport;
import com.melvoro.aibansevice.GsonHelper;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Publishing, as the editor's "next" opens it: a topic, a hobby tag and a place are chosen on their
 * screens, the video and its cover go up through the upload service, and the server keeps the
 * video with what was chosen.
 */
public class PublishVideoTest extends UploadScreenSupport {

    @Test
    public void publishedVideoCarriesTheChosenTopicTagAndPlace() throws Exception {
        startServer("{\"users\":[{\"uuid\":\"u1\",\"systemId\":\"1001\",\"telephone\":\"13800000001\"}],"
                + "\"tags\":[{\"uuid\":\"t1\",\"name\":\"旅行\"}],\"topics\":[{\"uuid\":\"p1\",\"name\":\"周末出游\"}]}");
        loginAs("13800000001");
        startPublishing();
        // Shows the publish fragment directly, with a generated 5000 ms video file as its local
        // media.
        show(UploadLocalVideoFragment.newInstance(LocalMedia.transIntoLocalMedia(videoFile(5000)), -1L));

        tapTop(R.id.tag_topic_root_cl);
        waitForRow(R.id.topic_tag_root_cl);
        tapTop(R.id.topic_tag_root_cl);
        // Tapping the topic row returns to the publish screen, where the chosen topic's name now
        // shows.
        assertEquals("周末出游", textTop(R.id.tag_topic_content_tv));

        tapTop(R.id.tag_hobby_root_cl);
        waitForRow(R.id.hobby_tag_root_cl);
        tapTop(R.id.hobby_tag_root_cl);
        // After picking, the hobby screen stays open, so it is left through the top bar's back
        // button; the tag text is trimmed before it is compared.
        tapTop(R.id.top_bar_back_iv);
        assertEquals("旅行", textTop(R.id.tag_hobby_content_tv).trim());

        tapTop(R.id.tag_location_root_cl);
        // The place rows are recognised by their label only, so the wait searches the top screen
        // for that text.
        waitFor("places", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(top(), "中国广东省深圳市") != null;
            }
        });
        tapText(activity, "中国广东省深圳市");
        tapTop(R.id.top_bar_back_iv);

        typeTop(R.id.video_info_introduce_et, "海边的日落");
        tapTop(R.id.cb_agree_user_agreement_upload);
        tapTop(R.id.publish_local_video_tv);
        waitFor("the upload to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上传成功".equals(toastText());
            }
        });

        String works = GsonHelper.getGson().toJson(RxService.getInstance().createApi(UserApi.class)
                .getUserPersonalVideoList("1", "9", "u1", "1").blockingFirst().getData());
        // Besides the chosen texts, the works JSON must hold the upload address followed by the
        // seeded user's systemId 1001, which shows the video went up under that user.
        assertTrue(works, works.contains("海边的日落") && works.contains("周末出游") && works.contains("旅行")
                && works.contains("深圳") && works.contains("http://hn-shortvideos.cdn.example/1001/"));
    }

    /**
     * Polls the top screen until a row with the given id exists, so the caller can tap it.
     */
    private void waitForRow(final int id) throws Exception {
        waitFor("a list row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return top().findViewById(id) != null;
            }
        });
    }
}
