/*
 * Shows the user's coupons and charging cards as two swipeable pages under a tab bar. onCreate
 * sets the layout and sets up the toolbar's title and back navigation. It then looks up the tab
 * layout and ViewPager2 and builds a two-page adapter. A TabLayoutMediator keeps the selected tab
 * and the page position in step, and it labels each tab from a title list whose order matches the
 * adapter's pages.
 */
package com.welvito.easycharging.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的卡券
 * <p>
 * <p>
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity {

    private TabLayout tab_layout_title;
    private ViewPager2 view_pager_2;
    private FragmentStateAdapter mFragmentStateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        initBack();
        initViews();
    }

    private void initBack() {
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        TextView titleTextView = toolbar.findViewById(R.id.titleView);
        titleTextView.setText("我的卡券");
        // The navigation icon closes this activity.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    private void initViews() {
        tab_layout_title = findViewById(R.id.tab_layout_title);
        view_pager_2 = findViewById(R.id.view_pager_2);
        initTabTitle();
    }


    private void initTabTitle() {
        // The adapter follows this activity's lifecycle. Position 0 gives the discount coupon
        // page, and any other position gives the charging card page; with a count of 2, that other
        // position is only 1.
        mFragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    return new DiscountCouponFragment();
                } else {
                    return new ChargingCardFragment();
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        };
        view_pager_2.setAdapter(mFragmentStateAdapter);
        // Titles are looked up by page position, so this list must keep the same order and length
        // as createFragment and getItemCount.
        List<String> mTabTitleList = new ArrayList<>();
        mTabTitleList.add("优惠券");
        mTabTitleList.add("充电卡");
        TabLayoutMediator.TabConfigurationStrategy strategy = (tab, position) -> tab.setText(mTabTitleList.get(position));
        // attach() needs an adapter already set on the pager, which is why setAdapter runs first.
        new TabLayoutMediator(tab_layout_title, view_pager_2, strategy).attach();
    }
}
