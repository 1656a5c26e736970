/*
 * Runs a bound Android service that takes a media job over AIDL, transcodes it if needed, uploads
 * the result and its cover image to Qiniu storage, and then saves the file's metadata to the app's
 * server. A video job goes through startTransCode, doVideoTransCode, the PL or FF transcoder
 * callbacks, getSimpleQiNiuAuthCertificate, onQiNiuAuthCertificateCallBack and startUpload to
 * onUploadVideoSuccess, which chains the cover upload and then the info request. Audio jobs take a
 * shorter chain through the FF transcoder. All job state lives in service fields, so a new job
 * overwrites the previous one, and delayed watchdog runnables on a private handler thread take
 * over a stalled transcode.
 */
package com.melvoro.aibansevice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.RequestSaveMusicMaterialInfo;
import com.melvoro.aibanclient.data.model.bean.RequestSaveVideoMaterialInfo;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.source.remote.http.exception.ApiException;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseQiNiuAuthCertificate;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.push.PushFileUtils;
import com.melvoro.aibanclient.utils.push.QiNiuUtils;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.UrlSafeBase64;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.mellelio.sffmpegandroidtranscoder.Transcoder;

import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements both transcoders' listeners and the upload result and progress listeners itself, so
 * every callback lands on this one instance and reads the shared fields set by the current job.
 */
public class uploadService extends Service implements PLVideoSaveListener, Transcoder.OnProgressListener, PLUploadResultListener, PLUploadProgressListener {
    private static final String TAG = "MelvoRo_" + uploadService.class.getSimpleName();

    /**
     * Action codes a client passes to UploadServiceImpl.action. Each selects one entry point, and
     * the info string is the JSON that entry point parses; cancel and reupload ignore it.
     */
    public static final int VIDEO_ACTION_START_UPLOAD = 0x100;
    public static final int VIDEO_ACTION_CANCEL_UPLOAD = 0x101;
    public static final int VIDEO_ACTION_START_REUPLOAD = 0x102;
    public static final int VIDEO_ACTION_COPY_AAC = 0x103;
    public static final int VIDEO_ACTION_AV_TO_AAC = 0x104;
    public static final int VIDEO_ACTION_AV_TO_MP3 = 0x105;
    public static final int VIDEO_ACTION_START_UPLOAD_VIDEO_MATERIAL = 0x106;

    /**
     * Codes come in groups. The group value (0x200, 0x300, 0x400, 0x500) is passed as
     * sendMessage's type and the member value goes in Message.what, so a listener switches on
     * both. This 0x2xx group covers the PL transcoder and the start and success notices run on the
     * handler thread.
     */
    public static final int TRANSECODE_LISTENER_ACTION_NORMAL = 0x200;
    public static final int TRANSECODE_PROGRESS_UPDATE = 0x201;
    public static final int TRANSECODE_PROGRESS_SUCCESS = 0x202;
    public static final int TRANSECODE_PROGRESS_FAILED = 0x203;
    public static final int TRANSECODE_PROGRESS_FAILED_TOSTART = 0x204;
    public static final int TRANSECODE_PROGRESS_CANCELED = 0x205;
    public static final int TRANSECODE_PROGRESS_START = 0x206;

    /**
     * Upload-phase events. UPLOAD_INFO_RESTART from the next group is also sent under this group
     * when the token request returns no token or an unmatched bucket.
     */
    public static final int UPLOAD_LISTENER_ACTION_NORMAL = 0x400;
    public static final int UPLOAD_PROGRESS_UPDATE = 0x401;
    public static final int UPLOAD_PROGRESS_SUCCESS = 0x402;
    public static final int UPLOAD_PROGRESS_FAILED = 0x403;
    public static final int UPLOAD_PROGRESS_CANCELED = 0x404;

    /**
     * Results of saving metadata to the server after both files are uploaded: success for response
     * code 200, TOKEN_FAILED for 401, FAILED for any other code or error.
     */
    public static final int UPLOAD_INFO_LISTENER_ACTION_NORMAL = 0x500;
    public static final int UPLOAD_INFO_PROGRESS_SUCCESS = 0x501;
    public static final int UPLOAD_INFO_PROGRESS_FAILED = 0x502;
    public static final int UPLOAD_INFO_TOKEN_FAILED = 0x503;
    public static final int UPLOAD_INFO_RESTART = 0x504;


    /**
     * Target output frame of 544x960. Also the reference area of 522,240 pixels against which
     * CalculateTransRate scales bitrates.
     */
    public static final int MOVIE_WIDTH = 544;
    public static final int MOVIE_HEIGHT = 960;
    /**
     * Slack over the target frame. Sources up to 560x988 may skip transcoding, and sources at or
     * above 560 wide or 988 high are always scaled to fit the target.
     */
    private static final int MOVIE_WIDTH_GAP = 16;
    private static final int MOVIE_HEIGHT_GAP = 28;
    /**
     * Frame rates above 30 are capped on both transcoders and raise frameFactor in the bitrate
     * calculation.
     */
    private static final int MOVIE_FPS_MAX = 30;
    /**
     * Bitrate bounds in bits per second. 7,680,000 caps the computed rates, and 2,560,000 is the
     * floor at or below which a source keeps its own bitrate.
     */
    private static final int MOVIE_BITRATE_MAX = 2560 * 1000 * 3;//7680kbps
    private static final int MOVIE_BITRATE_MIN = (int) (2560 * 1000);//2560kbps

    /**
     * Selects which bucket and which server-info request follow a finished transcode; fileType
     * holds the current job's value.
     */
    private static final int FILE_TYPE_MOVIE = 0;
    private static final int FILE_TYPE_MOVIE_MATERIAl = 1;
    private static final int FILE_TYPE_MUSIC_MATERIAl = 2;
    private int fileType = FILE_TYPE_MOVIE;
    /**
     * Category sent with a material video's info. It is set from the media item only when fileType
     * is FILE_TYPE_MOVIE_MATERIAl.
     */
    private int classification = 0;


    /**
     * 1 when the current item uses the FF transcoder, 0 for the PL transcoder; it also chooses
     * what cancelTransCode stops. The PL path sets it to 1 when it falls back.
     */
    private int isFFtranscode = 0;
    /**
     * orgurl is the local source path. saveUrl is the file that will be uploaded: the transcoder
     * output, or the source itself after pass-through or an FF timeout.
     */
    private String orgurl;
    private String imgUrl;//video cover
    private String saveUrl;
    /**
     * Last progress seen, as a whole percent for PL and as the FF transcoder's integer. A change
     * re-arms the watchdog, so a stall at one value lets it fire.
     */
    private int curPercent;

    /**
     * Region code from the job. It selects the per-province video and image buckets and the domain
     * paths in the saved info.
     */
    private String provinceShortName;
    private UploadManager uploadManager;
    private PLShortVideoTranscoder mShortVideoTransCoder;
    private Transcoder mTranscoder;

