/*
 * Side drawer panel that inflates main_left_layout into itself, finds its rows once inflation
 * finishes, and forwards each row click to one registered listener along with the clicked view.
 * setAttribute stores an Account and at once redraws the avatar, display name and balance; a null
 * account or an empty userToken shows the logged-out state instead. The avatar URL last handed to
 * Picasso is remembered, so repeated setAttribute calls with the same picture do not reload it.
 * setAttribute and setPayModeText use views looked up in onFinishInflate, so they need inflation
 * to have finished first.
 */
package com.welvito.easycharging.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.Account;
import com.squareup.picasso.Picasso;

public class MainLeftView extends LinearLayout implements View.OnClickListener {

    private CircleImageView ivHeader;
    private TextView tvName;
    private TextView tvBalance;
    private TextView payModeTitle;

    /**
     * Callback that receives this panel and the clicked view; the receiver tells the rows apart by
     * that view, for example by its id.
     */
    public interface MainLeftViewListener {
        void onMainLeftView(MainLeftView mainLeftView, View v);
    }

    public MainLeftView(Context context) {
        this(context, null);
    }

    public MainLeftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root with attach true makes the layout's children direct children of
        // this LinearLayout, which onFinishInflate then searches.
        LayoutInflater.from(context).inflate(R.layout.main_left_layout, this, true);
    }

    private MainLeftViewListener listener;

    public void setListener(MainLeftViewListener listener) {
        Log.e("TAG", "setListener: " + listener);
        this.listener = listener;
    }

    public MainLeftViewListener getListener() {
        return listener;
    }

    private Account attribute;

    public void setAttribute(Account attribute) {
        this.attribute = attribute;
        updateView();
    }

    public void setPayModeText(String text) {
        payModeTitle.setText(text);
    }

    public Account getAttribute() {
        return attribute;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LinearLayout llPerson = findViewById(R.id.ll_person);
        LinearLayout llPayMode = findViewById(R.id.ll_payMode);
        TextView tvRecharge = findViewById(R.id.tv_recharge);
        TextView tvInvoice = findViewById(R.id.tv_invoice);
        TextView tvTransaction = findViewById(R.id.tv_transaction);
        TextView tvVehicle = findViewById(R.id.tv_vehicle);
        TextView tvCharge = findViewById(R.id.tv_charge);
        TextView tvCollection = findViewById(R.id.tv_collection);
        TextView tvSetup = findViewById(R.id.tv_setup);
        payModeTitle = findViewById(R.id.tv_payModeTitle);

        ivHeader = findViewById(R.id.iv_header);
        tvName = findViewById(R.id.tv_name);
        tvBalance = findViewById(R.id.tv_balance);

        llPerson.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
        tvInvoice.setOnClickListener(this);
        tvTransaction.setOnClickListener(this);
        tvVehicle.setOnClickListener(this);
        tvCharge.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        tvSetup.setOnClickListener(this);
        llPayMode.setOnClickListener(this);

    }

    /**
     * URL of the avatar last handed to Picasso, or null while the default image is showing;
     * updateView compares against it to skip reloading.
     */
    private String currentHeaderImageURL;

    private void updateView() {
        // Logged in means a non-null account with a non-empty userToken; anything else falls
        // through to the logged-out branch.
        if (attribute != null && !attribute.userToken.isEmpty()) {
            if (attribute.pictureName.isEmpty()) {
                ivHeader.setImageResource(R.mipmap.ic_head_default);
                currentHeaderImageURL = null;
            } else if (!attribute.pictureName.equals(currentHeaderImageURL)) {
                // 载入
                Picasso.with(getContext()).load(attribute.pictureName).into(ivHeader);
                // Recorded right after the load starts, so a later setAttribute with the same
                // pictureName leaves the image untouched.
                currentHeaderImageURL = attribute.pictureName;
            }

            // An empty display name falls back to loginName.
            if (attribute.name.isEmpty()) {
                tvName.setText(attribute.loginName);
            } else {
                tvName.setText(attribute.name);
            }

            tvBalance.setVisibility(VISIBLE);
            // The balance is appended in whatever string form it has, e.g. a balance of 12.5 gives
            // 账户余额: 12.5元.
            tvBalance.setText("账户余额: " + attribute.balance + "元");
        } else {
            tvName.setText("未登录");
            tvBalance.setVisibility(GONE);

            // Clearing the cached URL means the next logged-in update that carries a picture loads
            // it again.
            ivHeader.setImageResource(R.mipmap.ic_head_default);
            currentHeaderImageURL = null;
        }
    }

    @Override
    public void onClick(View v) {
        Log.e("TAG", "onClick: " + v);
        // Clicks that arrive before setListener are dropped.
        if (listener != null) {
            listener.onMainLeftView(this, v);
        }
    }
}
