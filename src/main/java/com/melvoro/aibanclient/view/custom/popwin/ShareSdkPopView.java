/*
 * Shows a share popup that sends a page link to social channels through the UMeng share helper,
 * copies the link, and offers not-interested, report and block-author entries. Callers build it
 * with an activity, then chain setters (share type, key value, title, content, image, entry
 * visibility) before showing it. setShareType picks baseShareUrl, and both copying and channel
 * sharing join it with mShareKeyValue. Channel shares of the two video page types also ask
 * VideoSharePresenter to record the share with a channel code. Blocking goes through a confirm
 * dialog and the presenter, which answers through screenAuthorSuccess or screenAuthorFailed.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.contract.VideoShareContract;
import com.melvoro.aibanclient.data.model.bean.RequestVideoShare;
import com.melvoro.aibanclient.data.model.event.ForbidUserEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.VideoSharePresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.ClipboardUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.common.UMengShareUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.activity.ReportActivity;
import com.melvoro.aibanclient.view.custom.dialog.ConfirmDialogFragment;
import com.melvoro.aibanclient.view.custom.dialog.DialogFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 分享模块
 */
public class ShareSdkPopView extends BasePopupWindow implements View.OnClickListener, VideoShareContract.SharePopView {

    private static final String TAG = ShareSdkPopView.class.getSimpleName();

    /**
     * 我的主页分享
     */
    public static int TYPE_MY_MAIN_PAGE;

    /**
     * 我的视频页面分享
     */
    public static int TYPE_MY_VIDEO_PAGE = 1;

    /**
     * 他人主页分享
     */
    public static int TYPE_OTHERS_MAIN_PAGE = 2;

    /**
     * 他人视频页面分享
     */
    public static int TYPE_OTHERS_VIDEO_PAGE = 3;

    /**
     * 具备相同标签视频列表分享
     */
    public static int TYPE_SAME_TAG_VIDEO_LIST_PAGE = 4;

    /**
     * 话题页面视频列表分享
     */
    public static int TYPE_TOPIC_VIDEO_LIST_PAGE = 5;

    /**
     * 素材音乐视频列表页面
     */
    public static int TYPE_MATERIAL_MUSIC_LIST_PAGE = 6;

    /**
     * 分享不感兴趣
     */
    private LinearLayout llNotInterested;

    /**
     * 举报
     */
    private LinearLayout llShareReport;

    /**
     * 屏蔽此作者
     */
    private LinearLayout llScreenAuthor;

    /**
     * 当前分享的类型
     */
    private int mType;

    /**
     * Host activity used for intents, strings, toasts and loading dialogs; onDestroy sets it to
     * null, so no click or presenter callback may reach this popup after that.
     */
    private BaseActivity mActivity;

    /**
     * Created in initView with this popup as its view, so its results arrive in
     * screenAuthorSuccess, screenAuthorFailed and getBaseActivity.
     */
    private VideoSharePresenter mVideoSharePresenter;

    private String mShareTitle;
    private String mShareContent;
    private String mShareImageUrl;
    /**
     * Starts as an empty string, so the report map carries "" rather than null when
     * setReportUserUuid is never called.
     */
    private String mReportUserUUid = "";

    /**
     * 分享参数的Key 值，通过keyValue + baseUrl 才是完整的url
     */
    private String mShareKeyValue;

    /**
     * 分享基础的Url
     */
    private String baseShareUrl;

    /**
     * Every callback only logs; the popup is already dismissed right after share starts, so no
     * share outcome changes what it shows.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

            LogUtil.d(TAG, "------>onStart()");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            LogUtil.d(TAG, "------>onResult()");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.d(TAG, "------>onError()");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.d(TAG, "------>onCancel()");
        }
    };

    /**
     * The ids looked up in initView come from the pop_share_main_page layout returned by
     * onCreatePopupView.
     */
    public ShareSdkPopView(BaseActivity activity) {
        super(activity);

        mActivity = activity;

        initView();
    }