    /**
     * Polled by the Qiniu cancellation signal of the running put, and reset to false at each
     * startUpload.
     */
    private boolean isCancelled = false;
    private PLMediaFile mMediaFile;
    private LocalMedia localVideo;
    private File mFile;


    private String videoMaterialName;
    private RequestSaveMusicMaterialInfo rMusicInfo;
    private RequestSaveVideoMaterialInfo rVideoMaterialInfo;
    /**
     * Items of the current job. currentPosition picks the one being processed and is what
     * getCurrentMediaInfo reports.
     */
    private ArrayList<MediaInfoBean> mMediaInfo_list;
    private int currentPosition = 0;

    /**
     * Keys returned by Qiniu after each upload, later turned into domain paths for the server-info
     * request. The video and cover keys are reset at the start of each video job.
     */
    private String remoteVideoPathKey = "";
    private String remoteVideoMaskPathKey = "";
    private String remoteAudioPathKey = "";
    /**
     * Key and token of the most recent put, kept so VIDEO_ACTION_START_REUPLOAD can repeat it
     * without fetching a new token.
     */
    private String currentUploadKey;
    private String currentUploadToken;


    private RequestSaveVideoInfo mRequestSaveVideoInfo = null;
    /**
     * Parsed job. Its request builder already holds the client's fields and is completed with
     * paths and probed metadata in startUploadVideoInfo.
     */
    private MediaListBean mMediaListBean;

    /**
     * Runs on mThread's looper, so the start and success notices and all watchdog runnables
     * execute there rather than on the caller's thread.
     */
    private Handler mMessageHandler;
    private HandlerThread mThread;

    private CompositeDisposable mCompositeDisposable;

    /**
     * Remote listeners. RemoteCallbackList drops a listener whose process dies, so no manual
     * cleanup is needed for that case.
     */
    private RemoteCallbackList<IUploadListener> mListenerList;

