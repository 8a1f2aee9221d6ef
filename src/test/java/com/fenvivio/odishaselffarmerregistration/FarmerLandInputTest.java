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
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvivio.odishaselffarmerregistration.activities.FarmerLandInputActivity;
import com.fenvivio.odishaselffarmerregistration.activities.MenuActivity;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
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
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class FarmerLandInputTest {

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

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void downloadMastersAsTheMenuDoes() throws Exception {
        StandIn.start();
        AppPreferences preferences = new AppPreferences(app);
        preferences.setLanguage("English");
        preferences.setLoginStatus(true);
        preferences.setUserID("9437000006");
        Phone.open(new Intent(app, MenuActivity.class));
        settle();
    }

    @Test
    public void addsAParcelOnceEachMissingFieldIsGiven() throws Exception {
        FarmerLandInputActivity screen = Phone.open(addIntent("21"));
        saveSays(screen, R.string.str_please_enter_survey_no);
        type(screen, SURVEY, "101");
        saveSays(screen, R.string.str_please_enter_Khata_no);
        type(screen, KHATA, "K7");
        saveSays(screen, R.string.str_please_select_commodity);
        choose(screen, COMMODITY, "Paddy");
        choose(screen, R.id.spVariety, "Lalat");
        saveSays(screen, R.string.str_please_select_season);
        choose(screen, SEASON, "Kharif");
        saveSays(screen, R.string.str_please_enter_state);
        pick(screen, STATE, "odi");
        saveSays(screen, R.string.str_please_enter_district);
        pick(screen, DISTRICT, "khor");
        saveSays(screen, R.string.str_please_enter_taluka);
        pick(screen, TALUKA, "bhub");   // none stored yet: suggested from the server's list
        saveSays(screen, R.string.str_please_enter_total_area);
        type(screen, AREA, "0");
        saveSays(screen, R.string.str_please_enter_total_area);
        type(screen, AREA, "2.5");
        saveSays(screen, R.string.str_please_select_land_type);
        choose(screen, LAND_TYPE, "Lease");
        assertTrue(screen.findViewById(DOC_TYPE).isShown() && screen.findViewById(OWNER_ID).isShown());
        saveSays(screen, R.string.str_please_enter_village);
        tap(screen, R.id.ivVillageFetch);
        settle();
        choose(screen, R.id.spVillage, "Patia");
        saveSays(screen, R.string.str_please_select_land_image);   // Odisha asks for the land photo
        pickPhoto(screen);
        saveSays(screen, R.string.str_please_enter_id_type);
        choose(screen, DOC_TYPE, "Voter");
        saveSays(screen, R.string.str_please_select_owner_id);
        type(screen, OWNER_ID, "ABC1234567");
        saveSays(screen, R.string.str_please_select_owner_name);
        type(screen, OWNER_NAME, "Hari Das");
        tap(screen, FOREST_YES);
        assertTrue(screen.findViewById(SERIAL).isShown());
        type(screen, SERIAL, "S1");
        type(screen, PLOT, "P2");
        type(screen, FILE, "F3");
        tap(screen, SAVE);

        ModelFarmerLand land = result(screen);
        assertEquals("101 K7 Paddy Lalat KH 21 390 39001 3900101 2.500 R Y", summary(land));
        assertEquals("VOT Hari Das S1 P2 F3 9437000006 hashed-doc-6", String.join(" ", land.getFcOwnerDocType(),
                land.getFcOwnerName(), land.getSerialNo(), land.getPlotNo(), land.getFileNo(), land.getMobileNo(), land.getDocNo()));
        assertEquals(Utils.getHashedText(app, "ABC1234567"), land.getFcOwnerDocNo());
        assertEquals(((TextView) screen.findViewById(DOCUMENT)).getText().toString(), land.getCropDoc());
        assertTrue(new File(new FileManager(app).getFarmerImageDirectoryPath(), land.getCropDoc()).length() > 0);
    }

    @Test
    public void editsARowWithItsIdentifyingFieldsLocked() throws Exception {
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
        assertEquals("Khordha - ଖୋର୍ଦ୍ଧା|Bhubaneswar|Patia - ପାଟିଆ|Voter Card",
                text(screen, DISTRICT) + "|" + text(screen, TALUKA) + "|" + selected(screen, R.id.spVillage) + "|" + selected(screen, DOC_TYPE));

        type(screen, AREA, "3");
        tap(screen, SAVE);

        ModelFarmerLand land = result(screen);
        assertEquals("101 K7 Paddy Lalat KH 21 390 39001 3900101 3.000 R N", summary(land));
        assertEquals(row.getFcOwnerDocNo(), land.getFcOwnerDocNo());   // the masked ID, left alone, keeps its hash
    }

    @Test
    public void viewModeFreezesEveryFieldAndDownloadsThePhotoFromTheServer() throws Exception {
        byte[] photo = jpeg();
        APIInterface api = APIClient.getClient(app).create(APIInterface.class);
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
        row.setFarmerId(api.syncFarmerData(farmer).execute().body().getModelFarmerBasic().getFarmerId());

        FarmerLandInputActivity screen = Phone.open(rowIntent("mode_view", row));
        settle();
        for (int id : new int[]{SURVEY, KHATA, COMMODITY, R.id.spVariety, SEASON, STATE, DISTRICT, TALUKA, R.id.spVillage,
                AREA, LAND_TYPE, FOREST_YES, FOREST_NO, DOC_TYPE, OWNER_ID, OWNER_NAME, SERIAL, PLOT, FILE}) {
            assertFalse(screen.findViewById(id).isEnabled());
        }
        assertFalse(screen.findViewById(SAVE).isShown());
        assertEquals("No image available", text(screen, DOCUMENT));

        tap(screen, R.id.tvLandDownloadImage);
        settle();
        assertEquals("M_view6.jpg", text(screen, DOCUMENT));
        assertArrayEquals(photo, Files.readAllBytes(new File(new FileManager(app).getFarmerImageDirectoryPath(), "M_view6.jpg").toPath()));
    }

    @Test
    public void aStateWithOneDistrictAndOneTalukaFillsThemIn() throws Exception {
        // First the talukas come from the server; the one district fills itself in.
        FarmerLandInputActivity screen = Phone.open(addIntent("28"));   // an Andhra farmer: no photo asked
        fillCrop(screen);
        pick(screen, STATE, "chan");
        pick(screen, TALUKA, "chan");
        assertEquals("Chandigarh", text(screen, DISTRICT));
        fillRest(screen);
        assertEquals("203 K8 Paddy  KH 04 055 05501 0550101 1.000 O N", summary(result(screen)));

        // Then they are stored, and the one taluka fills itself in too.
        screen = Phone.open(addIntent("28"));
        fillCrop(screen);
        pick(screen, STATE, "chan");
        fillRest(screen);
        assertEquals("Chandigarh", text(screen, TALUKA));
        assertEquals("203 K8 Paddy  KH 04 055 05501 0550101 1.000 O N", summary(result(screen)));
    }

    // ---------------------------------------------------------------- the farmer screen's intents

    /** As the farmer screen's "add land" button starts it. */
    private Intent addIntent(String farmerState) {
        return new Intent(app, FarmerLandInputActivity.class).putExtra("KEY_MODEL_FARMER_BASIC", basic(farmerState));
    }

    /** As a tap on a row of the farmer screen's land list starts it. */
    private Intent rowIntent(String mode, ModelFarmerLand row) {
        return new Intent(app, FarmerLandInputActivity.class).putExtra("mode", mode).putExtra("KEY_MODEL_FARMER_LAND", row)
                .putExtra("KEY_MODEL_FARMER_BASIC", basic("21")).putExtra("isItemClick", true);
    }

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
        land.setVillageName("Patia ");
        land.setAcre("2.500");
        land.setLandType("O");
        land.setIsForestLand("N");
        land.setCropDoc("M_9437000006_1.jpg");
        return land;
    }

    private static ModelFarmerLand result(Activity screen) {
        assertEquals(1033, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        return (ModelFarmerLand) shadowOf(screen).getResultIntent().getSerializableExtra("KEY_MODEL_FARMER_LAND");
    }

    private static String summary(ModelFarmerLand l) {
        return String.join(" ", l.getSurveyNo(), l.getKhata_no(), l.getCommodityCode(), l.getVarietyCode(), l.getSeasonId(),
                l.getStateCode(), l.getDistrictCode(), l.getTalukaCode(), l.getVillageCode(), l.getAcre(), l.getLandType(), l.getIsForestLand());
    }

    // ---------------------------------------------------------------- playing the phone

    private static void fillCrop(Activity screen) {
        type(screen, SURVEY, "203");
        type(screen, KHATA, "K8");
        choose(screen, COMMODITY, "Paddy");
        choose(screen, SEASON, "Kharif");
    }

    private static void fillRest(Activity screen) throws Exception {
        type(screen, AREA, "1");
        choose(screen, LAND_TYPE, "Own");
        tap(screen, R.id.ivVillageFetch);
        settle();
        choose(screen, R.id.spVillage, "Dhanas");
        tap(screen, SAVE);
    }

    private static void type(Activity screen, int id, String text) {
        TextView field = screen.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    private static void choose(Activity screen, int id, String item) {
        Spinner spinner = screen.findViewById(id);
        for (int i = spinner.getCount() - 1; i >= 0; i--) {
            if (spinner.getItemAtPosition(i).toString().startsWith(item)) spinner.setSelection(i);
        }
        Phone.idle();
    }

    /** Focuses the field, types the start of a name and taps the first suggestion. */
    private static void pick(Activity screen, int id, String typed) throws Exception {
        AutoCompleteTextView field = screen.findViewById(id);
        field.requestFocus();
        settle();
        field.setText(typed);
        Phone.waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        assertTrue("a suggestion for " + typed, field.getAdapter() != null && field.getAdapter().getCount() > 0);
        field.showDropDown();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Phone.idle();
    }

    /** Picks a JPEG from the gallery, as the farmer screen does. */
    private void pickPhoto(Activity screen) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(screen, R.id.layout_farmer_additional_info_land_det_req_img_image_pick);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picked = new File(app.getCacheDir(), "field.jpg");
        Files.write(picked.toPath(), jpeg());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Phone.idle();
    }

    /** A second after the last tap, as a person taps (the screen ignores taps within a second). */
    private static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        screen.findViewById(id).performClick();
        Phone.idle();
    }

    private static void saveSays(Activity screen, int message) {
        tap(screen, SAVE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
    }

    /** Waits until no loading dialog shows, that is, until the server has answered. */
    private static void settle() throws InterruptedException {
        Phone.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String selected(Activity screen, int id) {
        return String.valueOf(((Spinner) screen.findViewById(id)).getSelectedItem());
    }

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
