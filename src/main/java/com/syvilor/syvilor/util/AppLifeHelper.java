/*
 * Tracks the app's activities and whether it is in the foreground. init registers callbacks that
 * keep a stack of live activities (the last resumed one on top) and a count of started ones:
 * 0 -> 1 tells the listeners onForeground, 1 -> 0 onBackground. Lifecycle callbacks arrive on the
 * main thread.
 */
package com.syvilor.syvilor.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppLifeHelper {

    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }

    private static final List<Activity> mActivityList = new ArrayList<>();
    private static final List<OnAppStatusChangedListener> mStatusListeners = new ArrayList<>();
    private static int mStartedCount = 0;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleImpl() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedCount++;
                if (mStartedCount == 1) {
                    for (OnAppStatusChangedListener listener : new ArrayList<>(mStatusListeners)) {
                        listener.onForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Moves the activity to the top of the stack.
                mActivityList.remove(activity);
                mActivityList.add(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedCount--;
                if (mStartedCount == 0) {
                    for (OnAppStatusChangedListener listener : new ArrayList<>(mStatusListeners)) {
                        listener.onBackground();
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }
        });
    }

    public static void addStatusListener(OnAppStatusChangedListener listener) {
        mStatusListeners.add(listener);
    }

    /**
     * Registers more activity callbacks, for example a subclass of ActivityLifecycleImpl that
     * overrides only what it needs.
     */
    public static void registerLife(Application application, ActivityLifecycleImpl callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * True while no activity is started, including before the first one starts.
     */
    public static boolean isBackGround() {
        return mStartedCount <= 0;
    }

    /**
     * A copy of the live activities, oldest first, so callers may finish them while iterating.
     */
    public static List<Activity> getActivityList() {
        return new ArrayList<>(mActivityList);
    }

    /**
     * The last resumed live activity, or null when none is alive.
     */
    public static Activity getTopActivity() {
        return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
    }

    public static class ActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
