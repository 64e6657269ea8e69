/*
 * Draws a square view with a ring of 60 tick marks around a bitmap and runs a repeating two-phase
 * countdown, a start phase and then a pause phase, each counting down one per second.
 * setStartAndPause stores the phase lengths and the callback, and startAnimation begins a phase.
 * From then on the Handler re-posts itself every 1000 ms, switches phase whenever a counter
 * reaches zero and reports both counters to the callback. onDraw colours the ticks from the
 * current counters, and only releases in the central area reach the click listener.
 */
package com.example.smartouwei.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import gicisy.smartouwei.R;

public class ScaleAndButton extends View {

    /**
     * Seconds left in each phase; the final fields keep the lengths to reset to, and the angle
     * fields hold degrees per second.
     */
    float start, pause;
    float finalStart, finalPause;
    float startAngle, pauseAngle;
    boolean isStart;

    int radiusW, radiusH;
    Bitmap mBitmap;
    onStartAndPause onStartAndPause;
    View.OnClickListener onClickListener;

    /**
     * Message 0 ticks the start phase and message 1 ticks the pause phase; each tick schedules the
     * next, and the callback runs on every tick, so setStartAndPause must come first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    start--;
                    onStartAndPause.onStartAndPause(start, pause);
                    invalidate();
                    // At zero both counters reset and the other phase begins. For example, start 3
                    // and pause 2 report (2,2), (1,2), (0,2), then (3,1), (3,0), and then the
                    // start phase repeats.
                    if (start == 0) {
                        isStart = false;
                        pause = finalPause;
                        start = finalStart;
                        handler.sendEmptyMessageDelayed(1, 1000);
                        break;
                    }
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    pause--;
                    onStartAndPause.onStartAndPause(start, pause);
                    invalidate();
                    if (pause == 0) {
                        isStart = true;
                        start = finalStart;
                        pause = finalPause;
                        handler.sendEmptyMessageDelayed(0, 1000);
                        break;
                    }
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;

            }
        }
    };

    public ScaleAndButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onStartAndPause {
        void onStartAndPause(float start, float Pause);
    }

    int res = R.mipmap.ic_btn_blue_on;

    public void setImageResource(int id) {
        res = id;
        invalidate();
    }

    public void setStartAndPause(float start, float pause, onStartAndPause onStartAndPause) {
        finalStart = start;
        this.start = start;

        finalPause = pause;
        this.pause = pause;

        // Spreads 300 degrees over the phase length; for example, start 10 gives 30 degrees per
        // second. Pending ticks are cancelled, and counting resumes only on startAnimation.
        startAngle = 300 / start;
        pauseAngle = 300 / pause;

        this.onStartAndPause = onStartAndPause;
        handler.removeMessages(0);
        handler.removeMessages(1);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the width spec for both dimensions, so the view is always square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        radiusW = getWidth() / 2;
        radiusH = getHeight() / 2;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(8F);
        for (int i = 0; i < 60; i++) {
            canvas.save();
            float angle = i * 5 - 56;
            canvas.rotate(angle, radiusW, radiusH);
            if (isStart) {
                // In the start phase, ticks above the remaining-time threshold are grey; for
                // example, start 10 with 4 seconds left gives a threshold of 60, so the ticks from
                // -56 to 59 are white. In the pause phase, grey spreads up from the low end as the
                // pause elapses.
                if (angle > start * startAngle - 60) {
                    paint.setColor(Color.GRAY);
                } else {
                    paint.setColor(Color.WHITE);
                }
            } else {
                if (angle < (finalPause - pause) * pauseAngle - 56) {
                    paint.setColor(Color.GRAY);
                } else {
                    paint.setColor(Color.WHITE);
                }
            }

            // A short line at the left edge, radiusW/7 long, which the rotation sweeps around the
            // centre.
            canvas.drawLine(0, radiusH, radiusW / 7, radiusH, paint);
            canvas.restore();

        }

        mBitmap = BitmapFactory.decodeResource(getResources(), res);


        Rect mSrcRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // Insets the bitmap by radiusW/7 inside the tick ring; its height uses the width radius,
        // so it stays square.
        Rect mDestRect = new Rect(radiusW / 7, radiusH - (radiusW - radiusW / 7), getWidth() - radiusW / 7, radiusH + radiusW - radiusW / 7);


        canvas.drawBitmap(mBitmap, mSrcRect, mDestRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //用户点击时的坐标
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("MyView", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("MyView", "ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                float xx1 = radiusW / 2.0f;
                float xx2 = radiusW * 2 - radiusW / 2.0f;
                float yy1 = radiusH / 2.0f;
                float yy2 = radiusH * 2 - radiusH / 2.0f;
                // Only a release inside the middle half of the view in both directions counts as a
                // click; returning true keeps the whole gesture coming here.
                if (x > xx1 && x < xx2 && y > yy1 && y < yy2 && onClickListener != null) {
                    onClickListener.onClick(this);
                }

                break;
        }
        return true;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending ticks are dropped; the handler stays, so the host's later calls and a reattach
        // still work.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    public void startAnimation(int modeInit) {
        handler.removeMessages(0);
        handler.removeMessages(1);
        // Mode 0 halts ticking and reports the current counters once; modes 1 and 2 resume the
        // start or pause phase from the current counter after one second, and any other value only
        // cancels pending ticks.
        if (modeInit == 0) {
            isStart = false;
            handler.removeMessages(0);
            handler.removeMessages(1);
            onStartAndPause.onStartAndPause(start, pause);
            invalidate();
        } else if (modeInit == 1) {
            isStart = true;
            handler.sendEmptyMessageDelayed(0, 1000);
        } else if (modeInit == 2) {
            isStart = false;
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    public void stopAllAnimation() {
        isStart = false;
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
