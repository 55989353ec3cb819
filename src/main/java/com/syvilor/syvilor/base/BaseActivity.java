/*
 * Base activity for the app's screens. On creation it adapts screen density, registers with
 * EventBus until onDestroy, and sends the user to SplashActivity while the repository is not
 * loaded. On a touch down outside the focused EditText it hides the soft keyboard before normal
 * dispatch. Subclasses can override showBtStatusDialog, which the Bluetooth status subscriber
 * consults.
 */
package com.syvilor.syvilor.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.event.BTStatusChangeEvent;
import com.syvilor.syvilor.ui.SplashActivity;
import com.syvilor.syvilor.util.ScreenAdaptUtil;
import com.syvilor.syvilor.util.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, so subclasses and inner classes can reach the activity through a
     * field.
     */
    public AppCompatActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = this;
        ScreenAdaptUtil.setCustomDensity(this, getApplication());
        // Registration comes before the splash check, so even an activity that finishes at once is
        // registered, and onDestroy still unregisters it.
        EventBus.getDefault().register(this);
        // SplashActivity is exempt, or it would keep redirecting to itself.
        if (!SyviLorRepository.isLoaded() && getClass() != SplashActivity.class) {
            //未加载库,返回Splash页,
            if (!isJumpedSplash) {
                // The static flag lets only the first screen opened without a loaded repository
                // launch the splash; later ones just finish.
                startActivity(new Intent(this.getApplicationContext(), SplashActivity.class));
                isJumpedSplash = true;
            }
            // Finishes whether or not the splash was started here. The return leaves only this
            // method, so a subclass's code after super.onCreate still runs.
            finish();
            return;
        }
    }

    protected String tag() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void back(Class<? extends Activity> activityClass) {
        Intent i = new Intent(this, activityClass);
        // CLEAR_TOP with SINGLE_TOP removes the activities above an existing instance of the
        // target and hands the intent to that instance, instead of creating a new one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only ACTION_DOWN is checked, and the event is still passed on, so the tapped view
            // gets the touch as usual.
            if (isHideInput(v, ev)) {
                UiUtils.hideKeyBoard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares raw event coordinates with the view's window position. For an EditText with left
     * 100 and width 200, x = 50 or x = 300 hides the keyboard and x = 150, with y inside, does
     * not. Touches exactly on an edge count as outside.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v == null || !(v instanceof EditText)) {
            return false;
        }
        int[] leftTop = new int[]{0, 0};
        v.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        if (ev.getX() <= left || ev.getX() >= v.getWidth() + left || ev.getY() <= top || ev.getY() >= v.getHeight() + top) {
            return true;
        }
        return false;
    }

    @Subscribe
    public void onBtStatusChange(final BTStatusChangeEvent event) {
        getLifecycle().getCurrentState();
        Lifecycle.State state = Lifecycle.State.RESUMED;
        if (showBtStatusDialog()) {
            boolean opened = event.opened;
        }
    }

    /**
     * Hook read by onBtStatusChange; it returns true unless a subclass overrides it.
     */
    public boolean showBtStatusDialog() {
        return true;
    }

    /**
     * Static, so it is shared by every activity in the process.
     */
    private static boolean isJumpedSplash = false;
}
