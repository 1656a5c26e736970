/*
 * Shows a web page in an embedded WebView under a title bar. initView reads the URL from the
 * LOAD_URL intent extra, sets a fixed title for the two known agreement pages, configures the
 * WebView and loads the page. Links followed inside the page load in the same WebView, and the
 * page's own title fills the bar only while the bar is still empty. The back button closes the
 * screen. onDestroy blanks, detaches and destroys the WebView before the base class tears down.
 */
package com.melvoro.aibanclient.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.immersive.Immersive;

/**
 * 开启本activity 只用使用Intent携带String Key为LOAD_URL static final
 */
public class WebActivity extends BaseActivity {

    private static final String TAG = "WebActivity";
    @BindView(R.id.iv_title_back)
    ImageView mIvTitleBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webview_user_agreement)
    WebView mWebviewUserAgreement;

    public static final String LOAD_URL = "load_url";
    public static final String TYPE_UPLOAD_PROTOCOL = "TYPE_UPLOAD_PROTOCOL";
    public static final String FLAG_LOAD = "FLAG_LOAD";

    private String typeUploadProtocol;//用户上传协议

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Status bar styling is applied before the base onCreate runs.
        Immersive.setStatusBarLightMode(this, Color.WHITE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView() {
        // If the extra is missing, getStringExtra returns null, which matches neither title
        // branch, so the title is left for onReceivedTitle to fill.
        String loadUrl = "";
        final Intent intent = getIntent();
        if (intent != null) {
            loadUrl = intent.getStringExtra(LOAD_URL);
        }
        // The title is set before loading so that the empty-title check in onReceivedTitle leaves
        // the titles of the known pages unchanged.
        setTitleText(loadUrl);

        setWebview();
        Log.d(TAG, "loadUrl-----------loadUrl=" + loadUrl);
        mWebviewUserAgreement.loadUrl(loadUrl);
    }

    /**
     * Matches only the exact URL strings. Any other URL, including null or a variant with a query
     * string, leaves the title blank here.
     */
    private void setTitleText(final String loadUrl) {
        if ("http://client-htmls.example/userUploadGuide.html".equals(loadUrl)) {
            mTvTitle.setText(AppResUtil.getResString(R.string.user_agreement_upload));
        } else if ("http://client-htmls.example/userProtocol.html".equals(loadUrl))
            mTvTitle.setText(AppResUtil.getResString(R.string.user_agreement));
    }

    private void setWebview() {
        //一些基础设置
        WebSettings settings = mWebviewUserAgreement.getSettings();
        settings.setJavaScriptEnabled(true);//js脚本可用
        settings.setDomStorageEnabled(true);//缓存可用
        settings.setSupportZoom(true);//支持缩放
        settings.setTextZoom(100);//正常字体
        settings.setBuiltInZoomControls(true);//支持触屏缩放
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);//调整视图大小以适合webview
        settings.setDefaultTextEncodingName("utf-8");//编码
        // Every load is fetched from the network rather than from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        settings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The setting exists only from API 21. It lets a secure page load some plain-http
            // resources under WebView's compatibility rules.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Remote debugging is turned on only in DEBUG builds and from API 19, where the static
        // call exists.
        if (MelvoRoClientApplication.DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);//设置webview在debug模式的可调试模式
        }
        mWebviewUserAgreement.setInitialScale(100);//正常比例
        mWebviewUserAgreement.setWebViewClient(new WebViewClient() {//加载新页面的时候,在当前的webview显示

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading-----------url=" + url);
                view.loadUrl(url);
                return true;
            }
        });


        mWebviewUserAgreement.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.d(TAG, "title = " + title);
                // The first non-empty page title fills the bar only if it is still empty. For
                // userProtocol.html the string resource stays; for an unknown URL the page's title
                // is shown.
                if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(mTvTitle.getText().toString())) {
                    mTvTitle.setText(title);
                }
            }
        });

    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if(mWebviewUserAgreement != null){
            // Loading an empty document first stops the current page's content, and clearing the
            // history drops its back stack. The view is then removed from its parent before
            // destroy. Setting the field to null makes a repeated call skip this block.
            mWebviewUserAgreement.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebviewUserAgreement.clearHistory();

            ((ViewGroup) mWebviewUserAgreement.getParent()).removeView(mWebviewUserAgreement);
            mWebviewUserAgreement.destroy();
            mWebviewUserAgreement = null;
        }
        super.onDestroy();
    }

    /**
     * Returns the upload guide URL only when flag equals TYPE_UPLOAD_PROTOCOL; any other value,
     * including null, gives the user protocol URL. As a side effect it sets the matching title, so
     * mTvTitle must already be bound.
     */
    public String getLoadProtocolUrl(String flag) {
        String loadUrl = "http://client-htmls.example/userProtocol.html";
        if (TYPE_UPLOAD_PROTOCOL.equals(flag)) {
            loadUrl = "http://client-htmls.example/userUploadGuide.html";
            mTvTitle.setText(AppResUtil.getResString(R.string.user_agreement_upload));
        } else {
            mTvTitle.setText(AppResUtil.getResString(R.string.user_agreement));
        }
        return loadUrl;
    }
}
