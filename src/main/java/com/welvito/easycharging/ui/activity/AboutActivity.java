/*
 * Screen that titles its toolbar, closes on the navigation icon and prints the installed version;
 * ButterKnife binds the views in onCreate before setup reads them.
 */
package com.welvito.easycharging.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.PackageUtils;

/**
 * 关于: shows the app's version name.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_versionName)
    TextView versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run after setContentView and before setup, or toolbar and versionName are still
        // null.
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("关于");
        // The navigation icon just finishes the screen, returning to whichever activity started
        // it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shown as "V" plus the package version name, as in the settings row.
        versionName.setText("V" + PackageUtils.getVersionName(this));
    }
}
