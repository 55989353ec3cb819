/*
 * A loading indicator: an arc that turns round a faint ring, one turn per getDuration()
 * milliseconds, from startAnim() until cancel(). Callers also use the turn time as a time unit
 * (a connection times out after six turns).
 */
package com.syvilor.syvilor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class DataLoadingView extends View {
    /**
     * Milliseconds for one full turn, also returned by getDuration.
     */
    private static final long DURATION = 2000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Built once in the constructor and reused; cancel stops it and a later startAnim runs it
     * again.
     */
    private final ValueAnimator mAnimator;
    private float mAngle;

    public DataLoadingView(Context context) {
        this(context, null);
    }

    public DataLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 4 dp in pixels, for example 12 px at density 3.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(DURATION);
        // Infinite repeats with a linear interpolator give a steady spin that never ends by
        // itself.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void startAnim() {
        // The isStarted check keeps a second call during the spin from restarting at angle 0,
        // which would make the arc jump.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void cancel() {
        mAnimator.cancel();
    }

    public long getDuration() {
        return DURATION;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator when the view leaves the window, so it stops invalidating a
        // detached view.
        mAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke on every side, because the stroke is centred on the
        // outline and would otherwise be clipped.
        float half = mPaint.getStrokeWidth() / 2;
        // The largest square in the padded area, centred along the longer side; 200 by 100 with no
        // padding gives size 100, left 50, top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        mPaint.setColor(0x33FFFFFF);
        canvas.drawOval(mRect, mPaint);
        mPaint.setColor(0xFF0A84FF);
        // drawArc measures from 3 o'clock, so subtracting 90 starts the quarter-turn arc at 12
        // o'clock when mAngle is 0.
        canvas.drawArc(mRect, mAngle - 90, 90, false, mPaint);
    }
}
