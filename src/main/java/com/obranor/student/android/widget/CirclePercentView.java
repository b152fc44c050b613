/*
 * Draws a ring whose stroke is a tenth of the view's shorter side: a light-grey full circle, then
 * an arc in the primary colour that starts at the top and sweeps clockwise by the stored percent,
 * with the percent text centred on it. setPercent clamps the value and invalidates, so onDraw
 * picks it up on the next frame.
 */
package com.obranor.student.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obranor.student.android.R;

/**
 * A ring that fills clockwise from the top by the given percent, with the percent in the middle.
 */
public class CirclePercentView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int progressColor;
    private int percent;

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressColor = context.getResources().getColor(R.color.colorPrimary);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(progressColor);
    }

    public void setPercent(int percent) {
        // Clamping keeps the sweep within 0..360 degrees: 130 becomes 100 and -5 becomes 0.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        ringPaint.setStrokeWidth(stroke);
        // The oval is inset by half the stroke so the stroke stays inside the square. For a 200 px
        // side the stroke is 20 and the oval spans 10..190.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(progressColor);
        // An angle of -90 degrees is the top. At 25 percent the arc sweeps 25 * 360 / 100 = 90
        // degrees clockwise.
        canvas.drawArc(oval, -90, percent * 360f / 100, false, ringPaint);
        textPaint.setTextSize(size / 4);
        // Subtracting half of ascent plus descent moves the baseline so the glyphs sit centred on
        // size/2.
        canvas.drawText(percent + "%", size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