    private void initView() {

        mVideoSharePresenter = new VideoSharePresenter(this);

        View wechatCircleView = findViewById(R.id.ll_share_wechat_circle);
        View wechatFriendView = findViewById(R.id.ll_share_wechat_friend);
        View qzoneView = findViewById(R.id.ll_share_qzone);
        View qfriendView = findViewById(R.id.ll_share_qfriend);
        View sinaView = findViewById(R.id.ll_share_sina);
        TextView cancelView = (TextView) findViewById(R.id.tv_share_board_cancel);
        LinearLayout copyUrlView = (LinearLayout) findViewById(R.id.ll_share_copy_url);
        llNotInterested = (LinearLayout) findViewById(R.id.ll_share_not_interested);
        llShareReport = (LinearLayout) findViewById(R.id.ll_share_report);
        llScreenAuthor = (LinearLayout) findViewById(R.id.ll_share_screen_author);

        // All ten entries share the one onClick, which dispatches on the view id.
        wechatCircleView.setOnClickListener(this);
        wechatFriendView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        qfriendView.setOnClickListener(this);
        sinaView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        copyUrlView.setOnClickListener(this);
        llNotInterested.setOnClickListener(this);
        llShareReport.setOnClickListener(this);
        llScreenAuthor.setOnClickListener(this);
    }

