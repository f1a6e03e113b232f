package com.welvito.easycharging.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments tab of the station page. The station comes in the "from" argument. The host hands over
 * the list it loaded for the tab count (setResults) and asks for a reload after a new comment
 * (loadNewData).
 */
public class ChargeStationCommentFragment extends BaseFragment {

    /**
     * Kept across view recreation so the tree is inflated, bound and set up only once.
     */
    private View rootView;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.emptyView)
    EmptyStatusView emptyView;

    private ChargeStationResult fromResult;
    /**
     * Never null: the host calls size() on it at once.
     */
    private List<PublicResult> results = new ArrayList<>();
    private ListViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_charge_station_comment, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            setup();
        } else {
            // A view can have only one parent, so the cached view is detached before it is
            // returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void setup() {
        fromResult = (ChargeStationResult) getArguments().getSerializable("from");

        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);

        emptyView.setListener(new EmptyStatusView.EmptyStatusViewListener() {
            @Override
            public void onEmptyStatusViewListener(EmptyStatusView emptyStatusView, View view) {
                loadNewData();
            }
        });
        // A list handed over before the view existed is shown now.
        showResults();
    }

    public List<PublicResult> getResults() {
        return results;
    }

    public void setResults(List<PublicResult> results) {
        // getResults() must not return null, so a missing list counts as an empty one.
        this.results = results != null ? results : new ArrayList<PublicResult>();
        if (adapter != null) {
            showResults();
        }
    }

    private void showResults() {
        adapter.setItemData(results);
        if (results.size() > 0) {
            emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
        } else {
            emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
        }
    }

    /**
     * Reloads the station's comments with the same request the host makes for the tab count.
     */
    public void loadNewData() {
        NetworkParams params = NetworkParams.createParams();
        params.add("start", "0");
        params.add("stationID", fromResult.oid);
        params.add("length", 1010);

        NetworkUtils.post(NetworkAPI.STATION_COMMENT_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode error) {
                ToastUtils.show(getActivity(), "网络异常");
            }

            @Override
            public void onSuccess(JSONObject object) {
                NetworkResultUtil resultUtil = new NetworkResultUtil(object);
                if (resultUtil.resultType == 1) {
                    setResults(JSONArray.parseArray(resultUtil.result, PublicResult.class));
                } else {
                    ToastUtils.show(getActivity(), resultUtil.error);
                }
            }
        });
    }

    class ListViewAdapter extends BaseListViewAdapter<PublicResult> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }

    class ViewHolder extends BaseViewHolder<PublicResult> {

        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        @Override
        protected View initView() {
            return View.inflate(getActivity(), R.layout.item_station_comment, null);
        }

        @Override
        protected void refreshData(int position, PublicResult data) {
            tvContent.setText(data.commentContent);
            tvTime.setText(data.commentTime);
            // The operator's reply is shown under the comment only when there is one.
            if (data.replyContent.isEmpty()) {
                tvReply.setVisibility(View.GONE);
            } else {
                tvReply.setVisibility(View.VISIBLE);
                tvReply.setText(data.replyPerson + ": " + data.replyContent);
            }
        }
    }
}
