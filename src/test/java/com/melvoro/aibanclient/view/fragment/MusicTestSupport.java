package com.melvoro.aibanclient.view.fragment;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.view.ScreenTestSupport;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Music screens against the backend stand-in, whose music files are served from the same server
 * (seeded at http://127.0.0.1:port/seed/<uuid>.mp3), with every file playable for 40 s.
 */
public abstract class MusicTestSupport extends ScreenTestSupport {

    protected String mediaUrl;

    /** starts the server with one user (13800000001, logged in) and the seed's other parts */
    protected void startMusicServer(String seedParts) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        mediaUrl = "http://127.0.0.1:" + port + "/seed/";
        File audio = File.createTempFile("music", ".mp3");
        Files.write(audio.toPath(), "music".getBytes(StandardCharsets.UTF_8));
        String seed = ("{\"files\":{\"seed/m1.mp3\":\"" + audio.getAbsolutePath() + "\",\"seed/m2.mp3\":\"" + audio.getAbsolutePath() + "\"},"
                + "\"users\":[{\"uuid\":\"u1\",\"systemId\":\"10000001\",\"nickname\":\"小美\",\"telephone\":\"13800000001\"}],"
                + seedParts + "}").replace("MEDIA/", mediaUrl);
        File seedFile = File.createTempFile("seed", ".json");
        Files.write(seedFile.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(port, seedFile.getAbsolutePath());
        HttpConstants.resetRemoteHostUrl(server.baseUrl());
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(40000, 0));
        login("13800000001");
        SPHelper.getInstance().saveUserInfo(DataManager.getInstance().queryUserInfo("u1").blockingFirst().getData());
    }

    /** opens the screen for a result, as the recording screen and the editor do */
    protected static CarryFragmentActivity openForResult(BaseFragment fragment, int requestCode) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CarryFragmentActivity.startActivityForResult(caller, fragment, 2, requestCode);
        return Robolectric.buildActivity(CarryFragmentActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** the track the chooser's activity finished with, as its caller gets it */
    protected static BaseVoiceItemBean chosen(Activity chooser) throws Exception {
        waitFor("the chooser to finish", chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        return shadowOf(chooser).getResultIntent().getBundleExtra(BaseFragment.EXTRA_BUNDLE)
                .getParcelable(ChooseVoiceFragment.CHOOSE_VOICE_ITEM_BEAN);
    }

    /** the rows of the list, once it has at least that many */
    protected static List<?> awaitRows(RecyclerView list, int count) throws Exception {
        waitFor(count + " rows", () -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= count);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** taps a view of a list row (position counted in the data, as the row listeners get it) */
    protected static void tapInRow(RecyclerView list, int position, int viewId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int headers = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        View row = list.findViewHolderForAdapterPosition(position + headers).itemView;
        (row.getId() == viewId ? row : row.findViewById(viewId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
