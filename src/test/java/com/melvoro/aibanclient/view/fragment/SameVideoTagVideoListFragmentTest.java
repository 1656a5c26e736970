/*
 * Opens the tag page for 旅行 against DiscoverScreenTest's SEED and checks its header, hot list and
 * subscribe button, polling through anonymous Callables because the loads are asynchronous.
 * Subscription is checked both on the button text and on the server through subscribed(). A second
 * test opens a tag absent from the seed and expects the page to finish with a toast.
 */
package com.melvoro.aibanclient.view.fragment;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.discover.DiscoverScreenTest;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.fragment.video_list.SimpleVideoListFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tag page: the tag's creator, counts and hot videos; subscribing and cancelling; a visitor is
 * sent to login; a tag the server doesn't know closes the page.
 */
public class SameVideoTagVideoListFragmentTest extends DiscoverScreenTest {

    @Test
    public void showsTheTagAndSubscribes() throws Exception {
        startServer(SEED);
        final CarryFragmentActivity page = open(SameVideoTagVideoListFragment.newInstance("旅行"), 1);
        waitFor("tag info", new Callable<Boolean>() {
            public Boolean call() {
                return "创建者：旅行家".equals(text(page.getWindow().getDecorView(), R.id.tv_video_tag_create_info));
            }
        });
        assertTrue(text(page.getWindow().getDecorView(), R.id.tv_video_tag_user_status_info).startsWith("1 人使用"));
        // The hot list is a SimpleVideoListFragment inside the page; its list is polled until the
        // single seeded video arrives.
        final SimpleVideoListFragment hot = find(page.getSupportFragmentManager(), SimpleVideoListFragment.class);
        waitFor("hot videos", new Callable<Boolean>() {
            public Boolean call() {
                return hot.getVideoList().size() == 1;
            }
        });
        assertEquals("v1", hot.getVideoList().get(0).uuid);
        click(page.findViewById(R.id.tv_subscribe_video_tag_bottom));
        // Tapped before signIn, subscribing starts LoginActivity instead of reaching the server.
        assertEquals(LoginActivity.class.getName(), lastStarted(page));

        signIn();
        // Once signed in, the same button toggles: its text switches to 取消订阅 after subscribing and
        // back to 添加订阅 after cancelling, each matched by the server flag.
        click(page.findViewById(R.id.tv_subscribe_video_tag_bottom));
        waitFor("subscribed", new Callable<Boolean>() {
            public Boolean call() {
                return "取消订阅".equals(text(page.getWindow().getDecorView(), R.id.tv_subscribe_video_tag_bottom));
            }
        });
        assertTrue(subscribed());
        click(page.findViewById(R.id.tv_subscribe_video_tag_bottom));
        waitFor("unsubscribed", new Callable<Boolean>() {
            public Boolean call() {
                return "添加订阅".equals(text(page.getWindow().getDecorView(), R.id.tv_subscribe_video_tag_bottom));
            }
        });
        assertFalse(subscribed());
    }

    @Test
    public void unknownTagClosesThePage() throws Exception {
        startServer(SEED);
        final CarryFragmentActivity page = open(SameVideoTagVideoListFragment.newInstance("没有的标签"), 1);
        // The server does not know this tag, so the page finishes by itself and toasts that the
        // tag is unavailable.
        waitFor("the page to close", new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals("该标签暂不可用", toastText());
    }

    /**
     * Reads subscribeOrNot from the server's tag detail, so the check covers stored state rather
     * than the button.
     */
    private static boolean subscribed() {
        return RxService.getInstance().createApi(VideoApi.class).getTagDetail("旅行").blockingFirst().getData().subscribeOrNot;
    }
}
