/*
 * Lists charging stations with their free connector counts, distance, address and prices, and
 * opens a station's detail screen on tap. The list arrives from outside through setResults, and
 * the adapter reads it for every count and row. setup, run from onActivityCreated, creates that
 * adapter, so results set earlier are not applied. A scroll listener records whether the list sits
 * exactly at its top, and a touch listener combines that flag with the finger's vertical movement
 * to tell the registered listener which way the user is dragging. ButterKnife binds the views in
 * onCreateView and unbinds them in onDestroyView.
 */
package com.welvito.easycharging.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.model.LatLng;
import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.ui.activity.ChargeStationContainerActivity;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.ui.base.BaseListViewAdapter1;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 充电站的列表
 */
public class ChargeStationListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private ListViewAdapter adapter;
    private List<ChargeStationResult> results = new ArrayList<>();
    Unbinder unbinder;

    private ChargeStationListFragmentListener listener;
    /**
     * Raw screen Y of the last ACTION_DOWN; each move is compared with it, not with the previous
     * move.
     */
    private int startRawY;
    /**
     * Written by the scroll listener and read by the touch listener, so that the downward callback
     * fires only at the top.
     */
    private boolean isScrollTop;

    public ChargeStationListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_charge_station_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setup();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setup() {
        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // isScrollTop is true only while the first row's top is exactly 0, and false on
                // every other scroll position.
                isScrollTop = false;
                if (firstVisibleItem == 0) {
                    // 判断是否滚动到顶部
                    View firstVisibleItemView = listView.getChildAt(0);
                    // getChildAt(0) is the first attached row, which is item 0 here since
                    // firstVisibleItem is 0; it can be null when the list has no rows.
                    if (null != firstVisibleItemView) {
                        if (0 == firstVisibleItemView.getTop()) {
                            isScrollTop = true;
                        }
                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // 判断是否滚动到底部
                    View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == listView.getHeight()) {
                        isScrollTop = false;
                    }
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRawY = (int) event.getRawY();
                        break;
                    // Each move event with a changed Y fires the listener again, so one drag can
                    // call it many times. For example, down at 500 and a move to 520 gives +20 and
                    // direction 0, but only if the list is at its top; a move to 480 gives -20 and
                    // direction 1, whatever the scroll position.
                    case MotionEvent.ACTION_MOVE:
                        if (listener != null) {
                            int currentRawY = (int) event.getRawY();
                            if (startRawY != currentRawY) {
                                if (currentRawY - startRawY > 0) {
                                    if (isScrollTop) {
                                        listener.onChargeStationListFragment(ChargeStationListFragment.this, 0);//向下滚动
                                    }
                                } else {
                                    listener.onChargeStationListFragment(ChargeStationListFragment.this, 1);//向上滚动
                                }
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the ListView, so scrolling still works while
                // drags are reported.
                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ChargeStationContainerActivity.class);
        // The station is passed under the key 'from', the same key ChargeStationDeviceFragment
        // reads as a Serializable ChargeStationResult from its arguments.
        intent.putExtra("from", results.get(position));
        startActivity(intent);
    }

    public void setListener(ChargeStationListFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference and refreshes the adapter; a null or empty list shows tvEmpty,
     * and getCount treats null as zero rows. Nothing happens while adapter is null, before setup
     * has run.
     */
    public void setResults(List<ChargeStationResult> results) {
        if (adapter != null) {
            this.results = results;
            adapter.notifyDataSetChanged();

            if (tvEmpty != null) {
                if (results == null || results.size() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
            }
        }
    }

    public List<ChargeStationResult> getResults() {
        return results;
    }

    private LatLng location;

    public void setLocation(LatLng location) {
        this.location = location;
    }

    /**
     * 充电站列表的adapter
     */
    class ListViewAdapter extends BaseListViewAdapter1<BaseListViewAdapter1.BaseListViewHolder> {

        @Override
        protected BaseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_station_type1, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        protected void onBindViewHolder(BaseListViewHolder holder, int position) {
            final ChargeStationResult result = results.get(position);

            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvTitle.setText(result.name);

            viewHolder.tvDistance.setTag(result);
            // distance1 is formatted with two decimals, e.g. 2.5 becomes 距离:2.50km.
            viewHolder.tvDistance.setText("距离:" + new DecimalFormat("0.00").format(result.distance1) + "km");

            viewHolder.tvAddress.setText(result.location);

            //set the text color
            viewHolder.tvPrice.setTextColor(0xFF000000);

            // A zero total hides the fast or slow line instead of showing 空闲0/共0. For example,
            // dcTotalFreeNum 2 and dcTotalNum 4 give 快 空闲2/共4.
            if (result.dcTotalNum == 0) {
                viewHolder.tvFast.setVisibility(View.GONE);
            } else {
                viewHolder.tvFast.setVisibility(View.VISIBLE);
                viewHolder.tvFast.setText("快 空闲" + result.dcTotalFreeNum + "/共" + result.dcTotalNum);
            }

            if (result.acTotalNum == 0) {
                viewHolder.tvSlow.setVisibility(View.GONE);
            } else {
                viewHolder.tvSlow.setVisibility(View.VISIBLE);
                viewHolder.tvSlow.setText("慢 空闲" + result.acTotalFreeNum + "/共" + result.acTotalNum);
            }

            // The next-period line uses the discounted price when it is nonzero and the plain
            // next_Price otherwise.
            if (result.next_discountTotalPrice != 0) {//表示说有可优惠的价格
                viewHolder.tvNextPrice.setText(result.next_ele_StartTime + "开始" + result.next_discountTotalPrice + "元/度 ");
            } else {
                viewHolder.tvNextPrice.setText(result.next_ele_StartTime + "开始" + result.next_Price + "元/度 ");
            }
            // tvNextPrice is made visible, and tvPrice reset to black above, on every bind. The
            // no-price branch hides the first and colors the second yellow, and holders are reused
            // across rows.
            viewHolder.tvNextPrice.setVisibility(View.VISIBLE);

            //set the text color
            viewHolder.tvPrice.setTextColor(0xFF000000);

            // Price cases are checked in order: member price when discountShowType is 1, then no
            // price when current_TotalPrice is 0, then a struck-through crossed price, then the
            // bare current price.
            if (result.discountShowType == 1) {
                String text = "会员价" + result.discountTotalPrice + "元/度";
                String text1 = " " + result.current_TotalPrice + "元/度";
                SpannableStringBuilder style = new SpannableStringBuilder(text + text1);
                // Span indices skip the 3-character prefix and drop the 3-character 元/度 suffix.
                // For discountTotalPrice 1.2 and current_TotalPrice 1.5, text is 会员价1.2元/度 (length
                // 9), so 3 to 6 covers 1.2. text1 is ' 1.5元/度', so 10 to 16 covers 1.5元/度 after
                // the space.
                style.setSpan(new AbsoluteSizeSpan(15, true), 3, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(0xFFFFBE00), 3, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(0xFF8E8E93), text.length() + 1, text.length() + text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new StrikethroughSpan(), text.length() + 1, text.length() + text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvPrice.setText(style);
            } else if (result.current_TotalPrice == 0) {
                viewHolder.tvNextPrice.setVisibility(View.GONE);
                viewHolder.tvPrice.setText("暂无价格");
                viewHolder.tvPrice.setTextColor(0xFFFFBE00);
            } else if (result.current_CrossedPrice != 0) {
                // Same layout as the member case, with the 活动价 prefix: the current price is
                // highlighted, and current_CrossedPrice follows it greyed and struck through.
                String text = "活动价" + result.current_TotalPrice + "元/度";
                String text1 = " " + result.current_CrossedPrice + "元/度";
                SpannableStringBuilder style = new SpannableStringBuilder(text + text1);
                style.setSpan(new ForegroundColorSpan(0xFFFFBE00), 3, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(15, true), 3, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(0xFF8E8E93), text.length() + 1, text.length() + text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new StrikethroughSpan(), text.length() + 1, text.length() + text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvPrice.setText(style);
            } else {
                String text = result.current_TotalPrice + "元/度";
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // The span covers the price alone, e.g. 1.5 gives 1.5元/度 with characters 0 to 3
                // highlighted.
                style.setSpan(new ForegroundColorSpan(0xFFFFBE00), 0, String.valueOf(result.current_TotalPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(15, true), 0, String.valueOf(result.current_TotalPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvPrice.setText(style);
            }
        }

        @Override
        public int getCount() {
            return results == null ? 0 : results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }
    }

    /**
     * Row views for item_station_type1; its constructor only passes the view up to
     * BaseListViewHolder.
     */
    class ViewHolder extends BaseListViewAdapter1.BaseListViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_fast)
        TextView tvFast;
        @BindView(R.id.tv_slow)
        TextView tvSlow;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_nextPrice)
        TextView tvNextPrice;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_distance)
        TextView tvDistance;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives drag directions from the touch listener: 0 for a downward drag while the list is at
     * its top, 1 for any upward drag.
     */
    public interface ChargeStationListFragmentListener {
        void onChargeStationListFragment(ChargeStationListFragment fragment, int direction);
    }
}
