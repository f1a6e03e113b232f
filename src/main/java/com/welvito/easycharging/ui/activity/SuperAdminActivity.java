/*
 * Lets the user view and replace the server address used by NetworkAPI. setup shows the value
 * NetworkAPI currently reports. Saving trims the input and rejects it with a toast if empty;
 * otherwise it passes the input to NetworkAPI and shows the value read back.
 */
package com.welvito.easycharging.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.ToastUtils;

/**
 * Shows the server address every request goes to and saves a new one. The setting takes effect
 * with the next request.
 */
public class SuperAdminActivity extends BaseActivity {

    /**
     * Bound directly here, unlike the other screens, which find titleView through the toolbar.
     */
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_ip)
    EditText tvIp;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_current)
    TextView tvCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        titleView.setText("服务器地址");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSave.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(10, 0, 0xff00ccff),
                DrawableUitls.getShapeDrawable(10, 0, 0x7f00ccff)));
        tvCurrent.setText(NetworkAPI.getServerAddress());
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        String address = tvIp.getText().toString().trim();
        // Whitespace-only input counts as empty after trim; nothing beyond emptiness is checked,
        // so any other text is accepted as an address.
        if (address.isEmpty()) {
            ToastUtils.show(this, "请输入服务器地址");
            return;
        }
        NetworkAPI.setServerAddress(address);
        // Reading back from NetworkAPI shows whatever it now holds rather than echoing the typed
        // text.
        tvCurrent.setText(NetworkAPI.getServerAddress());
        ToastUtils.show(this, "保存成功");
    }
}
