/*
 * A row of page marks for a ViewPager2, each drawn with one of two drawables: the selected one
 * for the current page and the normal one for the others. Sizes and gap are set in pixels; a
 * drawable's own size is used until setIndicatorSize is called. The page count is read from the
 * pager's adapter when the pager is set up.
 */
package com.syvilor.syvilor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

public class DrawableIndicator extends View {
    private Drawable mNormal;
    private Drawable mSelected;
    private int mGap;
    private int mNormalWidth;
    private int mNormalHeight;
    private int mSelectedWidth;
    private int mSelectedHeight;
    private int mCount;
    private int mPosition;
    private ViewPager2 mViewPager;

    /**
     * Keeps mPosition in step with the pager and redraws. Because one instance is registered and
     * unregistered, setupWithViewPager can detach it from a previous pager.
     */
    private final ViewPager2.OnPageChangeCallback mCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            mPosition = position;
            invalidate();
        }
    };

    public DrawableIndicator(Context context) {
        this(context, null);
    }

    public DrawableIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A default gap of 8 dp turned into pixels, since every size here is in pixels.
        mGap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setIndicatorDrawable(int normalRes, int selectedRes) {
        mNormal = ContextCompat.getDrawable(getContext(), normalRes);
        mSelected = ContextCompat.getDrawable(getContext(), selectedRes);
        // A zero normal width means no size has been set yet, so the drawables' intrinsic sizes
        // are taken. A size set earlier with setIndicatorSize is kept.
        if (mNormalWidth == 0) {
            setIndicatorSize(mNormal.getIntrinsicWidth(), mNormal.getIntrinsicHeight(),
                    mSelected.getIntrinsicWidth(), mSelected.getIntrinsicHeight());
        }
        requestLayout();
        invalidate();
    }

    public void setIndicatorGap(int gap) {
        mGap = gap;
        requestLayout();
        invalidate();
    }

    public void setIndicatorSize(int normalWidth, int normalHeight, int selectedWidth, int selectedHeight) {
        // Negative sizes are clamped to zero, so measuring and drawing never use a negative width
        // or height.
        mNormalWidth = Math.max(normalWidth, 0);
        mNormalHeight = Math.max(normalHeight, 0);
        mSelectedWidth = Math.max(selectedWidth, 0);
        mSelectedHeight = Math.max(selectedHeight, 0);
        requestLayout();
        invalidate();
    }

    public void setupWithViewPager(ViewPager2 viewPager) {
        // Without this, the previous pager would keep moving mPosition after a switch.
        if (mViewPager != null) {
            mViewPager.unregisterOnPageChangeCallback(mCallback);
        }
        mViewPager = viewPager;
        // A pager without an adapter gives zero marks, which onMeasure and onDraw treat as empty.
        mCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
        mPosition = viewPager.getCurrentItem();
        viewPager.registerOnPageChangeCallback(mCallback);
        requestLayout();
        invalidate();
    }

    private int getContentWidth() {
        // Only one mark is selected, so the row is one selected width plus a normal width and a
        // gap for each other mark. For example, 3 pages with selected 20, normal 8 and gap 8 give
        // 20 + 2 × 16 = 52.
        return mCount == 0 ? 0 : mSelectedWidth + (mCount - 1) * (mNormalWidth + mGap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getContentWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(Math.max(mNormalHeight, mSelectedHeight) + getPaddingTop() + getPaddingBottom(),
                        heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setIndicatorDrawable has run, or while the pager has no pages.
        if (mNormal == null || mCount == 0) {
            return;
        }
        // Starts so the row is centred in the view's width: a 100-pixel view with 52 pixels of
        // content starts at 24.
        int x = (getWidth() - getContentWidth()) / 2;
        for (int i = 0; i < mCount; i++) {
            boolean selected = i == mPosition;
            Drawable drawable = selected ? mSelected : mNormal;
            int width = selected ? mSelectedWidth : mNormalWidth;
            int height = selected ? mSelectedHeight : mNormalHeight;
            // Each mark is centred vertically on its own height, so marks of different heights
            // share a centre line.
            int top = (getHeight() - height) / 2;
            drawable.setBounds(x, top, x + width, top + height);
            drawable.draw(canvas);
            // Advances by the width just drawn plus the gap, matching the sum in getContentWidth.
            x += width + mGap;
        }
    }
}
