/*
 * Opens VideoAuthorActivity with an author uuid, the way a comment's avatar opens it, on the data
 * FeedTestSupport seeds. It checks the works page, following the author, the fans list, and which
 * tab the pager selects. openAuthor returns only once the nickname view has text, so every later
 * check starts on a loaded header. worksCount reads the size of the first pager page's list.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.FeedTestSupport;
import com.melvoro.aibanclient.view.activity.VideoAuthorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * An author's page, opened as a comment's avatar opens it: works, following, the fans list, and
 * the Likes tab for an author who has only likes.
 */
public class VideoAuthorHomeFragmentTest extends FeedTestSupport {

    private Activity openAuthor(String authorUuid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoAuthorActivity.class);
        // The author uuid travels as the intent's AUTHOR_UUID extra, the one extra set here.
        intent.putExtra(VideoAuthorActivity.AUTHOR_UUID, authorUuid);
        Activity activity = track(Robolectric.buildActivity(VideoAuthorActivity.class, intent)).setup().get();
        waitFor("the author", () -> text(activity, R.id.tv_author_nickname).length() > 0);
        return activity;
    }

    private static int worksCount(ViewPager pager) {
        Fragment works = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView list = works.getView() == null ? null : works.getView().findViewById(R.id.rv_simple_video_list);
        // -1 stands for a page with no view or no list yet; it never equals an expected count, so
        // waitFor keeps polling instead of failing on a null.
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void worksAreShownAndTheAuthorFollowed() throws Exception {
        signIn("13800000003");
        // The signed-in account, 13800000003, views u1's page. The fan count reads 2 after the
        // follow, so u1 has one fan before it.
        Activity activity = openAuthor("u1");
        assertEquals("小美", text(activity, R.id.tv_author_nickname));
        // the works and likes tabs each have a list of that id; the works tab is the first page
        ViewPager pager = activity.findViewById(R.id.vp_video_author);
        waitFor("two works", () -> worksCount(pager) == 2);

        tap(activity, R.id.layout_author_video_follow);
        waitFor("a second fan", () -> "2".equals(text(activity, R.id.tv_video_author_fans_count)));
        // By the time the count reads 2, the follow label must already show 已关注.
        assertEquals("已关注", text(activity, R.id.tv_author_video_follow));

        tap(activity, R.id.layout_video_author_fans_count);
        // follow() takes the activity that the fans-count tap started. Its list must hold two
        // rows: the earlier fan and the account that just followed.
        Activity fans = follow(activity);
        waitFor("both fans listed", () -> ((RecyclerView) fans.findViewById(R.id.rv_fans_list)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void likesTabStaysWhenTheAuthorHasOnlyLikes() throws Exception {
        signIn("13800000002");
        Activity activity = openAuthor("u3");
        ViewPager pager = activity.findViewById(R.id.vp_video_author);
        // u3 has only likes, so the pager is expected to move to index 1, the likes tab, with no
        // tap.
        waitFor("the Likes tab", () -> pager.getCurrentItem() == 1);

        tap(activity, R.id.layout_author_video_follow);
        // The count reads 1 after the follow by 13800000002, so u3 starts with no fans.
        waitFor("the new fan counted", () -> "1".equals(text(activity, R.id.tv_video_author_fans_count)));
        // After the header refresh, the pager must still be on index 1 and not back on the works
        // tab.
        assertEquals(1, pager.getCurrentItem());
    }
}
