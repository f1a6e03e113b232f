/*
 * Clips the image to a rounded rectangle the size of the view. onSizeChanged rebuilds the path
 * from the new size and the screen density, and onDraw clips the base drawing to that path.
 */
package com.welvito.easycharging.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose content is clipped to a rectangle with rounded corners of 8dp (banner and
 * notice pictures).
 */
public class RoundImageView extends AppCompatImageView {

    private static final float RADIUS_DP = 8;

    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Converts the corner radius from dp to pixels, e.g. density 3 gives 24px corners.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        clipPath.reset();
        // The rectangle covers the whole view from (0, 0); padding is not subtracted.
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the clip limited to the base drawing, so later drawing on this
        // canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
