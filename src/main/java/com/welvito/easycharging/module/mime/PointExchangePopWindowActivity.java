/*
 * Lets the user choose how many of each coupon to buy with points, then submits the exchange. The
 * coupon list arrives in the intent extra results and is shown by the adapter. The list also holds
 * the user's choices: each row's tap, add and remove handlers change selectCount on that row's
 * entry, then toComputedPoint redraws the list and writes the points total into total_count. On
 * opening, the stored score balance is shown and then refreshed from the server. The exchange
 * button sends every entry with a non-zero count and closes the window on success. Tapping the
 * background closes it without sending.
 */
package com.welvito.easycharging.module.mime;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.entity.CreditsExchangeResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 我的积分-兑换优惠券选择
 */
public class PointExchangePopWindowActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.total_count)
    TextView total_count;
    @BindView(R.id.mine_count)
    TextView mine_count;

    private ListViewAdapter adapter;

    /**
     * Read once from the intent and shared with the adapter. The selectCount values on these
     * entries are the only record of what the user picked.
     */
    private ArrayList<CreditsExchangeResult.Result> results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_exchange_popwindow);
        ButterKnife.bind(this);
        setup();
    }

    protected void setup() {
        // Expects the caller to put the coupon list under the key results.
        results = getIntent().getParcelableArrayListExtra("results");
        // The cached balance is shown at once, and toRefreshData replaces it when the server
        // answers.
        mine_count.setText(String.valueOf(AccountUtils.get(this).scoreBalance));
        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        adapter.setItemData(results);
        toRefreshData();
    }

    @OnClick({R.id.bg_view,R.id.exchange_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exchange_btn:
                toExchange();
                break;
            case R.id.bg_view:
                finish();
                break;
        }
    }

    protected void toExchange() {
        // After toComputedPoint has run, total_count holds the points total, so the text 0 means
        // no coupon has a count. The check compares against that exact text.
        if(total_count.getText().equals("0")){
            ToastUtils.show(PointExchangePopWindowActivity.this,"请选择优惠券");
            return;
        }
        // Builds one map per coupon with a non-zero count and leaves the rest out. For example,
        // coupon id 7 with count 2 becomes couponId 7 and couponNumber 2.
        ArrayList couponList = new ArrayList();
        for (CreditsExchangeResult.Result result : results){
            if(result.getSelectCount() != 0){
                Map<String,String> map = new HashMap<>();
                map.put("couponId",String.valueOf(result.getCouponId()));
                map.put("couponNumber",String.valueOf(result.getSelectCount()));
                couponList.add(map);
            }
        }
        NetworkParams params = NetworkParams.createParams();
        params.add("couponList",couponList);
        NetworkUtils.postCommonHead(NetworkAPI.SCORE_COUPON_REDEEM(), params, new NetworkResponse(){

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                ToastUtils.show(PointExchangePopWindowActivity.this,"数据错误");
            }

            @Override
            public void onSuccess(JSONObject object) {
                NetworkResultUtil result = new NetworkResultUtil(object);
                // resultType 1 means success and closes the window. Any other value shows the
                // server's msg and leaves the window open.
                if(result.resultType == 1){
                    ToastUtils.show(PointExchangePopWindowActivity.this,"兑换成功");
                    finish();
                }else{
                    ToastUtils.show(PointExchangePopWindowActivity.this,result.msg);
                }
            }
        });
    }

    protected void toRefreshData() {
        // Posts with no parameters. Failures are ignored, so the cached balance stays on screen.
        NetworkUtils.postCommonHead(NetworkAPI.QUERY_PAYTYPE_BY_USERID(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
            }

            @Override
            public void onSuccess(JSONObject object) {
                NetworkResultUtil result = new NetworkResultUtil(object);
                if (result.resultType == 1) {
                    // Only scoreBalance is used from the parsed account. It is saved, then read
                    // back through AccountUtils to refresh the label.
                    Account account = JSONObject.parseObject(result.result, Account.class);
                    AccountUtils.saveScoreBalance(PointExchangePopWindowActivity.this, account.scoreBalance);
                    mine_count.setText(String.valueOf(AccountUtils.get(PointExchangePopWindowActivity.this).scoreBalance));
                }
            }
        });
    }


    /**
     * Runs after every selection change. It redraws all rows so icons and counts match
     * selectCount, then adds up selectCount times score over all coupons. For example, counts 2
     * and 1 at 100 and 50 points give 2*100 + 1*50 = 250.
     */
    protected void toComputedPoint(){
        adapter.notifyDataSetChanged();
        int score = 0;
        for (CreditsExchangeResult.Result result : results){
            score = score + (result.getSelectCount() * result.getScore());
        }
        total_count.setText(String.valueOf(score));
    }


    class ViewHolder extends BaseViewHolder<CreditsExchangeResult.Result> {

        @BindView(R.id.select_img)
        ImageView select_img;
        @BindView(R.id.tv_discount)
        TextView tv_discount;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.remove_img)
        ImageView remove_img;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.add_img)
        ImageView add_img;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.left_action)
        View left_action;

        @Override
        protected View initView() {
            return View.inflate(PointExchangePopWindowActivity.this, R.layout.item_point_exchange_window, null);
        }

        @Override
        protected void refreshData(int position, CreditsExchangeResult.Result data) {
            title.setText(data.getCouponName());
            content.setText(String.format("%s积分兑换,%s",data.getScore(),data.getUseThresholdDesc()));
            if(data.getCouponType() == 1){
                tv_discount.setText("满减券");
                tv_discount.setBackground(getResources().getDrawable(R.drawable.bg_discount_coupon_type_1));
            }else{
                tv_discount.setText("折扣券");
                tv_discount.setBackground(getResources().getDrawable(R.drawable.bg_discount_coupon_type_2));
            }
            // A row with count 0 shows the unselected icon but still displays 1 in its counter.
            // Selected rows show their real count.
            int selectCount = data.getSelectCount();
            if(selectCount == 0){
                count.setText("1");
                select_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_point_exchange_unselect));
            }else{
                count.setText(String.valueOf(selectCount));
                select_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_point_exchange_select));
            }
            // The listeners are reattached on every bind and capture this row's data, so a row
            // view always acts on the entry it was last bound to.
            left_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between unselected and a count of 1. Deselecting drops any larger
                    // count straight to 0.
                    if(data.getSelectCount() == 0){
                        data.setSelectCount(1);
                    }else{
                        data.setSelectCount(0);
                    }
                    toComputedPoint();
                }
            });

            add_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no upper limit: each tap adds one. Adding from 0 also switches the
                    // row to the selected icon once the list redraws.
                    data.setSelectCount(data.getSelectCount() + 1);
                    toComputedPoint();
                }
            });

            remove_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentCount = data.getSelectCount();
                    // The count never goes below zero. At zero a tap changes nothing and triggers
                    // no redraw or recount.
                    if(currentCount > 0){
                        data.setSelectCount(currentCount - 1);
                        toComputedPoint();
                    }
                }
            });
        }
    }

    class ListViewAdapter extends BaseListViewAdapter<CreditsExchangeResult.Result> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }
}
