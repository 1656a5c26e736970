/*
 * Publish screen for one local video. The user fills in a description, hobby tags, a topic, a
 * location and a cover frame, and the fragment then hands the job to a remote upload service. On
 * publish it checks the agreement box, the description, the upload region, the phone number and
 * the cover path, then sends a MediaListBean as JSON with action 256 and registers a Binder
 * listener. The service sends Message objects back through mPlayerListener into mUploadHandler on
 * the fragment's looper, which routes them to the transcode, upload and info-save callbacks that
 * drive PublishProgressPopView. The remote video and cover keys and the request built for saving
 * the video info are shared across these callbacks. A successful info save clears them, deletes
 * the draft and the cut clip, and pops back home. EventBus is registered in onCreate and
 * unregistered in onDestroy, so a LoginEvent can resend the stored info request.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.base.constants.Area;
import com.melvoro.aibanclient.contract.LocationContract;
import com.melvoro.aibanclient.contract.QiNiuAuthCertificateContract;
import com.melvoro.aibanclient.contract.UploadLoadFileContract;
import com.melvoro.aibanclient.contract.UserEditVideoDraftContract;
import com.melvoro.aibanclient.contract.VideoTransCodeContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.LocationPoiInfo;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.TopicInfo;
import com.melvoro.aibanclient.data.model.event.LoginEvent;
import com.melvoro.aibanclient.data.model.event.TabSelectedEvent;
import com.melvoro.aibanclient.data.model.event.UpdatePersonalInfoEvent;
import com.melvoro.aibanclient.data.model.event.UploadVideoFinishEvent;
import com.melvoro.aibanclient.data.model.hobbyTag.HobbyTag;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.db.object_box.EditVideoDraftDao;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestLocation;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestVideoTag;
import com.melvoro.aibanclient.presenters.LocationPresenter;
import com.melvoro.aibanclient.presenters.QiNiuAuthCertificatePresenter;
import com.melvoro.aibanclient.presenters.UploadLoadFilePresenter;
import com.melvoro.aibanclient.presenters.UserEditVideoDraftPresenter;
import com.melvoro.aibanclient.presenters.VideoTransCodePresenter;
import com.melvoro.aibanclient.utils.common.AppUtils;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.push.PushFileUtils;
import com.melvoro.aibanclient.utils.push.QiNiuUtils;
import com.melvoro.aibanclient.utils.video.VideoFrameUtils;
import com.melvoro.aibanclient.view.activity.MelvoRoClientMainActivity;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.activity.WebActivity;
import com.melvoro.aibanclient.view.custom.popwin.BindPhoneNumberPopView;
import com.melvoro.aibanclient.view.custom.popwin.PublishProgressPopView;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibansevice.GsonHelper;
import com.melvoro.aibansevice.IUploadInterface;
import com.melvoro.aibansevice.IUploadListener;
import com.melvoro.aibansevice.MediaInfoBean;
import com.melvoro.aibansevice.MediaListBean;
import com.melvoro.aibansevice.uploadService;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.tencent.map.geolocation.TencentLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as the view for five presenter contracts and as a Qiniu upload progress and result
 * listener. Callbacks reach it either directly from presenters or indirectly from the upload
 * service through mUploadHandler.
 */
