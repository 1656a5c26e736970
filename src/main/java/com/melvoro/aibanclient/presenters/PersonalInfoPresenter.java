/*
 * Drives the personal-profile screens: it formats a comma-separated region string for display,
 * reads and updates the user record locally and remotely, uploads an avatar to Qiniu storage, and
 * pages through a user's own videos and liked videos. The avatar upload is a chain of asynchronous
 * steps: uploadUserIcon stores the user number, fetches an upload token, compresses the picture,
 * uploads it, then fetches a second token, shrinks the compressed original to a small image and
 * uploads that too. Each constructor sets only one of the three view fields, so an instance only
 * works with the methods that report to that view. The two page counters are shared state between
 * the get, refresh and load-more calls of each list.
 */
package com.melvoro.aibanclient.presenters;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.contract.PersonalInfoContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.UploadManagerBuilder;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.VideoListBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseQiNiuAuthCertificate;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Every remote call is registered with addSubscribe from RxPresenter, and results come back
 * through the view passed in at construction.
 */
public class PersonalInfoPresenter extends RxPresenter implements PersonalInfoContract.Presenter {

    private static final String TAG = "PersonalInfoPresenter";
    private PersonalInfoContract.View mPersonalInfoView; //MVP View层接口对象
    /**
     * Each of the three view fields is set only by its matching constructor and stays null
     * otherwise.
     */
    private PersonalInfoContract.AuthorView mAuthorView;
    private PersonalInfoContract.VideoView mVideoView;

    /**
     * A single upload manager from UploadManagerBuilder serves both upload stages of the avatar.
     */
    private UploadManager mUploadManager;
    /**
     * This is the prefix of both storage keys, e.g. "42/original_avatar_<millis>.png". It is
     * written in uploadUserIcon and read later, during compression, so a second upload started
     * before the first finishes changes the prefix used by the pending one.
     */
    private String mSystemId = ""; //用户编号，用于上传用户头像
    /**
     * The next page of the user's own videos to request. Get and refresh reset it to 1, and every
     * successful response adds one.
     */
    public int PERSONAL_INDEX_STARTS_PAGE = 1;
    /**
     * The next page of liked videos, kept apart from the own-video counter so both lists can page
     * independently on one instance.
     */
    public int PRAISE_INDEX_STARTS_PAGE = 1;
    /**
     * The number of items asked for on each page request of either list.
     */
    public final int MAX_PAGE_SIZE = 9;

    /**
     * For the author screen; only getVideoAuthorUserInfo reports to this view.
     */
    public PersonalInfoPresenter(PersonalInfoContract.AuthorView mAuthorView) {
        this.mAuthorView = mAuthorView;
        this.mUploadManager = UploadManagerBuilder.getUploadManagerInstance();
    }

    /**
     * For the video-list screens; the six list methods report here and take their activity from
     * it.
     */
    public PersonalInfoPresenter(PersonalInfoContract.VideoView mVideoView) {
        this.mVideoView = mVideoView;
        this.mUploadManager = UploadManagerBuilder.getUploadManagerInstance();
    }

    /**
     * For the profile-editing screen: region parsing, user info and the avatar upload.
     */
    public PersonalInfoPresenter(PersonalInfoContract.View view) {
        this.mPersonalInfoView = view;
        this.mUploadManager = UploadManagerBuilder.getUploadManagerInstance();
    }

