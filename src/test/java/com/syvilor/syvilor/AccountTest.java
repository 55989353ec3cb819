/*
 * Drives the account screens under Robolectric against a server reached over OkHttp. The tests
 * cover registering, logging in, resetting a password, logging out, and the login gate on devices,
 * orders and buying. Each test makes a fresh address with email() and often prepares the account
 * directly with post(). It then walks the screens by clicking views and typing into fields, and
 * uses waitUntil on the asynchronous answers. Only then does it check toasts, dialogs, started
 * activities, the local device table and the stored account.
 */
package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ios.dialog.AppLoadingDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.entity.DeviceData;
import com.syvilor.syvilor.ui.pro.SubscribeActivity;
import com.syvilor.syvilor.ui.user.MyOrderActivity;
import com.syvilor.syvilor.ui.user.UserLoginActivity;
import com.syvilor.syvilor.ui.user.UserPwdForgotActivity;
import com.syvilor.syvilor.ui.user.UserPwdResetActivity;
import com.syvilor.syvilor.ui.user.UserRegisterActivity;
import com.syvilor.syvilor.util.AppAccountHelper;
import com.syvilor.syvilor.util.AppConfigHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J12, J13, J15, J16, J20: the account screens against the server stand-in. */
public class AccountTest extends AppTestBase {

    /**
     * The colour the password hint turns when the screen refuses a password; it is compared with
     * the hint's current text colour.
     */
    private static final int RED = Color.parseColor("#FF453A");
    /**
     * Counts the addresses email() has made in this run.
     */
    private static int sCount;

