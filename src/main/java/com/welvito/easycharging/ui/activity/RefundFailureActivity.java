package com.welvito.easycharging.ui.activity;

import android.content.Intent;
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
 * Shown when a refund request fails with jumpFlag set. "from" is the failure the server sent
 * (msg, plus recordID of the failed refund); the user can go on to a manual bank refund.
 */
public class RefundFailureActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_artificial)
    Button btnArtificial;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    private PublicResult fromResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_failure);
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
        btnArtificial.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(10, 0, 0xFF00CCFF), DrawableUitls.getShapeDrawable(10, 0, 0x7F00CCFF)));
        btnFinish.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(10, 1, 0xFF00CCFF), DrawableUitls.getShapeDrawable(10, 1, 0x7F00CCFF)));

        fromResult = (PublicResult) getIntent().getSerializableExtra("from");
        tvDescription.setText(fromResult.msg);
    }

    @OnClick({R.id.btn_artificial, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_artificial:
                Intent intent = new Intent(this, ArtificialRefundActivity.class);
                intent.putExtra("from", fromResult);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_finish:
                finish();
                break;
            default:
                break;
        }
    }
}
