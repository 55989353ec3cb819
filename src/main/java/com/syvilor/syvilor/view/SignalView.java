/*
 * Draws a signal-strength meter: lineNum rounded bars separated by gaps of equal width, each bar
 * taller than the one before. The number of lit bars grows with signal divided by max, counting
 * from the left. The constructor reads bar count, max, starting signal and both colours from
 * styled attributes by index. Each setter stores its value and calls invalidate so the meter
 * redraws. onDraw reuses the shared paint and rectF, overwriting their colour and bounds for every
 * bar.
 */
package com.syvilor.syvilor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.syvilor.syvilor.R;

public class SignalView extends View {
    public static final int DEFAULT_COLOR = Color.LTGRAY;
    public static final int SIGNAL_COLOR = Color.RED;

    private static final int DEFAULT_LINE_NUM = 3;
    private static final int DEFAULT_MAX = 100;

    private int height;
    private int width;
    private int lineNum;

    private int signal;
    private int max;
    private int min;
    private Paint paint;
    private RectF rectF;

    private int defaultColor;
    private int signalColor;

    public SignalView(Context context) {
        this(context, null);
    }

    public SignalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SignalView, defStyleAttr, 0);
        lineNum = array.getInteger(R.styleable.SignalView_sv_line_num, DEFAULT_LINE_NUM);
        max = array.getInteger(R.styleable.SignalView_sv_max, DEFAULT_MAX);
        signal = array.getInteger(R.styleable.SignalView_sv_signal, 0);
        defaultColor = array.getColor(R.styleable.SignalView_sv_default_color,
                DEFAULT_COLOR);
        signalColor = array.getColor(R.styleable.SignalView_sv_signal_color,
                SIGNAL_COLOR);
        array.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        rectF = new RectF();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = 1.0f;
        float gap = w;
        // n bars plus n-1 gaps give 2n-1 slots of equal width; 3 bars need 5.
        int lineCount = lineNum * 2 - 1;
        // Integer division runs before the conversion to float, so the remainder is lost. A width
        // of 103 with 5 slots gives 20.
        float lineWidth = width / lineCount;
        // The corner radius is 30% of the bar width.
        float radius = lineWidth * 0.3f;
        // If max is 0, this is NaN when signal is 0, which leaves every bar unlit, and Infinity
        // when signal is positive, which lights every bar.
        float signalPercent = (float) signal / max;
        while (w <= lineNum) {
            // Bar k, counted from 0 as w - gap, starts at slot 2k, so a gap slot separates each
            // pair of bars.
            rectF.left = 2 * (w - gap) * lineWidth;
            // Height grows in steps of height/lineNum. With 3 bars and height 60, the tops are at
            // 40, 20 and 0.
            rectF.top = height - (w / lineNum) * height;
            rectF.right = rectF.left + lineWidth;
            rectF.bottom = height;
            // Bar k is lit when k/lineNum is below the percentage. With 3 bars, signal 50 and max
            // 100: 0 and 0.333 are below 0.5 but 0.667 is not, so two bars are lit. A signal of 0
            // lights none.
            paint.setColor((0 < signalPercent) && ((w - gap) / lineNum < signalPercent) ? signalColor : defaultColor);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            w += gap;
        }
    }

    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
        invalidate();
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        // onDraw sets this paint's colour for every bar, so any colour the caller set is
        // overwritten.
        this.paint = paint;
        invalidate();
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
        invalidate();
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
        invalidate();
    }

    public int getSignalColor() {
        return signalColor;
    }

    public void setSignalColor(int signalColor) {
        this.signalColor = signalColor;
        invalidate();
    }
}
