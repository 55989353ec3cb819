/*
 * Static helpers for UI work: showing toasts, reading resources, converting between dp and pixels,
 * measuring the screen, linking a ViewPager2 to a BottomNavigationView, and formatting sizes and
 * times. Every helper that reads resources or system services uses the one Context stored by
 * setContext. The toast methods also need the Handler and Toast built there, so setContext must
 * run before any other call, or they throw NullPointerException. Two helpers read private fields
 * of library views by reflection, and they print or ignore the error if those fields are missing.
 */
package com.syvilor.syvilor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvilor.syvilor.R;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("StaticFieldLeak")
public class UiUtils {

    /**
     * Held statically for the life of the process, so an Activity stored here would stay reachable
     * after it finishes.
     */
    private static Context context;
    /**
     * One Toast is reused for every message, so a new call replaces the text on screen instead of
     * queueing a second toast.
     */
    private static Toast toast;
    private static Handler handler;
    private static final String[] months = {
            "Jan", "Feb", "Mar", "Apr", "May", "June",
            "July", "Aug", "Sept", "Oct", "Nov", "Dec"
    };

    /**
     * Replaces the context and rebuilds the handler and the toast; the toast is centred and starts
     * empty, and each toast call fills in its text.
     */
    public static void setContext(Context context) {
        UiUtils.context = context;
        handler = new Handler(Looper.getMainLooper());
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public static Context getContext() {
        return context;
    }

    public static void toast(String str, boolean isLongToast) {
        // Posted to the main looper, so the shared toast is only changed and shown on the main
        // thread, whichever thread called this.
        handler.post(() -> {
            toast.setText(str);
            toast.setDuration(isLongToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public static void toast(String str) {
        toast(str, false);
    }

    public static void toast(int resString) {
        toast(resString, false);
    }

    public static void toast(int resString, boolean isLongToast) {
        toast(context.getString(resString), isLongToast);
    }

    public static int getStatusBarHeight() {
        try {
            Resources resources = Resources.getSystem();
            // getIdentifier returns 0 when the dimen is absent, and getDimensionPixelSize then
            // throws, which leads to the 25 dp fallback below.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            return dp2px(25);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param rootWindowToken token
     */
    public static void hideKeyBoard(IBinder rootWindowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(rootWindowToken, 0);
    }

    public static Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id);
    }

    /**
     * @param id    图标ID
     * @param color 着色
     */
    public static Drawable getDrawable(int id, int color) {
        Drawable drawable = context.getResources().getDrawable(id);
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static String getString(int resString) {
        return context.getResources().getString(resString);
    }

    public static String getString(int resString, Object... formatArgs) {
        return context.getResources().getString(resString, formatArgs);
    }

    @ColorInt
    public static int getColor(@ColorRes int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    public static int dp2px(float dpVal) {
        // Scales by display density and truncates toward zero: at density 2.0, 10.6 dp gives 21.2
        // and returns 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    public static int px2dp(float pxVal) {
        // Divides by the display density, as dp2px multiplies by it, and rounds: at density 2, 45
        // px gives 22.5 and returns 23.
        final float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(pxVal / scale);
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // -1 means no WindowManager was available, not a real width; getScreenHeight follows the
        // same rule.
        if (wm == null) return -1;
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static void toAppSettingPage(Context context) {
        try {
            // Opens the system details page for this fixed package; any failure to start it is
            // ignored and nothing is shown.
            Uri packageUri = Uri.parse("package:com.syvilor.syvilor");
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUri);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static int getDimensionPixelSize(@DimenRes int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * Keeps the pager page and the selected navigation item in step by menu order, so page i pairs
     * with menu item i. Call this after any listener the caller sets on the view, because that
     * listener is captured now and chained. A later setOnNavigationItemSelectedListener call
     * replaces the returned listener and breaks the link.
     */
    public static BottomNavigationView.OnNavigationItemSelectedListener setupVpAndBnv(ViewPager2 viewPager,
                                                                                      BottomNavigationView bottomNavigationView,
                                                                                      boolean smoothScroll) {
        Menu menu = bottomNavigationView.getMenu();
        final List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i));
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Pages beyond the menu length have no matching item and leave the selection
                // unchanged.
                if (position >= items.size()) return;
                int itemId = items.get(position).getItemId();
                if (itemId != bottomNavigationView.getSelectedItemId()) {
                    bottomNavigationView.setSelectedItemId(itemId);
                }
            }
        });

        BottomNavigationView.OnNavigationItemSelectedListener selectedListener = null;
        try {
            // Reads the view's private selectedListener so an existing listener keeps running; if
            // the field is missing, the error is printed and no listener is chained.
            Field field = bottomNavigationView.getClass().getDeclaredField("selectedListener");
            field.setAccessible(true);
            Object listener = field.get(bottomNavigationView);
            if (listener instanceof BottomNavigationView.OnNavigationItemSelectedListener) {
                selectedListener = (BottomNavigationView.OnNavigationItemSelectedListener) listener;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final BottomNavigationView.OnNavigationItemSelectedListener previousListener = selectedListener;

        BottomNavigationView.OnNavigationItemSelectedListener navigationListener = (item) -> {
            // With no earlier listener every selection is accepted; otherwise that listener's
            // result decides both whether the page changes and whether the item is shown as
            // selected.
            boolean result = previousListener == null || previousListener.onNavigationItemSelected(item);
            if (result) {
                int position = items.indexOf(item);
                RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
                // Moves only to a page the adapter has: with 4 menu items and 3 pages, tapping the
                // fourth item selects it but leaves the pager where it is.
                if (adapter != null && position < adapter.getItemCount()) {
                    viewPager.setCurrentItem(position, smoothScroll);
                }
            }
            return result;
        };
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);
        return navigationListener;
    }

    /**
     * Makes a long press on each item run its click handler; the listener returns callOnClick's
     * result, true when a click listener exists, which consumes the press.
     */
    public static void clearToast(BottomNavigationView bottomNavigationView) {
        try {
            Menu menu = bottomNavigationView.getMenu();
            List<Integer> items = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                items.add(menu.getItem(i).getItemId());
            }
            // Assumes the first child holds one view per item in menu order; any mismatch throws,
            // and all remaining items are silently skipped.
            ViewGroup group = (ViewGroup) bottomNavigationView.getChildAt(0);
            for (int i = 0; i < items.size(); i++) {
                group.getChildAt(i).findViewById(items.get(i)).setOnLongClickListener(View::callOnClick);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Turns off change animations on the pager's internal RecyclerView, so a changed page is
     * redrawn in place instead of cross-fading.
     */
    public static void stopBlinkChange(ViewPager2 viewPager2) {
        try {
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(viewPager2);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            // A missing animator is replaced by a default one so change animations can still be
            // switched off; an animator that is not a SimpleItemAnimator makes the cast throw,
            // which is printed.
            if (itemAnimator == null) {
                itemAnimator = new DefaultItemAnimator();
                recyclerView.setItemAnimator(itemAnimator);
            }
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void runTask(Runnable runnable) {
        // Runs on the shared AsyncTask thread pool and returns nothing; the runnable must post
        // back to the main thread itself before touching views.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    public static String getFileSizeDescription(long fileLength) {
        // 1048576 is 1024 times 1024: 1572864 bytes gives 1.50MB, 512 bytes gives 0.50KB, and 0
        // gives 0.00KB.
        if (fileLength >= 1048576) {
            return String.format("%.2f", fileLength / 1048576f) + "MB";
        } else {
            return String.format("%.2f", fileLength / 1024f) + "KB";
        }
    }


    private static String format(int value) {
        return (value < 10 ? "0" : "") + value;
    }

    public static String getTimeDescription(long time) {
        // Treats time as milliseconds since the epoch and formats a medium date with a short time
        // in the default locale and time zone.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(time);
    }

    public static DividerItemDecoration getDivider(Context context) {
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.line);
        // Throws NullPointerException at once if the line drawable cannot be loaded, instead of
        // passing null on to setDrawable.
        Objects.requireNonNull(drawable);
        divider.setDrawable(drawable);
        return divider;
    }
}
