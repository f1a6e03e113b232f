/*
 * Panel that the user drags by its tab strip: touches on the tabs shift the panel's top margin,
 * and on release it animates either to the top (margin 0) or back to its resting margin. The
 * resting margin is computed once, on the first layout, so that 205 dp of the panel stays visible
 * above its bottom edge. The drag, the snap animation and the first layout all change the same
 * FrameLayout.LayoutParams object created in setup, which assumes a FrameLayout parent. Each snap
 * updates isMoveToTop and reports 1 for top or 0 for bottom to the listener.
 */
package com.welvito.easycharging.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;
import com.welvito.easycharging.utils.DensityUtils;
import com.google.android.material.tabs.TabLayout;

/**
 * 主页面滑动控件
 */
public class MainSlideView extends LinearLayout implements View.OnTouchListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * True after moveToTop and false after moveToBottom; set before the animation runs, so it
     * reflects the target rather than the current position.
     */
    public boolean isMoveToTop = false;

    public interface MainSlideViewListener {
        void onMainSlideView(MainSlideView mainSlideView, int position);
    }

    @BindView(R.id.tabs)
    TabLayout tabs;

    private int startY;
    private int startRawY;
    /**
     * Resting top margin from the first layout and the target of moveToBottom; visibleHeight
     * beside it is in dp.
     */
    private int top;
    private int visibleHeight = 205;
    /**
     * Guards onLayout so the resting margin is computed and applied only once; later layout passes
     * leave a dragged position alone.
     */
    private boolean isFirstLayout = false;

    private MainSlideViewListener listener;

    public MainSlideView(Context context) {
        super(context);
    }

    public MainSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(MainSlideViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        setup();
    }

    private FrameLayout.LayoutParams layoutParams;

    private void setup() {

        // Single params object for every margin change; its margin stays 0 until the first layout
        // sets the resting position.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        tabs.setOnTouchListener(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // 按下操作
            case MotionEvent.ACTION_DOWN: {
                // Local y feeds the per-move deltas, while raw screen y decides the snap direction
                // on release.
                startY = (int) event.getY();
                startRawY = (int) event.getRawY();
                break;
            }

            // 滑动操作
            case MotionEvent.ACTION_MOVE: {
                int y = (int) event.getY();
                // Each move shifts the margin by the distance from the down point, e.g. down at
                // y=40 then a move event at y=55 adds 15 px.
                int offsetY = y - startY;
                int topMargin = layoutParams.topMargin + offsetY;
                layoutParams.setMargins(0, topMargin, 0, 0);
                setLayoutParams(layoutParams);
                break;
            }

            // 松开操作; a parent taking the gesture over (cancel) snaps the same way
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int rawY = (int) event.getRawY();
                int offsetRawY = rawY - startRawY;

                // A release at exactly the raw y of the down is treated as a tap and leaves the
                // panel where it is.
                if (startRawY == rawY) {
                    return true;
                } else if (offsetRawY > 0) {
                    // A positive offset means the finger ended lower, e.g. raw 800 to 900, so the
                    // panel returns to rest; any net upward move goes to the top.
                    moveToBottom();
                } else {
                    moveToTop();
                }

                break;
            }
        }

        // Returning true for every event keeps the tab strip itself from receiving the touches.
        return true;
    }

    public void moveToTop() {
        isMoveToTop = true;
        int topMargin = layoutParams.topMargin;
        int nextMargin = 0;
        // Animates from wherever the drag left the margin, so a half-dragged panel glides only the
        // remaining distance.
        moveAnimation(topMargin, nextMargin);
        if (listener != null) {
            listener.onMainSlideView(this, 1);
        }
    }

    public void moveToBottom() {
        isMoveToTop = false;
        int top = layoutParams.topMargin;
        int next = this.top;
        moveAnimation(top, next);
        if (listener != null) {
            listener.onMainSlideView(this, 0);
        }
    }

    private void moveAnimation(int start, int stop) {
        // Each animated int is written into the top margin by onAnimationUpdate, over 100 ms with
        // ease-in-out.
        ValueAnimator animator = ValueAnimator.ofInt(start, stop);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(this);
        animator.setDuration(100);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int h = (int) animation.getAnimatedValue();
        layoutParams.setMargins(0, h, 0, 0);
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!isFirstLayout) {
            // b is the bottom edge from this layout pass; subtracting 205 dp in pixels leaves that
            // much showing, e.g. b=1920 and 615 px gives top 1305.
            int bottom = DensityUtils.dip2px(getContext(), visibleHeight);
            top = b - bottom;
            layoutParams.setMargins(0, top, 0, 0);
            setLayoutParams(layoutParams);
            isFirstLayout = true;
        }
    }

}
