/*
 * Loads the notice list from the server on create and again whenever the empty-status view reports
 * through its listener, showing loading, empty, error or network-error states on that view. On
 * success the parsed list replaces both results and the adapter's data, and ViewHolder draws each
 * row with title, content and an icon. results must stay the same list the adapter shows, since
 * row taps index into it.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息公告: every notice the start-up popup shows, as a list. Tapping a row opens it in
 * WebActivity, as the popup's browse button does.
 */
public class ConsultManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.emptyView)
    EmptyStatusView emptyView;

    /**
     * Replaced, not appended to, by each successful load; onItemClick reads from it by row
     * position.
     */
    private List<PublicResult> results = new ArrayList<>();
    private ListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_notice);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("消息公告");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The view starts in the loading state; loadData's callbacks move it to none, empty, error
        // or network error.
        emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
        // Any interaction the empty-status view reports through this listener simply reruns
        // loadData.
        emptyView.setListener(new EmptyStatusView.EmptyStatusViewListener() {
            @Override
            public void onEmptyStatusViewListener(EmptyStatusView emptyStatusView, View view) {
                loadData();
            }
        });

        // First request; later ones come only from the empty-status listener.
        loadData();
    }

    /**
     * Same request and parsing as MainActivity's notice popup: a list of id, title, content and
     * imageUrl (and linkPath when the notice links to a page).
     */
    private void loadData() {
        NetworkParams parameters = NetworkParams.createParams();
        parameters.add("", "");
        NetworkUtils.post(NetworkAPI.CONSULT_ALERT(), parameters, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                NetworkResultUtil result = new NetworkResultUtil(object);
                // resultType 1 is the success case; any other value is shown as a data error, not
                // as an empty list.
                if (result.resultType == 1) {
                    List<PublicResult> consults = JSONArray.parseArray(result.result, PublicResult.class);
                    // A null or zero-length parse counts as no notices and leaves results and the
                    // adapter unchanged.
                    if (consults != null && consults.size() > 0) {
                        // results and the adapter get the same list together, so a tapped position
                        // maps to the row drawn there.
                        results = consults;
                        adapter.setItemData(results);
                        emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
                    } else {
                        emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
                    }
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                // Only an unknown-host failure is shown as a network problem; every other error
                // code falls to the generic data error.
                if (code == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }
        });
    }

    /**
     * position indexes results directly, relying on it matching the adapter's list row for row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, WebActivity.class);
        // The tapped notice is passed whole under the "from" key.
        intent.putExtra("from", results.get(position));
        startActivity(intent);
    }

    class ListViewAdapter extends BaseListViewAdapter<PublicResult> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }

    /**
     * Inner class so it can use the activity as context for inflating and for Picasso.
     */
    class ViewHolder extends BaseViewHolder<PublicResult> {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;

        @Override
        protected View initView() {
            // Inflated with no parent; the row layout must contain iv_icon, tv_title and
            // tv_subtitle, which ViewHolder's binding requires.
            return View.inflate(ConsultManagerActivity.this, R.layout.item_consult_manager, null);
        }

        /**
         * Both texts and the icon are set on every call, so no value from an earlier notice is
         * left on the row.
         */
        @Override
        protected void refreshData(int position, PublicResult data) {
            tvTitle.setText(data.title);
            tvSubtitle.setText(data.content);
            // An empty image url shows the default icon instead of starting a load.
            if (!data.imageUrl.isEmpty()) {
                // The placeholder is the same default icon, so the row looks the same while the
                // image is still loading.
                Picasso.with(ConsultManagerActivity.this)
                        .load(data.imageUrl)
                        .placeholder(R.mipmap.ic_charge_station_default)
                        .into(ivIcon);
            } else {
                ivIcon.setImageResource(R.mipmap.ic_charge_station_default);
            }
        }
    }
}
