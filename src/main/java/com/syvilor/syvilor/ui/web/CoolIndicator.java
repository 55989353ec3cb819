/*
 * A thin page-load bar. start() shows it and creeps towards 90% while the page loads; complete()
 * runs it to the end and hides it.
 */
package com.syvilor.syvilor.ui.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class CoolIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fraction of the width that is filled, from 0 to 1; only the animator writes it and onDraw
     * reads it.
     */
    private float mProgress;
    private ValueAnimator mAnimator;

    public CoolIndicator(Context context) {
        this(context, null);
    }

    public CoolIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF0A84FF);
        setVisibility(GONE);
    }

    public void start() {
        setVisibility(VISIBLE);
        // With the decelerating interpolator, most of the way to 0.9 is covered early and the bar
        // slows near it; it stays at 0.9 until complete runs.
        animateTo(0f, 0.9f, 3000, false);
    }

    public void complete() {
        // Starting from the current mProgress lets the bar finish from where it stands, for
        // example 0.6 to 1 in 200 ms, instead of jumping back to 0.
        animateTo(mProgress, 1f, 200, true);
    }

    private void animateTo(float from, float to, long duration, boolean hideAtEnd) {
        if (mAnimator != null) {
            // A cancelled run must not hide the bar that the new run shows.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        // Only complete's run hides the bar at the end; start's run has no end listener, so the
        // bar stays visible at 0.9.
        if (hideAtEnd) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(GONE);
                }
            });
        }
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A width of 1080 with progress 0.9 fills from x 0 to 972 over the full height.
        canvas.drawRect(0, 0, getWidth() * mProgress, getHeight(), mPaint);
    }
}
