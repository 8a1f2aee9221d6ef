/*
 * Collects, edits or shows one land record for a farmer: survey and khata numbers, commodity and
 * variety, season, state, district, taluka and village, area, land type with lease-owner details,
 * forest-land details and a document image. onCreate reads the mode and the passed
 * ModelFarmerBasic and ModelFarmerLand, binds the views, fills the spinners from DbUtils lookup
 * tables, then prefills from landDetails and locks or unlocks fields by mode. Location choices
 * live in the stateName, districtName and talukaName fields, which suggestion clicks and focus
 * listeners set; codes come from the local database, and taluka and village lists come from the
 * server through Retrofit when needed. Save runs isLandDetailsValid, builds a ModelFarmerLand with
 * getInputLandData, returns it under RC_LAND_INPUT_SCREEN and finishes. Camera capture, gallery
 * pick and server download all write to the tempProfileImage file, whose name becomes the record's
 * crop document.
 */
package com.fenvivio.odishaselffarmerregistration.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.adapters.DistrictAutoSuggestAdapter;
import com.fenvivio.odishaselffarmerregistration.adapters.StateAutoSuggestAdapter;
import com.fenvivio.odishaselffarmerregistration.adapters.TalukaAutoSuggestAdapter;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.db.DbUtils;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.manager.FileManager;
import com.fenvivio.odishaselffarmerregistration.models.ModelDownloadImage;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBasic;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerLand;
import com.fenvivio.odishaselffarmerregistration.models.ModelLocation;
import com.fenvivio.odishaselffarmerregistration.models.ModelState;
import com.fenvivio.odishaselffarmerregistration.models.ModelTalukaMstr;
import com.fenvivio.odishaselffarmerregistration.models.ModelVariety;
import com.fenvivio.odishaselffarmerregistration.models.ModelVillage;
import com.fenvivio.odishaselffarmerregistration.models.ModelVillageRequest;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.network.APIInterface;
import com.fenvivio.odishaselffarmerregistration.utils.DialogUtils;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callers pass the extras "mode", "isItemClick", "KEY_MODEL_FARMER_BASIC" and
 * "KEY_MODEL_FARMER_LAND". The edited record comes back in a result intent under
 * "KEY_MODEL_FARMER_LAND".
 */
