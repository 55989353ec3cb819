/*
 * A text view that folds its text to a few lines ending in an ellipsis and unfolds it to show all
 * lines. The folded line count is android:maxLines from the layout, or 2 when the layout sets
 * none. It starts folded.
 */
package com.syvilor.syvilor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EllipsizeTextView extends AppCompatTextView {
    private static final int DEFAULT_COLLAPSED_LINES = 2;

    private final int mCollapsedLines;
    private boolean mIsExpanded;

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getMaxLines is -1 or Integer.MAX_VALUE when the layout gives no line limit.
        int lines = getMaxLines();
        mCollapsedLines = lines > 0 && lines != Integer.MAX_VALUE ? lines : DEFAULT_COLLAPSED_LINES;
        setEllipsize(TextUtils.TruncateAt.END);
        collapse();
    }

    public boolean getIsExpanded() {
        return mIsExpanded;
    }

    public void expand() {
        mIsExpanded = true;
        setMaxLines(Integer.MAX_VALUE);
    }

    public void collapse() {
        mIsExpanded = false;
        setMaxLines(mCollapsedLines);
    }
}
