package com.melvoro.aibanclient.view.custom.popwin;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.CommentBean;
import com.melvoro.aibanclient.view.FeedTestSupport;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/**
 * The feed's comment sheet: a comment posted there reaches the server and the sheet's count;
 * replies open page by page until the server has none left.
 */
public class CommentListPopViewTest extends FeedTestSupport {

    private View openComments() throws Exception {
        signIn("13800000003");
        Activity activity = open(VideoRecyclerViewFragment.newInstanceForSingleVideo("v1"));
        waitFor("the video", () -> activity.findViewById(R.id.comment_message_iv) != null);
        tap(activity, R.id.comment_message_iv);
        waitFor("the comments", () -> popup() != null && "5条评论".equals(text(popup(), R.id.tv_total_comment)));
        return popup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** the replies' footer, scrolled into view */
    private static TextView moreReplies(View sheet) throws Exception {
        RecyclerView list = sheet.findViewById(R.id.rv_comment);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the footer laid out", () -> sheet.findViewById(R.id.tv_more_reply) != null);
        return sheet.findViewById(R.id.tv_more_reply);
    }

    @Test
    public void commentIsPostedAndCounted() throws Exception {
        View sheet = openComments();
        click(sheet, R.id.tv_input_comment);
        View input = popup();
        ((EditText) input.findViewById(R.id.et_input_comment)).setText("好看");
        click(input, R.id.tv_send_comment);
        waitFor("the new count", () -> "6条评论".equals(text(sheet, R.id.tv_total_comment)));
        CommentBean first = DataManager.getInstance().getVideoCommentList("v1").blockingFirst().getData().getList().get(0);
        assertEquals("好看", first.getContent());
        assertEquals("好看", text(sheet, R.id.tv_comment_content));
    }

    @Test
    public void repliesOpenUntilTheServerHasNoMore() throws Exception {
        View sheet = openComments();
        assertEquals("展开更多回复(3)", moreReplies(sheet).getText().toString());
        HashMap<String, Object> delete = new HashMap<>();
        delete.put("commentUuid", "c5");
        delete.put("commenterUuid", "u3");
        delete.put("type", 1);
        delete.put("videoUuid", "v1");
        DataManager.getInstance().deleteComment(delete).blockingFirst();

        moreReplies(sheet).performClick();
        waitFor("the fetched replies shown", () -> "展开更多回复(1)".equals(moreReplies(sheet).getText().toString()));
        moreReplies(sheet).performClick();
        waitFor("the footer with no more", () -> moreReplies(sheet).getVisibility() == View.GONE);
    }
}
