/*
 * Shows a paged list of promotions from the server inside a pull-to-refresh list, and opens a
 * tapped promotion's URL in WebActivity. onViewCreated calls setup, which finds the views, wires
 * the adapter and listeners, and loads offset 0. Every load goes through loadNewData with one
 * shared params object. Its callback either replaces or appends to results, depending on whether
 * the offset was 0, then hands the whole list to the adapter. getStart turns the current list size
 * into the offset of the next page, and onItemClick reads the same results list by position.
 */
package com.welvito.easycharging.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ActivityCenterResult;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.activity.WebActivity;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ActivityCenterFragment extends BaseFragment
		implements AdapterView.OnItemClickListener {

	private View mRootView;

	ListView listView;
	EmptyStatusView emptyView;
	SmartRefreshLayout refresh;

	private ListViewAdapter adapter;
	private List<ActivityCenterResult.AaData> results = new ArrayList<>();
	/**
	 * One params object is reused by every request, so the page size added in setup travels with
	 * each load and only the start offset is added per call.
	 */
	private NetworkParams params = NetworkParams.createParams();

	@Override
	public View onCreateView (
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
	) {
		mRootView = inflater.inflate(R.layout.activity_manager_consult, container, false);
		return mRootView;
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setup();
	}

	private void setup () {
		listView = mRootView.findViewById(R.id.listView);
		emptyView = mRootView.findViewById(R.id.emptyView);
		refresh = mRootView.findViewById(R.id.refresh);

		// The page size of 20 must agree with the 20 used in getStart, or load-more offsets will
		// skip or repeat items.
		params.add("iDisplayLength", String.valueOf(20));

		adapter = new ListViewAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Pull-to-refresh asks again for offset 0, which makes the success callback clear results
		// before adding the new page.
		refresh.setOnRefreshListener(layout -> {
			loadNewData(0);
		});

		// Load-more asks for the offset worked out from how many items are already held.
		refresh.setOnLoadMoreListener(layout -> {
			loadNewData(getStart());
		});

		emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
		// Tapping the empty-status view retries the first page.
		emptyView.setListener((view, anotherView) -> loadNewData(0));

		loadNewData(0);
	}

	private void loadNewData (int start) {
		params.add("iDisplayStart", start);

		// Captured once per request so the callback knows whether to replace the list and drive
		// the empty view, or to append and drive load-more.
		boolean isStart = (start == 0);

		NetworkUtils.postCommonHead(NetworkAPI.PROMOTION_MSG_LIST(), params, new NetworkResponse() {
			@Override
			public void onSuccess (JSONObject result) {
				// Stops the refresh and load-more indicators on every success path, including the
				// empty-result return below.
				refresh.finishRefresh();
				refresh.finishLoadMore();

				// The fastjson object is written back to a string and parsed with Gson into the
				// result type.
				ActivityCenterResult data = new Gson().fromJson(result.toJSONString(), ActivityCenterResult.class);
				if (isStart) {
					// Cleared before the empty check, so a refreshed first page never keeps items
					// from an earlier load.
					results.clear();
				}
				// An empty first page switches the empty view to EMPTYDATA. An empty later page
				// only tells the layout there is no more data and leaves the current list as it
				// is.
				if (data == null || data.getAaData() == null || data.getAaData().isEmpty()) {
					if (isStart) {
						emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
					} else {
						refresh.finishLoadMoreWithNoMoreData();
					}
					return;
				}
				results.addAll(data.getAaData());
				// The adapter always gets the full accumulated list, not just the new page.
				adapter.setItemData(results);
				if (isStart) {
					emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
				}
			}

			@Override
			public void onFailure (NetworkUtils.NetworkErrorCode code) {
				refresh.finishRefresh();
				refresh.finishLoadMore();
				// Only these four codes show a toast. Other codes are silent, and a failure never
				// changes the empty view.
				switch (code) {
					case CONNECT:
					case UNKNOWN:
						ToastUtils.show(getActivity(), "服务器连接异常");
						break;
					case SOCKETTIMEOUT:
						ToastUtils.show(getActivity(), "请求超时");
						break;
					case UNKNOWNHOST:
						ToastUtils.show(getActivity(), "网络连接异常");
						break;
				}
			}
		});
	}

	/**
	 * Rounds the list size up to the next multiple of 20. For example, 40 items give 40, 45 items
	 * give 45 + 20 − 5 = 60, and an empty list gives 0.
	 */
	public int getStart () {
		int size = results.size();
		int remainder = size % 20;
		if (remainder == 0) {
			return size;
		} else {
			size += 20;
			size -= remainder;
			return size;
		}
	}

	class ListViewAdapter extends BaseListViewAdapter<ActivityCenterResult.AaData> {
		@Override
		protected BaseViewHolder getItemHolder () {
			return new ViewHolder();
		}
	}

	class ViewHolder extends BaseViewHolder<ActivityCenterResult.AaData> {

		@BindView(R.id.iv_icon)
		ImageView ivIcon;
		@BindView(R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_subtitle)
		TextView tvSubtitle;

		@Override
		protected View initView () {
			// The row is inflated with no parent, so the binding lookups search this row view
			// alone.
			return View.inflate(getActivity(), R.layout.item_consult_manager, null);
		}

		@Override
		protected void refreshData (int position, ActivityCenterResult.AaData data) {
			tvTitle.setText(data.getPromotionName());
			tvSubtitle.setText(data.getStartTime());

			// The image path is expected to be non-null here. An empty path falls back to the
			// default station icon, and a real path shows that icon only as a placeholder while
			// Picasso loads.
			if (!data.getTitleImage().isEmpty()) {
				Picasso.with(getActivity())
						.load(data.getTitleImage())
						.placeholder(R.mipmap.ic_charge_station_default)
						.into(ivIcon);
			} else {
				ivIcon.setImageResource(R.mipmap.ic_charge_station_default);
			}
		}
	}

	/**
	 * 打开所点条目的活动页面
	 */
	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		// The click position is used directly as an index into results, which matches because no
		// header views are added to this list. The promotion URL is wrapped in a PublicResult
		// under the "from" extra.
		Intent intent = new Intent(getActivity(), WebActivity.class);
		PublicResult publicResult = new PublicResult();
		publicResult.linkPath = results.get(position).getPromotionUrl();
		intent.putExtra("from", publicResult);
		startActivity(intent);
	}
}
