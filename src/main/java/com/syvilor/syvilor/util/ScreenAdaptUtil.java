/*
 * Width-based screen adaptation: scales the display density so that the screen is DESIGN_WIDTH_DP
 * dp wide, for the application and the given activity alike. The user's font scale is kept.
 */
package com.syvilor.syvilor.util;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

public class ScreenAdaptUtil {
    private static final float DESIGN_WIDTH_DP = 360f;

    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        float fontScale = appDisplayMetrics.scaledDensity / appDisplayMetrics.density;
        float targetDensity = appDisplayMetrics.widthPixels / DESIGN_WIDTH_DP;
        float targetScaledDensity = targetDensity * fontScale;
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
