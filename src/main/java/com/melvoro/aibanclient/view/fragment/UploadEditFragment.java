/*
 * Drives a single material upload screen. It reads the upload type and media from its arguments,
 * shows a cover and a grid of remote categories, and checks the name, category, bound phone number
 * and saved cover. It then hands a JSON job to the upload service held by the main activity, and
 * mUploadType picks the video or music branch at each of these steps. Service callbacks arrive on
 * the IUploadListener stub, are forwarded as Messages to mUplaodHandler, and are dispatched there
 * to the same progress, upload-success and info-result methods the contract interfaces declare.
 * Remote keys stored by onUploadVideoSuccess survive between attempts so startUploadMaterial can
 * resume, and uploadMaterialInfoResult clears them once the server gives its final answer.
 */
package com.melvoro.aibanclient.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.QiNiuAuthCertificateContract;
import com.melvoro.aibanclient.contract.UploadEditContract;
import com.melvoro.aibanclient.contract.VideoTransCodeContract;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.RequestSaveMusicMaterialInfo;
import com.melvoro.aibanclient.data.model.bean.RequestSaveVideoMaterialInfo;
import com.melvoro.aibanclient.data.model.event.UpdatePersonalInfoEvent;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.QiNiuAuthCertificatePresenter;
import com.melvoro.aibanclient.presenters.UploadEditPresenter;
import com.melvoro.aibanclient.presenters.VideoTransCodePresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.video.VideoFrameUtils;
import com.melvoro.aibanclient.view.activity.MelvoRoClientMainActivity;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.adapter.UploadEditClassifyAdapter;
import com.melvoro.aibanclient.view.custom.dialog.ConfirmDialogFragment;
import com.melvoro.aibanclient.view.custom.dialog.DialogFactory;
import com.melvoro.aibanclient.view.custom.popwin.BindPhoneNumberPopView;
import com.melvoro.aibanclient.view.custom.popwin.PublishProgressPopView;
import com.melvoro.aibanclient.view.custom.recycle_divider.NoSideGridItemDivider;
import com.melvoro.aibanclient.view.fragment.publish.ChooseVideoMaskFragment;
import com.melvoro.aibansevice.GsonHelper;
import com.melvoro.aibansevice.IUploadInterface;
import com.melvoro.aibansevice.IUploadListener;
import com.melvoro.aibansevice.MediaInfoBean;
import com.melvoro.aibansevice.MediaListBean;
import com.melvoro.aibansevice.uploadService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * @Description 素材上传编辑
 */
