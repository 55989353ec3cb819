/*
 * Checks start-up: the package's launcher intent must name the splash, the splash must finish and
 * hand over to the main screen, and that screen must have three tabs and three pages, with the
 * device tab showing its empty view when no device is saved.
 */
package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvilor.syvilor.ui.MainActivity;
import com.syvilor.syvilor.ui.SplashActivity;

import org.junit.Test;

/** J1: the launcher intent opens the splash, which opens the main screen with its three tabs. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensMainWithThreeTabs() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = launch(SplashActivity.class, launcher);
        // Each check idles 500 ms first, so the splash's delayed work can run before isFinishing
        // is read.
        waitUntil("the splash to finish", () -> {
            idleFor(500);
            return splash.isFinishing();
        });
        Activity main = follow(splash);
        assertTrue(main instanceof MainActivity);
        BottomNavigationView bnv = main.findViewById(R.id.bnv);
        assertEquals(3, bnv.getMenu().size());
        ViewPager2 pager = main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // No device is saved yet: the device tab offers to add one.
        idleFor(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llEmpty).getVisibility());
    }
}
