/*
 * A popup panel for choosing a search radius in kilometres with a SeekBar and then confirming it.
 * onFinishInflate wires the slider and the confirm button once the layout's children exist. Each
 * slider move updates scope and the label. The confirm tap is passed to the listener, which can
 * then read getScope for the chosen value.
 */
package com.welvito.easycharging.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvito.easycharging.R;
import com.welvito.easycharging.utils.DrawableUitls;

import java.util.ArrayList;
import java.util.List;

public class ChargeStationRangePopupView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public interface ChargeStationRangePopupViewListener {
        void onChargeStationRangePopupView(ChargeStationRangePopupView alertView, View view);
    }

    public void setListener(ChargeStationRangePopupViewListener listener) {
        this.listener = listener;
    }

    private ChargeStationRangePopupViewListener listener;

    public int getScope() {
        return scope;
    }

    /**
     * Radius in km; starts at 1 and never becomes 0, because onProgressChanged maps progress 0 to
     * 1.
     */
    private int scope = 1;
    private List<TextView> tvDistances = new ArrayList<>();

    public ChargeStationRangePopupView(Context context) {
        super(context);
    }

    public ChargeStationRangePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargeStationRangePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView value;
    private SeekBar progress;
    private Button btnConfirm;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        value = findViewById(R.id.tv_value);
        progress = findViewById(R.id.progress);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        progress.setOnSeekBarChangeListener(this);
        // The pressed state uses the same color at about half alpha (0x7F instead of 0xFF) over
        // the same corner radius.
        btnConfirm.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(10, 0, 0xFF00CCFF),
                DrawableUitls.getShapeDrawable(10, 0, 0x7F00CCFF)));
        LinearLayout ll_distances = findViewById(R.id.ll_distances);
        // Every child of ll_distances is cast to TextView, so a child of any other type there
        // throws ClassCastException during inflation.
        for (int i = 0; i < ll_distances.getChildCount(); i++) {
            TextView textView = (TextView) ll_distances.getChildAt(i);
            tvDistances.add(textView);
        }
    }

    @Override
    public void onClick(View v) {
        // In this class only btnConfirm is given this listener, so the view passed on is normally
        // the confirm button.
        if (listener != null) {
            listener.onChargeStationRangePopupView(this, v);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Zero is lifted to 1 so the smallest radius is 1 km: progress 0 gives scope 1 and
        // "距您1km", and progress 7 gives scope 7 and "距您7km".
        scope = progress == 0 ? 1 : progress;
        value.setText("距您" + scope + "km");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