    /**
     * Null or empty input shows nothing. Input without a comma is shown as-is and also becomes the
     * province. With two parts "A,B" the display is "A B", with province A and city B. Otherwise
     * the first three parts become province, city and area.
     */
    @Override
    public void parseRegionCode(String regionCode) {
        if (!TextUtils.isEmpty(regionCode)) {
            if (regionCode.contains(",")) {
                String[] split = regionCode.split(",");
                StringBuilder builder = new StringBuilder();
                String province = "";
                String city = "";
                String area = "";
                if (split.length == 2) { //两级地址
                    builder.append(split[0]);
                    builder.append(" ");
                    builder.append(split[1]);
                    province = split[0];
                    city = split[1];
                } else { //三级地址
                    // If the first part equals the country string resource, e.g. "<country>,B,C",
                    // the display is "B C"; for any other first part "X,B,C" it shows "X C".
                    // Either way all three fields are passed on.
                    if (AppResUtil.getResString(R.string.china).equals(split[0])) { //中国地址省略国家名
                        builder.append(split[1]);
                        builder.append(" ");
                        builder.append(split[2]);
                    } else { //其他地址显示第一级与第三级
                        builder.append(split[0]);
                        builder.append(" ");
                        builder.append(split[2]);
                    }
                    province = split[0];
                    city = split[1];
                    area = split[2];
                }
                mPersonalInfoView.showRegionCode(builder.toString(), province, city, area);
            } else {
                mPersonalInfoView.showRegionCode(regionCode, regionCode, "", "");
            }
        }
    }

