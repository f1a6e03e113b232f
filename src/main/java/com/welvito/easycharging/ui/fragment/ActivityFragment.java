/*
 * Hosts two tabs, promotions and news, in a ViewPager2 under a TabLayout. onCreateView inflates
 * the layout and builds the pager straight away. A FragmentStateAdapter creates
 * ActivityCenterFragment for page 0 and ActivityInfoFragment for page 1. A TabLayoutMediator keeps
 * the tabs in step with the pages and labels them from a fixed title list.
 */
package com.welvito.easycharging.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragment extends BaseFragment {

	private View mRootView;
	private TabLayout tab_layout_title;
	private ViewPager2 view_pager_2;
	private FragmentStateAdapter mFragmentStateAdapter;

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_activity, container, false);
		initViews();
		return mRootView;
	}

	private void initViews () {
		tab_layout_title = mRootView.findViewById(R.id.tab_layout_title);
		view_pager_2 = mRootView.findViewById(R.id.view_pager_2);
		initTabTitle();
	}

	private void initTabTitle () {
		// The adapter is tied to this fragment's lifecycle and child fragment manager.
		mFragmentStateAdapter = new FragmentStateAdapter(this) {
			@Override
			public Fragment createFragment (int position) {
				// Any position other than 0 yields the news list. getItemCount limits positions to
				// 0 and 1.
				if (position == 0) {
					return new ActivityCenterFragment();
				}
				return new ActivityInfoFragment();
			}

			@Override
			public int getItemCount () {
				return 2;
			}
		};
		view_pager_2.setAdapter(mFragmentStateAdapter);
		// The title order must follow createFragment's positions, because the tab at position n
		// takes element n.
		List<String> tabTitleList = new ArrayList<>();
		tabTitleList.add("活动中心");
		tabTitleList.add("资讯中心");
		TabLayoutMediator.TabConfigurationStrategy tabConfigurationStrategy = (tab, position) -> {
			tab.setText(tabTitleList.get(position));
		};
		TabLayoutMediator mMediator = new TabLayoutMediator(tab_layout_title, view_pager_2, tabConfigurationStrategy);
		// Attaching needs the pager's adapter to be set already, which the earlier setAdapter call
		// ensures; otherwise TabLayoutMediator throws.
		mMediator.attach();
	}
}
