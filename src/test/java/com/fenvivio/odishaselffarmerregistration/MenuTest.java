/*
 * Exercises the signed-in menu screen under Robolectric, from its tiles through to what ends up in
 * the local database, the started screens, the dialogs and the log files. Each test signs in
 * through the preferences in the @Before step, opens the menu for its own user id through the menu
 * helper, and drives tiles by serial number through tap. The menu helper waits until the download
 * that runs when the menu opens has closed its dialog, so master tables are filled before any
 * assertion. The log test writes through Logger, then zips, sends and purges day folders by date
 * through the options menu.
 */
package com.fenvivio.odishaselffarmerregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.fenvivio.odishaselffarmerregistration.activities.FarmerRegistrationActivityNew;
import com.fenvivio.odishaselffarmerregistration.activities.MenuActivity;
import com.fenvivio.odishaselffarmerregistration.activities.OptionActivity;
import com.fenvivio.odishaselffarmerregistration.activities.SettingActivity;
import com.fenvivio.odishaselffarmerregistration.activities.ViewFarmerActivity;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.db.DbUtils;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmer;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBank;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBasic;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerLand;
import com.fenvivio.odishaselffarmerregistration.models.ModelMenu;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.network.APIInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Context for the preferences, the API client and the file paths checked in the log test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppPreferences prefs;

    @Before
    public void signedIn() {
        StandIn.start();
        // A phone's storage is mounted; the log writer and the log menu check it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // English language makes the tile captions asserted later the English ones, and the user
        // name becomes part of the menu title.
        prefs = new AppPreferences(app);
        prefs.setLanguage("English");
        prefs.setLoginStatus(true);
        prefs.setUserName("Asha Das");
    }

    @Test
    public void menuShowsUserAndTilesAndOpensRegistrationScreens() throws Exception {
        MenuActivity menu = menu("9437000001");
        String screen = Phone.describe(menu);
        // The title joins the user name, a version in parentheses and the user id set by the menu
        // helper.
        assertTrue(screen, screen.startsWith("title:  Asha Das  (1.0) |   User Id:9437000001\n"));
        // The leading newline makes the first caption match a whole line, and the captions must
        // appear in this order.
        assertTrue(screen, screen.contains("\n"
                + "Farmer Registration\nView Farmer Requests\nMaster Download\nDownload Transactions\nSettings\nLogout\n"));
        // A single pager page means all six tiles fit on one grid page.
        assertEquals(1, ((ViewPager) menu.findViewById(R.id.layout_menu_grid_pager)).getAdapter().getCount());

        tap(menu, 1);
        // getNextStartedActivity consumes the intent, so the next check sees only the intent
        // started by tile 2.
        assertEquals(FarmerRegistrationActivityNew.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        tap(menu, 2);
        assertEquals(ViewFarmerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mastersLoadSilentlyOnOpenAndTileThreeSaysDone() throws Exception {
        MenuActivity menu = menu("9437000002");
        // The helper waited for the opening dialog to stop showing; this confirms none is left
        // open once the silent download ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // State code "21" is the code farmer() sets, so districts and the stored farmer share one
        // state.
        assertTrue(DbUtils.getStateList(menu).stream().anyMatch(state -> "Odisha".equals(state.getStateName())));
        assertEquals("Cuttack - କଟକ", DbUtils.getDistrictByState(menu, "21").get(0).getDistrictName());
        assertTrue(DbUtils.getDropDownNameList(menu, "GENDER").contains("Female"));
        assertTrue(DbUtils.getCommodityNameList(menu, "N").contains("Paddy"));
        assertEquals("Swarna", DbUtils.getVarietyList(menu).get(0).getCommodityVariety());

        tap(menu, 3);
        // Tile 3 runs the download again, but this time it ends in an AlertDialog; waitFor polls
        // until that dialog is the latest one.
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Master download completed", Phone.message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void tileFourStoresTheUsersFarmersAfterOkForViewFarmers() throws Exception {
        String user = "9437000004";
        // The farmer is first posted to the server for this user, so tile 4 has a record to
        // download; the response code is compared as the string "200".
        ModelFarmer saved = APIClient.getClient(app).create(APIInterface.class).syncFarmerData(farmer(user)).execute().body();
        assertEquals("200", saved.getResponseCode());
        MenuActivity menu = menu(user);

        tap(menu, 4);
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Transaction download completed", Phone.message(done));
        // Nothing is stored while the completion dialog shows; the farmer appears only after OK,
        // and idle lets that posted work run.
        assertTrue(DbUtils.getTotalFarmerRegistered(menu).isEmpty());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();

        // The synced farmer is expected to be the first and only registered one.
        ModelFarmerBasic basic = DbUtils.getTotalFarmerRegistered(menu).get(0);
        assertEquals("Bina Sahu", basic.getFarmerName());
        ModelFarmer stored = DbUtils.getFarmerEntireData(menu, basic);
        assertEquals("SBIN0000030", stored.getModelFarmerBank().getIfscCode());
        assertEquals("12/3", stored.getModelLandDetailsArrayList().get(0).getSurveyNo());
        // farmer() sets no grade, so "Common" comes from the download and storage path.
        assertEquals("Common", DbUtils.getVarietyDetailsOfParticularFarmer(menu, basic).get(0).getCommodityGrade());
        tap(menu, 2);
        // Tile 2 now opens a farmer list that includes the downloaded name.
        assertTrue(Phone.describe(Phone.next()).contains("Bina Sahu"));
    }

    @Test
    public void settingsShowTheUserAndSaveTheMenuLanguage() throws Exception {
        MenuActivity menu = menu("9437000005");
        tap(menu, 5);
        SettingActivity settings = Phone.next();
        // The settings fields are filled from the stored user name and user id.
        assertEquals("Asha Das", ((EditText) settings.findViewById(R.id.layout_settings_edt_user)).getText().toString());
        assertEquals("9437000005", ((EditText) settings.findViewById(R.id.layout_settings_edt_mobile)).getText().toString());
        ((Spinner) settings.findViewById(R.id.layout_settings_spn_language)).setSelection(1);
        // Cancel after changing the spinner finishes the screen without saving, so the stored
        // language stays English.
        settings.findViewById(R.id.layout_setting_btn_cancel).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("English", prefs.getPrefLanguage());

        tap(menu, 5);
        settings = Phone.next();
        ((Spinner) settings.findViewById(R.id.layout_settings_spn_language)).setSelection(1);
        // Saving restarts into a menu whose captions use the newly chosen language.
        settings.findViewById(R.id.layout_setting_btn_save).performClick();
        assertTrue(Phone.describe(Phone.next()).contains("କୃଷକ ପଞ୍ଜୀକରଣ\n"));
    }

    @Test
    public void logoutClearsTheLoginAndTheNextStartAsksAgain() throws Exception {
        MenuActivity menu = menu("9437000008");
        // Logout has serial 8, although it is the sixth tile, because tap matches serial numbers,
        // not grid positions.
        tap(menu, 8);
        assertTrue(Phone.next() instanceof OptionActivity);
        assertFalse(prefs.isLoggedIn());
        // With the login flag cleared, a fresh launch settles on the option screen again.
        assertTrue(Phone.settle(Phone.launch()) instanceof OptionActivity);
    }

    @Test
    public void backAsksAndYesLeavesForHome() throws Exception {
        MenuActivity menu = menu("9437000009");
        menu.onBackPressed();
        // The exit prompt is a platform AlertDialog, so it is read through ShadowAlertDialog and
        // not through ShadowDialog.
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        // Yes sends a home-category intent instead of only finishing the menu.
        assertTrue(shadowOf(menu).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void logLinesLandInTheDaysFileAndAreSentAndPurgedByDate() throws Exception {
        // Logging happens before any log folder exists; the file read below shows Logger creates
        // the folders itself.
        Logger.log("before any folder exists");
        // The same dd-MM-yyyy text names the day folder and the file, e.g. folder 15-06-2021 holds
        // S_F_R15-06-2021_logs.txt.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        File logs = new File(prefs.getErrorLogFilePath());
        assertTrue(logs.getPath().startsWith(app.getFilesDir().getPath()));
        File todays = new File(logs, today);
        assertTrue(new String(Files.readAllBytes(new File(todays, "S_F_R" + today + "_logs.txt").toPath()))
                .contains(" : before any folder exists\n"));

        Phone.forgetFileProviderRoots();
        MenuActivity menu = menu("9437000007");
        shadowOf(menu).clickMenuItem(R.id.menu_config_send_email);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The started intent wraps the send intent under EXTRA_INTENT, and the zip travels as the
        // first EXTRA_STREAM Uri.
        Intent send = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri zip = send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("com.fenvivio.odishaselffarmerregistration.provider", zip.getAuthority());
        assertEquals("Self_Farmer_App_Log.zip", zip.getLastPathSegment());
        // The zip is written into the log folder under the Uri's last segment, and its first entry
        // is today's log file.
        try (ZipFile sent = new ZipFile(new File(logs, zip.getLastPathSegment()))) {
            assertEquals("S_F_R" + today + "_logs.txt", sent.entries().nextElement().getName());
        }

        // One folder sits exactly on the from-date and one after it, so both being removed shows
        // the start is inclusive, while today's folder must survive.
        File edge = new File(logs, "01-01-2020"), inside = new File(logs, "15-06-2021");
        assertTrue(edge.mkdirs() && new File(edge, "a.txt").createNewFile());
        assertTrue(inside.mkdirs() && new File(inside, "b.txt").createNewFile());
        shadowOf(menu).clickMenuItem(R.id.menu_config_settings);
        AlertDialog purge = (AlertDialog) ShadowDialog.getLatestDialog();
        purge.findViewById(R.id.layout_purging_btn_from_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so month 0 gives 01-01-2020, the name of the edge folder.
        picker.updateDate(2020, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle lets the date callback fill the purge dialog before its OK is pressed.
        Phone.idle();
        purge.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertFalse(edge.exists());
        assertFalse(inside.exists());
        assertTrue(todays.exists());
    }

    /** Opens the Menu as the signed-in user and lets its silent master download finish. */
    private MenuActivity menu(String userId) throws Exception {
        // The user id is set before opening because it appears in the menu title.
        prefs.setUserID(userId);
        MenuActivity menu = Phone.open(new Intent(app, MenuActivity.class));
        // Waiting for the latest dialog to close means the download run by the menu on opening has
        // finished.
        Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return menu;
    }

    /** Taps the tile with the serial number; a second passes first, as the Menu ignores quick repeat taps. */
    private static void tap(MenuActivity menu, int serial) {
        // Advancing the main looper clock by one second keeps the menu from dropping back-to-back
        // taps as quick repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GridView grid = menu.findViewById(R.id.layout_menu_grid_list_grid_view);
        for (int i = 0; i < grid.getCount(); i++) {
            // If no tile has the serial, nothing is clicked and the later assertions fail.
            if (((ModelMenu) grid.getItemAtPosition(i)).getSerialNumber() == serial) {
                grid.performItemClick(grid.getChildAt(i), i, 0);
            }
        }
        // Runs the work queued by the click, such as starting the next screen.
        Phone.idle();
    }

    /** A farmer as the registration screens build one: basic, bank and one land of Paddy/Swarna. */
    private static ModelFarmer farmer(String createdBy) {
        ModelFarmerBasic basic = new ModelFarmerBasic();
        basic.setFarmerName("Bina Sahu");
        // The document number is built from the creator id, so each test user's farmer differs.
        basic.setDocNo("DOC" + createdBy);
        basic.setMobileNo("9861000004");
        basic.setStateCode("21");
        basic.setCreatedBy(createdBy);
        ModelFarmerBank bank = new ModelFarmerBank();
        bank.setBeneficiaryName("Bina Sahu");
        bank.setBankAccNo("30012345678");
        bank.setIfscCode("SBIN0000030");
        ModelFarmerLand land = new ModelFarmerLand();
        land.setSurveyNo("12/3");
        land.setKhata_no("45");
        land.setLandType("O");
        land.setIsForestLand("N");
        land.setSeasonId("KH");
        land.setCommodityCode("Paddy");
        land.setVarietyCode("Swarna");
        ModelFarmer farmer = new ModelFarmer();
        farmer.setModelFarmerBasic(basic);
        farmer.setModelFarmerBank(bank);
        // Copied into an ArrayList because singletonList returns a fixed-size list.
        farmer.setModelLandDetailsArrayList(new ArrayList<>(Collections.singletonList(land)));
        return farmer;
    }
}
