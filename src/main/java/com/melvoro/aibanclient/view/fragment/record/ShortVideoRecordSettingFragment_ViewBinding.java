/*
 * Binds the record-settings fragment's layout to its fields and routes its button clicks to it,
 * the binding style ButterKnife uses. The constructor looks up each view by resource id in the
 * given root, casts it to the field's type and stores it on the fragment. For each clickable view
 * it also keeps its own reference and installs a debouncing listener that forwards to the
 * fragment's onViewClicked. unbind later reverses both halves: it nulls the fragment's fields and
 * detaches every listener it installed, and it may run only once per binding.
 */
package com.melvoro.aibanclient.view.fragment.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.DetectGestureRelativeLayout;
import com.melvoro.aibanclient.view.custom.progress.SectionProgressBar;
import com.melvoro.aibanclient.view.custom.video.RecordVideoDoubleScreen;
import com.melvoro.aibanclient.view.custom.video.RecordVideoSpeedChooseBar;

/**
 * Made once per inflated view hierarchy and held as an Unbinder until the fragment calls unbind.
 * Its lifetime should match that of the views, not that of the fragment.
 */
public class ShortVideoRecordSettingFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled and whose onViewClicked receives clicks. It is non-null
     * from construction until unbind, and unbind uses a null here to detect that the bindings were
     * already cleared.
     */
    private ShortVideoRecordSettingFragment target;

    /**
     * Each field below keeps the raw View that got a click listener, so that unbind can call
     * setOnClickListener(null) on exactly those views. The fragment's own fields are already
     * nulled at that point and cannot be used for this.
     */
    private View shortVideoRecordDelayIvView;
    private View shortVideoRecordSpeedIvView;
    private View shortVideoRecordExitIvView;
    private View shortVideoRecordSwitchCameraIvView;
    private View shortVideoTwoScreenIvView;
    private View shortVideoRecordSettingsMoreIvView;
    private View shortVideoTwoScreenTvView;
    private View shortVideoImportMusicRightIvView;
    private View shortVideoImportMusicRightTvView;
    private View shortVideoPropToolsIvView;
    private View shortVideoPropToolsTvView;
    private View shortVideoBeautifyToolsIvView;
    private View shortVideoBeautifyToolsTvView;
    private View shortVideoImportResourceIvView;
    private View shortVideoImportResourceTvView;
    private View shortVideoDeletePieceIvView;
    private View shortVideoDeletePieceTvView;
    private View shortVideoPreviewTvView;
    private View shortVideoRecordControlBtnView;
    private View shortVideoRecordPauseBtnView;

    /**
     * Must run on the main thread, since it touches views and sets listeners. Any lookup failure
     * aborts the whole binding with an exception, so some fields may already be set while later
     * ones stay unassigned.
     */
    @UiThread
    public ShortVideoRecordSettingFragment_ViewBinding(final ShortVideoRecordSettingFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step. ButterKnife's Utils throws
        // IllegalStateException, naming the quoted field in its message, when the id is absent
        // from source or the view is not a RecordVideoDoubleScreen.
        target.video_record_double_screen_root_rl = Utils.findRequiredViewAsType(source, R.id.video_record_double_screen_root_rl, "field 'video_record_double_screen_root_rl'", RecordVideoDoubleScreen.class);
        // A single local that is reused for every clickable view. Each block overwrites it, so its
        // value must be copied to the matching retained field before the next lookup.
        View view;
        // Plain lookup without a cast, because the same View is needed three ways: cast for the
        // fragment field, stored for unbind, and given a listener. The description string names
        // both the field and the method, so a missing id points at both bindings.
        view = Utils.findRequiredView(source, R.id.short_video_record_delay_iv, "field 'shortVideoRecordDelayIv' and method 'onViewClicked'");
        // castView checks the type separately and throws IllegalStateException if the view under
        // this id is not an ImageView. An example is a layout edit that turns it into a TextView.
        target.shortVideoRecordDelayIv = Utils.castView(view, R.id.short_video_record_delay_iv, "field 'shortVideoRecordDelayIv'", ImageView.class);
        // Saved before the listener is set. If this assignment were dropped, unbind would throw a
        // NullPointerException on this field.
        shortVideoRecordDelayIvView = view;
        // DebouncingOnClickListener is shared across all its instances. After one accepted click
        // it ignores further clicks, on this or any other bound view, until the main thread runs
        // its posted re-enable. So two taps handled in the same frame, even on two different
        // buttons, produce only one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener passes the view that was clicked, not an id. The fragment's single
                // handler tells the buttons apart by v's id, so every clickable view in this class
                // ends up in the same method.
                target.onViewClicked(v);
            }
        });
        // Same find, cast, store and listen sequence as the delay button. Every clickable block
        // below repeats it with only the id, field and retained-view field changed.
        view = Utils.findRequiredView(source, R.id.short_video_record_speed_iv, "field 'shortVideoRecordSpeedIv' and method 'onViewClicked'");
        target.shortVideoRecordSpeedIv = Utils.castView(view, R.id.short_video_record_speed_iv, "field 'shortVideoRecordSpeedIv'", ImageView.class);
        shortVideoRecordSpeedIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound only as a field, with no click listener. Whatever input the speed bar takes is
        // handled inside RecordVideoSpeedChooseBar itself or wired up by the fragment.
        target.shortVideoRecordSlideRecordSpeedBar = Utils.findRequiredViewAsType(source, R.id.short_video_record_slide_record_speed_bar, "field 'shortVideoRecordSlideRecordSpeedBar'", RecordVideoSpeedChooseBar.class);
        // The field name does not follow the id name. The lookup uses
        // R.id.short_video_record_preview_rl, so renaming either the field or the layout id needs
        // this line changed to match.
        target.mDetectGestureRelativeLayout = Utils.findRequiredViewAsType(source, R.id.short_video_record_preview_rl, "field 'mDetectGestureRelativeLayout'", DetectGestureRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.short_video_record_exit_iv, "field 'shortVideoRecordExitIv' and method 'onViewClicked'");
        target.shortVideoRecordExitIv = Utils.castView(view, R.id.short_video_record_exit_iv, "field 'shortVideoRecordExitIv'", ImageView.class);
        shortVideoRecordExitIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.short_video_record_switch_camera_iv, "field 'shortVideoRecordSwitchCameraIv' and method 'onViewClicked'");
        target.shortVideoRecordSwitchCameraIv = Utils.castView(view, R.id.short_video_record_switch_camera_iv, "field 'shortVideoRecordSwitchCameraIv'", ImageView.class);
        shortVideoRecordSwitchCameraIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A label bound without a listener, unlike the speed ImageView at
        // R.id.short_video_record_speed_iv. Taps on this TextView are not forwarded to
        // onViewClicked.
        target.shortVideoRecordSpeedTv = Utils.findRequiredViewAsType(source, R.id.short_video_record_speed_tv, "field 'shortVideoRecordSpeedTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.short_video_two_screen_iv, "field 'shortVideoTwoScreenIv' and method 'onViewClicked'");
        target.shortVideoTwoScreenIv = Utils.castView(view, R.id.short_video_two_screen_iv, "field 'shortVideoTwoScreenIv'", ImageView.class);
        shortVideoTwoScreenIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The fragment field keeps the snake_case name of the id. The retained-view field uses
        // camelCase, so the two spellings must be kept in step by hand when either one is renamed.
        view = Utils.findRequiredView(source, R.id.short_video_record_settings_more_iv, "field 'short_video_record_settings_more_iv' and method 'onViewClicked'");
        target.short_video_record_settings_more_iv = Utils.castView(view, R.id.short_video_record_settings_more_iv, "field 'short_video_record_settings_more_iv'", ImageView.class);
        shortVideoRecordSettingsMoreIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // TextViews are clickable through the same path as the icons. From here on each icon/label
        // pair, such as two_screen_iv and two_screen_tv, has its own listener, and both halves of
        // a pair call onViewClicked with different view ids.
        view = Utils.findRequiredView(source, R.id.short_video_two_screen_tv, "field 'shortVideoTwoScreenTv' and method 'onViewClicked'");
        target.shortVideoTwoScreenTv = Utils.castView(view, R.id.short_video_two_screen_tv, "field 'shortVideoTwoScreenTv'", TextView.class);
        shortVideoTwoScreenTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.short_video_import_music_right_iv, "field 'shortVideoImportMusicRightIv' and method 'onViewClicked'");
        target.shortVideoImportMusicRightIv = Utils.castView(view, R.id.short_video_import_music_right_iv, "field 'shortVideoImportMusicRightIv'", ImageView.class);
        shortVideoImportMusicRightIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.short_video_import_music_right_tv, "field 'shortVideoImportMusicRightTv' and method 'onViewClicked'");
        target.shortVideoImportMusicRightTv = Utils.castView(view, R.id.short_video_import_music_right_tv, "field 'shortVideoImportMusicRightTv'", TextView.class);
        shortVideoImportMusicRightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.short_video_prop_tools_iv, "field 'shortVideoPropToolsIv' and method 'onViewClicked'");
        target.shortVideoPropToolsIv = Utils.castView(view, R.id.short_video_prop_tools_iv, "field 'shortVideoPropToolsIv'", ImageView.class);
        shortVideoPropToolsIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.short_video_prop_tools_tv, "field 'shortVideoPropToolsTv' and method 'onViewClicked'");
        target.shortVideoPropToolsTv = Utils.castView(view, R.id.short_video_prop_tools_tv, "field 'shortVideoPropToolsTv'", TextView.class);
        shortVideoPropToolsTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.short_video_beautify_tools_iv, "field 'shortVideoBeautifyToolsIv' and method 'onViewClicked'");
        target.shortVideoBeautifyToolsIv = Utils.castView(view, R.id.short_video_beautify_tools_iv, "field 'shortVideoBeautifyToolsIv'", ImageView.class);
        shortVideoBeautifyToolsIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.short_video_beautify_tools_tv, "field 'shortVideoBeautifyToolsTv' and method 'onViewClicked'");
        target.shortVideoBeautifyToolsTv = Utils.castView(view, R.id.short_video_beautify_tools_tv, "field 'shortVideoBeautifyToolsTv'", TextView.class);
        shortVideoBeautifyToolsTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.short_video_import_resource_iv, "field 'shortVideoImportResourceIv' and method 'onViewClicked'");
        target.shortVideoImportResourceIv = Utils.castView(view, R.id.short_video_import_resource_iv, "field 'shortVideoImportResourceIv'", ImageView.class);
        shortVideoImportResourceIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.short_video_import_resource_tv, "field 'shortVideoImportResourceTv' and method 'onViewClicked'");
        target.shortVideoImportResourceTv = Utils.castView(view, R.id.short_video_import_resource_tv, "field 'shortVideoImportResourceTv'", TextView.class);
        shortVideoImportResourceTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.short_video_delete_piece_iv, "field 'shortVideoDeletePieceIv' and method 'onViewClicked'");
        target.shortVideoDeletePieceIv = Utils.castView(view, R.id.short_video_delete_piece_iv, "field 'shortVideoDeletePieceIv'", ImageView.class);
        shortVideoDeletePieceIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.short_video_delete_piece_tv, "field 'shortVideoDeletePieceTv' and method 'onViewClicked'");
        target.shortVideoDeletePieceTv = Utils.castView(view, R.id.short_video_delete_piece_tv, "field 'shortVideoDeletePieceTv'", TextView.class);
        shortVideoDeletePieceTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.short_video_preview_tv, "field 'shortVideoPreviewTv' and method 'onViewClicked'");
        target.shortVideoPreviewTv = Utils.castView(view, R.id.short_video_preview_tv, "field 'shortVideoPreviewTv'", TextView.class);
        shortVideoPreviewTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The record control button is bound like the tool icons. Its start/stop behaviour lives
        // in the fragment's onViewClicked and is reached only through the debounced listener above
        // it.
        view = Utils.findRequiredView(source, R.id.short_video_record_control_btn, "field 'shortVideoRecordControlBtn' and method 'onViewClicked'");
        target.shortVideoRecordControlBtn = Utils.castView(view, R.id.short_video_record_control_btn, "field 'shortVideoRecordControlBtn'", ImageView.class);
        shortVideoRecordControlBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last view that gets a listener. Any new clickable view must add a retained field, this
        // block and a matching clear in unbind, or that view would keep its listener, and through
        // it the fragment, after unbinding.
        view = Utils.findRequiredView(source, R.id.short_video_record_pause_btn, "field 'shortVideoRecordPauseBtn' and method 'onViewClicked'");
        target.shortVideoRecordPauseBtn = Utils.castView(view, R.id.short_video_record_pause_btn, "field 'shortVideoRecordPauseBtn'", ImageView.class);
        shortVideoRecordPauseBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining lookups are display-only views, such as hints, the music title, total time
        // and a progress bar. They are bound with findRequiredViewAsType, have no retained View
        // and get no listener.
        target.short_video_record_click_to_start_iv = Utils.findRequiredViewAsType(source, R.id.short_video_record_click_to_start_iv, "field 'short_video_record_click_to_start_iv'", ImageView.class);
        target.short_video_record_min_duration_limit_iv = Utils.findRequiredViewAsType(source, R.id.short_video_record_min_duration_limit_iv, "field 'short_video_record_min_duration_limit_iv'", ImageView.class);
        target.short_video_record_simple_hint_tv = Utils.findRequiredViewAsType(source, R.id.short_video_record_simple_hint_tv, "field 'short_video_record_simple_hint_tv'", TextView.class);
        target.short_video_record_filter_change_hint_tv = Utils.findRequiredViewAsType(source, R.id.short_video_record_filter_change_hint_tv, "field 'short_video_record_filter_change_hint_tv'", TextView.class);
        target.shortVideoMusicTitleIv = Utils.findRequiredViewAsType(source, R.id.short_video_music_title_iv, "field 'shortVideoMusicTitleIv'", ImageView.class);
        target.shortVideoMusicTitleTv = Utils.findRequiredViewAsType(source, R.id.short_video_music_title_tv, "field 'shortVideoMusicTitleTv'", TextView.class);
        target.shortVideoTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.short_video_total_time_tv, "field 'shortVideoTotalTimeTv'", TextView.class);
        // The quoted text is used only in the exception message when the lookup fails. The field
        // actually written is short_video_record_boot_cl, typed as ConstraintLayout.
        target.short_video_record_boot_cl = Utils.findRequiredViewAsType(source, R.id.short_video_record_boot_cl, "field 'shortVideoRecordBootCl'", ConstraintLayout.class);
        // Final lookup. If it throws, every field above is already assigned on the fragment, but
        // no Unbinder is returned to clear them.
        target.shortVideoSectionProgressBar = Utils.findRequiredViewAsType(source, R.id.short_video_section_progress_bar, "field 'shortVideoSectionProgressBar'", SectionProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first so the fields can still be cleared through it after this.target
        // is nulled below.
        ShortVideoRecordSettingFragment target = this.target;
        // A second call finds target null and throws IllegalStateException. That stops it before
        // the retained-view fields, already null by then, would be dereferenced.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any clearing, so a call made while unbinding is in progress also counts as
        // already cleared.
        this.target = null;

        // Every field the constructor assigned on the fragment is nulled here. The fragment then
        // holds no reference to the old view hierarchy, and reading these fields afterwards yields
        // null.
        target.video_record_double_screen_root_rl = null;
        target.shortVideoRecordDelayIv = null;
        target.shortVideoRecordSpeedIv = null;
        target.shortVideoRecordSlideRecordSpeedBar = null;
        target.mDetectGestureRelativeLayout = null;
        target.shortVideoRecordExitIv = null;
        target.shortVideoRecordSwitchCameraIv = null;
        target.shortVideoRecordSpeedTv = null;
        target.shortVideoTwoScreenIv = null;
        target.short_video_record_settings_more_iv = null;
        target.shortVideoTwoScreenTv = null;
        target.shortVideoImportMusicRightIv = null;
        target.shortVideoImportMusicRightTv = null;
        target.shortVideoPropToolsIv = null;
        target.shortVideoPropToolsTv = null;
        target.shortVideoBeautifyToolsIv = null;
        target.shortVideoBeautifyToolsTv = null;
        target.shortVideoImportResourceIv = null;
        target.shortVideoImportResourceTv = null;
        target.shortVideoDeletePieceIv = null;
        target.shortVideoDeletePieceTv = null;
        target.shortVideoPreviewTv = null;
        target.shortVideoRecordControlBtn = null;
        target.shortVideoRecordPauseBtn = null;
        target.short_video_record_click_to_start_iv = null;
        target.short_video_record_min_duration_limit_iv = null;
        target.short_video_record_simple_hint_tv = null;
        target.short_video_record_filter_change_hint_tv = null;
        target.shortVideoMusicTitleIv = null;
        target.shortVideoMusicTitleTv = null;
        target.shortVideoTotalTimeTv = null;
        target.short_video_record_boot_cl = null;
        target.shortVideoSectionProgressBar = null;

        // Listener removal comes after the field clearing and relies on the retained Views. Each
        // setOnClickListener(null) drops the anonymous listener, which holds a reference to the
        // fragment, and the following assignment drops this binding's own reference to the View.
        shortVideoRecordDelayIvView.setOnClickListener(null);
        shortVideoRecordDelayIvView = null;
        shortVideoRecordSpeedIvView.setOnClickListener(null);
        shortVideoRecordSpeedIvView = null;
        shortVideoRecordExitIvView.setOnClickListener(null);
        shortVideoRecordExitIvView = null;
        shortVideoRecordSwitchCameraIvView.setOnClickListener(null);
        shortVideoRecordSwitchCameraIvView = null;
        shortVideoTwoScreenIvView.setOnClickListener(null);
        shortVideoTwoScreenIvView = null;
        shortVideoRecordSettingsMoreIvView.setOnClickListener(null);
        shortVideoRecordSettingsMoreIvView = null;
        shortVideoTwoScreenTvView.setOnClickListener(null);
        shortVideoTwoScreenTvView = null;
        shortVideoImportMusicRightIvView.setOnClickListener(null);
        shortVideoImportMusicRightIvView = null;
        shortVideoImportMusicRightTvView.setOnClickListener(null);
        shortVideoImportMusicRightTvView = null;
        shortVideoPropToolsIvView.setOnClickListener(null);
        shortVideoPropToolsIvView = null;
        shortVideoPropToolsTvView.setOnClickListener(null);
        shortVideoPropToolsTvView = null;
        shortVideoBeautifyToolsIvView.setOnClickListener(null);
        shortVideoBeautifyToolsIvView = null;
        shortVideoBeautifyToolsTvView.setOnClickListener(null);
        shortVideoBeautifyToolsTvView = null;
        shortVideoImportResourceIvView.setOnClickListener(null);
        shortVideoImportResourceIvView = null;
        shortVideoImportResourceTvView.setOnClickListener(null);
        shortVideoImportResourceTvView = null;
        shortVideoDeletePieceIvView.setOnClickListener(null);
        shortVideoDeletePieceIvView = null;
        shortVideoDeletePieceTvView.setOnClickListener(null);
        shortVideoDeletePieceTvView = null;
        shortVideoPreviewTvView.setOnClickListener(null);
        shortVideoPreviewTvView = null;
        shortVideoRecordControlBtnView.setOnClickListener(null);
        shortVideoRecordControlBtnView = null;
        // Last pair of the teardown. Its order does not matter relative to the other views, but
        // each retained field must be non-null here, which holds only if the constructor
        // completed.
        shortVideoRecordPauseBtnView.setOnClickListener(null);
        shortVideoRecordPauseBtnView = null;
    }
}
