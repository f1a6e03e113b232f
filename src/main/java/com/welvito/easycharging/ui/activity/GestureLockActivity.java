/*
 * Lets the user set or reset a gesture pattern by drawing it twice, then saves it to the stored
 * Account and returns to the caller. The first completed drawing of three or more characters is
 * kept in password, and the second must match it. While that first drawing is in progress, the
 * grid of indicator images highlights the points touched. On a match, the save and finish run half
 * a second later on the UI thread.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.ToastUtils;
import com.wangnan.library.GestureLockView;
import com.wangnan.library.listener.OnGestureLockListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手势密码
 */
public class GestureLockActivity extends BaseActivity implements OnGestureLockListener {

    /**
     * Intent extra holding "set" or "reset"; it is also put back into every result intent.
     */
    public static final String MODE_KEY = "mode";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.indicatorView)
    GridLayout indicatorView;
    @BindView(R.id.gestureLockView)
    GestureLockView gestureLockView;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    private List<ImageView> indicators;
    private String mode;//模式
    private String password;//密码

    /**
     * Sent both on back navigation and after a successful save, so this code alone does not show
     * that a pattern was saved.
     */
    public static final int RESULT_CODE_SET_PASSWORD_SUCCESS = 1000;//返回码 设置密码成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);
        ButterKnife.bind(this);
        setup();
    }


    private void setup() {
        mode = getIntent().getStringExtra(MODE_KEY);
        //Toolbar
        TextView mTitleView = toolbar.findViewById(R.id.titleView);
        // The caller must pass MODE_KEY: a missing extra leaves mode null and this call throws;
        // any other value leaves the title unchanged.
        if (mode.equals("set")) {
            mTitleView.setText("设置手势密码");
        } else if (mode.equals("reset")) {
            mTitleView.setText("重置手势密码");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(MODE_KEY, mode);
                setResult(RESULT_CODE_SET_PASSWORD_SUCCESS, intent);
                finish();
            }
        });

        //指示器
        indicators = new ArrayList<>();
        // Every child of the grid must be an ImageView, or the cast throws; each starts in the
        // unselected style.
        for (int i = 0; i < indicatorView.getChildCount(); i++) {
            ImageView subView = (ImageView) indicatorView.getChildAt(i);
            indicators.add(subView);
            subView.setBackground(DrawableUitls.getShapeDrawable(20, 1, 0xff999999));
        }

        //手势解锁控件监听回调
        gestureLockView.setGestureLockListener(this);
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(String password) {
        // Indicators follow only the first drawing; once a pattern is stored, the confirmation
        // drawing does not change them.
        if (TextUtils.isEmpty(this.password)) {
            selectedIndicatorChildrenView(password);
        }
    }

    @Override
    public void onComplete(final String password) {
        // A drawing shorter than 3 characters is rejected and cleared without touching any stored
        // first pattern.
        if (password.length() >= 3) {
            if (TextUtils.isEmpty(this.password)) {
                this.password = password;
                gestureLockView.clearView();
                tvTips.setText("请再次绘制手势密码");
            } else {
                if (this.password.equals(password)) {
                    ToastUtils.show(this, "设置成功");
                    gestureLockView.clearView();
                    // Timer runs the task on its own thread, so saving and finish go through
                    // runOnUiThread. They happen 500 ms after the success toast; the timer's
                    // thread then ends.
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //存储用户密码
                                    Account account = AccountUtils.get(GestureLockActivity.this);
                                    account.guesturePassword = GestureLockActivity.this.password;
                                    account.isUnlocked = true;
                                    AccountUtils.save(GestureLockActivity.this, account);
                                    Intent intent = new Intent();
                                    intent.putExtra(MODE_KEY, mode);
                                    setResult(RESULT_CODE_SET_PASSWORD_SUCCESS, intent);
                                    finish();
                                }
                            });
                        }
                    };
                    timer.schedule(task, 500);
                } else {
                    // On a mismatch the first pattern is kept, so only the confirmation has to be
                    // redrawn.
                    ToastUtils.show(this, "请绘制与上次相同的密码");
                    gestureLockView.clearView();
                }
            }
        } else {
            ToastUtils.show(this, "密码长度不能小于3位");
            gestureLockView.clearView();
        }
    }

    /**
     * Marks child i as selected when the pattern string contains i's decimal text. For example,
     * "046" highlights children 0, 4 and 6 and sets every other child back to the unselected style
     * used in setup.
     */
    private void selectedIndicatorChildrenView(final String password) {
        for (int i = 0; i < indicatorView.getChildCount(); i++) {
            ImageView subView = (ImageView) indicatorView.getChildAt(i);
            if (password.contains(i + "")) {
                subView.setBackground(DrawableUitls.getShapeDrawable(20, 0, 0xff00ccff));
            } else {
                subView.setBackground(DrawableUitls.getShapeDrawable(20, 1, 0xff999999));
            }
        }
    }
}
