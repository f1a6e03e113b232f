/*
 * Lists the bank branches the server returns for the bank card and keyword passed in under "from",
 * and hands the chosen branch name back to the caller. setup builds the list and shows a loading
 * state, then loadData posts the four card fields. Its callback switches the empty-status view
 * between network error, error data, empty and hidden, and on success fills results. The same
 * results list backs both the adapter rows and onItemClick, and a tap on the empty-status view
 * retries the request.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank branches matching the keyword the user typed, for the card looked up in
 * ArtificialRefundActivity ("from": bank, bankCode, bankcard, subBranchKey). A tap returns the
 * branch name in the "result" extra.
 */
public class SubBranchListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.emptyView)
    EmptyStatusView emptyView;

    private ListViewAdapter adapter;
    /**
     * Set once in setup and read by every loadData call.
     */
    private PublicResult fromResult;
    /**
     * Starts empty so onItemClick and the adapter share a valid list before the first response; it
     * is replaced wholesale on each non-empty reply.
     */
    private List<PublicResult> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_branch_list);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        ((TextView) toolbar.findViewById(R.id.titleView)).setText("选择开户支行");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must pass a PublicResult here; if it is absent, loadData throws on its first
        // field access.
        fromResult = (PublicResult) getIntent().getSerializableExtra("from");

        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Shown until the first response arrives; the listener below turns the empty-status view
        // into a retry button.
        emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
        emptyView.setListener(new EmptyStatusView.EmptyStatusViewListener() {
            @Override
            public void onEmptyStatusViewListener(EmptyStatusView emptyStatusView, View view) {
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        NetworkParams params = NetworkParams.createParams();
        params.add("bankcard", fromResult.bankcard);
        params.add("bank", fromResult.bank);
        params.add("bankCode", fromResult.bankCode);
        params.add("subBranchKey", fromResult.subBranchKey);
        NetworkUtils.postCommonHead(NetworkAPI.SUB_BRANCH_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                // Only an unknown-host failure counts as a network problem; every other failure
                // code shows the error-data state.
                if (code == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                NetworkResultUtil result = new NetworkResultUtil(json);
                // A resultType other than 1 is treated as an error even though the request itself
                // succeeded.
                if (result.resultType == 1) {
                    List<PublicResult> list = JSONArray.parseArray(result.result, PublicResult.class);
                    // On a null or empty list, the previous results and adapter rows are left as
                    // they were.
                    if (list == null || list.size() <= 0) {
                        emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
                    } else {
                        // results is replaced before the adapter gets it, so a tapped position
                        // indexes the same list the row was drawn from.
                        results = list;
                        adapter.setItemData(results);
                        emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
                    }
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // Only the branch name travels back; the address and other fields of the row are dropped.
        data.putExtra("result", results.get(position).lName);
        setResult(RESULT_OK, data);
        finish();
    }

    class ListViewAdapter extends BaseListViewAdapter<PublicResult> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }

    class ViewHolder extends BaseViewHolder<PublicResult> {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        @Override
        protected View initView() {
            // Inflated without a parent; refreshData then writes the item's name and address into
            // the bound text views.
            return View.inflate(SubBranchListActivity.this, R.layout.item_sub_branch, null);
        }

        @Override
        protected void refreshData(int row, PublicResult item) {
            tvName.setText(item.lName);
            tvAddress.setText(item.addr);
        }
    }
}