    @Override
    public void updateNetWorkUserInfo(HashMap<String, Object> map) {
        // The CommonObserver here is given the profile view's activity, unlike getNetWorkUserInfo,
        // which builds it without one.
        addSubscribe(DataManager.getInstance().updateNetWorkUserInfo(map)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<LoginUserBean.UserBean>(mPersonalInfoView.getBaseActivity()) {
                    @Override
                    public void onNext(LoginUserBean.UserBean userBean) {
                        if (null != userBean) {
                            // The local database copy is refreshed before the view hears of
                            // success. A null result skips this but still reports success.
                            DataManager.getInstance().updateDbUserInfo(userBean);
                        }
                        mPersonalInfoView.showUpdateNetWorkUserInfoSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calling super first keeps CommonObserver's own error handling before the
                        // view-specific failure callback.
                        super.onError(e);
                        mPersonalInfoView.showUpdateNetWorkUserInfoFailed();
                    }
                }));
    }

    @Override
    public void uploadUserIcon(String systemId, File imageFile) {
        // The number must be stored before the chain starts, because both compression steps build
        // their keys from it.
        this.mSystemId = systemId;
        //先上传原始图像到七牛云
        uploadOriginalUserIcon(imageFile);
    }

    //上传用户原始头像

    private void uploadOriginalUserIcon(final File bigImageFile) {
        //先获取用户头像上传凭证
        addSubscribe(DataManager.getInstance().getOriginalUserIconCoverAuth()
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResponseQiNiuAuthCertificate.AuthInfo>(mPersonalInfoView.getBaseActivity()) {
                    @Override
                    public void onNext(ResponseQiNiuAuthCertificate.AuthInfo info) {
                        LogUtil.d(TAG, "获取凭证成功---");
                        // The token is carried through compression to the upload of the original
                        // image.
                        zipOrgianlImage(bigImageFile, info.upToken);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // This is a failure at the token stage, before any compression or upload,
                        // and it uses the variant without a prompt text.
                        mPersonalInfoView.showUploadUserIconFailed();
                    }
                }));
    }

    /**
     * 压缩原始图像
     */
    private void zipOrgianlImage(final File file, final String uploadToken) {
        // The millisecond timestamp makes each key unique per attempt, so a re-upload doesn't
        // reuse the previous object's key.
        String name = System.currentTimeMillis() + ".png";
        // The same string is used as the compressor's output file name and as the storage key in
        // startUploadOriginalUserIcon.
        final String fileName = mSystemId + "/original_avatar_" + name;
        //压缩图片
        addSubscribe(new Compressor(mPersonalInfoView.getBaseActivity())
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .compressToFileAsFlowable(file,fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File compressedFile) {
                        LogUtil.d(TAG, "压缩成功---" + compressedFile.getAbsolutePath());
                        // The name is passed on unchanged so the uploaded key matches the
                        // compressed file.
                        startUploadOriginalUserIcon(fileName, compressedFile, uploadToken);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtil.d(TAG, "压缩失败---" + throwable.getMessage());
                        // A compression failure stops the chain, and the view gets the
                        // avatar-error prompt.
                        mPersonalInfoView.showUploadUserIconFailedWithPrompt(AppResUtil.getResString(R.string.set_user_icon_error));
                    }
                }));
    }

    /**
     * 压缩小图
     */
    private void zipSmallImage(final File file, final String originalUrl, final String uploadToken) {
        String name = System.currentTimeMillis() + ".png";
        // The "avatar_" prefix keeps the small image's key apart from the original's
        // "original_avatar_" key under the same user folder.
        final String fileName = mSystemId + "/avatar_" + name;
        //压缩图片
        addSubscribe(new Compressor(mPersonalInfoView.getBaseActivity())
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setMaxWidth(180) //设置最大宽度
                .setMaxHeight(180) //设置最大高度
                .setQuality(50) //设置压缩质量
                .compressToFileAsFlowable(file,fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File compressedFile) {
                        LogUtil.d(TAG, "压缩成功---" + compressedFile.getAbsolutePath());
                        // The original URL is carried on so the final callback can report both
                        // addresses together.
                        startUploadSmallUserIcon(fileName, compressedFile, uploadToken,originalUrl);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtil.d(TAG, "压缩失败---" + throwable.getMessage());
                        mPersonalInfoView.showUploadUserIconFailedWithPrompt(AppResUtil.getResString(R.string.set_user_icon_error));
                    }
                }));
    }

    /**
     * 开始上传原始头像
     */
    private void startUploadOriginalUserIcon(final String fileName, final File file,
                                             final String uploadToken) {
        // The file is stored under fileName using the token from the first auth call. No extra
        // upload options are passed.
        mUploadManager.put(file, fileName, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // destroy() clears this field, so a response that arrives after the screen is gone
                // is dropped without touching the view.
                if (mPersonalInfoView == null) {
                    return;
                }
                if (info.isOK()) {
                    LogUtil.d(TAG, "Upload Success----" + info.path);
                    // The storage key returned in the response body is appended to the bucket base
                    // URL to form the original image's public address.
                    String dataContent = JsonUtil.getJsonContent(res, "key");//获取返回头像地址信息
                    String originalUrl = HttpConstants.BUCKET_IMAGE_BASE_URL + dataContent;
                    //开始压缩小图并上传到七牛云
                    uploadSmallUserIcon(file,originalUrl);
                } else {
                    mPersonalInfoView.showUploadUserIconFailedWithPrompt(AppResUtil.getResString(R.string.set_user_icon_error));
                    LogUtil.d(TAG, "Upload Fail");
                }
                // Both success and failure log the raw key, response info and body.
                LogUtil.d(TAG, key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }

    /**
     * 上传小图
     */
    private void uploadSmallUserIcon(final File bigImageFile, final String originalUrl) {
        //先获取用户头像上传凭证
        addSubscribe(DataManager.getInstance().getUserIconCoverAuth()
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResponseQiNiuAuthCertificate.AuthInfo>(mPersonalInfoView.getBaseActivity()) {
                    // The small image needs its own token from a separate auth endpoint; the
                    // original's token is not reused.
                    @Override
                    public void onNext(ResponseQiNiuAuthCertificate.AuthInfo info) {
                        LogUtil.d(TAG, "获取凭证成功---");
                        //进行小图压缩
                        zipSmallImage(bigImageFile, originalUrl, info.upToken);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // If this token request fails, the original image already uploaded stays
                        // in storage, and the view only gets a failure notice.
                        mPersonalInfoView.showUploadUserIconFailed();
                    }
                }));
    }

    /**
     * Last stage of the avatar chain. The view receives the small image URL, the original image
     * URL and the small compressed file.
     */
    private void startUploadSmallUserIcon(final String fileName,final File file,
                                          final String uploadToken,final String originalUrl) {
        mUploadManager.put(file, fileName, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // This is the same guard against a destroyed presenter as in the original upload.
                if (mPersonalInfoView == null) {
                    return;
                }
                if (info.isOK()) {
                    LogUtil.d(TAG, "Upload Success----" + res);
                    String dataContent = JsonUtil.getJsonContent(res, "key");
                    String smallUrl = HttpConstants.BUCKET_IMAGE_BASE_URL + dataContent; //完整的用户头像路径
                    // The small URL comes first in the callback, and the original URL comes from
                    // the earlier stage.
                    mPersonalInfoView.showUploadUserIconSuccess(smallUrl,originalUrl,file);
                } else {
                    LogUtil.d(TAG, "Upload Fail");
                    mPersonalInfoView.showUploadUserIconFailedWithPrompt(AppResUtil.getResString(R.string.set_user_icon_error));
                }
                LogUtil.d(TAG, key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }

    /**
     * This reads the local copy synchronously, without a network round trip.
     */
    @Override
    public LoginUserBean.UserBean getDbUserInfo() {
        return DataManager.getInstance().getDbUserInfo();
    }

    /**
     * Nothing overrides onError here, so failures get only CommonObserver's default handling, and
     * the view gets no failure callback.
     */
    @Override
    public void getNetWorkUserInfo(String userId) {
        addSubscribe(DataManager.getInstance().queryUserInfo(userId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<LoginUserBean.UserBean>() {
                    @Override
                    public void onNext(LoginUserBean.UserBean userBean) {
                        // The user is saved to shared preferences before the view is told, so
                        // later reads of stored user info see the new data.
                        SPHelper.getInstance().saveUserInfo(userBean); //保存当前用户信息
                        mPersonalInfoView.getNetworkUserInfoSuccess(userBean);
                    }
                }));
    }

    /**
     * The author screen has its own success and failure callbacks, separate from the profile
     * screen.
     */
    @Override
    public void getVideoAuthorUserInfo(String userId) {
        addSubscribe(DataManager.getInstance().queryAuthorInfo(userId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<LoginUserBean.UserBean>() {
                    @Override
                    public void onNext(LoginUserBean.UserBean userBean) {
                        mAuthorView.refreshNetworkUserInfo(userBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called here, so CommonObserver's default error
                        // handling is skipped for author lookups.
                        mAuthorView.refreshNetworkUserInfoFailed();
                    }
                }));
    }

    @Override
    public void getUserPersonalVideoList(String userId) {
        //重置索引页
        PERSONAL_INDEX_STARTS_PAGE = 1;
        // The request always fetches page 1, because the counter was just reset.
        addSubscribe(DataManager.getInstance().getAuthorVideoList(PERSONAL_INDEX_STARTS_PAGE, MAX_PAGE_SIZE,userId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>(mVideoView.getBaseActivity()) {
                    @Override
                    public void onNext(VideoListBean videoAuthorListBean) {
                        // The counter is advanced only on success. After get, for example, it is
                        // 2, so the next load-more asks for page 2.
                        ++PERSONAL_INDEX_STARTS_PAGE;
                        mVideoView.showGetVideoSuccess(videoAuthorListBean.list, videoAuthorListBean.total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An initial load failure only goes through the default handling. The
                        // counter stays at 1.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void loadMoreUserPersonalVideoList(String userId) {
        // The counter is not reset here. After a failure it is unchanged, so a retry asks for the
        // same page again. Two load-mores sent before either returns ask for the same page.
        addSubscribe(DataManager.getInstance().getAuthorVideoList(PERSONAL_INDEX_STARTS_PAGE, MAX_PAGE_SIZE,userId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>(mVideoView.getBaseActivity()) {
                    @Override
                    public void onNext(VideoListBean videoAuthorListBean) {
                        ++PERSONAL_INDEX_STARTS_PAGE;
                        // After page 2 succeeds the counter becomes 3, ready for the next
                        // load-more.
                        mVideoView.loadMoreUserVideoListSuccess(videoAuthorListBean.list, videoAuthorListBean.total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mVideoView.loadMoreUserVideoListFailed();
                    }
                }));
    }

    @Override
    public void refreshUserPersonalVideoList(String userId) {
        // The reset is the same as in getUserPersonalVideoList. Only the view callbacks differ,
        // and a failure callback is added.
        PERSONAL_INDEX_STARTS_PAGE = 1;
        addSubscribe(DataManager.getInstance().getAuthorVideoList(PERSONAL_INDEX_STARTS_PAGE, MAX_PAGE_SIZE,userId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>(mVideoView.getBaseActivity()) {
                    @Override
                    public void onNext(VideoListBean videoAuthorListBean) {
                        ++PERSONAL_INDEX_STARTS_PAGE;
                        mVideoView.refreshUserVideoListSuccess(videoAuthorListBean.list,
                                videoAuthorListBean.total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A refresh failure leaves the counter at 1, so the next load-more asks
                        // for page 1 again.
                        mVideoView.refreshUserVideoListFailed();
                    }
                }));
    }

    @Override
    public void getUserPraiseVideoList(String userId) {
        //重置索引页
        PRAISE_INDEX_STARTS_PAGE = 1;
        // The liked-video list repeats the own-video paging scheme on its own counter, so loading
        // one list never shifts the other's page.
        addSubscribe(DataManager.getInstance().getMyPraiseVideoList(PRAISE_INDEX_STARTS_PAGE,MAX_PAGE_SIZE,userId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>(mVideoView.getBaseActivity()) {
                    @Override
                    public void onNext(VideoListBean videoListBean) {
                        // After the first page succeeds the counter becomes 2.
                        ++PRAISE_INDEX_STARTS_PAGE;
                        mVideoView.showGetVideoSuccess(videoListBean.list, videoListBean.total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void loadMoreUserPraiseVideoList(String userId) {
        // Like the own-video load-more, this reads the current counter without resetting it.
        addSubscribe(DataManager.getInstance().getMyPraiseVideoList(PRAISE_INDEX_STARTS_PAGE,MAX_PAGE_SIZE,userId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>(mVideoView.getBaseActivity()) {
                    @Override
                    public void onNext(VideoListBean videoListBean) {
                        ++PRAISE_INDEX_STARTS_PAGE;
                        // Loaded pages reuse the same view callback as the own-video list, so the
                        // view can't tell the two lists apart from the call alone.
                        mVideoView.loadMoreUserVideoListSuccess(videoListBean.list, videoListBean.total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mVideoView.loadMoreUserVideoListFailed();
                    }
                }));
    }

    @Override
    public void refreshUserPraiseVideoList(String userId) {
        // This resets only the liked-video counter. The own-video position is kept.
        PRAISE_INDEX_STARTS_PAGE = 1;
        addSubscribe(DataManager.getInstance().getMyPraiseVideoList(PRAISE_INDEX_STARTS_PAGE,MAX_PAGE_SIZE,userId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>(mVideoView.getBaseActivity()) {
                    @Override
                    public void onNext(VideoListBean videoListBean) {
                        ++PRAISE_INDEX_STARTS_PAGE;
                        mVideoView.refreshUserVideoListSuccess(videoListBean.list, videoListBean.total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mVideoView.refreshUserVideoListFailed();
                    }
                }));
    }

    @Override
    public void destroy() {
        // Only the profile view is cleared. The upload callbacks check this field to drop late
        // responses, while the author and video view fields keep their references.
        super.destroy();
        mPersonalInfoView = null;
    }

    /**
     * Does nothing; calls are started explicitly by the view.
     */
    @Override
    public void start() {}

}
