/*
 * Exercises the comment sheet of the single-video feed for v1 against a server seeded with five
 * comments. openComments signs in, opens the video, taps the comment icon and waits until the
 * sheet reports five, so each test starts from that count. Checks read the sheet's views and also
 * query DataManager directly to confirm what the server holds. longPress and moreReplies locate
 * rows by text and by scrolling, because a row's views exist only once it is bound.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.CommentBean;
import com.melvoro.aibanclient.view.FeedTestSupport;
import com.melvoro.aibanclient.view.activity.ReportActivity;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed's comment sheet: a comment posted there reaches the server and the sheet's count;
 * replies open page by page until the server has none left; a long press deletes one's own and
 * reports another's.
 */
public class CommentListPopViewTest extends FeedTestSupport {

    private View openComments(String mobile) throws Exception {
        signIn(mobile);
        Activity activity = open(VideoRecyclerViewFragment.newInstanceForSingleVideo("v1"));
        waitFor("the video", () -> activity.findViewById(R.id.comment_message_iv) != null);
        tap(activity, R.id.comment_message_iv);
        // popup() is checked before reading from it because the sheet may not be showing yet; the
        // count text is the sign its data has loaded.
        waitFor("the comments", () -> popup() != null && "5条评论".equals(text(popup(), R.id.tv_total_comment)));
        return popup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** holds a finger on the row that shows this text */
    private static void longPress(View sheet, String text) {
        View row = findText(sheet, text);
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // Idling runs the posted work so the action popup is showing when the caller next asks for
        // popup().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the replies' footer, scrolled into view */
    private static TextView moreReplies(View sheet) throws Exception {
        // Scrolling to the last adapter position makes the list bind the footer row; until then
        // findViewById returns null, hence the wait.
        RecyclerView list = sheet.findViewById(R.id.rv_comment);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the footer laid out", () -> sheet.findViewById(R.id.tv_more_reply) != null);
        return sheet.findViewById(R.id.tv_more_reply);
    }

    @Test
    public void commentIsPostedAndCounted() throws Exception {
        View sheet = openComments("13800000003");
        click(sheet, R.id.tv_input_comment);
        View input = popup();
        ((EditText) input.findViewById(R.id.et_input_comment)).setText("好看");
        click(input, R.id.tv_send_comment);
        // The count goes from 5 to 6 once the server accepts the post, and the first item of the
        // server's list is then the new comment.
        waitFor("the new count", () -> "6条评论".equals(text(sheet, R.id.tv_total_comment)));
        CommentBean first = DataManager.getInstance().getVideoCommentList("v1").blockingFirst().getData().getList().get(0);
        assertEquals("好看", first.getContent());
        assertEquals("好看", text(sheet, R.id.tv_comment_content));
    }

    @Test
    public void repliesOpenUntilTheServerHasNoMore() throws Exception {
        View sheet = openComments("13800000003");
        assertEquals("展开更多回复(3)", moreReplies(sheet).getText().toString());
        HashMap<String, Object> delete = new HashMap<>();
        delete.put("commentUuid", "c5");
        delete.put("commenterUuid", "u3");
        delete.put("type", 1);
        delete.put("videoUuid", "v1");
        // Reply c5 is deleted on the server behind the sheet's back while the footer still offers
        // 3, so expanding must follow the server: the first page leaves 展开更多回复(1) and the next
        // finds nothing and hides the footer.
        DataManager.getInstance().deleteComment(delete).blockingFirst();

        moreReplies(sheet).performClick();
        waitFor("the fetched replies shown", () -> "展开更多回复(1)".equals(moreReplies(sheet).getText().toString()));
        moreReplies(sheet).performClick();
        waitFor("the footer with no more", () -> moreReplies(sheet).getVisibility() == View.GONE);
    }

    @Test
    public void aLongPressDeletesOnesOwnReplyAndReportsAnothersComment() throws Exception {
        // For the account signed in here the reply 谢谢 is its own, so the popup's tv_event_delete
        // deletes it, bringing both the sheet and the server total from 5 to 4.
        View sheet = openComments("13800000001");
        longPress(sheet, "谢谢");
        click(popup(), R.id.tv_event_delete);
        waitFor("the count without the reply", () -> "4条评论".equals(text(sheet, R.id.tv_total_comment)));
        assertEquals(4, DataManager.getInstance().getVideoCommentList("v1").blockingFirst().getData().getTotalCount());

        longPress(sheet, "太美了");
        // On another user's comment the same tv_event_delete view opens ReportActivity instead,
        // which finishes and toasts once a reason is chosen and committed.
        click(popup(), R.id.tv_event_delete);
        ReportActivity report = follow((Activity) sheet.getContext());
        tapText(report, "垃圾广告");
        tap(report, R.id.tv_commit);
        waitFor("the report sent", report::isFinishing);
        assertEquals("举报成功", toastText());
    }
}
