/*
 * Countdown tied to a TextView: each tick shows countDownText followed by the remaining whole
 * seconds in parentheses and disables the view, and on finish shows endText and enables it again.
 * The four-argument constructor ticks every 1000 ms; the run begins when start() on the
 * CountDownTimer base is called.
 */
package com.welvito.easycharging.ui.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * TextView倒计时类
 */
public class TextViewCountTimer extends CountDownTimer {

    private TextView mTextView;
    private String mCountDownText;
    private String mEndText;

    /**
     * 定义一个TextView的倒计时器的工具类
     *
     * @param textView       待处理的TextView
     * @param millisInFuture 总共需要计时的时间(毫秒单位)
     * @param countDownText  倒计时的显示文字内容
     * @param endText        结束后的显示文字内容
     */
    public TextViewCountTimer(TextView textView, long millisInFuture,
                              long countDownInterval, String countDownText, String endText) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mCountDownText = countDownText;
        mEndText = endText;
    }

    public TextViewCountTimer(TextView textView, long millisInFuture,
                              String countDownText, String endText) {
        super(millisInFuture, 1000);
        mTextView = textView;
        mCountDownText = countDownText;
        mEndText = endText;
    }

    @Override
    public void onFinish() {
        mTextView.setText(mEndText);
        // Re-enabling undoes the disable done in onTick so the view can be tapped again.
        mTextView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Remaining milliseconds are truncated to whole seconds, e.g. 59,400 ms left with text
        // Resend shows Resend(59).
        mTextView.setText(mCountDownText + "(" + (millisUntilFinished / 1000) + ")");
        mTextView.setEnabled(false);
    }
}
