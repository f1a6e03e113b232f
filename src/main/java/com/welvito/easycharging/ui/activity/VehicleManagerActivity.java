/*
 * Lists the vehicles returned by the vehicle list endpoint and opens VehicleEditActivity to add or
 * edit one. setup attaches the adapter and shows a loading state, then loadData posts the request.
 * Its callback replaces results, feeds the adapter and switches the empty view to none, empty or
 * an error type. Because onItemClick indexes the same results list, a tapped position maps to the
 * last loaded data. onActivityResult reloads after the edit screen reports an add or an update.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's vehicles. Adding and editing go through VehicleEditActivity; the list is reloaded
 * when it reports a change.
 */
public class VehicleManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared by the add and edit launches, and checked in onActivityResult before a reload.
     */
    public static final int REQUEST_CODE_VEHICLE_EDIT = 1001;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.emptyView)
    EmptyStatusView emptyView;
    @BindView(R.id.btn_add)
    Button btnAdd;

    private ListViewAdapter adapter;
    /**
     * Replaced whole on each successful load and handed to the adapter, so the position
     * onItemClick receives indexes this same list.
     */
    private List<PublicResult> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_manager);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        ((TextView) toolbar.findViewById(R.id.titleView)).setText("车辆管理");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Two shapes that differ only in alpha, 0xFF (opaque) and 0x7F (127 of 255), go into a
        // pressed-state drawable for the add button.
        btnAdd.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(10, 0, 0xFF00CCFF), DrawableUitls.getShapeDrawable(10, 0, 0x7F00CCFF)));

        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // LOADING stays until the first response arrives, and the empty view's callback reruns
        // loadData, which gives a retry from the error states.
        emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
        emptyView.setListener(new EmptyStatusView.EmptyStatusViewListener() {
            @Override
            public void onEmptyStatusViewListener(EmptyStatusView emptyStatusView, View view) {
                loadData();
            }
        });
        loadData();
    }

    /**
     * Same request as the vehicle choice before charging: the first 100 vehicles.
     */
    private void loadData() {
        NetworkParams params = NetworkParams.createParams();
        params.add("start", "0");
        params.add("length", "100");
        NetworkUtils.postCommonHead(NetworkAPI.VEHICLE_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                // Only an unknown-host error counts as no network; every other failure code shows
                // the bad-data state.
                if (code == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                NetworkResultUtil result = new NetworkResultUtil(json);
                // Any resultType other than 1 shows ERRORDATA and leaves the previous rows in
                // place.
                if (result.resultType == 1) {
                    // A null from parseArray becomes an empty list on the next line, so results is
                    // never null after a success.
                    List<PublicResult> list = JSONArray.parseArray(result.result, PublicResult.class);
                    // An empty answer also clears the rows, so a deleted last vehicle disappears.
                    results = list == null ? new ArrayList<PublicResult>() : list;
                    adapter.setItemData(results);
                    // For example, 3 vehicles hide the empty view (NONE), and 0 vehicles show
                    // EMPTYDATA.
                    emptyView.setType(results.size() > 0
                            ? EmptyStatusView.EmptyStatusType.NONE : EmptyStatusView.EmptyStatusType.EMPTYDATA);
                } else {
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
                }
            }
        });
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        // No "from" extra: VehicleEditActivity opens in add mode.
        startActivityForResult(new Intent(this, VehicleEditActivity.class), REQUEST_CODE_VEHICLE_EDIT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, VehicleEditActivity.class);
        // Passing the tapped row's PublicResult as "from" opens VehicleEditActivity in edit mode,
        // in contrast to the add button.
        intent.putExtra("from", results.get(position));
        startActivityForResult(intent, REQUEST_CODE_VEHICLE_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Update and delete share the result code 1004.
        if (requestCode == REQUEST_CODE_VEHICLE_EDIT
                && (resultCode == VehicleEditActivity.RESULT_CODE_ADD_SUCCESS
                || resultCode == VehicleEditActivity.RESULT_CODE_UPDATE_SUCCESS)) {
            // Cancelled or unrelated results do nothing, so the list is refetched only when the
            // edit screen reports a change.
            loadData();
        }
    }

    /**
     * Supplies only the holder factory; the rows arrive through setItemData in loadData.
     */
    class ListViewAdapter extends BaseListViewAdapter<PublicResult> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }

    /**
     * An inner class, so it can inflate and load images with the activity as context. Its fields
     * match those that VehicleManagerActivity$ViewHolder_ViewBinding binds.
     */
    class ViewHolder extends BaseViewHolder<PublicResult> {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_license)
        TextView tvLicense;
        @BindView(R.id.tv_model)
        TextView tvModel;
        @BindView(R.id.tv_color)
        TextView tvColor;

        @Override
        protected View initView() {
            return View.inflate(VehicleManagerActivity.this, R.layout.item_vehicle_manager, null);
        }

        @Override
        protected void refreshData(int row, PublicResult item) {
            tvLicense.setText(item.license);
            // Joins manufacturer and model with a space: "X" and "Y" give "X Y", and a null part
            // prints as "null".
            tvModel.setText(item.manufacturer + " " + item.model);
            tvColor.setText(item.color);
            // An empty vehicleImage clears the picture so a reused row does not keep another
            // vehicle's image. vehicleImage must not be null here.
            if (!item.vehicleImage.isEmpty()) {
                Picasso.with(VehicleManagerActivity.this).load(item.vehicleImage).into(ivPic);
            } else {
                ivPic.setImageDrawable(null);
            }
        }
    }
}
