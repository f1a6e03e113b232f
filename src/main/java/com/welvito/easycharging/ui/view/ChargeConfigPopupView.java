/*
 * Shows a list of vehicles inside a view inflated from XML. After inflation it adds its list
 * layout, binds lvVehicle, and attaches the adapter and item-click handling; setItems then fills
 * the list. setItems must come after inflation, because the adapter exists only from
 * onFinishInflate on. A tapped row's item is looked up by position in that same list and passed to
 * the listener.
 */
package com.welvito.easycharging.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;

import java.util.List;

/**
 * Vehicle choice before charging, the root of ppw_charge_config. The vehicle list is appended
 * below whatever the layout declares; tapping a vehicle reports it to the listener.
 */
public class ChargeConfigPopupView extends LinearLayout implements AdapterView.OnItemClickListener {

    public interface ChargeConfigPopupViewListener {
        void onChargeConfigPopupView(ChargeConfigPopupView view, PublicResult item);
    }

    /**
     * Optional; taps are ignored while it is null.
     */
    private ChargeConfigPopupViewListener listener;

    public void setListener(ChargeConfigPopupViewListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.lv_vehicle)
    ListView lvVehicle;

    private ListViewAdapter adapter;
    /**
     * The same list the adapter shows, kept so that onItemClick can map a tapped position back to
     * its item.
     */
    private List<PublicResult> items;

    /**
     * When the view is created in code, onFinishInflate never runs, so lvVehicle and the adapter
     * stay unset.
     */
    public ChargeConfigPopupView(Context context) {
        super(context);
    }

    public ChargeConfigPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargeConfigPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated here rather than in the constructor so the list comes after the layout's own
        // children (the title).
        LayoutInflater.from(getContext()).inflate(R.layout.view_charge_config_list, this, true);
        // Binds only after the list layout has been added, because lv_vehicle lives in that
        // layout.
        ButterKnife.bind(this);
        adapter = new ListViewAdapter();
        lvVehicle.setAdapter(adapter);
        lvVehicle.setOnItemClickListener(this);
    }

    public void setItems(List<PublicResult> items) {
        this.items = items;
        adapter.setItemData(items);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The item is taken from the kept list, which is the same list the adapter was given.
            listener.onChargeConfigPopupView(this, items.get(position));
        }
    }

    class ListViewAdapter extends BaseListViewAdapter<PublicResult> {

        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }

    class ViewHolder extends BaseViewHolder<PublicResult> {
        @BindView(R.id.tv_license)
        TextView tvLicense;
        @BindView(R.id.tv_model)
        TextView tvModel;

        @Override
        protected View initView() {
            return View.inflate(getContext(), R.layout.item_charge_config, null);
        }

        @Override
        protected void refreshData(int row, PublicResult item) {
            tvLicense.setText(item.license);
            // Manufacturer and model are joined by one space into a single line.
            tvModel.setText(item.manufacturer + " " + item.model);
        }
    }
}
