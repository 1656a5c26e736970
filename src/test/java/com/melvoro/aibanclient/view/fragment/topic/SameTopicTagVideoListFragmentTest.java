/*
 * Opens a topic page from DiscoverScreenTest's SEED and checks it from top to bottom: the sponsor
 * line, the counts line, the URL the detail web view last loaded, and one hot video in the
 * embedded SimpleVideoListFragment. Subscribing is checked twice: the button text must turn to
 * 取消订阅, and the topic fetched from the server through VideoApi must report it. Recording with the
 * topic must store its name under special_target_info_topic and put the recording screen on top of
 * the fragment stack.
 */
package com.melvoro.aibanclient.view.fragment.topic;

import android.view.View;
import android.webkit.WebView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.discover.DiscoverScreenTest;
import com.melvoro.aibanclient.utils.activity_fragment.CarryFragmentStack;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.fragment.record.ShortVideoRecordSettingFragment;
import com.melvoro.aibanclient.view.fragment.video_list.SimpleVideoListFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic page: sponsor, counts, the detail tab on the topic's page, hot videos; subscribing;
 * recording with the topic as the new video's topic.
 */
public class SameTopicTagVideoListFragmentTest extends DiscoverScreenTest {

    @Test
    public void showsTheTopicSubscribesAndRecordsWithIt() throws Exception {
        startServer(SEED);
        signIn();
        final CarryFragmentActivity page = open(SameTopicTagVideoListFragment.newInstance("旅行日记"), 1);
        final View root = page.getWindow().getDecorView();
        // Only the sponsor line is waited for; the counts line is asserted right after it without
        // a wait of its own.
        waitFor("topic info", new Callable<Boolean>() {
            public Boolean call() {
                return "发起人：旅行家".equals(text(root, R.id.tv_video_topic_create_info));
            }
        });
        assertEquals("1 个视频 · 0 个赞", text(root, R.id.tv_video_topic_user_status_info));
        WebView detail = root.findViewById(R.id.simple_web_view);
        // The detail tab loads a page whose query carries the topic's uuid, t1.
        assertEquals("http://share.example/topic-detail.html?topicUuid=t1", shadowOf(detail).getLastLoadedUrl());
        final SimpleVideoListFragment hot = find(page.getSupportFragmentManager(), SimpleVideoListFragment.class);
        waitFor("hot videos", new Callable<Boolean>() {
            public Boolean call() {
                return hot.getVideoList().size() == 1;
            }
        });

        click(root.findViewById(R.id.tv_subscribe_topic_bottom));
        waitFor("subscribed", new Callable<Boolean>() {
            public Boolean call() {
                return "取消订阅".equals(text(root, R.id.tv_subscribe_topic_bottom));
            }
        });
        // Confirms the subscription on the server by fetching the topic by name.
        assertTrue(RxService.getInstance().createApi(VideoApi.class).getTopicDetailByName("旅行日记").blockingFirst().getData().subscribeOrNot);

        click(root.findViewById(R.id.iv_start_record_video_with_topic));
        // An empty default makes a missing key fail the comparison.
        assertEquals("旅行日记", SPHelper.getInstance().getString("special_target_info_topic", ""));
        assertTrue(CarryFragmentStack.Build.getInstance().getLatestFragment() instanceof ShortVideoRecordSettingFragment);
    }
}
