/*
 * Covers messages that arrive from outside the screens: an IM message handed to
 * RongMessageCenter's receive listener, a push intent that starts SplashActivity, and the jumps
 * ResolvePushJumpUtils makes from a push payload. Robolectric records started activities without
 * launching them, so each test builds the next activity itself from the recorded intent. The
 * outcome is checked with the assertOpened and looper helpers of MessagesTestSupport.
 */
package com.melvoro.aibanclient.view.fragment.message;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.message.PushDataMessageBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.discover.view.fragment.HomeDiscoverFragment;
import com.melvoro.aibanclient.message.center.RongMessageCenter;
import com.melvoro.aibanclient.utils.push.ResolvePushJumpUtils;
import com.melvoro.aibanclient.view.activity.MelvoRoClientMainActivity;
import com.melvoro.aibanclient.view.activity.SplashActivity;
import com.melvoro.aibanclient.view.activity.WebActivity;
import com.melvoro.aibanclient.view.fragment.SameVideoTagVideoListFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;
import com.melvoro.aibanclient.view.fragment.topic.SameTopicTagVideoListFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages that arrive: an IM message counts on the message centre and posts a notification whose
 * click opens its list; a push that started the app opens its list once the feed shows; push jumps.
 */
public class PushTest extends MessagesTestSupport {

    @Test
    public void anImMessageIsCountedAndItsNotificationOpensItsList() throws Exception {
        openCentre();
        byte[] content = "{\"title\":\"新评论\",\"content\":\"阿杰评论了你的视频\"}".getBytes(StandardCharsets.UTF_8);
        // The message is given straight to the listener with the object name
        // RC:ML:Interaction:Comment, and after idling, the centre's comment count must read 1.
        RongMessageCenter.getOnReceiveMessageListener().onReceived(new Message("RC:ML:Interaction:Comment", new MessageContent(content)), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) main.findViewById(R.id.message_comment_count_tv)).getText().toString());

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新评论", shadowOf(notification).getContentTitle().toString());
        // Sending the notification's PendingIntent and idling must open the comment list from the
        // main activity.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(main, CommentMessageFragment.class, null);

        click(main.findViewById(R.id.message_comment_tv));
        assertTrue(shadowOf(main).getNextStartedActivity() != null);
        // Opening the comment list from the centre must leave a started intent, and the unread
        // count for 3 must then be 0.
        assertEquals(0, RongMessageCenter.getUnreadCount(3));
    }

    @Test
    public void aPushThatStartedTheAppOpensItsListOnTheFeed() {
        // The push is a rong conversationlist URI with isFromPush=true. Its options extra carries
        // appData with a title and an rc block naming the Liked object.
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.melvoro.aibanclient/conversationlist?isFromPush=true"))
                .putExtra("options", "{\"appData\":\"{\\\"title\\\":\\\"新点赞\\\"}\",\"rc\":{\"objectName\":\"RC:ML:Interaction:Liked\",\"id\":\"p1\"}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        // Building the splash must already store the resolved push in SPHelper with type
        // JUMP_TO_LIKE_MSG. The looper then runs 1000 ms of time so the splash starts the main
        // activity.
        assertEquals(ResolvePushJumpUtils.JUMP_TO_LIKE_MSG, SPHelper.getInstance().getPushData().type);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        // The main activity is built from the intent the splash started. After idling it must open
        // the like list and clear the stored push data.
        main = Robolectric.buildActivity(MelvoRoClientMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(main, LikeMessageFragment.class, null);
        assertNull(SPHelper.getInstance().getPushData());
    }

    @Test
    public void pushJumpsOpenTheirTargets() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        jump(from, "{'type':1,'url':'http://share.app.example/a.html'}");
        // A type 1 payload with a url starts WebActivity with that url in the load_url extra.
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://share.app.example/a.html", web.getStringExtra("load_url"));

        // For type 2, jumpType decides the target: 1 opens the topic list, 2 the tag list, 3 the
        // single video (argument v1), 4 discover, and 5 the author page (argument u2).
        jump(from, "{'type':2,'jumpType':1,'jumpInfo':'周末出游'}");
        assertOpened(from, SameTopicTagVideoListFragment.class, null);
        jump(from, "{'type':2,'jumpType':2,'jumpInfo':'旅行'}");
        assertOpened(from, SameVideoTagVideoListFragment.class, null);
        jump(from, "{'type':2,'jumpType':3,'jumpInfo':'v1'}");
        assertOpened(from, VideoRecyclerViewFragment.class, "v1");
        jump(from, "{'type':2,'jumpType':4,'jumpInfo':'x'}");
        assertOpened(from, HomeDiscoverFragment.class, null);
        jump(from, "{'type':2,'jumpType':5,'jumpInfo':'u2'}");
        assertOpened(from, VideoAuthorHomeFragment.class, "u2");
        // An author jump with empty jumpInfo and a web jump with an empty url must start nothing;
        // earlier intents were consumed by assertOpened, so none may be left.
        jump(from, "{'type':2,'jumpType':5,'jumpInfo':''}");
        jump(from, "{'type':1,'url':''}");
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    private static void jump(Activity from, String json) {
        // Payloads are written with single quotes and turned into JSON before Gson maps them to
        // PushDataMessageBean.
        ResolvePushJumpUtils.pushDataJump(from, new Gson().fromJson(json.replace('\'', '"'), PushDataMessageBean.class));
    }
}
