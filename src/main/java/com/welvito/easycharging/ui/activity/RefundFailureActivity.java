/*
 * Shows why a refund request failed: it titles the toolbar, styles the finish button, and puts the
 * msg of the PublicResult passed under "from" into the description. The toolbar back arrow and the
 * finish button both just close the screen.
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
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.DrawableUitls;

/**
 * Shown when a refund request fails with jumpFlag set. "from" is the failure the server sent; its
 * msg is shown.
 */
public class RefundFailureActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_failure);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must precede setup, which uses them.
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
        // Both shapes use the same color and differ only in alpha, 0xFF opaque versus 0x7F about
        // half transparent.
        btnFinish.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(10, 1, 0xFF00CCFF), DrawableUitls.getShapeDrawable(10, 1, 0x7F00CCFF)));

        // The caller must supply a PublicResult under "from"; without it fromResult is null and
        // the next line throws.
        PublicResult fromResult = (PublicResult) getIntent().getSerializableExtra("from");
        tvDescription.setText(fromResult.msg);
    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked() {
        finish();
    }
}
