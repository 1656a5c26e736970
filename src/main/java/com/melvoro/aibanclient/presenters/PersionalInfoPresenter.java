/*
 * Presenter linking a personal-info view or an author view to the data and network layers, using
 * one of them depending on the constructor. Its main flow is an avatar upload chain. It fetches an
 * upload token, compresses the picked image to JPEG and uploads it with the Qiniu UploadManager.
 * It then fetches a second token, shrinks that compressed file to 180×180 at quality 50, uploads
 * it, and gives both URLs to the view. mSystemId, set by uploadUserIcon, prefixes every upload key
 * built later in the chain, and Rx steps are registered through addSubscribe.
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
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.UserApi;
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

public class PersionalInfoPresenter extends RxPresenter implements PersonalInfoContract.Presenter {

    private static final String TAG = "PersionalInfoPresenter";

    /**
     * Only one of these two views is set, by whichever constructor runs; the other stays null. The
     * video-list call needs the author-view constructor, and the other calls need the
     * personal-info one.
     */
    private PersonalInfoContract.View mPersionalInfoView;
    private PersonalInfoContract.AuthorView mAuthorView;

    /**
     * Stays empty until uploadUserIcon stores the caller's id; the compression steps read it
     * asynchronously to build upload keys.
     */
    private String mSystemId = "";

    /**
     * Shared uploader taken from UploadManagerBuilder by both constructors; both upload steps call
     * put on it.
     */
    private UploadManager mUploadManager;

    public PersionalInfoPresenter(PersonalInfoContract.View persionalInfoView) {
        this.mPersionalInfoView = persionalInfoView;
        mUploadManager = UploadManagerBuilder.getUploadManagerInstance();
    }

    public PersionalInfoPresenter(PersonalInfoContract.AuthorView authorView) {
        this.mAuthorView = authorView;
        mUploadManager = UploadManagerBuilder.getUploadManagerInstance();
    }

    @Override
    public void parseRegionCode(String regionCode) {
        // Null or empty input is ignored, and the view gets no callback.
        if (!TextUtils.isEmpty(regionCode)) {
            String provider = "";
            String city = "";
            String county = "";
            // Parts are comma-separated. For example, "A,B" shows "A B" with provider A, city B
            // and an empty county.
            if (regionCode.contains(",")) {
                String[] codes = regionCode.split(",");
                StringBuilder regoin = new StringBuilder();
                if (codes.length == 2) {
                    regoin.append(codes[0]);
                    regoin.append(" ");
                    regoin.append(codes[1]);
                    provider = codes[0];
                    city = codes[1];
                } else {
                    // For three parts "X,Y,Z", the display drops the first part when it equals the
                    // localized china string and shows "Y Z"; otherwise it shows "X Z". All three
                    // parts still go out as provider, city and county.
                    if (AppResUtil.getResString(R.string.china).equals(codes[0])) {
                        regoin.append(codes[1]);
                        regoin.append(" ");
                        regoin.append(codes[2]);
                    } else {
                        regoin.append(codes[0]);
                        regoin.append(" ");
                        regoin.append(codes[2]);
                    }
                    provider = codes[0];
                    city = codes[1];
                    county = codes[2];
                }
                mPersionalInfoView.showRegionCode(regoin.toString(), provider, city, county);
            } else {
                // Without a comma, the whole code is both the display text and the provider, and
                // city and county stay empty.
                mPersionalInfoView.showRegionCode(regionCode, regionCode, city, county);
            }
        }
    }


    /**
     * Reports through the author view, so this presenter must come from the AuthorView
     * constructor.
     */
    @Override
    public void getUserVideoList(final String page, String sortField, String sortOrder) {
        addSubscribe(RxService.getInstance()
                .createApi(UserApi.class)
                .getUserVideoList(page, sortField, sortOrder, "1")
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>() {
                    @Override
                    public void onNext(VideoListBean t) {
                        // Passes the requested page back unchanged so the view can tell which page
                        // the list belongs to.
                        mAuthorView.onUserVideoListCallBack(t.list, page, t.total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list is null and the literal "error" takes the place of
                        // the total count.
                        mAuthorView.onUserVideoListCallBack(null, page, "error");
                    }
                }));
    }

    @Override
    public void updateNetWorkUserInfo(HashMap<String, Object> paramMap) {
        addSubscribe(DataManager.getInstance()
                .updateNetWorkUserInfo(paramMap)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<LoginUserBean.UserBean>(mPersionalInfoView.getBaseActivity()) {
                    @Override
                    public void onNext(LoginUserBean.UserBean t) {
                        // The local database copy is refreshed only when the server returns a
                        // user. Success is reported to the view either way.
                        if (t != null) {
                            DataManager.getInstance().updateDbUserInfo(t);
                        }
                        mPersionalInfoView.showUpdateNetWorkUserInfoSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets the base CommonObserver handle the error first, then tells the view
                        // the update failed.
                        super.onError(e);
                        mPersionalInfoView.showUpdateNetWorkUserInfoFailed();
                    }
                }));
    }

    @Override
    public void uploadUserIcon(String mSystemId, File originalImage) {
        // Stored in the field rather than passed along because the later asynchronous steps read
        // it. A second call before the chain ends changes the prefix used by the first call's
        // remaining keys.
        this.mSystemId = mSystemId;
        uploadOriginalUserIcon(originalImage);
    }

    /**
     * First step of the chain: it requests the token for the full-size avatar. Failure here ends
     * the chain with showUploadUserIconFailed.
     */
    private void uploadOriginalUserIcon(final File file) {
        addSubscribe(DataManager.getInstance()
                .getOriginalUserIconCoverAuth()
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResponseQiNiuAuthCertificate.AuthInfo>(mPersionalInfoView.getBaseActivity()) {
                    @Override
                    public void onNext(ResponseQiNiuAuthCertificate.AuthInfo t) {
                        LogUtil.d(TAG, "获取凭证成功---");
                        // Compression starts only once a token exists, so the token can travel
                        // with the file to the upload.
                        zipOrgianlImage(file, t.upToken);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPersionalInfoView.showUploadUserIconFailed();
                    }
                }));

    }

    private void zipOrgianlImage(final File file, final String upToken) {
        // The upload key is the system id, a fixed prefix and the current milliseconds. For
        // example, id "42" at 123 ms gives "42/original_avatar_123.png". The same string is also
        // given to Compressor for the output file.
        final String timestamp = System.currentTimeMillis() + ".png";
        final String path = mSystemId + "/original_avatar_" + timestamp;
        // Compression is subscribed on the io scheduler and delivered on the main thread, so the
        // view callbacks below run on the UI thread.
        addSubscribe(new Compressor(mPersionalInfoView.getBaseActivity())
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .compressToFileAsFlowable(file, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File compressedFile) {
                        LogUtil.d(TAG, "压缩成功---" + compressedFile.getAbsolutePath());
                        // The key built above is reused as the upload key, so the stored object
                        // name matches the path computed before compressing.
                        startUploadOriginalUserIcon(path, compressedFile, upToken);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtil.d(TAG, "压缩失败---" + throwable.getMessage());
                        // A compression failure shows the specific avatar-error prompt, not the
                        // plain failure callback used for token errors.
                        mPersionalInfoView.showUploadUserIconFailedWithPrompt(AppResUtil.getResString(R.string.set_user_icon_error));
                    }
                }));
    }

    /**
     * The path parameter carries the original avatar's full URL through to the final success
     * callback; urlString is the thumbnail's own key.
     */
    private void zipSmallImage(final File file, final String path, final String upToken) {
        final String timestamp = System.currentTimeMillis() + ".png";
        final String urlString = mSystemId + "/avatar_" + timestamp;
        // Caps the thumbnail at 180 pixels on each side and quality 50. Its input is the already
        // compressed full-size file, not the user's source image.
        addSubscribe(new Compressor(mPersionalInfoView.getBaseActivity())
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setMaxWidth(180)
                .setMaxHeight(180)
                .setQuality(50)
                .compressToFileAsFlowable(file, urlString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File compressedFile) {
                        LogUtil.d(TAG, "压缩成功---" + compressedFile.getAbsolutePath());
                        // Arguments go in the order thumbnail key, file, token, original URL,
                        // matching startUploadSmallUserIcon's parameters.
                        startUploadSmallUserIcon(urlString, compressedFile, upToken, path);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtil.d(TAG, "压缩失败---" + throwable.getMessage());
                        mPersionalInfoView.showUploadUserIconFailedWithPrompt(AppResUtil.getResString(R.string.set_user_icon_error));
                    }
                }));
    }

    /**
     * Second step's upload. Its completion handler runs outside addSubscribe, so after destroy it
     * relies on the null view check to stop.
     */
    private void startUploadOriginalUserIcon(final String path, final File originalImage, String upToken) {
        mUploadManager.put(originalImage, path, upToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置。
                        if (mPersionalInfoView == null) {
                            // After destroy the view is null, so a late upload result is dropped
                            // rather than forwarded.
                            return;
                        }
                        if (info.isOK()) {
                            LogUtil.d(TAG, "Upload Success----" + info.path);
                            // The public URL is the bucket base URL plus the "key" field of the
                            // response JSON, which holds the key the object was stored under.
                            String url = HttpConstants.BUCKET_IMAGE_BASE_URL + JsonUtil.getJsonContent(res, "key");
                            // The thumbnail chain starts only after the full-size upload succeeds.
                            // Because of this, a thumbnail never exists without its original.
                            uploadSmallUserIcon(originalImage, url);
                        } else {
                            mPersionalInfoView.showUploadUserIconFailedWithPrompt(AppResUtil.getResString(R.string.set_user_icon_error));
                            LogUtil.d(TAG, "Upload Fail");
                        }
                        LogUtil.d(TAG, key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null
        );
    }

    /**
     * Requests a separate token from getUserIconCoverAuth for the thumbnail. Its failure reports
     * showUploadUserIconFailed, like the first token request.
     */
    private void uploadSmallUserIcon(final File file, final String path) {
        addSubscribe(DataManager.getInstance()
                .getUserIconCoverAuth()
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResponseQiNiuAuthCertificate.AuthInfo>(mPersionalInfoView.getBaseActivity()) {
                    @Override
                    public void onNext(ResponseQiNiuAuthCertificate.AuthInfo t) {
                        LogUtil.d(TAG, "获取凭证成功---");
                        zipSmallImage(file, path, t.upToken);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPersionalInfoView.showUploadUserIconFailed();
                    }
                }));
    }


    /**
     * Last step of the chain. It is the only place showUploadUserIconSuccess is called, and it
     * passes the thumbnail URL, the original's URL and the local thumbnail file.
     */
    private void startUploadSmallUserIcon(final String path, final File smallImage, String upToken, final String originalImagePath) {
        mUploadManager.put(smallImage, path, upToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置。
                        if (mPersionalInfoView == null) {
                            // Same guard as the full-size upload: a view cleared by destroy makes
                            // the result a no-op.
                            return;
                        }
                        if (info.isOK()) {
                            LogUtil.d(TAG, "Upload Success----" + res);
                            // Built the same way as the original URL, from the bucket base URL and
                            // the response's "key".
                            String url = HttpConstants.BUCKET_IMAGE_BASE_URL + JsonUtil.getJsonContent(res, "key");
                            mPersionalInfoView.showUploadUserIconSuccess(url, originalImagePath, smallImage);
                        } else {
                            LogUtil.d(TAG, "Upload Fail");
                            mPersionalInfoView.showUploadUserIconFailedWithPrompt(AppResUtil.getResString(R.string.set_user_icon_error));
                        }
                        LogUtil.d(TAG, key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null
        );
    }

    @Override
    public LoginUserBean.UserBean getDbUserInfo() {
        // Synchronous read of the locally stored user, with no network call.
        return DataManager.getInstance().getDbUserInfo();
    }

    /**
     * No onError override here, so a failure gets only the base CommonObserver handling and the
     * view hears nothing.
     */
    @Override
    public void getNetWorkUserInfo(String originUserId) {
        addSubscribe(DataManager.getInstance().queryUserInfo(originUserId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<LoginUserBean.UserBean>() {
                    @Override
                    public void onNext(LoginUserBean.UserBean t) {
                        // The user is saved to SPHelper before the view is notified, so code run
                        // by the callback sees the updated stored info.
                        SPHelper.getInstance().saveUserInfo(t);
                        mPersionalInfoView.getNetworkUserInfoSuccess(t);
                    }
                }));
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the view after super.destroy makes the upload completion handlers return early
        // instead of touching a finished screen.
        mPersionalInfoView = null;
    }
}
