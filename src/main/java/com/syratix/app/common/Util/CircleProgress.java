/*
 * Draws a progress ring. setProgress clamps and stores the percent, then asks for a redraw; onDraw
 * sizes a faint track circle and a clockwise arc to the padded content box on every draw. Each
 * constructor styles the paints once, and only their stroke width changes later.
 */
package com.syratix.app.common.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress (0 to 100 percent) grows; the profile
 * screen shows it round the avatar while a picture uploads.
 */
public class CircleProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;

    public CircleProgress(Context context) {
        super(context);
        initPaints();
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.argb(80, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(41, 171, 226));
    }

    /**
     * Sets the filled part in percent; values outside 0 to 100 are held to those ends.
     */
    public void setProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the smaller side of the content area, so a view that isn't square still
        // gets a circle.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The stroke is a twelfth of the size but never thinner than 2 pixels; a 120-pixel box
        // gives 10.
        float stroke = Math.max(2f, size / 12f);
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the stroke is drawn on each side of the path, so taking one stroke off keeps it
        // inside the box: 120 and 10 give a radius of 55, with the outer edge at 60.
        float radius = (size - stroke) / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(ring, trackPaint);
        // Starts at the top (-90 degrees) and sweeps clockwise; 25 percent gives a 90-degree arc.
        canvas.drawArc(ring, -90f, 360f * progress / 100f, false, progressPaint);
    }
}
