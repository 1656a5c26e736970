/*
 * Shows a horizontal music strip inside the video-editing screen that BaseEditVideoFragment
 * provides, with two header tiles ahead of the music rows. init fills the list, sets a horizontal
 * layout with white dividers and attaches the adapter. newInstance stores a video path in the
 * arguments under VIDEO_PATH. onViewClicked receives clicks from six toolbar buttons and switches
 * on the clicked view's id.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.MusicBean;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.view.adapter.SelectMusicAdapter;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SelectMusicFragment extends BaseEditVideoFragment {
    private static final String VIDEO_PATH = "video_path";

    @BindView(R.id.rv_select_music)
    RecyclerView mRvSelectMusic;
    /**
     * Created in the constructor so init can add to it; the adapter is given this same list
     * object.
     */
    private List<MusicBean> mMusicBeans;
    private SelectMusicAdapter mSelectMusicAdapter;
    private String mPath;

    public SelectMusicFragment() {
        mMusicBeans = new ArrayList<>();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_select_music;
    }

    @Override
    public int getTitle() {
        return R.string.select_music;
    }

    @Override
    protected void init() {
        // A single MusicBean is added five times, so all five rows share one object and any change
        // to it shows in every row.
        MusicBean musicBean=new MusicBean();
        musicBean.framePath="http://image.baidu.com/search/detail?ct=503316480&z=0&ipn=false&word=%E5%A4%B4%E5%83%8F&hs=0&pn=2&spn=0&di=36252896350&pi=0&rn=1&tn=baiduimagedetail&is=0%2C0&ie=utf-8&oe=utf-8&cl=2&lm=-1&cs=850016154%2C2966264409&os=2206178489%2C2218969681&simid=0%2C0&adpicid=0&lpn=0&ln=30&fr=ala&fm=&sme=&cg=head&bdtype=0&oriquery=%E5%A4%B4%E5%83%8F&objurl=http%3A%2F%2Fimg4.duitang.com%2Fuploads%2Fitem%2F201410%2F03%2F20141003160129_nUfjf.thumb.700_0.jpeg&fromurl=ippr_z2C%24qAzdH3FAzdH3Fooo_z%26e3B17tpwg2_z%26e3Bv54AzdH3Frj5rsjAzdH3F4ks52AzdH3Fd8mab8988AzdH3F1jpwtsAzdH3F&gsm=0&islist=&querylist=";
        musicBean.name="爱如潮水";
        musicBean.time=2000;
        mMusicBeans.add(musicBean);
        mMusicBeans.add(musicBean);
        mMusicBeans.add(musicBean);
        mMusicBeans.add(musicBean);
        mMusicBeans.add(musicBean);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSelectMusic.setLayoutManager(linearLayoutManager);
        // The divider width is 10dp, converted to pixels by DeviceUtils.dip2px, and is painted in
        // the white color resource.
        mRvSelectMusic.addItemDecoration(new RecycleViewDivider(
                mActivity,LinearLayoutManager.HORIZONTAL,DeviceUtils.dip2px(10.0F), getResources().getColor(R.color.white),false));
        mSelectMusicAdapter=new SelectMusicAdapter(mMusicBeans);
        View headerView=LayoutInflater.from(mActivity).inflate(R.layout.item_quanpian,null);
        View headerView2=LayoutInflater.from(mActivity).inflate(R.layout.item_no_music,null);
        // Both headers are added with index -1 and horizontal orientation, headerView first, so
        // the two tiles sit side by side ahead of the music items.
        mSelectMusicAdapter.addHeaderView(headerView,-1,LinearLayout.HORIZONTAL);
        mSelectMusicAdapter.addHeaderView(headerView2,-1,LinearLayout.HORIZONTAL);
        mRvSelectMusic.setAdapter(mSelectMusicAdapter);

    }


    /**
     * The path goes into the arguments Bundle, which the platform keeps when the fragment is
     * re-created.
     */
    public static SelectMusicFragment newInstance(String videoPath) {
        SelectMusicFragment selectMusicFragment = new SelectMusicFragment();
        Bundle args = new Bundle();
        args.putString(VIDEO_PATH, videoPath);
        selectMusicFragment.setArguments(args);
        return selectMusicFragment;
    }


    /**
     * The view binding routes all six ids to this one method, and the switch picks the branch by
     * the clicked view's id.
     */
    @OnClick({R.id.iv_revert, R.id.iv_volume_adjustment, R.id.iv_crop_music, R.id.iv_add_music, R.id.iv_edit_cancel, R.id.iv_edit_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_revert:
                //回退
                break;
            case R.id.iv_volume_adjustment:
                //音量调节

                break;
            case R.id.iv_crop_music:
                //音乐裁剪

                break;
            case R.id.iv_add_music:
                //添加配乐

                break;
            case R.id.iv_edit_cancel:
                //取消编辑

                break;
            case R.id.iv_edit_confirm:
                //确定编辑

                break;
        }
    }
}
