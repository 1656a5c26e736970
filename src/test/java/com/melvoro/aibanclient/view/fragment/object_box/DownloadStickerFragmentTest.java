/*
 * Opens the sticker screen as a second activity, started from a plain activity and backed by a
 * local server seeded with one sticker in one category. Two paths are checked. In the first, a
 * tapped sticker is downloaded, picked again on its category page and handed back through the
 * event bus when the screen closes. In the second, ten stickers are already added and the tap is
 * refused. The helpers lay the lists out at a fixed size so their rows exist to click, and they
 * poll the main looper until data or downloads settle. The test registers on the bus only just
 * before the final back press, so earlier events are not counted.
 */
package com.melvoro.aibanclient.view.fragment.object_box;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.data.model.bean.StickerBean;
import com.melvoro.aibanclient.data.model.event.AddStickerListEvent;
import com.melvoro.aibanclient.view.ScreenTestSupport;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.fragment.DownloadStickerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvoro.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sticker screen as the editor's sticker panel opens it: a sticker tapped is downloaded and
 * selected, and leaving hands the selection back with the one picked on its category's page; a
 * video that has ten stickers takes no more.
 */
public class DownloadStickerFragmentTest extends ScreenTestSupport {

    /**
     * Collects every AddStickerListEvent received while this instance is registered; the first
     * test expects exactly one.
     */
    private final List<AddStickerListEvent> mHandedBack = new ArrayList<>();

    /**
     * EventBus calls this for each AddStickerListEvent posted while the test instance is
     * registered.
     */
    @Subscribe
    public void onMessageEvent(AddStickerListEvent event) {
        mHandedBack.add(event);
    }

    @After
    public void unregister() {
        // Runs after every test, including the one that never registers.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void tappedStickerIsDownloadedAndHandedBack() throws Exception {
        Activity screen = openStickers(0);
        tapSticker(screen);
        StickerBean sticker = awaitSticker(screen, true);
        // picked again on its category's page, which hands it back to this screen as it closes
        tapText(screen, "可爱");
        RecyclerView category = screen.findViewById(R.id.recycler_view);
        tapFirst(category);
        waitFor("the sticker picked", () -> ((StickerBean) ((BaseQuickAdapter<?, ?>) category.getAdapter()).getData().get(0)).isSelected());
        // The first back press closes the category page, which hands its pick back to this screen.
        // Only then does the test register, so the one event it hears comes from the second press,
        // which closes the sticker screen itself.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().register(this);
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The single event carries both selections, the sticker tapped on the main list and the
        // same sticker picked on its category page, hence k1 twice.
        assertEquals(1, mHandedBack.size());
        ArrayList<StickerBean> stickers = mHandedBack.get(0).getStickerBeanArrayList();
        assertEquals(2, stickers.size());
        assertEquals("k1", stickers.get(0).getUuid());
        assertEquals("k1", stickers.get(1).getUuid());
        // The downloaded file must hold the bytes that the server served from the seeded temp
        // file.
        assertEquals("sticker", new String(Files.readAllBytes(new File(sticker.getDownloadFileAbsolutePath()).toPath())));
    }

    @Test
    public void noStickerBeyondTen() throws Exception {
        // Ten stickers are already on the video, so the tap below must be refused.
        Activity screen = openStickers(10);
        tapSticker(screen);
        // The refusal is a custom toast whose text sits in its own view, so the text is read from
        // that view rather than from a default toast message.
        assertEquals("添加的贴纸已达上限", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString());
        // The sticker is only awaited as listed, not as downloaded, and it must stay unselected.
        assertTrue(!awaitSticker(screen, false).isSelected());
    }

    private Activity openStickers(int addedStickers) throws Exception {
        int port;
        // Binding port 0 gets a free port, and closing the socket lets the server take it; the
        // port is needed before the server starts because the seed's sticker URL embeds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File png = File.createTempFile("sticker", ".png");
        Files.write(png.toPath(), "sticker".getBytes());
        // The seed maps the served path seed/k1.png to the temp file, so the sticker's URL on this
        // port returns "sticker"; the category and the sticker share classification 1.
        String seed = "{\"files\":{\"seed/k1.png\":\"" + png.getAbsolutePath() + "\"},"
                + "\"classify\":[{\"id\":4,\"type\":4,\"name\":\"可爱\",\"classification\":1}],"
                + "\"stickers\":[{\"uuid\":\"k1\",\"name\":\"太阳\",\"path\":\"http://127.0.0.1:" + port + "/seed/k1.png\",\"classification\":1}]}";
        File seedFile = File.createTempFile("seed", ".json");
        Files.write(seedFile.toPath(), seed.getBytes("UTF-8"));
        server = BackendServer.start(port, seedFile.getAbsolutePath());
        // Points the client's HTTP base at the local server before the screen makes any request.
        HttpConstants.resetRemoteHostUrl(server.baseUrl());
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, starting an activity only records an intent, so the host activity is
        // built from that recorded intent to actually run the fragment with the given count.
        CarryFragmentActivity.startActivity(editor, DownloadStickerFragment.newInstance(addedStickers));
        return Robolectric.buildActivity(CarryFragmentActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    private void tapSticker(Activity screen) throws InterruptedException {
        awaitSticker(screen, false);
        RecyclerView list = screen.findViewById(R.id.rv_sticker_download);
        // Measuring and laying out at 1080x1920 makes the RecyclerView create view holders;
        // without this step findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // after the header row (the category grid and a divider)
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling the main looper lets the click's posted work run before the caller checks its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** taps the first row of the list, once it has one */
    private static void tapFirst(RecyclerView list) throws Exception {
        // Polls until the adapter is set and has data, because the category page fills its list
        // after a request.
        waitFor("the list", () -> list.getAdapter() != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the listed sticker, once listed (and, if asked, once downloaded) */
    private StickerBean awaitSticker(Activity screen, boolean downloaded) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rv_sticker_download);
        // Up to 500 rounds of 20 ms sleep, about ten seconds in all, idling the looper each round
        // so results posted to the main thread are applied.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            // With downloaded false, any first listed item is returned; with true, that item must
            // also report isDownloaded.
            if (!data.isEmpty() && (!downloaded || ((StickerBean) data.get(0)).isDownloaded())) {
                return (StickerBean) data.get(0);
            }
            Thread.sleep(20);
        }
        // fail throws, so the null return below is never reached and only satisfies the compiler.
        fail("no sticker listed");
        return null;
    }
}
