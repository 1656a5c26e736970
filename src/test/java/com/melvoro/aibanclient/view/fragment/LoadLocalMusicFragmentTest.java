/*
 * Feeds the local-music screens from a test media store registered under MediaStore.AUTHORITY,
 * whose rows point at a temp file written by startWithLocalMusic. The chooser test reaches the
 * local list through the chooser's first grid cell and expects only the long track, once
 * previewed, to be handed back. The upload test opens the local list directly and walks through
 * selection, the crop screen's one-minute limit and a drag of the end thumb. It ends in the upload
 * editor with exactly one cut file.
 */
package com.melvoro.aibanclient.view.fragment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.custom.video.RangeSeekBarView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Local audio from the device's media store: only tracks of 30 s or more are offered; in the
 * chooser a previewed track is handed back as the chosen music, and as new material a picked
 * track goes through the crop screen to the upload editor.
 */
public class LoadLocalMusicFragmentTest extends MusicTestSupport {

    /**
     * Static because Robolectric creates the provider itself and query reads the path from here;
     * startWithLocalMusic sets it before registering the provider.
     */
    private static String longTrack;

    /** the media store, with a 90 s track and a 10 s one */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA});
            cursor.addRow(new Object[]{"长歌", "歌手", 90000L, longTrack});
            cursor.addRow(new Object[]{"短歌", "歌手", 10000L, longTrack + ".short"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private void startWithLocalMusic() throws Exception {
        // One category, 流行, gives the chooser's grid the local cell plus one more, and later
        // appears in the upload editor.
        startMusicServer("\"classify\":[{\"id\":1,\"type\":1,\"name\":\"流行\",\"classification\":1}]");
        File track = File.createTempFile("local", ".mp3");
        Files.write(track.toPath(), "local".getBytes());
        longTrack = track.getAbsolutePath();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void previewedLocalTrackIsHandedBackByTheChooser() throws Exception {
        startWithLocalMusic();
        CarryFragmentActivity chooser = openForResult(ChooseVoiceFragment.newInstance(1), 21);
        RecyclerView grid = chooser.findViewById(R.id.rv_voice_type);
        awaitRows(grid, 2);
        // Two cells are awaited, the local import one and 流行; position 0 is the local cell, which
        // starts the local list screen.
        tapInRow(grid, 0, R.id.layout_hot_voice_item);
        CarryFragmentActivity local = follow(chooser);
        RecyclerView tracks = local.findViewById(R.id.rv_local_music_list);
        List<?> rows = awaitRows(tracks, 1);
        // Exactly one row, because the 10 s track is filtered out.
        assertEquals(1, rows.size());
        BaseVoiceItemBean track = (BaseVoiceItemBean) rows.get(0);
        tapInRow(tracks, 0, R.id.layout_the_whole_item);
        waitFor("the preview", track::isPlaying);

        tapInRow(tracks, 0, R.id.btn_choose_voice_confirm);
        // The result is read from the chooser, not from the local screen, and carries the
        // provider's path and title.
        BaseVoiceItemBean chosen = chosen(chooser);
        assertEquals(longTrack, chosen.getFilePath());
        assertEquals("长歌", chosen.getName());
    }

    @Test
    public void pickedTrackGoesThroughTheCropScreenToTheUploadEditor() throws Exception {
        startWithLocalMusic();
        CarryFragmentActivity local = open(LoadLocalMusicFragment.newInstance(LoadLocalMusicFragment.TYPE_UPLOAD_MUSIC_MATERIAL));
        RecyclerView tracks = local.findViewById(R.id.rv_local_music_list);
        awaitRows(tracks, 1);
        // Pressing next with nothing selected only toasts; the later tap on item_root_view selects
        // the track.
        tap(local, R.id.top_bar_right_tv);
        assertEquals("请先选择音乐", toastText());

        tapInRow(tracks, 0, R.id.item_root_view);
        tap(local, R.id.top_bar_right_tv);
        waitFor("the crop screen", () -> local.findViewById(R.id.trim_music_view) != null);
        // 90000 ms shows as 01:30, and confirming is refused because the cut would be longer than
        // one minute.
        assertEquals("01:30", ((TextView) local.findViewById(R.id.tv_end_time)).getText().toString());
        tap(local, R.id.iv_edit_confirm);
        assertEquals("音乐不能超过1分钟", toastText());

        // the end thumb dragged to about 40 s: the cut part is uploaded
        RangeSeekBarView bar = (RangeSeekBarView) ((ViewGroup) local.findViewById(R.id.seekBarLayout)).getChildAt(0);
        int[] size = {bar.getWidth(), bar.getHeight()};
        // The drag starts dip2px(5) inside the right edge, on the end thumb; the target takes
        // dip2px(10) of padding on each side and a 90 s span, e.g. a 1000 px bar with 30 px
        // padding gives 30 + 940 × 40.5 / 90 = 453 px.
        float end = size[0] - DeviceUtils.dip2px(5);
        float fortySeconds = DeviceUtils.dip2px(10) + (size[0] - 2 * DeviceUtils.dip2px(10)) * 40.5f / 90;
        // Down, move and up arrive at rising event times, all at mid-height; the up repeats the
        // target x so the thumb stays there.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, end, size[1] / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, fortySeconds, size[1] / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, fortySeconds, size[1] / 2f, 0));
        assertEquals("00:40", ((TextView) local.findViewById(R.id.tv_end_time)).getText().toString());
        tap(local, R.id.iv_edit_confirm);
        waitFor("the upload editor", () -> local.findViewById(R.id.et_upload_edit_name) != null);
        assertEquals("音乐名称：", ((TextView) local.findViewById(R.id.tv_material_name)).getText().toString());
        // The cut is written to VIDEO_TRIME_DIR under a name starting with the track's base name
        // and an underscore, e.g. local123.mp3 gives local123_, and exactly one such file must
        // exist.
        File[] cut = new File(RecordVideoConfig.VIDEO_TRIME_DIR).listFiles((dir, name) -> name.startsWith(new File(longTrack).getName().replace(".mp3", "_")));
        assertEquals(1, cut.length);
        // The upload editor loads material categories from the server, so the seeded 流行 appears
        // there.
        waitFor("the music categories", () -> findText(local.getWindow().getDecorView(), "流行") != null);
    }
}
