package com.welvito.easycharging.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;

/**
 * Shows a web page under the toolbar. The "from" extra is a PublicResult: linkPath is the page to
 * load and title the toolbar title. An item without a linkPath (a notice) shows its content
 * instead. With an empty title the toolbar takes the page's own title.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;

    private TextView titleView;

    /**
     * Opens url with the given toolbar title ("" to use the page's title).
     */
    public static void startWebActivity(Context context, String title, String url) {
        PublicResult from = new PublicResult();
        from.title = title;
        from.linkPath = url;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        PublicResult from = (PublicResult) getIntent().getSerializableExtra("from");

        titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText(from.title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(from.title)) {
                    titleView.setText(title);
                }
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//启用JS
        settings.setDomStorageEnabled(true);//设置支持DOM存贮
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setUseWideViewPort(true);

        if (!TextUtils.isEmpty(from.linkPath)) {
            webView.loadUrl(from.linkPath);
        } else {
            webView.loadDataWithBaseURL(null, from.content, "text/html", "utf-8", null);
        }
    }
}
