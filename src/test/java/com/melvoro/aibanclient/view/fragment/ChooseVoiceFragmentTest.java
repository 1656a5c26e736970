/*
 * Opens ChooseVoiceFragment for a result the way its callers do, through MusicTestSupport, against
 * a music server seeded per test. Each test reads rows from the adapters' data with awaitRows,
 * taps views inside rows with tapInRow, and, where the chooser ends, reads the returned bean with
 * chosen. Downloads, previews and collecting finish asynchronously, so progress is polled through
 * the bean's own state (isPlaying, downLoadYet, getCollect) rather than through views.
 */
package com.melvoro.aibanclient.view.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicListBean;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.ClassifyApi;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.adapter.VpChooseVoiceMusicDetailAdapter;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Choosing background music the way the recording screen and the editor ask for it: a hot track
 * is downloaded, previewed and handed back; categories fold behind "more"; a search result chosen
 * in its own screen ends the chooser; collecting marks the track in the collected list.
 */
public class ChooseVoiceFragmentTest extends MusicTestSupport {

    /**
     * Seed part with a single track; startMusicServer replaces the MEDIA/ prefix in its path with
     * the local media URL, whose m1.mp3 serves a file holding the text music.
     */
    private static final String ONE_TRACK = "\"music\":[{\"uuid\":\"m1\",\"name\":\"夏日微风\",\"path\":\"MEDIA/m1.mp3\",\"duration\":40000,\"classification\":1}]";

    /**
     * Takes the page fragment from the pager adapter by index and then its list; the page's view
     * must already exist, otherwise getView() is null.
     */
    private static RecyclerView page(Activity chooser, int index) {
        ViewPager pager = chooser.findViewById(R.id.vp_choose_voice_music_detail);
        Fragment page = ((VpChooseVoiceMusicDetailAdapter) pager.getAdapter()).getItem(index);
        return page.getView().findViewById(R.id.rv_special_music_detail);
    }

    @Test
    public void hotTrackIsDownloadedPreviewedAndHandedBack() throws Exception {
        startMusicServer(ONE_TRACK);
        CarryFragmentActivity chooser = openForResult(ChooseVoiceFragment.newInstance(1), 21);
        RecyclerView hot = page(chooser, 0);
        List<?> rows = awaitRows(hot, 1);
        BaseVoiceItemBean track = (BaseVoiceItemBean) rows.get(0);
        tapInRow(hot, 0, R.id.layout_the_whole_item);
        waitFor("the preview", track::isPlaying);
        // The file at the track's path holds the five bytes music that startMusicServer served,
        // which shows the download completed before the preview.
        assertEquals("music", new String(Files.readAllBytes(new File(track.getFilePath()).toPath())));

        tapInRow(hot, 0, R.id.btn_choose_voice_confirm);
        // The returned bean carries the same uuid and the same local path, so the caller gets the
        // already downloaded file.
        BaseVoiceItemBean handedBack = chosen(chooser);
        assertEquals("m1", handedBack.getUuid());
        assertEquals(track.getFilePath(), handedBack.getFilePath());
    }

