// Stand-in for the DialogUI library's BuildBean: a built dialog that the caller shows later.
package com.dou361.dialogui.bean;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Holds a dialog built by DialogUIUtils. cancelable (back key) and outsideTouchable (a tap outside
 * the dialog) may be changed before show(), which applies them.
 */
public class BuildBean {

    public Context context;
    public Dialog dialog;
    public boolean cancelable = true;
    public boolean outsideTouchable = true;

    public BuildBean(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public BuildBean show() {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && outsideTouchable);
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return this;
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            window.setLayout((int) (width * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }
}
