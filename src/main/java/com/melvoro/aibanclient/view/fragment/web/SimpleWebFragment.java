/*
 * A WebView screen whose content is kept only in its arguments: a type (TYPE_URL or TYPE_HTML) and
 * a string. loadContent reads both each time; it loads a URL directly, or wraps body HTML with
 * HtmlUtils.getTopicDetailHtml. refreshContent rewrites the arguments, so a later view rebuild
 * shows the new URL, and it loads at once only while the WebView exists.
 */
package com.melvoro.aibanclient.view.fragment.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.html.HtmlUtils;
import com.melvoro.aibanclient.view.fragment.BaseFragment;

/**
 * 简单网页页面: 显示一个网址, 或者一段套上话题页面外壳的网页正文 (话题详情页签)
 */
public class SimpleWebFragment extends BaseFragment {

    /**
     * 内容是网址
     */
    public static final int TYPE_URL = 1;
    /**
     * 内容是网页正文
     */
    public static final int TYPE_HTML = 2;

    /**
     * The arguments bundle under these keys is the single record of what to show, shared by
     * newInstance, refreshContent and loadContent.
     */
    private static final String KEY_TYPE = "key_simple_web_type";
    private static final String KEY_CONTENT = "key_simple_web_content";

    private WebView mWebView;

    public static SimpleWebFragment newInstance(int type, String content) {
        SimpleWebFragment fragment = new SimpleWebFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_simple_web;
    }

    @Override
    protected void initEventAndData() {
        mWebView = (WebView) mRootView.findViewById(R.id.simple_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // 页面内的链接留在本页面打开
        mWebView.setWebViewClient(new WebViewClient());
        loadContent();
    }

    /**
     * 改为显示网址 url; 页面还没有创建时, 创建后再加载
     */
    public void refreshContent(String url) {
        // Writing into the arguments rather than a field means the next initEventAndData also
        // loads this URL.
        getArguments().putInt(KEY_TYPE, TYPE_URL);
        getArguments().putString(KEY_CONTENT, url);
        // Before initEventAndData and after onDestroyView mWebView is null, so only the arguments
        // change.
        if (mWebView != null) {
            loadContent();
        }
    }

    private void loadContent() {
        String content = getArguments().getString(KEY_CONTENT);
        // Any other type, including a missing one (getInt gives 0), is treated as HTML.
        if (getArguments().getInt(KEY_TYPE) == TYPE_URL) {
            mWebView.loadUrl(content);
        } else {
            // The body is wrapped in the topic page shell and loaded as UTF-8 HTML with no base
            // URL.
            mWebView.loadDataWithBaseURL(null, HtmlUtils.getTopicDetailHtml(content), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling the WebView with the view is what makes refreshContent skip loading until a new
        // view exists.
        mWebView.destroy();
        mWebView = null;
        super.onDestroyView();
    }
}
