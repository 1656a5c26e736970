/*
 * Drives the material picker screen under Robolectric and finds its lists and rows by view id in
 * the live view tree. The first test seeds a backend with a 2000 ms and a 4000 ms material. It
 * expects the shorter one to be refused with a toast, collects the longer one and finds it alone
 * in the second list, then opens a category and waits for a different first list holding both. The
 * second test puts two sample videos on the device, expects going on with none to be refused,
 * picks both, chooses slow speed on the crop screen and checks the duration of the video the
 * editor gets. The helpers only see views that are shown, so their indexes follow what is on
 * screen when they are called.
 */
package com.melvoro.aibanclient.view.fragment.record;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.video.QualityMaterialVideo;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.host.Device;
import com.melvoro.aibanclient.host.ShadowFileMediaExtractor;
import com.melvoro.aibanclient.host.ShadowFileMediaMetadataRetriever;
import com.melvoro.aibanclient.host.ShadowFileMediaMuxer;
import com.melvoro.aibanclient.host.ShadowPlaybackMediaPlayer;
import com.melvoro.aibanclient.utils.activity_fragment.CarryFragmentStack;
import com.melvoro.aibanclient.view.ScreenTestSupport;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.VideoEditNewFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The material picker as the recording screen opens it: for screen two, its 精品 list, a material
 * too short to take, one collected into the 收藏 list, and a category's own list; for importing,
 * a video on the device.
 */
public class LoadVideoMaterialFragmentTest extends ScreenTestSupport {

    @Test
    public void qualityListCollectsAndOpensACategory() throws Exception {
        // The category and both materials share classification 1, and the category check at the
        // end expects both materials back. Only the durations differ: 2000 ms is under the 3 s
        // minimum the toast names, and 4000 ms is over it.
        startServer("{\"users\":[{\"uuid\":\"u1\",\"telephone\":\"13800000001\"}],"
                + "\"classify\":[{\"id\":2,\"type\":2,\"name\":\"风景\",\"classification\":1}],\"materialVideos\":["
                + "{\"uuid\":\"mv1\",\"videoName\":\"海浪\",\"classification\":1,\"duration\":2000,\"width\":96,\"height\":160},"
                + "{\"uuid\":\"mv2\",\"videoName\":\"晚霞\",\"classification\":1,\"duration\":4000,\"width\":96,\"height\":160}]}");
        signIn("13800000001", "u1");
        Activity picker = open(LoadVideoMaterialFragment.newInstance(LoadVideoMaterialFragment.RESULT_LOAD_MATERIAL_FOR_RECORD, 2));
        // Kept as a reference: once a category opens, the first shown list must be a different
        // RecyclerView than this one.
        RecyclerView hot = list(picker, 0);
        // Polls the adapter's data rather than the rows; names() gives an empty list while the
        // adapter is unset, so the poll can start before loading ends.
        waitFor("the 精品 list", () -> names(hot).size() == 2);
        // Rows are found by name with indexOf, so the test does not depend on the order the server
        // returns them in.
        tapInRow(hot, names(hot).indexOf("海浪"), R.id.quality_material_video_mask_iv);
        assertEquals("视频时长不能少于3秒", toastText());

        tapInRow(hot, names(hot).indexOf("晚霞"), R.id.quality_material_video_collect_status_iv);
        tapText(picker, "收藏");
        // After switching tabs the collected list is the second shown list; equals on a singleton
        // list requires exactly one item, 晚霞.
        waitFor("the collected material", () -> names(list(picker, 1)).equals(Collections.singletonList("晚霞")));

        tapInRow(picker.findViewById(R.id.quality_video_classify_rv), 0, R.id.layout_video_material_classify);
        waitFor("the category's list", () -> findText(picker.getWindow().getDecorView(), "风景素材") != null);
        // Both conditions are needed: a count of 2 alone would also hold for the old 精品 list.
        waitFor("its materials", () -> list(picker, 0) != hot && names(list(picker, 0)).size() == 2);
    }

