/*
 * Drives the search screen against the test server started with SEED. searchTravel opens the
 * search fragment, taps its box to reach the suggestion page, types 旅行 there and taps the matching
 * suggestion. Each test then finds the fragment that results land in and waits on a condition
 * before checking rows or switching tabs. Navigation is checked through the fragment manager of
 * the opened screen and CarryFragmentStack's latest fragment.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.discover.DiscoverScreenTest;
import com.melvoro.aibanclient.utils.activity_fragment.CarryFragmentStack;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.fragment.discover.AllTypeSearchFragment;
import com.melvoro.aibanclient.view.fragment.discover.SuggestSearchFragment;
import com.melvoro.aibanclient.view.fragment.discover.TopicSearchFragment;
import com.melvoro.aibanclient.view.fragment.discover.VideoSearchFragment;
import com.melvoro.aibanclient.view.fragment.topic.SameTopicTagVideoListFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Searching: a suggestion picked on the suggestion page is searched on the all-type tab and kept
 * in the history; the topic tab searches it again, and a topic result opens the topic's page; the
 * video tab lists the videos found.
 */
public class DiscoverSearchFragmentTest extends DiscoverScreenTest {

    /** opens the search page and picks the suggestion 旅行 for 旅行 */
    private CarryFragmentActivity searchTravel() throws Exception {
        startServer(SEED);
        final CarryFragmentActivity screen = open(DiscoverSearchFragment.newInstance(1), 3);
        // Tapping the box brings up SuggestSearchFragment, which find returns as null until it is
        // added; that is why the wait comes before the lookup.
        click(screen.findViewById(R.id.search_et));
        waitFor("the suggestion page", new Callable<Boolean>() {
            public Boolean call() {
                return find(screen.getSupportFragmentManager(), SuggestSearchFragment.class) != null;
            }
        });
        final SuggestSearchFragment suggest = find(screen.getSupportFragmentManager(), SuggestSearchFragment.class);
        ((EditText) suggest.getView().findViewById(R.id.search_et)).setText("旅行");
        // This list belongs to the suggestion page's own view, not to the screen found above.
        final RecyclerView suggestions = suggest.getView().findViewById(R.id.topic_tag_list_rv);
        // Suggestions only appear after the text is set, so the loop waits until a row reading 旅行
        // exists before clicking it.
        waitFor("suggestions", new Callable<Boolean>() {
            public Boolean call() {
                return row(suggestions, "旅行") != null;
            }
        });
        // Both tests go on from the state this tap leaves: the query searched and shown on the
        // all-type tab.
        click(row(suggestions, "旅行"));
        return screen;
    }

    @Test
    public void pickedSuggestionIsSearchedAndATopicResultOpensTheTopicPage() throws Exception {
        final CarryFragmentActivity screen = searchTravel();
        final AllTypeSearchFragment all = find(screen.getSupportFragmentManager(), AllTypeSearchFragment.class);
        waitFor("all-type results", new Callable<Boolean>() {
            public Boolean call() {
                // The first topic slot reading 旅行日记 marks that the all-type results have arrived;
                // the other slots are only read after this.
                return "旅行日记".equals(text(all.getView(), R.id.tv_topic_nickname_1));
            }
        });
        DiscoverSearchFragment search = find(screen.getSupportFragmentManager(), DiscoverSearchFragment.class);
        // The picked suggestion is written back into the main search box.
        assertEquals("旅行", text(search.getView(), R.id.search_et));
        assertEquals("旅行", text(all.getView(), R.id.tv_hobby_tag_nickname_1));
        assertEquals("旅行家", text(all.getView(), R.id.tv_user_nickname_1));
        // contains is used, so other entries in the stored history, or its format, don't matter.
        assertTrue(SPHelper.getInstance().getString("discover_search_history", "").contains("旅行"));

        // The topic section's more link switches to the topic tab, whose view may not exist yet,
        // so the wait checks getView() for null first.
        click(all.getView().findViewById(R.id.topic_more_tv));
        final TopicSearchFragment topics = find(screen.getSupportFragmentManager(), TopicSearchFragment.class);
        waitFor("topic results", new Callable<Boolean>() {
            public Boolean call() {
                return topics.getView() != null && row(topics.rvSimpleList, "旅行日记") != null;
            }
        });
        click(row(topics.rvSimpleList, "旅行日记"));
        // Tapping a topic row pushes the topic page onto CarryFragmentStack.
        assertTrue(CarryFragmentStack.Build.getInstance().getLatestFragment() instanceof SameTopicTagVideoListFragment);
    }

    @Test
    public void theVideoTabListsTheFoundVideos() throws Exception {
        final CarryFragmentActivity screen = searchTravel();
        // The video tab is picked by its label inside the tab indicator, not by index.
        click(findText(screen.findViewById(R.id.magic_indicator_discover_tab), "视频"));
        final VideoSearchFragment videos = find(screen.getSupportFragmentManager(), VideoSearchFragment.class);
        waitFor("video results", new Callable<Boolean>() {
            public Boolean call() {
                // 海边 is the video row expected from the seeded data.
                return videos.getView() != null && row(videos.rvSimpleList, "海边") != null;
            }
        });
    }
}
