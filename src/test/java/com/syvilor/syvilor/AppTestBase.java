package com.syvilor.syvilor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.syvilor.stubs.device.SyviLorDevice;
import com.syvilor.stubs.host.HostApp;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvilor.stubs.server.BackendServer;
import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.ui.MainActivity;
import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.ui.user.UserLoginActivity;
import com.syvilor.syvilor.ui.user.viewmodel.UserViewModel;
import com.syvilor.syvilor.ui.SplashActivity;
import com.syvilor.syvilor.ui.device.ConnectActivity;
import com.syvilor.syvilor.ui.update.UpdateManager;
import com.syvilor.syvilor.ui.update.UpdateMsgActivity;
import com.syvilor.syvilor.util.AppAccountHelper;
import com.syvilor.syvilor.util.AppLifeHelper;
import com.syvilor.syvilor.util.SdkUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app as Android would (HostApp, then the screens), against the device and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        try {
            BackendServer.start(443);
        } catch (Exception alreadyRunning) {
            // One server serves every test in this JVM.
        }
    }

    protected SyviLorApp app() {
        return (SyviLorApp) RuntimeEnvironment.getApplication();
    }

    protected SyviLorDevice logger() {
        return HostApp.logger;
    }

    /** Lets the main looper run, with its clock, until the condition holds (fails after 20 s). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    /** The activity the given one started last, opened as Android would open it. */
    protected Activity follow(Activity from) {
        return open(startedBy(from));
    }

    /** The intent of the activity the given one started last, taken from the queue. */
    private Intent startedBy(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        return next;
    }

    private Activity open(Intent next) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected void click(View view) {
        view.performClick();
        idleFor(10);
    }

    @After
    public void stopBluetooth() {
        SdkUtil.instance.stop();
        SdkUtil.instance.disconnectBt();
        idleFor(100);
    }

    /**
     * Waits until the screen has started another one, then opens the last one started; a screen
     * that finished itself is destroyed first, as Android would (its timers and observers stop).
     */
    protected Activity next(Activity from) {
        waitUntil("a screen after " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        if (from.isFinishing()) {
            ReflectionHelpers.<ActivityController<?>>getField(shadowOf(from), "controller").pause().stop().destroy();
        }
        Intent next = startedBy(from);
        // Older requests (a permission prompt, say) are not this step's; those the new screen
        // makes while it opens are.
        shadowOf(app()).clearNextStartedActivities();
        return open(next);
    }

    /** From the launcher intent, through the splash, to the main screen. */
    protected Activity openMain() {
        Activity main = next(launch(SplashActivity.class));
        idleFor(500);
        return main;
    }

    /**
     * The device tab's add button, the search and its list: taps the logger's row and returns the
     * connect screen it opens.
     */
    protected Activity pickLogger(Activity main) {
        click(main.findViewById(R.id.tvAdd));
        Activity list = next(next(main));
        RecyclerView rv = list.findViewById(R.id.rv);
        waitUntil("the logger listed", () -> rv.getChildCount() > 0);
        click(rv.getChildAt(0));
        return next(list);
    }

    /** Registers a new account on the server, then logs it in on the login screen; returns its email. */
    protected String logInNewUser() {
        SyviLorRepository.loadData(app());
        String email = "user" + System.nanoTime() + "@example.com";
        UserViewModel account = new UserViewModel();
        account.register(email, "Secret123");
        waitUntil("the registration", () -> account.getRegisterLiveData().getValue() != null);
        UserLoginActivity login = launch(UserLoginActivity.class);
        login.binding.etEmail.setText(email);
        login.binding.etPwd.setText("Secret123");
        click(login.binding.tvLogin);
        waitUntil("the login", login::isFinishing);
        return email;
    }

    /** The row a list shows at the position, once laid out. */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The dialog of the given type shown last. */
    protected <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Pulls the list down as a user does (the layout then asks its listener) and waits for the load. */
    protected void pullToRefresh(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        waitUntil("the refresh", () -> !layout.isRefreshing());
    }

    /** The logger saved in Room as the app saves it once added (with the id the logger reports), and the app started on it. */
    protected SyviLor savedLogger() {
        SyviLor saved = new SyviLor(logger().mac, logger().name);
        StringBuilder id = new StringBuilder();
        for (byte b : logger().deviceId) {
            id.append(String.format("%02X", b));
        }
        saved.deviceId = id.toString();
        AppDatabase.getDatabase().deviceLocalDao().insert(saved);
        // What the splash does before any other screen opens.
        SyviLorRepository.loadData(app());
        return saved;
    }

    /** Connects to the saved logger as its device page does (ConnectActivity); returns the screen that follows. */
    protected Activity connect(SyviLor saved) {
        ActivityController<ConnectActivity> connect = Robolectric.buildActivity(ConnectActivity.class,
                new Intent(app(), ConnectActivity.class).putExtra("target", saved)).setup();
        waitUntil("the connection", connect.get()::isFinishing);
        Activity next = follow(connect.get());
        // Android destroys a finished screen; its event subscriptions end with it.
        connect.pause().stop().destroy();
        return next;
    }

    /**
     * Destroys the screens a test left open, pausing those still in front first as Android does,
     * so none of them hears the next test's events (the SDK keeps what a screen registers).
     */
    @After
    public void destroyScreens() {
        for (Activity screen : AppLifeHelper.getActivityList()) {
            if (screen instanceof LifecycleOwner
                    && ((LifecycleOwner) screen).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
            }
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        }
    }

    /** The text of the last toast (the app's toasts carry their text in a custom TextView). */
    protected String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /**
     * Each test starts as a new process would: the account is read again from the (fresh)
     * preferences, and no earlier update check or update prompt holds the next one back.
     */
    @Before
    public void forgetAccount() throws Exception {
        Field helper = AppAccountHelper.class.getDeclaredField("mAccountHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        ReflectionHelpers.setStaticField(UpdateManager.class, "mManager", null);
        ReflectionHelpers.setStaticField(UpdateMsgActivity.class, "lastTime", 0L);
    }

    /** Starts the app from its launcher intent, as a user does, and opens the main screen's settings tab. */
    protected Activity settingsTab() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashActivity splash = launch(SplashActivity.class, launcher);
        waitUntil("the splash to finish", () -> {
            idleFor(500);
            return splash.isFinishing();
        });
        Activity main = follow(splash);
        ((BottomNavigationView) main.findViewById(R.id.bnv)).setSelectedItemId(R.id.navigation_settings);
        idleFor(500);
        return main;
    }

    /** Starts the app from its launcher screen up to the main screen. */
    protected MainActivity startApp() {
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("the splash to finish", () -> {
            idleFor(500);
            return splash.isFinishing();
        });
        return (MainActivity) follow(splash);
    }

    /** Saves the logger in Room's local_device, as adding it left it, then starts the app. */
    protected MainActivity startWithSavedLogger() {
        SyviLor saved = new SyviLor(logger().mac, logger().name);
        saved.nickName = logger().name;
        StringBuilder id = new StringBuilder();
        for (byte b : logger().deviceId) {
            id.append(String.format("%02X", b));
        }
        saved.deviceId = id.toString();
        AppDatabase.getDatabase().deviceLocalDao().insert(saved);
        return startApp();
    }

    /** Whether the screen the app started last is of the given type. */
    protected boolean startedLast(Class<? extends Activity> type) {
        Intent next = shadowOf(app()).peekNextStartedActivity();
        return next != null && next.getComponent() != null
                && type.getName().equals(next.getComponent().getClassName());
    }

    /** Waits until some part of the app starts the given screen, then opens it as Android would. */
    protected <T extends Activity> T waitForScreen(Class<T> type) {
        waitUntil(type.getSimpleName() + " to start", () -> startedLast(type));
        return launch(type, shadowOf(app()).getNextStartedActivity());
    }

    /** Saves devices as the add-device flow leaves them (local_device rows), then loads the app's data. */
    protected void saveDevices(SyviLor... devices) {
        for (SyviLor device : devices) {
            AppDatabase.getDatabase().deviceLocalDao().insert(device);
        }
        SyviLorRepository.loadData(app());
    }

    /** The device tab's page at the given index, brought into view. */
    protected View devicePage(Activity main, int index) {
        ViewPager2 pager = main.findViewById(R.id.vpDev);
        if (pager.getCurrentItem() != index) {
            pager.setCurrentItem(index, false);
            idleFor(20);
        }
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        return list.getLayoutManager().findViewByPosition(index);
    }
}
