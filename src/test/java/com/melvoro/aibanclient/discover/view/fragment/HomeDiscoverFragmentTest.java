/*
 * Opens the discover home against the seeded test server and checks its tabs. The first test
 * covers the recommended topics, banner and tags as a signed-out user, and that tab 0 then starts
 * LoginActivity. The second test seeds six more videos and two links, signs in, and checks the
 * subscribed topic's videos, the subscribed tag and topic tabs, and the full list of subscribed
 * tags. Page opens are checked as CarryFragmentStack's latest fragment.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.discover.DiscoverScreenTest;
import com.melvoro.aibanclient.utils.activity_fragment.CarryFragmentStack;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.fragment.SameVideoTagVideoListFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;
import com.melvoro.aibanclient.view.fragment.topic.SameTopicTagVideoListFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The discover home (search tab): recommended topics under the banner, recommended tags, and the
 * subscribed topics, tags and music of a logged-in user with the full list of each.
 */
public class HomeDiscoverFragmentTest extends DiscoverScreenTest {

    @Test
    public void recommendedTopicsTagsAndBannerOpenTheirPages() throws Exception {
        startServer(SEED);
        final CarryFragmentActivity home = open(HomeDiscoverFragment.newInstance(), 2);
        final RecyclerView topics = find(home.getSupportFragmentManager(), DiscoverTopicFragment.class).mTopicDataRecyclerView;
        waitFor("topics and banner", new Callable<Boolean>() {
            public Boolean call() {
                // The topic rows and the banner both come from the server, so the wait holds until
                // both exist.
                return row(topics, "旅行日记") != null && home.findViewById(R.id.iv_discover_topic_banner) != null;
            }
        });
        View topic = row(topics, "旅行日记");
        // Before the tap, the row's more label counts new works. After it, the row is found again
        // by its text and the label must read 全部.
        assertEquals("1部新作品", text(topic, R.id.tv_discover_topic_more));
        click(topic.findViewById(R.id.ll_more_discover_topic_content));
        assertEquals("全部", text(row(topics, "旅行日记"), R.id.tv_discover_topic_more));
        assertTrue(CarryFragmentStack.Build.getInstance().getLatestFragment() instanceof SameTopicTagVideoListFragment);

        // The banner opens the tag video list, a different fragment class from the one the topic
        // row opens.
        click(home.findViewById(R.id.iv_discover_topic_banner));
        assertTrue(CarryFragmentStack.Build.getInstance().getLatestFragment() instanceof SameVideoTagVideoListFragment);

        TabLayout tabs = home.findViewById(R.id.tl_home_discover);
        // Tab 2 holds the tags. They are loaded when it is selected, so the wait follows the
        // selection.
        tabs.getTabAt(2).select();
        final RecyclerView tags = find(home.getSupportFragmentManager(), DiscoverTagFragment.class).mTagRecyclerView;
        waitFor("tags", new Callable<Boolean>() {
            public Boolean call() {
                return row(tags, "旅行") != null;
            }
        });
        tabs.getTabAt(0).select();
        // Without signIn, choosing tab 0 starts LoginActivity, checked by class name.
        assertEquals(LoginActivity.class.getName(), lastStarted(home));
    }

    @Test
    public void subscribedTopicsAndTagsAreListedInFull() throws Exception {
        StringBuilder moreVideos = new StringBuilder();
        // i runs from 2 to 7, which appends six videos, v2 to v7, each by u2 on topic 旅行日记 with
        // tag 旅行.
        for (int i = 2; i <= 7; i++) {
            moreVideos.append(",{\"uuid\":\"v").append(i).append("\",\"promulgatorUuid\":\"u2\",\"topic\":\"旅行日记\",\"tags\":[\"旅行\"]}");
        }
        // The first replace puts two links from u1 before banners. The second appends the six
        // videos after SEED's entry ending in "海边"}. If SEED lacks that exact text, nothing is
        // appended and the count of seven below is never reached.
        startServer(SEED.replace("\"banners\"", "\"links\":[{\"from\":\"u1\",\"to\":\"g1\",\"type\":12},"
                + "{\"from\":\"u1\",\"to\":\"t1\",\"type\":11}],\"banners\"").replace("\"海边\"}", "\"海边\"}" + moreVideos));
        // This signs in before the home opens, unlike the first test, where tab 0 led to login.
        signIn();
        final CarryFragmentActivity home = open(HomeDiscoverFragment.newInstance(), 2);
        ((TabLayout) home.findViewById(R.id.tl_home_discover)).getTabAt(0).select();
        // seven videos: six are shown and a seventh item leads on; a video opens the feed
        final RecyclerView topicVideos = home.findViewById(R.id.vprv_discover_subscribe_topic);
        waitFor("the topic's videos", () -> topicVideos.getAdapter() != null && topicVideos.getAdapter().getItemCount() == 7);
        // Tapping the first cover adds VideoRecyclerViewFragment to the home's fragment manager.
        click(topicVideos.getChildAt(0).findViewById(R.id.iv_video_material_cover));
        assertNotNull(find(home.getSupportFragmentManager(), VideoRecyclerViewFragment.class));
        final TabLayout subscribedTags = home.findViewById(R.id.tl_discover_subscribe_tag);
        waitFor("subscribed tags", new Callable<Boolean>() {
            public Boolean call() {
                // The wait is for exactly one subscribed tag tab.
                return subscribedTags.getTabCount() == 1;
            }
        });
        assertEquals("旅行", subscribedTags.getTabAt(0).getText().toString());
        // A subscribed topic's tab shows its name after a #.
        assertEquals("#旅行日记", ((TabLayout) home.findViewById(R.id.tl_discover_subscribe_topic)).getTabAt(0).getText().toString());

        click(home.findViewById(R.id.ll_discover_subscribe_tag_enter_detail));
        // The detail entry starts another CarryFragmentActivity, which next(home) returns.
        CarryFragmentActivity all = next(home);
        final RecyclerView list = all.findViewById(R.id.rv_more_subscribe_content);
        waitFor("all subscribed tags", new Callable<Boolean>() {
            public Boolean call() {
                return row(list, "旅行") != null;
            }
        });
        // the tag's seven videos scrolled to their end: the arrow to the tag's page shows
        RecyclerView tagVideos = row(list, "旅行").findViewById(R.id.rv_discover_tag_video);
        // A 10000 px scroll is wider than the row, so the horizontal list ends up at its last
        // item.
        tagVideos.scrollBy(10000, 0);
        assertEquals(View.VISIBLE, row(list, "旅行").findViewById(R.id.iv_discover_tag_video_enter).getVisibility());
        click(row(list, "旅行").findViewById(R.id.ll_more_discover_tag_content));
        // After the tap, the tag row's more label reads 全部, and the tag's video list is the latest
        // page.
        assertEquals("全部", text(row(list, "旅行"), R.id.tv_discover_tag_more));
        assertTrue(CarryFragmentStack.Build.getInstance().getLatestFragment() instanceof SameVideoTagVideoListFragment);
    }
}
