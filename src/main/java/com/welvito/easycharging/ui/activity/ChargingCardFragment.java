/*
 * Shows the user's charging cards in a list fetched from the server and lets a card be sent for
 * refund. setup binds the RecyclerView to the shared results list through ListViewAdapter, puts
 * the EmptyStatusView in its loading state and calls loadNewData, and the empty view's retry
 * listener calls loadNewData again. loadNewData clears and refills results in place and then
 * notifies the adapter, so the fragment and the adapter always share one list object. A successful
 * refund from a row calls loadNewData so the card's new state is drawn. Tapping any row flips one
 * flag that collapses or expands the station line on every row at once.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.welvito.common.recyclerview.CommonAdapter;
import com.welvito.common.recyclerview.MultiItemTypeAdapter;
import com.welvito.common.recyclerview.base.ViewHolder;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ElectricCardResult;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电卡
 */

public class ChargingCardFragment extends BaseFragment {

    /**
     * Covers the list with a loading, error or empty state; setup sets it to loading and each
     * loadNewData reply switches it to another state.
     */
    private EmptyStatusView emptyView;
    /**
     * Handed to the adapter by reference; loadNewData clears and refills this same object rather
     * than replacing it, so the adapter keeps seeing the current cards.
     */
    private List<ElectricCardResult.Data> results = new ArrayList<>();
    private View mRootView;
    private RecyclerView recyclerView;
    private ListViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container because the fragment framework adds the returned
        // view itself; setup must run after this because it finds every view inside mRootView.
        mRootView =  inflater.inflate(R.layout.activity_electric_card,container,false);
        setup();
        return mRootView;
    }

    private void setup(){
        emptyView = mRootView.findViewById(R.id.emptyView);
        adapter = new ListViewAdapter(getActivity(),R.layout.item_electric_card,results);
        recyclerView = mRootView.findViewById(R.id.listView);
        recyclerView .setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A tap on any row toggles the flag shared by all rows and redraws the whole list, so
        // every station line collapses or expands together; the tapped position is not used.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                adapter.setSingleLine(!adapter.isSingleLine());
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        // Starts in the loading state; a tap on the empty view, for example after a network error,
        // sends the request again.
        emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
        emptyView.setListener((v, source) -> loadNewData());

        loadNewData();
    }

    /**
     * Binds one ElectricCardResult.Data to a row of item_electric_card and sends refund requests
     * from that row's button.
     */
    class ListViewAdapter extends CommonAdapter<ElectricCardResult.Data> {
        /**
         * Reused by every row to join station names; convert empties it before each use, so it
         * holds one row's text at a time.
         */
        private StringBuffer stringBuffer = new StringBuffer();
        /**
         * true caps the station line at one line; false lets it grow to as many lines as the text
         * needs.
         */
        private boolean mSingleLine = true;

        public void setSingleLine(boolean mSingleLine) {
            this.mSingleLine = mSingleLine;
        }

        public boolean isSingleLine() {
            return mSingleLine;
        }

        public ListViewAdapter(Context context, int layoutId, List<ElectricCardResult.Data> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ElectricCardResult.Data data, int position) {

            TextView countView = holder.getView(R.id.count);
            TextView nameView = holder.getView(R.id.name);
            TextView locationView = holder.getView(R.id.location);
            TextView numView = holder.getView(R.id.num);
            TextView tagView = holder.getView(R.id.tag);
            TextView returnView = holder.getView(R.id.btn_return);

            numView.setText(data.getCardNo());
            nameView.setText(data.getCardName());
            // Only cards in state 1 show the refund button; other states use INVISIBLE, which
            // keeps the button's space so the row layout does not shift.
            if(data.getCardState()==1){
                returnView.setVisibility(View.VISIBLE);
                returnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundRequest(data);
                    }
                });
            }else {
                returnView.setVisibility(View.INVISIBLE);
            }

            countView.setText(String.valueOf(data.getCardBalance()));
            tagView.setText(data.getCardStateDesc());
            // States 2 and 3 get the grey text and the second border; every other state, including
            // 1, gets the tag colour and the first border.
            switch (data.getCardState()){
                case 2:
                case 3:
                    tagView.setTextColor(getResources().getColor(R.color.color_666666));
                    tagView.setBackground(getResources().getDrawable(R.drawable.bg_rounded_border2));
                    break;
                default:
                    tagView.setTextColor(getResources().getColor(R.color.tag_color));
                    tagView.setBackground(getResources().getDrawable(R.drawable.bg_rounded_border));
                    break;
            }

            // Emptied first because the buffer is shared by all rows.
            stringBuffer.setLength(0);
            // Each station name is followed by a comma; for example, stations A and B give "A,B,".
            for(ElectricCardResult.Data.StationList item:data.getStationList()){
                stringBuffer.append(item.getStationName()).append(",");
            }
            // With no stations the buffer stays empty and the location text is blanked; otherwise
            // the trailing comma is cut, turning "A,B," into "A,B".
            if(stringBuffer.toString().isEmpty()){
                locationView.setText("");
            }else {
                String stationNames = stringBuffer.substring(0, stringBuffer.length() - 1);
                // The line limit is read from the shared flag at each bind, so a row tap takes
                // effect on the redraw that follows it.
                locationView.setMaxLines(mSingleLine ? 1 : Integer.MAX_VALUE);
                locationView.setText(stationNames);
            }

        }

        /**
         * 充电电卡-退款申请
         */
        protected void refundRequest(final ElectricCardResult.Data data){
            // Sends the card's recordId to the refund endpoint while a progress dialog is shown.
            NetworkParams params = NetworkParams.createParams();
            params.add("recordId",data.getRecordId());
            DialogUIUtils.showTie(getActivity(),"请稍后");
            NetworkUtils.postCommonHead(NetworkAPI.ELECTRIC_CARD_REFUND(),params,new NetworkResponse() {
                @Override
                public void onFailure(NetworkUtils.NetworkErrorCode reason) {
                    // Both callbacks dismiss the dialog first, so it closes whichever way the
                    // request ends.
                    DialogUIUtils.dismssTie();
                    ToastUtils.show(getActivity(),"网络异常");
                }

                @Override
                public void onSuccess(JSONObject response) {
                    DialogUIUtils.dismssTie();
                    NetworkResultUtil resultUtil = new NetworkResultUtil(response);
                    // Any resultType other than 1 counts as a refusal, and the server's msg is
                    // shown instead of the success text.
                    if(resultUtil.resultType!=1){
                        ToastUtils.show(getActivity(),resultUtil.msg);
                        return;
                    }
                    ToastUtils.show(getActivity(),"申请退款成功");
                    // Reloads the list so the refunded card's new state, tag and button visibility
                    // are drawn.
                    loadNewData();
                }
            });
        }

    }

    /**
     * 加载数据
     */
    private void loadNewData(){

        // Posts with no parameters and fills results from the reply.
        NetworkUtils.postCommonHead(NetworkAPI.ELECTRIC_CARD_LIST(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode reason) {
                // An unknown-host error is shown as a network problem and every other failure as
                // bad data; results and the list stay as they were.
                if(reason == NetworkUtils.NetworkErrorCode.UNKNOWNHOST){
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
                }else
                    emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
            }
            @Override
            public void onSuccess(JSONObject response) {
                // Cleared before parsing, so a reply with no cards leaves an empty list, which the
                // else branch redraws and marks as empty.
                results.clear();

                Gson gson = new Gson();
                // The fastjson object is written back to a JSON string so that Gson can map it
                // onto ElectricCardResult.
                ElectricCardResult result = gson.fromJson(response.toJSONString(),ElectricCardResult.class);
                if(result!=null
                        &&result.getData()!=null&&!result.getData().isEmpty()) {
                    results.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                    emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
                }else {
                    adapter.notifyDataSetChanged();
                    emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
                }
            }
        });

    }
}
