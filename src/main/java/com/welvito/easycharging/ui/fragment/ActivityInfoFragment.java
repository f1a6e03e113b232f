/*
 * Loads a single, unpaged list of news items with a GET request and shows it in a list. Tapping an
 * item opens its link in WebActivity. setup wires the list, clears both pull handlers and puts the
 * empty view in its loading state, then loads. The success callback replaces results and the
 * adapter's data. Failures pick a network-error or data-error state for the empty view, and the
 * empty view's tap listener retries the same load.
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
import com.welvito.easycharging.entity.CurrentMessageResult;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.activity.WebActivity;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ActivityInfoFragment extends BaseFragment
		implements AdapterView.OnItemClickListener {

	private View mRootView;

	ListView listView;
	EmptyStatusView emptyView;
	SmartRefreshLayout refresh;

	private ListViewAdapter adapter;
	private List<CurrentMessageResult.Data.News> results = new ArrayList<>();

	@Override
	public View onCreateView (
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
	) {
		// Reuses the promotion list's layout, so both tabs share the list, empty-view and
		// refresh-layout ids.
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

		adapter = new ListViewAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// No refresh or load-more handler is set here. Reloads come only from the first call below
		// and from taps on the empty view.
		refresh.setOnRefreshListener(null);

		refresh.setOnLoadMoreListener(null);

		emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
		emptyView.setListener(new EmptyStatusView.EmptyStatusViewListener() {
			@Override
			public void onEmptyStatusViewListener (
					EmptyStatusView view, View anotherView
			) {
				loadNewData();
			}
		});

		loadNewData();
	}

	private void loadNewData () {
		NetworkUtils.get(NetworkAPI.INDEX_PICTURES(), null, new NetworkResponse() {
			@Override
			public void onSuccess (JSONObject result) {
				// Only finishRefresh is called because this list never loads more pages.
				refresh.finishRefresh();

				CurrentMessageResult data = new Gson().fromJson(result.toJSONString(), CurrentMessageResult.class);
				// Each level is checked because any of the response, its data object or the news
				// list may be absent. All of these cases, and an empty list, show EMPTYDATA.
				if (data == null || data.getData() == null ||
						data.getData().getNews() == null || data.getData().getNews().isEmpty()) {
					emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
					return;
				}

				// results now points at the parsed list itself, and onItemClick indexes into that
				// same list.
				results = data.getData().getNews();
				adapter.setItemData(results);
				emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
			}

			@Override
			public void onFailure (NetworkUtils.NetworkErrorCode code) {
				refresh.finishRefresh();
				// An unknown-host error shows the network-error state. Every other code shows the
				// data-error state.
				if (code == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
					emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
				} else {
					emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
				}
			}
		});
	}

	class ListViewAdapter extends BaseListViewAdapter<CurrentMessageResult.Data.News> {
		@Override
		protected BaseViewHolder getItemHolder () {
			return new ViewHolder();
		}
	}

	class ViewHolder extends BaseViewHolder<CurrentMessageResult.Data.News> {

		@BindView(R.id.iv_icon)
		ImageView ivIcon;
		@BindView(R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_subtitle)
		TextView tvSubtitle;

		@Override
		protected View initView () {
			return View.inflate(getActivity(), R.layout.item_consult_manager, null);
		}

		@Override
		protected void refreshData (int position, CurrentMessageResult.Data.News data) {
			tvTitle.setText(data.getTitle());
			tvSubtitle.setText(data.getUpdateTime());

			// The link URL serves both as the thumbnail source and, in onItemClick, as the page to
			// open. An empty URL shows the default icon, and a null one would throw here.
			if (!data.getLinkUrl().isEmpty()) {
				Picasso.with(getActivity())
						.load(data.getLinkUrl())
						.placeholder(R.mipmap.ic_charge_station_default)
						.into(ivIcon);
			} else {
				ivIcon.setImageResource(R.mipmap.ic_charge_station_default);
			}
		}
	}

	/**
	 * 打开所点条目的资讯页面
	 */
	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), WebActivity.class);
		// The position indexes results directly, since no header views are added to this list.
		CurrentMessageResult.Data.News news = results.get(position);
		PublicResult publicResult = new PublicResult();
		publicResult.linkPath = news.getLinkUrl();
		intent.putExtra("from", publicResult);
		startActivity(intent);
	}
}
