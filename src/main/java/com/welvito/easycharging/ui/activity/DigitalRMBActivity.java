/*
 * Shows a payment web page inside a WebView, taking the page address from the "from" intent extra,
 * under a toolbar whose back arrow closes the screen. onCreate inflates the layout, binds the
 * views and then calls setup. setup clears the cache and history, installs the two client objects,
 * configures the settings and only then loads the address. The WebViewClient reloads http and
 * https navigations in this same view, and the WebChromeClient turns page alert() calls into
 * native dialogs.
 */
package com.welvito.easycharging.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;

public class DigitalRMBActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_rmb);
        // Binding must happen before setup, because setup uses toolbar and webView, which stay
        // null until the binding class assigns them.
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("支付");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.clearCache(true);
        webView.clearHistory();//清除历史记录
        webView.requestFocus();
        // Both client fields are set by field initializers, which run during construction, so they
        // are already non-null when onCreate reaches this point.
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//启用JS
        settings.setSupportZoom(true);//设置动作允许缩放
        settings.setBuiltInZoomControls(false);//不显示缩放控件
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);//设置支持DOM存贮
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        // This second cache-mode call replaces the LOAD_DEFAULT set above, so pages load with
        // LOAD_NO_CACHE.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        String url = getIntent().getStringExtra("from");
        // Without the extra, nothing is loaded and the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Only http and https addresses are reloaded here; other schemes go to the base
            // WebViewClient, which returns false and leaves the navigation to the WebView.
            if (request.getUrl().toString().startsWith("http://") || request.getUrl().toString().startsWith("https://")) {
                webView.stopLoading();
                view.loadUrl(request.getUrl().toString());
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //页面开始加载的时候回调


        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //页面加载结束后回调
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
            // The result is confirmed as soon as the dialog is shown, so the page's script resumes
            // without waiting for the button press.
            result.confirm();

            // Returning true tells the WebView the alert was handled, so it shows no alert of its
            // own.
            return true;

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);
        }
    };
}
