/*
 * Draws a padded radar background with an optional dot on it, placed from a position in the range
 * -1 to 1 on each axis. Both images are turned into bitmaps once, during construction. onMeasure
 * sizes the background rectangle around the view's centre. onDraw moves the canvas origin to that
 * centre, scales the stored position to pixels and pulls it back inside a circle before drawing
 * the dot. setShowDot does not redraw the view, so a change only shows on the next draw, for
 * example after the next setXY.
 */
package com.syvilor.syvilor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.syvilor.syvilor.R;

public class DataRadarView extends View {
    Bitmap mBgBitmap;
    Bitmap mDotBitmap;
    Rect mBgSrcRect;
    RectF mBgDstRect;
    /**
     * mDotWidth 光标宽度
     */
    int mDotWidth;
    /**
     * mBackgroundPadding Bg内边距
     */
    int mBackgroundPadding;
    /**
     * mDotHeight 光标高度
     */
    int mDotHeight;
    /**
     * mX 水平位置 -1 ~ 1
     */
    float mX;
    /**
     * mY 垂直位置 -1 ~ 1
     */
    float mY;
    /**
     * mViewX 转换为View水平位置
     */
    float mViewX;
    /**
     * mViewY 转换为View垂直位置
     */
    float mViewY;

    private boolean mShowDot = false;
    Paint mPaint;

    public DataRadarView(Context context) {
        super(context);
        init();
    }

    public DataRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setXY(float x, float y) {
        mX = x;
        // y is negated because canvas y grows downward, so a positive y moves the dot toward the
        // top.
        mY = -y;
        invalidate();
    }

    /**
     * @param showDot 显示圆点
     */
    public void setShowDot(boolean showDot) {
        mShowDot = showDot;
    }

    private void init() {
        mDotWidth = this.dp2px(15);
        mDotHeight = this.dp2px(15);
        mBackgroundPadding = this.dp2px(6);
        // Besides returning the bitmap, this also sets mBgSrcRect, which onDraw needs.
        mBgBitmap = makeBackgroundImage();
        mDotBitmap = makeDotImage();
        // Must exist before onMeasure writes into it.
        mBgDstRect = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The rectangle is centred on the origin because onDraw moves the origin to the view
        // centre. For example, width 200 and padding 18 give left -82 and right 82.
        mBgDstRect.left = -getMeasuredWidth() / 2f + mBackgroundPadding;
        mBgDstRect.right = getMeasuredWidth() / 2f - mBackgroundPadding;
        mBgDstRect.top = -getMeasuredHeight() / 2f + mBackgroundPadding;
        mBgDstRect.bottom = getMeasuredHeight() / 2f - mBackgroundPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        canvas.drawBitmap(mBgBitmap, mBgSrcRect, mBgDstRect, mPaint);
        // An mX of 1 maps to the right edge of the padded background. With width 164 that gives
        // mViewX = 82.
        mViewX = mX * mBgDstRect.width() / 2f;
        mViewY = mY * mBgDstRect.height() / 2f;

        // The rectangle is symmetric, so centerX is 0 and dX is just |mViewX|, truncated to an
        // int.
        int dX = (int) Math.abs((mBgDstRect.centerX() - mViewX));
        int dY = (int) Math.abs((mBgDstRect.centerY() - mViewY));
        float distance = (int) Math.sqrt(Math.pow(dX, 2) + Math.pow(dY, 2));

        // This limits the dot to a circle whose radius is half the width; height plays no part.
        // For example, mX = mY = 1 on a 164 square gives dX = dY = 82 and distance = 115, so scale
        // is about 0.713 and the point moves to about (58.5, 58.5).
        if (distance > mBgDstRect.width() / 2f) {
            /* 最大移动区域 */
            float scale = (mBgDstRect.width() / 2f) / distance;
            mViewX *= scale;
            mViewY *= scale;
        }

        if (mShowDot) {
            // The half-size offsets centre the dot bitmap on the point.
            canvas.drawBitmap(mDotBitmap, mViewX - mDotWidth / 2f, mViewY - mDotHeight / 2f, mPaint);
        }
    }

    private Bitmap makeBackgroundImage() {
        Drawable drawable = getResources().getDrawable(R.drawable.bg_radar);
        // ARGB_8888 keeps transparency; opaque drawables use the smaller RGB_565.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // The drawable must report a positive intrinsic size, because createBitmap rejects
        // dimensions that are not positive.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
        // The source covers the whole bitmap, which onDraw scales into mBgDstRect.
        mBgSrcRect = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(mBgSrcRect);
        drawable.draw(canvas);
        return bitmap;
    }

    private Bitmap makeDotImage() {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_radar_dot);
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // The dot is drawn at a fixed 15dp square, whatever the drawable's own size.
        Bitmap bitmap = Bitmap.createBitmap(mDotWidth, mDotHeight, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, mDotWidth, mDotHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * dp转px
     */
    private int dp2px(float dp) {
        // The result is truncated; for example, 15dp at density 2.75 gives 41.25, which becomes
        // 41.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getContext().getResources().getDisplayMetrics());
    }
}
