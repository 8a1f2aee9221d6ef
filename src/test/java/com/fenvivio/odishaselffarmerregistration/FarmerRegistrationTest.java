/*
 * Robolectric tests of the farmer registration screen, which holds the basic, bank and land
 * sections in one ViewFlipper. Before each test the user 9437000005 signs in with camera and
 * storage permissions and the menu loads the masters. Tests either open an empty screen with
 * register and fill it through the helpers, or store a farmer locally and on the server and open
 * it with openStored. They check the snackbar or dialog text after each save, the rows written to
 * the local database, and the images and farmer record held by StandIn.prod after a sync.
 * waitForServer waits only for progress dialogs, so an alert left open by the screen does not hold
 * it up.
 */
package com.fenvivio.odishaselffarmerregistration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import com.fenvivio.odishaselffarmerregistration.activities.FarmerLandInputActivity;
import com.fenvivio.odishaselffarmerregistration.activities.FarmerRegistrationActivityNew;
import com.fenvivio.odishaselffarmerregistration.activities.MenuActivity;
import com.fenvivio.odishaselffarmerregistration.db.DatabaseOpenHelper;
import com.fenvivio.odishaselffarmerregistration.db.DbUtils;
import com.fenvivio.odishaselffarmerregistration.manager.FileManager;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmer;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBank;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBasic;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerLand;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.network.APIInterface;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class FarmerRegistrationTest {

    /**
     * The signed-in user, used as the creator and in land photo names like M_9437000005_1.jpg.
     */
    private static final String USER = "9437000005";
    /** No progress dialog shows: the server's replies are in. */
    private static final BooleanSupplier ANSWERED =
            () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Masters are downloaded once per test through the menu, as the real flow does, before any
     * registration screen opens.
     */
    @Before
    public void downloadMastersAsTheMenuDoes() throws Exception {
        Phone.signIn(USER);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Phone.open(new Intent(app, MenuActivity.class));
        // Waits on the newest dialog only, since the menu shows its own loading dialog.
        Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Phone.forgetFileProviderRoots();
    }

    /**
     * Each saveSays expects the snackbar for the first field still missing, so the steps follow
     * the screen's order of checks.
     */
    @Test
    public void basicDetailsAskForEachMissingFieldThenSaveTheFarmerAndGoOnToBank() throws Exception {
        FarmerRegistrationActivityNew screen = register();
        saveSays(screen, R.string.str_please_enter_name);
        Phone.type(screen, R.id.layout_farmer_reg_basic_edt_first_nm, "Bina Sahu");
        saveSays(screen, R.string.str_please_enter_mobile_no);
        Phone.type(screen, R.id.layout_farmer_reg_basic_edt_mob_no, "98610");
        // A five-digit mobile number is refused with the mobile format message, not the empty one.
        saveSays(screen, R.string.str_mobile_no);
        Phone.type(screen, R.id.layout_farmer_reg_basic_edt_mob_no, "9861000005");
        saveSays(screen, R.string.str_please_enter_dob);
        birthday(screen);
        // The date is written day-month-year with a trailing space, and the age field holds the
        // whole years since then.
        assertEquals("05-01-1980 ", Phone.text(screen, R.id.layout_farmer_reg_basic_edt_dob));
        assertEquals(String.valueOf(Period.between(LocalDate.of(1980, 1, 5), LocalDate.now()).getYears()),
                Phone.text(screen, R.id.layout_farmer_basic_reg_edt_age));
        saveSays(screen, R.string.str_please_enter_gender);
        choose(screen, R.id.layout_farmer_reg_basic_spn_gender, "Female");
        saveSays(screen, R.string.str_please_enter_id_type);
        choose(screen, R.id.layout_farmer_reg_basic_spn_doc_type, "Voter Card");
        saveSays(screen, R.string.str_please_enter_id);
        Phone.type(screen, R.id.layout_farmer_reg_basic_edt_id_proof_no, "ABC12345");
        // Eight characters fail the Voter ID check, which needs ten.
        saveSays(screen, "Please enter valid (10 digit) Voter ID");
        choose(screen, R.id.layout_farmer_reg_basic_spn_doc_type, "Adhar Card");
        // Changing the ID type clears the number typed for the old type.
        assertEquals("", Phone.text(screen, R.id.layout_farmer_reg_basic_edt_id_proof_no));
        Phone.type(screen, R.id.layout_farmer_reg_basic_edt_id_proof_no, "12345");
        saveSays(screen, "Please enter valid aadhar number.");
        Phone.type(screen, R.id.layout_farmer_reg_basic_edt_id_proof_no, "1234567890123");
        // The field keeps only twelve digits, so a thirteen-digit entry is cut to 123456789012.
        assertEquals("123456789012", Phone.text(screen, R.id.layout_farmer_reg_basic_edt_id_proof_no));
        saveSays(screen, R.string.str_please_enter_state);
        Phone.pick(screen, R.id.layout_farmer_reg_basic_edt_state, "odi", ANSWERED);
        saveSays(screen, R.string.str_please_enter_district);
        Phone.pick(screen, R.id.layout_farmer_reg_basic_edt_dist, "Khor", ANSWERED);
        saveSays(screen, R.string.str_please_enter_taluka);
        Phone.pick(screen, R.id.layout_farmer_reg_basic_edt_tal, "Bhub", ANSWERED);
        saveSays(screen, R.string.str_please_enter_village);
        Phone.tap(screen, R.id.ivVillageFetch);
        // After the fetch the next message is about the address, so the fetch has filled the
        // village without a choice being made.
        waitForServer();
        saveSays(screen, R.string.str_please_enter_address);
        Phone.type(screen, R.id.layout_farmer_basic_reg_edt_addr, "Patia, Bhubaneswar");
        saveSays(screen, R.string.str_please_select_category);
        choose(screen, R.id.layout_farmer_basic_reg_spn_category, "General");
        saveSays(screen, R.string.str_please_select_land_image);   // Odisha asks for the ID photo

        // The camera photo is written in the farmer image directory, and the label shows its file
        // name.
        File photo = camera(screen, R.id.layout_farmer_reg_btn_img_upload);
        assertEquals(new FileManager(app).getFarmerImageDirectoryPath(), photo.getParent());
        assertEquals(photo.getName(), Phone.text(screen, R.id.layout_farmer_reg_txt_img_view_image));
        Phone.tap(screen, R.id.layout_farmer_reg_txt_img_view_image);
        Dialog preview = ShadowDialog.getLatestDialog();
        // Tapping the label opens a preview with the image loaded, and its OK button closes it.
        assertNotNull(((ImageView) preview.findViewById(R.id.preview_land_image)).getDrawable());
        preview.findViewById(R.id.ok_btn_preview_image).performClick();
        assertFalse(preview.isShowing());

        // The self-declaration is checked last, after the photo.
        saveSays(screen, R.string.str_declaration_error);
        declare(screen, R.id.basicSelfDeclaration);
        Phone.tap(screen, R.id.layout_farmer_basic_reg_btn_save);
        ok(R.string.str_reocrd_saved_successfully);
        String hash = Utils.getHashedText(app, "123456789012");
        try (Cursor row = DatabaseOpenHelper.getInstance(app).rawQuery("SELECT semiMaskdocNo, farmerDocNoEnc, "
                + "farmBasicDocPath, talukaCode, village, gender, category FROM FarmerRegistration WHERE docNo = ?", new String[]{hash})) {
            assertTrue(row.moveToFirst());
            // Only the last four digits stay: 123456789012 is stored as XXXXXXXX9012.
            assertEquals("XXXXXXXX9012", row.getString(0));
            // The encrypted number is only checked for length, as its text changes from run to
            // run.
            assertTrue(row.getString(1).length() > 100);
            assertEquals(photo.getName(), row.getString(2));
            assertEquals("39001", row.getString(3));
            assertEquals("Patia ", row.getString(4));
            // Female and General are stored as the codes F and GEN.
            assertEquals("F|GEN", row.getString(5) + "|" + row.getString(6));
        }

        Phone.tap(screen, R.id.layout_farmer_basic_reg_btn_to_bank);
        // Child 1 of the flipper is the bank section, titled Bank Details.
        assertEquals(1, ((ViewFlipper) screen.findViewById(R.id.layout_farmer_gen_view_flipper)).getDisplayedChild());
        assertEquals("Bank Details", Phone.text(screen, R.id.txt_screen_title));
    }

    /**
     * With one district of one taluka, focus changes fill both fields; on the first screen the
     * talukas must come from the server.
     */
    @Test
    public void aStateWithOneDistrictOfOneTalukaFillsBothAndSavePassesThem() throws Exception {
        FarmerRegistrationActivityNew first = register();
        person(first, "234567890123");
        Phone.pick(first, R.id.layout_farmer_reg_basic_edt_state, "Chand", ANSWERED);
        // Focusing the taluka field starts the fetch, and the district and taluka are filled on
        // the focus changes after it.
        first.findViewById(R.id.layout_farmer_reg_basic_edt_tal).requestFocus();
        waitForServer();
        first.findViewById(R.id.layout_farmer_reg_basic_edt_dist).requestFocus();
        first.findViewById(R.id.layout_farmer_reg_basic_edt_tal).requestFocus();
        assertEquals("Chandigarh", Phone.text(first, R.id.layout_farmer_reg_basic_edt_dist));
        assertEquals("Chandigarh", Phone.text(first, R.id.layout_farmer_reg_basic_edt_tal));
        // The village is the next missing field, so district and taluka passed the checks.
        saveSays(first, R.string.str_please_enter_village);

        // The talukas are stored now: the next screen finds the one by the codes at once.
        FarmerRegistrationActivityNew second = register();
        person(second, "234567890124");
        Phone.pick(second, R.id.layout_farmer_reg_basic_edt_state, "Chand", ANSWERED);
        // The talukas are stored now, so one focus fills the taluka without waiting for the
        // server.
        second.findViewById(R.id.layout_farmer_reg_basic_edt_tal).requestFocus();
        assertEquals("Chandigarh", Phone.text(second, R.id.layout_farmer_reg_basic_edt_tal));
        saveSays(second, R.string.str_please_enter_village);
    }

    /**
     * Tests the IFSC fetch, the passbook photo and the bank save, then the stored IFSC offered
     * again as a suggestion.
     */
    @Test
    public void bankDetailsFetchTheIfscFromTheServerAndSaveWithThePhoto() throws Exception {
        FarmerRegistrationActivityNew screen = register();
        basic(screen, "345678901234");
        Phone.tap(screen, R.id.layout_farmer_basic_reg_btn_to_bank);
        bankSaveSays(screen, R.string.str_please_enter_account_name);
        Phone.type(screen, R.id.layout_farmer_additional_info_bank_det_req_edt_acc_name, "Bina Sahu");
        Phone.type(screen, R.id.layout_farmer_additional_info_bank_det_req_edt_acc_no, "30012345678");
        bankSaveSays(screen, R.string.str_please_enter_ifsc);

        Phone.type(screen, R.id.layout_farmer_additional_info_bank_det_req_edt_ifsc_code, "SBIN0999999");
        Phone.tap(screen, R.id.layout_farmer_additional_info_bank_ifsc_code_fetch_btn);
        waitForServer();
        // An unknown IFSC code gives a dialog naming the code.
        assertEquals("IFSC code SBIN0999999 not found", Phone.message(ShadowDialog.getLatestDialog()));
        Phone.type(screen, R.id.layout_farmer_additional_info_bank_det_req_edt_ifsc_code, "SBIN0000030");
        Phone.tap(screen, R.id.layout_farmer_additional_info_bank_ifsc_code_fetch_btn);
        waitForServer();
        // A known code is confirmed in a dialog and fills bank name and branch.
        ok("IFSC Code Validated Successfully");
        assertEquals("State Bank of India", Phone.text(screen, R.id.layout_farmer_additional_info_bank_det_req_edt_bank_nm));
        assertEquals("Bhubaneswar Main", Phone.text(screen, R.id.layout_farmer_additional_info_bank_det_req_edt_branch));

        // Storage read permission is denied, yet the gallery pick below still sets the bank photo
        // label.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = gallery(screen, R.id.layout_farmer_additional_info_bank_det_req_btn_img_upload);
        assertEquals(photo.getName(), Phone.text(screen, R.id.layout_farmer_additional_info_bank_det_req_lbl_view_img_upload));
        // The bank photo must not show in the ID photo label.
        assertEquals("", Phone.text(screen, R.id.layout_farmer_reg_txt_img_view_image));   // not the ID photo
        bankSaveSays(screen, R.string.str_declaration_error);
        declare(screen, R.id.bankSelfDeclaration);
        Phone.tap(screen, R.id.layout_farmer_bank_reg_btn_save);
        ok(R.string.str_reocrd_saved_successfully);
        try (Cursor row = DatabaseOpenHelper.getInstance(app).rawQuery("SELECT ifscCode, bankName, bankAccNo, farmBankDocPath "
                + "FROM FarmerBankDetails WHERE docNo = ?", new String[]{Utils.getHashedText(app, "345678901234")})) {
            assertTrue(row.moveToFirst());
            assertEquals("SBIN0000030|State Bank of India|30012345678|" + photo.getName(),
                    row.getString(0) + "|" + row.getString(1) + "|" + row.getString(2) + "|" + row.getString(3));
        }

        // The fetched code is now among the suggestions of the next registration.
        FarmerRegistrationActivityNew next = register();
        // Picking a stored IFSC suggestion fills the bank name without a new fetch.
        Phone.pick(next, R.id.layout_farmer_additional_info_bank_det_req_edt_ifsc_code, "SBIN00000", ANSWERED);
        assertEquals("State Bank of India", Phone.text(next, R.id.layout_farmer_additional_info_bank_det_req_edt_bank_nm));
    }

    /**
     * Lands come back from the land screen as results, are listed and totalled, can be deleted,
     * and only the listed ones are saved.
     */
    @Test
    public void landsReturnedByTheLandScreenAreListedTotalledDeletedAndSaved() throws Exception {
        FarmerRegistrationActivityNew screen = register();
        basic(screen, "456789012345");
        Phone.tap(screen, R.id.layout_farmer_basic_reg_btn_to_bank);
        bank(screen);
        Phone.tap(screen, R.id.layout_farmer_bank_reg_btn_to_land);
        ListView lands = screen.findViewById(R.id.layout_farmer_additional_info_land_det_list_view);

        addLand(screen, "101", "2.500", null);
        addLand(screen, "102", "1.250", null);
        assertEquals(2, lands.getAdapter().getCount());
        // The total is the sum in three decimals: 2.500 + 1.250 = 3.750.
        assertEquals("3.750", Phone.text(screen, R.id.txt_total_acreage));
        // Deletes the first row through the delete view of its list item; the total drops to
        // 1.250.
        lands.getAdapter().getView(0, null, lands).findViewById(R.id.layout_txt_img_delete).performClick();
        assertEquals(1, lands.getAdapter().getCount());
        assertEquals("1.250", Phone.text(screen, R.id.txt_total_acreage));

        Phone.tap(screen, R.id.layout_farmer_additional_info_land_det_req_btn_save);
        // Without the land declaration, Save only shows a snackbar.
        assertEquals(app.getString(R.string.str_declaration_error), snack(screen));
        declare(screen, R.id.landSelfDeclaration);
        Phone.tap(screen, R.id.layout_farmer_additional_info_land_det_req_btn_save);
        ok(R.string.str_reocrd_saved_successfully);
        try (Cursor rows = DatabaseOpenHelper.getInstance(app).rawQuery("SELECT surveyNo, acre FROM FarmerLandDetails WHERE docNo = ?",
                new String[]{Utils.getHashedText(app, "456789012345")})) {
            // Only survey 102 remains, so the deleted land was not stored.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("102|1.250", rows.getString(0) + "|" + rows.getString(1));
        }
    }

    /**
     * Sync uploads each photo under its section, saves the farmer on the server and closes the
     * screen.
     */
    @Test
    public void syncUploadsThePhotosThenSavesTheFarmerAndClosesWithItsRecordDownloaded() throws Exception {
        FarmerRegistrationActivityNew screen = register();
        person(screen, "567890123456");
        place(screen, "Odi", "Khor", "Bhub");
        rest(screen);
        File id = camera(screen, R.id.layout_farmer_reg_btn_img_upload);
        Phone.tap(screen, R.id.layout_farmer_basic_reg_btn_to_bank);
        bank(screen);
        File passbook = gallery(screen, R.id.layout_farmer_additional_info_bank_det_req_btn_img_upload);
        Phone.tap(screen, R.id.layout_farmer_bank_reg_btn_to_land);
        Phone.tap(screen, R.id.layout_farmer_additional_info_land_det_req_btn_sync);
        // Sync with no land refuses with the land error.
        assertEquals(app.getString(R.string.str_land_error), snack(screen));
        File field = new File(new FileManager(app).getFarmerImageDirectoryPath(), "M_" + USER + "_1.jpg");
        // The land photo must exist in the image directory under the name the land carries, or
        // there is nothing to upload.
        Files.write(field.toPath(), Phone.jpeg());
        addLand(screen, "201", "1.500", field.getName());
        declare(screen, R.id.landSelfDeclaration);

        Phone.tap(screen, R.id.layout_farmer_additional_info_land_det_req_btn_sync);
        waitForServer();
        // Among all dialogs shown, a progress dialog must have said "Uploaded Successfully".
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog
                && "Uploaded Successfully".equals(String.valueOf(shadowOf((ProgressDialog) d).getMessage()))));
        ok(R.string.str_registration_success);
        Phone.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());

        String hash = Utils.getHashedText(app, "567890123456");
        // Each image is kept on the server by doc hash, section (Basic, Bank or Crop) and file
        // name, byte for byte.
        assertArrayEquals(Files.readAllBytes(id.toPath()), StandIn.prod.image(hash, "Basic", id.getName()));
        assertArrayEquals(Files.readAllBytes(passbook.toPath()), StandIn.prod.image(hash, "Bank", passbook.getName()));
        assertArrayEquals(Files.readAllBytes(field.toPath()), StandIn.prod.image(hash, "Crop", field.getName()));
        // The farmer id written back to the local store after the sync is used to fetch the record
        // from the server.
        ModelFarmerBasic stored = storedFarmer(hash);
        JsonObject onServer = StandIn.prod.farmer(stored.getFarmerId());
        assertEquals("Bina Sahu", onServer.getAsJsonObject("modelFarmerBasic").get("farmerName").getAsString());
        assertEquals("201", onServer.getAsJsonArray("modelLandDetailsArrayList").get(0).getAsJsonObject().get("surveyNo").getAsString());
    }

    /**
     * With only the basic section approved, that section opens read-only, the bank stays editable,
     * and a missing local photo can be downloaded.
     */
    @Test
    public void aStoredFarmerOpensApprovedPartsReadOnlyAndFetchesAMissingPhoto() throws Exception {
        String hash = Utils.getHashedText(app, "678901234567");
        byte[] photo = Phone.jpeg();
        APIInterface api = APIClient.getClient(app).create(APIInterface.class);
        // The ID photo is placed on the server only, so the screen has no local copy to show.
        assertEquals("200", api.postImage(MultipartBody.Part.createFormData("file", "ID_a.jpg",
                        RequestBody.create(MediaType.parse("image/*"), photo)), form("ID_a.jpg"), form(hash), form("21"), form("Basic"))
                .execute().body().getResponseCode());
        ModelFarmer farmer = new ModelFarmer();
        farmer.setModelFarmerBasic(storedBasic("678901234567", "ID_a.jpg"));
        farmer.setModelFarmerBank(new ModelFarmerBank());
        farmer.getModelFarmerBank().setIfscCode("SBIN0000030");
        ModelFarmer saved = api.syncFarmerData(farmer).execute().body();
        // The server approved the basic details only, and the phone has no copy of the ID photo.
        saved.getModelFarmerBasic().setIsAadharValid("Y");
        // Stores the server's reply locally, with the basic section marked approved.
        DbUtils.insertOtUpdateFarmerData(app, saved);

        FarmerRegistrationActivityNew screen = openStored(storedFarmer(hash));
        assertFalse(screen.findViewById(R.id.layout_farmer_reg_basic_edt_first_nm).isEnabled());
        // An approved section hides Save and shows the reason row.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.layout_farmer_basic_reg_btn_save).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_farmer_reg_row_reason).getVisibility());
        assertTrue(screen.findViewById(R.id.layout_farmer_additional_info_bank_det_req_edt_acc_no).isEnabled());
        // The village spinner is selected from the stored village code.
        assertEquals("Patia - ପାଟିଆ", ((Spinner) screen.findViewById(R.id.spVillage)).getSelectedItem());

        assertEquals("No image available", Phone.text(screen, R.id.layout_farmer_reg_txt_img_view_image));
        Phone.tap(screen, R.id.tvDownloadImage);
        waitForServer();
        assertEquals("ID_a.jpg", Phone.text(screen, R.id.layout_farmer_reg_txt_img_view_image));
        assertArrayEquals(photo, Files.readAllBytes(new File(new FileManager(app).getFarmerImageDirectoryPath(), "ID_a.jpg").toPath()));

        Phone.tap(screen, R.id.layout_farmer_basic_reg_btn_to_bank);
        // Leaving an approved section asks for a reason first; once one is typed, the bank section
        // opens.
        assertEquals(app.getString(R.string.str_enter_reason_for_change), snack(screen));
        Phone.type(screen, R.id.layout_farmer_basic_reg_edt_reason, "New bank account");
        Phone.tap(screen, R.id.layout_farmer_basic_reg_btn_to_bank);
        assertEquals(1, ((ViewFlipper) screen.findViewById(R.id.layout_farmer_gen_view_flipper)).getDisplayedChild());
    }

    /**
     * Each refused step of a sync shows the server's message and keeps the screen open.
     */
    @Test
    public void aSyncTheServerRefusesShowsItsMessageAndTheScreenStays() throws Exception {
        String hash = Utils.getHashedText(app, "789012345678");
        File folder = new File(new FileManager(app).getFarmerImageDirectoryPath());
        Files.write(new File(folder, "ID_b.jpg").toPath(), Phone.jpeg());
        ModelFarmerBasic basic = storedBasic("789012345678", "ID_b.jpg");
        basic.setFarmerId("FR21999999");   // a farmer from another server
        basic.setIsBankValid("Y");
        DbUtils.insertOrUpdateFarmerDetails(app, basic);
        // A zero-byte land photo is what the server refuses as empty.
        Files.write(new File(folder, "M_" + USER + "_2.jpg").toPath(), new byte[0]);
        DbUtils.insertOrUpdateFarmerLandDetails(app, land(hash, "301", "0.500", "M_" + USER + "_2.jpg"));
        Files.write(new File(folder, "M_" + USER + "_3.jpg").toPath(), Phone.jpeg());
        DbUtils.insertOrUpdateFarmerLandDetails(app, land(hash, "302", "1.000", "M_" + USER + "_3.jpg"));

        // The basic section is open, so its photo goes first; a refused land photo keeps the farmer back.
        FarmerRegistrationActivityNew screen = openStored(storedFarmer(hash));
        // The land declaration alone is enough here, since bank details are marked approved.
        declare(screen, R.id.landSelfDeclaration);
        Phone.tap(screen, R.id.layout_farmer_additional_info_land_det_req_btn_sync);
        waitForServer();
        // The basic photo was already uploaded when the empty land photo was refused.
        assertArrayEquals(Phone.jpeg(), StandIn.prod.image(hash, "Basic", "ID_b.jpg"));
        assertEquals("The uploaded file is empty", Phone.message(ShadowDialog.getLatestDialog()));

        ListView lands = screen.findViewById(R.id.layout_farmer_additional_info_land_det_list_view);
        // Removes the first land, the one with the empty photo, so the next sync gets past the
        // uploads.
        lands.getAdapter().getView(0, null, lands).findViewById(R.id.layout_txt_img_delete).performClick();
        Phone.tap(screen, R.id.layout_farmer_additional_info_land_det_req_btn_sync);
        waitForServer();
        assertEquals("No farmer with id FR21999999", Phone.message(ShadowDialog.getLatestDialog()));
        // One land remains listed after the refused save.
        assertEquals(1, lands.getAdapter().getCount());   // the deleted land was sent, not listed again

        // A 500 from saveFarmer shows the error string with the code.
        StandIn.prod.failNext("/farmerRegistration/saveFarmer", 500);
        Phone.tap(screen, R.id.layout_farmer_additional_info_land_det_req_btn_sync);
        waitForServer();
        assertEquals(app.getString(R.string.str_error_occurred) + 500, Phone.message(ShadowDialog.getLatestDialog()));

        // A 503 from the upload path shows the error string with 503, and the screen still does
        // not finish.
        StandIn.prod.failNext("/fileUploadApi/upload", 503);
        Phone.tap(screen, R.id.layout_farmer_additional_info_land_det_req_btn_sync);
        waitForServer();
        assertEquals(app.getString(R.string.str_error_occurred) + 503, Phone.message(ShadowDialog.getLatestDialog()));
        assertFalse(screen.isFinishing());
    }

    // ---------------------------------------------------------------- the screen

    /** Opens the screen as the Menu's first tile does. */
    private static FarmerRegistrationActivityNew register() throws Exception {
        // Opens a new, empty registration screen; SINGLE_TOP is the flag this launch adds.
        return Phone.open(new Intent(RuntimeEnvironment.getApplication(), FarmerRegistrationActivityNew.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /** Opens a stored farmer as a tap in View farmers does, and lets its taluka and village fetches finish. */
    private static FarmerRegistrationActivityNew openStored(ModelFarmerBasic basic) throws Exception {
        // The extras open the stored farmer in view mode; waiting lets its taluka and village
        // fetches end.
        FarmerRegistrationActivityNew screen = Phone.open(new Intent(RuntimeEnvironment.getApplication(), FarmerRegistrationActivityNew.class)
                .putExtra("origin", "MENU").putExtra("mode", "mode_view").putExtra("KEY_MODEL_FARMER_BASIC", basic));
        waitForServer();
        return screen;
    }

    /** Name, mobile, birthday, gender and Aadhaar number. */
    private static void person(Activity screen, String aadhaar) throws Exception {
        Phone.type(screen, R.id.layout_farmer_reg_basic_edt_first_nm, "Bina Sahu");
        Phone.type(screen, R.id.layout_farmer_reg_basic_edt_mob_no, "9861000005");
        birthday(screen);
        choose(screen, R.id.layout_farmer_reg_basic_spn_gender, "Female");
        choose(screen, R.id.layout_farmer_reg_basic_spn_doc_type, "Adhar Card");
        Phone.type(screen, R.id.layout_farmer_reg_basic_edt_id_proof_no, aadhaar);
    }

    /** Picks state, district and taluka from the suggestions, then fetches the villages. */
    private static void place(Activity screen, String state, String district, String taluka) throws Exception {
        // Each pick waits for the server, as the next list depends on the one before.
        Phone.pick(screen, R.id.layout_farmer_reg_basic_edt_state, state, ANSWERED);
        Phone.pick(screen, R.id.layout_farmer_reg_basic_edt_dist, district, ANSWERED);
        Phone.pick(screen, R.id.layout_farmer_reg_basic_edt_tal, taluka, ANSWERED);
        Phone.tap(screen, R.id.ivVillageFetch);
        waitForServer();
    }

    /**
     * Address, category and the basic declaration, with no photo.
     */
    private static void rest(Activity screen) {
        Phone.type(screen, R.id.layout_farmer_basic_reg_edt_addr, "Main road");
        choose(screen, R.id.layout_farmer_basic_reg_spn_category, "General");
        declare(screen, R.id.basicSelfDeclaration);
    }

    /** Basic details in Andhra Pradesh, which asks for no photos. */
    private static void basic(Activity screen, String aadhaar) throws Exception {
        person(screen, aadhaar);
        place(screen, "Andhra", "Srikak", "Ichcha");
        rest(screen);
    }

    /** Bank details typed in full. */
    private static void bank(Activity screen) {
        // The bank name and branch are typed, as no IFSC fetch is made.
        Phone.type(screen, R.id.layout_farmer_additional_info_bank_det_req_edt_acc_name, "Bina Sahu");
        Phone.type(screen, R.id.layout_farmer_additional_info_bank_det_req_edt_acc_no, "30012345678");
        Phone.type(screen, R.id.layout_farmer_additional_info_bank_det_req_edt_ifsc_code, "UCBA0000236");
        Phone.type(screen, R.id.layout_farmer_additional_info_bank_det_req_edt_bank_nm, "UCO Bank");
        Phone.type(screen, R.id.layout_farmer_additional_info_bank_det_req_edt_branch, "Cuttack Main");
        declare(screen, R.id.bankSelfDeclaration);
    }

    /** Taps Add and plays the land screen: it returns a land of the farmer it was given. */
    private void addLand(Activity screen, String surveyNo, String acre, String photo) {
        // Takes the intent the Add tap started, checks it targets the land screen, and answers it
        // with result 1033 and a land built for that farmer's doc number.
        Phone.tap(screen, R.id.layout_farmer_additional_info_land_det_req_btn_add);
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FarmerLandInputActivity.class.getName(), started.getComponent().getClassName());
        ModelFarmerBasic farmer = (ModelFarmerBasic) started.getSerializableExtra("KEY_MODEL_FARMER_BASIC");
        shadowOf(screen).receiveResult(started, 1033, new Intent().putExtra("KEY_MODEL_FARMER_LAND",
                land(farmer.getDocNo(), surveyNo, acre, photo)));
        // Idling lets the screen handle the result and refresh its list.
        Phone.idle();
    }

    /** A land as the land screen builds one. */
    private static ModelFarmerLand land(String docNo, String surveyNo, String acre, String photo) {
        ModelFarmerLand land = new ModelFarmerLand();
        land.setSurveyNo(surveyNo);
        // The khata is the survey number with a K in front, so it differs for each land.
        land.setKhata_no("K" + surveyNo);
        land.setCommodityCode("Paddy");
        land.setVarietyCode("Swarna");
        land.setSeasonId("KH");
        land.setStateCode("21");
        land.setDistrictCode("390");
        land.setTalukaCode("39001");
        land.setTalukaName("Bhubaneswar");
        land.setVillageName("Patia ");
        land.setVillageCode("3900101");
        land.setAcre(acre);
        land.setLandType("O");
        land.setIsForestLand("N");
        land.setCreatedBy(USER);
        land.setMobileNo("9861000005");
        land.setDocNo(docNo);
        land.setCropCreatedDate(Utils.getDate());
        // The photo may be null, for a land that has no image.
        land.setCropDoc(photo);
        return land;
    }

    /** A farmer's basic details as the screen stores them, in Khordha's Bhubaneswar. */
    private static ModelFarmerBasic storedBasic(String aadhaar, String photo) {
        // storedFarmer looks the farmer up by the hash made with app, so this hash made with null
        // has to match it.
        String hash = Utils.getHashedText(null, aadhaar);
        ModelFarmerBasic basic = new ModelFarmerBasic();
        basic.setFarmerName("Bina Sahu");
        basic.setMobileNo("9861000005");
        basic.setDob("05-01-1980 ");
        basic.setAge(45);
        basic.setGender("F");
        basic.setDocType("ADH");
        basic.setDocNo(hash);
        basic.setAadharNo(hash);
        basic.setMaskDocNo(Utils.generateSemiMaskedNumber(aadhaar));
        basic.setStateCode("21");
        basic.setDistrictCode("390");
        basic.setTalukaCode("39001");
        basic.setTalukaName("Bhubaneswar");
        basic.setVillage("Patia ");
        basic.setAddress("Main road");
        basic.setCategory("GEN");
        basic.setFarmBasicDocPath(photo);
        // P leaves a section open; tests set Y on one section to make it read-only.
        basic.setIsAadharValid("P");
        basic.setIsBankValid("P");
        basic.setIsCropValid("P");
        basic.setCreatedBy(USER);
        basic.setCreatedDate(Utils.getDate());
        return basic;
    }

    /**
     * Finds the first stored farmer whose doc number is the hash; get throws if there is none.
     */
    private ModelFarmerBasic storedFarmer(String hash) {
        return DbUtils.getTotalFarmerRegistered(app).stream().filter(f -> hash.equals(f.getDocNo())).findFirst().get();
    }

    // ---------------------------------------------------------------- the person at the phone

    /** Selects the spinner entry; a second passes first, as the screen drops a choice right after a tap. */
    private static void choose(Activity screen, int id, String item) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Spinner spinner = screen.findViewById(id);
        // The loop runs forward, so of several entries starting with the text, the last one in the
        // list wins.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().startsWith(item)) spinner.setSelection(i);
        }
        Phone.idle();
    }

    /** Picks 5 January 1980 in the date picker. */
    private static void birthday(Activity screen) {
        Phone.tap(screen, R.id.layout_farmer_basic_reg_btn_dob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months start at 0, so 0 is January.
        picker.updateDate(1980, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
    }

    /**
     * Each section has its own cbSelfDeclaration, so the box is looked up inside the given
     * section.
     */
    private static void declare(Activity screen, int section) {
        ((CheckBox) screen.findViewById(section).findViewById(R.id.cbSelfDeclaration)).setChecked(true);
    }

    /** Plays the camera: Open Camera in the photo menu, a JPEG written to the file behind the Uri the app handed out, OK. */
    private static File camera(Activity screen, int button) throws Exception {
        Phone.tap(screen, button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        Uri output = shadowOf(screen).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera must be given a content Uri from the app's own provider authority.
        assertEquals("com.fenvivio.odishaselffarmerregistration.provider", output.getAuthority());
        return Phone.camera(screen, Activity.RESULT_OK, Phone.jpeg());
    }

    /** Plays the gallery: Open Gallery in the photo menu, a JPEG picked; returns the app's copy. */
    private File gallery(Activity screen, int button) throws Exception {
        // The bank label is read whatever button is tapped, so this helper only fits the bank
        // photo.
        Phone.gallery(screen, button, "passbook.jpg");
        String label = Phone.text(screen, R.id.layout_farmer_additional_info_bank_det_req_lbl_view_img_upload);
        return new File(new FileManager(app).getFarmerImageDirectoryPath(), label);
    }

    /**
     * Form-data text part, used for the upload's name, hash, state and section.
     */
    private static RequestBody form(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /** Lets the server's replies come in until no progress dialog is showing. */
    private static void waitForServer() throws InterruptedException {
        // Only progress dialogs count, so an alert left showing does not block the wait.
        Phone.waitFor(ANSWERED);
    }

    private static void saveSays(Activity screen, int message) {
        saveSays(screen, screen.getString(message));
    }

    /**
     * Basic Save answers with a snackbar, not a dialog as the land screen does.
     */
    private static void saveSays(Activity screen, String message) {
        Phone.tap(screen, R.id.layout_farmer_basic_reg_btn_save);
        assertEquals(message, snack(screen));
    }

    private static void bankSaveSays(Activity screen, int message) {
        Phone.tap(screen, R.id.layout_farmer_bank_reg_btn_save);
        assertEquals(screen.getString(message), snack(screen));
    }

    /** The text of the newest snackbar, once the one before it has gone. */
    private static String snack(Activity screen) {
        // 500 ms of idling lets the previous snackbar go first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup content = screen.findViewById(android.R.id.content);
        String text = null;
        // Scans every child of the content view; the last snackbar text found is returned, or null
        // if none.
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView bar = content.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text);
            if (bar != null) text = bar.getText().toString();
        }
        return text;
    }

    private void ok(int message) {
        ok(app.getString(message));
    }

    /** Checks the dialog on top says the message and taps its OK. */
    private static void ok(String message) {
        // The newest dialog must be an AlertDialog; tapping OK and idling lets the screen act on
        // the answer.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, Phone.message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
    }
}
