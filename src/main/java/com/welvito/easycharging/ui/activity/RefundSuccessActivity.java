/*
 * Confirms that a refund request was submitted: the headline depends on the integer "status" extra
 * and the body shows the "description" extra. The toolbar back arrow or the finish button closes
 * the screen.
 */
package com.welvito.easycharging.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.DrawableUitls;

/**
 * Result page of a refund request. "status" is 0 after RefundActivity and 1 after
 * ArtificialRefundActivity; "description" is the server's result text.
 */
public class RefundSuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_success);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        ((TextView) toolbar.findViewById(R.id.titleView)).setText("退款");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The same two-alpha pressed background as the failure screen, with 0 instead of 1 as the
        // second shape argument.
        btnFinish.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(10, 0, 0xFF00CCFF), DrawableUitls.getShapeDrawable(10, 0, 0x7F00CCFF)));

        // Only status 1 selects the manual-refund headline; a missing extra defaults to 0 and,
        // like any other value, shows the ordinary one.
        int status = getIntent().getIntExtra("status", 0);
        tvState.setText(status == 1 ? "人工退款申请已提交" : "退款申请已提交");
        // A missing description yields null, which a TextView shows as empty text.
        tvDescription.setText(getIntent().getStringExtra("description"));
    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked() {
        finish();
    }
}
