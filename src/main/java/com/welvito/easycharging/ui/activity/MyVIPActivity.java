/*
 * Displays the member's VIP level, validity period, daily discount limit and benefits, and lets
 * the member cancel the membership. The MemberInfo passed in the launching intent drives the
 * display built in setup(). The logged-in account supplies the name shown. Benefits appear in a
 * horizontal list, and each item shows either a discount or a coupon count. Tapping the return
 * button posts an unsubscribe request and closes the screen only when the server reports success.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.welvito.easycharging.R;
import com.welvito.easycharging.adapter.base.BaseRecyclerViewHolder;
import com.welvito.easycharging.adapter.base.CommonAdapter;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.entity.MemberInfo;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.ImmersionBarUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.util.List;

public class MyVIPActivity extends BaseActivity {

    @BindView(R.id.ll_back_layout)
    LinearLayout ll_back_layout;
    @BindView(R.id.member_name)
    TextView member_name;
    @BindView(R.id.member_level)
    TextView member_level;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.tv_tip_content)
    TextView tv_tip_content;
    @BindView(R.id.return_btn)
    Button return_btn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RecycleAdapter myAdapter;

    private MemberInfo memberInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
        // Binding must come after setContentView and before setup(), because setup() uses the
        // bound fields.
        ButterKnife.bind(this);
        setup();
    }

    @Override
    protected void settingBarColor() {
        ImmersionBarUtils.initBar(this);
    }

    private void setup() {
        ll_back_layout.setOnClickListener(view -> finish());

        Intent intent = getIntent();
        // Expects the extra named memberInfo to hold a serialized MemberInfo. setup() reads from
        // it right away.
        memberInfo = (MemberInfo) intent.getSerializableExtra("memberInfo");

        member_level.setText(memberInfo.getMemberName());
        String effectiveTime = memberInfo.getEffectiveTime();
        String expirationTime = memberInfo.getExpirationTime();
        // Only the first ten characters of each time string are shown. If either string is empty
        // or at most ten characters long, only the bare label appears, so a value of exactly ten
        // characters is not displayed.
        if (TextUtils.isEmpty(effectiveTime) || TextUtils.isEmpty(expirationTime) || effectiveTime.length() <= 10 || expirationTime.length() <= 10) {
            date.setText("有效期：");
        } else {
            date.setText(String.format("有效期：%s - %s", effectiveTime.substring(0, 10), expirationTime.substring(0, 10)));
        }

        // When nobody is logged in, member_name keeps whatever text the layout gives it.
        if (AccountUtils.isLogin(this)) {
            Account account = AccountUtils.get(this);
            String name = account.name;
            // If the account name is empty, the phone number is shown instead.
            if (name.isEmpty()) {
                member_name.setText(account.phoneNumber);
            } else {
                member_name.setText(name);
            }
        }

        MemberInfo.Rule rule = memberInfo.getRule();
        if (rule != null) {
            int constraintType = rule.getConstraintType();
            // start is the length of the prefix text before the bold value
            int start = 12;
            String content = "当日享受折扣最大充电量：" + rule.getConstraintValue() + "度电";
            // Type 2 switches to a daily charge-count limit, whose prefix is thirteen characters
            // long. Every other type uses the energy limit. For a value of 5, the bold span runs
            // from 12 to 13, or from 13 to 14 for type 2, so it covers only the number.
            if (constraintType == 2) {
                start = 13;
                content = "当日享受折扣最大充电次数：" + rule.getConstraintValue() + "次";
            }
            SpannableString spannableString = new SpannableString(content);
            // The end index is start plus the printed length of the value, which matches how the
            // value was joined into content.
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + String.valueOf(rule.getConstraintValue()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_tip_content.setText(spannableString);
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MarginDecoration());
        myAdapter = new RecycleAdapter(this, R.layout.item_my_vip_equity, memberInfo.getBenefitList());
        recyclerView.setAdapter(myAdapter);

    }

    /**
     * Gives every item a 20-pixel right offset and no other margin, which spaces out the
     * horizontal benefit cards.
     */
    public class MarginDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 20, 0);
        }
    }

    /**
     * Draws each benefit into item_my_vip_equity. The benefit name becomes the title, and a number
     * and unit are chosen by coupon category.
     */
    public class RecycleAdapter extends CommonAdapter<MemberInfo.BenefitList> {

        public RecycleAdapter(Context context, int layoutId, List<MemberInfo.BenefitList> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            MemberInfo.BenefitList benefitList = mDatas.get(position);
            TextView title = holder.getView(R.id.title);
            TextView count = holder.getView(R.id.count);
            TextView count_unit = holder.getView(R.id.count_unit);
            title.setText(benefitList.getBenefitName());
            // Category 1 is a discount, and its value is multiplied by ten for display. For
            // example, 0.8 becomes 8.0 and prints "8", while 0.75 becomes 7.5 and prints "7.5".
            // Any other category shows the coupon count with the sheet unit.
            if (benefitList.getCouponCategory() == 1) {
                count_unit.setText("折");
                double value = benefitList.getCouponValue() * 10.0;
                double roundedValue = Math.round(value);
                // Comparing the value with its rounded form decides whether the decimal digit is
                // dropped.
                if (value == roundedValue) {
                    count.setText(String.format("%.0f", value));
                } else {
                    count.setText(String.format("%.1f", value));
                }
            } else {
                count.setText(String.valueOf(benefitList.getCouponNumber()));
                count_unit.setText("张");
            }
        }
    }

    @OnClick({R.id.return_btn})
    public void onViewClicked(View view) {
        // The loading dialog opens before the request. Both callbacks close it first, so it
        // disappears whether the call fails or succeeds.
        DialogUIUtils.showTie(MyVIPActivity.this, "退订中");
        // Posts to the unsubscribe endpoint with a null body.
        NetworkUtils.postCommonHead(NetworkAPI.UN_ORDER_MEMBER(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(MyVIPActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject response) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil util = new NetworkResultUtil(response);
                // Any resultType other than 1 counts as a refusal: the server's message is shown
                // and the screen stays open.
                if (util.resultType != 1) {
                    ToastUtils.show(MyVIPActivity.this, util.msg);
                    return;
                }
                ToastUtils.show(MyVIPActivity.this, "退订会员成功");
                MyVIPActivity.this.finish();
            }
        });
    }
}
