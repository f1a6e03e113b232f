/*
 * Provides thin static wrappers that set an activity's status and navigation bars through the
 * ImmersionBar library. Each one builds a chain on ImmersionBar.with(activity), and the settings
 * take effect only when init() is called. Color arguments are resource ids, not color values.
 */
package com.welvito.easycharging.utils;

import android.app.Activity;
import android.view.View;

import com.welvito.easycharging.R;
import com.gyf.immersionbar.ImmersionBar;

public class ImmersionBarUtils {

    public static void mainBarColor(int colorResId, Activity mActivity) {
        // barColor first paints both bars white, then statusBarColor overrides the status bar
        // alone with the given color.
        final ImmersionBar mImmersionBar = ImmersionBar.with(mActivity).barColor(R.color.white).fitsSystemWindows(true).statusBarColor(colorResId).navigationBarEnable(false);
        mImmersionBar.init();
    }


    public static void transparentBar(View view, Activity mActivity) {
        // titleBar pads the given header view so it sits below the transparent status bar.
        final ImmersionBar mImmersionBar = ImmersionBar.with(mActivity).transparentBar().titleBar(view, false);
        mImmersionBar.init();
    }

    public static void statusWhiteBlackFont(Activity mActivity) {
        final ImmersionBar mImmersionBar = ImmersionBar.with(mActivity).statusBarDarkFont(true, 0.2f).barColor(R.color.white).fitsSystemWindows(true).navigationBarEnable(false);
        mImmersionBar.init();
    }

    public static void initBar(Activity mActivity) {
        ImmersionBar.with(mActivity).init();
    }

    public static void statusBarColor(int colorResId, Activity activity) {
        ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(colorResId).navigationBarEnable(false).init();
    }


}
