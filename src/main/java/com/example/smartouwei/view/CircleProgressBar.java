/*
 * A ring that fills clockwise from the top as its value goes from 0 to 100, with the value written
 * in its middle.
 */
package com.example.smartouwei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    private int nowValue = 0;
    private int firstColor = Color.BLUE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getNowValue() {
        return nowValue;
    }

    /**
     * Values above 100 are kept at 100.
     */
    public void setProgress(int value) {
        // Redraws after the change, so a new value shows on the next frame.
        nowValue = Math.min(value, 100);
        invalidate();
    }

    public void setFirstColor(int color) {
        firstColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the width, and the ring's box is inset by a full stroke on
        // every side. For example, a width of 120 gives a stroke of 10 and a box from 10 to 110;
        // the stroke, centred on that path, then spans 5 to 115. The height is inset by the same
        // width-based amount.
        float stroke = getWidth() / 12f;
        RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        // A full grey track is drawn first, then the coloured arc is drawn over it.
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(firstColor);
        // The arc starts at the top (-90 degrees) and sweeps clockwise. The float keeps fractions:
        // 33 gives 118.8 degrees and 50 gives 180.
        canvas.drawArc(ring, -90, 360f * nowValue / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        // The text size is a fifth of the width, so 24 px for a width of 120; FILL keeps the
        // digits solid rather than outlined.
        paint.setTextSize(getWidth() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline is lowered by a third of the text size so the digits sit near the vertical
        // middle.
        canvas.drawText(nowValue + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