    /**
     * Events of the FF transcoder. Progress, success and failure use this group as the sendMessage
     * type, while the start notice is sent under TRANSECODE_LISTENER_ACTION_NORMAL with what set
     * to FFSW_TRANSECODE_PROGRESS_START.
     */
    public static final int FFSW_TRANSECODE_LISTENER_ACTION = 0x300;
    public static final int FFSW_TRANSECODE_PROGRESS_UPDATE = 0x301;
    public static final int FFSW_TRANSECODE_PROGRESS_SUCCESS = 0x302;
    public static final int FFSW_TRANSECODE_PROGRESS_FAILED = 0x303;
    public static final int FFSW_TRANSECODE_PROGRESS_START = 0x304;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new stub, but all stubs act on this one service's fields.
        return new UploadServiceImpl();
    }

    /**
     * Binder entry points. Actions start work and return without waiting for it, and results
     * arrive only through registered listeners.
     */
    public class UploadServiceImpl extends IUploadInterface.Stub {
        @Override
        public void action(int actionType, String info) throws RemoteException {

            switch (actionType) {
                case VIDEO_ACTION_START_UPLOAD:// start trancode
                    LogUtil.e(TAG, "tazl VIDEO_ACTION_START_UPLOAD:");
                    startTransCode(info, FILE_TYPE_MOVIE);
                    break;

                case VIDEO_ACTION_CANCEL_UPLOAD:// cancle transcode or cancle upload
                    LogUtil.e(TAG, "tdzl VIDEO_ACTION_CANCEL_UPLOAD:");
                    // Both are cancelled because a cancel may arrive during either phase;
                    // isFFtranscode picks which transcoder to stop.
                    cancelTransCode(isFFtranscode);
                    cancelUpload();
                    break;

                case VIDEO_ACTION_START_REUPLOAD:// start upload
                    LogUtil.e(TAG, "tdzl VIDEO_ACTION_START_REUPLOAD:");
                    // Repeats the last put with the stored key and token. A key ending in .jpg or
                    // .png means the cover was being uploaded, so imgUrl is sent; otherwise
                    // saveUrl is sent. Before any upload the key is null and saveUrl is used.
                    startUpload((currentUploadKey != null && (currentUploadKey.endsWith(".jpg") || currentUploadKey.endsWith(".png"))) ? imgUrl : saveUrl, currentUploadKey, currentUploadToken);
                    break;
                case VIDEO_ACTION_COPY_AAC:// copy audio
                    // The three audio actions parse a RequestSaveMusicMaterialInfo JSON and run
                    // the FF transcoder; success leads to the audio material bucket.
                    copyAAC(info, FILE_TYPE_MUSIC_MATERIAl);
                    break;
                case VIDEO_ACTION_AV_TO_AAC:// audio to acc
                    avToAAC(info, FILE_TYPE_MUSIC_MATERIAl);
                    break;
                case VIDEO_ACTION_AV_TO_MP3:// audio to mp3
                    avToMP3(info, FILE_TYPE_MUSIC_MATERIAl);
                    break;
                case VIDEO_ACTION_START_UPLOAD_VIDEO_MATERIAL:// video material
                    // Same pipeline as a movie, but fileType sends the result and cover to the
                    // material bucket and then to the material info request.
                    startTransCode(info, FILE_TYPE_MOVIE_MATERIAl);
                    break;
            }
        }

        @Override
        public void registerListener(IUploadListener listener) throws RemoteException {
            // A null listener is ignored rather than passed to RemoteCallbackList.
            if (listener != null)
                mListenerList.register(listener);
        }

        @Override
        public void unregisterListener(IUploadListener listener) throws RemoteException {
            if (listener != null)
                mListenerList.unregister(listener);
        }

        @Override
        public Message getCurrentMediaInfo() throws RemoteException {
            // On an empty list the message goes back with arg1 0 and no obj; otherwise obj is the
            // current MediaInfoBean.
            Message msg = Message.obtain();
            if (mMediaInfo_list != null && mMediaInfo_list.size() > 0) {
                msg.arg1 = currentPosition;
                msg.obj = mMediaInfo_list.get(currentPosition);
            }
            return msg;
        }
    }

    @Override
    public void onCreate() {
        // Binder calls and callbacks use all of these objects. Android calls onCreate before any
        // onBind, so they exist before a client can start a job.
        creatNewHandleThread();
        creatUploadManager();
        mListenerList = new RemoteCallbackList<>();
        mMediaInfo_list = new ArrayList<MediaInfoBean>();
        mTranscoder = new Transcoder();

    }

    private void creatNewHandleThread() {
        mThread = new HandlerThread("mHandlerThread");
        mThread.start();
        // Only three message codes are acted on here; any other code is passed to the base
        // handler.
        mMessageHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                LogUtil.e(TAG, "tdzl msg:" + msg.what + "thread id:" + Process.myTid());
                switch (msg.what) {
                    case TRANSECODE_PROGRESS_START: {
                        // Broadcasts the PL start and arms its 10 s watchdog from this thread.
                        startVideoTransCodeCallback();
                    }
                    break;

                    case FFSW_TRANSECODE_PROGRESS_START: {
                        FFstartVideoTransCodeCallback();
                    }
                    break;

                    case TRANSECODE_PROGRESS_SUCCESS:
                        // Broadcasts transcode success. This message is posted on pass-through,
                        // while the PL success path broadcasts directly from onSaveVideoSuccess.
                        onShowUpload();
                        break;

                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };
    }

    private void creatUploadManager(){

        // Stays null if the temp file or the recorder cannot be created, and the builder then
        // receives a null recorder.
        FileRecorder fileRecorder = null;

        try {
            // Creates an empty qiniu_*.tmp file in /sdcard/DCIM. If that directory cannot be
            // written this throws first, and the recorder line is skipped.
            File logFile = File.createTempFile("qiniu_xxxx", ".tmp", new File("/sdcard/DCIM"));
            LogUtil.e(TAG, "record file path:" + logFile.getAbsolutePath().toString());
            LogUtil.e(TAG, "record file path:" + logFile.getAbsolutePath().toString());
            // The recorder keeps upload progress records in /sdcard/DCIM so an interrupted put can
            // resume.
            fileRecorder = new FileRecorder("/sdcard/DCIM");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Builds the record name for a put from its key and its source file, so the same key and
        // file map to the same record. Example: key a.mp4 with file /x/v.mp4 gives
        // a.mp4_._4pm.v/x/.
        KeyGenerator keyGen = new KeyGenerator() {

            @Override
            public String gen(String key, File file) {

                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();

                LogUtil.e(TAG, "path:" + path);

                // Only for logging. It prints the lines of a file named by the URL-safe Base64 of
                // that record name if the file exists; a missing file is logged and ignored, and
                // the return value is unaffected.
                File f = new File("/sdcard/DCIM", UrlSafeBase64.encodeToString(path));
                try {
                    BufferedReader br = new BufferedReader(new FileReader(f));
                    try {
                        String line;
                        int i = 1;
                        while ((line = br.readLine()) != null) {
                            // process the line.
                            LogUtil.e(TAG, "line " + i++ + ": " + line);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            br.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                return path;
            }
        };

        Configuration config = new Configuration.Builder()
                .recorder(fileRecorder, keyGen)
                .build();

        uploadManager = new UploadManager(config);

    }


    private void startUpload(String saveUrl, String key, String token) {
        // Custom x: parameter attached to every put.
        HashMap<String, String> params = new HashMap();
        params.put("x:phone", "12345678");
        // Cleared here so a cancel from an earlier put does not stop this one at once.
        isCancelled = false;
        uploadManager.put(saveUrl, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        LogUtil.e(TAG, "key: " + key + "info: " + info + "res:" + res);
                        // Success for video, cover and audio puts all goes to
                        // onUploadVideoSuccess, which decides the next step by the returned key's
                        // suffix.
                        if (info.isOK()) {
                            LogUtil.e(TAG, "upload ok! ");
                            onUploadVideoSuccess(res);
                        } else {
                            // Reports the status code and error text. The chain stops here until
                            // the client sends VIDEO_ACTION_START_REUPLOAD.
                            onUploadVideoFailed(info.statusCode, info.error);
                        }
                    }
                },
                new UploadOptions(params, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                LogUtil.e(TAG, "upload percent: " + percent);
                                onUploadProgress(key, percent);
                            }
                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return isCancelled;
                    }
                }));
    }

    /**
     * Broadcasts one Message object to every registered listener as (type, msg), where type is the
     * event group and msg.what is the event.
     */
    private void sendMessage(int type, Message msg) {
        int i = 0;
        int remaining = 0;
        try {
            // beginBroadcast snapshots the listeners and must be paired with finishBroadcast,
            // hence the finally. A RemoteException from one listener ends the loop, so later
            // listeners miss that event.
            remaining = mListenerList.beginBroadcast();
            for (i = 0; i < remaining; i++) {
                IUploadListener l = mListenerList.getBroadcastItem(i);
                if (l != null) {

                    l.action(type, msg);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            try {
                mListenerList.finishBroadcast();
            }catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "Error while diffusing message to listener  finishBroadcast " + e);
            }
        }
    }

    /**
     * Sets the job fields and then runs the FF copy. Results arrive through onProgress,
     * onProgressSuccess and onProgressFail, and fileType routes the upload to the audio material
     * bucket.
     */
    private void copyAAC(String info, int type) {
        rMusicInfo = GsonHelper.getGson().fromJson(info, RequestSaveMusicMaterialInfo.class);
        orgurl = rMusicInfo.getLocalPath();
        saveUrl = PushFileUtils.getTransCodeAudioAACPath(orgurl);
        fileType = type;

        mTranscoder.Transcoder_MovieCopyAAC(orgurl, saveUrl, this);
    }

    private void avToAAC(String info, int type) {

        LogUtil.e(TAG, "tdzl avToAAC:");

        rMusicInfo = GsonHelper.getGson().fromJson(info, RequestSaveMusicMaterialInfo.class);
        orgurl = rMusicInfo.getLocalPath();
        saveUrl = PushFileUtils.getTransCodeAudioAACPath(orgurl);
        fileType = type;

        // A path containing .aac anywhere is uploaded as is. saveUrl becomes the source and
        // onProgressSuccess is called directly, so no FF watchdog or progress events occur.
        if(!orgurl.contains(".aac")){
            mTranscoder.Transcoder_AvToAAC(orgurl, saveUrl, this);
        }else{
            saveUrl = orgurl;
            onProgressSuccess();
        }
    }

    private void avToMP3(String info, int type) {
        rMusicInfo = GsonHelper.getGson().fromJson(info, RequestSaveMusicMaterialInfo.class);
        orgurl = rMusicInfo.getLocalPath();
        saveUrl = PushFileUtils.getTransCodeAudioMP3Path(orgurl);
        fileType = type;

        mTranscoder.Transcoder_AvToMP3(orgurl, saveUrl, this);
    }

    /**
     * Returns an output bitrate in bps. It first derives videoRate: the source bitrate scaled to
     * the 544x960 area and multiplied by frameFactor, clamped to MOVIE_BITRATE_MAX, or min(source,
     * 2,560,000) when the frame is smaller than that area. Next it reduces the source bitrate by
     * band, and finally it pulls a result above videoRate two thirds of the way down toward it.
     * Example: 1080x1920 at 10,000,000 bps with frameFactor 1 gives videoRate 2,518,518, a band
     * result of 5,000,000 and a return of 3,345,678.
     */
    private int CalculateTransRate(int videoWidth, int videoHeight, int bitrateInBps, int frameFactor) {
        int transCodingBitrate = bitrateInBps;

        long base = MOVIE_WIDTH * MOVIE_HEIGHT;
        long videoSize = videoWidth * videoHeight;
        //base rate videoRate
        int videoRate = (int) (bitrateInBps * base / videoSize * frameFactor);

        //max rate limit
        if (videoSize < base) {
            // Small frames get at most the floor. For example, 480x854 (409,920 pixels) at
            // 2,000,000 bps gives videoRate 2,000,000.
            videoRate = Math.min(bitrateInBps, MOVIE_BITRATE_MIN);
        } else if (videoRate > MOVIE_BITRATE_MAX) {
            videoRate = MOVIE_BITRATE_MAX;
        }

        //src bitrate limit
        if (bitrateInBps > MOVIE_BITRATE_MIN) {
            if (bitrateInBps < (MOVIE_BITRATE_MIN * 2)) {
                //2m > src rate < 5m
                transCodingBitrate = MOVIE_BITRATE_MIN + (bitrateInBps - MOVIE_BITRATE_MIN)/3;
            } else if (bitrateInBps < (MOVIE_BITRATE_MIN * 6)) {
                //5m > src rate < 15m
                transCodingBitrate = bitrateInBps / 2;
            } else if (bitrateInBps < (MOVIE_BITRATE_MIN * 9)) {
                //15m > src rate < 23m
                transCodingBitrate = bitrateInBps / 3;
            } else {
                //src rate > 23m
                transCodingBitrate = MOVIE_BITRATE_MAX;
            }
        }

        LogUtil.e(TAG, "doTransCode transCodingBitrate1:" + transCodingBitrate);

        // Only ever lowers the value, cutting the excess over videoRate to a third. A result at or
        // below videoRate, such as the 2,000,000 small-frame case, comes back equal to the source,
        // which doVideoTransCode treats as an unchanged bitrate.
        if (transCodingBitrate > videoRate) {
            transCodingBitrate = videoRate + (transCodingBitrate - videoRate)/3;
        }

        return transCodingBitrate;
    }

    /**
     * Parses a MediaListBean JSON, replaces the item list, resets the remote keys for the new job
     * and starts on the item at position. A position outside the list makes ArrayList.get throw.
     */
    private void startTransCode(String info, int type) {
        mMediaListBean = GsonHelper.getGson().fromJson(info, MediaListBean.class);
        mMediaInfo_list.clear();
        mMediaInfo_list.addAll(mMediaListBean.media_list);
        currentPosition = mMediaListBean.position;
        provinceShortName = mMediaListBean.province;
        fileType = type;
        remoteVideoPathKey = "";
        remoteVideoMaskPathKey = "";
        doVideoTransCode(mMediaInfo_list.get(currentPosition));
    }

    /**
     * Stops the transcoder the flag names (PL only if one was created) and detaches the FF
     * progress listener. Of the two watchdogs, only the FF one is removed here.
     */
    private void cancelTransCode( int isFFtranscode) {
        if(mShortVideoTransCoder!=null && isFFtranscode == 0) {
            mShortVideoTransCoder.cancelTranscode();
        }

        if(isFFtranscode == 1)
            mTranscoder.exit();

        mTranscoder.ClearProgressListener();
        mMessageHandler.removeCallbacks(FFtransCodeErrorRunnable);
    }

    private void cancelUpload() {
        // Takes effect only through the cancellation signal of a running put, and a later
        // startUpload clears it.
        isCancelled = true;
    }

    // transcode callbacks process
    private void failToStartVideoTransCodeCallback(String failReason) {
        // Sent when the source dimensions cannot be read. No watchdog is armed and no upload
        // follows.
        Message message = Message.obtain();
        message.what = TRANSECODE_PROGRESS_FAILED_TOSTART;
        message.obj = failReason;
        sendMessage(TRANSECODE_LISTENER_ACTION_NORMAL, message);
    }

    private void startVideoTransCodeCallback() {
        LogUtil.d(TAG, "tdzl  startVideoTransCodeCallback .");
        Message message = Message.obtain();
        message.what = TRANSECODE_PROGRESS_START;
        sendMessage(TRANSECODE_LISTENER_ACTION_NORMAL, message);
        curPercent = 0;
        // If onProgressUpdate sees no new whole percent within 10 s, transCodeErrorRunnable
        // switches this item to the FF transcoder.
        mMessageHandler.postDelayed(transCodeErrorRunnable, 10000);
    }

    private void FFstartVideoTransCodeCallback() {
        Message message = Message.obtain();
        message.what = FFSW_TRANSECODE_PROGRESS_START;
        sendMessage(TRANSECODE_LISTENER_ACTION_NORMAL, message);
        curPercent = 0;
        // The FF transcoder gets 20 s to report its first progress change; after that,
        // FFtransCodeErrorRunnable uploads the untranscoded source.
        mMessageHandler.postDelayed(FFtransCodeErrorRunnable, 20000);
    }
    private void onShowUpload() {
        Message message = Message.obtain();
        message.what = TRANSECODE_PROGRESS_SUCCESS;
        sendMessage(TRANSECODE_LISTENER_ACTION_NORMAL, message);
    }

    /**
     * Posts a message with only what set, so the matching work runs on mThread.
     */
    private void SendMessageToHandle(int what) {
        Message message = Message.obtain();
        message.what = what;
        mMessageHandler.sendMessage(message);
    }

    /**
     * Probes the file at filePath, which is saveUrl: the output, or the source after pass-through
     * or an FF timeout. It fills localVideo, which the info requests then read.
     */
    private void updateUploadVideoInfo(String filePath) {
        mMediaFile = new PLMediaFile(filePath);
        mFile = new File(filePath);

        localVideo = new LocalMedia();

        int bitrateInBps = mMediaFile.getVideoBitrate();
        int videoFrameRate = mMediaFile.getVideoFrameRate();
        long fileSize = mFile.length();
        int videoWidth = mMediaFile.getVideoWidth();
        int videoHeight = mMediaFile.getVideoHeight();
        long Duration = mMediaFile.getDurationMs();
        localVideo.setFps(videoFrameRate);
        localVideo.setKpbs(bitrateInBps);
        localVideo.setFileSize(fileSize);
        localVideo.setWidth(videoWidth);
        localVideo.setHeight(videoHeight);
        localVideo.setDuration(Duration);
    }


    /**
     * Processes one media item. It probes the source and then either uploads it unchanged, starts
     * the PL transcoder, or uses the FF transcoder when the item asks for it or PL fails to start.
     * transCodeErrorRunnable also re-enters it after setting the item's isFFtranscode to 1.
     */
    private void doVideoTransCode(MediaInfoBean mediaInfo) {
        orgurl = mediaInfo.transecode_url;
        imgUrl = mediaInfo.img_url;
        boolean isReverse = mediaInfo.isReverse == 1 ? true : false;
        isFFtranscode = mediaInfo.isFFtranscode;

        // 1 is FILE_TYPE_MOVIE_MATERIAl; only material videos carry a classification and name into
        // their info request.
        if(fileType == 1) {
            classification = mediaInfo.classification;
            videoMaterialName = mediaInfo.videoName;
        }

        saveUrl = PushFileUtils.getTransCodeVideoPath(orgurl);
        // Created for every item, even those that end up on pass-through or FF; cancelTransCode
        // uses it only while isFFtranscode is 0.
        mShortVideoTransCoder = new PLShortVideoTranscoder(MelvoRoClientApplication.mMelvoRoClientApplicationContext, orgurl, saveUrl);

        int videoWidth = 0;
        int videoHeight = 0;
        int videoRotation = 0;
        int videoFrameRate = 0;
        int bitrateInBps = 0;

        // A failed probe leaves width and height at 0, which leads to
        // failToStartVideoTransCodeCallback below. The file is released either way.
        try {
            mMediaFile = new PLMediaFile(orgurl);

            bitrateInBps = mMediaFile.getVideoBitrate();
            videoWidth = mMediaFile.getVideoWidth();
            videoHeight = mMediaFile.getVideoHeight();
            videoRotation = mMediaFile.getVideoRotation();
            videoFrameRate = mMediaFile.getVideoFrameRate();
        } catch (Exception e) {
            e.printStackTrace();

        }finally {
            if (mMediaFile != null) {
                mMediaFile.release();
            }
        }

        // True when .mp4 appears anywhere in the path, not only as the extension.
        boolean suffix = orgurl.contains(".mp4");
        if (videoWidth != 0 && videoHeight != 0) {
            int transCodingFPS = videoFrameRate;
            int frameFactor = 1;
            // frameFactor is videoFrameRate / 29 in integer math: 31 to 57 fps give 1, 60 fps
            // gives 2, and 30 fps or less keeps 1.
            if (videoFrameRate > MOVIE_FPS_MAX) {
                mShortVideoTransCoder.setMaxFrameRate(MOVIE_FPS_MAX);
                mTranscoder.setMaxFrameRate(MOVIE_FPS_MAX);
                transCodingFPS = MOVIE_FPS_MAX;
                frameFactor = videoFrameRate / (MOVIE_FPS_MAX - 1);
            }

            LogUtil.e(TAG, "doTransCode bitrateInBps:" + bitrateInBps );
            int transCodingBitrate = CalculateTransRate(videoWidth, videoHeight, bitrateInBps, frameFactor);

            // Pass-through: a source within 560x988, with an .mp4 path, no rotation, and a bitrate
            // that CalculateTransRate leaves unchanged or brings to 2,560,000 or less, is uploaded
            // as is. saveUrl becomes the source and success is posted, but no watchdog is armed.
            if (videoWidth <= (MOVIE_WIDTH + MOVIE_WIDTH_GAP) &&
                    videoHeight <= (MOVIE_HEIGHT + MOVIE_HEIGHT_GAP) &&
                    suffix && videoRotation == 0 &&
                    (transCodingBitrate == bitrateInBps || transCodingBitrate <= MOVIE_BITRATE_MIN)) {

                saveUrl = orgurl;
                SendMessageToHandle(TRANSECODE_PROGRESS_SUCCESS);
                if (fileType == FILE_TYPE_MOVIE)
                    getSimpleQiNiuAuthCertificate(QiNiuUtils.getBucketVideo(provinceShortName), false);
                else if (fileType == FILE_TYPE_MOVIE_MATERIAl)
                    getSimpleQiNiuAuthCertificate(QiNiuUtils.getBucketVideoMaterial(), false);

            } else {
                // Defaults are the target frame. The branch below either fits the source into it,
                // keeping the aspect ratio, or keeps the source size.
                int transCodingWidth = MOVIE_WIDTH;//544
                int transCodingHeight = MOVIE_HEIGHT;//960

                // Scaling happens for an unrotated .mp4 source whose bitrate is unchanged, or for
                // any source at or above 560 wide or 988 high. Other sources keep their own size
                // and are only re-encoded at the new bitrate.
                if ((suffix && videoRotation == 0 && (transCodingBitrate == bitrateInBps)) ||
                        (videoWidth >= (MOVIE_WIDTH + MOVIE_WIDTH_GAP) || videoHeight >= (MOVIE_HEIGHT + MOVIE_HEIGHT_GAP))) {
                    // Cross-multiplication compares aspect ratios without division. tempScale <
                    // tempScale1 means the source is wider than 544:960, so width is fixed and
                    // height derived; otherwise height is fixed and width derived.
                    int tempScale = MOVIE_WIDTH * videoHeight;
                    int tempScale1 = MOVIE_HEIGHT * videoWidth;
                    if (tempScale < tempScale1) {
                        if (videoWidth != 0) {

                            // Example: 1920x1080 gives 587,520 / 1920 = 306. That is not within 4%
                            // of 960, and since 306 < 544 the frame turns landscape: width 960 and
                            // height 306 × 960 / 544 = 540.
                            transCodingHeight = tempScale / videoWidth;

                            // Snaps a result within 4% of the target edge to the target, absorbing
                            // small rounding and aspect differences.
                            if (((Math.abs(MOVIE_HEIGHT - transCodingHeight)) * 100 / (float) MOVIE_HEIGHT) < 4) {
                                transCodingHeight = MOVIE_HEIGHT;
                            }

                            if (transCodingHeight < MOVIE_WIDTH) {
                                transCodingWidth = MOVIE_HEIGHT;
                                transCodingHeight = transCodingHeight * MOVIE_HEIGHT / MOVIE_WIDTH;
                            }
                        }
                    } else {
                        if (videoHeight != 0) {

                            // Example: 1080x1920 gives 1,036,800 / 1920 = 540, which is 0.7% from
                            // 544 and snaps to 544, giving 544x960.
                            transCodingWidth = tempScale1 / videoHeight;

                            if (((Math.abs(MOVIE_WIDTH - transCodingWidth)) * 100 / (float) MOVIE_WIDTH) < 4) {
                                transCodingWidth = MOVIE_WIDTH;
                            }

                        }
                    }
                }else{
                    transCodingWidth = videoWidth;
                    transCodingHeight = videoHeight;
                }

                LogUtil.e(TAG, "doTransCode transCodingWidth: " + transCodingWidth + " transCodingHeight:" +transCodingHeight +" videoRotation:" + videoRotation);
                LogUtil.e(TAG, "doTransCode transCodingBitrate:" + transCodingBitrate + " videoFrameRate:" + transCodingFPS + " isFFtranscode:" + isFFtranscode );
                if(isFFtranscode == 1){
                    // Rounds each odd size up by one so both are even; for example, 541 becomes
                    // 542. The computed bitrate is not among the arguments passed to this
                    // transcoder.
                    int outWidth = (transCodingWidth % 2 == 1) ? (transCodingWidth+1) : transCodingWidth;
                    int outHeight = (transCodingHeight % 2 == 1) ? (transCodingHeight+1) : transCodingHeight;
                    mTranscoder.VideoTranscoder(orgurl, saveUrl, outWidth, outHeight, 0, 0, false, this);
                    // The start notice runs on mThread after this call returns and arms the 20 s
                    // FF watchdog.
                    SendMessageToHandle(FFSW_TRANSECODE_PROGRESS_START);
                }
                else {

                    // Returns false when the PL transcoder cannot start; the same item then falls
                    // back to the FF transcoder at the same size.
                    boolean startResult = mShortVideoTransCoder.transcode(transCodingWidth, transCodingHeight, transCodingBitrate, 0, isReverse, this);
                    LogUtil.e(TAG, "transCode startResult : " + startResult);
                    if (startResult) {
                        /**
                         * 转码操作开始成功
                         */
                        LogUtil.e(TAG, "transCode startVideoTransCodeCallback : ");
                        SendMessageToHandle(TRANSECODE_PROGRESS_START);
                    } else {

                        mShortVideoTransCoder = null;
                        // Setting the flag makes a later cancel stop the FF transcoder instead of
                        // the cleared PL one.
                        isFFtranscode = 1;
                        int outWidth = (transCodingWidth % 2 == 1) ? (transCodingWidth+1) : transCodingWidth;
                        int outHeight = (transCodingHeight % 2 == 1) ? (transCodingHeight+1) : transCodingHeight;
                        mTranscoder.VideoTranscoder(orgurl, saveUrl, outWidth, outHeight, 0, 0, false, this);
                        SendMessageToHandle(FFSW_TRANSECODE_PROGRESS_START);
                    }
                }

            }
        } else {
            /* 转码失败--未知的原始文件信息 */
            failToStartVideoTransCodeCallback("REASON_TRANS_FAIL_UNKNOWN_VIDEO_INFO");
        }
    }

    /**
     * 生成token
     */
    private void getSimpleQiNiuAuthCertificate(String bucket, boolean isVideoMaterialCover) {
        // Fetches an upload token for the bucket on the IO scheduler. The token and bucket go to
        // onQiNiuAuthCertificateCallBack, and any error is reported there as a null token. The
        // field is replaced on each request, so onDestroy disposes only the latest subscription.
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(DataManager.getInstance().getSimpleQiNiuAuthCertificate(bucket)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResponseQiNiuAuthCertificate.AuthInfo>() {
                    @Override
                    public void onNext(ResponseQiNiuAuthCertificate.AuthInfo qiNiuAuthCertificate) {
                        LogUtil.d(TAG, "Enter getSimpleQiNiuAuthCertificate mQiNiuAuthCertificate : " +qiNiuAuthCertificate);
                        onQiNiuAuthCertificateCallBack(qiNiuAuthCertificate.upToken, bucket, isVideoMaterialCover);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        onQiNiuAuthCertificateCallBack(null, null, false);
                    }
                }));
    }

    /**
     * Chooses the key generator and local file by bucket and starts the put. The material bucket
     * is checked first, with the cover flag picking video (saveUrl) or cover (imgUrl). The
     * province video and audio buckets upload saveUrl, and the province image bucket uploads
     * imgUrl. Keys are built from the user's system id and the current time.
     */
    public void onQiNiuAuthCertificateCallBack(String token, String bucket, boolean isVideoMaterialCover) {
        LogUtil.d(TAG, "Enter bucket : " + bucket);
        if (!TextUtils.isEmpty(token)) {
            currentUploadToken = token;
            long currentTime = System.currentTimeMillis();
            // Matching is by string equality with the bucket passed through, so the branch taken
            // depends on which getter produced it in the caller.
            if (QiNiuUtils.getBucketVideoMaterial().equals(bucket) && !isVideoMaterialCover) {
                currentUploadKey = PushFileUtils.createUserRemoteVideoMaterialKey(DataManager.getInstance().getDbUserInfo().getSystemId(), currentTime);
                startUpload(saveUrl, currentUploadKey, currentUploadToken);

            } else if (QiNiuUtils.getBucketVideoMaterial().equals(bucket) && isVideoMaterialCover) {
                currentUploadKey = PushFileUtils.createUserRemoteVideoMaterialCoverKey(DataManager.getInstance().getDbUserInfo().getSystemId(), currentTime);
                startUpload(imgUrl, currentUploadKey, currentUploadToken);

            } else if (QiNiuUtils.getBucketVideo(provinceShortName).equals(bucket)) {

                currentUploadKey = PushFileUtils.createUserRemoteVideoKey(DataManager.getInstance().getDbUserInfo().getSystemId(), currentTime);
                startUpload(saveUrl, currentUploadKey, currentUploadToken);

            } else if (QiNiuUtils.getBucketVideoImage(provinceShortName).equals(bucket)) {

                currentUploadKey = PushFileUtils.createUserRemoteImgKey(DataManager.getInstance().getDbUserInfo().getSystemId(), currentTime);
                startUpload(imgUrl, currentUploadKey, currentUploadToken);

            } else if (QiNiuUtils.getBucketAudioMaterial().equals(bucket)) {

                // The audio key is built with the .aac argument for every audio job;
                // onUploadVideoSuccess accepts either .aac or .mp3 keys for the music-info step.
                currentUploadKey = PushFileUtils.createUserRemoteAudioMaterialKey(DataManager.getInstance().getDbUserInfo().getSystemId(), currentTime,".aac");
                startUpload(saveUrl, currentUploadKey, currentUploadToken);

            } else {
                // A bucket that matches none of the getters is not uploaded; the client gets
                // UPLOAD_INFO_RESTART under the upload group.
                LogUtil.d(TAG, "unknown bucket : " + bucket);
                Message message = Message.obtain();
                message.what = UPLOAD_INFO_RESTART;
                sendMessage(UPLOAD_LISTENER_ACTION_NORMAL, message);
            }

        } else {

            // Reached after a failed token request, where token and bucket are both null.
            LogUtil.d(TAG, "get token error.");
            Message message = Message.obtain();
            message.what = UPLOAD_INFO_RESTART;
            sendMessage(UPLOAD_LISTENER_ACTION_NORMAL, message);

        }
    }

    /**
     * 保存音乐素材信息
     */
    public void uploadMusicMaterialInfo(RequestSaveMusicMaterialInfo info) {
        // Saves the music info after the audio upload. Code 200 reports success and 401 reports
        // token failure; any other code becomes an ApiException passed to onError, so it is
        // reported as a failure.
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(DataManager.getInstance().saveRemoteMusicMaterialInfo(info)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse response) {
                        if (response.getCode() == 200) {
                            Message message = Message.obtain();
                            message.what = UPLOAD_INFO_PROGRESS_SUCCESS;
                            sendMessage(UPLOAD_INFO_LISTENER_ACTION_NORMAL, message);
                        } else if (response.getCode() == 401) {
                            Message message = Message.obtain();
                            message.what = UPLOAD_INFO_TOKEN_FAILED;
                            sendMessage(UPLOAD_INFO_LISTENER_ACTION_NORMAL, message);
                        } else {
                            onError(new ApiException(response.getMessage(), response.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Message message = Message.obtain();
                        message.what = UPLOAD_INFO_PROGRESS_FAILED;
                        sendMessage(UPLOAD_INFO_LISTENER_ACTION_NORMAL, message);
                    }
                }));
    }

    //上传音乐素材信息开始
    private void startUploadMusicInfo() {
        // Builds the public path from the key returned by the audio put and stores it in the
        // request parsed at job start.
        String path = PushFileUtils.createAudioMaterialDomainPath(remoteAudioPathKey);
        rMusicInfo.setPath(path);
        uploadMusicMaterialInfo(rMusicInfo);
    }

    /**
     * The video and material info requests share the three result methods, which differ only in
     * what.
     */
    public void uploadVideoInfoResultSuccess() {
        Message message = Message.obtain();
        message.what = UPLOAD_INFO_PROGRESS_SUCCESS;
        sendMessage(UPLOAD_INFO_LISTENER_ACTION_NORMAL, message);
    }

    public void uploadVideoInfoResultTokenFail() {
        Message message = Message.obtain();
        message.what = UPLOAD_INFO_TOKEN_FAILED;
        sendMessage(UPLOAD_INFO_LISTENER_ACTION_NORMAL, message);
    }


    public void uploadVideoInfoResultError() {
        Message message = Message.obtain();
        message.what = UPLOAD_INFO_PROGRESS_FAILED;
        sendMessage(UPLOAD_INFO_LISTENER_ACTION_NORMAL, message);
    }

    /**
     * 保存视频信息
     */
    public void uploadVideoInfo(RequestSaveVideoInfo info) {
        // Same 200/401/other handling as the music request, with results sent through the shared
        // result methods.
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(DataManager.getInstance()
                .saveRemoteVideoInfo(info)
                .compose(RxUtil.rxSchedulerIoHelper())

                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse response) {
                        if (response.getCode() == 200) {
                            uploadVideoInfoResultSuccess();
                        } else if (response.getCode() == 401) {
                            uploadVideoInfoResultTokenFail();
                        } else {
                            onError(new ApiException(response.getMessage(), response.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        uploadVideoInfoResultError();
                    }
                }));
    }

    /**
     * 保存视频素材信息
     */
    public void uploadVideoMaterialInfo(RequestSaveVideoMaterialInfo info) {
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(DataManager.getInstance()
                .saveRemoteVideoMaterialInfo(info)
                .compose(RxUtil.rxSchedulerIoHelper())

                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse response) {
                        if (response.getCode() == 200) {
                            uploadVideoInfoResultSuccess();
                        } else if (response.getCode() == 401) {
                            uploadVideoInfoResultTokenFail();
                        } else {
                            onError(new ApiException(response.getMessage(), response.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        uploadVideoInfoResultError();
                    }
                }));
    }

    //上传视频信息开始
    private void startUploadVideoInfo() {
        // Runs after the cover upload; by then both keys are set, since the video key was stored
        // when the .mp4 put finished.
        LogUtil.d(TAG, "tdzl startUploadVideoInfo start: ");
        String videoPath = PushFileUtils.createVideoDomainPath(provinceShortName, remoteVideoPathKey);
        String videoMaskPath = PushFileUtils.createVideoMaskDomainPath(provinceShortName, remoteVideoMaskPathKey);
        // Must come before the builder chain, because it fills localVideo, which supplies
        // duration, size, rate and fps.
        updateUploadVideoInfo(saveUrl);
        mRequestSaveVideoInfo =
                mMediaListBean.mRequestSaveVideoInfoBuilder
                        .setVideoPath(videoPath)
                        .setPicturePath(videoMaskPath)
                        .setDuration(localVideo.getDuration())
                        .setHeight(localVideo.getHeight())
                        .setWidth(localVideo.getWidth())
                        .setFileSize(localVideo.getFileSize())
                        .setKpbs(localVideo.getKpbs())
                        .setFps(localVideo.getFps())
                        .build();
        uploadVideoInfo(mRequestSaveVideoInfo);
        LogUtil.d(TAG, "tdzl startUploadVideoInfo end: ");
    }

    //上传视频素材信息开始
    private void startUploadVideoMaterialInfo() {

        // Material counterpart: domain paths have no province, metadata is probed from saveUrl,
        // and the classification and name come from the item read in doVideoTransCode.
        String videoPath = PushFileUtils.createVideoMaterialDomainPath(remoteVideoPathKey);
        String videoMaskPath = PushFileUtils.createVideoMaterialCoverDomainPath(remoteVideoMaskPathKey);
        updateUploadVideoInfo(saveUrl);

        rVideoMaterialInfo = new RequestSaveVideoMaterialInfo(
                classification,
                localVideo.getDuration(),
                localVideo.getFileSize(),
                localVideo.getFps(),
                localVideo.getWidth(),
                localVideo.getHeight(),
                localVideo.getKpbs(),
                videoMaskPath,
                DataManager.getInstance().getDbUserInfo().getSystemId(),
                videoMaterialName,
                videoPath);

        uploadVideoMaterialInfo(rVideoMaterialInfo);
    }

    @Override
    public void onSaveVideoSuccess(String s) {
        LogUtil.i(TAG, "save success: " + s);
        LogUtil.e(TAG, "tdzl onSaveVideoSuccess thread id:" + Process.myTid());
        Message msg = Message.obtain();
        msg.what = TRANSECODE_PROGRESS_SUCCESS;
        sendMessage(TRANSECODE_LISTENER_ACTION_NORMAL, msg);
        mMessageHandler.removeCallbacks(transCodeErrorRunnable);
        if (fileType == FILE_TYPE_MOVIE)
            getSimpleQiNiuAuthCertificate(QiNiuUtils.getBucketVideo(provinceShortName), false);
        else if (fileType == FILE_TYPE_MOVIE_MATERIAl)
            getSimpleQiNiuAuthCertificate(QiNiuUtils.getBucketVideoMaterial(), false);
    }

    /**
     * PL watchdog. After 10 s with no whole-percent change it stops the PL transcode, marks the
     * current item for FF and runs doVideoTransCode again, which re-probes the source and restarts
     * the item on the FF transcoder.
     */
    private Runnable transCodeErrorRunnable = new Runnable() {
        @Override
        public void run() {
            cancelTransCode(0);
            MediaInfoBean mediaInfo = mMediaInfo_list.get(currentPosition);
            mediaInfo.isFFtranscode = 1;
            doVideoTransCode(mediaInfo);
        }
    };

    /**
     * Watchdog for the FF transcoder, armed 20 s after start and 15 s after each progress change.
     * When it fires, the transcode is stopped and the original file is uploaded instead of the
     * output, to the bucket of the job's file type.
     */
    private Runnable FFtransCodeErrorRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the FF transcoder and removes this runnable from the queue before the fallback
            // upload.
            cancelTransCode(1);
            saveUrl = orgurl;
            if (fileType == FILE_TYPE_MOVIE_MATERIAl)
                getSimpleQiNiuAuthCertificate(QiNiuUtils.getBucketVideoMaterial(), false);
            else if (fileType == FILE_TYPE_MUSIC_MATERIAl)
                getSimpleQiNiuAuthCertificate(QiNiuUtils.getBucketAudioMaterial(), false);
            else
                getSimpleQiNiuAuthCertificate(QiNiuUtils.getBucketVideo(provinceShortName), false);
        }
    };

    @Override
    public void onSaveVideoFailed(int i) {
        LogUtil.i(TAG, "save failed: " + i);
        Message msg = Message.obtain();
        msg.what = TRANSECODE_PROGRESS_FAILED;
        msg.arg1 = i;
        sendMessage(TRANSECODE_LISTENER_ACTION_NORMAL, msg);
        mMessageHandler.removeCallbacks(transCodeErrorRunnable);
    }

    @Override
    public void onSaveVideoCanceled() {
        LogUtil.i(TAG, "save Canceled: ");
        Message msg = Message.obtain();
        msg.what = TRANSECODE_PROGRESS_CANCELED;
        sendMessage(TRANSECODE_LISTENER_ACTION_NORMAL, msg);
        mMessageHandler.removeCallbacks(transCodeErrorRunnable);
    }

    @Override
    public void onProgressUpdate(float v) {
        LogUtil.i(TAG, "save ProgressUpdate: " + v);
        Message msg = Message.obtain();
        msg.what = TRANSECODE_PROGRESS_UPDATE;
        msg.obj = v;
        sendMessage(TRANSECODE_LISTENER_ACTION_NORMAL, msg);
        int percnt = (int) (v * 100);
        if (curPercent != percnt) {
            curPercent = percnt;
            mMessageHandler.removeCallbacks(transCodeErrorRunnable);
            mMessageHandler.postDelayed(transCodeErrorRunnable, 10000);
        }
    }

    @Override
    public void onProgress(int progress) {
        LogUtil.i(TAG, "save onProgress: " + progress);
        Message msg = Message.obtain();
        msg.what = FFSW_TRANSECODE_PROGRESS_UPDATE;
        msg.arg1 = progress;
        sendMessage(FFSW_TRANSECODE_LISTENER_ACTION, msg);
        if (curPercent != progress) {
            curPercent = progress;
            mMessageHandler.removeCallbacks(FFtransCodeErrorRunnable);
            mMessageHandler.postDelayed(FFtransCodeErrorRunnable, 15000);
        }
    }

    /**
     * The FF transcoder (or an .aac input) has finished. Movie jobs go to the per-province video
     * bucket, material videos to the material bucket and music jobs to the audio material bucket.
     */
    @Override
    public void onProgressSuccess() {
        LogUtil.i(TAG, "tdzl onProgressSuccess: ");
        Message msg = Message.obtain();
        msg.what = FFSW_TRANSECODE_PROGRESS_SUCCESS;
        sendMessage(FFSW_TRANSECODE_LISTENER_ACTION, msg);
        // Disarmed before the token request so a late watchdog cannot start a second upload, this
        // time of the source.
        mMessageHandler.removeCallbacks(FFtransCodeErrorRunnable);
        if (fileType == FILE_TYPE_MOVIE) {
            /**上传视频*/
            LogUtil.i(TAG, "tdzl upload video: ");
            getSimpleQiNiuAuthCertificate(QiNiuUtils.getBucketVideo(provinceShortName), false);
        } else if (fileType == FILE_TYPE_MOVIE_MATERIAl) {
            getSimpleQiNiuAuthCertificate(QiNiuUtils.getBucketVideoMaterial(), false);
        } else if (fileType == FILE_TYPE_MUSIC_MATERIAl) {
            /**上传音频*/
            LogUtil.i(TAG, "tdzl upload audio: ");
            getSimpleQiNiuAuthCertificate(QiNiuUtils.getBucketAudioMaterial(), false);
        }
    }

    @Override
    public void onProgressFail() {
        LogUtil.i(TAG, "Progress Fail: " );
        mMessageHandler.removeCallbacks(FFtransCodeErrorRunnable);
        Message msg = Message.obtain();
        msg.what = FFSW_TRANSECODE_PROGRESS_FAILED;
        sendMessage(FFSW_TRANSECODE_LISTENER_ACTION, msg);
    }

    @Override
    public void onUploadVideoSuccess(JSONObject jsonObject) {
        String key = JsonUtil.getJsonContent(jsonObject, "key");
        LogUtil.e(TAG, "tdzl onUploadVideoSuccess: " + key);
        Message msg = Message.obtain();
        msg.what = UPLOAD_PROGRESS_SUCCESS;
        msg.obj = jsonObject;
        sendMessage(UPLOAD_LISTENER_ACTION_NORMAL, msg);
        if (key.endsWith(".mp4")) {
            LogUtil.d(TAG, "video upload key : " + key);
            remoteVideoPathKey = key;
            if (fileType == FILE_TYPE_MOVIE)
                getSimpleQiNiuAuthCertificate(QiNiuUtils.getBucketVideoImage(provinceShortName), false);
            else if (fileType == FILE_TYPE_MOVIE_MATERIAl)
                getSimpleQiNiuAuthCertificate(QiNiuUtils.getBucketVideoMaterial(), true);

        } else if (key.endsWith(".jpg") || key.endsWith(".png")) {
            LogUtil.d(TAG, "img upload key : " + key);
            remoteVideoMaskPathKey = key;
            if (fileType == FILE_TYPE_MOVIE)
                startUploadVideoInfo();//上传视频基本信息
            else if (fileType == FILE_TYPE_MOVIE_MATERIAl)
                startUploadVideoMaterialInfo();//上传视频素材基本信息

            // The cover file is deleted after the info request starts. saveUrl is deleted only
            // when it is not the same String object as orgurl; after pass-through or an FF timeout
            // it is the same object, so the source file is kept.
            FileUtil.deleteFile(imgUrl);
            if(saveUrl != orgurl)
                FileUtil.deleteFile(saveUrl);
        } else if (key.endsWith(".aac") || key.endsWith(".mp3")) {
            LogUtil.d(TAG, "audio upload key saveUrl: " + saveUrl);
            remoteAudioPathKey = key;
            startUploadMusicInfo();
            if(saveUrl != orgurl)
                FileUtil.deleteFile(saveUrl);
        } else {
            LogUtil.d(TAG, "unknown upload key : " + key);
        }
    }

    @Override
    public void onUploadVideoFailed(int i, String s) {
        LogUtil.e(TAG, "tdzl onUploadVideoFailed: " + s);
        Message msg = Message.obtain();
        msg.what = UPLOAD_PROGRESS_FAILED;
        msg.arg1 = i;
        msg.obj = s;
        sendMessage(UPLOAD_LISTENER_ACTION_NORMAL, msg);
    }

    @Override
    public void onUploadProgress(String key, double percent) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_PROGRESS_UPDATE;
        msg.obj = percent;
        sendMessage(UPLOAD_LISTENER_ACTION_NORMAL, msg);
    }

    @Override
    public void onDestroy() {
        // Clears pending watchdogs and notices before quitting the looper, so none of them runs
        // afterwards. A transcode or put already in progress is not cancelled here.
        mMessageHandler.removeCallbacksAndMessages(null);
        mThread.quit();
        if (mCompositeDisposable != null)
            mCompositeDisposable.dispose();
        super.onDestroy();
    }

}
