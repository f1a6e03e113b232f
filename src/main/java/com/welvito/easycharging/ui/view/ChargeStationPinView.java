package com.welvito.easycharging.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvito.easycharging.R;

/**
 * Root of btn_charge_station_pin: a map pin showing free over total connectors (e.g. "3/10") in
 * its tv_title. The map draws it into a marker bitmap.
 */
public class ChargeStationPinView extends LinearLayout {

    private TextView tvTitle;

    public ChargeStationPinView(Context context) {
        super(context);
    }

    public ChargeStationPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargeStationPinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTitle = findViewById(R.id.tv_title);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
