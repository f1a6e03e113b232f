/*
 * Shows the user agreement page in a WebView under a toolbar whose back button closes the screen.
 * onCreate sets the layout and binds the toolbar and webView fields before it calls setup, because
 * setup uses both fields.
 */
package com.welvito.easycharging.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.ui.base.BaseActivity;

/**
 * The user agreement, opened from the terms link on the register screen. It returns nothing:
 * agreeing is the register screen's check box.
 */
public class UserTermsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_terms);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("用户协议");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A plain WebViewClient keeps link navigation inside this WebView instead of passing URLs
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//启用JS
        settings.setDomStorageEnabled(true);//设置支持DOM存贮
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        // With load-with-overview mode, the wide viewport lets the page's own viewport width apply
        // and then zooms out so the page fits the screen width.
        settings.setUseWideViewPort(true);
        webView.loadUrl(NetworkAPI.USER_AGREEMENT);
    }
}