public class UploadEditFragment extends BaseFragment implements UploadEditContract.View,
        VideoTransCodeContract.View, VideoTransCodeContract.FFView, PLUploadResultListener, PLUploadProgressListener,
        QiNiuAuthCertificateContract.MaterialUploadView {

    /**
     * 选择上传类型
     */
    public static final String TYPE_KEY = "type_key";
    /**
     * Values stored under TYPE_KEY; any other value takes neither the video nor the music branch
     * in initView, uploadSaveClicked or startUploadMaterial.
     */
    public static final int TYPE_UPLOAD_VIDEO = 0;
    public static final int TYPE_UPLOAD_MUSIC = 1;

    /**
     * 选中的媒体文件
     */
    public static final String DATA_MEDIA = "data_media";

    /**
     * 当前上传视频文件的绝对路径
     */
    public static final String KEY_PATH = "key_path";
    /**
     * 当前页面的入口
     */
    public static final String KEY_UPLOAD_MATERIAL_TYPE = "key_upload_material_type";
    /**
     * Values of mEntranceType read by backToHomePage: 3 pops this fragment and finishes the host
     * activity, 4 only pops back to the material list.
     */
    public static final int ENTERANCE_MATERIAL = 3;
    public static final int ENTERANCE_MATERIAL_DETAIL = 4;

    @BindView(R.id.iv_upload_title_back)
    ImageView mIvUploadTitleBack;
    @BindView(R.id.iv_upload_cover)
    RoundedImageView mIvUploadCover;
    @BindView(R.id.btn_change_uploaded_video_cover)
    Button mBtnSelectedVideoCover;
    @BindView(R.id.tv_material_name)
    TextView mTvMaterialName;
    @BindView(R.id.et_upload_edit_name)
    EditText mEtUploadName;
    @BindView(R.id.rv_upload_choose_type)
    RecyclerView mRvUploadMaterial;
    @BindView(R.id.btn_upload_save)
    Button mBtnUploadSave;
    /**
     * Overlay made visible when an upload starts and hidden through hideUploadMask on the failure
     * paths and in backToHomePage.
     */
    @BindView(R.id.rv_upload_material_mask)
    RelativeLayout mRlUploadMaterialCover;

    /**
     * Video being uploaded, either passed in or built from KEY_PATH in receiveJumpData; its path
     * feeds frame extraction, the cover chooser, the upload job and the temp-file delete after
     * success.
     */
    private LocalMedia mLocalMedia;
    private RequestSaveVideoMaterialInfo mSaveVideoMaterialInfo;
    private RequestSaveMusicMaterialInfo mMusicMaterialInfo;
    private QiNiuAuthCertificateContract.Presenter mQiNiuAuthCertificatePresenter;
    /**
     * Index into mClassifyDataList of the last tapped category, starting at 0; uploadSaveClicked
     * reads only this index, after confirming the list is non-empty, and the job builders read the
     * same item.
     */
    private int mLastSelectedItemIndex;
    private UploadEditClassifyAdapter mUploadEditClassifyAdapter;

    /**
     * 当前页面的入口
     * 3 -- ENTERANCE_MATERIAL
     * 4 -- ENTERANCE_MATERIAL_DETAIL
     */
    private int mEntranceType = ENTERANCE_MATERIAL;

    /**
     * Backing list shared with mUploadEditClassifyAdapter; showVideoType and showMusicType refill
     * it in place, so the adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<RemoteClassifyData> mClassifyDataList = new ArrayList<>();

    /**
     * Remote key of the uploaded video or audio, set in onUploadVideoSuccess. For music a
     * non-empty key lets a retry skip the upload; for video it is discarded unless a cover key is
     * also stored. Info results 0 and 1 reset it.
     */
    private String mRemoteMaterialPathKey = "";
    /**
     * 保存的视频封面图绝对路径
     */
    private String mVideoCoverImgLocalPath = "";
    /**
     * 视频的封面图远程地址
     */
    private String mRemoteVideoCoverPathKey = "";

    /**
     * 存储当前媒体文件的封面图所处时间帧
     */
    private long videoFrameTime = 0;


    /**
     * TYPE_UPLOAD_VIDEO or TYPE_UPLOAD_MUSIC from the arguments; receiveJumpData falls back to
     * video when the key is absent.
     */
    private int mUploadType;
    /**
     * Set only on the path-based entry, when no LocalMedia came under DATA_MEDIA.
     */
    private String mVideoLocalPath;

    private static final String TAG = "UploadEditFragment";

    /**
     * File name given to saveBitmapIntoFile for the first cover and for every changed frame alike.
     */
    private static final String TEMP_IMG_NAME = "TEMP_IMG_NAME.jpg";
    /**
     * Request codes told apart in onFragmentResult.
     */
    public static final int REQUEST_CODE_CHOOSE_FRAME_COVER = 0x0000;
    public static final int REQUEST_CDOE_MATERIAL_UPLOAD = 0x0065;

    private UploadEditPresenter mUploadEditPresenter;
    /**
     * Built only on the path-based entry, to read width, height, path and duration for
     * mLocalMedia.
     */
    private PLMediaFile mPLMediaFile;
    private VideoTransCodeContract.Presenter mVideoTransCodePresenter;
    private boolean useFfTranscode = false;
    /**
     * Video job serialized to JSON for service action 262; updateMediaListBean replaces it with a
     * new bean on each fresh video upload.
     */
    private MediaListBean mMediaListBean;
    private long mUploadMaterialMomentTime;
    /**
     * Upload service taken from the main activity when an upload starts; it stays null until then,
     * which onDestroy checks before calling it.
     */
    private IUploadInterface uService;
    /**
     * Progress popup created on the first upload attempt and reused by later ones; the transcode
     * callbacks check it for null before use.
     */
    private PublishProgressPopView mPublishProgressPopView;


    /**
     * Video entry with a picked LocalMedia; the type is read back under TYPE_KEY and the media
     * under DATA_MEDIA.
     */
    public static UploadEditFragment newInstance(int type, LocalMedia media) {
        UploadEditFragment uploadEditFragment = new UploadEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        bundle.putParcelable(DATA_MEDIA, media);

        uploadEditFragment.setArguments(bundle);
        return uploadEditFragment;
    }

    /**
     * Video entry with only a file path; with DATA_MEDIA absent, receiveJumpData builds a
     * LocalMedia from the path.
     */
    public static UploadEditFragment newInstance(int type, String path) {
        UploadEditFragment uploadEditFragment = new UploadEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        bundle.putString(KEY_PATH, path);

        uploadEditFragment.setArguments(bundle);
        return uploadEditFragment;
    }

    /**
     * Music entry; the material goes under the same DATA_MEDIA key as video media, and
     * receiveJumpData tells the two apart by TYPE_KEY.
     */
    public static UploadEditFragment newInstance(int type, RequestSaveMusicMaterialInfo material) {
        UploadEditFragment uploadEditFragment = new UploadEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        bundle.putParcelable(DATA_MEDIA, material);

        uploadEditFragment.setArguments(bundle);
        return uploadEditFragment;
    }


    @Override
    protected void initEventAndData() {
        initView();
    }

    /**
     * receiveJumpData has to run first because each later branch reads mUploadType and
     * mLocalMedia, and mUploadEditPresenter has to exist before saveVideoCover, which calls it to
     * save the frame.
     */
    private void initView() {
        receiveJumpData();

        if (mUploadType == TYPE_UPLOAD_VIDEO) {
            mBtnSelectedVideoCover.setVisibility(View.VISIBLE);
            mIvUploadCover.setImageResource(R.mipmap.ic_discover_subscribe_video_more_default_cover);
            mTvMaterialName.setText("视频名称：");
        } else if (mUploadType == TYPE_UPLOAD_MUSIC) {
            mBtnSelectedVideoCover.setVisibility(View.GONE);
            mIvUploadCover.setImageResource(R.mipmap.ic_discover_subscribe_music_more_default_cover);
            mTvMaterialName.setText("音乐名称：");
        }

        mUploadEditPresenter = new UploadEditPresenter(this);
        mUploadEditPresenter.start();
        mVideoTransCodePresenter = new VideoTransCodePresenter(this);
        // In this class the transcode presenter is only null-checked and destroyed; those checks
        // gate the action 257 calls in onDestroy and in the dismiss listener.
        mQiNiuAuthCertificatePresenter = new QiNiuAuthCertificatePresenter(this);

        if (mUploadType == TYPE_UPLOAD_VIDEO) {
            mUploadEditPresenter.getVideoType();
        } else if (mUploadType == TYPE_UPLOAD_MUSIC) {
            mUploadEditPresenter.getMusicType();
        }

        if (mUploadType == TYPE_UPLOAD_VIDEO) {
            // Draws the cover at videoFrameTime 0 and starts saving it; mVideoCoverImgLocalPath is
            // filled later when the presenter calls saveBitmapIntoFileSuccess.
            saveVideoCover();
        }

        mUploadEditClassifyAdapter = new UploadEditClassifyAdapter(mClassifyDataList);
        mUploadEditClassifyAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // Categories are laid out four per row, with 29dp white gaps on both axes from
        // NoSideGridItemDivider.
        mRvUploadMaterial.setLayoutManager(new GridLayoutManager(mActivity, 4));

        NoSideGridItemDivider itemDecoration = new NoSideGridItemDivider.Builder(mActivity).setColorResource(R.color.white)
                .setHorizontalSpan(R.dimen.common_dp_29).setVerticalSpan(R.dimen.common_dp_29).build();

        mRvUploadMaterial.addItemDecoration(itemDecoration);
        mRvUploadMaterial.setAdapter(mUploadEditClassifyAdapter);

    }

    /**
     * Extracts the frame at videoFrameTime, asks the presenter to save it and shows it. Landscape
     * media (width above height, e.g. 1920x1080) is fitted inside the view, while portrait or
     * square media is center-cropped. A null frame returns early, leaving the cover path as it
     * was, so an empty path still stops uploadSaveClicked at its cover check.
     */
    private void saveVideoCover() {
        Bitmap bitmap = VideoFrameUtils.loadVideoFrame(mLocalMedia.getPath(), videoFrameTime);
        if (bitmap == null) {
            showToast("解析失败！请选择其他视频试试");
            return;
        }
        mUploadEditPresenter.saveBitmapIntoFile(bitmap, TEMP_IMG_NAME);
        if (mLocalMedia != null && mLocalMedia.getWidth() > mLocalMedia.getHeight()) {
            mIvUploadCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            mIvUploadCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        mIvUploadCover.setImageBitmap(bitmap);
    }

    /**
     * Fills mUploadType and then either mLocalMedia or mMusicMaterialInfo from the arguments; the
     * bundle is used without a null check, so the fragment has to be created through one of the
     * newInstance factories.
     */
    private void receiveJumpData() {
        Bundle bundle = getArguments();
        mUploadType = bundle.getInt(TYPE_KEY, TYPE_UPLOAD_VIDEO);
        if (mUploadType == TYPE_UPLOAD_VIDEO) {
            mLocalMedia = bundle.getParcelable(DATA_MEDIA);
            if (mLocalMedia == null) {
                //未传入媒体对象时，根据视频文件路径构造
                mVideoLocalPath = bundle.getString(KEY_PATH);
                // Reading the file's metadata here lets the rest of the screen treat a path entry
                // exactly like a picked LocalMedia.
                mPLMediaFile = new PLMediaFile(mVideoLocalPath);
                mLocalMedia = new LocalMedia();
                mLocalMedia.setWidth(mPLMediaFile.getVideoWidth());
                mLocalMedia.setHeight(mPLMediaFile.getVideoHeight());
                mLocalMedia.setPath(mPLMediaFile.getFilepath());
                mLocalMedia.setDuration(mPLMediaFile.getDurationMs());
            }
        } else if (mUploadType == TYPE_UPLOAD_MUSIC) {
            mMusicMaterialInfo = bundle.getParcelable(DATA_MEDIA);
        }
    }

    @Override
    public void showVideoType(List<RemoteClassifyData> remoteClassifyDataArrayList) {
        if (remoteClassifyDataArrayList.isEmpty()) {
            mRvUploadMaterial.setVisibility(View.GONE);
            mClassifyDataList.clear();
            mUploadEditClassifyAdapter.notifyDataSetChanged();
        } else {
            mRvUploadMaterial.setVisibility(View.VISIBLE);
            mClassifyDataList.clear();
            mClassifyDataList.addAll(remoteClassifyDataArrayList);
            mUploadEditClassifyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMusicType(List<RemoteClassifyData> remoteClassifyDataArrayList) {
        if (remoteClassifyDataArrayList.isEmpty()) {
            mRvUploadMaterial.setVisibility(View.GONE);
            mClassifyDataList.clear();
            mUploadEditClassifyAdapter.notifyDataSetChanged();
        } else {
            mRvUploadMaterial.setVisibility(View.VISIBLE);
            mClassifyDataList.clear();
            mClassifyDataList.addAll(remoteClassifyDataArrayList);
            mUploadEditClassifyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_upload_edit;
    }

    @OnClick({R.id.btn_change_uploaded_video_cover, R.id.btn_upload_save, R.id.iv_upload_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The chooser gets the current LocalMedia and answers through onFragmentResult under
            // REQUEST_CODE_CHOOSE_FRAME_COVER.
            case R.id.btn_change_uploaded_video_cover:
                //更换视频封面
                startForResult(ChooseVideoMaskFragment.newInstance(mLocalMedia), REQUEST_CODE_CHOOSE_FRAME_COVER);
                break;
            case R.id.btn_upload_save:
                //保存并继续上传
                uploadSaveClicked();
                break;
            case R.id.iv_upload_title_back:
                //取消
                cancelClicked();
                break;
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        LogUtil.d(TAG, "Enter onFragmentResult : requestCode : " + requestCode + " ; resultCode : " + resultCode);
        if (requestCode == REQUEST_CODE_CHOOSE_FRAME_COVER) {
            handleChooseVideoFrameResult(resultCode, data);
        } else if (requestCode == REQUEST_CDOE_MATERIAL_UPLOAD) {
            // The material upload result carries the entrance type later read by backToHomePage;
            // data is used without a null check here.
            mEntranceType = data.getInt(KEY_UPLOAD_MATERIAL_TYPE);
        }

    }

    /**
     * 处理选择视频封面图返回消息
     *
     * @param resultCode 返回状态
     * @param data       返回数据
     */
    private void handleChooseVideoFrameResult(int resultCode, Bundle data) {
        // Only a RESULT_OK reply with data is handled; the frame time is read under
        // FLAG_NEW_VIDEO_FRAME_TIME and comes back as 0 when absent.
        if (Activity.RESULT_OK == resultCode && data != null) {
            //处理返回数据
            long currentVideoFrameTime = data.getLong("FLAG_NEW_VIDEO_FRAME_TIME");
            // Choosing the current frame again does nothing, e.g. picking time 0 right after
            // entry. videoFrameTime is updated before extraction, so a failed extraction still
            // remembers the new time.
            if (videoFrameTime != currentVideoFrameTime) {
                videoFrameTime = currentVideoFrameTime;
                Bitmap bitmap = VideoFrameUtils.loadVideoFrame(mLocalMedia.getPath(), videoFrameTime);
                if (bitmap == null) {
                    showToast("解析失败！请选择其他视频试试");
                    return;
                }
                mUploadEditPresenter.saveBitmapIntoFile(bitmap, TEMP_IMG_NAME);

                if (mLocalMedia != null && mLocalMedia.getWidth() > mLocalMedia.getHeight()) {
                    mIvUploadCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    mIvUploadCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                mIvUploadCover.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Confirmation before leaving the screen; only the dialog's onCancel callback acts, popping
     * this fragment.
     */
    private void cancelClicked() {

        DialogFactory.showConfirmDialog(
                mActivity,
                AppResUtil.getResString(R.string.give_up_upload_video),
                true,
                new ConfirmDialogFragment.DialogFragmentInterface() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        pop();
                    }
                },
                AppResUtil.getResString(R.string.continue_upload),
                AppResUtil.getResString(R.string.give_up));
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a hint: name, category,
     * bound phone, then saved cover. The keyboard is hidden only after the first three pass.
     */
    private void uploadSaveClicked() {

        //1. 验证素材名是否非空；
        if (TextUtils.isEmpty(mEtUploadName.getText().toString())) {
            if (mUploadType == TYPE_UPLOAD_VIDEO) {
                mActivity.showToastCommonHint(
                        R.mipmap.ic_error,
                        AppResUtil.getResString(R.string.please_fill_in_name_with_video));
            } else if (mUploadType == TYPE_UPLOAD_MUSIC) {
                mActivity.showToastCommonHint(
                        R.mipmap.ic_error,
                        AppResUtil.getResString(R.string.please_fill_in_name_with_music));
            }
            return;
        }
        //2.验证是否有素材种类分类，并选择种类；
        if (mClassifyDataList.isEmpty() || !mClassifyDataList.get(mLastSelectedItemIndex).isMarked) {
            if (mUploadType == TYPE_UPLOAD_VIDEO) {
                mActivity.showToastCommonHint(
                        R.mipmap.ic_error,
                        AppResUtil.getResString(R.string.please_select_type_with_video));
            } else {
                mActivity.showToastCommonHint(
                        R.mipmap.ic_error,
                        AppResUtil.getResString(R.string.please_select_type_with_music));
            }
            return;
        }

        //3.验证是否绑定手机号；
        LoginUserBean.UserBean userInfo = SPHelper.getInstance().getUserInfo();
        // A phone counts as bound only when it is non-empty and exactly 11 characters long, e.g. a
        // 10-digit number opens the bind popup. userInfo is dereferenced without a null check.
        if (TextUtils.isEmpty(userInfo.getTelephone()) || userInfo.getTelephone().length() != 11) {
            //弹出绑定手机号
            BindPhoneNumberPopView bindPhoneNumberPopView = new BindPhoneNumberPopView(getActivity(), new BindPhoneNumberPopView.BindPhoneNumberResult() {
                @Override
                public void onBindPhoneNumberResult(boolean state) {
                    //如果绑定手机号成功，则土司提示，用户继续点击发布，进入下一步
                    if (state) {
                        if (mUploadType == TYPE_UPLOAD_VIDEO) {
                            ToastUtils.s(getContext(), getString(R.string.bind_phone_success_continue_upload_video));
                        } else {
                            ToastUtils.s(getContext(), getString(R.string.bind_phone_success_continue_upload_music));
                        }

                    }
                }

            });
            // The popup only reports the result; after a successful bind the user taps save again,
            // because this call returns without uploading.
            bindPhoneNumberPopView.showPopupWindow();
            return;
        }
        final InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the name field's window token, once the earlier checks have
        // passed.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEtUploadName.getWindowToken(), 0);
        }
        //4. 验证是否选择掩模图片
        if (mUploadType == TYPE_UPLOAD_VIDEO && TextUtils.isEmpty(mVideoCoverImgLocalPath)) {
            //4.1 如果当前掩模图片路径为空，则代表当前无该视频的掩模图，需要用户选择，否则上传不能成功
            LogUtil.d(TAG, "empty mask path .");
            showToast(getString(R.string.useless_mask_frame_hint));
            return;
        }
        //5.开始上传素材信息
        startUploadMaterial();
    }

    /**
     * 更新媒体文件构造对象
     * {@link #mMediaListBean}
     */
    private void updateMediaListBean() {

        // A fresh bean per call, so a retry never carries over an earlier name, category or cover
        // path.
        mMediaListBean = new MediaListBean();
        mMediaListBean.position = 0;

        ArrayList<MediaInfoBean> mediaInfoBeans = new ArrayList<>();
        MediaInfoBean localVideo = new MediaInfoBean();
        // Category, path, cover path and name are read at call time, after uploadSaveClicked has
        // checked them; isFFtranscode and isReverse are both sent as 0.
        localVideo.classification = mClassifyDataList.get(mLastSelectedItemIndex).classification;
        localVideo.transecode_url = mLocalMedia.getPath();
        localVideo.img_url = mVideoCoverImgLocalPath;
        localVideo.isFFtranscode = 0;
        localVideo.isReverse = 0;
        localVideo.videoName = mEtUploadName.getText().toString();
        mediaInfoBeans.add(localVideo);

        mMediaListBean.media_list = mediaInfoBeans;
    }

    /**
     * 开始上传音/视频素材，交由上传服务处理
     */
    private void startUploadMaterial() {
        // Built once. Back press is disabled on it, and its dismiss listener sends action 257 to
        // the service each time it closes.
        if (mPublishProgressPopView == null) {
            mPublishProgressPopView = new PublishProgressPopView(getActivity());
            mPublishProgressPopView.setOnDismissListener(onDismissListener);
            mPublishProgressPopView.setBackPressEnable(false);
        }
        // A popup already showing from an earlier attempt keeps its current hint and progress.
        if (!mPublishProgressPopView.isShowing()) {
            mPublishProgressPopView.updatePublishHint(AppResUtil.getResString(R.string.under_tran_code));
            mPublishProgressPopView.showPopupWindow();
        }
        mRlUploadMaterialCover.setVisibility(View.VISIBLE);

        // Resume logic: a stored cover key skips the upload service and goes straight back into
        // onUploadVideoSuccess with that key. A stored video key alone means the cover still has
        // to be sent, so the upload starts afresh.
        if (mUploadType == TYPE_UPLOAD_VIDEO) {
            if (!TextUtils.isEmpty(mRemoteVideoCoverPathKey)) {
                //封面已上传
                onUploadVideoSuccess(JsonUtil.createJsonObject("key", mRemoteVideoCoverPathKey));
            } else if (TextUtils.isEmpty(mRemoteVideoCoverPathKey) &&
                    !TextUtils.isEmpty(mRemoteMaterialPathKey)) {
                //视频已上传，但封面未上传
                mRemoteMaterialPathKey = "";
                // With both keys now empty, the recursive call takes the last branch and starts a
                // full upload.
                startUploadMaterial();
            } else {
                // Fresh start: both keys are cleared, the job is rebuilt, and the listener is
                // registered before action 262 is sent.
                mRemoteMaterialPathKey = "";
                mRemoteVideoCoverPathKey = "";
                mUploadMaterialMomentTime = 0;
                updateMediaListBean();
                // The service comes from the activity's static mActivity field; each fresh attempt
                // registers the same mPlayerListener again.
                uService = MelvoRoClientMainActivity.mActivity.getUploadService();
                try {
                    uService.registerListener(mPlayerListener);
                    uService.action(262,
                            GsonHelper.getGson().toJson(mMediaListBean));

                } catch (RemoteException e) {
                    // A failed binder call closes the popup, removes the overlay and shows the
                    // failure hint, with both keys already cleared.
                    e.printStackTrace();
                    mPublishProgressPopView.dismissNow();
                    hideUploadMask();
                    ((BaseActivity) getActivity()).showToastCommonHint(R.mipmap.ic_error, getString(R.string.upload_fail));
                }

            }


        } else if (mUploadType == TYPE_UPLOAD_MUSIC) {
            if (!TextUtils.isEmpty(mRemoteMaterialPathKey)) {
                // A stored music key is replayed through onUploadVideoSuccess; an .mp3 or .aac key
                // only sets mRemoteMaterialPathKey again, and no job is sent.
                onUploadVideoSuccess(JsonUtil.createJsonObject("key", mRemoteMaterialPathKey));
            } else {
                mRemoteMaterialPathKey = "";
                mUploadMaterialMomentTime = 0;
                uService = MelvoRoClientMainActivity.mActivity.getUploadService();

                // Category and name are written into the music info right before it is serialized
                // for action 260.
                int classification = mClassifyDataList.get(mLastSelectedItemIndex).classification;
                String name = mEtUploadName.getText().toString();
                // The field is nulled after each 0 or 1 info result, so a retry reads the material
                // from the arguments again before setting the new category and name.
                if (mMusicMaterialInfo == null) {
                    mMusicMaterialInfo = getArguments().getParcelable(DATA_MEDIA);
                }
                mMusicMaterialInfo.setClassification(classification);
                mMusicMaterialInfo.setName(name);
                LogUtil.e(TAG, "tdzl client avToAAC:");
                try {
                    uService.registerListener(mPlayerListener);
                    uService.action(260,
                            GsonHelper.getGson().toJson(mMusicMaterialInfo));

                } catch (RemoteException e) {
                    e.printStackTrace();
                    mPublishProgressPopView.dismissNow();
                    hideUploadMask();
                    ((BaseActivity) getActivity()).showToastCommonHint(R.mipmap.ic_error, getString(R.string.upload_fail));
                }
            }
        }
    }

    @Override
    public void onUploadProgress(String key, double percent) {
        // The percent arrives as a fraction, so 0.375 becomes 37; the cast truncates rather than
        // rounds.
        int p = (int) (percent * 100);
        mPublishProgressPopView.updateProgress(p);
    }

    @Override
    public void onUploadVideoSuccess(JSONObject response) {
        // Progress is set to full before the key is read, and the file type is judged only by the
        // key's suffix.
        mPublishProgressPopView.updateProgress(100);
        //上传完成，根据返回的key区分文件类型
        String key = JsonUtil.getJsonContent(response, "key");
        // A key ending in .mp4 stores the material key and hides the bar; the popup itself stays
        // open.
        if (key.endsWith(".mp4")) {
            //视频上传成功
            LogUtil.d(TAG, "video upload key : " + key);
            mRemoteMaterialPathKey = key;
            mPublishProgressPopView.hideProgress();
        } else if (key.endsWith(".png")) {
            //封面上传成功
            LogUtil.d(TAG, "img upload key : " + key);
            // The local cover file is removed once its upload is confirmed, which is why a failed
            // info result has to rebuild the cover through saveVideoCover.
            FileUtil.deleteFileByName(mVideoCoverImgLocalPath);
            mRemoteVideoCoverPathKey = key;
        } else if (key.endsWith(".mp3") || key.endsWith(".aac")) {
            LogUtil.d(TAG, "audio upload key : " + key);
            mRemoteMaterialPathKey = key;
        } else {
            //未知文件类型
            LogUtil.d(TAG, "unknown upload key : " + key);
        }
    }

    @Override
    public void uploadMaterialInfoResult(int result) {
        // 0 and 1 come from the handler's info messages. Any other value only closes the popup and
        // the overlay and keeps the stored keys, so a retry can resume.
        if (result == 0) {
            LogUtil.d(TAG, "uploadMaterialInfoResult : RESULT_UPLOAD_SUCCESS");
            if (mUploadType == TYPE_UPLOAD_VIDEO) {
                mSaveVideoMaterialInfo = null;
                mRemoteVideoCoverPathKey = "";
            } else {
                mMusicMaterialInfo = null;
            }
            mRemoteMaterialPathKey = "";
            mRemoteVideoCoverPathKey = "";
            mUploadMaterialMomentTime = 0;

            //上传消息成功保存至服务器
            mPublishProgressPopView.dismissNow();
            ((BaseActivity) getActivity()).showToastCommonHint(R.mipmap.ic_upload_success, getString(R.string.upload_success));

            //上传成功，删除临时视频文件
            if (mUploadType == TYPE_UPLOAD_VIDEO && mLocalMedia.getPath().contains("_MELVORO_BACK_")) {
                // Only paths holding _MELVORO_BACK_ are deleted; other video files are left on
                // disk.
                FileUtil.deleteFile(mLocalMedia.getPath());
            }

            //此处发出事件，刷新用户中心的视频/音乐列表
            noticeUserCenterUpdateList();
            //根据入口返回
            backToHomePage();
        } else if (1 == result) {
            //上传失败
            if (mUploadType == TYPE_UPLOAD_VIDEO) {
                mSaveVideoMaterialInfo = null;
                mRemoteVideoCoverPathKey = "";
                // The cover file was deleted when its upload succeeded, so a new frame is
                // extracted and saved to give the next attempt a cover path.
                saveVideoCover();
            } else {
                mMusicMaterialInfo = null;
            }
            mRemoteMaterialPathKey = "";
            mUploadMaterialMomentTime = 0;
            LogUtil.d(TAG, "uploadMaterialInfoResult : RESULT_UPLOAD_FAIL");
            mPublishProgressPopView.dismissNow();
            hideUploadMask();
            ((BaseActivity) getActivity()).showToastCommonHint(R.mipmap.ic_error, getString(R.string.upload_fail));
        } else {
            // Stored keys are left as they are here, so the next save resumes from what was
            // already uploaded.
            showToast("未知错误，请点击是上传重试");
            mPublishProgressPopView.dismissNow();
            hideUploadMask();
            LogUtil.d(TAG, "unknown uploadMaterialInfoResult : " + result);
        }
    }

    @Override
    public void saveBitmapIntoFileSuccess(String fileName) {
        LogUtil.d(TAG, "Enter saveBitmapIntoFileSuccess : " + fileName);
        if (TextUtils.isEmpty(fileName)) {
            showToast(getString(R.string.save_video_mask_fail));
        } else {
            mVideoCoverImgLocalPath = fileName;
        }
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    /**
     * 通知用户中心更新列表
     */
    private void noticeUserCenterUpdateList() {
        // The video-list flag is set to true for music uploads as well.
        UpdatePersonalInfoEvent updatePersonalInfoEvent = new UpdatePersonalInfoEvent();
        updatePersonalInfoEvent.setVideoListInfoChange(true);
        EventBus.getDefault().post(updatePersonalInfoEvent);
    }

    /**
     * 回退至主界面，或者素材列表
     */
    private void backToHomePage() {
        hideUploadMask();
        // Any other entrance value only hides the overlay and leaves the fragment in place.
        if (mEntranceType == ENTERANCE_MATERIAL) {
            pop();
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (mEntranceType == ENTERANCE_MATERIAL_DETAIL) {
            //返回至素材列表界面
            pop();
        }
    }

    @Override
    public void onUploadVideoFailed(int code, String error) {
        LogUtil.d(TAG, "Enter onUploadVideoFailed : " + error);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPublishProgressPopView.updateProgress(0);
                mPublishProgressPopView.dismissNow();
                hideUploadMask();
                ((BaseActivity) getActivity()).showToastCommonHint(R.mipmap.ic_error, getString(R.string.upload_fail));
            }
        });

    }

    @Override
    public void startVideoTransCodeCallback() {

        LogUtil.d(TAG, "Enter startVideoTransCodeCallback .");
        if (mPublishProgressPopView != null) {
            mPublishProgressPopView.updateProgress(0);
            mPublishProgressPopView.updatePublishHint(getString(R.string.under_tran_code));
        }
    }

    @Override
    public void failToStartVideoTransCodeCallback(String reason) {
        LogUtil.d(TAG, "Enter failToStartVideoTransCodeCallback reason : " + reason);
        if ("REASON_TRANS_FAIL_UNKNOWN_VIDEO_INFO".equals(reason)) {
            showToast(getString(R.string.reason_trans_fail_unknown_video_info));
        } else if ("REASON_TRANS_FAIL_UNSUPPORTED_VIDEO".equals(reason)) {
            showToast(getString(R.string.reason_trans_fail_unsupport_video));
        } else {
            showToast(getString(R.string.reason_trans_fail_unknown));
        }
        //隐藏转码进度框
        if (mPublishProgressPopView != null) {
            mPublishProgressPopView.dismissNow();
        }
        hideUploadMask();
    }

    private void hideUploadMask() {
        mRlUploadMaterialCover.setVisibility(View.GONE);
    }

    @Override
    public void FFstartVideoTransCodeCallback() {
        LogUtil.d(TAG, "Enter FFstartVideoTransCodeCallback .");
        if (mPublishProgressPopView != null) {
            mPublishProgressPopView.updateProgress(0);
            mPublishProgressPopView.updatePublishHint(getString(R.string.under_tran_code));
        }


    }

    @Override
    public void FFfailToStartVideoTransCodeCallback(String reason) {
        LogUtil.d(TAG, "Enter failToStartVideoTransCodeCallback reason : " + reason);
        if ("REASON_TRANS_FAIL_UNKNOWN_VIDEO_INFO".equals(reason)) {
            showToast(getString(R.string.reason_trans_fail_unknown_video_info));
        } else if ("REASON_TRANS_FAIL_UNSUPPORTED_VIDEO".equals(reason)) {
            showToast(getString(R.string.reason_trans_fail_unsupport_video));
        } else {
            showToast(getString(R.string.reason_trans_fail_unknown));
        }
        //隐藏转码进度框
        if (mPublishProgressPopView != null) {
            mPublishProgressPopView.dismissNow();
        }
        hideUploadMask();
    }

    @Override
    public void onSaveVideoSuccess(String savePathString) {
        LogUtil.e(TAG, "save success result : " + savePathString);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPublishProgressPopView != null) {
                    mPublishProgressPopView.updateProgress(0);
                    mPublishProgressPopView.updatePublishHint(getString(R.string.under_uploading));
                }
            }
        });

    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        LogUtil.e(TAG, "Enter onSaveVideoFailed: " + errorCode);
    }

    @Override
    public void onSaveVideoCanceled() {
        LogUtil.e(TAG, "Enter onSaveVideoCanceled");
    }

    @Override
    public void onProgressUpdate(float percentage) {
        LogUtil.d(TAG, "Enter percentage : " + percentage);
        final int newPercent = (int) (percentage * 100);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPublishProgressPopView != null) {
                    mPublishProgressPopView.updateProgress(newPercent);
                }
            }
        });
    }

    @Override
    public void onProgress(int percentage) {
        LogUtil.e(TAG, "Enter percentage : " + percentage);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPublishProgressPopView != null) {
                    mPublishProgressPopView.updateProgress(percentage);
                }
            }
        });
    }

    @Override
    public void onProgressSuccess() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPublishProgressPopView != null) {
                    mPublishProgressPopView.updateProgress(0);
                    mPublishProgressPopView.updatePublishHint(getString(R.string.under_uploading));
                }
            }
        });
    }

    @Override
    public void onProgressFail() {
        LogUtil.e(TAG, "Enter onProgressFail");
    }


    /**
     * Single-choice toggle over the category grid. Example: with the index at 0, tapping item 2
     * unmarks 0, marks 2 and moves the index to 2. Tapping 2 again unmarks it while the index
     * stays 2, so saving is refused until some item is marked.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            if (view.getId() == R.id.tv_upload_edit_classify) {
                // A repeat tap flips isMarked instead of always clearing it, so a third tap marks
                // the item again.
                if (position == mLastSelectedItemIndex) {
                    //如果当前选择的项已经被选择，再次点击则取消
                    RemoteClassifyData remoteClassifyData = mClassifyDataList.get(position);
                    if (remoteClassifyData.isMarked) {
                        remoteClassifyData.isMarked = false;
                    } else {
                        remoteClassifyData.isMarked = true;
                    }
                    mUploadEditClassifyAdapter.notifyItemChanged(position);
                } else {
                    //记录当前选择的项，并去除上一个选择的项
                    mClassifyDataList.get(mLastSelectedItemIndex).isMarked = false;
                    mUploadEditClassifyAdapter.notifyItemChanged(mLastSelectedItemIndex);
                    mClassifyDataList.get(position).isMarked = true;
                    mUploadEditClassifyAdapter.notifyItemChanged(position);
                    mLastSelectedItemIndex = position;
                }
            }
        }
    };

    @Override
    public void onQiNiuMaterialAuthCertificateCallBack(String uploadToken, String bucket, boolean isVideoMaterialCover) {
        if (uploadToken == null && bucket == null) {
            LogUtil.d(TAG, "get token error.");
            showToast("上传失败，请点击重试");
            mPublishProgressPopView.dismissNow();
            hideUploadMask();
        }
    }

    /**
     * Binder stub that the service calls from a binder thread; it does no work of its own and
     * passes each Message on to mUplaodHandler.
     */
    IUploadListener mPlayerListener = new IUploadListener.Stub() {

        @Override
        public void action(int arg0, Message msg) throws RemoteException {
            LogUtil.e(TAG, "action : " + arg0 + "msg" + msg.what);
            mUplaodHandler.sendMessage(msg);
        }
    };

    /**
     * 处理上传服务回调的消息
     */
    @SuppressLint("HandlerLeak")
    Handler mUplaodHandler = new Handler() {
        // Created without a Looper argument, the handler runs on the looper of the thread that
        // built the fragment; the case labels are uploadService constants.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.e(TAG, "msg" + msg.what);
            switch (msg.what) {
                // The type of msg.obj depends on the code: TRANSECODE_PROGRESS_UPDATE expects a
                // Float, UPLOAD_PROGRESS_UPDATE a Double, UPLOAD_PROGRESS_SUCCESS a JSONObject and
                // UPLOAD_PROGRESS_FAILED a String. Any other type throws ClassCastException at
                // the cast.
                case uploadService.TRANSECODE_PROGRESS_UPDATE:
                    onProgressUpdate((Float) msg.obj);
                    break;
                case uploadService.TRANSECODE_PROGRESS_SUCCESS:
                    onSaveVideoSuccess("ok");
                    break;
                case uploadService.TRANSECODE_PROGRESS_FAILED:
                    onSaveVideoFailed(msg.arg1);
                    break;
                case uploadService.TRANSECODE_PROGRESS_CANCELED:
                    onSaveVideoCanceled();
                    break;
                case uploadService.TRANSECODE_PROGRESS_START:
                    startVideoTransCodeCallback();
                    break;

                // This transcoder sends progress as a whole percent in arg1, unlike the Float in
                // obj used by the other one.
                case uploadService.FFSW_TRANSECODE_PROGRESS_UPDATE:
                    onProgress(msg.arg1);
                    break;
                case uploadService.FFSW_TRANSECODE_PROGRESS_SUCCESS:
                    onSaveVideoSuccess("ok");
                    break;
                case uploadService.FFSW_TRANSECODE_PROGRESS_FAILED:
                    onSaveVideoFailed(msg.arg1);
                    break;
                case uploadService.FFSW_TRANSECODE_PROGRESS_START:
                    startVideoTransCodeCallback();
                    break;

                case uploadService.UPLOAD_PROGRESS_UPDATE:
                    // The empty key is only a placeholder argument; onUploadProgress does not read
                    // it.
                    onUploadProgress("", (Double) msg.obj);
                    break;
                case uploadService.UPLOAD_PROGRESS_SUCCESS:
                    onUploadVideoSuccess((JSONObject) msg.obj);
                    LogUtil.e(TAG, "tdzl UPLOAD_PROGRESS_SUCCESS");
                    break;
                case uploadService.UPLOAD_PROGRESS_FAILED:
                    onUploadVideoFailed(msg.arg1, (String) msg.obj);
                    break;

                // UPLOAD_INFO_PROGRESS_SUCCESS and UPLOAD_INFO_PROGRESS_FAILED are turned into the
                // 0 (success) and 1 (failure) results of uploadMaterialInfoResult.
                case uploadService.UPLOAD_INFO_PROGRESS_SUCCESS:
                    uploadMaterialInfoResult(0);
                    break;
                case uploadService.UPLOAD_INFO_PROGRESS_FAILED:
                    uploadMaterialInfoResult(1);
                    break;
                case uploadService.UPLOAD_INFO_TOKEN_FAILED:
                    //账号异常
                    LoginActivity.startReLogin(MelvoRoClientApplication.mMelvoRoClientApplicationContext, 0, true);
                    break;
                // The null token and null bucket make onQiNiuMaterialAuthCertificateCallBack take its
                // failure branch.
                case uploadService.UPLOAD_INFO_RESTART:
                    onQiNiuMaterialAuthCertificateCallBack(null, null, false);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }

        }
    };

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUploadEditPresenter != null) {
            mUploadEditPresenter.destroy();
            mUploadEditPresenter = null;
        }
        if (mPublishProgressPopView != null) {
            if (mPublishProgressPopView.isShowing()) {
                mPublishProgressPopView.dismissNow();
            }
            mPublishProgressPopView.setOnDismissListener(null);
            mPublishProgressPopView.destroy();
        }
        if (mQiNiuAuthCertificatePresenter != null) {
            mQiNiuAuthCertificatePresenter.destroy();
        }
        if (mVideoTransCodePresenter != null) {
            try {
                if (uService != null) {
                    uService.action(257, "");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mVideoTransCodePresenter.destroy();
        }
        if (mUplaodHandler != null) {
            // Drops queued service messages so none reach this fragment after destroy, then clears
            // the field.
            mUplaodHandler.removeCallbacksAndMessages(null);
            mUplaodHandler = null;
        }
        try {
            if (uService != null) {
                uService.unregisterListener(mPlayerListener);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        mClassifyDataList.clear();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs whenever the progress popup closes, including the dismissNow calls on success and
     * failure, and sends action 257 to the service while the transcode presenter exists.
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            LogUtil.d(TAG, "Enter onDismiss");
            if (mVideoTransCodePresenter != null) {
                try {
                    uService.action(257, "");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * 打印视频中本身的标记信息
     *
     * @param mediaPath 视频文件路径
     */
    private void getPlayTime(String mediaPath) {
        //得到多媒体对象
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        // Only logs duration, width and height as the strings the retriever returns; nothing is
        // returned or stored, and any exception is caught and logged.
        try {
            if (TextUtils.isEmpty(mediaPath)) {
                //带请求头设置数据源
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent",
                        "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                retr.setDataSource(mediaPath, headers);
            }
            //得到多媒体时间
            String timeRaw = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String videoWidth = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoHeight = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            LogUtil.d(TAG, "playtime:" + timeRaw + "w=" + videoWidth + "h=" + videoHeight);
        } catch (Exception ex) {
            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
        } finally {
            // release() throws IOException on this SDK
            try {
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
