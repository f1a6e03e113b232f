// Stand-in for the DialogUI library's DialogUIListener: the two button callbacks of an alert.
package com.dou361.dialogui.listener;

/**
 * Told which of the alert's two buttons was tapped: the first text calls onPositive, the second
 * onNegative. The dialog is closed before either is called.
 */
public abstract class DialogUIListener {

    public abstract void onPositive();

    public abstract void onNegative();
}
