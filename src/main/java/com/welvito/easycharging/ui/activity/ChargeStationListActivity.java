/*
 * Shows a paged list of charging stations around a position handed in through the launching
 * Intent, fetched by POST from the station list endpoint. A single NetworkParams object holds the
 * position, user, sort type, range and keyword. The sort popup, the range popup and the search box
 * change that object and then call loadNewData, which restarts at offset 0 and replaces the list.
 * Pull-up paging calls loadMoreData, which appends the next page. An EmptyStatusView shows the
 * loading, error and empty states, and tapping a row opens ChargeStationContainerActivity with
 * that station.
 */
package com.welvito.easycharging.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.baidu.mapapi.model.LatLng;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.ui.view.ChargeStationRangePopupView;
import com.welvito.easycharging.ui.view.ChargeStationSortPopupView;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.ui.view.EmptyStatusView.EmptyStatusType;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.KeyBoardUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for row taps and for selections in both popups, so those
 * callbacks change params directly and then reload.
 */
public class ChargeStationListActivity extends BaseActivity implements AdapterView.OnItemClickListener, ChargeStationSortPopupView.ChargeStationSortPopupViewListener, ChargeStationRangePopupView.ChargeStationRangePopupViewListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.iv_range_arrow)
    ImageView ivRangeArrow;
    @BindView(R.id.ll_range)
    LinearLayout llRange;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.iv_sort_arrow)
    ImageView ivSortArrow;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.emptyView)
    EmptyStatusView emptyView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Origin read from the "from" extra in setup. setup reads its latitude and longitude at once,
     * so an Intent without that extra makes setup throw NullPointerException.
     */
    private LatLng fromResult;
    /**
     * setup replaces this instance. Keys added later stay in it until removed, so each request
     * carries the latest sort, scope and keyword.
     */
    private NetworkParams params = NetworkParams.createParams();
    /**
     * Rows currently listed. loadNewData swaps in a new list and loadMoreData appends to this one.
     * Its size gives the next page offset, and onItemClick indexes into it.
     */
    private List<ChargeStationResult> results = new ArrayList<ChargeStationResult>();
    private ListViewAdapter adapter;

    /**
     * Both popups are created once in setup. onViewClicked toggles them, and opening one dismisses
     * the other.
     */
    private PopupWindow mSortPopupWindow;
    private PopupWindow mRangePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because binding looks up views in it,
        // and setup uses the bound fields.
        setContentView(R.layout.activity_charge_station_list);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The popup content is inflated with no parent and wrapped in a full-width, content-height
        // window. The popup reports selections back through setListener(this).
        ChargeStationSortPopupView sortPopupView = (ChargeStationSortPopupView) View.inflate(this, R.layout.ppw_charge_station_sort, null);
        sortPopupView.setListener(this);
        mSortPopupWindow = new PopupWindow(sortPopupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mSortPopupWindow.setTouchable(true);
        mSortPopupWindow.setFocusable(true);

        ChargeStationRangePopupView rangePopupView = (ChargeStationRangePopupView) View.inflate(this, R.layout.ppw_charge_station_range, null);
        rangePopupView.setListener(this);
        mRangePopupWindow = new PopupWindow(rangePopupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mRangePopupWindow.setTouchable(true);
        mRangePopupWindow.setFocusable(true);

        // This has to run before the params below, which read the origin's coordinates.
        fromResult = getIntent().getParcelableExtra("from");

        params = NetworkParams.createParams();
        // First request: end 10 is the page size, posY is the latitude and posX the longitude of
        // the origin, and sortType 1 is the distance sort that onChargeStationSortPopupView also
        // uses.
        params.add("end", String.valueOf(10));
        params.add("posY", String.valueOf(fromResult.latitude));
        params.add("posX", String.valueOf(fromResult.longitude));
        params.add("userId", AccountUtils.get(this).userToken);
        params.add("sortType", "1");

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

        etSearch.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(60, 0, Color.WHITE), null));
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action runs a query. It returns true to consume the
                // action, and any other action returns false so the default handling still
                // applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String search = v.getText().toString().trim();

                    // 隐藏键盘
                    KeyBoardUtils.closeKeybord(ChargeStationListActivity.this, v);

                    // 取消输入框编辑
                    v.setFocusable(false);

                    // 移除范围
                    params.remove("scope");

                    // 处理关键字
                    if (!search.isEmpty()) {
                        // An empty query removes keyWord so that an earlier keyword does not carry
                        // into later requests.
                        params.add("keyWord", search);
                    } else {
                        params.remove("keyWord");
                    }

                    // 加载
                    loadNewData();

                    return true;
                }
                return false;
            }
        });
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A search turns focus off on the field, so touching it turns focus back on for
                // editing. Returning false lets the EditText still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etSearch.setFocusable(true);
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();
                    etSearch.findFocus();
                }
                return false;
            }
        });

        // Starts in the loading state. The empty view's callback reloads from the first page,
        // which lets the user retry after an error.
        emptyView.setType(EmptyStatusType.LOADING);
        emptyView.setListener(new EmptyStatusView.EmptyStatusViewListener() {
            @Override
            public void onEmptyStatusViewListener(EmptyStatusView emptyStatusView, View view) {
                loadNewData();
            }
        });

        // The first load starts as soon as setup finishes, using the default distance sort and no
        // scope or keyword.
        loadNewData();
    }

    /**
     * Requests the first page with the current params, and both callbacks end the refresh
     * animation first. If resultType is 1 and at least one row comes back, the list is replaced
     * and the empty view hidden. Zero rows shows EMPTYDATA and leaves the previous rows in results
     * and in the adapter. Any other resultType shows ERRORDATA. On failure, UNKNOWNHOST shows
     * NETWORKERROR and every other code shows ERRORDATA.
     */
    private void loadNewData() {

        // 开始位置
        params.add("begin", "0");

        NetworkUtils.post(NetworkAPI.CHARGE_STATION_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {

                refresh.finishRefresh();
                if (code == NetworkUtils.NetworkErrorCode.UNKNOWNHOST) {
                    emptyView.setType(EmptyStatusType.NETWORKERROR);
                } else {
                    emptyView.setType(EmptyStatusType.ERRORDATA);
                }
            }

            @Override
            public void onSuccess(JSONObject object) {

                refresh.finishRefresh();
                NetworkResultUtil resultUtil = new NetworkResultUtil(object);
                if (resultUtil.resultType == 1) {

                    List<ChargeStationResult> results = JSONArray.parseArray(resultUtil.result, ChargeStationResult.class);
                    if (results != null && results.size() > 0) {
                        ChargeStationListActivity.this.results = results;
                        adapter.setItemData(ChargeStationListActivity.this.results);
                        emptyView.setType(EmptyStatusType.NONE);
                    } else {
                        emptyView.setType(EmptyStatusType.EMPTYDATA);
                    }
                } else {
                    emptyView.setType(EmptyStatusType.ERRORDATA);
                }
            }
        });
    }

    /**
     * Fetches the next page and appends it. On failure it only ends the load-more animation and
     * shows a toast for UNKNOWN, CONNECT, SOCKETTIMEOUT or UNKNOWNHOST; any other code shows
     * nothing. An empty page, or a resultType other than 1, marks the footer as having no more
     * data.
     */
    private void loadMoreData() {

        // 判断最后开始位置
        int begin = results.size();
        // Rounds the row count up to the next multiple of the page size 10. For example, 20 rows
        // gives begin 20, and 23 rows gives 23 % 10 = 3, so 23 + 10 - 3 = 30. With no rows, begin
        // stays 0.
        int mod = begin % 10;
        if (mod != 0) {
            begin += 10;
            begin -= mod;
        }
        params.add("begin", String.valueOf(begin));

        NetworkUtils.post(NetworkAPI.CHARGE_STATION_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {

                refresh.finishLoadMore();
                switch (code) {
                    case UNKNOWN:
                    case CONNECT:
                        ToastUtils.show(ChargeStationListActivity.this, "服务器连接异常");
                        break;
                    case SOCKETTIMEOUT:
                        ToastUtils.show(ChargeStationListActivity.this, "请求超时");
                        break;
                    case UNKNOWNHOST:
                        ToastUtils.show(ChargeStationListActivity.this, "网络连接异常");
                        break;
                }
            }

            @Override
            public void onSuccess(JSONObject object) {

                refresh.finishLoadMore();
                NetworkResultUtil resultUtil = new NetworkResultUtil(object);
                if (resultUtil.resultType == 1) {

                    List<ChargeStationResult> results = JSONArray.parseArray(resultUtil.result, ChargeStationResult.class);
                    if (results != null && results.size() > 0) {
                        // New rows are appended to the existing list, and that same grown list is
                        // handed to the adapter again.
                        ChargeStationListActivity.this.results.addAll(results);
                        adapter.setItemData(ChargeStationListActivity.this.results);
                    } else {
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refresh.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @OnClick({R.id.ll_range, R.id.ll_sort})
    public void onViewClicked(View view) {

        // Each popup opens at the top of the window, pushed down by ivLine's bottom edge within
        // its parent, so it appears below the filter bar.
        int bottom = ivLine.getBottom();
        switch (view.getId()) {
            case R.id.ll_range:
                if (mRangePopupWindow.isShowing()) {
                    mRangePopupWindow.dismiss();
                } else {
                    mRangePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, bottom);
                }
                // Dismissing the other popup after either branch keeps at most one popup open at a
                // time.
                mSortPopupWindow.dismiss();
                break;
            case R.id.ll_sort:
                if (mSortPopupWindow.isShowing()) {
                    mSortPopupWindow.dismiss();
                } else {
                    mSortPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, bottom);
                }
                mRangePopupWindow.dismiss();
                break;
        }


    }

    /**
     * Hands BaseListViewAdapter a new ViewHolder whenever it calls getItemHolder. Filling each row
     * happens in ViewHolder.refreshData.
     */
    class ListViewAdapter extends BaseListViewAdapter<ChargeStationResult> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }

    /**
     * Its row views are bound by ChargeStationListActivity$ViewHolder_ViewBinding. initView
     * supplies the row layout, and refreshData fills it for one station.
     */
    class ViewHolder extends BaseViewHolder<ChargeStationResult> {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_dcTotalFreeNum)
        TextView tvDcTotalFreeNum;
        @BindView(R.id.tv_acTotalFreeNum)
        TextView tvAcTotalFreeNum;
        @BindView(R.id.tv_nextPrice)
        TextView tvNextPrice;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        @Override
        protected View initView() {
            return View.inflate(ChargeStationListActivity.this, R.layout.item_charge_station, null);
        }

        @Override
        protected void refreshData(int position, ChargeStationResult data) {

            tvTitle.setText(data.name);
            // An empty image string shows the default icon directly; otherwise Picasso loads the
            // image, with that icon as placeholder. isEmpty is called on the result, so
            // getChargeStationImage must not return null.
            if (data.getChargeStationImage().isEmpty()) {
                ivIcon.setImageResource(R.mipmap.ic_charge_station_default);
            } else {
                Picasso.with(ChargeStationListActivity.this).load(data.getChargeStationImage()).placeholder(R.mipmap.ic_charge_station_default).into(ivIcon);
            }

            // 距离
            String distance = new DecimalFormat("0.00").format(data.distance) + "km";
            // The distance always shows two decimals, so 3.456 appears as "3.46km" after the
            // district and a bar.
            tvDistance.setText(data.district + "|" + distance);
            // A zero fast total hides that line. Otherwise it shows free over total, so 2 free of
            // 6 reads 快 空闲2/共6. The slow line below follows the same rule.
            if (data.dcTotalNum == 0) {
                tvDcTotalFreeNum.setVisibility(View.GONE);
            } else {
                tvDcTotalFreeNum.setVisibility(View.VISIBLE);
                tvDcTotalFreeNum.setText("快 空闲" + String.valueOf(data.dcTotalFreeNum) + "/共" + String.valueOf(data.dcTotalNum));
            }
            if (data.acTotalNum == 0) {
                tvAcTotalFreeNum.setVisibility(View.GONE);
            } else {
                tvAcTotalFreeNum.setVisibility(View.VISIBLE);
                tvAcTotalFreeNum.setText("慢 空闲" + String.valueOf(data.acTotalFreeNum) + "/共" + String.valueOf(data.acTotalNum));
            }

            // 下一时段价格
            if (data.next_discountTotalPrice != 0) {
                tvNextPrice.setText(data.next_ele_StartTime + "开始" + data.next_discountTotalPrice + "元/度 ");
            } else {
                tvNextPrice.setText(data.next_ele_StartTime + "开始" + data.next_Price + "元/度 ");
            }

            // 电费
            tvNextPrice.setVisibility(View.VISIBLE);
            // Both views are reset on every refresh, because the no-price branch hides tvNextPrice
            // and recolors tvPrice. Without the reset, that state would remain when the holder is
            // refreshed with another station.
            tvPrice.setTextColor(Color.BLACK);
            if (data.discountShowType == 1) { // 会员价
                String part1 = "会员价" + data.discountTotalPrice + "元/度";
                String part2 = " " + data.current_TotalPrice + "元/度";
                SpannableStringBuilder spannable = new SpannableStringBuilder(part1 + part2);
                // The span runs from 3 to length - 3, which skips the three-character prefix and
                // the three-character unit, so only the price is enlarged and colored. For
                // example, a price of 1.2 gives "会员价1.2元/度" (9 characters), and the span 3..6
                // covers "1.2".
                spannable.setSpan(new AbsoluteSizeSpan(15, true), 3, part1.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(0xffffbe00), 3, part1.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // part2 starts with a space, so starting at part1.length() + 1 greys out and
                // strikes through only the regular price and its unit.
                spannable.setSpan(new ForegroundColorSpan(0xff8e8e93), part1.length() + 1, part1.length() + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StrikethroughSpan(), part1.length() + 1, part1.length() + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(spannable);
            } else {
                // Without member pricing there are three cases. A zero current price shows 暂无价格
                // and hides the next-period line. A nonzero crossed price shows 活动价, using the
                // same offsets as the member branch. Any other case shows the current price alone.
                if (data.current_TotalPrice == 0) { // 暂无电价
                    tvNextPrice.setVisibility(View.GONE);
                    tvPrice.setText("暂无价格");
                    tvPrice.setTextColor(0xffffbe00);
                } else if (data.current_CrossedPrice != 0) { // 活动价
                    String part1 = "活动价" + data.current_TotalPrice + "元/度";
                    String part2 = " " + data.current_CrossedPrice + "元/度";
                    SpannableStringBuilder spannable = new SpannableStringBuilder(part1 + part2);
                    spannable.setSpan(new ForegroundColorSpan(0xffffbe00), 3, part1.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(15, true), 3, part1.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(0xff8e8e93), part1.length() + 1, part1.length() + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new StrikethroughSpan(), part1.length() + 1, part1.length() + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spannable);
                } else {
                    String part1 = data.current_TotalPrice + "元/度"; // 总电价
                    SpannableStringBuilder spannable = new SpannableStringBuilder(part1);
                    // The span ends where String.valueOf of the price ends. That is the same text
                    // the concatenation in part1 produced, so only the number is highlighted and
                    // 元/度 stays plain.
                    spannable.setSpan(new ForegroundColorSpan(0xffffbe00), 0, String.valueOf(data.current_TotalPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(15, true), 0, String.valueOf(data.current_TotalPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spannable);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into results, the list last given to the adapter.
        // The station is passed under the same "from" key that this screen reads its origin from.
        Intent intent = new Intent(this, ChargeStationContainerActivity.class);
        intent.putExtra("from", results.get(position));
        startActivity(intent);
    }

    @Override
    public void onChargeStationSortPopupView(ChargeStationSortPopupView sortPopupView, View view) {

        // Distance maps to sortType 1 and price to 2. Any other view id leaves sortType as it was,
        // but the popup still closes and the list reloads from offset 0.
        switch (view.getId()) {
            case R.id.ll_distance: // 距离排序
                params.add("sortType", "1");
                break;
            case R.id.ll_price: // 价格排序
                params.add("sortType", "2");
                break;
        }
        mSortPopupWindow.dismiss();
        loadNewData();
    }

    @Override
    public void onChargeStationRangePopupView(ChargeStationRangePopupView rangePopupView, View view) {

        // The scope from the popup is added while any search keyword is kept. A later search
        // removes scope again.
        params.add("scope", String.valueOf(rangePopupView.getScope()));
        mRangePopupWindow.dismiss();
        loadNewData();
    }
}
