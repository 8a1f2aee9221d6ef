/*
 * Drives the sign-in flows under Robolectric: the option screen into self-registration or login,
 * then OTP checking, and the master-key switch to the UAT server. Each test talks to the
 * production RegistrationServer that setUp gets from StandIn.start, which also drops the app's
 * cached Retrofit client so the next request is built against the current server URLs. Server
 * replies come in on the main looper, so checks that need a reply first wait through nextScreen or
 * serverMessage, both built on Phone.waitFor. Checks the screens make themselves are asserted
 * right after Phone.idle, with no dialog expected, as no request was sent.
 */
package com.fenvivio.odishaselffarmerregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvivio.odishaselffarmerregistration.activities.LoginActivity;
import com.fenvivio.odishaselffarmerregistration.activities.MenuActivity;
import com.fenvivio.odishaselffarmerregistration.activities.OptionActivity;
import com.fenvivio.odishaselffarmerregistration.activities.SelfRegistrationActivity;
import com.fenvivio.odishaselffarmerregistration.activities.VerifyOtpActivity;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.models.ModelSelfRegFpoFarmer;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.network.APIInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.RegistrationServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Shared by the preferences, the Robolectric shadows and the string lookups that the expected
     * messages are built from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppPreferences preferences;
    private RegistrationServer server;

    @Before
    public void setUp() {
        // StandIn.start starts both servers only while StandIn.prod is null, but it resets
        // APIClient.retrofit on every call, so no test reuses a client that points at the UAT
        // server.
        server = StandIn.start();
        preferences = new AppPreferences(app);
        preferences.setLanguage("English");   // as the splash screen leaves it
    }

    // ---------------------------------------------------------------- self-registration

    @Test
    public void selfRegistrationRegistersAndOpensOtpScreen() throws Exception {
        // openFromOption taps the button on a new OptionActivity and opens whatever activity that
        // tap started.
        Activity self = openFromOption(R.id.btnSelf);
        assertTrue(self instanceof SelfRegistrationActivity);
        // A ten-digit mobile and a twelve-digit Aadhaar pass the screen's own checks; the next
        // test shortens each by one digit to trip them.
        fill(self, "Ramesh Sahu", "9000000301", "123456789012");
        self.findViewById(R.id.btnLogin).performClick();
        // nextScreen waits up to 400 × 25 ms, about 10 s, for the registration reply to start the
        // OTP activity.
        Activity otp = nextScreen();

        assertTrue(otp instanceof VerifyOtpActivity);
        assertTrue(Phone.describe(otp).contains("+91-9000000301"));
        // The server must hold the Aadhaar typed on the screen and the user type Farmer, and must
        // have issued an OTP for this mobile.
        assertEquals("123456789012", server.user("9000000301").get("adhaarNo").getAsString());
        assertEquals("Farmer", server.user("9000000301").get("userType").getAsString());
        assertNotNull(server.lastOtp("9000000301"));
        // The name is stored in preferences before the OTP is checked.
        assertEquals("Ramesh Sahu", preferences.getUserName());
    }

    @Test
    public void selfRegistrationChecksFieldsThenShowsServerRefusal() throws Exception {
        // Seeding this mobile on the server first makes the third submit below a duplicate
        // registration.
        register("9000000302", "Gita Das");
        Activity self = openFromOption(R.id.btnSelf);

        // Nine digits: the screen refuses locally and puts the mobile-number message somewhere
        // visible, which describe picks up.
        fill(self, "Hari", "900000030", "123456789012");
        self.findViewById(R.id.btnLogin).performClick();
        Phone.idle();
        assertTrue(Phone.describe(self).contains(app.getString(R.string.str_mobile_no)));

        fill(self, "Hari", "9000000302", "12345678901");
        self.findViewById(R.id.btnLogin).performClick();
        Phone.idle();
        assertTrue(Phone.describe(self).contains(app.getString(R.string.str_aadhar_length)));
        // No dialog yet proves neither bad input reached the server.
        assertNull(ShadowDialog.getLatestDialog());

        fill(self, "Hari", "9000000302", "123456789012");
        self.findViewById(R.id.btnLogin).performClick();
        assertTrue(serverMessage().contains("already registered"));
        // The refused registration leaves the earlier user's name untouched and starts no screen.
        assertEquals("Gita Das", server.user("9000000302").get("userName").getAsString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // failNext makes the next NewUser request answer 503; the app shows str_error_occurred
        // with the status code appended, so the expected text ends in 503.
        server.failNext("/Login/NewUser", 503);
        self.findViewById(R.id.btnLogin).performClick();
        assertEquals(app.getString(R.string.str_error_occurred) + 503, serverMessage());
    }

    // ---------------------------------------------------------------- login

    @Test
    public void loginStoresUserNameAndOpensOtpScreen() throws Exception {
        register("9000000303", "Sita Nayak");
        // register already issued an OTP; keeping it lets the final check prove that logging in
        // issues a different one.
        String firstOtp = server.lastOtp("9000000303");
        Activity login = openFromOption(R.id.btnAlreadyReg);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.layout_login_edt_mobile_no)).setText("9000000303");
        login.findViewById(R.id.layout_login_btn_login).performClick();
        Activity otp = nextScreen();

        assertTrue(otp instanceof VerifyOtpActivity);
        assertTrue(Phone.describe(otp).contains("+91-9000000303"));
        // The stored name comes from the server's record, as the login screen takes only the
        // mobile.
        assertEquals("Sita Nayak", preferences.getUserName());
        assertNotEquals(firstOtp, server.lastOtp("9000000303"));
    }

    @Test
    public void loginChecksMobileThenShowsServerRefusal() throws Exception {
        Activity login = openFromOption(R.id.btnAlreadyReg);
        EditText mobile = login.findViewById(R.id.layout_login_edt_mobile_no);

        mobile.setText("900000030");
        login.findViewById(R.id.layout_login_btn_login).performClick();
        Phone.idle();
        assertTrue(Phone.describe(login).contains(app.getString(R.string.str_mobile_no)));
        // A nine-digit mobile is refused before any request, so no dialog shows.
        assertNull(ShadowDialog.getLatestDialog());

        mobile.setText("9000000304");
        login.findViewById(R.id.layout_login_btn_login).performClick();
        // 9000000304 was never registered, so the server refuses it, no screen starts and no user
        // name is stored.
        assertTrue(serverMessage().contains("not registered"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(preferences.getUserName());
    }

    // ---------------------------------------------------------------- OTP

    @Test
    public void rightOtpStoresLoginAndOpensMenu() throws Exception {
        register("9000000305", "Mina Behera");
        // openOtpScreen opens VerifyOtpActivity directly with the mobile in the userMobNo extra,
        // skipping the login screens.
        Activity otp = openOtpScreen("9000000305");
        String otpSent = server.lastOtp("9000000305");
        ((EditText) otp.findViewById(R.id.input_otp_new)).setText(otpSent);
        otp.findViewById(R.id.verify_otp).performClick();
        // peekNextStartedActivity leaves the intent in place for the getNextStartedActivity call
        // on the next line.
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(MenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A right OTP stores the mobile as the user ID and sets the login status.
        assertEquals("9000000305", preferences.getUserID());
        assertTrue(preferences.isLoggedIn());
        // Every captured log line is scanned for the OTP.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(otpSent));   // a release build logs no bodies
        }
    }

    @Test
    public void shortOrWrongOtpIsRefusedAndResendAfterCountdownIssuesNewOtp() throws Exception {
        register("9000000306", "Bina Jena");
        String first = server.lastOtp("9000000306");
        Activity otp = openOtpScreen("9000000306");
        EditText input = otp.findViewById(R.id.input_otp_new);

        // Five digits are refused on the screen with a toast, and no request is sent.
        input.setText("12345");
        otp.findViewById(R.id.verify_otp).performClick();
        assertEquals(app.getString(R.string.str_please_enter_valid_otp), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Sends a six-digit code sure to differ from the issued one: if the server sent 000000
        // this sends 000001, otherwise 000000.
        input.setText(first.equals("000000") ? "000001" : "000000");
        otp.findViewById(R.id.verify_otp).performClick();
        assertEquals("Invalid OTP", serverMessage());
        assertFalse(preferences.isLoggedIn());

        TextView resend = otp.findViewById(R.id.resend_otp);
        // The resend link stays hidden while the countdown runs; 31 seconds of main-looper time is
        // enough for it to show.
        assertFalse(resend.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(resend.isShown());
        resend.performClick();
        Phone.waitFor(() -> "OTP Sent Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("OTP Sent Successfully", ShadowToast.getTextOfLatestToast());
        // Resending issues a new OTP and hides the link again.
        assertNotEquals(first, server.lastOtp("9000000306"));
        assertFalse(resend.isShown());
    }

    // ---------------------------------------------------------------- UAT switch

    @Test
    public void masterKeySwitchesNextRequestToUatAndWrongKeyLeavesIt() throws Exception {
        OptionActivity option = Phone.open(new Intent(app, OptionActivity.class));
        // The menu item opens the master-key dialog on the option screen.
        shadowOf(option).clickMenuItem(R.id.menu_master_key);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText key = dialog.findViewById(R.id.edtMasterKey);

        // The key in lower case is refused: the error is set on the field, the UAT flag stays off
        // and the dialog stays open, so the comparison depends on case.
        key.setText("uat_master_key_placeholder");
        dialog.findViewById(R.id.buttonSubmit).performClick();
        assertEquals("Invalid Master Key", String.valueOf(key.getError()));
        assertFalse(preferences.getIsUATConnected());
        assertTrue(dialog.isShowing());

        // The exact key sets the UAT flag and closes the dialog.
        key.setText("UAT_MASTER_KEY_PLACEHOLDER");
        dialog.findViewById(R.id.buttonSubmit).performClick();
        assertTrue(preferences.getIsUATConnected());
        assertFalse(dialog.isShowing());

        // The next registration must land on StandIn.uat and not on the production server.
        option.findViewById(R.id.btnSelf).performClick();
        Activity self = Phone.next();
        fill(self, "Uma Rout", "9000000307", "123456789012");
        self.findViewById(R.id.btnLogin).performClick();
        nextScreen();
        assertNotNull(StandIn.uat.user("9000000307"));
        assertNull(server.user("9000000307"));
    }

    // ---------------------------------------------------------------- helpers

    private Activity openFromOption(int button) throws Exception {
        Activity option = Phone.open(new Intent(app, OptionActivity.class));
        option.findViewById(button).performClick();
        // Returns null if the tap started no activity.
        return Phone.next();
    }

    private Activity openOtpScreen(String mobile) throws Exception {
        return Phone.open(new Intent(app, VerifyOtpActivity.class).putExtra("userMobNo", mobile));
    }

    /**
     * Returns null if no screen started within the wait.
     */
    private Activity nextScreen() throws Exception {
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Phone.next();
    }

    /**
     * Sets the three fields of the self-registration screen by id; no validation runs until Submit
     * is tapped.
     */
    private static void fill(Activity self, String name, String mobile, String aadhaar) {
        ((EditText) self.findViewById(R.id.edtFarmerName)).setText(name);
        ((EditText) self.findViewById(R.id.edtFarmerMobNo)).setText(mobile);
        ((EditText) self.findViewById(R.id.edtAadharNo)).setText(aadhaar);
    }

    /** The message of the server-reply dialog, once it shows. */
    private static String serverMessage() throws InterruptedException {
        // Waits until the latest dialog is an AlertDialog, then requires it to be showing before
        // reading its message.
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return Phone.message(dialog);
    }

    /** Registers a user on the current server through the app's own client, as another phone would. */
    private void register(String mobile, String name) throws Exception {
        // Goes through APIClient.getClient, so the user lands on whichever server the client
        // points at, the production one after setUp, and the server issues an OTP as for a screen
        // registration.
        ModelSelfRegFpoFarmer user = new ModelSelfRegFpoFarmer();
        user.setUserName(name);
        user.setMobileNo(mobile);
        user.setAdhaarNo("987654321098");
        user.setUserType("Farmer");
        // The request must answer with response code 200, or the test fails here before touching
        // any screen.
        assertEquals("200", APIClient.getClient(app).create(APIInterface.class)
                .newUserLoginRequest(user).execute().body().getResponseCode());
    }
}
