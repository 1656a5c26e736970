/*
 * Row of five speed options for video recording. Each option is a TextView sharing one click
 * listener, which maps the tapped view's id to a speed multiplier from 0.25 to 4.0. The listener
 * restyles the row so only that option is highlighted, then passes the multiplier to an
 * IRecordVideoSpeedChooseListener. The order in which options are added, very slow to very quick,
 * decides which options get the rounded end backgrounds.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.IRecordVideoSpeedChooseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 录制视频速度选择条
 */
public class RecordVideoSpeedChooseBar extends FrameLayout {

    private TextView choose_video_record_speed_very_quick_tv;
    private TextView choose_video_record_speed_quick_tv;
    private TextView choose_video_record_speed_normal_tv;
    private TextView choose_video_record_speed_slow_tv;
    private TextView choose_video_record_speed_very_slow_tv;

    /**
     * Must be set through setRecordVideoSpeedChooseListener before the first tap, because the
     * click handler calls it without a null check.
     */
    private IRecordVideoSpeedChooseListener recordVideoSpeedChooseListener;

    /**
     * Holds the options in the order the constructor adds them; changeSelectedItem treats index 0
     * and the last index as the two ends of the row.
     */
    private List<TextView> choose_video_record_speed_txt_list = new ArrayList<>();

    private View.OnClickListener recordVideoSpeedChooseOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The multipliers are 4.0 for very quick, 2.0 for quick, 1.0 for normal, 0.5 for slow
            // and 0.25 for very slow. Each branch restyles the row before calling back.
            switch (view.getId()) {
                // 超快
                case R.id.choose_video_record_speed_very_quick_tv:
                    changeSelectedItem(choose_video_record_speed_very_quick_tv);
                    recordVideoSpeedChooseListener.recordVideoSpeedChooseCallBack(4.0);
                    break;
                // 快
                case R.id.choose_video_record_speed_quick_tv:
                    changeSelectedItem(choose_video_record_speed_quick_tv);
                    recordVideoSpeedChooseListener.recordVideoSpeedChooseCallBack(2.0);
                    break;
                // 正常
                case R.id.choose_video_record_speed_normal_tv:
                    changeSelectedItem(choose_video_record_speed_normal_tv);
                    recordVideoSpeedChooseListener.recordVideoSpeedChooseCallBack(1.0);
                    break;
                // 慢
                case R.id.choose_video_record_speed_slow_tv:
                    changeSelectedItem(choose_video_record_speed_slow_tv);
                    recordVideoSpeedChooseListener.recordVideoSpeedChooseCallBack(0.5);
                    break;
                // 超慢
                case R.id.choose_video_record_speed_very_slow_tv:
                    changeSelectedItem(choose_video_record_speed_very_slow_tv);
                    recordVideoSpeedChooseListener.recordVideoSpeedChooseCallBack(0.25);
                    break;
            }
        }
    };

    public RecordVideoSpeedChooseBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, the inflated children are attached directly to it, so the
        // lookups below search this view's subtree.
        View rootView = inflater.inflate(R.layout.merge_layout_choose_video_record_speed, this);

        // 超级慢
        choose_video_record_speed_very_slow_tv = rootView.findViewById(R.id.choose_video_record_speed_very_slow_tv);
        // Adding in ascending speed order fixes the indexes: very slow is 0 and very quick is 4.
        addToList(choose_video_record_speed_very_slow_tv);

        // 慢
        choose_video_record_speed_slow_tv = rootView.findViewById(R.id.choose_video_record_speed_slow_tv);
        addToList(choose_video_record_speed_slow_tv);

        // 正常
        choose_video_record_speed_normal_tv = rootView.findViewById(R.id.choose_video_record_speed_normal_tv);
        addToList(choose_video_record_speed_normal_tv);

        // 快
        choose_video_record_speed_quick_tv = rootView.findViewById(R.id.choose_video_record_speed_quick_tv);
        addToList(choose_video_record_speed_quick_tv);


        // 超快
        choose_video_record_speed_very_quick_tv = rootView.findViewById(R.id.choose_video_record_speed_very_quick_tv);
        addToList(choose_video_record_speed_very_quick_tv);

        // Every option shares one listener, which tells them apart by view id. The constructor
        // itself highlights none of them.
        choose_video_record_speed_very_slow_tv.setOnClickListener(recordVideoSpeedChooseOnClickListener);
        choose_video_record_speed_slow_tv.setOnClickListener(recordVideoSpeedChooseOnClickListener);
        choose_video_record_speed_normal_tv.setOnClickListener(recordVideoSpeedChooseOnClickListener);
        choose_video_record_speed_quick_tv.setOnClickListener(recordVideoSpeedChooseOnClickListener);
        choose_video_record_speed_very_quick_tv.setOnClickListener(recordVideoSpeedChooseOnClickListener);
    }

    /**
     * @param textView
     * @description 加入选项集合
     */
    private void addToList(TextView textView) {
        // A null lookup is skipped, so the list holds only views that were found.
        if (textView != null) {
            choose_video_record_speed_txt_list.add(textView);
        }
    }

    /**
     * @description 改变选中的item
     */
    private void changeSelectedItem(TextView selectedItem) {
        // Options are matched by id rather than by reference. The matching option gets the
        // highlight text color and a background chosen by its position, and every other option
        // gets white text and no background.
        for (int i = 0; i < choose_video_record_speed_txt_list.size(); i++) {
            TextView textView = choose_video_record_speed_txt_list.get(i);
            if (textView.getId() == selectedItem.getId()) {
                textView.setTextColor(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getColor(R.color._EA7A99));
                // The first option gets the left-rounded drawable, the last the right-rounded one,
                // and middle options a plain #000000 fill. For example, tapping normal, index 2 of
                // 5, gives the plain fill.
                if (i == 0) {
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_000000_corners_72dp_left_radius));
                } else if (choose_video_record_speed_txt_list.size() - 1 == i) {
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_000000_corners_72dp_right_radius));
                } else {
                    textView.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                textView.setTextColor(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getColor(R.color._FFFFFF));
                // Clearing the background removes any earlier highlight, so only one option looks
                // selected after each tap.
                textView.setBackground(null);
            }
        }
    }

    /**
     * @param recordVideoSpeedChooseListener
     * @description 设置录制视频速度选择监听器
     */
    public void setRecordVideoSpeedChooseListener(IRecordVideoSpeedChooseListener recordVideoSpeedChooseListener) {
        // Replaces any earlier listener, so a single listener receives speed choices.
        this.recordVideoSpeedChooseListener = recordVideoSpeedChooseListener;
    }

}
