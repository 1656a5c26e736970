/*
 * Holds the sticker-selection step of video editing. It supplies its layout and title string to
 * BaseEditVideoFragment and receives clicks from the revert, add, cancel and confirm buttons. It
 * is created through newInstance, which passes the video file path as an argument under the
 * video_path key.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.MusicBean;
import com.melvoro.aibanclient.view.adapter.SelectStickerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectStickerFragment extends BaseEditVideoFragment {
    /**
     * Argument key written by newInstance; any read of the path must use the same key.
     */
    private static final String VIDEO_PATH = "video_path";
    @BindView(R.id.rv_select_sticker)
    RecyclerView mRvSelectSticker;
    private SelectStickerAdapter mSelectStickerAdapter;
    private List<MusicBean> mMusicBeans = new ArrayList<>();

    public static SelectStickerFragment newInstance(String path) {
        SelectStickerFragment selectStickerFragment = new SelectStickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(VIDEO_PATH, path);
        selectStickerFragment.setArguments(bundle);
        return selectStickerFragment;
    }

    @Override
    protected void init() {

    }

    /**
     * All four buttons share this one handler, which tells them apart by the clicked view's id.
     */
    @OnClick({R.id.iv_revert, R.id.iv_add_sticker, R.id.iv_edit_cancel, R.id.iv_edit_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_sticker:
                break;
            case R.id.iv_revert:
                break;
            case R.id.iv_edit_cancel:
                break;
            case R.id.iv_edit_confirm:
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_select_sticker;
    }

    @Override
    public int getTitle() {
        return R.string.select_sticker;
    }

}
