/*
 * A ConstraintLayout with a rounded, coloured background drawn by the same delegate the flyco
 * round views use. Colour changes, setBackgroundColor included, go to the delegate, which redraws
 * the rounded background.
 */
package com.syvilor.syvilor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyco.roundview.RoundViewDelegate;

public class RoundConstraintLayout extends ConstraintLayout {
    private final RoundViewDelegate delegate;

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBackgroundSelector();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void setBackgroundColor(int color) {
        delegate.setBackgroundColor(color);
    }
}
