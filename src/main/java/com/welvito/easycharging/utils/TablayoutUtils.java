package com.welvito.easycharging.utils;

import com.google.android.material.tabs.TabLayout;

public class TablayoutUtils {

    /**
     * 指示器宽度与文字宽度一致 (instead of spanning the whole tab)
     */
    public static void reflex(TabLayout tabs) {
        tabs.setTabIndicatorFullWidth(false);
    }
}
