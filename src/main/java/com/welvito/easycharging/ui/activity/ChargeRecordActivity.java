/*
 * Lists charging records for a chosen year and month, ten per page, with pull-to-refresh,
 * load-more, and a tap that opens a record in ChargeDetailActivity. The chosen period lives only
 * in the text of tvYear and tvMonth. Both loaders strip the "年" or "月" suffix from that text to
 * build the request, so the labels must keep that format. loadNewData replaces results starting
 * from offset 0, and loadMoreData appends the next page. The same results list backs the adapter
 * and the row-click lookup. Choosing a year or month in a popup changes the label and reloads from
 * the first page.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChargeRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.refresh)
  SmartRefreshLayout refresh;
  @BindView(R.id.listView)
  ListView listView;
  @BindView(R.id.emptyView)
  EmptyStatusView emptyView;
  @BindView(R.id.tv_year)
  TextView tvYear;
  @BindView(R.id.iv_year_arrow)
  ImageView ivYearArrow;
  @BindView(R.id.ll_year)
  LinearLayout llYear;
  @BindView(R.id.tv_month)
  TextView tvMonth;
  @BindView(R.id.iv_month_arrow)
  ImageView ivMonthArrow;
  @BindView(R.id.ll_month)
  LinearLayout llMonth;
  @BindView(R.id.iv_line)
  ImageView ivLine;

  private ListViewAdapter adapter;
  /**
   * Shared by every request. "length" is added once in setup, while start, year and month are
   * added again before each post.
   */
  private NetworkParams params = NetworkParams.createParams();
  /**
   * Twelve entries "1月" to "12月", so index equals calendar month minus one.
   */
  private List<String> monthList = new ArrayList<>();
  /**
   * Two entries, the current year then the previous one, so index 0 is the default.
   */
  private List<String> yearList = new ArrayList<>();
  /**
   * Records in display order. Adapter position maps directly to an index here.
   */
  private List<PublicResult> results = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_charge_record);
    ButterKnife.bind(this);

    setup();
  }

  private void setup() {
    ((TextView) toolbar.findViewById(R.id.titleView)).setText("充电记录");
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Page size 10 must match the rounding in loadMoreData.
    params.add("length", String.valueOf(10));

    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    yearList.add(String.valueOf(year) + "年");
    yearList.add(String.valueOf(year - 1) + "年");
    for (int i = 1; i <= 12; i++) {
      monthList.add(i + "月");
    }
    tvYear.setText(yearList.get(0));
    // Calendar.MONTH is zero-based, so it indexes monthList directly: January gives 0, which shows
    // "1月".
    tvMonth.setText(monthList.get(calendar.get(Calendar.MONTH)));

    adapter = new ListViewAdapter();
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    refresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        loadNewData();
      }
    });
    refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreData();
      }
    });

    // LOADING is shown until the first response arrives. Tapping the empty view later retries from
    // the first page.
    emptyView.setType(EmptyStatusView.EmptyStatusType.LOADING);
    emptyView.setListener(new EmptyStatusView.EmptyStatusViewListener() {
      @Override
      public void onEmptyStatusViewListener(EmptyStatusView emptyStatusView, View view) {
        loadNewData();
      }
    });
    loadNewData();
  }

  /**
   * The anchor passed in tells showPopup which label a choice should update.
   */
  @OnClick({R.id.ll_year, R.id.ll_month})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_year: {
        showPopup(llYear, yearList);
        break;
      }
      case R.id.ll_month: {
        showPopup(llMonth, monthList);
        break;
      }
    }
  }

  /**
   * Starts from offset 0 for the period now shown in the labels. For example, "3月" becomes month
   * "3".
   */
  private void loadNewData() {
    params.add("start", "0");
    params.add("year", tvYear.getText().toString().replace("年", ""));
    params.add("month", tvMonth.getText().toString().replace("月", ""));

    NetworkUtils.postCommonHead(
      NetworkAPI.CHARGE_RECORD_LIST(), params, new NetworkResponse() {
        @Override
        public void onFailure(NetworkUtils.NetworkErrorCode code) {
          // The refresh spinner is stopped on both the failure and success paths.
          refresh.finishRefresh();
          // Only UNKNOWNHOST shows the network-error state. Every other code shows ERRORDATA.
          if (code == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
            emptyView.setType(EmptyStatusView.EmptyStatusType.NETWORKERROR);
          } else {
            emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
          }
        }

        @Override
        public void onSuccess(JSONObject json) {
          refresh.finishRefresh();
          NetworkResultUtil result = new NetworkResultUtil(json);
          // resultType 1 counts as success. Any other value shows ERRORDATA and leaves the list as
          // it was.
          if (result.resultType == 1) {
            List<PublicResult> lis = JSONArray.parseArray(
              result.result, PublicResult.class);
            // An empty page empties results and the adapter's data, so no record of the period
            // shown before stays.
            if (lis == null || lis.size() <= 0) {
              results.clear();
              adapter.setItemData(results);
              emptyView.setType(EmptyStatusView.EmptyStatusType.EMPTYDATA);
            } else {
              // The parsed list becomes results itself, so later loadMoreData calls append to it.
              results = lis;
              adapter.setItemData(results);
              emptyView.setType(EmptyStatusView.EmptyStatusType.NONE);
            }
          } else {
            emptyView.setType(EmptyStatusView.EmptyStatusType.ERRORDATA);
          }
        }
      });
  }

  private void loadMoreData() {//每页10条；偏移量为已有条数向上取整到10的倍数
    int start = results.size();
    int remainder = start % 10;
    if (remainder != 0) {
      // Worked example: 23 records gives remainder 3, so start = 23 + 10 - 3 = 30. 20 records
      // gives start 20.
      start = start + 10 - remainder;
    }
    params.add("start", String.valueOf(start));
    params.add("year", tvYear.getText().toString().replace("年",""));
    params.add("month", tvMonth.getText().toString().replace("月",""));
    NetworkUtils.postCommonHead(NetworkAPI.CHARGE_RECORD_LIST(), params,
                                new NetworkResponse() {
                                  @Override
                                  public void onFailure(NetworkUtils.NetworkErrorCode code) {
                                    refresh.finishLoadMore();
                                    // Codes not named here end the load without a toast.
                                    switch (code) {
                                      case UNKNOWN:
                                      case CONNECT: {
                                        ToastUtils.show(ChargeRecordActivity.this, "服务器连接异常");
                                        break;
                                      }
                                      case SOCKETTIMEOUT: {
                                        ToastUtils.show(ChargeRecordActivity.this, "请求超时");
                                        break;
                                      }
                                      case UNKNOWNHOST: {
                                        ToastUtils.show(ChargeRecordActivity.this, "网络连接异常");
                                        break;
                                      }
                                    }
                                  }

                                  @Override
                                  public void onSuccess(JSONObject json) {
                                    refresh.finishLoadMore();
                                    NetworkResultUtil result = new NetworkResultUtil(json);
                                    if (result.resultType == 1) {
                                      List<PublicResult> lis = JSONArray.parseArray(
                                        result.result, PublicResult.class);
                                      // An empty page or a non-1 resultType marks the footer as
                                      // having no more data, so a server error also stops further
                                      // load-more.
                                      if (lis == null || lis.size() <= 0) {
                                        refresh.finishLoadMoreWithNoMoreData();
                                      } else {
                                        // The new page is appended after earlier pages, keeping
                                        // positions aligned for onItemClick.
                                        results.addAll(lis);
                                        adapter.setItemData(results);
                                      }
                                    } else {
                                      refresh.finishLoadMoreWithNoMoreData();
                                    }
                                  }
                                });
  }

  /**
   * Builds a new full-width popup on each call, listing the given options under the divider line.
   */
  private void showPopup(final View anchor, final List<String> list) {
    ListView listPopup = new ListView(this);
    final PopupWindow popupWindow = new PopupWindow(listPopup,
                                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    final ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(
      this, R.layout.ppw_list_item_date, R.id.tv_title, list);
    listPopup.setAdapter(optionAdapter);
    listPopup.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id) {
        // position indexes the list that was shown: yearList for the year anchor, monthList for
        // the month anchor.
        int viewId = anchor.getId();
        switch (viewId) {
          case R.id.ll_year: {
            tvYear.setText(yearList.get(position));
            break;
          }
          case R.id.ll_month: {
            tvMonth.setText(monthList.get(position));
            break;
          }
        }
        // The label is set before reloading because loadNewData reads the period from the label
        // text.
        loadNewData();
        popupWindow.dismiss();
      }
    });
    // 弹窗显示在分隔线下方
    int contentTop = ivLine.getBottom();
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    // Focusable plus outside-touchable lets a tap outside the popup or the back key close it.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    // The y offset is ivLine's bottom edge measured within its parent view.
    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, contentTop);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // No headers are added to listView here, so position indexes results directly.
    Intent intent = new Intent(this, ChargeDetailActivity.class);
    // Sent as a Serializable extra under "from", the key ChargeDetailActivity reads.
    intent.putExtra("from", results.get(position));
    startActivity(intent);
  }

  /**
   * Hands the base adapter a new ViewHolder each time it asks for one.
   */
  class ListViewAdapter extends BaseListViewAdapter<PublicResult> {

    @Override
    protected BaseViewHolder getItemHolder() {
      return new ViewHolder();
    }
  }

  /**
   * Row holder: initView inflates the row layout and refreshData fills it from one record.
   */
  class ViewHolder extends BaseViewHolder<PublicResult> {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_kwh)
    TextView tvKwh;

    @Override
    protected View initView() {
      // Inflated with no parent, so the list decides the row's layout parameters.
      return View.inflate(ChargeRecordActivity.this, R.layout.item_charge_record, null);
    }

    @Override
    protected void refreshData(int row, PublicResult item) {
      tvName.setText(item.chargeStation);
      tvTime.setText(item.beginTime);
      // Energy is shown with the unit appended, for example "8.0kwh".
      tvKwh.setText(String.valueOf(item.electricity) + "kwh");
    }
  }
}
