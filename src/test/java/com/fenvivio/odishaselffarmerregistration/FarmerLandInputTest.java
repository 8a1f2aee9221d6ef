/*
 * Robolectric tests of the land parcel screen, run as the signed-in user 9437000006 after the menu
 * screen has loaded its masters. Each test opens the screen with the same extras the farmer screen
 * sends, then drives it through the Phone helper by typing, choosing spinner entries, picking
 * suggestions and tapping. Each Save tap either shows a dialog naming the first missing field or
 * finishes with result 1033 and a ModelFarmerLand, which result reads back. The settle helper and
 * the ANSWERED check wait for the server by polling until no dialog is showing.
 */
package com.fenvivio.odishaselffarmerregistration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvivio.odishaselffarmerregistration.activities.FarmerLandInputActivity;
import com.fenvivio.odishaselffarmerregistration.activities.MenuActivity;
import com.fenvivio.odishaselffarmerregistration.manager.FileManager;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmer;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBasic;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerLand;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.network.APIInterface;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class FarmerLandInputTest {

    /**
     * View ids of the land form, named after the field they hold. DOC_TYPE is an id from the basic
     * registration layout, but the land screen finds it too.
     */
    private static final int SURVEY = R.id.layout_farmer_additional_info_land_det_req_edt_surv_no,
            KHATA = R.id.layout_farmer_additional_info_land_det_req_edt_khata_no,
            COMMODITY = R.id.layout_farmer_additional_info_land_det_req_spn_commodity,
            SEASON = R.id.layout_farmer_additional_info_land_det_req_spn_season_id,
            STATE = R.id.layout_farmer_additional_info_land_det_reg_edt_state,
            DISTRICT = R.id.layout_farmer_additional_info_land_det_reg_edt_dist,
            TALUKA = R.id.layout_farmer_additional_info_land_det_reg_edt_tal,
            AREA = R.id.layout_farmer_additional_info_land_det_req_edt_land,
            LAND_TYPE = R.id.layout_farmer_additional_info_land_det_req_spn_lan_type,
            DOC_TYPE = R.id.layout_farmer_reg_basic_spn_doc_type,
            OWNER_ID = R.id.layout_farmer_additional_info_land_det_req_edt_land_own_id_no,
            OWNER_NAME = R.id.layout_farmer_additional_info_land_det_req_edt_land_own_name,
            FOREST_YES = R.id.layout_farmer_additional_info_land_det_req_radio_grp_is_forest_land_yes,
            FOREST_NO = R.id.layout_farmer_additional_info_land_det_req_radio_grp_is_forest_land_no,
            SERIAL = R.id.layout_farmer_additional_info_land_det_req_edt_forest_sr_no,
            PLOT = R.id.layout_farmer_additional_info_land_det_req_edt_forest_plot_no,
            FILE = R.id.layout_farmer_additional_info_land_det_req_edt_forest_file_no,
            DOCUMENT = R.id.layout_farmer_additional_info_land_det_req_lbl_view_document,
            SAVE = R.id.layout_farmer_additional_info_land_det_input_btn_save;

    /** No loading dialog shows, that is, the server has answered. */
    private static final BooleanSupplier ANSWERED = () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);

    /**
     * Application of the Robolectric run, used for intents, hashing and the image directory path.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test needs the masters stored, so each one first signs in and opens the menu, then
     * waits until no dialog shows.
     */
    @Before
    public void downloadMastersAsTheMenuDoes() throws Exception {
        Phone.signIn("9437000006");
        Phone.open(new Intent(app, MenuActivity.class));
        settle();
    }

    /**
     * The saveSays calls follow the screen's order of checks: each Save names only the first field
     * still missing, so the next step fills exactly that one.
     */
    @Test
    public void addsAParcelOnceEachMissingFieldIsGiven() throws Exception {
        // State code 21 in the basic extra picks the rules that also ask for a land photo.
        FarmerLandInputActivity screen = Phone.open(addIntent("21"));
        saveSays(screen, R.string.str_please_enter_survey_no);
        Phone.type(screen, SURVEY, "101");
        saveSays(screen, R.string.str_please_enter_Khata_no);
        Phone.type(screen, KHATA, "K7");
        saveSays(screen, R.string.str_please_select_commodity);
        choose(screen, COMMODITY, "Paddy");
        choose(screen, R.id.spVariety, "Lalat");
        saveSays(screen, R.string.str_please_select_season);
        choose(screen, SEASON, "Kharif");
        saveSays(screen, R.string.str_please_enter_state);
        Phone.pick(screen, STATE, "odi", ANSWERED);
        saveSays(screen, R.string.str_please_enter_district);
        Phone.pick(screen, DISTRICT, "khor", ANSWERED);
        saveSays(screen, R.string.str_please_enter_taluka);
        Phone.pick(screen, TALUKA, "bhub", ANSWERED);   // none stored yet: suggested from the server's list
        saveSays(screen, R.string.str_please_enter_total_area);
        // An area of "0" is refused with the same message as an empty area, so the check rejects
        // zero as well as blank.
        Phone.type(screen, AREA, "0");
        saveSays(screen, R.string.str_please_enter_total_area);
        Phone.type(screen, AREA, "2.5");
        saveSays(screen, R.string.str_please_select_land_type);
        choose(screen, LAND_TYPE, "Lease");
        // Choosing Lease shows the ID type and owner ID fields; the saved land type for it comes
        // back as "R".
        assertTrue(screen.findViewById(DOC_TYPE).isShown() && screen.findViewById(OWNER_ID).isShown());
        saveSays(screen, R.string.str_please_enter_village);
        // Villages are fetched from the server only on this tap, so settle must run before
        // spVillage has entries to choose.
        Phone.tap(screen, R.id.ivVillageFetch);
        settle();
        choose(screen, R.id.spVillage, "Patia");
        saveSays(screen, R.string.str_please_select_land_image);   // Odisha asks for the land photo
        pickPhoto(screen);
        saveSays(screen, R.string.str_please_enter_id_type);
        choose(screen, DOC_TYPE, "Voter");
        saveSays(screen, R.string.str_please_select_owner_id);
        Phone.type(screen, OWNER_ID, "ABC1234567");
        saveSays(screen, R.string.str_please_select_owner_name);
        Phone.type(screen, OWNER_NAME, "Hari Das");
        // Tapping Yes shows the serial, plot and file fields, and the saved forest flag becomes
        // "Y".
        Phone.tap(screen, FOREST_YES);
        assertTrue(screen.findViewById(SERIAL).isShown());
        Phone.type(screen, SERIAL, "S1");
        Phone.type(screen, PLOT, "P2");
        Phone.type(screen, FILE, "F3");
        Phone.tap(screen, SAVE);

        ModelFarmerLand land = result(screen);
        // Shows how typed values turn into codes: Kharif is saved as KH, the picked places as
        // 21/390/39001/3900101, and "2.5" as "2.500", with three decimals.
        assertEquals("101 K7 Paddy Lalat KH 21 390 39001 3900101 2.500 R Y", summary(land));
        // "Voter" is saved as VOT, while the mobile number and doc number come from the basic
        // extra built by basic, not from the form.
        assertEquals("VOT Hari Das S1 P2 F3 9437000006 hashed-doc-6", String.join(" ", land.getFcOwnerDocType(),
                land.getFcOwnerName(), land.getSerialNo(), land.getPlotNo(), land.getFileNo(), land.getMobileNo(), land.getDocNo()));
        // The owner ID is stored only as its hash, never as the typed text.
        assertEquals(Utils.getHashedText(app, "ABC1234567"), land.getFcOwnerDocNo());
        assertEquals(((TextView) screen.findViewById(DOCUMENT)).getText().toString(), land.getCropDoc());
        // The picked photo is copied into the farmer image directory under the name the label
        // shows, and the copy holds data.
        assertTrue(new File(new FileManager(app).getFarmerImageDirectoryPath(), land.getCropDoc()).length() > 0);
    }

    /**
     * In edit mode the fields that identify the parcel are disabled, but area and land type stay
     * editable.
     */
    @Test
    public void editsARowWithItsIdentifyingFieldsLocked() throws Exception {
        // The parcel has land type O; it is set to R below so the screen has to show the owner
        // fields filled in.
        ModelFarmerLand row = parcel("101", "K7");
        row.setLandType("R");
        row.setFcOwnerDocType("VOT");
        row.setFcOwnerName("Hari Das");
        row.setFcOwnerDocNo(Utils.getHashedText(app, "ABC1234567"));
        FarmerLandInputActivity screen = Phone.open(rowIntent("mode_edit", row));
        settle();
        for (int id : new int[]{SURVEY, KHATA, COMMODITY, R.id.spVariety, SEASON, STATE, DISTRICT, TALUKA}) {
            assertFalse(screen.findViewById(id).isEnabled());
        }
        // Labels are rebuilt from the row's codes: district 390, taluka 39001, village 3900101 and
        // doc type VOT.
        assertEquals("Khordha - ଖୋର୍ଦ୍ଧା|Bhubaneswar|Patia - ପାଟିଆ|Voter Card",
                Phone.text(screen, DISTRICT) + "|" + Phone.text(screen, TALUKA) + "|" + selected(screen, R.id.spVillage)
                        + "|" + selected(screen, DOC_TYPE));

        Phone.type(screen, AREA, "3");
        Phone.tap(screen, SAVE);

        ModelFarmerLand land = result(screen);
        // "3" comes back as "3.000". The forest flag is N because the row had no forest answer,
        // and land type R is kept from the row.
        assertEquals("101 K7 Paddy Lalat KH 21 390 39001 3900101 3.000 R N", summary(land));
        assertEquals(row.getFcOwnerDocNo(), land.getFcOwnerDocNo());   // the masked ID, left alone, keeps its hash
    }

    @Test
    public void viewModeFreezesEveryFieldAndDownloadsThePhotoFromTheServer() throws Exception {
        // The photo is put on the server first and the farmer synced there, so that view mode has
        // a record to download from.
        byte[] photo = Phone.jpeg();
        APIInterface api = APIClient.getClient(app).create(APIInterface.class);
        // The parts after the file are the name, doc number, state code and section "Crop".
        api.postImage(MultipartBody.Part.createFormData("file", "M_view6.jpg", RequestBody.create(MediaType.parse("image/jpeg"), photo)),
                part("M_view6.jpg"), part("doc-view-6"), part("21"), part("Crop")).execute();
        ModelFarmerLand row = parcel("202", "K9");
        row.setCropDoc("M_view6.jpg");
        ModelFarmer farmer = new ModelFarmer();
        farmer.setModelFarmerBasic(basic("21"));
        farmer.getModelFarmerBasic().setDocNo("doc-view-6");
        farmer.getModelFarmerBasic().setFarmerName("Gopal Sahu");
        farmer.getModelFarmerBasic().setCreatedBy("9437000006");
        farmer.setModelLandDetailsArrayList(new ArrayList<>(Arrays.asList(row)));
        // The row needs the farmer id the server gave, or the download would have no record to
        // find.
        row.setFarmerId(api.syncFarmerData(farmer).execute().body().getModelFarmerBasic().getFarmerId());

        FarmerLandInputActivity screen = Phone.open(rowIntent("mode_view", row));
        settle();
        // View mode disables every input, including the forest radio buttons, and hides Save.
        for (int id : new int[]{SURVEY, KHATA, COMMODITY, R.id.spVariety, SEASON, STATE, DISTRICT, TALUKA, R.id.spVillage,
                AREA, LAND_TYPE, FOREST_YES, FOREST_NO, DOC_TYPE, OWNER_ID, OWNER_NAME, SERIAL, PLOT, FILE}) {
            assertFalse(screen.findViewById(id).isEnabled());
        }
        assertFalse(screen.findViewById(SAVE).isShown());
        // The photo name is set on the row but no local file exists yet, so the label reads "No
        // image available".
        assertEquals("No image available", Phone.text(screen, DOCUMENT));

        Phone.tap(screen, R.id.tvLandDownloadImage);
        settle();
        assertEquals("M_view6.jpg", Phone.text(screen, DOCUMENT));
        // The downloaded file must match the uploaded bytes exactly.
        assertArrayEquals(photo, Files.readAllBytes(new File(new FileManager(app).getFarmerImageDirectoryPath(), "M_view6.jpg").toPath()));
    }

    @Test
    public void aStateWithOneDistrictAndOneTalukaFillsThemIn() throws Exception {
        // First the talukas come from the server; the one district fills itself in.
        FarmerLandInputActivity screen = Phone.open(addIntent("28"));   // an Andhra farmer: no photo asked
        // No variety is chosen here, so its code is empty in the summary.
        fillCrop(screen);
        Phone.pick(screen, STATE, "chan", ANSWERED);
        Phone.pick(screen, TALUKA, "chan", ANSWERED);
        // With only one district, picking a taluka fills the district by itself.
        assertEquals("Chandigarh", Phone.text(screen, DISTRICT));
        fillRest(screen);
        // The state code comes from the picked state (04), not from the farmer's 28, and the empty
        // variety leaves two spaces after Paddy.
        assertEquals("203 K8 Paddy  KH 04 055 05501 0550101 1.000 O N", summary(result(screen)));

        // Then they are stored, and the one taluka fills itself in too.
        screen = Phone.open(addIntent("28"));
        // The second screen reuses the talukas stored by the first, so no taluka is picked and it
        // fills itself in.
        fillCrop(screen);
        Phone.pick(screen, STATE, "chan", ANSWERED);
        fillRest(screen);
        assertEquals("Chandigarh", Phone.text(screen, TALUKA));
        assertEquals("203 K8 Paddy  KH 04 055 05501 0550101 1.000 O N", summary(result(screen)));
    }

    /**
     * A failed village fetch shows an error dialog and leaves the screen open.
     */
    @Test
    public void aVillageFetchTheServerRefusesIsToldAndEnds() throws Exception {
        FarmerLandInputActivity screen = Phone.open(addIntent("21"));
        // Only the next call to that path fails, with 503; later calls are answered as usual.
        StandIn.prod.failNext("/farmerRegistration/fetchVillageData", 503);
        Phone.tap(screen, R.id.ivVillageFetch);
        // ANSWERED would never hold while the error dialog shows, so this waits only until the
        // progress dialog is no longer the latest one.
        Phone.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // The message is the error string followed by the HTTP code, e.g. "…503".
        assertEquals(screen.getString(R.string.str_error_occurred) + 503, Phone.message(ShadowDialog.getLatestDialog()));
    }

    // ---------------------------------------------------------------- the farmer screen's intents

    /** As the farmer screen's "add land" button starts it. */
    private Intent addIntent(String farmerState) {
        // With no "mode" extra, the screen adds a new parcel for this farmer.
        return new Intent(app, FarmerLandInputActivity.class).putExtra("KEY_MODEL_FARMER_BASIC", basic(farmerState));
    }

    /** As a tap on a row of the farmer screen's land list starts it. */
    private Intent rowIntent(String mode, ModelFarmerLand row) {
        // Row taps always send a farmer of state 21, whatever the row holds.
        return new Intent(app, FarmerLandInputActivity.class).putExtra("mode", mode).putExtra("KEY_MODEL_FARMER_LAND", row)
                .putExtra("KEY_MODEL_FARMER_BASIC", basic("21")).putExtra("isItemClick", true);
    }

    /**
     * The mobile number and doc number set here are the values the saved land carries back.
     */
    private static ModelFarmerBasic basic(String stateCode) {
        ModelFarmerBasic basic = new ModelFarmerBasic();
        basic.setStateCode(stateCode);
        basic.setMobileNo("9437000006");
        basic.setDocNo("hashed-doc-6");
        return basic;
    }

    /** An Odisha parcel as this screen returns it: Paddy (Lalat), Kharif, Khordha, Bhubaneswar, Patia, own land. */
    private static ModelFarmerLand parcel(String survey, String khata) {
        ModelFarmerLand land = new ModelFarmerLand();
        land.setSurveyNo(survey);
        land.setKhata_no(khata);
        land.setCommodityCode("Paddy");
        land.setVarietyCode("Lalat");
        land.setSeasonId("KH");
        land.setStateCode("21");
        land.setDistrictCode("390");
        land.setTalukaCode("39001");
        land.setTalukaName("Bhubaneswar");
        land.setVillageCode("3900101");
        // The trailing space matches the village name as the screen stores it.
        land.setVillageName("Patia ");
        // Acre is a text with three decimals, as the screen formats it.
        land.setAcre("2.500");
        land.setLandType("O");
        land.setIsForestLand("N");
        land.setCropDoc("M_9437000006_1.jpg");
        return land;
    }

    /**
     * The result code must be 1033 and the screen finishing before the land extra is read.
     */
    private static ModelFarmerLand result(Activity screen) {
        assertEquals(1033, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        return (ModelFarmerLand) shadowOf(screen).getResultIntent().getSerializableExtra("KEY_MODEL_FARMER_LAND");
    }

    /**
     * Joins twelve fields with single spaces; an empty field leaves a double space.
     */
    private static String summary(ModelFarmerLand l) {
        return String.join(" ", l.getSurveyNo(), l.getKhata_no(), l.getCommodityCode(), l.getVarietyCode(), l.getSeasonId(),
                l.getStateCode(), l.getDistrictCode(), l.getTalukaCode(), l.getVillageCode(), l.getAcre(), l.getLandType(), l.getIsForestLand());
    }

    // ---------------------------------------------------------------- playing the phone

    private static void fillCrop(Activity screen) {
        Phone.type(screen, SURVEY, "203");
        Phone.type(screen, KHATA, "K8");
        choose(screen, COMMODITY, "Paddy");
        choose(screen, SEASON, "Kharif");
    }

    /**
     * An area of "1" is saved as "1.000" and Own as "O". The village list is fetched before Dhanas
     * can be chosen.
     */
    private static void fillRest(Activity screen) throws Exception {
        Phone.type(screen, AREA, "1");
        choose(screen, LAND_TYPE, "Own");
        Phone.tap(screen, R.id.ivVillageFetch);
        settle();
        choose(screen, R.id.spVillage, "Dhanas");
        Phone.tap(screen, SAVE);
    }

    /**
     * The loop runs from the end, so of several entries starting with the text, the one nearest
     * the top is selected last and wins.
     */
    private static void choose(Activity screen, int id, String item) {
        Spinner spinner = screen.findViewById(id);
        for (int i = spinner.getCount() - 1; i >= 0; i--) {
            if (spinner.getItemAtPosition(i).toString().startsWith(item)) spinner.setSelection(i);
        }
        // Idling lets the spinner's selection listener run, e.g. to fill spVariety after a
        // commodity.
        Phone.idle();
    }

    /** Picks a JPEG from the gallery, as the farmer screen does. */
    private void pickPhoto(Activity screen) throws Exception {
        // Read permission is granted first so the gallery pick goes ahead without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Phone.gallery(screen, R.id.layout_farmer_additional_info_land_det_req_img_image_pick, "field.jpg");
    }

    /**
     * Taps Save, expects the newest dialog to be showing with the message, then dismisses it so
     * the next check sees a fresh dialog.
     */
    private static void saveSays(Activity screen, int message) {
        Phone.tap(screen, SAVE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(message), Phone.message(dialog));
        dialog.dismiss();
    }

    /** Waits until no loading dialog shows, that is, until the server has answered. */
    private static void settle() throws InterruptedException {
        Phone.waitFor(ANSWERED);
    }

    /**
     * String.valueOf turns a missing selection into "null" instead of throwing.
     */
    private static String selected(Activity screen, int id) {
        return String.valueOf(((Spinner) screen.findViewById(id)).getSelectedItem());
    }

    /**
     * Plain text form part for the image upload call.
     */
    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