    /**
     * 显示举报入口
     */
    public ShareSdkPopView setShowReport(boolean isVisible) {

        // GONE rather than INVISIBLE, so a hidden entry takes no room in its row; the other two
        // visibility setters follow the same rule.
        if (isVisible) {
            llShareReport.setVisibility(View.VISIBLE);
        } else {
            llShareReport.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 显示不感兴趣
     */
    public ShareSdkPopView setShowNotInterest(boolean isVisible) {

        if (isVisible) {
            llNotInterested.setVisibility(View.VISIBLE);
        } else {
            llNotInterested.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * 显示屏蔽作者
     */
    public ShareSdkPopView setShowShieldAuthor(boolean isVisible) {

        if (isVisible) {
            llScreenAuthor.setVisibility(View.VISIBLE);
        } else {
            llScreenAuthor.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * Precondition for copying and sharing: until this runs, baseShareUrl is still null and mType
     * keeps its default of 0, which matches TYPE_MY_MAIN_PAGE.
     */
    public ShareSdkPopView setShareType(int type) {

        mType = type;

        setBaseShareUrl(type);

        return this;
    }

    private void setBaseShareUrl(int type) {

        // Both main page types share one base URL and both video page types another, e.g. type 3
        // gives BASE_SHARE_VIDEO_PAGE_URL; a type outside these cases leaves baseShareUrl as it
        // was.
        if (type == TYPE_MY_MAIN_PAGE || type == TYPE_OTHERS_MAIN_PAGE) {
            baseShareUrl = HttpConstants.BASE_SHARE_MAIN_PAGE_URL;
        } else if (type == TYPE_MY_VIDEO_PAGE || type == TYPE_OTHERS_VIDEO_PAGE) {
            baseShareUrl = HttpConstants.BASE_SHARE_VIDEO_PAGE_URL;
        } else if (type == TYPE_SAME_TAG_VIDEO_LIST_PAGE) {
            baseShareUrl = HttpConstants.BASE_SHARE_VIDEO_TAG_URL;
        } else if (type == TYPE_TOPIC_VIDEO_LIST_PAGE) {
            baseShareUrl = HttpConstants.BASE_SHARE_TOPIC_TAG_URL;
        } else if (type == TYPE_MATERIAL_MUSIC_LIST_PAGE) {
            baseShareUrl = HttpConstants.BASE_SHARE_MATERIAL_MUSIC_TAG_URL;
        }
    }

    /**
     * The key is appended to baseShareUrl to form the link, and it is also sent as the video uuid
     * in a report, the video id in share counting and the argument to screenAuthor.
     */
    public ShareSdkPopView setShareKeyValue(String shareKeyValue) {
        mShareKeyValue = shareKeyValue;

        return this;
    }

    public ShareSdkPopView setReportUserUuid(String uuid) {
        mReportUserUUid = uuid;
        return this;
    }

    public ShareSdkPopView setShareTitle(String title) {

        mShareTitle = title;

        return this;
    }

    public ShareSdkPopView setShareImage(String imageUrl) {

        mShareImageUrl = imageUrl;

        return this;
    }

    public ShareSdkPopView setShareContent(String content) {

        mShareContent = content;

        return this;
    }

    @Override
    protected Animation initShowAnimation() {
        // Uses BasePopupWindow's vertical translate helper over 240 ms; the exit animation runs
        // the same move in reverse.
        return getTranslateVerticalAnimation(1f, 0f, 240);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 240);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_share_main_page);
    }

    @Override
    public View initAnimaView() {
        // The show and exit animations run on this root view.
        return findViewById(R.id.rl_share_anim_root);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.tv_share_board_cancel) {
            dismiss();

        } else if (id == R.id.ll_share_copy_url) {

            // Only the same-tag list type URL-encodes the key before joining it, e.g. a tag "a b"
            // becomes "a+b"; every other type appends the key unchanged.
            if (TYPE_SAME_TAG_VIDEO_LIST_PAGE == mType) {

                try {
                    String endcodeUrl = URLEncoder.encode(mShareKeyValue, "utf-8");
                    ClipboardUtils.copyToClipboard(baseShareUrl + endcodeUrl);
                    ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, mActivity.getString(R.string.copy_share_url_success_hint));
                } catch (UnsupportedEncodingException e) {
                    ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, mActivity.getString(R.string.copy_share_url_fail_hint));
                }
            } else {

                ClipboardUtils.copyToClipboard(baseShareUrl + mShareKeyValue);
                ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, mActivity.getString(R.string.copy_share_url_success_hint));
            }

            // The popup closes after a copy attempt whichever branch ran.
            dismiss();
        } else if (id == R.id.ll_share_wechat_circle) {
            // Each channel entry starts the share and dismisses at once, without waiting for the
            // share listener.
            share(mType, SHARE_MEDIA.WEIXIN_CIRCLE);
            dismiss();
        } else if (id == R.id.ll_share_wechat_friend) {
            share(mType, SHARE_MEDIA.WEIXIN);
            dismiss();
        } else if (id == R.id.ll_share_qzone) {
            share(mType, SHARE_MEDIA.QZONE);
            dismiss();
        } else if (id == R.id.ll_share_qfriend) {
            share(mType, SHARE_MEDIA.QQ);
            dismiss();
        } else if (id == R.id.ll_share_sina) {
            share(mType, SHARE_MEDIA.SINA);
            dismiss();
        } else if (id == R.id.ll_share_not_interested) {

            // Not-interested only shows a hint and closes; nothing goes to the presenter.
            mActivity.showToastCommonHint(R.mipmap.ic_upload_success, AppResUtil.getResString(R.string.we_will_reduce_such_works));

            dismiss();
        } else if (id == R.id.ll_share_report) {

            // Report needs a login token; without one the login screen opens and the early return
            // leaves the popup open.
            String userToken =  SPHelper.getInstance().getAccountToken();
            if (TextUtils.isEmpty(userToken)) {
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                return;
            }

            // ReportActivity gets the type "type_video" and a map of the reporter's uuid, the
            // reported user's uuid and mShareKeyValue as the video uuid.
            Intent intent = new Intent(mActivity, ReportActivity.class);
            intent.putExtra("report_type", "type_video");

            HashMap<String, String> reportHashMap = new HashMap<>();
            reportHashMap.put("userUuid", SPHelper.getInstance().getUserInfo().getUuid());
            reportHashMap.put("reportedUuid", mReportUserUUid);
            reportHashMap.put("reportedVideoUuid", mShareKeyValue);

            intent.putExtra("report_content", reportHashMap);
            mActivity.startActivity(intent);
            dismiss();
        } else if (id == R.id.ll_share_screen_author) {//屏蔽此作者

            // Blocking has the same login check as report: no token opens login and skips the
            // dialog.
            String userToken = SPHelper.getInstance().getAccountToken();
            if (TextUtils.isEmpty(userToken)) {
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));

                return;
            }

