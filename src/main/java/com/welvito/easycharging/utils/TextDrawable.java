/*
 * Draws a piece of text as a Drawable. Every setter that changes the text, size or alignment calls
 * measure(), which rebuilds the StaticLayout at the width of the widest line and resets the bounds
 * to the layout's size. Colour, alpha and filter change only the paint and invalidate. draw()
 * centres the layout inside whatever bounds are current.
 */
package com.welvito.easycharging.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * 绘制文字的 Drawable: its intrinsic size is the size of the laid-out text.
 */
public class TextDrawable extends Drawable {

    private Context context;
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private Layout.Alignment textAlign = Layout.Alignment.ALIGN_NORMAL;
    /**
     * Rebuilt by measure(); read by the intrinsic size getters and by draw().
     */
    private StaticLayout textLayout;

    public TextDrawable(Context context) {
        this.context = context;
        textPaint.density = context.getResources().getDisplayMetrics().density;
        // This call builds the first layout, so textLayout is never null once the constructor
        // returns.
        setTextSize(15f);
    }

    public void setText(CharSequence text) {
        this.text = text;
        measure();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidateSelf();
    }

    /**
     * Size in sp, as for TextView.setTextSize(float)
     */
    public void setTextSize(float size) {
        // Converted with the display's scaled density, e.g. 15sp at a scaled density of 3 gives
        // 45px.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
        measure();
    }

    public void setTextAlign(Layout.Alignment align) {
        this.textAlign = align;
        measure();
    }

    private void measure() {
        // getDesiredWidth measures the widest line, and the ceiling stops a fractional width from
        // wrapping the last glyph, e.g. 123.2 becomes 124.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(textAlign)
                .setIncludePad(false)
                .build();
        // Each measure() overwrites the bounds, so bounds a caller set earlier are lost after any
        // text, size or alignment change.
        setBounds(0, 0, textLayout.getWidth(), textLayout.getHeight());
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return textLayout.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return textLayout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        // Centres the layout in the bounds, e.g. bounds of 100x50 and a layout of 60x20 translate
        // by (20, 15).
        canvas.translate(bounds.left + (bounds.width() - textLayout.getWidth()) / 2f, bounds.top + (bounds.height() - textLayout.getHeight()) / 2f);
        textLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // The paint holds one alpha, so this overrides the alpha of an earlier setTextColor, and a
        // later setTextColor replaces it again.
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the pixels around the glyphs stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
