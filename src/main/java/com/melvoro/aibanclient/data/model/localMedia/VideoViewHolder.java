/*
 * Holds the views of one video row in a RecyclerView. The player, cover, owner info, three
 * hobby-tag icon/text pairs, play button, orientation buttons and info panel are looked up once in
 * the constructor. Binding code then reads these final fields directly instead of searching the
 * view tree again.
 */
package com.melvoro.aibanclient.data.model.localMedia;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

/**
 * 视频播放子视图父类
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Every field is final and assigned only in the constructor, so a holder stays tied to the
     * views it was built with.
     */
    public final VideoPlayerView mPlayer;//渲染
    public final ImageView mCover;//封面

    //视频所属用户信息
    public final RoundedImageView video_info_user_avatar_riv;
    public final TextView video_info_user_name_tv;
    public final TextView video_info_introduce_tv;

    //视频所属用户 个人爱好
    public final ImageView video_info_hobby_tag_1_iv;
    public final TextView video_info_hobby_tag_1_tv;

    public final ImageView video_info_hobby_tag_2_iv;
    public final TextView video_info_hobby_tag_2_tv;

    public final ImageView video_info_hobby_tag_3_iv;
    public final TextView video_info_hobby_tag_3_tv;

    public final ImageView video_play_iv;


    public final ImageView landscape_to_portrait_iv;
    public final ImageView portrait_to_landscape_iv;
    public final ConstraintLayout video_info_root_cl;

    public VideoViewHolder(View view) {
        super(view);
        // Each lookup depends on the inflated layout. A missing id leaves the field null, and an
        // id on a different view type throws ClassCastException here at construction.
        mPlayer = (VideoPlayerView) view.findViewById(R.id.player);
        mCover = (ImageView) view.findViewById(R.id.cover);

        video_info_user_avatar_riv = (RoundedImageView) view.findViewById(R.id.video_info_user_avatar_riv);
        video_info_user_name_tv = (TextView) view.findViewById(R.id.video_info_user_name_tv);
        video_info_introduce_tv = (TextView) view.findViewById(R.id.video_info_introduce_tv);


        // Only three tag slots exist, so a video with more than three tags has no view for the
        // rest.
        video_info_hobby_tag_1_iv = (ImageView) view.findViewById(R.id.video_info_hobby_tag_1_iv);
        video_info_hobby_tag_1_tv = (TextView) view.findViewById(R.id.video_info_hobby_tag_1_tv);

        video_info_hobby_tag_2_iv = (ImageView) view.findViewById(R.id.video_info_hobby_tag_2_iv);
        video_info_hobby_tag_2_tv = (TextView) view.findViewById(R.id.video_info_hobby_tag_2_tv);

        video_info_hobby_tag_3_iv = (ImageView) view.findViewById(R.id.video_info_hobby_tag_3_iv);
        video_info_hobby_tag_3_tv = (TextView) view.findViewById(R.id.video_info_hobby_tag_3_tv);

        video_play_iv = (ImageView) view.findViewById(R.id.video_play_iv);

        // Paired buttons for switching between landscape and portrait display.
        landscape_to_portrait_iv = (ImageView) view.findViewById(R.id.landscape_to_portrait_iv);
        portrait_to_landscape_iv = (ImageView) view.findViewById(R.id.portrait_to_landscape_iv);
        video_info_root_cl = (ConstraintLayout) view.findViewById(R.id.video_info_root_cl);
    }
}
