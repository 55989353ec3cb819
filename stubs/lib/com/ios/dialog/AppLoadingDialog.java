// Stand-in for com.ios.dialog.AppLoadingDialog (an outside library no registry reachable here
// serves): a small dialog with no title that shows only a spinning ProgressBar on a clear
// background.
package com.ios.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class AppLoadingDialog extends Dialog {

    public AppLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
