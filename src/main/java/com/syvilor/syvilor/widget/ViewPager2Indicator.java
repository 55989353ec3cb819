/*
 * A row of dots, one per page of a ViewPager2, with the current page's dot drawn wider and
 * brighter. The count is set by the owner; once attached, the dot follows the pager's page
 * changes.
 */
package com.syvilor.syvilor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ViewPager2Indicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * The dot diameter, selected width and gap are set from dp in the constructor and fixed
     * afterwards.
     */
    private final float mDotSize;
    private final float mSelectedWidth;
    private final float mGap;
    private int mCount;
    private int mSelected;
    private ViewPager2 mViewPager;

    private final ViewPager2.OnPageChangeCallback mCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Forwards to the public method, which the owner can also call directly to move the
            // dot.
            ViewPager2Indicator.this.onPageSelected(position);
        }
    };

    public ViewPager2Indicator(Context context) {
        this(context, null);
    }

    public ViewPager2Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDotSize = 6 * density;
        mSelectedWidth = 14 * density;
        mGap = 6 * density;
    }

    public void updateIndicatorsCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public void attachToViewPager2(ViewPager2 viewPager) {
        // Attaching the same pager again returns early, so the callback is not registered twice on
        // it.
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.unregisterOnPageChangeCallback(mCallback);
        }
        mViewPager = viewPager;
        viewPager.registerOnPageChangeCallback(mCallback);
    }

    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same sum as in onDraw: at density 2, five pages give 28 + 4 × (12 + 12) = 124. It is
        // rounded up so no fraction of a dot is cut off.
        int width = mCount == 0 ? 0 : (int) Math.ceil(mSelectedWidth + (mCount - 1) * (mDotSize + mGap));
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(mDotSize) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount == 0) {
            return;
        }
        float total = mSelectedWidth + (mCount - 1) * (mDotSize + mGap);
        // Centres the row in the full view width.
        float x = (getWidth() - total) / 2;
        float top = (getHeight() - mDotSize) / 2;
        for (int i = 0; i < mCount; i++) {
            float width = i == mSelected ? mSelectedWidth : mDotSize;
            mRect.set(x, top, x + width, top + mDotSize);
            // The selected dot is opaque white, and the others are the same white with lower
            // alpha.
            mPaint.setColor(i == mSelected ? 0xFFFFFFFF : 0x4DFFFFFF);
            // A corner radius of half the dot height makes the unselected dots circles and the
            // selected one a pill.
            canvas.drawRoundRect(mRect, mDotSize / 2, mDotSize / 2, mPaint);
            x += width + mGap;
        }
    }
}