    @Test
    public void registerThenLoginScreen() throws Exception {
        String email = email();
        Activity main = settingsTab();
        click(main.findViewById(R.id.tvRegister));
        UserRegisterActivity register = (UserRegisterActivity) follow(main);
        type(register, R.id.et_email, email);
        type(register, R.id.et_pwd, "abc123");
        click(register.findViewById(R.id.tv_create));
        // dialogText gives null until the result dialog is showing, so this polls until the
        // server's answer has come back and been shown.
        waitUntil("the registration answer", () -> "Registered".equals(dialogText(R.id.tvMsg)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        // Confirming the dialog closes the register screen and opens the login screen.
        assertTrue(register.isFinishing());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // Code 0 is the server's success answer, so the account made through the screen can log
        // in.
        assertEquals(0, post("login", "email", email, "password", "abc123").get("code").getAsInt());
    }

    @Test
    public void registerRefusesBadEmailBadPasswordAndTakenEmail() throws Exception {
        String taken = email();
        // Registers the address directly first, so the screen's later attempt with it meets an
        // address already taken.
        post("verifyCodeAndRegist", "email", taken, "password", "abc123");
        Activity main = settingsTab();
        click(main.findViewById(R.id.tvRegister));
        UserRegisterActivity register = (UserRegisterActivity) follow(main);
        TextView pwdHint = register.findViewById(R.id.tv_pwd_invalid);
        // The three addresses are empty, one with no @, and one with no dot after the @. Each must
        // show the email hint while the password hint keeps its normal colour.
        for (String bad : new String[]{"", "name.mail.example", "name@mail"}) {
            type(register, R.id.et_email, bad);
            type(register, R.id.et_pwd, "abc123");
            click(register.findViewById(R.id.tv_create));
            assertEquals(bad, View.VISIBLE, register.findViewById(R.id.tv_email_invalid).getVisibility());
            assertFalse(pwdHint.getCurrentTextColor() == RED);
        }
        // Each password breaks one rule: five characters, no digit, no letter, a space, and 21
        // characters. Each must turn the hint red while the email hint stays hidden.
        for (String bad : new String[]{"abc12", "abcdef", "123456", "abc 123", "abcdefghij0123456789x"}) {
            // A new valid address each time, so only the password can be refused.
            type(register, R.id.et_email, email());
            type(register, R.id.et_pwd, bad);
            click(register.findViewById(R.id.tv_create));
            assertEquals(bad, RED, pwdHint.getCurrentTextColor());
            assertEquals(View.INVISIBLE, register.findViewById(R.id.tv_email_invalid).getVisibility());
        }
        assertFalse("no request was sent", ShadowDialog.getLatestDialog() instanceof AppLoadingDialog);

        type(register, R.id.et_email, taken);
        type(register, R.id.et_pwd, "abc123");
        click(register.findViewById(R.id.tv_create));
        // The taken address passes the screen's own checks and is refused only by the server,
        // whose message is shown as a toast.
        waitUntil("the server's refusal", () -> "This email is already registered".equals(toastText()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void emailLoginStoresUserAndBoundDevicesAndSettingsShowsAccount() throws Exception {
        String email = email();
        post("verifyCodeAndRegist", "email", email, "password", "abc123");
        // Logs in directly to get a token, so a device can be bound to the account before the app
        // logs in.
        String token = post("login", "email", email, "password", "abc123").getAsJsonObject("data").get("token").getAsString();
        // device_info is a JSON array; after logging in, the app must copy its id and nickname
        // into the local device table.
        post("addDevice", "token", token, "device_info", "[{\"id\":\"SL0001\",\"nickname\":\"Track\",\"mac\":\"AA:BB:CC:DD:EE:01\"}]");

        Activity main = settingsTab();
        loginThroughScreen(main, email, "abc123");
        // Logging in through the screen must fetch the devices bound to the account and store them
        // locally.
        waitUntil("the bound devices", () -> AppDatabase.getDatabase().deviceBindDao().getAll().size() == 1);

        DeviceData device = AppDatabase.getDatabase().deviceBindDao().getAll().get(0);
        assertEquals("SL0001", device.getDeviceId());
        assertEquals("Track", device.getNickname());
        assertTrue(AppAccountHelper.get().isLogin());
        // The stored UserData text must hold the account's email.
        assertTrue(AppConfigHelper.getValue("UserData", "").contains(email));
        // The settings tab swaps the login row for the account and logout rows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llLogout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llLogin).getVisibility());
        assertEquals(email, ((TextView) main.findViewById(R.id.tvAccount)).getText().toString());
        // Logged in, the gate lets the user through.
        click(main.findViewById(R.id.myOrders));
        assertEquals(MyOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginShowsWhatIsMissingAndTheServersRefusal() throws Exception {
        String email = email();
        post("verifyCodeAndRegist", "email", email, "password", "abc123");
        Activity main = settingsTab();
        click(main.findViewById(R.id.tvLogin));
        UserLoginActivity login = (UserLoginActivity) follow(main);
        // The screen checks the fields in order before sending anything: first the email, then the
        // password.
        click(login.findViewById(R.id.tv_Login));
        assertEquals("Enter your email", toastText());
        type(login, R.id.et_email, email);
        click(login.findViewById(R.id.tv_Login));
        assertEquals("Enter your password", toastText());
        // A wrong password for an existing account, so the refusal comes from the server.
        type(login, R.id.et_pwd, "abc124");
        click(login.findViewById(R.id.tv_Login));
        waitUntil("the server's refusal", () -> "Wrong email or password".equals(toastText()));
        assertFalse(login.isFinishing());
        assertFalse(AppAccountHelper.get().isLogin());
    }

    @Test
    public void forgotPasswordResetsWithTheEmailedCode() throws Exception {
        String email = email();
        post("verifyCodeAndRegist", "email", email, "password", "abc123");
        Activity main = settingsTab();
        click(main.findViewById(R.id.tvLogin));
        UserLoginActivity login = (UserLoginActivity) follow(main);
        click(login.findViewById(R.id.tv_forget_pwd));
        UserPwdForgotActivity forgot = (UserPwdForgotActivity) follow(login);
        type(forgot, R.id.et_email, email);
        click(forgot.findViewById(R.id.tv_reset));
        // The success panel shows once the server has sent the code.
        waitUntil("the code sent", () -> forgot.findViewById(R.id.ll_send_email_success).getVisibility() == View.VISIBLE);
        // The server writes the code it sends into a file named after the address, in the
        // directory given by stubs.server.mailbox.
        String code = new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.server.mailbox"), email)), StandardCharsets.UTF_8);

        click(forgot.findViewById(R.id.tv_next));
        UserPwdResetActivity reset = (UserPwdResetActivity) follow(forgot);
        // A code that is surely wrong but still six digits: the sent code plus one, wrapped, so
        // 999999 becomes 000000.
        type(reset, R.id.et_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        type(reset, R.id.et_pwd, "newpass9");
        click(reset.findViewById(R.id.tv_reset));
        waitUntil("the wrong code refused", () -> "Wrong verification code".equals(toastText()));
        // A refused code leaves the success panel hidden.
        assertEquals(View.GONE, reset.findViewById(R.id.ll_success).getVisibility());

        // The second try keeps the new password typed above and only fixes the code.
        type(reset, R.id.et_code, code);
        click(reset.findViewById(R.id.tv_reset));
        waitUntil("the reset", () -> reset.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        click(reset.findViewById(R.id.tv_success_done));
        // Done leads back to the login screen.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, post("login", "email", email, "password", "newpass9").get("code").getAsInt());
        // After the reset the old password no longer works.
        assertEquals("Wrong email or password", post("login", "email", email, "password", "abc123").get("msg").getAsString());
    }

    @Test
    public void logoutClearsUserAndBoundDevices() throws Exception {
        String email = email();
        post("verifyCodeAndRegist", "email", email, "password", "abc123");
        String token = post("login", "email", email, "password", "abc123").getAsJsonObject("data").get("token").getAsString();
        post("addDevice", "token", token, "device_info", "[{\"id\":\"SL0002\",\"nickname\":\"Kart\"}]");
        Activity main = settingsTab();
        loginThroughScreen(main, email, "abc123");
        waitUntil("the bound devices", () -> AppDatabase.getDatabase().deviceBindDao().getAll().size() == 1);
        // Keeps the session token, to check afterwards that the server no longer accepts it.
        String session = AppAccountHelper.get().getAccountInfo().getToken();

        click(main.findViewById(R.id.signout));
        // Confirms the logout in the dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        waitUntil("the logout", () -> main.findViewById(R.id.llLogin).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.llLogout).getVisibility());
        assertFalse(AppAccountHelper.get().isLogin());
        assertFalse(AppConfigHelper.getValue("UserData", "").contains(email));
        // Logout also empties the local device table.
        assertTrue(AppDatabase.getDatabase().deviceBindDao().getAll().isEmpty());
        // The old token is refused, so logging out also ended the session on the server.
        assertEquals("Please log in first", post("deviceList", "token", session).get("msg").getAsString());
    }

    @Test
    public void devicesOrdersAndBuyingOpenLoginFirst() {
        Activity main = settingsTab();
        // Both rows are gated. Without a login, each opens the login screen and shows the same
        // toast.
        for (int row : new int[]{R.id.myDevices, R.id.myOrders}) {
            // Clears earlier toasts so toastText reflects only this click.
            ShadowToast.reset();
            click(main.findViewById(row));
            assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals("Please log in first", toastText());
        }

        ShadowToast.reset();
        SubscribeActivity subscribe = launch(SubscribeActivity.class,
                new Intent(app(), SubscribeActivity.class).putExtra("device_id", "SL0003"));
        RecyclerView items = subscribe.findViewById(R.id.rv_list);
        // Waits for the seven packages and for their rows to be laid out, since the first row's
        // button is clicked next.
        waitUntil("the packages", () -> items.getAdapter().getItemCount() == 7 && items.getChildCount() > 0);
        click(items.getChildAt(0).findViewById(R.id.tv_action));
        Dialog plans = ShadowDialog.getLatestDialog();
        RecyclerView products = plans.findViewById(R.id.rv_content);
        // Lets the plans dialog lay out its product rows before the first one is clicked.
        idleFor(100);
        click(products.getChildAt(0));
        // Adding a product while logged out must send the user to log in instead of buying.
        click(plans.findViewById(R.id.tv_add));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(subscribe).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Please log in first", toastText());
    }

    // ---- helpers ----

    static String email() {
        // The counter and the clock reading together make each address new, so a test does not
        // meet an account another test made.
        return "user" + (++sCount) + "." + System.nanoTime() + "@mail.example";
    }

    /** Posts a form to the server stand-in as another client would, and returns its reply. */
    static JsonObject post(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // params alternate name and value, so they are read in pairs.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("https://api.sample.example/" + path).post(form.build()).build();
        // A new client for each call; try-with-resources closes the response once its body has
        // been read into a JSON object.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private void loginThroughScreen(Activity main, String email, String password) {
        click(main.findViewById(R.id.tvLogin));
        UserLoginActivity login = (UserLoginActivity) follow(main);
        type(login, R.id.et_email, email);
        type(login, R.id.et_pwd, password);
        click(login.findViewById(R.id.tv_Login));
        // The login screen finishes once the login succeeds, and the wait ends there.
        waitUntil("the login", login::isFinishing);
    }

    /**
     * Replaces the field's whole text, so a second call does not add to the first.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog is showing, so a waitUntil on this text keeps polling instead of
        // reading a closed dialog.
        TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
