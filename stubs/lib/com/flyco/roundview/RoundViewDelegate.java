// Stand-in for FlycoRoundView's RoundViewDelegate (com.flyco.roundview), which no registry
// reachable here serves: gives its view a rounded-rectangle background in one colour. The first
// colour is the view's android:background when that is a plain colour; a view with no colour keeps
// the background it has until setBackgroundColor is called.
package com.flyco.roundview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class RoundViewDelegate {
    private final View mView;
    private int mBackgroundColor;
    private boolean mHasColor;
    private int mCornerRadius;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        mView = view;
        mCornerRadius = Math.round(8 * context.getResources().getDisplayMetrics().density);
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            mBackgroundColor = ((ColorDrawable) background).getColor();
            mHasColor = true;
        }
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        mHasColor = true;
        setBackgroundSelector();
    }

    public void setCornerRadius(int px) {
        mCornerRadius = px;
        setBackgroundSelector();
    }

    public void setBackgroundSelector() {
        if (!mHasColor) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mBackgroundColor);
        drawable.setCornerRadius(mCornerRadius);
        mView.setBackground(drawable);
    }
}
