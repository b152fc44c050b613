/*
 * Shows either a web page or a message's HTML body in an X5 web view, under a title bar, with
 * loading shown until a page finishes. onCreate picks what to load from the intent extras and
 * registers a script bridge object. It also installs clients that copy the page title into the bar
 * and decide on each page start whether the bridge carries the login token. The back key walks the
 * web history before leaving the screen, and onDestroy tears the web view down.
 */
package com.obranor.student.android.moudle.message.ui;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ObranorTeachClientObject;
import com.obranor.student.android.moudle.message.bean.MessageListBean;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.widget.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebActivity extends BaseActivity {
    @Bind(R.id.activity_pay_master_back_btn)
    ImageView mMasterBackBtn;
    @Bind(R.id.activity_pay_master_title)
    TextView mMasterTitle;
    @Bind(R.id.webview)
    X5WebView mWebview;
    @Bind(R.id.text_loading)
    TextView mLoadingText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mMasterBackBtn.setVisibility(View.VISIBLE);
        showLoading();

        // The url extra is tried three ways: first as an address directly, then through
        // StringUtil.isUrl2, where an empty result means no address was found, and only then is
        // the serialized message_data extra used instead.
        String url = getIntent().getStringExtra("url");
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        final ObranorTeachClientObject obranorTeachClientObject = new ObranorTeachClientObject();
        // The token is read once here, so every later page start in this activity hands the bridge
        // either this same value or null.
        final String token = ((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getToken();
        mWebview.addJavascriptInterface(obranorTeachClientObject,"obranorTeachClientObject");
        if(StringUtil.isUrl(url)){
            mWebview.loadUrl(url);
        } else {
            String url2 = StringUtil.isUrl2(url);
            if (!url2.equals("")) {
                mWebview.loadUrl(url2);
            } else {
                MessageListBean.DataBeanX.DataBean mMessageData = (MessageListBean.DataBeanX.DataBean) getIntent().getSerializableExtra("message_data");
                // The title bar text and the HTML body are loaded only when the message has a
                // title; the body loads with no base URL as UTF-8 HTML.
                if(mMessageData.getTitle() != null){
                    mMasterTitle.setText(mMessageData.getTitle());
                    mWebview.loadDataWithBaseURL(null,mMessageData.getContent(),"text/html","utf-8",null);
                }
                // The wide viewport, overview and largest-text settings are applied only on the
                // message-content path, never to pages loaded from an address.
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setTextSize(WebSettings.TextSize.LARGEST);
            }
        }

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page's own title replaces whatever the bar shows, including a message title
                // set earlier.
                if(title != null){
                    mMasterTitle.setText(title);
                }
            }
        });

        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // This runs on every page start, so navigating from a server page to any other
                // address sets the bridge token back to null.
                super.onPageStarted(view, url, favicon);
                // Only pages of the app's own server get the login token through the bridge.
                obranorTeachClientObject.setToken(OkgoUtils.serverUrl(url).equals(url) ? token : null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoading();
            }
        });

        mMasterBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web view's history first and falls through to the normal back
        // behaviour only once there is nothing left to go back to.
        if ( (keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()){
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // The page is blanked and its history cleared, then the view is detached from its
            // parent before destroy, and the field is nulled so the check above skips a second
            // teardown.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }
}
