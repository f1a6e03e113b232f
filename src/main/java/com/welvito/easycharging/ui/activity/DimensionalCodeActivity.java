/*
 * Shows a QR code built from the "code" intent extra, for an item to be checked off, under a
 * toolbar whose back arrow closes the screen. onCreate binds views with ButterKnife before setup,
 * because setup uses the bound toolbar and img_code.
 */
package com.welvito.easycharging.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.zxing.encode.CodeCreator;

/**
 * 二维码核销
 */

public class DimensionalCodeActivity extends BaseActivity {

    @BindView(R.id.img_code)
    ImageView img_code;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimensional_code);
        ButterKnife.bind(this);

        setup();
    }

    private void setup(){

        ((TextView)toolbar.findViewById(R.id.titleView)).setText("二维码核销");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // In this document the extra comes from DiscountCouponFragment and holds the tapped
        // coupon's QR code.
        String code = getIntent().getStringExtra("code");
        // The square side is the screen width in pixels minus 160; for example, a screen 1080
        // pixels wide gives a 920 by 920 bitmap.
        int size = getResources().getDisplayMetrics().widthPixels-160;
        Bitmap bm =  CodeCreator.createQRCode(code,size,size,null);
        img_code.setImageBitmap(bm);
    }
}
