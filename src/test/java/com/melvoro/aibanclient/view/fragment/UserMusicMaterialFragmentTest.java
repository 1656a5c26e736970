/*
 * Opens the uploaded-music fragment for its first page on a server seeded with four tracks
 * published by u1. It checks that three rows show, that tapping a row pushes the same-music video
 * list, and that a long press followed by the delete icon removes that track. The rows are read
 * from the adapter as ChooseMusicInfoBean objects. The removal is confirmed by querying the server
 * through ClassifyApi, not through the screen.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.ClassifyApi;
import com.melvoro.aibanclient.utils.activity_fragment.CarryFragmentStack;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.fragment.music.SameMusicMaterialVideoListFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre's uploaded music, three to a page: a track opens its music page, and a long
 * press reveals the delete that removes the upload.
 */
public class UserMusicMaterialFragmentTest extends MusicTestSupport {

    @Test
    public void firstPageShowsThreeUploadsWhichOpenOrDelete() throws Exception {
        StringBuilder music = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            // Builds four JSON tracks m1 to m4, named 歌1 to 歌4, all pointing at the same
            // MEDIA/m1.mp3 path, with publishTime 1 to 4. The comma is skipped before the first
            // track, so the array reads {m1},{m2},{m3},{m4}.
            music.append(i == 1 ? "" : ",").append("{\"uuid\":\"m").append(i).append("\",\"name\":\"歌").append(i)
                    .append("\",\"path\":\"MEDIA/m1.mp3\",\"duration\":40000,\"publisherUuid\":\"u1\",\"publishTime\":").append(i).append("}");
        }
        startMusicServer("\"music\":[" + music + "]");
        CarryFragmentActivity material = open(UserMusicMaterialFragment.newInstance(UserMusicMaterialFragment.FIRST_PAGE, UserMusicMaterialFragment.TYPE_MUSIC_MATERIAL));
        RecyclerView list = material.findViewById(R.id.rv_user_music_material);
        // Four tracks exist but the first page holds three, so exactly three rows are expected.
        List<?> rows = awaitRows(list, 3);
        assertEquals(3, rows.size());
        // The uuid of row 0 is kept so the server's list can later be checked for its absence.
        String first = ((ChooseMusicInfoBean) rows.get(0)).getUuid();

        tapInRow(list, 0, R.id.rl_root_music_material_view);
        // Consumes the intent the row tap started; the check that follows reads the fragment
        // stack, not the intent.
        shadowOf(material).getNextStartedActivity();
        assertTrue(CarryFragmentStack.Build.getInstance().getLatestFragment() instanceof SameMusicMaterialVideoListFragment);

        // After the long press and an idle main looper, the same bean in rows must report
        // isShowDelete, and only then is its delete icon tapped.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ChooseMusicInfoBean) rows.get(0)).isShowDelete());
        tapInRow(list, 0, R.id.iv_user_music_material_delete);
        waitFor("the delete", () -> "删除成功".equals(toastText()));
        // Asks for page 1 with 9 per page, more than the four seeded, so the whole remaining list
        // comes back: 4 − 1 = 3 tracks, none carrying the deleted uuid.
        List<ChooseMusicInfoBean> left = RxService.getInstance().createApi(ClassifyApi.class).getMyUploadMuiscList(1, 9).blockingFirst().getData().list;
        assertEquals(3, left.size());
        for (ChooseMusicInfoBean m : left) {
            assertTrue(!m.getUuid().equals(first));
        }
    }
}
