// Stand-in for com.ios.dialog.BottomBaseDialog (an outside library no registry reachable here
// serves): a dialog pinned to the bottom of the screen at full width. On the first show the
// subclass builds its view (onCreateView), wires it (onViewCreated), and the view becomes the
// content; setUiBeforeShow runs before every show.
package com.ios.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends Dialog {
    protected Context mContext;
    private View mContentView;

    public BottomBaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    public void onViewCreated(View view) {
    }

    public abstract void setUiBeforeShow();

    @Override
    public void show() {
        if (mContentView == null) {
            mContentView = onCreateView();
            onViewCreated(mContentView);
            setContentView(mContentView);
        }
        setUiBeforeShow();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.show();
    }
}
