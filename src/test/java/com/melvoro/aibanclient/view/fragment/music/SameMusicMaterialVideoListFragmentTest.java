/*
 * Drives one music page against a seeded server through a single scenario: it waits for the
 * music's details, then subscribes, starts playback and taps record, checking after each step the
 * text, icon or screen that results. Each step waits on the view it changes, because the details
 * and the subscription arrive asynchronously.
 */
package com.melvoro.aibanclient.view.fragment.music;

import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.activity_fragment.CarryFragmentStack;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.fragment.MusicTestSupport;
import com.melvoro.aibanclient.view.fragment.record.ShortVideoRecordSettingFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A music's page: who made it and how often it is used, subscribing, playing it from its cover,
 * and recording a video with it.
 */
public class SameMusicMaterialVideoListFragmentTest extends MusicTestSupport {

    @Test
    public void musicPageSubscribesPlaysAndRecordsWithTheMusic() throws Exception {
        // One music item published by u1 and one video by u1 that uses it; that single video is
        // what the usage line below is expected to count.
        startMusicServer("\"music\":[{\"uuid\":\"m1\",\"name\":\"夏日微风\",\"path\":\"MEDIA/m1.mp3\",\"duration\":40000,\"publisherUuid\":\"u1\"}],"
                + "\"videos\":[{\"uuid\":\"v1\",\"promulgatorUuid\":\"u1\",\"musicUuid\":\"m1\"}]");
        CarryFragmentActivity page = open(SameMusicMaterialVideoListFragment.newInstance("m1"));
        TextView creator = page.findViewById(R.id.tv_material_music_create_info);
        // Polls the creator line instead of asserting at once, since the details load after the
        // page opens; once it matches, the name and usage line can be checked directly.
        waitFor("the music's details", () -> "原创：小美".contentEquals(creator.getText()));
        assertEquals("夏日微风", ((TextView) page.findViewById(R.id.tv_material_music_name)).getText().toString());
        assertEquals("1 人使用 · 0 人喜欢", ((TextView) page.findViewById(R.id.tv_material_music_user_status_info)).getText().toString());

        tap(page, R.id.tv_subscribe_material_music_bottom);
        TextView subscribe = page.findViewById(R.id.tv_subscribe_material_music_bottom);
        // The subscribe button's own label switches to the cancel text once the subscription
        // succeeds, so that label is the condition polled.
        waitFor("the subscription", () -> "取消订阅".contentEquals(subscribe.getText()));

        // The creator avatar is the cover that starts playback; the play-status icon switching to
        // the stop image shows that the music plays.
        tap(page, R.id.iv_material_music_creator_avatar_icon);
        ImageView playStatus = page.findViewById(R.id.iv_music_play_status);
        waitFor("the music to play", () -> shadowOf(playStatus.getDrawable()).getCreatedFromResId() == R.mipmap.ic_stop_white_music);

        tap(page, R.id.iv_start_record_video_with_music);
        // Recording starts the fragment host activity again, with the record-setting fragment
        // pushed on the shared fragment stack as its content.
        assertEquals(CarryFragmentActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CarryFragmentStack.Build.getInstance().getLatestFragment() instanceof ShortVideoRecordSettingFragment);
    }
}