public class FarmerLandInputActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private Button btnLandSave, btnLandCancel;
    private TextView txtTotalLandArea, txtState, txtDistrict, txtTaluka,
            txtLandType, txtIsForestLand, tvLandDownloadImage, txtViewDocument,
            txtSurveyKhata, txtSeasonId, txtSerialNo, txtPlotNo, txtFileNo, txtKhataNumber, txtOwnerName,
            txtOwnerID, txtDoctType, txtDocumentUpload, txtCommodity;
    private EditText edtLandSurveyKhataNumber, edtLandTotalLandArea, edtSerialNo, edtPlotNo, edtFileNO, edtLandKhataNumber, edtOwnerID, edtOwnerName;
    private AutoCompleteTextView autoLandState, autoLandDistrict, autoLandTaluka;
    private RadioGroup rgLandIsForestLand;
    private RadioButton rbLandIsForestLandYes, rbLandIsForestLandNo, rbLandIsForestLandResult;
    private ImageButton imgDocPick, ivVillageFetch, imgTalukaFetch, imgDistrictFetch;
    private Spinner spVillage;
    private Spinner spnLandType, spnLandSeasonId, spnDOCType, spnLandCommodity, spnLandVariety;
    /**
     * Passed to setResult as the result code, not used as a request code, so the calling screen
     * must test for this value to accept the returned land record.
     */
    private static final int RC_LAND_INPUT_SCREEN = 1033;

    /**
     * Replaced wholesale by each successful village response. getInputLandData matches the
     * selected spinner entry against it by name to find the village code, so its order need not
     * match the spinner's.
     */
    private ArrayList<ModelVillage> l_VillageList = new ArrayList<>();
    /**
     * Shared by every debounced click listener. A click within 1000 ms of the last recorded click
     * on any of those buttons is ignored, not only repeat clicks on the same button.
     */
    private long lastClickTime = 0;
    /**
     * Starts as "mode_new"; only "mode_view", compared ignoring case, makes the screen read-only
     * and skips validation. Any other non-empty value passed in the intent leaves the screen
     * editable.
     */
    private String mMode = "mode_new";
    /**
     * Filled by the location focus listeners for DbUtils lookups while choosing. getInputLandData
     * derives its codes again from the names, so these are not what gets saved.
     */
    private String stateCode = "", districtCode = "", talukaCode = "";
    /**
     * Loaded once in onCreate, before initUI, because setupVarietySpinner iterates it while the
     * spinners are built.
     */
    private ArrayList<ModelVariety> varietyList;

    /**
     * tempProfileImage is the current document file: a capture or gallery copy, or, for a passed
     * record, the expected path of its stored crop document. deleteTempFile remembers the last
     * gallery copy so that the next pick or capture deletes it first.
     */
    private File tempProfileImage, deleteTempFile;

    private static final int REQUEST_EXTERNAL_STORAGE = 106;
    public static final int GALLERY_REQUEST_CODE = 105;

    private static final int CAMERA_PERM_CODE = 101;
    private static final int CAMERA_REQUEST_CODE = 102;

    // Passed Modules
    private ModelFarmerLand landDetails = null;
    /**
     * Read in validation for the state code and in getInputLandData for mobile number, document
     * number and the creator fallback, so a save needs it present in the intent.
     */
    private ModelFarmerBasic basicDetails = null;

    /**
     * Request codes for onActivityResult. Only PICK_IMAGE_FOR_FARMER_LAND and
     * REQUEST_CAPTURE_IMAGE_FOR_FARMER_LAND are started and checked in this activity.
     */
    private final int PICK_IMAGE_FOR_FARMER_REG = 2636;
    private final int REQUEST_CAPTURE_IMAGE_FOR_FARMER_REG = 2637;
    private final int PICK_IMAGE_FOR_FARMER_BANK = 4636;
    private final int REQUEST_CAPTURE_IMAGE_FOR_FARMER_BANK = 4637;
    private final int PICK_IMAGE_FOR_FARMER_LAND = 2636;
    private final int REQUEST_CAPTURE_IMAGE_FOR_FARMER_LAND = 2637;

    /**
     * Comes from the intent. In an editable passed record, true keeps survey, khata, commodity,
     * variety, season, state, district and taluka locked (see unFreezeFields), leaving only the
     * other fields open.
     */
    private boolean isItemClick=false;
    FileManager fileManager;
    AppPreferences preferences;
    /**
     * Rebuilt by setupVarietySpinner each time; index 0 always holds "-Select-", so a spinner
     * position of 0 means no variety.
     */
    private ArrayList<String> varietyCodes = new ArrayList<>();

    /**
     * The order of calls matters: intent data is read before initUI because the variety spinner
     * and the district and taluka adapters look at landDetails, and setupViewOnlyModeData runs
     * last because it selects items in spinners whose adapters initUI installs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(this);
        setContentView(R.layout.activity_farmer_land_input);

        preferences = new AppPreferences(this);
        fileManager = new FileManager(this);
        // Must come before initUI, since setupVarietySpinner loops over this list while initUI
        // builds the spinners.
        varietyList = DbUtils.getVarietyList(this);
        // Init UI
        Utils.hideKeyboard(FarmerLandInputActivity.this); // Hide Keyboard
        setupActionBar();
        handleIntentData();
        initUI();
        handleUI();
        setupViewOnlyModeData();
        //to hide keyboard on activity launch
        Utils.hideKeyboard(FarmerLandInputActivity.this);

    }

    private void setupActionBar() {
        mToolbar = findViewById(R.id.layout__gen_title_bar_tool_bar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar, so it is
        // not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_neml_icon);
        getSupportActionBar().setTitle(getResources().getString(R.string.farmer_registration));
    }

    /**
     * The mode is replaced only when the extra is non-empty, so a missing or empty extra keeps
     * "mode_new". Missing serializable extras leave basicDetails or landDetails null, which the
     * rest of the screen treats as a new record.
     */
    private void handleIntentData() {

        Intent intent = getIntent();
        String strMode = intent.getStringExtra("mode");
        isItemClick = intent.getBooleanExtra("isItemClick",false);
        if (!TextUtils.isEmpty(strMode)) {
            mMode = strMode;
        }
        basicDetails = (ModelFarmerBasic) intent.getSerializableExtra("KEY_MODEL_FARMER_BASIC");

        landDetails = (ModelFarmerLand) intent.getSerializableExtra("KEY_MODEL_FARMER_LAND");
    }

    /**
     * Binds every view, then wires listeners and adapters. The commodity spinner is set up before
     * the variety spinner because varieties are filtered by the commodity currently selected.
     */
    private void initUI() {
        spVillage = (Spinner) findViewById(R.id.spVillage);
        ivVillageFetch = (ImageButton) findViewById(R.id.ivVillageFetch);
        txtSurveyKhata = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_sur_no);
        txtCommodity = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_commodity);
        txtSeasonId = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_season);
        // Init TextViews
        txtState = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_reg_txt_state);
        txtDistrict = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_reg_txt_dist);
        txtTaluka = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_reg_txt_tal);
        txtTotalLandArea = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_total_land_area);
        txtLandType = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_land_type);
        txtIsForestLand = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_is_forest_land);
        txtKhataNumber = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_khata_no);
        txtOwnerName = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_own_name);
        txtOwnerID = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_own_id);
        txtDoctType = (TextView) findViewById(R.id.layout_farmer_reg_txt_id_proof_no_type);
        txtSerialNo = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_forest_sr_no);
        txtPlotNo = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_forest_plot_no);
        txtFileNo = (TextView) findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_forest_file_no);

        // Marks the labels of the fields that isLandDetailsValid requires; the owner labels only
        // apply when the land type contains "Lease".
        Utils.setFieldMandatory(txtSurveyKhata);
        Utils.setFieldMandatory(txtCommodity);
        Utils.setFieldMandatory(txtSeasonId);
        Utils.setFieldMandatory(txtState);
        Utils.setFieldMandatory(txtDistrict);
        Utils.setFieldMandatory(txtTaluka);
        Utils.setFieldMandatory(txtTotalLandArea);
        Utils.setFieldMandatory(txtLandType);
        Utils.setFieldMandatory(txtIsForestLand);
        Utils.setFieldMandatory(txtKhataNumber);
        Utils.setFieldMandatory(txtOwnerName);
        Utils.setFieldMandatory(txtOwnerID);

        Utils.setFieldMandatory(txtDoctType);

        // Init EDITTEXT
        edtLandSurveyKhataNumber = (EditText) findViewById(R.id.layout_farmer_additional_info_land_det_req_edt_surv_no);
        edtLandKhataNumber = (EditText) findViewById(R.id.layout_farmer_additional_info_land_det_req_edt_khata_no);
        edtLandTotalLandArea = (EditText) findViewById(R.id.layout_farmer_additional_info_land_det_req_edt_land);

        // Init Auto Complete TextViews

        autoLandState = (AutoCompleteTextView) findViewById(R.id.layout_farmer_additional_info_land_det_reg_edt_state);
        spnLandCommodity = (Spinner) findViewById(R.id.layout_farmer_additional_info_land_det_req_spn_commodity);
        spnLandVariety = (Spinner) findViewById(R.id.spVariety);
        spnLandSeasonId = (Spinner) findViewById(R.id.layout_farmer_additional_info_land_det_req_spn_season_id);
        autoLandDistrict = (AutoCompleteTextView) findViewById(R.id.layout_farmer_additional_info_land_det_reg_edt_dist);
        autoLandTaluka = (AutoCompleteTextView) findViewById(R.id.layout_farmer_additional_info_land_det_reg_edt_tal);

        // Init Spinner
        spnLandType = (Spinner) findViewById(R.id.layout_farmer_additional_info_land_det_req_spn_lan_type);
        // RadioButton
        rgLandIsForestLand = (RadioGroup) findViewById(R.id.layout_farmer_additional_info_land_det_req_radio_grp_is_forest_land);
        rbLandIsForestLandYes = (RadioButton) findViewById(R.id.layout_farmer_additional_info_land_det_req_radio_grp_is_forest_land_yes);
        rbLandIsForestLandNo = (RadioButton) findViewById(R.id.layout_farmer_additional_info_land_det_req_radio_grp_is_forest_land_no);

        btnLandCancel = (Button) findViewById(R.id.layout_farmer_additional_info_land_det_input_btn_cancel);
        btnLandSave = (Button) findViewById(R.id.layout_farmer_additional_info_land_det_input_btn_save);
        imgDistrictFetch = (ImageButton) findViewById(R.id.layout_farmer_additional_info_land_det_reg_btn_dist_fetch_dist);
        imgTalukaFetch = (ImageButton) findViewById(R.id.layout_farmer_additional_info_land_det_reg_btn_tal_fetch_taluka);
        imgDocPick = (ImageButton) findViewById(R.id.layout_farmer_additional_info_land_det_req_img_image_pick);
        txtDocumentUpload = findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_document_upload);
        txtViewDocument = findViewById(R.id.layout_farmer_additional_info_land_det_req_lbl_view_document);
        tvLandDownloadImage = findViewById(R.id.tvLandDownloadImage);
        edtOwnerID = findViewById(R.id.layout_farmer_additional_info_land_det_req_edt_land_own_id_no);
        edtOwnerName = findViewById(R.id.layout_farmer_additional_info_land_det_req_edt_land_own_name);
        edtSerialNo = findViewById(R.id.layout_farmer_additional_info_land_det_req_edt_forest_sr_no);
        edtPlotNo = (EditText) findViewById(R.id.layout_farmer_additional_info_land_det_req_edt_forest_plot_no);
        edtFileNO = (EditText) findViewById(R.id.layout_farmer_additional_info_land_det_req_edt_forest_file_no);
        spnDOCType = (Spinner) findViewById(R.id.layout_farmer_reg_basic_spn_doc_type);

        // Set ClickListener
        setOnClickListeners();
        setupSeasonIdSpinner();
        setupLandTypeSpinner();
        setupDoCTypeSpinner();
        setupCommoditySpinner();
        setupVarietySpinner();
        // State suggestions are installed for every record; district and taluka suggestions are
        // preloaded only when a passed record has state and district codes.
        setAutoSuggestAdapters();
        setDistrictAndTalukaAdapters();
    }


    /**
     * Keeps the varieties whose commodity equals the selected commodity text, ignoring case, then
     * puts "-Select-" in front. For example, two matching varieties give three entries with the
     * real ones at positions 1 and 2. With "-Select-" as commodity nothing matches and the list
     * holds only the placeholder. Runs at init, on every commodity selection and from
     * setupViewOnlyModeData.
     */
    private void setupVarietySpinner() {
        varietyCodes = new ArrayList<>();
        for (ModelVariety varinfo : varietyList
        ) {
            if (varinfo.getCommodity().equalsIgnoreCase(spnLandCommodity.getSelectedItem().toString())) {
                varietyCodes.add(varinfo.getCommodityVariety());
            }
        }

        varietyCodes.add(0, "-Select-");
        spnLandVariety.setAdapter(new ArrayAdapter(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, varietyCodes));
        if (landDetails != null) {
            try {
                // More than one entry means at least one real variety is listed, so the stored
                // variety is looked up with Utils.getIndex; any exception falls back to the
                // placeholder.
                if (varietyCodes.size() > 1) {
                    spnLandVariety.setSelection(Utils.getIndex(landDetails.getVarietyCode(), varietyCodes));
                }
            } catch (Exception e) {
                e.printStackTrace();
                spnLandVariety.setSelection(0);
            }
        }
    }

    /**
     * Returns the same shape as the lists behind the spinners, placeholder at 0 and database order
     * after it, so an index found here lines up with the spinner position it is passed to.
     */
    private ArrayList<String> getDropDownListWithSelect(String type) {
        ArrayList<String> dropDownList = DbUtils.getDropDownNameList(FarmerLandInputActivity.this, type);
        dropDownList.add(0, "-Select-");
        return dropDownList;
    }

    /**
     * Setup init data after all activity component initialize.
     */
    private void setupViewOnlyModeData() {
        // Runs only for a passed record. It copies each stored value into its view, translating
        // codes to display names through DbUtils, starts the taluka and village fetches, and
        // finally locks or unlocks fields by mode.
        if (landDetails != null) {
            if (mMode.equalsIgnoreCase("mode_view")) {
                spVillage.setEnabled(false);
                ivVillageFetch.setVisibility(View.INVISIBLE);
            } else {
                spVillage.setEnabled(true);
                ivVillageFetch.setVisibility(View.VISIBLE);
            }
            edtLandSurveyKhataNumber.setText(landDetails.getSurveyNo());
            edtLandKhataNumber.setText(landDetails.getKhata_no());
            // Rebuilt here only to find the stored commodity's position; since the database order
            // matches the spinner's adapter after the placeholder, the index found is valid for
            // the spinner.
            ArrayList<String> comodityList = DbUtils.getCommodityNameList(FarmerLandInputActivity.this, "N");
            comodityList.add(0, "-Select");
            spnLandCommodity.setSelection(Utils.getIndex(landDetails.getCommodityCode(), comodityList));

            // The commodity listener also rebuilds the variety list once the selection is
            // dispatched; calling it here fills the varieties at once so the stored variety can be
            // selected just below.
            setupVarietySpinner();
            try {
                if (varietyCodes.size() > 1) {
                    spnLandVariety.setSelection(Utils.getIndex(landDetails.getVarietyCode(), varietyCodes));
                }
            } catch (Exception e) {
                e.printStackTrace();
                spnLandVariety.setSelection(0);
            }

            // The stored season is a code: it is turned into its display name for type "SEASONID",
            // and that name's index in the placeholder-prefixed list is selected.
            spnLandSeasonId.setSelection(Utils.getIndex(DbUtils.getDropDownNameFromCodeForType(FarmerLandInputActivity.this, landDetails.getSeasonId(), "SEASONID"), getDropDownListWithSelect("SEASONID")));
            // stateName and districtName hold the plain English names that later lookups and
            // validation use, while the boxes show "English - local" text.
            stateName = DbUtils.getStateNameFromCodeFromDb(FarmerLandInputActivity.this, landDetails.getStateCode());
            autoLandState.setText(stateName + " - " + DbUtils.getLocalStateNameFromCodeFromDb(FarmerLandInputActivity.this, landDetails.getStateCode()));
            districtName = DbUtils.getDistrictNameFromCodeFromDb(FarmerLandInputActivity.this, landDetails.getDistrictCode(), landDetails.getStateCode());
            autoLandDistrict.setText(districtName + " - " + DbUtils.getLocalDistrictNameFromCodeFromDb(FarmerLandInputActivity.this, landDetails.getDistrictCode(), landDetails.getStateCode()));

            // Asks the server for the talukas of the stored state and district, so taluka
            // suggestions exist even when none are stored locally. The codes are looked up from
            // the names just set.
            ModelTalukaMstr talukareqObj = new ModelTalukaMstr();
            talukareqObj.setStateCode(DbUtils.getStateCodeFromName(FarmerLandInputActivity.this, stateName));
            talukareqObj.setDistrictCode(DbUtils.getDistrictCodeFromNameFromDb(FarmerLandInputActivity.this, districtName));
            fetchTalukaDataRequest(talukareqObj);

            // Taken straight from the record, so a save without touching the taluka box keeps the
            // stored taluka.
            talukaName = landDetails.getTalukaName();
            autoLandTaluka.setText(talukaName);

            // The village fetch needs the network; with shouldSet true its callback selects the
            // stored village once the list arrives.
            edtLandTotalLandArea.setText(landDetails.getAcre());
            if(Utils.isNetworkAvailable(FarmerLandInputActivity.this))
            {
                fetchVillageData(true);
            }

            spnLandType.setSelection(Utils.getIndex(DbUtils.getDropDownNameFromCodeForType(FarmerLandInputActivity.this, landDetails.getLandType(), "LANDTYPE"), getDropDownListWithSelect("LANDTYPE")));
            // Because the fetch above answers asynchronously, on first creation the list is still
            // empty here and the stored village is selected in fetchVillageData's callback
            // instead.
            if (villageNameList.size() > 0) {
                spVillage.setSelection(Utils.getIndex(landDetails.getVillageName(), villageNameList));
            }
            // Points at the stored document name in the farmer image directory. When the file is
            // there its name is shown; otherwise the download link is shown, which writes the file
            // to this same path.
            tempProfileImage = new File(fileManager.getFarmerImageDirectoryPath() + File.separator + landDetails.getCropDoc());
            if (tempProfileImage.exists()) {
                txtViewDocument.setText(landDetails.getCropDoc());
                tvLandDownloadImage.setVisibility(View.GONE);
            } else {
                txtViewDocument.setText("No image available");
                tvLandDownloadImage.setVisibility(View.VISIBLE);
            }

            // Lease owner details are filled only for lease types. The owner ID box shows a mask
            // whose length equals the stored hash's length, which getInputLandData recognizes to
            // keep that stored hash.
            if (spnLandType.getSelectedItem().toString().contains("Lease")) {

                spnDOCType.setSelection(Utils.getIndex(DbUtils.getDropDownNameFromCodeForType(this, landDetails.getFcOwnerDocType(), "OWNER_DOC_TYPE"), getDropDownListWithSelect("OWNER_DOC_TYPE")));
                edtOwnerName.setText(landDetails.getFcOwnerName());
                edtOwnerID.setText(Utils.getMaskedNumber(landDetails.getFcOwnerDocNo().length()));
            }
            // Checking Yes also makes the forest-land listener show the serial, plot and file
            // fields filled in here.
            if (landDetails.getIsForestLand().equalsIgnoreCase("Y")) {
                rbLandIsForestLandYes.setChecked(true);
                rbLandIsForestLandNo.setChecked(false);
                edtSerialNo.setText(landDetails.getSerialNo());
                edtPlotNo.setText(landDetails.getPlotNo());
                edtFileNO.setText(landDetails.getFileNo());
            } else {

                rbLandIsForestLandYes.setChecked(false);
                rbLandIsForestLandNo.setChecked(true);
            }

            // View mode locks everything; any other mode unlocks fields, still keeping identity
            // fields locked when isItemClick is true.
            if (!mMode.equalsIgnoreCase("mode_view")) {
                unFreezeFields();
            }
            else
            {
                freezeFields();
            }

        }
    }

    /**
     * Disables every input and hides save, the fetch buttons and the document picker. Cancel and
     * the view-document link stay usable, and the download link keeps whatever visibility
     * setupViewOnlyModeData gave it.
     */
    private void freezeFields() {
        edtLandSurveyKhataNumber.setEnabled(false);
        edtLandKhataNumber.setEnabled(false);
        spnLandCommodity.setEnabled(false);
        spnLandVariety.setEnabled(false);
        spnLandSeasonId.setEnabled(false);
        spVillage.setEnabled(false);
        autoLandState.setEnabled(false);
        autoLandDistrict.setEnabled(false);
        autoLandTaluka.setEnabled(false);
        edtLandTotalLandArea.setEnabled(false);
        spnLandType.setEnabled(false);
        rgLandIsForestLand.setEnabled(false);
        imgTalukaFetch.setVisibility(View.GONE);
        imgDistrictFetch.setVisibility(View.GONE);
        btnLandSave.setVisibility(View.GONE);
        imgDocPick.setVisibility(View.GONE);
        txtDocumentUpload.setVisibility(View.GONE);
        rgLandIsForestLand.setEnabled(false);
        rbLandIsForestLandNo.setEnabled(false);
        rbLandIsForestLandYes.setEnabled(false);
        spnDOCType.setEnabled(false);
        edtOwnerName.setEnabled(false);
        edtOwnerID.setEnabled(false);
        edtFileNO.setEnabled(false);
        edtSerialNo.setEnabled(false);
        edtPlotNo.setEnabled(false);
    }

    /**
     * With isItemClick, the survey, khata, commodity, variety, season and location fields stay
     * disabled and the three spinners are dimmed to half opacity. Otherwise they are enabled with
     * white backgrounds. The remaining fields are enabled in both cases.
     */
    private void unFreezeFields() {
        if(isItemClick) {
            edtLandSurveyKhataNumber.setEnabled(false);
            edtLandKhataNumber.setEnabled(false);
            spnLandCommodity.setEnabled(false);
            spnLandVariety.setEnabled(false);
            spnLandSeasonId.setEnabled(false);
            autoLandState.setEnabled(false);
            autoLandDistrict.setEnabled(false);
            autoLandTaluka.setEnabled(false);
            spnLandCommodity.setAlpha(0.5f);
            spnLandVariety.setAlpha(0.5f);
            spnLandSeasonId.setAlpha(0.5f);
        }
        else {
            edtLandSurveyKhataNumber.setEnabled(true);
            edtLandKhataNumber.setEnabled(true);
            spnLandCommodity.setEnabled(true);
            spnLandVariety.setEnabled(true);
            spnLandSeasonId.setEnabled(true);
            autoLandState.setEnabled(true);
            autoLandDistrict.setEnabled(true);
            autoLandTaluka.setEnabled(true);
            spnLandCommodity.setBackgroundColor(getResources().getColor(R.color.white));
            spnLandVariety.setBackgroundColor(getResources().getColor(R.color.white));
            spnLandSeasonId.setBackgroundColor(getResources().getColor(R.color.white));
        }
        spVillage.setEnabled(true);
        edtLandTotalLandArea.setEnabled(true);
        spnLandType.setEnabled(true);
        spnDOCType.setEnabled(true);
        edtOwnerName.setEnabled(true);
        edtOwnerID.setEnabled(true);
        rgLandIsForestLand.setEnabled(true);
        edtFileNO.setEnabled(true);
        edtSerialNo.setEnabled(true);
        edtPlotNo.setEnabled(true);
    }

    /**
     * The list is kept in the landTypeNames field because the land type listener reads it by the
     * selected position.
     */
    private void setupLandTypeSpinner() {

        landTypeNames = DbUtils.getDropDownNameList(this, "LANDTYPE");
        landTypeNames.add(0, "-Select-");
        spnLandType.setAdapter(new ArrayAdapter(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, landTypeNames));
        // The first selection dispatch, at the placeholder position, hides the owner fields until
        // a lease type is chosen.
        spnLandType.setOnItemSelectedListener(onLandTypeClickListener);
    }

    /**
     * Owner document types; getInputLandData turns the selected name back into a code with
     * DbUtils.getDropDownCodeFromValue.
     */
    private void setupDoCTypeSpinner() {

        ArrayList<String> doctype = new ArrayList<>();
        doctype = DbUtils.getDropDownNameList(this, "OWNER_DOC_TYPE");
        doctype.add(0, "-Select-");
        spnDOCType.setAdapter(new ArrayAdapter(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, doctype));
    }

    /**
     * Season names with the placeholder at 0; validation rejects position 0.
     */
    private void setupSeasonIdSpinner() {
        ArrayList<String> seasonid = new ArrayList<>();
        seasonid = DbUtils.getDropDownNameList(this, "SEASONID");
        seasonid.add(0, "-Select-");
        spnLandSeasonId.setAdapter(new ArrayAdapter(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, seasonid));
    }

    /**
     * Commodities are listed for the "N" argument of DbUtils.getCommodityNameList; the commodity
     * name itself, not a code, is what getInputLandData saves as the commodity code.
     */
    private void setupCommoditySpinner() {
        ArrayList<String> comodityList = new ArrayList<>();
        comodityList = DbUtils.getCommodityNameList(this, "N");
        comodityList.add(0, "-Select-");
        spnLandCommodity.setAdapter(new ArrayAdapter(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, comodityList));
        spnLandCommodity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Every commodity change rebuilds the variety list, so any variety chosen earlier is
            // dropped unless it matches the stored variety of a passed record.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setupVarietySpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Checks run in a fixed order and the first failure shows its message dialog and returns
     * false, so the user sees one problem at a time. View mode returns true before any check.
     */
    private boolean isLandDetailsValid() {

        // Stays 0.0 when the area text cannot be parsed, so "abc" is reported by the zero-area
        // check below rather than throwing.
        double landValue = 0.0;
        try {
            landValue = Double.parseDouble(edtLandTotalLandArea.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The farmer's own state wins over the land record's state; it only decides whether a
        // document image is mandatory.
        String resultStateCode = "";
        if (basicDetails != null) {
            resultStateCode = basicDetails.getStateCode();
        } else if (landDetails != null) {
            resultStateCode = landDetails.getStateCode();
        }

        if (mMode.equalsIgnoreCase("mode_view")) {
            return true;
        } else {
            if (TextUtils.isEmpty(edtLandSurveyKhataNumber.getText().toString())) {

                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_enter_survey_no)).show();
                return false;
            } else if (TextUtils.isEmpty(edtLandKhataNumber.getText().toString())) {

                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_enter_Khata_no)).show();
                return false;
            } else if (spnLandCommodity.getSelectedItem() == null || TextUtils.isEmpty(spnLandCommodity.getSelectedItem().toString())) {

                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_select_commodity)).show();
                return false;
            } else if (spnLandCommodity.getSelectedItemPosition() == 0) {

                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_select_commodity)).show();

                return false;
            } else if (spnLandSeasonId.getSelectedItemPosition() == 0) {
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_select_season)).show();

                return false;
            }
            else if (spnLandSeasonId.getSelectedItem() == null || TextUtils.isEmpty(spnLandSeasonId.getSelectedItem().toString())) {
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_select_season)).show();
                return false;
            } else if (TextUtils.isEmpty(stateName)) {
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_enter_state)).show();
                return false;
            } else if (TextUtils.isEmpty(districtName)) {
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_enter_district)).show();
                return false;
            } else if (TextUtils.isEmpty(talukaName)) {
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_enter_taluka)).show();
                return false;
            } else if (TextUtils.isEmpty(edtLandTotalLandArea.getText().toString())) {
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_enter_total_area)).show();
                return false;
            } else if (landValue == 0.000) {
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_enter_total_area)).show();

                return false;
            } else if (spnLandType.getSelectedItemPosition() == 0) {
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_select_land_type)).show();

                return false;
            } else if (spnLandType.getSelectedItem() == null || TextUtils.isEmpty(spnLandType.getSelectedItem().toString())) {
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_select_land_type)).show();
                return false;
            } else if (spVillage.getSelectedItem() == null || TextUtils.isEmpty(spVillage.getSelectedItem().toString())) {
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_enter_village)).show();
                return false;
            }

            // The state code becomes a name, and the state's image flag is read from the database;
            // the flag "U" requires a document file to be selected.
            if (DbUtils.getImageMandatoryStatusFromState(FarmerLandInputActivity.this, DbUtils.getStateNameFromCodeFromDb(FarmerLandInputActivity.this, resultStateCode)).equalsIgnoreCase("U")) {
                if (tempProfileImage == null) {
                    DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                            getResources().getString(R.string.str_please_select_land_image)).show();
                    return false;
                }
            }

            // Only lease land types need the owner ID type, owner ID and owner name.
            if (!TextUtils.isEmpty(spnLandType.getSelectedItem().toString()) && spnLandType.getSelectedItem().toString().contains("Lease")) {
                if (spnDOCType.getSelectedItemPosition() == 0) {
                    DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                            getResources().getString(R.string.str_please_enter_id_type)).show();
                    return false;
                } else if (TextUtils.isEmpty(edtOwnerID.getText().toString())) {
                    DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                            getResources().getString(R.string.str_please_select_owner_id)).show();
                    return false;
                } else if (TextUtils.isEmpty(edtOwnerName.getText().toString())) {
                    DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                            getResources().getString(R.string.str_please_select_owner_name)).show();
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * Attaches the listeners for the buttons, the view-document link, the forest radio group, the
     * village fetch and the image download.
     */
    private void setOnClickListeners() {
        btnLandCancel.setOnClickListener(onLandCancelClickListener);
        btnLandSave.setOnClickListener(onLandSaveClickListener);
        imgDocPick.setOnClickListener(onImagePickListener);
        txtViewDocument.setOnClickListener(onFarmerLandDetailsDocPreviewListener);
        rgLandIsForestLand.setOnCheckedChangeListener(onForestLandCheckedListner);
        ivVillageFetch.setOnClickListener(onVillageFetchListener);
        tvLandDownloadImage.setOnClickListener(onLandDownloadimageClickListener);

    }

    /**
     * Lease types show the owner fields; any other type hides them and clears the owner name and
     * ID, so switching away from lease discards what was typed there.
     */
    AdapterView.OnItemSelectedListener onLandTypeClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            if (landTypeNames.get(position).contains("Lease")) {


                edtOwnerName.setVisibility(View.VISIBLE);
                spnDOCType.setVisibility(View.VISIBLE);
                txtDoctType.setVisibility(View.VISIBLE);
                edtOwnerID.setVisibility(View.VISIBLE);
                txtOwnerID.setVisibility(View.VISIBLE);
                txtOwnerName.setVisibility(View.VISIBLE);

            } else {
                edtOwnerName.setVisibility(View.GONE);
                spnDOCType.setVisibility(View.GONE);
                txtDoctType.setVisibility(View.GONE);
                edtOwnerID.setVisibility(View.GONE);
                txtOwnerID.setVisibility(View.GONE);
                txtOwnerName.setVisibility(View.GONE);
                edtOwnerName.setText("");
                edtOwnerID.setText("");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    /**
     * Replaced by setupLandTypeSpinner with the placeholder-prefixed database list that backs the
     * land type spinner.
     */
    ArrayList<String> landTypeNames = new ArrayList<>();

    /**
     * Shows the forest serial, plot and file fields only when the Yes button is both the checked
     * ID and checked as the group's first child; the No button is expected as the second child.
     * Hidden fields keep their text, but getInputLandData copies them only for Yes.
     */
    RadioGroup.OnCheckedChangeListener onForestLandCheckedListner = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {

            if (i == R.id.layout_farmer_additional_info_land_det_req_radio_grp_is_forest_land_yes
                    && ((RadioButton) radioGroup.getChildAt(0)).isChecked()) {
                txtFileNo.setVisibility(View.VISIBLE);
                txtSerialNo.setVisibility(View.VISIBLE);
                txtPlotNo.setVisibility(View.VISIBLE);
                edtFileNO.setVisibility(View.VISIBLE);
                edtSerialNo.setVisibility(View.VISIBLE);
                edtPlotNo.setVisibility(View.VISIBLE);
            } else if (i == R.id.layout_farmer_additional_info_land_det_req_radio_grp_is_forest_land_no
                    && ((RadioButton) radioGroup.getChildAt(1)).isChecked()) {
                txtFileNo.setVisibility(View.GONE);
                txtSerialNo.setVisibility(View.GONE);
                txtPlotNo.setVisibility(View.GONE);
                edtFileNO.setVisibility(View.GONE);
                edtSerialNo.setVisibility(View.GONE);
                edtPlotNo.setVisibility(View.GONE);
            } else {
                txtFileNo.setVisibility(View.GONE);
                txtSerialNo.setVisibility(View.GONE);
                txtPlotNo.setVisibility(View.GONE);
                edtFileNO.setVisibility(View.GONE);
                edtSerialNo.setVisibility(View.GONE);
                edtPlotNo.setVisibility(View.GONE);
            }


        }
    };

    /**
     * Plain English names with the " - local" part stripped; they drive code lookups, validation
     * and the saved record.
     */
    private String stateName = "", districtName = "", talukaName = "";

    /**
     * AutoCompleteTextView - OnFocusChangeListener - State
     */
    View.OnFocusChangeListener onStateFocusChangeListener = new View.OnFocusChangeListener() {
        // Losing focus turns stateName into a code and loads that state's districts: one district
        // is filled in automatically and its talukas loaded, otherwise a suggestion adapter is
        // installed. Gaining focus clears the state, district and taluka text so a new chain of
        // choices starts; the name fields keep their values until new suggestions are picked.
        @Override
        public void onFocusChange(View view, boolean b) {
            if (!b) {

                autoLandDistrict.setEnabled(true);
                stateCode = DbUtils.getStateCodeFromName(FarmerLandInputActivity.this, stateName);
                if (!TextUtils.isEmpty(stateName) && !TextUtils.isEmpty(stateCode)) {
                    final ArrayList<ModelLocation> districtList = DbUtils.getDistrictByState(FarmerLandInputActivity.this, stateCode);
                    if (districtList.size() == 1) {
                        // Keeps the part before the first "-", e.g. "Puri - local" becomes "Puri".
                        // districtName and districtCode are set with the text, as a suggestion
                        // click and the district focus listener would.
                        districtName = districtList.get(0).getDistrictName().split("-")[0].trim();
                        districtCode = districtList.get(0).getDistrictCode();
                        autoLandDistrict.setText(districtName);
                        // The adapter and focus listener are removed while the district text is
                        // set, then reinstalled below.
                        autoLandDistrict.setAdapter(null);

                        autoLandDistrict.setOnFocusChangeListener(null);
                        DistrictAutoSuggestAdapter adapter = new DistrictAutoSuggestAdapter(FarmerLandInputActivity.this, districtList, null);
                        adapter.notifyDataSetChanged();
                        autoLandDistrict.setAdapter(adapter);
                        autoLandDistrict.setThreshold(1);
                        autoLandDistrict.setEnabled(true);
                        autoLandDistrict.setOnFocusChangeListener(onDistrictFocusChangeListener);
                        // Relies on stateCode and districtCode just set above, since displayTaluka
                        // queries talukas by these codes.
                        displayTaluka();
                        autoLandDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                try {
                                    districtName = adapter.getSuggestionList().get(i).getDistrictName().split("-")[0].trim();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    districtName = adapter.getSuggestionList().get(i).getDistrictName();
                                }

                            }
                        });
                    } else {
                        if (districtList.size() == 0) {
                            // With no stored districts the adapter is given the state code, unlike
                            // the other branches, which pass null.
                            DistrictAutoSuggestAdapter adapter = new DistrictAutoSuggestAdapter(FarmerLandInputActivity.this, districtList, stateCode);
                            adapter.notifyDataSetChanged();
                            autoLandDistrict.setAdapter(adapter);
                            autoLandDistrict.setThreshold(1);
                            autoLandDistrict.setEnabled(true);
                        } else {
                            final DistrictAutoSuggestAdapter adapter = new DistrictAutoSuggestAdapter(FarmerLandInputActivity.this, districtList, null);
                            adapter.notifyDataSetChanged();
                            autoLandDistrict.setAdapter(adapter);
                            autoLandDistrict.setThreshold(1);
                            autoLandDistrict.setEnabled(true);
                            autoLandDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    try {
                                        districtName = adapter.getSuggestionList().get(i).getDistrictName().split("-")[0].trim();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        districtName = adapter.getSuggestionList().get(i).getDistrictName();
                                    }

                                }
                            });
                        }
                        // Attached in both the empty and the multi-district cases so losing
                        // district focus loads talukas.
                        autoLandDistrict.setOnFocusChangeListener(onDistrictFocusChangeListener);
                    }
                } else {
                    // With no usable state, stale district and taluka suggestions are removed.
                    autoLandDistrict.setAdapter(null);
                    autoLandTaluka.setAdapter(null);
                }

            } else {
                autoLandState.setText("");
                autoLandDistrict.setText("");
                autoLandTaluka.setText("");
            }
        }
    };

    /**
     * AutoCompleteTextView - OnFocusChangeListener - District
     */
    View.OnFocusChangeListener onDistrictFocusChangeListener = new View.OnFocusChangeListener() {
        // Losing focus resolves districtCode from stateCode and districtName, then loads stored
        // talukas: one is filled in and becomes talukaName, none triggers a server fetch, several
        // install a suggestion adapter. Gaining focus clears the district and taluka text.
        @Override
        public void onFocusChange(View view, boolean b) {

            if (!b) {
                districtCode = DbUtils.getDistrictCodeFromStateCodeAndDistrictName(FarmerLandInputActivity.this, stateCode, districtName);
                if (!TextUtils.isEmpty(districtName) && !TextUtils.isEmpty(districtCode)) {
                    ArrayList<ModelLocation> talukaList = DbUtils.getTalukaByStateAndDistrict(FarmerLandInputActivity.this, stateCode, districtCode);

                    // The branch runs whenever DbUtils returns a list.
                    if (talukaList != null && talukaList.size() >= 0) {
                        if (talukaList.size() == 1) {
                            ArrayList<ModelLocation> eNameList = new ArrayList<>();

                            for (ModelLocation taluka : talukaList
                            ) {
                                // Each taluka's name is changed in place to "English - local", so
                                // the suggestions show both names and a click keeps only the part
                                // before the first "-".
                                taluka.setTalukaName(taluka.getTalukaName() + " - " + taluka.getLocalTalukaName());
                                eNameList.add(taluka);
                            }
                            autoLandTaluka.setText(talukaList.get(0).getTalukaName());
                            talukaName = talukaList.get(0).getTalukaName().split("-")[0].trim();
                            final TalukaAutoSuggestAdapter adapter = new TalukaAutoSuggestAdapter(FarmerLandInputActivity.this, eNameList, null, null);
                            adapter.notifyDataSetChanged();
                            autoLandTaluka.setAdapter(adapter);
                            autoLandTaluka.setThreshold(1);
                            autoLandTaluka.setOnFocusChangeListener(onTalukaFocusChangeListener);
                            autoLandTaluka.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    try {
                                        talukaName = adapter.getSuggestionList().get(i).getTalukaName().split("-")[0].trim();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        talukaName = adapter.getSuggestionList().get(i).getTalukaName();
                                    }

                                }
                            });
                        } else {

                            if (talukaList.size() == 0) {

                                // With nothing stored, the talukas come from the server; that
                                // request's callback stores them and installs the adapter.
                                ModelTalukaMstr talukareqObj = new ModelTalukaMstr();
                                talukareqObj.setStateCode(DbUtils.getStateCodeFromName(FarmerLandInputActivity.this, stateName));
                                talukareqObj.setDistrictCode(DbUtils.getDistrictCodeFromNameFromDb(FarmerLandInputActivity.this, districtName));
                                fetchTalukaDataRequest(talukareqObj);

                            } else {
                                ArrayList<ModelLocation> eNameList = new ArrayList<>();

                                for (ModelLocation taluka : talukaList
                                ) {
                                    taluka.setTalukaName(taluka.getTalukaName() + " - " + taluka.getLocalTalukaName());
                                    eNameList.add(taluka);

                                }
                              final   TalukaAutoSuggestAdapter adapter = new TalukaAutoSuggestAdapter(FarmerLandInputActivity.this, eNameList, null, null);
                                adapter.notifyDataSetChanged();
                                autoLandTaluka.setAdapter(adapter);
                                autoLandTaluka.setThreshold(1);
                                autoLandTaluka.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        try {
                                            talukaName = adapter.getSuggestionList().get(i).getTalukaName().split("-")[0].trim();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            talukaName = adapter.getSuggestionList().get(i).getTalukaName();
                                        }

                                    }
                                });
                            }

                            autoLandTaluka.setOnFocusChangeListener(onTalukaFocusChangeListener);


                        }
                    }
                } else {
                    if (TextUtils.isEmpty(districtName)) {

                        autoLandTaluka.setAdapter(null);
                    }
                }

            } else {
                autoLandDistrict.setText("");
                autoLandTaluka.setText("");
            }

        }
    };
    View.OnFocusChangeListener onTalukaFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Losing focus looks up talukaCode from the current codes and talukaName; failures are
            // only logged. Gaining focus clears the taluka text.
            if (!b) {
                try {
                    talukaCode = DbUtils.getTalukaCode(FarmerLandInputActivity.this, stateCode, districtCode, talukaName);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                autoLandTaluka.setText("");
            }
        }
    };

    /**
     * Button's OnClickListener - Save
     */
    View.OnClickListener onLandSaveClickListener = new View.OnClickListener() {
        // A valid form is returned to the caller and the screen closes. lastClickTime is stamped
        // even when validation fails, so a second tap within a second is ignored.
        @Override
        public void onClick(View v) {
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                return;
            }
            if (isLandDetailsValid()) {
                Intent intent = new Intent();
                intent.putExtra("KEY_MODEL_FARMER_LAND", getInputLandData());
                setResult(RC_LAND_INPUT_SCREEN, intent);
                finish();
            }
            lastClickTime = SystemClock.elapsedRealtime();

        }
    };

    /**
     * Button's onClickListener - Fetch Village
     */
    View.OnClickListener onVillageFetchListener = new View.OnClickListener() {
        // Needs the network and then refetches villages for the current location without
        // pre-selecting anything.
        @Override
        public void onClick(View v) {
            // If network is available
            if (Utils.isNetworkAvailable(FarmerLandInputActivity.this)) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                fetchVillageData(false);
            } else {
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.str_internet_not_available)).show();
            }
        }
    };

    View.OnClickListener onLandDownloadimageClickListener = new View.OnClickListener() {
        // Only reachable for a passed record, since setupViewOnlyModeData shows the link only when
        // the stored document file is missing. The request names the record's state, farmer ID,
        // image type "LAND", survey number and khata number, and the file is written to
        // tempProfileImage.
        @Override
        public void onClick(View v) {
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                return;
            }

            ModelDownloadImage modeldownloadImage = new ModelDownloadImage();
            modeldownloadImage.setState(landDetails.getStateCode());
            modeldownloadImage.setTacId(landDetails.getFarmerId());
            modeldownloadImage.setImageType("LAND");
            modeldownloadImage.setSurveyNo(landDetails.getSurveyNo());
            modeldownloadImage.setKhataNo(landDetails.getKhata_no());
            downloadCallForImage(modeldownloadImage, tempProfileImage, txtViewDocument);
            lastClickTime = SystemClock.elapsedRealtime();
        }
    };

    /**
     * Button's onClickListener- Cancel
     */
    View.OnClickListener onLandCancelClickListener = new View.OnClickListener() {
        // Finishes without setResult, so the caller receives the default RESULT_CANCELED and no
        // land data.
        @Override
        public void onClick(View v) {
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                return;
            }
            finish();
            lastClickTime = SystemClock.elapsedRealtime();
        }
    };

    /**
     * Button's onClickListener - Pick Land Doc
     */
    View.OnClickListener onImagePickListener = new View.OnClickListener() {
        // Opens the gallery or camera chooser, debounced like the other buttons.
        @Override
        public void onClick(View v) {
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                return;
            }
            photoDialogForFarmerLand();

            lastClickTime = SystemClock.elapsedRealtime();
        }
    };

    /**
     * TextView's onClickListener - Preview Land Doc
     */
    View.OnClickListener onFarmerLandDetailsDocPreviewListener = new View.OnClickListener() {
        // Decodes tempProfileImage at full size into a dialog. With no file selected a message
        // dialog is shown instead.
        @Override
        public void onClick(View v) {
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                return;
            }
            if (tempProfileImage == null) {
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        "NO IMAGE SELECTED").show();
            } else {

                Bitmap myBitmap = BitmapFactory.decodeFile(tempProfileImage.getAbsolutePath());
                showDialog(myBitmap);
            }

            lastClickTime = SystemClock.elapsedRealtime();
        }
    };

    /**
     * Item 0 opens the gallery and item 1 the camera. If the needed permission is missing it is
     * requested first, and onRequestPermissionsResult resumes the chosen action once it is
     * granted.
     */
    private void photoDialogForFarmerLand() {
        final String[] menuItems = {"Open Gallery", "Open Camera"};

        AlertDialog.Builder builder = new AlertDialog.Builder(FarmerLandInputActivity.this);
        builder.setTitle("Select Option");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, menuItems);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    if (ActivityCompat.checkSelfPermission(FarmerLandInputActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // We don't have permission so prompt the user
                        ActivityCompat.requestPermissions(FarmerLandInputActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);

                    } else {
                        openGallaryFarmerLand();
                    }

                } else if (which == 1) {
                    if (ContextCompat.checkSelfPermission(FarmerLandInputActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FarmerLandInputActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                CAMERA_PERM_CODE);
                    } else {
                        takePhotoCameraFarmerLand();
                    }

                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Only the first grant result is checked; a granted permission immediately opens the camera or
     * the gallery that was chosen before the prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERM_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                takePhotoCameraFarmerLand();
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Gallery permission granted", Toast.LENGTH_LONG).show();
                openGallaryFarmerLand();
            } else {
                Toast.makeText(this, "Gallery permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Any image type may be picked; onActivityResult receives the chosen content URI under
     * PICK_IMAGE_FOR_FARMER_LAND.
     */
    private void openGallaryFarmerLand() {

        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(i, "Select Picture"),

                PICK_IMAGE_FOR_FARMER_LAND);

    }

    /**
     * Deletes the previous gallery copy, creates a new file path from fileManager, and asks the
     * camera app to write the full image there through EXTRA_OUTPUT; onActivityResult then scales
     * that file.
     */
    private void takePhotoCameraFarmerLand() {

        try {
            if (deleteTempFile != null) {
                if (deleteTempFile.exists()) {
                    if (deleteTempFile.delete()) {
                        Logger.log("file Deleted :" + deleteTempFile);
                    } else {
                        Logger.log("file not Deleted :");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Take Photo from camera
            // Determine Uri of camera image to  save.
            tempProfileImage = new File(fileManager.generateFarmerLandImage(this));

            if (tempProfileImage != null) {

                Uri outputFileUri;
                // From API 24, file URIs passed to other apps throw FileUriExposedException, so a
                // FileProvider content URI is used there.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    outputFileUri = FileProvider.getUriForFile(
                            this,
                            "com.fenvivio.odishaselffarmerregistration.provider", tempProfileImage);
                } else {
                    outputFileUri = Uri.fromFile(tempProfileImage);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Lets the camera app open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(intent, REQUEST_CAPTURE_IMAGE_FOR_FARMER_LAND);

            } else {
                DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name),
                        "SD card not found.").show();
            }
        } catch (Exception ex) {
            Logger.log(ex.toString());
        }
    }

    /**
     * Construct ModelFarmerLand from inputs
     *
     * @return ModelFarmerLand
     */
    private ModelFarmerLand getInputLandData() {
        // Fills a new record from the screen. Location codes are looked up again from the stored
        // names, and mobile and document numbers come from basicDetails.
        ModelFarmerLand modelFarmerLand = new ModelFarmerLand();

        // Strips the local name from the selected entry, so "Alpha - Local" becomes "Alpha", then
        // takes the code of the first village whose name matches ignoring case. With no match the
        // village code stays unset.
        for (ModelVillage modelVillage : l_VillageList) {
            if (villageNameList != null && villageNameList.size() > 0) {
                String villageName = villageNameList.get(spVillage.getSelectedItemPosition());
                if (villageName.contains("-")) {
                    villageName = villageName.split("-")[0].trim();
                }
                if (villageNameList != null && villageNameList.size() > 0) {
                    if (villageName.equalsIgnoreCase(modelVillage.getVillageName())) {
                        modelFarmerLand.setVillageCode(modelVillage.getVillageCode());
                        break;
                    }
                }
            }
        }


        modelFarmerLand.setSurveyNo(edtLandSurveyKhataNumber.getText().toString());    // MANDATORY
        modelFarmerLand.setKhata_no(edtLandKhataNumber.getText().toString());
        modelFarmerLand.setCommodityCode(spnLandCommodity.getSelectedItem().toString());    // MANDATORY
        // Position 0 is the placeholder, saved as an empty variety code.
        if (spnLandVariety.getSelectedItemPosition() == 0) {
            modelFarmerLand.setVarietyCode("");
        } else {
            modelFarmerLand.setVarietyCode(spnLandVariety.getSelectedItem().toString());
        }


        // The season display name is turned back into its code.
        modelFarmerLand.setSeasonId(DbUtils.getDropDownCodeFromValue(this, spnLandSeasonId.getSelectedItem().toString()));    // MANDATORY
        if (villageNameList != null && villageNameList.size() > 0) {
            try {
                // Saves the text before the first "-" of the selected entry; on an exception the
                // whole entry is saved.
                modelFarmerLand.setVillageName(villageNameList.get(spVillage.getSelectedItemPosition()).split("-")[0]);    // MANDATORY**

            } catch (Exception e) {
                e.printStackTrace();
                modelFarmerLand.setVillageName(villageNameList.get(spVillage.getSelectedItemPosition()));

            }
        }

        // The taluka code comes from the name here, not from the talukaCode field set by the focus
        // listener.
        modelFarmerLand.setTalukaName(talukaName);
        modelFarmerLand.setTalukaCode(DbUtils.getTalukaCodeFromNameFromDb(this, talukaName));   // MANDATORY**
        modelFarmerLand.setDistrictCode(DbUtils.getDistrictCodeFromNameFromDb(this, districtName));  // MANDATORY**
        modelFarmerLand.setStateCode(DbUtils.getStateCodeFromName(this, stateName));   // MANDATORY**
        try {
            // Saves the area with three decimals, so "2.5" becomes "2.500"; text that cannot be
            // parsed is saved as typed.
            modelFarmerLand.setAcre(String.format("%.3f", Double.parseDouble(edtLandTotalLandArea.getText().toString())));    // MANDATORY**
        } catch (NumberFormatException e) {
            e.printStackTrace();
            modelFarmerLand.setAcre(edtLandTotalLandArea.getText().toString());
        }

        // The land type name is stored as its code; the lease test below still uses the display
        // name.
        modelFarmerLand.setLandType(DbUtils.getDropDownCodeFromValue(this, spnLandType.getSelectedItem().toString()));    // MANDATORY**
        // Resolves the checked radio button so that its label, "Yes" or "No", decides the forest
        // flag.
        rbLandIsForestLandResult = (RadioButton) findViewById(rgLandIsForestLand.getCheckedRadioButtonId());

        if (spnLandType.getSelectedItem().toString().contains("Lease")) {
            modelFarmerLand.setFcOwnerDocType(DbUtils.getDropDownCodeFromValue(this, spnDOCType.getSelectedItem().toString()));
            modelFarmerLand.setFcOwnerName(edtOwnerName.getText().toString());
            // The owner document number is stored as the output of Utils.getHashedText, never as
            // typed. A saved record shows only a mask of its stored hash; left as it is, that hash
            // is kept, as the farmer screen keeps its stored document hash in edit mode.
            if (landDetails != null && landDetails.getFcOwnerDocNo() != null
                    && edtOwnerID.getText().toString().equals(Utils.getMaskedNumber(landDetails.getFcOwnerDocNo().length()))) {
                modelFarmerLand.setFcOwnerDocNo(landDetails.getFcOwnerDocNo());
            } else {
                // A newly typed or changed owner ID is hashed before it goes into the record.
                modelFarmerLand.setFcOwnerDocNo(Utils.getHashedText(this, edtOwnerID.getText().toString()));
            }
        }
        // Defaults to "N"; only a checked "Yes" sets "Y" and copies the serial, file and plot
        // numbers.
        modelFarmerLand.setIsForestLand("N");
        String strIsForest = rbLandIsForestLandResult.getText().toString();
        if (strIsForest.equalsIgnoreCase("Yes")) {
            modelFarmerLand.setIsForestLand("Y");
            modelFarmerLand.setSerialNo(edtSerialNo.getText().toString());
            modelFarmerLand.setFileNo(edtFileNO.getText().toString());
            modelFarmerLand.setPlotNo(edtPlotNo.getText().toString());
        } else if (strIsForest.equalsIgnoreCase("No")) {
            modelFarmerLand.setIsForestLand("N");
        }

        // The logged-in user ID is recorded as creator; with no user ID the farmer's mobile number
        // is used.
        if (TextUtils.isEmpty(preferences.getUserID())) {
            modelFarmerLand.setCreatedBy(basicDetails.getMobileNo());
        } else {
            modelFarmerLand.setCreatedBy(preferences.getUserID());

        }
        modelFarmerLand.setMobileNo(basicDetails.getMobileNo());
        modelFarmerLand.setDocNo(basicDetails.getDocNo());

        modelFarmerLand.setCropCreatedDate(Utils.getDate());
        // Only the file name is stored; setupViewOnlyModeData later resolves it inside the farmer
        // image directory.
        if (tempProfileImage != null) {
            modelFarmerLand.setCropDoc(tempProfileImage.getName());
        }

        return modelFarmerLand;
    }

    /**
     * Display strings in the same order as l_VillageList, "Name - Local" or just "Name"; spinner
     * positions index into this list.
     */
    private ArrayList<String> villageNameList = new ArrayList<>();

    /**
     * Builds state suggestions as "Name - Local", or just the name when no local name exists;
     * clicking one stores the part before the first "-" in stateName.
     */
    private void setAutoSuggestAdapters() {
        ArrayList<ModelState> stateList = DbUtils.getStateList(this);
        ArrayList<ModelLocation> englishnameList = new ArrayList<>();
        ArrayList<ModelLocation> englishLocalNameList = new ArrayList<>();

        for (ModelState state : stateList) {
            englishnameList.add(new ModelLocation(state.getStateName(), state.getStateCode(), true));

            if (TextUtils.isEmpty(state.getLocalStateName())) {
                englishLocalNameList.add(new ModelLocation(state.getStateName(), state.getStateCode(), true));
            } else {
                englishLocalNameList.add(new ModelLocation(state.getStateName() + " - " + state.getLocalStateName(), state.getStateCode(), true));
            }
        }

        final StateAutoSuggestAdapter adapter = new StateAutoSuggestAdapter(FarmerLandInputActivity.this, englishLocalNameList);
        adapter.notifyDataSetChanged();
        autoLandState.setAdapter(adapter);
        autoLandState.setThreshold(1);
        autoLandState.setEnabled(true);

        autoLandState.setOnFocusChangeListener(onStateFocusChangeListener);
        autoLandState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    stateName = adapter.getSuggestionList().get(i).getStateName().split("-")[0].trim();
                } catch (Exception e) {
                    e.printStackTrace();
                    stateName = adapter.getSuggestionList().get(i).getStateName();
                }
            }
        });

    }

    /**
     * Gives the village spinner a fresh adapter over the list passed in.
     */
    private void setAutoSuggestVillageAdapters(ArrayList<String> villageNameList) {

        spVillage.setAdapter(new ArrayAdapter(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, villageNameList));

    }

    /**
     * For a passed record with state and district codes, installs district and taluka suggestions
     * at once so they work without choosing the state again.
     */
    private void setDistrictAndTalukaAdapters() {
        final ArrayList<ModelLocation> districtList;
        autoLandTaluka.setEnabled(true);

        if (landDetails != null && landDetails.getStateCode() != null && landDetails.getDistrictCode() != null) {

            // Passes the stored state code through DbUtils.getStateCodeFromNameFromDb and lists
            // the districts for its result.
            String statecodeFromName = DbUtils.getStateCodeFromNameFromDb(FarmerLandInputActivity.this, landDetails.getStateCode());
            districtList = DbUtils.getDistrictByState(FarmerLandInputActivity.this, statecodeFromName);
            DistrictAutoSuggestAdapter adapter = new DistrictAutoSuggestAdapter(FarmerLandInputActivity.this, districtList, null);
            adapter.notifyDataSetChanged();
            autoLandDistrict.setAdapter(adapter);
            autoLandDistrict.setThreshold(1);
            autoLandDistrict.setEnabled(true);
            autoLandDistrict.setOnFocusChangeListener(onDistrictFocusChangeListener);


            autoLandDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        districtName = adapter.getSuggestionList().get(i).getDistrictName().split("-")[0].trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                        districtName = adapter.getSuggestionList().get(i).getDistrictName();
                    }

                }
            });


            ArrayList<ModelLocation> talukaList = new ArrayList<>();
            ArrayList<ModelLocation> talukaListEngLocal = new ArrayList<>();
            // Talukas are loaded by the stored codes, and each name is extended in place with its
            // local name for display.
            talukaList = DbUtils.getTalukaByStateAndDistrictCode(FarmerLandInputActivity.this, landDetails.getStateCode(), landDetails.getDistrictCode());

            for (ModelLocation taluka : talukaList) {
                taluka.setTalukaName(taluka.getTalukaName() + " - " + taluka.getLocalTalukaName());
                talukaListEngLocal.add(taluka);

            }


            final TalukaAutoSuggestAdapter adapter1 = new TalukaAutoSuggestAdapter(FarmerLandInputActivity.this, talukaListEngLocal, null, null);
            adapter1.notifyDataSetChanged();
            autoLandTaluka.setAdapter(adapter1);
            autoLandTaluka.setThreshold(1);
            autoLandTaluka.setEnabled(true);
            autoLandTaluka.setOnFocusChangeListener(onTalukaFocusChangeListener);
            autoLandTaluka.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        talukaName = adapter1.getSuggestionList().get(i).getTalukaName().split("-")[0].trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                        talukaName = adapter1.getSuggestionList().get(i).getTalukaName();
                    }

                }
            });
        }

    }

    /**
     * It is used for getting taluka list taluka code base.
     */
    private void fetchTalukaDataRequest(ModelTalukaMstr talukareqObj) {
        // Needs the network; without it only a dialog is shown. The progress dialog cannot be
        // cancelled by the user, so it stays until the response or failure arrives.
        if (Utils.isNetworkAvailable(FarmerLandInputActivity.this)) {

            // Show Dialog
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.str_loading));
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Initialize Retrofit Request
            APIInterface apiInterface = APIClient.getClient(FarmerLandInputActivity.this).create(APIInterface.class);
            Logger.log("Fetch Taluka Request");
            Utils.printObject(talukareqObj);
            Call<ModelTalukaMstr> responseModelCall = apiInterface.fetchStateDistrictTaluka(talukareqObj);
            responseModelCall.enqueue(new Callback<ModelTalukaMstr>() {
                @Override
                public void onResponse(Call<ModelTalukaMstr> call, Response<ModelTalukaMstr> response) {
                    Utils.printObject(response.body() != null ? response.body() : "");
                    // Get Server response and data
                    ModelTalukaMstr talukaResp = response.body();
                    try {
                        // Any exception here is only logged. The progress dialog is still dismissed
                        // below.
                        if (talukaResp != null && "200".equals(talukaResp.getResponseCode())) {
                            try {

                                // Each returned taluka gets the response's state and district
                                // codes, is upserted into the database, and the adapter is rebuilt
                                // from the full stored list. For three talukas that is three
                                // upserts and three adapter rebuilds, the last holding all three.
                                for (int i = 0; i < talukaResp.getTalukaList().size(); i++) {
                                    ModelTalukaMstr talukaDetails = talukaResp.getTalukaList().get(i);

                                    talukaDetails.setStateCode(talukaResp.getStateCode());
                                    talukaDetails.setDistrictCode(talukaResp.getDistrictCode());
                                    try {
                                        DbUtils.insertOrUpdateStateDistrictTalukaMaster(FarmerLandInputActivity.this, talukaDetails);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    ArrayList<ModelLocation> talukaList = DbUtils.getTalukaByStateAndDistrict(FarmerLandInputActivity.this, talukaDetails.getStateCode(), talukaDetails.getDistrictCode());
                                    ArrayList<ModelLocation> talukaListEngLocal = new ArrayList<>();
                                    for (ModelLocation taluka : talukaList) {
                                        taluka.setTalukaName(taluka.getTalukaName() + " - " + taluka.getLocalTalukaName());
                                        talukaListEngLocal.add(taluka);
                                    }

                                    // Unlike the other taluka adapters, this one receives the
                                    // response's state and district names.
                                    final TalukaAutoSuggestAdapter adapter1 = new TalukaAutoSuggestAdapter(FarmerLandInputActivity.this, talukaListEngLocal, talukaResp.getStateName(), talukaResp.getDistrictName());
                                    adapter1.notifyDataSetChanged();
                                    autoLandTaluka.setAdapter(adapter1);
                                    autoLandTaluka.setThreshold(1);
                                    autoLandTaluka.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            try {
                                                talukaName = adapter1.getSuggestionList().get(i).getTalukaName().split("-")[0].trim();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                talukaName = adapter1.getSuggestionList().get(i).getTalukaName();
                                            }

                                        }
                                    });
                                }
                            } catch (Exception e) {
                                Logger.log(e.toString());
                            }
                        } else {
                            // Shows the server's message when there is a body, otherwise the
                            // generic error text followed by the HTTP status code, such as 500.
                            DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name), talukaResp != null
                                    ? talukaResp.getResponseMsg() : getResources().getString(R.string.str_error_occurred) + response.code()).show();
                        }
                    } catch (Exception e) {
                        Logger.log(e.toString());
                    }

                    // Dismiss Dialog
                    if (!FarmerLandInputActivity.this.isFinishing())
                        progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ModelTalukaMstr> call, Throwable t) {
                    // Dismiss Dialog
                    if (!FarmerLandInputActivity.this.isFinishing())
                        progressDialog.dismiss();

                    // The call is already done here; after cancelling it the failure message is
                    // shown to the user.
                    call.cancel();
                    DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                            t.getMessage()).show();
                }
            });

        } else {
            DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.str_internet_not_available)).show();
        }
    }

    /**
     * Called after a single district is auto-filled. A single stored taluka is written into the
     * box and becomes talukaName; one or more install suggestions.
     */
    public void displayTaluka() {

        // Fills taluka suggestions for the current state and district, asking the server when
        // none are stored.
        ArrayList<ModelLocation> talukaList = DbUtils.getTalukaByStateAndDistrict(FarmerLandInputActivity.this, stateCode, districtCode);
        if (talukaList.size() == 1) {
            autoLandTaluka.setAdapter(null);
            autoLandTaluka.setText(talukaList.get(0).getTalukaName());
            talukaName = talukaList.get(0).getTalukaName();
        }

        if (talukaList.size() >= 1) {
            final TalukaAutoSuggestAdapter adapter = new TalukaAutoSuggestAdapter(FarmerLandInputActivity.this, talukaList, null, null);
            adapter.notifyDataSetChanged();
            autoLandTaluka.setAdapter(adapter);
            autoLandTaluka.setThreshold(1);
        } else {
            ModelTalukaMstr talukareqObj = new ModelTalukaMstr();
            talukareqObj.setStateCode(DbUtils.getStateCodeFromName(FarmerLandInputActivity.this, stateName));
            talukareqObj.setDistrictCode(DbUtils.getDistrictCodeFromNameFromDb(FarmerLandInputActivity.this, districtName));
            // The request is asynchronous, so the read just below still finds nothing stored; the
            // fetch's callback later replaces this adapter with the stored results.
            fetchTalukaDataRequest(talukareqObj);

            ArrayList<ModelLocation> talukaList1 = DbUtils.getTalukaByStateAndDistrict(FarmerLandInputActivity.this, talukareqObj.getStateCode(), talukareqObj.getDistrictCode());
            final TalukaAutoSuggestAdapter adapter = new TalukaAutoSuggestAdapter(FarmerLandInputActivity.this, talukaList1, stateName, districtName);
            adapter.notifyDataSetChanged();
            autoLandTaluka.setAdapter(adapter);
            autoLandTaluka.setThreshold(1);
        }

    }

    /**
     * Shows the bitmap in a dialog whose close image dismisses it unless the activity is
     * finishing.
     */
    private void showDialog(Bitmap myBitmap) {


        final Dialog nagDialog = new Dialog(FarmerLandInputActivity.this);
        nagDialog.setContentView(R.layout.preview_land_image_layout);
        nagDialog.setTitle("Dialog Box");
        ImageView ivLandPreview = (ImageView) nagDialog.findViewById(R.id.preview_land_image);

        ivLandPreview.setImageBitmap(myBitmap);

        ImageView btnClose = (ImageView) nagDialog.findViewById(R.id.ok_btn_preview_image);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!isFinishing()) {
                    nagDialog.dismiss();
                }
            }
        });

        nagDialog.show();

    }


    /**
     * Capture: the file the camera wrote is scaled in place and its name shown; on failure the
     * selection is cleared. Pick: the chosen image is decoded, re-encoded as JPEG at quality 100,
     * written to a new file that replaces the previous gallery copy, then scaled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE_IMAGE_FOR_FARMER_LAND) {
            try {
                Utils.scaleBitmap(tempProfileImage);
                txtViewDocument.setText(tempProfileImage.getAbsolutePath().substring(tempProfileImage.getAbsolutePath().lastIndexOf("/") + 1));

            } catch (Exception ex) {
                try {
                    tempProfileImage = null;
                    txtViewDocument.setText("");
                    DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                            "Capture Image failed, please try again or select image from gallery").show();
                    Logger.log(ex);

                } catch (Exception ex2) {
                    Logger.log(ex2);
                    DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name), "Error Occurred").show();
                }
            }

        } else if (requestCode == PICK_IMAGE_FOR_FARMER_LAND) {
            try {
                // Reads the whole picked image into memory before any file is touched, so a failed
                // decode leaves the earlier selection in place.
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();


                //delete old taken file
                try {
                    if (deleteTempFile != null) {
                        if (deleteTempFile.exists()) {
                            if (deleteTempFile.delete()) {
                                Logger.log("file Deleted :" + deleteTempFile);
                            } else {
                                Logger.log("file not Deleted :");
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                // Both fields point at the new copy, so the next pick or capture deletes it before
                // making another.
                deleteTempFile = tempProfileImage = new File(fileManager.generateFarmerLandImage(this));
                FileOutputStream fos = new FileOutputStream(tempProfileImage.getAbsolutePath());
                fos.write(b);
                fos.flush();
                fos.close();
                txtViewDocument.setText(tempProfileImage.getAbsolutePath().substring(tempProfileImage.getAbsolutePath().lastIndexOf("/") + 1));

                try {
                    // A scaling failure is only logged; the unscaled copy stays selected.
                    Utils.scaleBitmap(tempProfileImage);
                } catch (Exception ex) {
                    Logger.log(ex);
                }

            } catch (Exception e) {
                Logger.log(e);
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name), "Image selection failed.").show();
            }
        }
    }


    /**
     * Builds the request from the names' codes; when the taluka name gives no code, a passed
     * record's taluka code is used. Callers check the network before calling. A successful
     * response replaces both village lists and the spinner adapter; shouldSet also selects the
     * stored village.
     */
    private void fetchVillageData(final boolean shouldSet) {

        ModelVillageRequest villagereqObj = new ModelVillageRequest();
        if (!TextUtils.isEmpty(stateName)) {
            villagereqObj.setStateCode(DbUtils.getStateCodeFromName(FarmerLandInputActivity.this, stateName));
        }
        if (!TextUtils.isEmpty(districtName)) {
            villagereqObj.setDistrictCode(DbUtils.getDistrictCodeFromNameFromDb(FarmerLandInputActivity.this, districtName));
        }
        String talukaCode = "";
        if (!TextUtils.isEmpty(talukaName)) {
            talukaCode = DbUtils.getTalukaCodeFromNameFromDb(this, talukaName);
        }
        if (TextUtils.isEmpty(talukaCode)) {
            if (landDetails != null) {
                talukaCode = landDetails.getTalukaCode();
            }
        }
        villagereqObj.setTalukaCode(talukaCode);

        // Show Dialog
        final ProgressDialog progressDialog = new ProgressDialog(FarmerLandInputActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Initialize Retrofit Request
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        Logger.log("Fetch Pincode Request");
        Utils.printObject(villagereqObj);
        Call<ModelVillageRequest> responseModelCall = apiInterface.fetchVillageData(villagereqObj);
        responseModelCall.enqueue(new Callback<ModelVillageRequest>() {
            @Override
            public void onResponse(Call<ModelVillageRequest> call, Response<ModelVillageRequest> response) {
                Utils.printObject(response.body() != null ? response.body() : "");

                // Get Server response and data
                ModelVillageRequest villageResponse = response.body();
                if (villageResponse != null && "200".equals(villageResponse.getResponseCode())) {


                    // Both lists are cleared and replaced together so l_VillageList and
                    // villageNameList always describe the same villages.
                    if (l_VillageList.size() > 0) {
                        l_VillageList.clear();
                    }
                    if (villageNameList.size() > 0) {
                        villageNameList.clear();
                    }
                    l_VillageList = villageResponse.getVillageList();
                    villageNameList = new ArrayList<>();

                    for (ModelVillage modelVillage : l_VillageList
                    ) {
                        if (!TextUtils.isEmpty(modelVillage.getLocalvillageName())) {
                            villageNameList.add(modelVillage.getVillageName() + " - " + modelVillage.getLocalvillageName());
                        } else {
                            villageNameList.add(modelVillage.getVillageName());
                        }


                    }


                    if (villageNameList.size() > 0) {
                        setAutoSuggestVillageAdapters(villageNameList);
                        if (shouldSet) {
                            // shouldSet is true only from setupViewOnlyModeData, where landDetails
                            // is set. A contains match is used because the display entries carry
                            // the " - local" suffix.
                            spVillage.setSelection(Utils.getIndexContains(landDetails.getVillageName(), villageNameList));
                        }
                    }

                } else {
                    DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name), villageResponse != null
                            ? villageResponse.getResponseMsg() : getResources().getString(R.string.str_error_occurred) + response.code()).show();
                }

                // Dismiss Dialog
                if (!FarmerLandInputActivity.this.isFinishing())
                    progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ModelVillageRequest> call, Throwable t) {
                // Dismiss Dialog
                if (!FarmerLandInputActivity.this.isFinishing())
                    progressDialog.dismiss();

                call.cancel();
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        t.getMessage()).show();
            }
        });
    }

    /**
     * It is used for Starting Download Image from server for particular tac id and image type.
     *
     * @param modeldownloadImage
     * @param imageFile
     * @param resultTxtView
     */
    private void downloadCallForImage(ModelDownloadImage modeldownloadImage, File imageFile, final TextView resultTxtView) {

        // Initialize Retrofit Request
        final ProgressDialog progressDialog = new ProgressDialog(FarmerLandInputActivity.this);
        // The dialog cannot be cancelled, so it stays until the response or failure callback
        // dismisses it.
        progressDialog.setMessage(getResources().getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Logger.log("Download Image " + modeldownloadImage.getImageType());
        APIInterface apiInterface = APIClient.getClient(FarmerLandInputActivity.this).create(APIInterface.class);
        Call<ResponseBody> modelCall = apiInterface.downloadImage(modeldownloadImage);
        // A 200 response streams the body into imageFile and shows its name. A 401 shows nothing,
        // any other code shows an error with that code, and network failure shows a server-error
        // dialog.
        modelCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        ResponseBody responseBody = response.body();
                        boolean writtenToDisk = writeResponseBodyToDisk(responseBody, imageFile);

                        if (writtenToDisk) {
                            try {
                                resultTxtView.setText(imageFile.getName());
                            } catch (Exception ex) {
                                Logger.log(ex);
                            }


                        }
                    } catch (Exception e) {
                        Logger.log(e.toString());
                    }
                } else {
                    if (response.code() == 401) {

                    } else {
                        DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                                getResources().getString(R.string.str_error_occurred) + response.code()).show();
                    }
                }
                // Dismiss Dialog
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                progressDialog.dismiss();

                call.cancel();

                Logger.log("Exception :" + t.getStackTrace().toString());
                DialogUtils.getSimpleDialog(FarmerLandInputActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_server_error_try_again)).show();

            }
        });
    }

    /**
     * Replaces any existing file, then copies the body in 4096-byte chunks; a 10000-byte body is
     * read as 4096, 4096 and 1808 bytes. contentLength is only logged and may be -1 when unknown.
     * Returns true after flushing, false on any IOException; the streams are closed in the finally
     * block.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File imageFile) {
        try {

            if (imageFile.exists()) {
                imageFile.delete();
            }

            imageFile.createNewFile();

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(imageFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;
                    Logger.log("File Download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }


    private void handleUI() {
    }


}
