/*
 * Pages through a list of PublicResult entries one at a time, showing each entry's title, its
 * content and an optional background image. setItems shows the first entry. Each Next tap moves
 * currentIndex forward, relabels the button "完成" on the last entry, and calls onComplete once past
 * the end. Browse reports the index now on screen, and the hide icon also ends with onComplete.
 * Views are bound in onFinishInflate, so setItems must come after inflation.
 */
package com.welvito.easycharging.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.utils.DrawableUitls;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ConsultPopupView extends LinearLayout {

    public interface ConsultAlertViewListener {
        void onBrowse(int index);
        void onComplete();
    }
    private ConsultAlertViewListener listener;

    public void setListener(ConsultAlertViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come before setup, because setup styles the bound buttons.
        ButterKnife.bind(this);
        setup();
    }

    @BindView(R.id.iv_background)
    RoundImageView ivBackground;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_browse)
    Button btnBrowse;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_hide)
    ImageView ivHide;

    public ConsultPopupView(Context context) {
        super(context);
    }

    public ConsultPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsultPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setup() {
        // Both buttons get the same pressed drawable, with the pressed color at about half alpha.
        btnBrowse.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(8, 0, 0xFF21A4FF),
                DrawableUitls.getShapeDrawable(8, 0, 0x7F21A4FF)));

        btnNext.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(8, 0, 0xFF21A4FF),
                DrawableUitls.getShapeDrawable(8, 0, 0x7F21A4FF)));
    }

    /**
     * Index of the entry on screen; 0 matches what setItems shows first.
     */
    private int currentIndex = 0;
    private List<PublicResult> items;
    public void setItems(List<PublicResult> items) {
        this.items = items;
        if (items != null && items.size() > 0) {
            PublicResult item = items.get(0);
            tvTitle.setText(item.title);
            tvContent.setText(item.content);
            // imageUrl is dereferenced directly, so every entry needs a non-null url; an empty one
            // leaves whatever image is already there.
            if (!item.imageUrl.isEmpty()) {
                Picasso.with(getContext()).load(item.imageUrl).into(ivBackground);
            }
            // With one entry the button reads "完成" at once, so the first Next tap goes straight to
            // onComplete.
            if (items.size() == 1) {
                btnNext.setText("完成");
            }
        }
    }

    private void onNext() {
        // Trace with 3 items: taps move the index to 1, then to 2 (3-1 == 2 relabels the button),
        // and the third tap makes it 3, which falls through to onComplete.
        currentIndex++;
        if (items != null && items.size() > currentIndex) {
            if (items.size() -1 == currentIndex) {
                btnNext.setText("完成");
            }
            PublicResult item = items.get(currentIndex);
            tvTitle.setText(item.title);
            tvContent.setText(item.content);
            if (!item.imageUrl.isEmpty()) {
                Picasso.with(getContext()).load(item.imageUrl).into(ivBackground);
            } else {
                ivBackground.setImageDrawable(null);
            }
        } else {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /**
     * One handler serves all three ids, and the switch on view id picks the action.
     */
    @OnClick({R.id.btn_browse, R.id.btn_next, R.id.iv_hide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_browse:
                if (listener != null) {
                    listener.onBrowse(currentIndex);
                }
                break;
            case R.id.btn_next:
                onNext();
                break;
            case R.id.iv_hide:
                if (listener != null) {
                    listener.onComplete();
                }
                break;
        }
    }
}
