/*
 * Shows or hides the soft keyboard on request, and lets an instance detect the keyboard opening
 * and closing. The static helpers call InputMethodManager directly. The constructor registers a
 * global layout listener on the activity's decor view. On each layout pass the listener compares
 * the window's visible frame height with the last stored height, and reports changes of more than
 * 200 pixels to the listener set by setOnSoftKeyBoardChangeListener.
 */
package com.welvito.easycharging.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    private View rootView;
    /**
     * 0 means no height has been recorded yet.
     */
    int rootViewVisibleHeight;//纪录根视图的显示高度
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;


    //隐藏键盘
    public static void closeKeybord(Context context, View view){
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token is used, so the view must be attached to a window for the hide
        // to take effect.
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    /**
     * 打开键盘
     *
     */
    public static void openKeybord(Context context,View view){
        InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * 显示软键盘
     * @param ctx
     * @param et
     */
    public static void showSoftInputFromWindow(Activity ctx,EditText et){
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // ALWAYS_VISIBLE asks the window to show the keyboard whenever it gains focus, not just
        // once now.
        ctx.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public KeyBoardUtils(Activity activity){
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // 获取当前根视图在屏幕上显示的大小
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int visibleHeight = r.height();
                        // The first layout pass only records the starting height and reports
                        // nothing.
                        if (rootViewVisibleHeight == 0) {
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                        // 根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                        if (rootViewVisibleHeight == visibleHeight) {
                            return;
                        }
                        // 根视图显示高度变小超过200，可以看作软键盘显示了
                        if (rootViewVisibleHeight - visibleHeight > 200) {
                            if (onSoftKeyBoardChangeListener != null)
                                onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                        // 根视图显示高度变大超过200，可以看作软键盘隐藏了
                        if (visibleHeight - rootViewVisibleHeight > 200) {
                            if (onSoftKeyBoardChangeListener != null)
                                onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                    }
                });
    }

    /**
     * The listener may be null or set after construction. Events before then are dropped, but the
     * stored height is still updated.
     */
    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }



    /**
     * Both methods receive the absolute pixel difference between the old and new visible frame
     * heights.
     */
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
