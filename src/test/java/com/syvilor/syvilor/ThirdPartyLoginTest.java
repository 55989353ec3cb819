/*
 * Tests Google, Facebook and WeChat sign-in from the login and register screens. Each test sets a
 * system property naming the account that provider's sign-in answers with: third-party id, email
 * and name for Google and Facebook, id and name for WeChat. It opens the screen from the settings
 * tab, taps the provider row, and waits for the screen to finish and the account name to be
 * stored. With no property set, each sign-in is cancelled, as the last test checks. Google returns
 * through startActivityForResult, so replayGoogle hands the answer back by hand, while WeChat
 * opens a screen that has to be followed.
 */
package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.SignInStandInActivity;
import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.ui.user.UserLoginActivity;
import com.syvilor.syvilor.ui.user.UserRegisterActivity;
import com.syvilor.syvilor.util.AppAccountHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J14: Google, Facebook and WeChat sign-in on the login and register screens, through /loginByThird. */
public class ThirdPartyLoginTest extends AppTestBase {

    @After
    public void clearAccounts() {
        // System properties outlive the test, so an account left here would make the next test's
        // sign-in succeed instead of being cancelled.
        System.clearProperty("stubs.signin.google");
        System.clearProperty("stubs.signin.facebook");
        System.clearProperty("stubs.signin.wechat");
    }

    @Test
    public void googleOnLoginScreen() throws Exception {
        String email = AccountTest.email();
        // Registers the account through loginByThird first, with the same third_user_id the Google
        // property gives below. The device bound with the returned token is then found by the
        // app's login.
        String token = AccountTest.post("loginByThird", "type", "3", "third_user_id", "g-" + email, "email", email, "username", "Gina")
                .getAsJsonObject("data").get("token").getAsString();
        AccountTest.post("addDevice", "token", token, "device_info", "[{\"id\":\"SL0010\",\"nickname\":\"Bike\"}]");
        // Comma-separated third-party id, email and name; the id must match the one registered
        // above.
        System.setProperty("stubs.signin.google", "g-" + email + "," + email + ",Gina");

        UserLoginActivity login = (UserLoginActivity) open(R.id.tvLogin);
        click(login.findViewById(R.id.rrl_google));
        replayGoogle(login);
        waitUntil("the login", login::isFinishing);
        // After login the bound devices reach the local database asynchronously, so the test polls
        // for the single SL0010 row.
        waitUntil("the bound devices", () -> AppDatabase.getDatabase().deviceBindDao().getAll().size() == 1);
        assertEquals("SL0010", AppDatabase.getDatabase().deviceBindDao().getAll().get(0).getDeviceId());
        assertEquals("Gina", AppAccountHelper.get().getAccountInfo().getUsername());
    }

    @Test
    public void facebookOnRegisterScreen() {
        // System.nanoTime gives a fresh id on every run, so the sign-in creates a new account,
        // which is then logged in.
        System.setProperty("stubs.signin.facebook", "fb-" + System.nanoTime() + ",fred@mail.example,Fred");
        UserRegisterActivity register = (UserRegisterActivity) open(R.id.tvRegister);
        click(register.findViewById(R.id.rrl_facebook));
        waitUntil("the login", register::isFinishing);
        assertEquals("Fred", AppAccountHelper.get().getAccountInfo().getUsername());
    }

    @Test
    public void wechatOnRegisterScreen() {
        System.setProperty("stubs.signin.wechat", "wx-" + System.nanoTime() + ",Walt");
        UserRegisterActivity register = (UserRegisterActivity) open(R.id.tvRegister);
        click(register.findViewById(R.id.rrl_wechat));
        // WeChat sign-in goes through an extra screen, which has to be followed before the
        // register screen can finish.
        follow(register);
        waitUntil("the login", register::isFinishing);
        assertEquals("Walt", AppAccountHelper.get().getAccountInfo().getUsername());
    }

    @Test
    public void cancelledSignInsLeaveUserLoggedOut() {
        UserLoginActivity login = (UserLoginActivity) open(R.id.tvLogin);
        click(login.findViewById(R.id.rrl_facebook));
        idleFor(500);
        assertEquals("Cancel", toastText());
        // Clears the Facebook toast so the "Cancel" read after the WeChat tap comes from WeChat.
        ShadowToast.reset();
        click(login.findViewById(R.id.rrl_wechat));
        follow(login);
        idleFor(500);
        assertEquals("Cancel", toastText());
        click(login.findViewById(R.id.rrl_google));
        replayGoogle(login);
        idleFor(500);
        // A cancelled Google sign-in shows no toast that is checked here; it leaves the login
        // screen open and nobody logged in.
        assertFalse(login.isFinishing());
        assertFalse(AppAccountHelper.get().isLogin());
    }

    /** Opens the login or register screen from the settings tab. */
    private Activity open(int row) {
        // settingsTab() returns the main activity showing the settings tab, whose rows start the
        // login and register screens.
        Activity main = settingsTab();
        click(main.findViewById(row));
        return follow(main);
    }

    /** Opens the Google sign-in screen the app asked for and hands its answer back. */
    private void replayGoogle(Activity from) {
        // Takes the pending startActivityForResult request. Its intent both builds the sign-in
        // screen and, passed back to receiveResult, lets Robolectric match the original request
        // code.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        Activity signIn = Robolectric.buildActivity(SignInStandInActivity.class, request.intent).setup().get();
        // The sign-in screen sets its result and finishes during setup, so its result code and
        // data can be read at once.
        assertTrue(signIn.isFinishing());
        shadowOf(from).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        // Lets the work the app posts on receiving the result run before the caller checks the
        // outcome.
        idleFor(10);
    }
}
