// Stand-in for the GestureLockView library's GestureLockView: a 3x3 pattern-lock view drawn by touch.
package com.wangnan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wangnan.library.listener.OnGestureLockListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine circles in a square grid, numbered 0 to 8 row by row. A finger that goes down on, or moves
 * over, a circle not yet in the pattern adds it; lifting the finger ends the pattern, which is
 * reported as the string of indices (see OnGestureLockListener). The pattern stays drawn until
 * clearView().
 */
public class GestureLockView extends View {

    private static final int NORMAL_COLOR = 0xFFCCCCCC;
    private static final int PRESS_COLOR = 0xFF00CCFF;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] centerX = new float[9];
    private final float[] centerY = new float[9];
    private float radius;

    private final List<Integer> selected = new ArrayList<>();
    private boolean drawing;
    private float touchX;
    private float touchY;
    private OnGestureLockListener listener;

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        circlePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(PRESS_COLOR);
    }

    public void setGestureLockListener(OnGestureLockListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the drawn pattern and shows the empty grid.
     */
    public void clearView() {
        selected.clear();
        drawing = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        int side = Math.min(width, height);
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h);
        float cell = side / 3f;
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        radius = cell / 4f;
        for (int i = 0; i < 9; i++) {
            centerX[i] = left + cell * (i % 3) + cell / 2f;
            centerY[i] = top + cell * (i / 3) + cell / 2f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                drawing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                hitTest(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    hitTest(selected.isEmpty());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    drawing = false;
                    if (!selected.isEmpty() && listener != null) {
                        listener.onComplete(pattern());
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Adds the circle under the finger, if it is not in the pattern yet.
     */
    private void hitTest(boolean first) {
        for (int i = 0; i < 9; i++) {
            float dx = touchX - centerX[i];
            float dy = touchY - centerY[i];
            if (dx * dx + dy * dy <= radius * radius * 1.5f && !selected.contains(i)) {
                selected.add(i);
                if (listener != null) {
                    if (first) {
                        listener.onStarted();
                    }
                    listener.onProgress(pattern());
                }
                return;
            }
        }
    }

    private String pattern() {
        StringBuilder sb = new StringBuilder();
        for (int index : selected) {
            sb.append(index);
        }
        return sb.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!selected.isEmpty()) {
            Path path = new Path();
            for (int i = 0; i < selected.size(); i++) {
                int index = selected.get(i);
                if (i == 0) {
                    path.moveTo(centerX[index], centerY[index]);
                } else {
                    path.lineTo(centerX[index], centerY[index]);
                }
            }
            if (drawing) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(on ? PRESS_COLOR : NORMAL_COLOR);
            canvas.drawCircle(centerX[i], centerY[i], radius, circlePaint);
            if (on) {
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX[i], centerY[i], radius / 3f, circlePaint);
            }
        }
    }
}
