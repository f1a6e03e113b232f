/*
 * Shows the buy six parts screen by inflating its layout on creation; it has no behaviour beyond
 * what BaseActivity provides.
 */
package com.welvito.easycharging.ui.activity;

import android.os.Bundle;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.base.BaseActivity;

public class BuySixPartsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_six_parts);

    }


}
