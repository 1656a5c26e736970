/*
 * Shows an app-update prompt built from a ResponseUpdateInfo passed in the Intent and starts the
 * APK download through DownloadApkPresenter. A forced update hides the close button and ignores
 * Back, so downloading is the only action. An optional update can also be dismissed, which records
 * the offered version code in SPHelper and posts CheckUserInfoEvent before closing. The presenter
 * calls dismissContentView and showContentView to hide and restore the prompt, and calls
 * updateAppResult to toast the outcome.
 */
package com.melvoro.aibanclient.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.DownLoadApkContract;
import com.melvoro.aibanclient.data.model.event.CheckUserInfoEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseUpdateInfo;
import com.melvoro.aibanclient.presenters.DownloadApkPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class UpdateActivity extends BaseActivity implements DownLoadApkContract.View
{

    public static final String KEY_UPDATE_INFO = "update_info";
    private static final String TAG = "UpdateActivity";

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.ic_close)
    ImageView mIvClose;
    @BindView(R.id.force_update_app_right_now_tv)
    TextView mForceUpdateAppRightNowTv;
    @BindView(R.id.view_bg)
    View mBgView;
    @BindView(R.id.ic_update_app)
    ImageView mIvUpdateApp;

    /**
     * Set once from the update info; decides close-button visibility, Back handling and whether
     * showContentView restores the close button.
     */
    private boolean mForceUpdateApp;
    private DownloadApkPresenter mDownloadApkPresenter;
    /**
     * Offered version code; cancleUpdate stores it as the last seen version.
     */
    private int mCheckVersionCode;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_update_app;
    }

    @Override
    protected void initView()
    {
        // KEY_UPDATE_INFO must be present, since the next line reads from the result directly.
        ResponseUpdateInfo responseUpdateInfo = getIntent().getParcelableExtra(KEY_UPDATE_INFO);
        mForceUpdateApp = responseUpdateInfo.isForceUpdate();
        // Parsed from the trimmed visionCode text, with 1 passed to StringUtils.tranString2Int as
        // its second argument.
        mCheckVersionCode = StringUtils.tranString2Int(responseUpdateInfo.visionCode.trim(), 1);
        mDownloadApkPresenter = new DownloadApkPresenter(this);
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Both branches set the same content text and download action; they differ only in the
        // close button.
        if (mForceUpdateApp)
        {
            //强制更新
            mIvClose.setVisibility(View.GONE);
            mTvContent.setText(responseUpdateInfo.content);
            mForceUpdateAppRightNowTv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    LogUtil.d(TAG, "去下载");
                    mDownloadApkPresenter.beginDownLoadApkFile(responseUpdateInfo.downloadUrl);
                }
            });
        } else
        {
            //不是强制更新APP
            mIvClose.setVisibility(View.VISIBLE);
            mTvContent.setText(responseUpdateInfo.content);
            mIvClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    cancleUpdate();
                }
            });
            mForceUpdateAppRightNowTv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    LogUtil.d(TAG, "去下载");
                    mDownloadApkPresenter.beginDownLoadApkFile(responseUpdateInfo.downloadUrl);
                }
            });

        }
    }

    /**
     * 取消更新APP
     */
    private void cancleUpdate()
    {
        // The stored code only rises: stored 5 and offered 7 saves 7, while offered 4 leaves 5.
        int lastAppVersionCode = SPHelper.getInstance().getLastAppVersionCode();
        if (mCheckVersionCode > lastAppVersionCode)
        {
            SPHelper.getInstance().setLastAppVersionCode(mCheckVersionCode);
        }
        EventBus.getDefault().post(new CheckUserInfoEvent());
        finish();
    }

    @Override
    public void onBackPressedSupport()
    {
        // In forced mode Back does nothing, because the base handling is not called, so the screen
        // cannot be left this way.
        if (!mForceUpdateApp)
        {
            cancleUpdate();
        }
    }

    @Override
    public BaseActivity getBaseActivity()
    {
        return mActivity;
    }

    @Override
    public void updateAppResult(boolean isDownLoadSuccess, String failedReason)
    {
        // Example: a failed download with reason "timeout" shows "升级失败timeout"; an empty reason
        // adds nothing.
        showToast("升级" + (isDownLoadSuccess ? "成功" : "失败") + (TextUtils.isEmpty(failedReason) ? "" : failedReason));
    }

    /**
     * Hides every part of the prompt, including the background, directly on the calling thread.
     */
    @Override
    public void dismissContentView()
    {
        mIvUpdateApp.setVisibility(View.GONE);
        mTvContent.setVisibility(View.GONE);
        mIvClose.setVisibility(View.GONE);
        mForceUpdateAppRightNowTv.setVisibility(View.GONE);
        mBgView.setVisibility(View.GONE);
    }

    @Override
    public void showContentView()
    {
        // Posted to the UI thread; the null check skips the update once mIvUpdateApp is null, and
        // the close button comes back only for optional updates.
        UpdateActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(mIvUpdateApp != null) {

                    mIvUpdateApp.setVisibility(View.VISIBLE);
                    mTvContent.setVisibility(View.VISIBLE);
                    if (!mForceUpdateApp)
                    {
                        mIvClose.setVisibility(View.VISIBLE);
                    }
                    mForceUpdateAppRightNowTv.setVisibility(View.VISIBLE);
                    mBgView.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before the base class tears down the activity.
        mDownloadApkPresenter.destroy();
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "requestCode =" + requestCode + ",resultCode = " + resultCode);
    }


}
