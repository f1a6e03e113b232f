/*
 * Top bar of the main screen: inflates main_top_layout into itself, gives its content area a white
 * shape background, exposes the avatar, search, helper and flipper views as public fields, and
 * forwards clicks on the first three to one listener along with the clicked view. The public view
 * fields stay null until onFinishInflate has run.
 */
package com.welvito.easycharging.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.welvito.easycharging.R;
import com.welvito.easycharging.utils.DrawableUitls;

/**
 * 主页面顶部布局
 */
public class MainTopView extends LinearLayout implements View.OnClickListener {

    public CircleImageView ivHeader;
    public ImageView ivSearch;
    public ImageView ivHelper;
    public ViewFlipper viewFlipper;

    public interface MainTopViewListener {
        void onMainTopView(MainTopView mainTopView, View v);
    }

    public MainTopView(Context context) {
        this(context, null);
    }

    public MainTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.main_top_layout, this, true);
    }

    public MainTopViewListener listener;

    public void setListener(MainTopViewListener listener) {
        this.listener = listener;
    }

    public MainTopViewListener getListener() {
        return listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LinearLayout contentView = findViewById(R.id.contentView);
        contentView.setBackground(DrawableUitls.getShapeDrawable(14, 0, Color.WHITE));

        ivHeader = findViewById(R.id.iv_header);
        ivSearch = findViewById(R.id.iv_search);
        ivHelper = findViewById(R.id.iv_helper);
        viewFlipper = findViewById(R.id.viewFlipper);

        // The ViewFlipper gets no click listener, so only these three views ever reach the
        // listener.
        ivHeader.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivHelper.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setListener are dropped.
        if (listener != null) {
            listener.onMainTopView(this, v);
        }
    }
}
