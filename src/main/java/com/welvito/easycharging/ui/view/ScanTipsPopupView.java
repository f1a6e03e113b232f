/*
 * Confirmation popup asking whether to start charging at a given connector: the message is built
 * with the connector label coloured, and Cancel and Confirm taps are forwarded to a listener.
 * Views are bound in onFinishInflate, which also fills in a default label, so setContentText only
 * works after inflation.
 */
package com.welvito.easycharging.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvito.easycharging.R;

/**
 * 扫码提示
 */
public class ScanTipsPopupView extends LinearLayout {

    public interface ScanTipsPopupViewListener {
        void onCancel();

        void onConfirm();
    }
    
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private ScanTipsPopupViewListener listener;

    public void setListener(ScanTipsPopupViewListener listener) {
        this.listener = listener;
    }

    public ScanTipsPopupView(Context context) {
        super(context);
    }

    public ScanTipsPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanTipsPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // Default label shown until a caller passes another one to setContentText.
        setContentText("1号桩A枪");
    }

    public void setContentText(String text) {
        String content = "确认启动 " + text + " 充电?";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // The prefix 确认启动 plus its space is 5 characters, so indices 5 to 5 + text.length() cover
        // exactly the inserted label; for 1号桩A枪 that is 5 to 10. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge uncoloured.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF21A4FF), 5, 5 + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannableStringBuilder);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Only the two ids wired by @OnClick arrive here; without a listener the tap does nothing.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }
}
