/*
 * Shows a banner's target inside a web view. onCreate reads a flag and a URL string from the
 * intent, shows loading, then initNormalWebView decides how to load. A portal-host URL requires a
 * logged-in user; otherwise the login screen opens and this activity finishes. If a portal URL
 * lacks a token, the encoded token is added as a cookie and a query parameter. The string is then
 * loaded as a URL, as a URL extracted by isUrl2, or as raw HTML. The back key walks web history
 * before leaving, and onDestroy tears the view down.
 */
package com.obranor.student.android.moudle.index.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.moudle.account.login.ui.LoginActivity;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.widget.X5WebView;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * banner详情
 */
public class BannerDetailActivity extends BaseActivity {

    /**
     * Intent extra keys; callers must use these names for onCreate to find the values.
     */
    public static final String ISAPPOINT = "isAppoint";
    public static final String BANNER_URL = "banner_url";

    @Bind(R.id.webview)
    X5WebView mWebview;
    @Bind(R.id.master_title)
    TextView masterTitle;
    /**
     * Starts as the intent extra and may be rewritten with a token query parameter before loading.
     */
    private String url; //真实的加载的url
    private boolean isAppoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);
        showLoading();
        isAppoint = getIntent().getBooleanExtra(ISAPPOINT, false);
        url = getIntent().getStringExtra(BANNER_URL);

        initNormalWebView();
    }

    private void initNormalWebView() {
        WebSettings mSettings = mWebview.getSettings();
        mSettings.setJavaScriptEnabled(true);

        try {
            // A missing url extra makes Uri.parse throw, which the catch below absorbs, so nothing
            // loads.
            if (isPortalUrl(url)) {
                if (ObranorUtil.getLoginer() == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    // The return also skips the client setup and settings below, since this
                    // activity is finishing.
                    startActivityForResult(intent, Constants.REQUEST_LOGIN_RESULT_CODE);
                    finish();
                    return;
                } else {
                    // This is a plain substring test: any "token" anywhere in the URL skips adding
                    // a cookie and parameter.
                    if (!url.contains("token")) {
                        String token = ObranorUtil.getLoginerBean().getToken();
                        CookieSyncManager.createInstance(this);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        cookieManager.removeSessionCookie();//移除
                        // URLEncoder form-encodes the token, so "a b" becomes "a+b"; its checked
                        // encoding exception is one reason for the try.
                        String finalToken = URLEncoder.encode(token, "utf-8");
                        // The cookie is set against the URL before the token parameter is
                        // appended.
                        cookieManager.setCookie(url, "token=" + finalToken);
                        if (url.contains("?") && url.contains("=")) {
                            url = url + "&token=" + finalToken;
                        } else {
                            url = url + "?token=" + finalToken;
                        }

                        // Flushes the cookie change so the request made by loadUrl below can carry
                        // it.
                        CookieSyncManager.getInstance().sync();
                    }
                }
            }
            if (StringUtil.isUrl(url)) {
                mWebview.loadUrl(OkgoUtils.serverUrl(url));
            } else { //html静态文章
                // An empty result from isUrl2 sends the string down the raw HTML path.
                String s = StringUtil.isUrl2(url);
                if (!s.equals("")) {
                    mWebview.loadUrl(OkgoUtils.serverUrl(s));
                } else {
                    // The raw HTML itself becomes the title until onReceivedTitle replaces it.
                    masterTitle.setText(url);
                    mWebview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                    mSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
                    mSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
                    mSettings.setTextSize(WebSettings.TextSize.LARGEST);
                }
            }

            mWebview.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Pairs with showLoading in onCreate; loading stays visible until a page
                    // finishes.
                    dismissLoading();
                }
            });
            mWebview.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // A null title leaves the previous title in place.
                    if (title != null) {
                        masterTitle.setText(title);
                    }
                }

                @Override
                public void onCloseWindow(WebView window) {
                    // A page calling window.close ends the activity.
                    finish();
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        // These settings run after every loading path, and the last value wins: wide view port is
        // set false, then true again.
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //适应内容大小
        mSettings.setUseWideViewPort(false);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mSettings.setDisplayZoomControls(false);//隐藏放大缩小按钮
        mSettings.setJavaScriptEnabled(true);
        mSettings.setAllowFileAccess(true);//支持File协议
        mSettings.setBuiltInZoomControls(false);
        mSettings.setSupportZoom(false);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);

    }

    private static boolean isPortalUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("portal.example") || host.endsWith(".portal.example");
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only a view whose id equals master_btn_back finishes the activity; other ids fall
        // through and nothing happens.
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first; only when there is none does the default handling
        // run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) { //表示按返回键 时的操作
            mWebview.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Loads a blank page and clears history, then detaches the view from its parent before
        // destroying it. Nulling the field makes a second call skip this block.
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }
}
