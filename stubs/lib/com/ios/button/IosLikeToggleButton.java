// Stand-in for the iOS-style switch com.ios.button.IosLikeToggleButton (an outside library no
// registry reachable here serves): a rounded track with a round thumb, green and to the right when
// checked, grey and to the left when not, drawn faded when disabled. A click on an enabled switch
// flips it. setChecked tells the listener only when the state really changes, so setting the same
// state again does not call back.
package com.ios.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IosLikeToggleButton extends View {
    private static final int COLOR_CHECKED = 0xFF34C759;
    private static final int COLOR_UNCHECKED = 0xFFE5E5EA;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public IosLikeToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(IosLikeToggleButton view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            setChecked(!mChecked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(51 * density), widthMeasureSpec),
                resolveSize(Math.round(31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        float inset = 2 * getResources().getDisplayMetrics().density;
        int alpha = isEnabled() ? 255 : 100;

        mPaint.setColor(mChecked ? COLOR_CHECKED : COLOR_UNCHECKED);
        mPaint.setAlpha(alpha);
        mRect.set(0, 0, width, height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        mPaint.setColor(COLOR_THUMB);
        mPaint.setAlpha(alpha);
        float cx = mChecked ? width - radius : radius;
        canvas.drawCircle(cx, radius, radius - inset, mPaint);
    }
}
