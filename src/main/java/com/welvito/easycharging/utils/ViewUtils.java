/*
 * Sets the enabled state of a view and, for a ViewGroup, of the group and every view beneath it.
 */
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
            // A queue drives a breadth-first walk instead of recursion, so deep trees don't grow
            // the call stack. Each group is enabled when taken from the queue, and each non-group
            // child is set right away.
            LinkedList list = new LinkedList<>();
            list.add(viewGroup);

            while (!list.isEmpty()) {
                ViewGroup group = (ViewGroup)list.removeFirst();

                group.setEnabled(enabled);

                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof ViewGroup) {
                        list.addLast(group.getChildAt(i));
                    }else {
                        group.getChildAt(i).setEnabled(enabled);
                    }
                }
            }
        }else {
            view.setEnabled(enabled);
        }
    }
}
