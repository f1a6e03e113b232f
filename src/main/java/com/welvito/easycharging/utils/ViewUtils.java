package com.welvito.easycharging.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * View 操作工具类
 */
public class ViewUtils {

    /**
     * 对某个View下面的所有子View控件是否可点击
     */
    public static void setEnabled(View view, boolean enabled) {
        if (null == view) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            LinkedList list = new LinkedList<>();
            list.add(viewGroup);

            while (!list.isEmpty()) {
                ViewGroup view1 = (ViewGroup)list.removeFirst();

                view1.setEnabled(enabled);

                for (int i = 0; i < view1.getChildCount(); i++) {
                    if (view1.getChildAt(i) instanceof ViewGroup) {
                        list.addLast(view1.getChildAt(i));
                    }else {
                        view1.getChildAt(i).setEnabled(enabled);
                    }
                }
            }
        }else {
            view.setEnabled(enabled);
        }
    }
}