public class UploadLocalVideoFragment extends BaseFragment implements UploadLoadFileContract.View,
                                                                     QiNiuAuthCertificateContract.View,
                                                                     LocationContract.View,
                                                                     VideoTransCodeContract.View,
                                                                     PLUploadResultListener,
                                                                     PLUploadProgressListener,
                                                                     UserEditVideoDraftContract.View {
    private static final String TAG = "VideoApp_UploadLocalVideoFragment";

    /**
     * Argument keys written by newInstance; initEventAndData reads back only the video, not the
     * draft id.
     */
    private static final String FLAG_LOCAL_VIDEO = "FLAG_LOCAL_VIDEO";
    private static final String TEMP_IMG_NAME    = "TEMP_IMG_NAME.jpg";
    private static final String EDIT_VIDEO_DRAFT_DAO_ID  = "edit_video_draft_dao_id";

    /**
     * JSON keys shared by saveEditInfoDraft and recoverFromDraft; changing one side breaks
     * restoring drafts already saved under the old key.
     */
    private static final String DRAFT_VIDEO_INTRODUCE = "DRAFT_VIDEO_INTRODUCE";
    private static final String DRAFT_VIDEO_TAGS = "DRAFT_VIDEO_TAGS";
    private static final String DRAFT_LOCATION = "DRAFT_LOCATION";

    /**
     * Time of the last back press that showed the exit hint; noticeUnderEditing compares it
     * against WAIT_TIME to detect a second press.
     */
    private long TOUCH_TIME = 0;
    /**
     * 2000 ms serves both as the double-press exit window and as the delay before the publish
     * button is re-enabled.
     */
    private static final long WAIT_TIME = 2000;

    @BindView(R.id.top_bar)
    RelativeLayout mRlTopBar;
    @BindView(R.id.top_bar_back_iv)
    ImageView topBarBackIv;
    @BindView(R.id.top_bar_title_tv)
    TextView topBarTitleTv;
    @BindView(R.id.top_bar_right_tv)
    TextView topBarRightTv;
    @BindView(R.id.top_bar_cancel_iv)
    ImageView topBarCancelIv;

    @BindView(R.id.video_mask_iv)
    ImageView videoMaskIv;
    @BindView(R.id.video_info_introduce_et)
    EditText video_info_introduce_et;
    @BindView(R.id.publish_local_video_tv)
    TextView publish_local_video_tv;
    @BindView(R.id.tag_topic_content_tv)
    TextView tag_topic_content_tv;

    /**
     * Empty means no topic; passed as-is to setTopic in both request builders, and set from the
     * prefilled topic in SP or from the topic picker.
     */
    private String topicName = "";

    @BindView(R.id.tag_location_content_tv)
    TextView tagLocationContentTv;

    @BindView(R.id.tag_hobby_content_tv)
    TextView tagHobbyContentTv;

    @BindView(R.id.uploading_mask_root_rl)
    RelativeLayout uploadingMaskRootRl;
    @BindView(R.id.iv_uploading_cover)
    ImageView uploadingMaskIv;

    @BindView(R.id.save_local_video_tv)
    TextView save_local_video_tv;//保存草稿

    /**
     * Used in the shown code only to remove the edited draft after a successful publish.
     */
    private UserEditVideoDraftContract.Presenter mUserEditVideoDraftPresenter;
    /**
     * Request codes passed to startForResult and matched again in onFragmentResult; each picker
     * needs its own distinct value.
     */
    private static final int REQUEST_CODE_ADD_HOBBY = 0;
    private static final int REQUEST_CODE_ADD_LOCATION = 1;
    private static final int REQUEST_CODE_CHOOSE_VIDEO_MASK = 3;
    private static final int REQUEST_CODE_ADD_TOPIC = 2;


    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    @BindView(R.id.cb_agree_user_agreement_upload)
    CheckBox cb_agree_user_agreement_upload;
    @BindView(R.id.cb_save_local_draft)
    CheckBox cb_save_local_draft;

    /**
     * Video chosen by the caller; its path feeds the cover frame, the upload job and, for cut
     * clips, the deletion after success.
     */
    private LocalMedia localVideo;
    /**
     * Selected place, or null; it is serialized into drafts and passed to
     * RequestLocation.createRequestLocation as it stands.
     */
    private LocationPoiInfo mLocationPoiInfo;
    private File mFile;
    private PLMediaFile mMediaFile;
    /**
     * Null until tags are prefilled, picked or restored from a draft; it is cleared in onDestroy.
     */
    private ArrayList<HobbyTag> hobbyTagList;
    private QiNiuAuthCertificateContract.Presenter mQiNiuAuthCertificatePresenter;
    private UploadLoadFileContract.Presenter mUploadFilePresenter;
    /**
     * Short province name that selects the upload region and domain paths. It comes from the
     * picked location, the Tencent location result or the name saved in SP; while it is empty,
     * publishing first asks for location.
     */
    private String provinceShortName;
    private LocationContract.Presenter mLocationPresenter;
    /**
     * Frame time passed to VideoFrameUtils.loadVideoFrame; it starts at 0 and only a different
     * value from the cover picker reloads the cover.
     */
    private long videoFrameTime = 0;
    /**
     * Set when the user returns from location settings with GPS still off, so publishing goes
     * ahead with whatever province name there is, even an empty one.
     */
    private boolean useDefaultQiNiuArea = false;
    private String rawPath;
    /**
     * A value above 0 marks a draft to delete after a successful publish; saveVideoRecordDraft
     * sets it to -1 so that deletion is skipped.
     */
    private long editVideoDraftDaoId = 0;

    /**
     * Created lazily on the first publish and then reused for every later attempt.
     */
    private PublishProgressPopView mPublishProgressPopView;

    /**
     * When the progress popup closes, action 257 with an empty payload is sent to the upload
     * service. The presenter null check gates this, and the presenter is non-null once
     * initEventAndData has run.
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            LogUtil.d(TAG, "Enter onDismiss");
            if(mVideoTransCodePresenter != null){
                try {
                    uService.action(257, "");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private VideoTransCodeContract.Presenter mVideoTransCodePresenter;

    /**
     * Stores the draft id both in the arguments and directly in the field, because
     * initEventAndData reads only the video back from the arguments.
     */
    public static UploadLocalVideoFragment newInstance(LocalMedia localVideo, long editVideoDraftDaoId) {
        UploadLocalVideoFragment fragment = new UploadLocalVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(FLAG_LOCAL_VIDEO, localVideo);
        args.putLong(EDIT_VIDEO_DRAFT_DAO_ID, editVideoDraftDaoId);
        fragment.editVideoDraftDaoId = editVideoDraftDaoId;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEventAndData() {
        localVideo = getArguments().getParcelable(FLAG_LOCAL_VIDEO);

        topBarCancelIv.setVisibility(View.GONE);
        topBarRightTv.setVisibility(View.GONE);
        topBarBackIv.setVisibility(View.VISIBLE);
        topBarTitleTv.setText(R.string.publish);

        // Fills the tag and topic labels from values prefilled in SP before the user edits
        // anything.
        recoverSpecialInfo();

        // The upload presenter must exist before saveMaskIvBitmap runs below, because that method
        // asks it to write the cover file.
        mUploadFilePresenter = new UploadLoadFilePresenter(this);
        mUploadFilePresenter.start();

        mLocationPresenter = new LocationPresenter(this);
        mQiNiuAuthCertificatePresenter = new QiNiuAuthCertificatePresenter(this);
        mVideoTransCodePresenter = new VideoTransCodePresenter(this);

        mUserEditVideoDraftPresenter = new UserEditVideoDraftPresenter(this);

        // Loads the frame at time 0 as the initial cover; the saved file path arrives later in
        // saveBitmapIntoFileSuccess.
        saveMaskIvBitmap();
    }

    /**
     * A stored hobby tag string becomes a one-element list holding HobbyTag(value, 0); a stored
     * topic becomes topicName. Both SP keys are cleared only after a successful publish.
     */
    private void recoverSpecialInfo() {
        String hobbyTagInfo = SPHelper.getInstance().getString("special_target_info_hobby_tag", "");
        String topicInfo = SPHelper.getInstance().getString("special_target_info_topic", "");

        LogUtil.d(TAG, "hobbyTagInfo : " + hobbyTagInfo + " ; topicInfo : " + topicInfo);

        if (!TextUtils.isEmpty(hobbyTagInfo)) {
            hobbyTagList = new ArrayList<>();
            hobbyTagList.add(new HobbyTag(hobbyTagInfo, 0));
            tagHobbyContentTv.setText(HobbyTag.getHobbyTagListString(hobbyTagList));
        }

        if (!TextUtils.isEmpty(topicInfo)) {
            topicName = topicInfo;
            tag_topic_content_tv.setText(topicInfo);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is needed for the LoginEvent subscriber and is paired with the unregister
        // call at the end of onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        // Pending service messages are dropped first, so none is handled after the views are torn
        // down.
        if(mUploadHandler != null){
            mUploadHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        if (mUploadFilePresenter != null) {
            mUploadFilePresenter.destroy();
        }

        if (mQiNiuAuthCertificatePresenter != null) {
            mQiNiuAuthCertificatePresenter.destroy();
        }

        if (mLocationPresenter != null) {
            mLocationPresenter.destroy();
        }

        // Sends action 257 before destroying the transcode presenter; the uService check covers
        // the case where publish was never started.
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

        if (null != hobbyTagList) hobbyTagList.clear();

        // Detaching the listener keeps a later dismissal of the popup from sending action 257
        // again.
        if(mPublishProgressPopView != null){
            mPublishProgressPopView.setOnDismissListener(null);
        }

        if(mUserEditVideoDraftPresenter!=null)mUserEditVideoDraftPresenter.destroy();

        try {
            // Stops the service from forwarding further messages into this fragment.
            if(uService!=null)uService.unregisterListener(mPlayerListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        mHandler.removeCallbacks(null);
        // Resets the upload state, so a new instance never inherits keys or timestamps.
        this.mLocationPoiInfo = null;
        this.provinceShortName = "";
        this.useDefaultQiNiuArea = false;
        this.mRequestSaveVideoInfo = null;
        this.remoteVideoPathKey = "";
        this.remoteVideoMaskPathKey = "";
        this.uploadVideoAndImgTime = 0;
        this.videoFrameTime = 0;

        EventBus.getDefault().unregister(this);

    }

    /**
     * Single click handler for the top bar, the pickers, publish, draft save, the upload mask and
     * the agreement link.
     */
    @OnClick({R.id.top_bar_back_iv,
              R.id.tag_hobby_root_cl, R.id.tag_location_root_cl, R.id.publish_local_video_tv,
              R.id.video_mask_tv, R.id.video_mask_iv,
              R.id.uploading_mask_home_tv,
              R.id.uploading_mask_back_iv,
              R.id.save_local_video_tv,
              R.id.tag_topic_root_cl,R.id.tv_user_agreement})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_user_agreement:
                //用户协议
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("load_url", "http://client-htmls.example/userUploadGuide.html");
                startActivity(intent);
                break;

            case R.id.tag_topic_root_cl:
                startForResult(AddTopicTagFragment.newInstance(), REQUEST_CODE_ADD_TOPIC);
                break;
            case R.id.publish_local_video_tv://第一步：开始发布
                // Checks run in order: agreement box, non-empty description, known upload region,
                // valid phone and cover path. The first check that fails shows a hint and stops
                // the publish.
                String videoIntroduceContent = video_info_introduce_et.getText().toString();
                if(!cb_agree_user_agreement_upload.isChecked()){
                    showToast(getString(R.string.user_agreement_upload_hint));
                    return;
                }

                if (TextUtils.isEmpty(videoIntroduceContent)) {//发布投稿--描述
                    showToast(getString(R.string.video_remark_content_limit));
                } else if (needLocateQiNiuUploadHostArea()) {
                    showToast(getString(R.string.need_location_for_updating));
                    // Starts a Tencent location request; tencentLocationInfoCallBack fills
                    // provinceShortName and asks the user to tap publish again.
                    mLocationPresenter.beginLocationWithTencentMap();
                } else {
                    //七牛地区不为空
                    SPHelper.getInstance().setQiNiuAreaName(provinceShortName);

                    boolean isTelephoneCorrect = true;
                    LoginUserBean.UserBean dbUserInfo = SPHelper.getInstance().getUserInfo();
                    String telephone = dbUserInfo.getTelephone();
                    // Only the length is checked: "13800000000" passes as 11 characters, while an
                    // empty or 10-character value opens the bind-phone popup.
                    if (TextUtils.isEmpty(telephone) || telephone.length() != 11) {
                        isTelephoneCorrect = false;
                    }

                    if (isTelephoneCorrect) {
                        //满足上传视频的条件
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(video_info_introduce_et.getWindowToken(), 0);
                        }

                        cb_save_local_draft.isChecked();
                        // The cover path is set asynchronously by saveBitmapIntoFileSuccess; until
                        // that happens publishing is refused.
                        if (TextUtils.isEmpty(maskImgLocalPath)) {
                            LogUtil.d(TAG, "empty mask path .");
                            showToast(getString(R.string.useless_mask_frame_hint));
                            return;
                        } else {
                            //第二步：发布
                            publish_local_video_tv.setEnabled(false);
                            // Disables the button for WAIT_TIME so a double tap cannot start two
                            // uploads; the runnable checks for null because the view may have been
                            // unbound within that time.
                            publish_local_video_tv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (publish_local_video_tv != null) publish_local_video_tv.setEnabled(true);
                                }
                            }, WAIT_TIME);
                            startUploadVideo();
                        }
                    } else {
                        //手机号不正确，显示绑定手机号面板
                        new BindPhoneNumberPopView(getActivity(), new BindPhoneNumberPopView.BindPhoneNumberResult() {
                            @Override
                            public void onBindPhoneNumberResult(boolean isSuccess) {
                                if (isSuccess) {
                                    ToastUtils.s(getContext(), getString(R.string.bind_phone_success_continue_upload_video));
                                }
                            }
                        }).showPopupWindow();
                    }
                }
                break;
            case R.id.save_local_video_tv://第一步：保存草稿
                saveVideoRecordDraft();
                break;
            case R.id.video_mask_tv:
            case R.id.video_mask_iv:
                hideSoftInput();
                // The cover picker returns the chosen frame time, which
                // handleChooseVideoFrameResult handles.
                startForResult(ChooseVideoMaskFragment.newInstance(localVideo), REQUEST_CODE_CHOOSE_VIDEO_MASK);
                break;
            case R.id.tag_hobby_root_cl:
                startForResult(AddHobbyTagFragment.newInstance(), REQUEST_CODE_ADD_HOBBY);
                break;
            case R.id.tag_location_root_cl:
                startForResult(LocationFragment.newInstance(), REQUEST_CODE_ADD_LOCATION);
                break;
            case R.id.top_bar_back_iv:
                hideSoftInput();
                // Back in the top bar follows the same rules as the system back key.
                noticeUnderEditing();
                break;
            case R.id.uploading_mask_back_iv://开始上传后，点后退
                hideUploadMask();
                break;
            case R.id.uploading_mask_home_tv://开始上传后，点回到主页
                backToHomePage();
                break;
        }
    }

    /**
     * Returns false when the default region is allowed or a province is already known. Otherwise
     * it loads the saved name into provinceShortName as a side effect and returns true only if
     * that is still empty.
     */
    private boolean needLocateQiNiuUploadHostArea() {
        if (useDefaultQiNiuArea) {
            return false;
        } else {
            if (!TextUtils.isEmpty(provinceShortName)) {
                return false;
            } else {
                provinceShortName = SPHelper.getInstance().getQiNiuAreaName();
                return TextUtils.isEmpty(provinceShortName);
            }
        }
    }

    private void backToHomePage() {
        backToHomePage(true);
    }

    /**
     * Posts UploadVideoFinishEvent with the given flag, hides the mask and pops this fragment.
     */
    private void backToHomePage(boolean showUploadSuccess) {
        EventBus.getDefault().post(new UploadVideoFinishEvent(showUploadSuccess));
        hideUploadMask();
        pop();
    }

    /**
     * Clearing the background as well as hiding the view releases the cover image shown on the
     * mask.
     */
    private void hideUploadMask() {
        uploadingMaskIv.setBackground(null);
        uploadingMaskRootRl.setVisibility(View.GONE);
    }

    /**
     * Shows the progress popup and the upload mask, then either replays a finished cover upload,
     * restarts without a cover key, or sends a fresh job to the upload service.
     */
    private void startUploadVideo() {
        if (null == mPublishProgressPopView) {
            mPublishProgressPopView = new PublishProgressPopView(getActivity());
            mPublishProgressPopView.setOnDismissListener(onDismissListener);
            // Back presses cannot close the popup, so it is closed only through dismissNow calls
            // in the result paths.
            mPublishProgressPopView.setBackPressEnable(false);
        }

        if (!mPublishProgressPopView.isShowing()) {
            mPublishProgressPopView.showPopupWindow();
        }

        uploadingMaskRootRl.setVisibility(View.VISIBLE);

        // A cover key left over from an earlier attempt means that upload already finished.
        // Replaying it through onUploadVideoSuccess only re-records the key and sets progress to
        // 100; the file is not sent again.
        if (!TextUtils.isEmpty(remoteVideoMaskPathKey)) {
            onUploadVideoSuccess(JsonUtil.createJsonObject("key", remoteVideoMaskPathKey));
        } else if (TextUtils.isEmpty(remoteVideoMaskPathKey) && !TextUtils.isEmpty(remoteVideoPathKey)) {
            // Without a cover key the cover still has to be sent, so the publish starts afresh.
            remoteVideoPathKey = "";
            startUploadVideo();
        } else {
            // Fresh start: all keys and the shared timestamp are cleared so that nothing from an
            // earlier attempt is mixed into this job.
            remoteVideoPathKey = "";
            remoteVideoMaskPathKey = "";
            uploadVideoAndImgTime = 0;
            rawPath = localVideo.getPath();
            usefftranscode = false;

            //*****   转码开始   *****//
            uService = MelvoRoClientMainActivity.mActivity.getUploadService();

            mMediaListBean = new MediaListBean();
            mMediaListBean.position = 0;
            mMediaListBean.province = provinceShortName;

            // This builder holds only user-entered data; paths, size and stream details are left
            // to the service.
            RequestSaveVideoInfo.Builder builder = new RequestSaveVideoInfo.Builder();
            builder.setVideoTag(RequestVideoTag.createRequestVideoTag(hobbyTagList))
                    .setPlace(RequestLocation.createRequestLocation(mLocationPoiInfo))
                    .setRemark(video_info_introduce_et.getText().toString())
                    .setTopic(topicName)//话题
                    .setMatter(SPHelper.getInstance().getVideoMaterialInfoList())//素材
            ;
            //基本的参数
            mMediaListBean.mRequestSaveVideoInfoBuilder = builder;

            // The list holds exactly one entry: the video and its cover.
            ArrayList<MediaInfoBean> media_list = getVideoMediaInfoBean();

            mMediaListBean.media_list = media_list;
            try {
                LogUtil.e(TAG, "trace ui main thread id:" + android.os.Process.myTid());
                // The service receives the whole MediaListBean as JSON through action 256; the
                // listener is registered right after so that its messages reach mUploadHandler.
                uService.action(256, GsonHelper.getGson().toJson(mMediaListBean));
                uService.registerListener(mPlayerListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the single media entry with the video path, the saved cover path and both
     * isFFtranscode and isReverse set to 0.
     */
    private ArrayList<MediaInfoBean> getVideoMediaInfoBean() {
        ArrayList<MediaInfoBean> media_list = new ArrayList<>();
        MediaInfoBean videoMediaInfoBean = new MediaInfoBean();
        videoMediaInfoBean.transecode_url = localVideo.getPath();
        videoMediaInfoBean.img_url = maskImgLocalPath;
        videoMediaInfoBean.isFFtranscode = 0;
        videoMediaInfoBean.isReverse = 0;
        media_list.add(videoMediaInfoBean);
        return media_list;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_local_video_upload;
    }

    /**
     * Routes picker results by request code; codes other than the four defined are ignored.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        LogUtil.d(TAG, "Enter onFragmentResult : requestCode : " + requestCode + " ; resultCode : " + resultCode);

        if (requestCode == REQUEST_CODE_ADD_HOBBY) {
            handleAddHobbyTagResult(resultCode, data);
        } else if (REQUEST_CODE_ADD_LOCATION == requestCode) {
            handleAddLocationResult(resultCode, data);
        } else if (REQUEST_CODE_CHOOSE_VIDEO_MASK == requestCode) {
            handleChooseVideoFrameResult(resultCode, data);
        } else if (REQUEST_CODE_ADD_TOPIC == requestCode) {
            handleAddTopicTagResult(resultCode, data);
        }
    }

    /**
     * A null or non-OK result resets only the label; topicName keeps its previous value and is
     * still sent on publish.
     */
    private void handleAddTopicTagResult(int resultCode, Bundle data) {
        if (Activity.RESULT_OK == resultCode) {

            TopicInfo.SimpleInfo simpleInfo = data.getParcelable("FLAG_ADD_TOPIC");
            if (simpleInfo != null) {
                topicName = simpleInfo.name;
                tag_topic_content_tv.setText(simpleInfo.name);
            } else {
                tag_topic_content_tv.setText(getString(R.string.none_topic_tag));
            }

        } else {
            tag_topic_content_tv.setText(getString(R.string.none_topic_tag));
        }
    }

    /**
     * A non-OK result changes nothing. With OK, a missing bundle or place sets the label to none,
     * and a picked place also switches the upload region to its province.
     */
    private void handleAddLocationResult(int resultCode, Bundle data) {
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                mLocationPoiInfo = data.getParcelable("FLAG_LOCATION_INFO");

                if (mLocationPoiInfo != null) {
                    LogUtil.d(TAG, "handleAddLocationResult mLocationPoiInfo : " + mLocationPoiInfo.toString());
                    tagLocationContentTv.setText(mLocationPoiInfo.getAddressDetail());
                    provinceShortName = Area.getProvinceAreaShortName(mLocationPoiInfo.province);
                } else {
                    tagLocationContentTv.setText(getString(R.string.none_location_info));
                }
            } else {
                tagLocationContentTv.setText(getString(R.string.none_location_info));
            }
        }
    }

    /**
     * Takes the whole list from the picker; on a non-OK result the label shows none while
     * hobbyTagList keeps its previous value.
     */
    private void handleAddHobbyTagResult(int resultCode, Bundle data) {
        if (Activity.RESULT_OK == resultCode) {
            hobbyTagList = data.getParcelableArrayList("FLAG_ADD_HOBBY");

            if (hobbyTagList != null) {
                tagHobbyContentTv.setText(HobbyTag.getHobbyTagListString(hobbyTagList));
            } else {
                tagHobbyContentTv.setText(getString(R.string.none_hobby_tag));
            }
        } else {
            tagHobbyContentTv.setText(getString(R.string.none_hobby_tag));
        }
    }

    /**
     * Local path of the saved cover file; it is empty until the presenter reports a save and is
     * deleted once the cover upload succeeds.
     */
    private String maskImgLocalPath = "";

    /**
     * Reloads the cover only when the frame time actually changes; picking the same time again
     * keeps the existing file.
     */
    private void handleChooseVideoFrameResult(int resultCode, Bundle data) {
        if (Activity.RESULT_OK == resultCode && data != null) {
            long newVideoFraeTime = data.getLong("FLAG_NEW_VIDEO_FRAME_TIME");
            if (videoFrameTime != newVideoFraeTime) {
                videoFrameTime = newVideoFraeTime;
                saveMaskIvBitmap();
            }
        }
    }

    /**
     * Grabs the frame and asks the presenter to save it as TEMP_IMG_NAME; the path comes back
     * asynchronously. A 1920x1080 video (wider than tall) is shown FIT_CENTER, and a 1080x1920 one
     * CENTER_CROP.
     */
    private void saveMaskIvBitmap() {
        Bitmap videoFrame = VideoFrameUtils.loadVideoFrame(localVideo.getPath(), videoFrameTime);
        if (videoFrame != null) {
            mUploadFilePresenter.saveBitmapIntoFile(videoFrame, TEMP_IMG_NAME);
            if (localVideo != null) {
                if (localVideo.getWidth() > localVideo.getHeight()) {
                    videoMaskIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    videoMaskIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
            videoMaskIv.setImageBitmap(videoFrame);
            uploadingMaskIv.setImageBitmap(videoFrame);
        } else {
            showToast("解析失败！请选择其他视频试试");
        }
    }

    //上传视频资料
    @Override
    public void onUploadProgress(String key, double percent) {
        // percent is a fraction: 0.457 becomes 45 after multiplying by 100 and casting.
        mPublishProgressPopView.updateProgress((int) (percent*100.0d));
    }

    /**
     * Keys returned by finished uploads, with ".mp4" for the video and ".jpg" for the cover; a
     * non-empty cover key makes startUploadVideo replay instead of re-uploading.
     */
    private String remoteVideoPathKey = "";
    private String remoteVideoMaskPathKey = "";
    /**
     * Millisecond timestamp set when the video token arrives and reused for the cover key, so both
     * remote names share one value.
     */
    private long uploadVideoAndImgTime = 0;

    /**
     * Classifies the result by the suffix of its key. A video key hides the progress bar; a cover
     * key deletes the local cover file; any other key is only logged. Progress is set to 100 in
     * every case.
     */
    @Override
    public void onUploadVideoSuccess(JSONObject result) {
        mPublishProgressPopView.updateProgress(100);
        String resultKey = JsonUtil.getJsonContent(result, "key");
        if (resultKey.endsWith(".mp4")) {
            LogUtil.d(TAG, "video upload key : " + resultKey);
            remoteVideoPathKey = resultKey;
            //上传完视频以后，隐藏进度条
            mPublishProgressPopView.hideProgress();
        } else if (resultKey.endsWith(".jpg")) {
            LogUtil.d(TAG, "img upload key : " + resultKey);
            //上传完视频蒙版
            FileUtil.deleteFileByName(maskImgLocalPath);
            remoteVideoMaskPathKey = resultKey;
        } else {
            LogUtil.d(TAG, "unknown upload key : " + resultKey);
        }
    }

    private RequestSaveVideoInfo mRequestSaveVideoInfo = null;

    /**
     * Builds the full save request from the domain paths for the two keys and the video's
     * metadata, and keeps it so a LoginEvent can resend it.
     */
    private void startUploadVideoInfo() {
        //视频资料
        String videoDomainPath = PushFileUtils.createVideoDomainPath(provinceShortName, remoteVideoPathKey);
        String videoMaskDomainPath = PushFileUtils.createVideoMaskDomainPath(provinceShortName, remoteVideoMaskPathKey);

        RequestSaveVideoInfo.Builder builder = new RequestSaveVideoInfo.Builder();
        builder.setVideoTag(RequestVideoTag.createRequestVideoTag(hobbyTagList))
                .setPlace(RequestLocation.createRequestLocation(mLocationPoiInfo))
                .setVideoPath(videoDomainPath)
                .setPicturePath(videoMaskDomainPath)
                .setRemark(video_info_introduce_et.getText().toString())
                .setDuration(localVideo.getDuration())
                .setHeight(localVideo.getHeight())
                .setWidth(localVideo.getWidth())
                .setFileSize(localVideo.getFileSize())
                .setKpbs(localVideo.getKpbs())
                .setFps(localVideo.getFps())
                .setTopic(topicName)//话题
                .setMatter(SPHelper.getInstance().getVideoMaterialInfoList())//素材
        ;

        mRequestSaveVideoInfo = builder.build();
        mUploadFilePresenter.uploadVideoInfo(mRequestSaveVideoInfo);
    }

    /**
     * The UI work is posted to the UI thread because this callback may arrive off the main thread;
     * the error text is appended to the failure hint.
     */
    @Override
    public void onUploadVideoFailed(int code, String error) {
        LogUtil.d(TAG, "Enter onUploadVideoFailed : " + error);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPublishProgressPopView.updateProgress(0);
                mPublishProgressPopView.dismissNow();
                hideUploadMask();
                ((BaseActivity) getActivity()).showToastCommonHint(R.mipmap.ic_error, getString(R.string.upload_fail) + error);
            }
        });
    }

    /**
     * 定位结果回调
     *
     * @param tencentLocation
     */
    @Override
    public void tencentLocationInfoCallBack(TencentLocation tencentLocation) {
        // A null location is ignored; otherwise the province sets the region and the user must tap
        // publish again.
        if (tencentLocation != null) {
            provinceShortName = Area.getProvinceAreaShortName(tencentLocation.getProvince());
            showToast("定位成功，请再次点击上传");
        }
    }

    @Override
    public void locationInfoCallBack(Location location) {
        //不用此回调
    }

    @Override
    public void tryToOpenLocationService() {
        // The settings screen returns through onActivityResult, which handles request code 101.
        AppUtils.openMobilePhoneLocationServiceSetting(this);
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    /**
     * 封面图片保存完成的回调
     *
     * @param savedMaskFilePath
     */
    @Override
    public void saveBitmapIntoFileSuccess(String savedMaskFilePath) {
        LogUtil.d(TAG, "Enter saveBitmapIntoFileSuccess : " + savedMaskFilePath);

        if (TextUtils.isEmpty(savedMaskFilePath)) {
            showToast(getString(R.string.save_video_mask_fail));
        } else {

            this.maskImgLocalPath = savedMaskFilePath;
        }
    }

    @Override
    public void showVideoDraft(List<EditVideoDraftDao> editVideoDraftDaos) {
        //暂时用不到这个
    }

    /**
     * Persists nothing here: it shows the saved hint, posts a non-success finish event, pops,
     * selects tab 1, and sets the id to -1 so no draft deletion follows.
     */
    private void saveVideoRecordDraft(){
        showToast(getString(R.string.save_video_draft_success));
        hideUploadMask();
        EventBus.getDefault().post(new UploadVideoFinishEvent(false));
        pop();
        EventBus.getDefault().post(new TabSelectedEvent(1));
        editVideoDraftDaoId = -1;
    }

    /**
     * Only positive ids name a stored draft; both 0 and -1 skip removal.
     */
    private void deleteVideoRecordDraft(){
        //上传成功后删除对应的草稿
        if(editVideoDraftDaoId > 0){
            EditVideoDraftDao editVideoDraftDao = new EditVideoDraftDao();
            editVideoDraftDao.id = editVideoDraftDaoId;
            mUserEditVideoDraftPresenter.removeVideoDraft(editVideoDraftDao);
        }
    }

    /**
     * Restores the description, place and tags from the JSON saved by saveEditInfoDraft. Any parse
     * error is only logged, and the stored draft is cleared afterwards whether or not parsing
     * succeeded.
     */
    public void recoverFromDraft() {
        String videoEditDraft = SPHelper.getInstance().getVideoEditDraft();
        if (!TextUtils.isEmpty(videoEditDraft)) {
            try {
                JSONObject draftJson = new JSONObject(videoEditDraft);
                String videoIntroduce = draftJson.getString(DRAFT_VIDEO_INTRODUCE);
                video_info_introduce_et.setText(videoIntroduce);

                Gson gson = new Gson();
                mLocationPoiInfo = gson.fromJson(draftJson.getString(DRAFT_LOCATION), LocationPoiInfo.class);
                if (mLocationPoiInfo != null) {
                    tagLocationContentTv.setText(mLocationPoiInfo.getAddressDetail());
                }

                hobbyTagList = gson.fromJson(draftJson.getString(DRAFT_VIDEO_TAGS),
                        new TypeToken<ArrayList<HobbyTag>>() {}.getType());
                tagHobbyContentTv.setText(HobbyTag.getHobbyTagListString(hobbyTagList));
            } catch (JsonIOException e) {
                LogUtil.d(TAG, "recoverFromDraft JSONException");
                e.printStackTrace();
            } catch (Exception e) {
                LogUtil.d(TAG, "recoverFromDraft Exception");
                e.printStackTrace();
            }
            //恢复后清空草稿
            SPHelper.getInstance().setVideoEditDraft("");
        }
    }

    /**
     * Gson turns a null list or place into the text "null", which fromJson in recoverFromDraft
     * turns back into null.
     */
    public void saveEditInfoDraft() {
        try {
            JSONObject draftJson = new JSONObject();
            draftJson.put(DRAFT_VIDEO_INTRODUCE, video_info_introduce_et.getText().toString());

            Gson gson = new Gson();
            draftJson.put(DRAFT_VIDEO_TAGS, gson.toJson(hobbyTagList));
            draftJson.put(DRAFT_LOCATION, gson.toJson(mLocationPoiInfo));

            SPHelper.getInstance().setVideoEditDraft(draftJson.toString());
            showToast(getString(R.string.save_video_draft_success));
        } catch (JSONException e) {
            LogUtil.d(TAG, "saveEditInfoDraft JSONException");
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.d(TAG, "saveEditInfoDraft Exception");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "Enter onActivityResult : requestCode : " + requestCode + " ; resultCode : " + resultCode);

        // GPS on means locating is retried at once; GPS off means the default region is used on
        // the next publish.
        if (101 == requestCode) {
            LocationManager locationManager = (LocationManager) MelvoRoClientApplication.mMelvoRoClientApplicationContext.getSystemService(Context.LOCATION_SERVICE);
            // 判断GPS是否开启，开启后直接重试
            boolean mGpsState = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (mGpsState) {
                mLocationPresenter.beginLocationWithTencentMap();
            } else {
                useDefaultQiNiuArea = true;
                showToast(getString(R.string.use_default_qiniu_area));
            }
        }
    }

    /**
     * Tells the user's profile screens that their video list changed.
     */
    private void noticeUserCenterUpdateList() {
        UpdatePersonalInfoEvent event = new UpdatePersonalInfoEvent();
        event.setVideoListInfoChange(true);
        EventBus.getDefault().post(event);
    }

    /**
     * One token per bucket. The video bucket stamps uploadVideoAndImgTime and uploads the video
     * under a key built from the user's system id and that time. The image bucket reuses the same
     * time, which is still 0 if the video branch has not run. An empty token or an unknown bucket
     * shows a failure and hides the progress views.
     */
    @Override
    public void onQiNiuAuthCertificateCallBack(String token, String bucket) {
        LogUtil.d(TAG, "Enter bucket : " + bucket);
        if (!TextUtils.isEmpty(token)) {
            //开始上传
            if (QiNiuUtils.getBucketVideo(provinceShortName).equals(bucket)) {//视频资料
                uploadVideoAndImgTime = System.currentTimeMillis();
                //文件夹路径 + 文件名
                String remoteKey = PushFileUtils.createUserRemoteVideoKey(DataManager.getInstance().getDbUserInfo().getSystemId(), uploadVideoAndImgTime);
                //上传视频
                mUploadFilePresenter.startUploadFile(localVideo.getPath(), remoteKey, token, this, this);
            } else if (QiNiuUtils.getBucketVideoImage(provinceShortName).equals(bucket)) {//视频蒙版
                //上传视频蒙版
                String remoteKey = PushFileUtils.createUserRemoteImgKey(DataManager.getInstance().getDbUserInfo().getSystemId(), uploadVideoAndImgTime);
                mUploadFilePresenter.startUploadFile(maskImgLocalPath, remoteKey, token, this, this);
            } else {
                LogUtil.d(TAG, "unknown bucket : " + bucket);
                showToast("上传失败，请点击重试");
                mPublishProgressPopView.dismissNow();
                hideUploadMask();
            }
        } else {
            LogUtil.d(TAG, "get token error.");
            showToast("上传失败，请点击重试");
            mPublishProgressPopView.dismissNow();
            hideUploadMask();
        }
    }

    /**
     * 返回键：上传遮罩显示时先隐藏遮罩，否则连按两次退出编辑页
     * @return
     */
    @Override
    public boolean onBackPressedSupport() {
        // Returning true always consumes the back key, so leaving goes only through
        // noticeUnderEditing.
        noticeUnderEditing();
        return true;
    }

    /**
     * With the mask showing, back only hides the mask. Otherwise a press at t followed by one at
     * t+1500 ms pops; one at t+2500 ms shows the hint again and restarts the window.
     */
    private void noticeUnderEditing() {
        if (uploadingMaskRootRl.getVisibility() == View.VISIBLE) {
            hideUploadMask();
        } else {

            boolean longPressExit = (System.currentTimeMillis() - TOUCH_TIME) < WAIT_TIME;
            if (longPressExit) {
                pop();//本方法直接pop
            } else {
                showToast("正在编辑发布信息，再按一次退出");
                TOUCH_TIME = System.currentTimeMillis();
            }
        }
    }

    /**
     * Transcoding finished: the bar restarts from 0 under the publishing hint for the upload
     * stage.
     */
    @Override
    public void onSaveVideoSuccess(String saveKey) {
        LogUtil.e(TAG, "save success result : " + saveKey);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPublishProgressPopView != null) {
                    mPublishProgressPopView.updateProgress(0);
                    mPublishProgressPopView.updatePublishHint(getString(R.string.under_publishing));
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

    /**
     * percentage is a fraction: 0.5 becomes 50.
     */
    @Override
    public void onProgressUpdate(final float percentage) {
        LogUtil.d(TAG, "Enter percentage : " + percentage);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mPublishProgressPopView != null) {
                    int percent = (int) (percentage*100);
                    mPublishProgressPopView.updateProgress(percent);
                }
            }
        });
    }

    // 由上传服务转发过来的消息
    @SuppressLint("HandlerLeak")
    private Handler mUploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.e(TAG, "msg" + msg.what);
            switch (msg.what) {
                // Each code's msg.obj must match the cast below: TRANSECODE_PROGRESS_UPDATE carries a
                // Float fraction, UPLOAD_PROGRESS_UPDATE a Double fraction, UPLOAD_PROGRESS_SUCCESS a
                // JSONObject and UPLOAD_PROGRESS_FAILED a String, with the error code in arg1. A
                // different type throws ClassCastException on this thread.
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
                case uploadService.FFSW_TRANSECODE_PROGRESS_UPDATE:
                    // FFSW progress arrives in arg1 already as a percentage and is passed on
                    // unscaled.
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
                    onUploadProgress("", (Double) msg.obj);
                    break;
                case uploadService.UPLOAD_PROGRESS_SUCCESS:
                    onUploadVideoSuccess((JSONObject) msg.obj);
                    LogUtil.e(TAG, "trace UPLOAD_PROGRESS_SUCCESS");
                    break;
                case uploadService.UPLOAD_PROGRESS_FAILED:
                    onUploadVideoFailed(msg.arg1, (String) msg.obj);
                    break;
                case uploadService.UPLOAD_INFO_PROGRESS_SUCCESS:
                    uploadVideoInfoResult(0);
                    break;
                case uploadService.UPLOAD_INFO_PROGRESS_FAILED:
                    uploadVideoInfoResult(1);
                    break;
                case uploadService.UPLOAD_INFO_TOKEN_FAILED:
                    // A rejected login token starts re-login; the resulting LoginEvent decides
                    // whether the stored request is resent.
                    LoginActivity.startReLogin(MelvoRoClientApplication.mMelvoRoClientApplicationContext, 0, true);
                    break;
                case uploadService.UPLOAD_INFO_RESTART:
                    // Null token and bucket send the callback into its failure branch: hint, popup
                    // closed, mask hidden.
                    onQiNiuAuthCertificateCallBack(null, null);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    /**
     * Null until the first fresh publish fetches it from the main activity.
     */
    private IUploadInterface uService;
    private MediaListBean mMediaListBean;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * May be called on a Binder thread, so it only hands the Message to mUploadHandler and does no
     * UI work itself.
     */
    IUploadListener mPlayerListener = new IUploadListener.Stub() {
        @Override
        public void action(int action, Message msg) throws RemoteException {
            LogUtil.e(TAG, "action : " + action + "msg" + msg.what);
            mUploadHandler.sendMessage(msg);
        }
    };
    /**
     * Resets the bar to 0 under the transcoding hint; it is also called when an FFSW transcode
     * starts.
     */
    @Override
    public void startVideoTransCodeCallback() {
        LogUtil.d(TAG, "Enter startVideoTransCodeCallback .");
        if (mPublishProgressPopView != null) {
            mPublishProgressPopView.updateProgress(0);
            mPublishProgressPopView.updatePublishHint(getString(R.string.under_tran_code));
        }
    }
    private boolean usefftranscode = false;
    @Override
    public void failToStartVideoTransCodeCallback(String reason) {
        LogUtil.d(TAG, "Enter failToStartVideoTransCodeCallback reason : " + reason);
        if ("REASON_TRANS_FAIL_UNKNOWN_VIDEO_INFO".equals(reason)) {
            showToast(getString(R.string.reason_trans_fail_unknown_video_info));
        } else if ("REASON_TRANS_FAIL_UNSUPPORTED_VIDEO".equals(reason)) {
            showToast(getString(R.string.reason_trans_fail_unsupport_video));
        }else {
            showToast(getString(R.string.reason_trans_fail_unknown));
        }

        if (mPublishProgressPopView != null) {
            mPublishProgressPopView.dismissNow();
        }

        hideUploadMask();
    }

    /**
     * Unlike onProgressUpdate, the value here is already a percentage.
     */
    public void onProgress(final int percentage) {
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

    /**
     * Runs on the main thread. After a successful login the stored request is resent. Otherwise,
     * only if the progress popup is showing, it closes, the fragment returns home and a hint tells
     * the user to upload after logging in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        if (loginEvent.isSuccess && mRequestSaveVideoInfo != null && mUploadFilePresenter != null) {
            //继续上传视频资料
            mUploadFilePresenter.uploadVideoInfo(mRequestSaveVideoInfo);
        } else {
            //重新登录失败
            //如果处于发布的进度条视图，则需要隐藏，退回到之前的页面
            if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
                mPublishProgressPopView.dismissNow();
                backToHomePage();
                showToast(getString(R.string.upload_video_after_login_success));
            }
        }
    }

    /**
     * Code 0 means the info was saved, code 1 means it failed, and any other code is treated as
     * unknown.
     */
    @Override
    public void uploadVideoInfoResult(int resultCode) {
        if (resultCode == 0) {

            LogUtil.d(TAG, "uploadMaterialInfoResult : RESULT_UPLOAD_SUCCESS");
            // Clearing the keys makes the next publish take the fresh-start branch of
            // startUploadVideo.
            mRequestSaveVideoInfo = null;//清空掉
            remoteVideoPathKey = "";
            remoteVideoMaskPathKey = "";
            uploadVideoAndImgTime = 0;

            mPublishProgressPopView.dismissNow();

            ((BaseActivity) getActivity()).showToastCommonHint(R.mipmap.ic_upload_success, getString(R.string.upload_success));
            // Only clips whose path contains "_MELVORO_BACK_" are deleted; other videos the user
            // picked are left on disk.
            if(localVideo.getPath().contains("_MELVORO_BACK_")){//本地新剪切的视频，删除掉
                FileUtil.deleteFile(localVideo.getPath());
            }
            // The prefilled tag and topic are used up once a video is published.
            SPHelper.getInstance().clearInfoByKey("special_target_info_topic");
            SPHelper.getInstance().clearInfoByKey("special_target_info_hobby_tag");

            deleteVideoRecordDraft();

            noticeUserCenterUpdateList();

            // Posts the finish event with true, so listeners learn the upload succeeded.
            backToHomePage();

        } else if (1 == resultCode) {

            // Clearing the keys makes a retry upload both the video and the cover again.
            mRequestSaveVideoInfo = null;//清空掉
            remoteVideoPathKey = "";
            remoteVideoMaskPathKey = "";
            uploadVideoAndImgTime = 0;

            LogUtil.d(TAG, "uploadMaterialInfoResult : RESULT_UPLOAD_FAIL");

            mPublishProgressPopView.dismissNow();

            hideUploadMask();
            // The local cover file was deleted after the cover upload, so it is saved again before
            // a retry can pass the cover path check.
            saveMaskIvBitmap();

            ((BaseActivity) getActivity()).showToastCommonHint(R.mipmap.ic_error, getString(R.string.upload_fail));

        } else {
            showToast("未知错误，请点击是上传重试");
            mPublishProgressPopView.dismissNow();
            hideUploadMask();
            LogUtil.d(TAG, "unknown uploadMaterialInfoResult : " + resultCode);
        }
    }

}