            // On confirm the popup closes, a loading dialog appears and the presenter blocks using
            // mShareKeyValue; that loading dialog is closed again in screenAuthorSuccess or
            // screenAuthorFailed.
            DialogFactory.showConfirmDialog(mActivity, AppResUtil.getResString(R.string.blocking_tips), true, new ConfirmDialogFragment.DialogFragmentInterface() {
                @Override
                public void onConfirm() {

                    dismiss();
                    mActivity.showCommonLoadingDialog("");
                    mVideoSharePresenter.screenAuthor(mShareKeyValue);
                }

                @Override
                public void onCancel() {

                    dismiss();

                }
            });

        }
    }

    /**
     * Wraps the channel code and video id in a RequestVideoShare for the presenter; its result is
     * not handled in this class.
     */
    private void calculateShareVideoCount(String channel, String videoId) {

        RequestVideoShare requestVideoShare = new RequestVideoShare();
        requestVideoShare.setChannel(channel);
        requestVideoShare.setVideoUuid(videoId);
        mVideoSharePresenter.shareVideoRequest(requestVideoShare);
    }

    private void share(int shareFlag, SHARE_MEDIA shareChannel) {

        // Same link as the copy entry's default branch, so the key is never URL-encoded here, even
        // for the same-tag type.
        UMengShareUtils.getsInstance().shareHtml5(mActivity, shareChannel, mUMShareListener, mShareTitle, mShareContent, mShareImageUrl, baseShareUrl + mShareKeyValue);

        // Only the two video page types are counted, with codes WeChat friend "1", WeChat circle
        // "2", QQ "3", Qzone "4", Sina "5"; e.g. type 1 shared to QZONE sends "4".
        if (shareFlag == TYPE_MY_VIDEO_PAGE || shareFlag == TYPE_OTHERS_VIDEO_PAGE) {

            if (shareChannel == SHARE_MEDIA.WEIXIN) {
                calculateShareVideoCount("1", mShareKeyValue);
            } else if (shareChannel == SHARE_MEDIA.WEIXIN_CIRCLE) {
                calculateShareVideoCount("2", mShareKeyValue);
            } else if (shareChannel == SHARE_MEDIA.QQ) {
                calculateShareVideoCount("3", mShareKeyValue);
            } else if (shareChannel == SHARE_MEDIA.QZONE) {
                calculateShareVideoCount("4", mShareKeyValue);
            } else if (shareChannel == SHARE_MEDIA.SINA) {
                calculateShareVideoCount("5", mShareKeyValue);
            }

        }
    }

    /**
     * Releases the presenter and drops the activity reference; call it only once the popup is done
     * with, since later clicks and callbacks use mActivity.
     */
    public void onDestroy() {
        if (mVideoSharePresenter != null) {
            mVideoSharePresenter.destroy();
        }
        mActivity = null;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    /**
     * Posts a ForbidUserEvent with the uuid the presenter returned so other screens can react,
     * then closes the loading dialog and shows a success hint; the popup was already dismissed on
     * confirm.
     */
    @Override
    public void screenAuthorSuccess(String userUuid) {

        /**
         * 发送事件
         */
        EventBus.getDefault().post(new ForbidUserEvent(userUuid));

        mActivity.dismissCommonLoadingDialog();
        mActivity.showToastCommonHint(R.mipmap.ic_upload_success, AppResUtil.getResString(R.string.successfully_blocked));
        dismiss();

    }

    @Override
    public void screenAuthorFailed() {
        // On failure only the loading dialog closes; no message is shown to the user.
        mActivity.dismissCommonLoadingDialog();
    }
}