    @Test
    public void categoriesFoldBehindMoreAndOpenTheirOwnMusic() throws Exception {
        StringBuilder types = new StringBuilder();
        // Builds ten categories with ids and classifications 1 to 10; no comma precedes the first
        // entry so the JSON array stays valid, and track m2 belongs only to classification 10.
        for (int i = 1; i <= 10; i++) {
            types.append(i == 1 ? "" : ",").append("{\"id\":").append(i).append(",\"type\":1,\"name\":\"类").append(i).append("\",\"classification\":").append(i).append("}");
        }
        startMusicServer("\"classify\":[" + types + "],\"music\":[{\"uuid\":\"m2\",\"name\":\"第十类的歌\",\"path\":\"MEDIA/m2.mp3\",\"duration\":40000,\"classification\":10}]");
        CarryFragmentActivity chooser = openForResult(ChooseVoiceFragment.newInstance(1), 21);
        RecyclerView grid = chooser.findViewById(R.id.rv_voice_type);
        List<?> cells = awaitRows(grid, 10);
        // the local import cell, eight categories and "more"
        assertEquals(10, cells.size());
        assertEquals("本地", ((RemoteClassifyData) cells.get(0)).name);
        assertEquals("更多", ((RemoteClassifyData) cells.get(9)).name);

        // Tapping the last cell, more, unfolds the grid to the local cell plus all ten categories,
        // 1 + 10 = 11; cells is the adapter's own data list, so the size check sees the unfolded
        // list.
        tapInRow(grid, 9, R.id.layout_hot_voice_item);
        assertEquals(11, cells.size());
        assertEquals("类10", ((RemoteClassifyData) cells.get(10)).name);
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.rl_choose_voice_fold).getVisibility());

        // Category 10 is reachable only after unfolding; opening it shows its name and the one
        // track seeded for it.
        tapInRow(grid, 10, R.id.layout_hot_voice_item);
        waitFor("the category's music", () -> findText(chooser.getWindow().getDecorView(), "第十类的歌") != null);
        assertTrue(findText(chooser.getWindow().getDecorView(), "类10") != null);
    }

    @Test
    public void searchResultChosenInItsOwnScreenEndsTheChooser() throws Exception {
        startMusicServer(ONE_TRACK);
        CarryFragmentActivity chooser = openForResult(ChooseVoiceFragment.newInstance(1), 21);
        tap(chooser, R.id.v_choose_voice_search);
        // Search runs in a separate CarryFragmentActivity started by the chooser, which follow
        // builds from the started intent.
        CarryFragmentActivity search = follow(chooser);
        EditText keyword = search.findViewById(R.id.et_choose_music_search);
        keyword.setText("没有这首");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword matching no track shows the empty-result layout; the next keyword matches the
        // title of m1.
        waitFor("the empty result", () -> search.findViewById(R.id.rl_choose_music_search_layout).getVisibility() == View.VISIBLE);

        keyword.setText("夏日");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_choose_music_search);
        BaseVoiceItemBean track = (BaseVoiceItemBean) awaitRows(results, 1).get(0);
        tapInRow(results, 0, R.id.layout_the_whole_item);
        // Confirm waits for downLoadYet, as the hot-track case does for its preview; choosing
        // finishes the search screen and then the chooser, with m1 as its result.
        waitFor("the download", track::downLoadYet);
        tapInRow(results, 0, R.id.btn_choose_voice_confirm);
        assertTrue(search.isFinishing());
        assertEquals("m1", chosen(chooser).getUuid());
    }

    @Test
    public void collectingPutsTheTrackInTheCollectedList() throws Exception {
        startMusicServer(ONE_TRACK);
        CarryFragmentActivity chooser = openForResult(ChooseVoiceFragment.newInstance(1), 21);
        RecyclerView hot = page(chooser, 0);
        BaseVoiceItemBean track = (BaseVoiceItemBean) awaitRows(hot, 1).get(0);
        // The collect icon toggles: the first tap sets getCollect to 1 and the server lists m1,
        // the second sets it to 0 and the server's total drops to 0.
        tapInRow(hot, 0, R.id.iv_choose_voice_detail_collect);
        waitFor("the collect", () -> track.getCollect() == 1);
        assertEquals("m1", collectedMusic().list.get(0).getUuid());

        tapInRow(hot, 0, R.id.iv_choose_voice_detail_collect);
        waitFor("the cancel", () -> track.getCollect() == 0);
        assertEquals(0, collectedMusic().totalCount);
    }

    /**
     * Asks the server directly through ClassifyApi, bypassing the screens, so the assertions check
     * stored state.
     */
    private static ChooseMusicListBean collectedMusic() {
        return RxService.getInstance().createApi(ClassifyApi.class).getCollectedMusicList(1, 9).blockingFirst().getData();
    }
}
