/*
 * A rounded progress bar: the track in the second progress colour, the filled part in the
 * progress colour. The maximum comes from app:dpv_max in the layout (100 when absent). The bar
 * fills along its longer side, from the left or from the bottom. setProgress(value) slides the
 * bar to the new value, setProgress(value, false) jumps; getProgress gives the value last set.
 */
package com.syvilor.syvilor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvilor.syvilor.R;

public class DataProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * A dpv_max of zero or less falls back to 100, so the division in onDraw always has a positive
     * divisor.
     */
    private final float mMax;
    /**
     * mProgress is the clamped target; mShownProgress is what onDraw paints and trails the target
     * while an animation runs.
     */
    private float mProgress;
    private float mShownProgress;
    private int mProgressColor = 0xFF32D74B;
    private int mSecondProgressColor = 0x5BFFFFFF;
    private ValueAnimator mAnimator;

    public DataProgressView(Context context) {
        this(context, null);
    }

    public DataProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DataProgressView);
        float max = array.getFloat(R.styleable.DataProgressView_dpv_max, 100f);
        array.recycle();
        mMax = max > 0 ? max : 100f;
    }

    public void setProgress(float progress) {
        setProgress(progress, true);
    }

    public void setProgress(float progress, boolean animate) {
        // Clamped to 0..mMax: with a maximum of 100, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(mMax, progress));
        if (mAnimator != null) {
            // Cancelling the old run stops its update listener from overwriting mShownProgress
            // after the new value is set.
            mAnimator.cancel();
        }
        if (animate) {
            // Starting from the shown value instead of the old target lets an interrupted slide
            // carry on smoothly from where the bar stands.
            mAnimator = ValueAnimator.ofFloat(mShownProgress, mProgress);
            mAnimator.setDuration(300);
            mAnimator.addUpdateListener(animation -> {
                mShownProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mShownProgress = mProgress;
            invalidate();
        }
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setSecondProgressColor(int color) {
        mSecondProgressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // The bar counts as vertical only when it is taller than it is wide; a square bar fills
        // from the left.
        boolean vertical = bottom - top > right - left;
        // Half the shorter side gives fully rounded ends, for example 10 px on a bar 20 px high.
        float radius = (vertical ? right - left : bottom - top) / 2;
        mRect.set(left, top, right, bottom);
        mPaint.setColor(mSecondProgressColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // A shown value of 25 with a maximum of 100 gives a ratio of 0.25.
        float ratio = mShownProgress / mMax;
        // At zero only the track is drawn.
        if (ratio <= 0) {
            return;
        }
        if (vertical) {
            // Filling upwards from the bottom: a 200 px tall bar at ratio 0.25 gets its top 50 px
            // above the bottom.
            mRect.top = bottom - (bottom - top) * ratio;
        } else {
            // Filling rightwards from the left: a 400 px wide bar at ratio 0.25 ends 100 px from
            // its left edge.
            mRect.right = left + (right - left) * ratio;
        }
        mPaint.setColor(mProgressColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