    /**
     * Importing, as the recording screen's upload button opens the picker: videos put on the
     * device are listed, going on with none is refused, and the chosen two are joined end to end,
     * cropped at half speed and open the editor.
     */
    @Test
    @Config(shadows = {ShadowFileMediaMuxer.class, ShadowFileMediaExtractor.class, ShadowFileMediaMetadataRetriever.class,
            ShadowPlaybackMediaPlayer.class})
    public void aVideoOnTheDeviceIsPickedCroppedAndEdited() throws Exception {
        // No backend is started here: the user is only saved locally through SPHelper.
        Application app = RuntimeEnvironment.getApplication();
        LoginUserBean.UserBean user = new LoginUserBean.UserBean();
        user.setUuid("user-1");
        SPHelper.getInstance().saveUserInfo(user);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Device device = new Device(app);
        // These two samples are the two selectable rows the wait below requires.
        device.file("stubs/backend-media/material-portrait.mp4");
        device.file("stubs/backend-media/material-landscape.mp4");
        ShadowPlaybackMediaPlayer.playFiles();

        Activity record = open(ShortVideoRecordSettingFragment.newInstance());
        tap(record, R.id.short_video_import_resource_iv);
        // Turns the activity the upload button started into the picker that the rest of the test
        // taps.
        final Activity picker = follow(record);
        List<View> videos = new ArrayList<>();
        // The list is cleared on every poll so that views from an earlier layout are not counted
        // twice, and exactly 2 must be shown.
        waitFor("the videos on the device", () -> {
            videos.clear();
            collect(picker.getWindow().getDecorView(), R.id.local_video_selected_iv, videos);
            return videos.size() == 2;
        });
        // With nothing selected yet, going on must only show the toast.
        tap(picker, R.id.tv_next_step);
        assertEquals("请选择素材", toastText());

        for (int i = 0; i < 2; i++) {
            videos.clear();
            collect(picker.getWindow().getDecorView(), R.id.local_video_selected_iv, videos);
            // Picks by on-screen order, the first video and then the second, from a freshly
            // collected list.
            videos.get(i).performClick();
            // the list lays its rows out again before the next tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        tap(picker, R.id.tv_next_step);
        waitFor("the crop screen", () -> shadowOf(picker).peekNextStartedActivity() != null);
        final Activity crop = follow(picker);
        waitFor("the frames", () -> crop.findViewById(R.id.iv_frame) != null);
        // rb_slow is the half speed the method's comment names.
        tap(crop, R.id.rb_slow);
        tap(crop, R.id.iv_edit_confirm);
        waitFor("the editor", () -> shadowOf(crop).peekNextStartedActivity() != null);
        // The editor is taken from the fragment stack rather than from the started intent.
        BaseFragment editor = CarryFragmentStack.Build.getInstance().getLatestFragment();
        assertTrue(editor instanceof VideoEditNewFragment);
        MediaMetadataRetriever video = new MediaMetadataRetriever();
        // Under this test's Config the retriever is the shadowed class, so it reads what the
        // shadowed muxer wrote to video_path.
        video.setDataSource(editor.getArguments().getString("video_path"));
        assertEquals("18000", video.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    /** the n-th shown list of materials, if shown (the 精品 page holds the hot and collected ones) */
    private static RecyclerView list(Activity picker, int n) {
        // Returns null when fewer than n + 1 lists are shown; names() accepts that null.
        List<View> lists = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), R.id.rv_quality_simple_video_list, lists);
        return n < lists.size() ? (RecyclerView) lists.get(n) : null;
    }

    private static void collect(View view, int id, List<View> out) {
        // A matching view that is hidden is not added, but its children are still searched. A
        // shown match is added and its children are not searched.
        if (view.getId() == id && view.isShown()) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /**
     * Every list passed in must hold QualityMaterialVideo items in a BaseQuickAdapter; a null list
     * or an unset adapter gives an empty list.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list != null && list.getAdapter() != null) {
            for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                names.add(((QualityMaterialVideo) item).videoName);
            }
        }
        return names;
    }

    private static void tapInRow(RecyclerView list, int position, int viewId) throws Exception {
        // A view holder exists only for a row that is laid out, so this waits for it. A position
        // of -1, from indexOf of a missing name, never gets one.
        waitFor("the row", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        // Runs the work the click posted, so the next assertion sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
