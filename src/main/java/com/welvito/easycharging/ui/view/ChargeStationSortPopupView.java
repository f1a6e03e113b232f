/*
 * A popup with two sort choices, distance and price. Tapping a row shows that row's marker icon
 * and hides the other one, then passes the tapped row to the listener, which can read its id. The
 * current choice is kept only as icon visibility.
 */
package com.welvito.easycharging.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvito.easycharging.R;

public class ChargeStationSortPopupView extends LinearLayout implements View.OnClickListener {
    public interface ChargeStationSortPopupViewListener {
        void onChargeStationSortPopupView(ChargeStationSortPopupView alertView, View view);
    }

    public void setListener(ChargeStationSortPopupViewListener listener) {
        this.listener = listener;
    }

    private ChargeStationSortPopupViewListener listener;

    public ChargeStationSortPopupView(Context context) {
        super(context);
    }

    public ChargeStationSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargeStationSortPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView ivPrice,ivDistance;
    private LinearLayout llDistance,llPrice;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivPrice = findViewById(R.id.iv_price);
        ivDistance = findViewById(R.id.iv_distance);
        llDistance = findViewById(R.id.ll_distance);
        llPrice = findViewById(R.id.ll_price);
        llDistance.setOnClickListener(this);
        llPrice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // INVISIBLE is used instead of GONE, so the hidden marker keeps its space and the rows do
        // not shift when the choice changes.
        switch (v.getId()) {
            case R.id.ll_distance:
                ivDistance.setVisibility(View.VISIBLE);
                ivPrice.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_price:
                ivDistance.setVisibility(View.INVISIBLE);
                ivPrice.setVisibility(View.VISIBLE);
                break;
        }
        // The listener runs after the icons are switched, so it sees the new selection; a view
        // with any other id skips the switch but is still reported.
        if (listener != null) {
            listener.onChargeStationSortPopupView(this, v);
        }
    }
}
