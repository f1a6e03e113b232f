/*
 * Builds the home screen shown inside MainActivity: an image banner, a row of shortcut buttons, a
 * search entry, a voice helper button and two tabbed station lists paged by ViewPager2. initViews
 * wires these up in a fixed order. The banner gets a default picture and its image loader before
 * indexPictures asks the server for the real pictures, which then replace the banner data in the
 * shared adListData list. Station search needs location permission and a saved location. When
 * either is missing, it sets the searchChargeStation flag, asks the host for a location and opens
 * the list later in onLocationEvent. Every shortcut except station search first requires a
 * logged-in account.
 */
package com.welvito.easycharging.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.AdDetailsBean;
import com.welvito.easycharging.entity.CurrentMessageResult;
import com.welvito.easycharging.entity.LocationResult;
import com.welvito.easycharging.event.LocationEvent;
import com.welvito.easycharging.permission.OnPermissionListener;
import com.welvito.easycharging.permission.PermissionUtils;
import com.welvito.easycharging.ui.activity.ChargeRecordActivity;
import com.welvito.easycharging.ui.activity.ChargeStationListActivity;
import com.welvito.easycharging.ui.activity.InvoiceManagerActivity;
import com.welvito.easycharging.ui.activity.LoginActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.activity.MyCollectionActivity;
import com.welvito.easycharging.ui.activity.MyCouponActivity;
import com.welvito.easycharging.ui.activity.RechargeActivity;
import com.welvito.easycharging.ui.activity.TradeRecordActivity;
import com.welvito.easycharging.ui.activity.VoiceOperateActivity;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.ui.view.RoundImageView;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.MipmapToUri;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once in onCreateView; every findViewById in this class goes through it, so the init
     * methods only work after inflation.
     */
    private View mRootView;
    private XBanner x_banner;
    private RecyclerView rv_list;
    private FragmentStateAdapter mFragmentStateAdapter;
    private TabLayout tab_layout_title;
    private ViewPager2 view_pager_2;
    /**
     * Backing list for the banner; the loader set in initBanner reads it by position, so this same
     * list object must be the one handed to setBannerData.
     */
    private List<AdDetailsBean> adListData = new ArrayList<>();
    /**
     * Set in onAttach; used to show the permission explanation text, to call closeActivity and to
     * request a location.
     */
    private MainActivity mainActivity;
    /**
     * First entry of the server's member agreement list, also saved through AccountUtils.
     */
    private String memberAgreement;
    /**
     * True only while a station search waits for a location; set in searchChargeStation and
     * cleared in onLocationEvent once the list has been opened.
     */
    private boolean searchChargeStation = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other context makes this cast throw
        // ClassCastException during attach.
        this.mainActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Views are looked up right after inflation and before the view is returned, so initViews
        // can rely on mRootView being set.
        initViews();
        return mRootView;
    }

    private void initViews() {
        x_banner = mRootView.findViewById(R.id.x_banner);
        rv_list = mRootView.findViewById(R.id.rv_list);
        tab_layout_title = mRootView.findViewById(R.id.tab_layout_title);
        view_pager_2 = mRootView.findViewById(R.id.view_pager_2);
        mRootView.findViewById(R.id.tv_search).setOnClickListener(v -> searchChargeStation());
        mRootView.findViewById(R.id.iv_helper).setOnClickListener(v -> jumpVoice(v));
        // initBanner must come before indexPictures because it installs the image loader and the
        // default picture that the server pictures later replace.
        initBanner();
        initApps();
        initTabTitle();
        indexPictures();
    }

    private void jumpVoice(View v) {
        String[] permission = {Manifest.permission.RECORD_AUDIO};
        // With the microphone permission already granted the voice screen opens at once; otherwise
        // the host shows an explanation text and a permission request is made.
        if (PermissionUtils.hasPermissions(getActivity(), permission)) {
            Intent intent = new Intent(getActivity(), VoiceOperateActivity.class);
            startActivity(intent);
        } else {
            mainActivity.setPermissionText("请允许充电在手使用录音权限\n为了向您提供科大讯飞语音合成功能，我们需要您提供此项权限");
            PermissionUtils.permission(getActivity(), permission, new OnPermissionListener() {
                @Override
                public void onGranted(List<String> permission, boolean all) {
                    // The screen opens only when every requested permission is granted; a partial
                    // grant (all false) neither opens it nor calls closeActivity.
                    if (all) {
                        mainActivity.closeActivity();
                        Intent intent = new Intent(getActivity(), VoiceOperateActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onDenied(List<String> permission, boolean never) {
                    // Denial, whether permanent or not, shows a toast and calls closeActivity
                    // without opening the voice screen.
                    ToastUtils.show(getActivity(), "请开启麦克风权限");
                    mainActivity.closeActivity();
                }
            });
        }
    }

    private void searchChargeStation() {
        String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        LocationResult location = AccountUtils.getLocation(getActivity());
        // Both location permissions and a stored location are needed; if either is missing, for
        // example permission is granted but no location is saved yet, control goes to the else
        // branch.
        if (PermissionUtils.hasPermissions(getActivity(), permission) && location != null) {
            Intent intent = new Intent(getActivity(), ChargeStationListActivity.class);
            // The stored latitude and longitude become a LatLng passed under the key from.
            intent.putExtra("from", new LatLng(location.getLatitude(), location.getLongitude()));
            startActivity(intent);
        } else {
            // Open the list once the location arrives in onLocationEvent
            searchChargeStation = true;
            mainActivity.getCurrentLocation();
        }

    }

    private void indexPictures() {
        NetworkUtils.get(NetworkAPI.INDEX_PICTURES(), null, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                // The waiting dialog is dismissed on both success and failure.
                DialogUIUtils.dismssTie();
                Gson gson = new Gson();
                // The fastjson object is turned back into text and parsed again with Gson into
                // CurrentMessageResult.
                CurrentMessageResult currentMessageResult = gson.fromJson(data.toJSONString(), CurrentMessageResult.class);
                if (currentMessageResult != null && currentMessageResult.getData() != null) {
                    if (currentMessageResult.getData().getMemberAgreement() != null && !currentMessageResult.getData().getMemberAgreement().isEmpty()) {
                        // Only the first agreement entry is kept; any further entries are ignored.
                        memberAgreement = currentMessageResult.getData().getMemberAgreement().get(0);
                        AccountUtils.setMemberAgreement(getActivity(), memberAgreement);
                    }
                    // A missing or empty picture list leaves the default banner from initBanner in
                    // place.
                    if (currentMessageResult.getData().getIndexPictures() != null && !currentMessageResult.getData().getIndexPictures().isEmpty()) {
                        adListData.clear();
                        List<String> list = currentMessageResult.getData().getIndexPictures();
                        for (int i = 0; i < list.size(); i++) {
                            // Each URL becomes one banner item with an empty second field; for
                            // example, three URLs give a three-page banner in place of the single
                            // default picture.
                            adListData.add(new AdDetailsBean(list.get(i), ""));
                        }
                        x_banner.setIsClipChildrenMode(true);
                        x_banner.setBannerData(R.layout.item_banner_imageview, adListData);
                    }
                }
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
            }
        });
    }

    /**
     * All eight shortcuts share this fragment's onClick, which tells them apart by view id.
     */
    private void initApps() {
        mRootView.findViewById(R.id.tv_power_station_search).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_charge_record).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_trade_record).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_invoice_manage).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_account_recharge).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_discounts).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_collection).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_member_center).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every shortcut except station search checks login first; a logged-out user is sent to
        // LoginActivity and the tapped action is dropped, not carried out after login.
        if (v.getId() != R.id.tv_power_station_search) {
            if (!AccountUtils.isLogin(getActivity())) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                return;
            }
        }
        switch (v.getId()) {
            case R.id.tv_power_station_search: {
                searchChargeStation();
                break;
            }
            case R.id.tv_charge_record: {
                Intent intent = new Intent(getActivity(), ChargeRecordActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_trade_record: {
                Intent intent = new Intent(getActivity(), TradeRecordActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_invoice_manage: {
                Intent intent = new Intent(getActivity(), InvoiceManagerActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_account_recharge: {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_discounts: {
                Intent intent = new Intent(getActivity(), MyCouponActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_collection: {
                Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_member_center: {
                checkVipActivity();
                break;
            }
        }

    }

    /**
     * The pages are fixed: 0 is distance, 1 is price. getItemCount must match the size of titles,
     * because the tab strategy indexes titles by position. The adapter is built on this fragment,
     * so the pages follow its child fragment manager and lifecycle.
     */
    private void initTabTitle() {
        mFragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return 2;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    return new HomeDistanceSortFragment();
                } else {
                    return new HomePriceSortFragment();
                }
            }
        };
        view_pager_2.setAdapter(mFragmentStateAdapter);
        List<String> titles = new ArrayList<>();
        titles.add("距离排序");
        titles.add("价格排序");
        TabLayoutMediator.TabConfigurationStrategy tabConfigurationStrategy = (tab, position) -> tab.setText(titles.get(position));
        TabLayoutMediator mTabLayoutMediator = new TabLayoutMediator(tab_layout_title, view_pager_2, tabConfigurationStrategy);
        // attach runs after setAdapter because TabLayoutMediator requires the ViewPager2 to
        // already have an adapter when it attaches.
        mTabLayoutMediator.attach();
    }

    private void initBanner() {
        // Starts from a single local picture so the banner has content before the server answers.
        adListData.clear();
        String mipmapToUri = MipmapToUri.getMipmapToUri(getContext(), R.mipmap.ic_charge_station_default);
        adListData.add(new AdDetailsBean(mipmapToUri, ""));
        x_banner.setAutoPlayAble(true);
        x_banner.setIsClipChildrenMode(true);
        x_banner.setBannerData(R.layout.item_banner_imageview, adListData);
        // The loader looks up the URL in adListData by position and loads it with Glide into the
        // item's round image view.
        x_banner.loadImage((banner, model, view, position) -> {
            RoundImageView imageView = view.findViewById(R.id.round_image_view);
            Glide.with(getActivity()).load(adListData.get(position).getXBannerUrl()).into(imageView);
        });
    }

    /**
     * Receives LocationEvent through EventBus on the main thread, so startActivity is called from
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent locationEvent) {
        LatLng latLng = new LatLng(locationEvent.getLatitude(), locationEvent.getLongitude());
        // Events that arrive while no search is pending are ignored; clearing the flag after
        // starting the list keeps later location updates from opening it again.
        if (searchChargeStation) {
            Intent intent = new Intent(getActivity(), ChargeStationListActivity.class);
            intent.putExtra("from", latLng);
            startActivity(intent);
            searchChargeStation = false;
        }
    }
}
