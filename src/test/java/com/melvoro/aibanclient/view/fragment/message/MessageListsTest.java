/*
 * Each test opens the main activity's message centre as u1, the account MessagesTestSupport logs
 * in, then opens one list with openList and works through its rows. The lists covered are likes,
 * fans, comments, and the helper and notice lists. What a tap opened is checked with assertOpened.
 * The follow state and the reply are read back from the server through DataManager.
 */
package com.melvoro.aibanclient.view.fragment.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.CommentBean;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.fragment.SameVideoTagVideoListFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre's rows open the four message lists, built by the server from what happened.
 */
public class MessageListsTest extends MessagesTestSupport {

    @Test
    public void likesOpenTheVideoAndTheLiker() {
        openCentre();
        // openList waits until 阿杰, the liker u2, is shown before returning.
        CarryFragmentActivity likes = openList(R.id.message_praise_tv, "阿杰");
        awaitText(likes, likes.getString(R.string.like_your_video));

        // Row 0 is the one seeded like, on v1. Tapping the row opens that video; tapping the
        // liker's name opens u2's page.
        click(((RecyclerView) likes.findViewById(R.id.rv_base)).getChildAt(0));
        assertOpened(likes, VideoRecyclerViewFragment.class, "v1");
        click(awaitText(likes, "阿杰"));
        assertOpened(likes, VideoAuthorHomeFragment.class, "u2");
    }

    @Test
    public void aNewFanIsFollowedBackAndUnfollowed() {
        openCentre();
        CarryFragmentActivity fans = openList(R.id.message_friending_tv, "阿杰");

        // add_follow on u2's row follows back, and the server must then report followed 2. The row
        // then shows the mutual-follow icon; tapping it brings the server back to 0 and restores
        // the button.
        click(awaitText(fans, fans.getString(R.string.add_follow)));
        awaitFollowed(2);
        await("the mutual follow icon", () -> fans.findViewById(R.id.iv_mutual_follow).isShown());

        click(fans.findViewById(R.id.iv_mutual_follow));
        awaitFollowed(0);
        awaitText(fans, fans.getString(R.string.add_follow));
    }

    @Test
    public void aCommentIsAnsweredInPlace() {
        openCentre();
        CarryFragmentActivity comments = openList(R.id.message_comment_tv, "太美了！");

        click(comments.findViewById(R.id.tv_reply));
        // The reply input lives in a popup window, not in the activity, so it is reached through
        // the application's latest popup. The send button is found in the input's parent.
        EditText input = (EditText) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.et_input_comment);
        input.setText("谢谢");
        click(((View) input.getParent()).findViewById(R.id.tv_send_comment));

        // The toast is a custom view, so its text is read from tv_toast_msg inside it.
        await("the reply toast", () -> ShadowToast.getLatestToast() != null && comments.getString(R.string.reply_success)
                .equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString()));
        // The reply is checked on the server: the first comment of v1 must now carry 谢谢 as its
        // first reply.
        CommentBean comment = DataManager.getInstance().getVideoCommentList("v1").blockingFirst().getData().getList().get(0);
        assertEquals("谢谢", comment.getReplayList().get(0).getContent());
    }

    @Test
    public void helperMessagesJumpAndNoticesShow() {
        openCentre();
        CarryFragmentActivity helper = openList(R.id.melvoro_official_manager_cl, "新标签");
        click(((RecyclerView) helper.findViewById(R.id.rv_base)).getChildAt(0));
        // The helper message's jumpInfo 旅行 leads to the same-tag list; no argument value is
        // checked.
        assertOpened(helper, SameVideoTagVideoListFragment.class, null);

        CarryFragmentActivity notices = openList(R.id.official_notice_message_cl, "欢迎来到MelvoRo！");
        click(((RecyclerView) notices.findViewById(R.id.rv_base)).getChildAt(0));
        // Tapping a system notice row must start no activity.
        assertNull(shadowOf(notices).getNextStartedActivity());
    }

    /** waits until the server's fans list says whether u1 follows u2 back (2) or not (0) */
    private static void awaitFollowed(int followed) {
        HashMap<String, Object> query = new HashMap<>();
        query.put("type", 2);
        query.put("page", 1);
        query.put("limit", 20);
        // Only u2 is seeded as a fan, so row 0 of the first page of 20 is u2's entry.
        await("followed " + followed, () -> DataManager.getInstance().getFansMessageList(query).blockingFirst().getData().list.get(0).getFollowed() == followed);
    }
}
