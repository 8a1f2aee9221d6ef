/*
 * Runs a three-page farmer registration form in a ViewFlipper (basic details, bank details and a
 * land list), saved to the local database through DbUtils and sent to the server on sync. onCreate
 * builds the models, loads a stored farmer when the intent origin is MENU, binds the views, then
 * puts each page in view or edit mode from the stored Y flags. State, district and taluka fields
 * cascade through focus listeners and suggestion clicks that record the picked names in stateName,
 * districtName and talukaName, which validation and the model builders read. Sync runs
 * mode-dependent image uploads that, when each succeeds, end in syncFarmerData.
 */
package com.fenvivio.odishaselffarmerregistration.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.adapters.DistrictAutoSuggestAdapter;
import com.fenvivio.odishaselffarmerregistration.adapters.LandListAdpater;
import com.fenvivio.odishaselffarmerregistration.adapters.StateAutoSuggestAdapter;
import com.fenvivio.odishaselffarmerregistration.adapters.TalukaAutoSuggestAdapter;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.db.DbUtils;
import com.fenvivio.odishaselffarmerregistration.listeners.AlertDialogListener;
import com.fenvivio.odishaselffarmerregistration.listeners.OnLandDeleteListener;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.manager.FileManager;
import com.fenvivio.odishaselffarmerregistration.models.ModelDownloadImage;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmer;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBank;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBasic;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerLand;
import com.fenvivio.odishaselffarmerregistration.models.ModelIFSCMstr;
import com.fenvivio.odishaselffarmerregistration.models.ModelIFSCRequest;
import com.fenvivio.odishaselffarmerregistration.models.ModelImageResponse;
import com.fenvivio.odishaselffarmerregistration.models.ModelLocation;
import com.fenvivio.odishaselffarmerregistration.models.ModelPincode;
import com.fenvivio.odishaselffarmerregistration.models.ModelState;
import com.fenvivio.odishaselffarmerregistration.models.ModelTalukaMstr;
import com.fenvivio.odishaselffarmerregistration.models.ModelVillage;
import com.fenvivio.odishaselffarmerregistration.models.ModelVillageRequest;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.network.APIInterface;
import com.fenvivio.odishaselffarmerregistration.network.ProgressRequestBody;
import com.fenvivio.odishaselffarmerregistration.utils.Constants;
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
import java.util.Calendar;
import java.util.Date;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnLandDeleteListener because the land list adapter is built with this activity as its
 * listener, so a delete in a row calls back into OnDelete, which adjusts the total acreage and the
 * land lists.
 */
public class FarmerRegistrationActivityNew extends AppCompatActivity implements OnLandDeleteListener  {

    /**
     * Title above the pages. Each navigation listener rewrites it to the page it moves to, so it
     * is only right while every move goes through those listeners.
     */
    private TextView txtScreenTitle;
    /**
     * Holds the basic, bank and land pages in that order. The displayed child is compared against
     * Constants.PageReference values, and the flipper doubles as the anchor view for every
     * validation Snackbar.
     */
    private ViewFlipper mViewFlipper;
    private Toolbar mToolbar;

    // BASIC SCREEN VIEWS
    private EditText edtFarmerName,edtFarmerMobile,edtFarmerAge,edtFarmerDocumentId,edtFarmerRation,edtFarmerAddress,
            edtFarmerDOB,edtFarmerReason,edtFarmerPinCode,edtFarmerGender,edtFarmerPan;

    /**
     * Date, pincode, district, taluka and upload buttons of the basic page. freezeBasicFields
     * hides them, and unFreezeBasicFields does not show them again.
     */
    private ImageButton imgFarmerDobDatePicker,imgFarmerFetchPinCode,imgBtnUploadImage,imgFarmerFetchDistrict,imgFarmerFetchTaluka;

    /**
     * The text shown in these fields may carry a local name after " - ". Lookups use stateName,
     * districtName and talukaName instead of the field text.
     */
    private AutoCompleteTextView autoFarmerState,autoFarmerDistrict,autoFarmerTaluka;
    /**
     * Gender, category and ID type adapters put "-Select-" at position 0, so position 0 means
     * nothing chosen. The village spinner has no placeholder and is empty until a village fetch
     * succeeds.
     */
    private Spinner  spnFarmerGender,spnFarmerCategory,spnFarmerIdType,spVillage;

    /**
     * Label views. initFarmerBasicUI passes most of them to Utils.setFieldMandatory. No other code
     * here reads them.
     */
    private TextView txtFarmerName,txtFarmerMobile,txtFarmerDOB, txtFarmerAge,txtFarmerGender,
            txtFarmerIdType,txtFarmerId,txtFarmerRation,txtFarmerPan,txtFarmerPinCode,txtFarmerState,
            txtFarmerDistrict,txtFarmerTaluka,txtFarmerVillage,txtFarmerAddress,txtFarmerCast,txtUploadImage,txtFarmerReason,tvDownloadImage;
    /**
     * Shows the file name of the basic document image, or "No image available" for a stored record
     * whose file is not on the phone. Tapping it opens the preview.
     */
    private TextView txtViewImage;

    /**
     * The reason row is hidden in initFarmerBasicUI and shown only when a stored record is loaded.
     * isBasicValid checks the reason text only while it is visible. tbl_pan_no is hidden while the
     * ID type is "Pan Card".
     */
    private TableRow tblFarmerReason,tbl_pan_no;

    private Button btnFarmerBasicToBankNavigate,btnFarmerBasicSave;

    private ImageButton ivVillageFetch;
    /**
     * Must be checked for isBasicValid to pass. Its state becomes IsBasicConfirmed in the built
     * model. Freezing checks it and locks it.
     */
    private CheckBox cbBasicSelfDeclaration;

    // BANK SCREEN VIEWS
    private EditText edtBankAccountName,edtBankAccountNumber,edtBankBranch,edtBankName;
    /**
     * Bank page labels marked mandatory in initFarmerBankUI.
     */
    private TextView txtBankAccountName,txtBankAccountNo,txtBankIFSC,
            txtBankName,txtBankBranch,txtBankDocument,txtBankViewDocument,tvBankDownloadImage;

    /**
     * Suggests IFSC codes already stored on the phone. Picking one fills bank name and branch from
     * the stored record and locks both fields.
     */
    private AutoCompleteTextView  autoBankIFSCode;
    private ImageButton imgBankIFSCCodeFetch,imgBankDocUpload;
    private Button btnBankToLandNavigate,btnBankToBasicNavigate,btnBankDetailsSave;
    /**
     * Must be checked for isBankValid to pass, and sets IsBankConfirmed on the built bank model.
     */
    private CheckBox cbBankSelfDeclaration;

    // LAND LIST SCREEN VIEWS
    private TextView txtLandListTotalArea,txtLandAction;
    /**
     * Despite the edt prefix this is a TextView. It holds the total acreage as text with three
     * decimals, and OnDelete parses that text back to subtract a removed land.
     */
    private TextView edtLandListTotalArea;

    /**
     * btnSync starts the upload chain in onSyncClickListener. freezeLandFields shows or hides it
     * according to the three mode strings.
     */
    private Button btnLandListAddLand,btnLandListSave,btnLandListToBankNavigate,btnSync;
    private ListView listViewLandListData;
    /**
     * Must be checked before saving or syncing lands. syncFarmerData copies its state into every
     * land's IsCropConfirmed flag.
     */
    private CheckBox cbLandSelfDeclaration;

    private static final String TAG = "FarmerRegistrationActivityNew";

    // CAMERA and Gallery RELATED CONSTANTS
    private static final int CAMERA_PERM_CODE_BASIC = 101;
    /**
     * Permission request codes. onRequestPermissionsResult matches them to resume the camera or
     * gallery action of the page that asked.
     */
    private static final int CAMERA_PERM_CODE_BANK = 1101;
    private static final int CAMERA_PERM_CODE_LAND = 2101;
    /**
     * Used both as the request code and as the result code that onActivityResult expects from
     * FarmerLandInputActivity. Any other result code skips the land branch.
     */
    private static final int RC_LAND_INPUT_SCREEN = 1033;
    private static final int REQUEST_EXTERNAL_STORAGE = 106;
    private static final int REQUEST_EXTERNAL_STORAGE_BANK = 1106;
    public static final int GALLERY_REQUEST_CODE = 105;
    private static final int CAMERA_REQUEST_CODE=102;


    /**
     * Elapsed-realtime stamp shared by the click and selection listeners. Each returns early when
     * less than 1000 ms have passed since the stamp. For example, with the stamp at 5000 ms, a tap
     * at 5600 ms is ignored and a tap at 6100 ms runs. Most listeners refresh the stamp after
     * acting.
     */
    private long lastClickTime = 0;

    // Image related constants
    private final int PICK_IMAGE_FOR_FARMER_REG  =  2636;
    /**
     * Request codes routed in onActivityResult. The capture codes expect the camera to have
     * written into the file prepared before launch. The pick codes read the chosen image from the
     * returned Uri.
     */
    private final int REQUEST_CAPTURE_IMAGE_FOR_FARMER_REG = 2637;

    private final int PICK_IMAGE_FOR_FARMER_BANK = 4636;
    private final int REQUEST_CAPTURE_IMAGE_FOR_FARMER_BANK = 4637;

    /**
     * Adapter over modelFarmerLandArrayList. It is built first in initFarmerLandListUI and rebuilt
     * in setupViewOnlyFarmerLandData when a stored record brings lands.
     */
    private LandListAdpater landListAdpater;
    /**
     * Current basic document image. A null value means no image: isBasicValid may reject it and
     * the preview shows a message. Otherwise its file name becomes FarmBasicDocPath. For a stored
     * record it is set even when the file is missing on disk.
     */
    private File tempProfileImageFarmerBasic;
    /**
     * Same role as the basic image reference, for the bank page. Its name becomes FarmBankDocPath,
     * and the download and capture paths write into it.
     */
    private File tempProfileImageFarmerBank;

    private String origin = "";
    /**
     * Non-null only when handleIntentData loaded a stored farmer. setupViewOnlyModeData, the
     * reason check in isBasicValid and the taluka fallback in getInputFarmerBasicData read its
     * basic part.
     */
    ModelFarmer modelFarmer = null;
    /**
     * Starts empty in onCreate. It is replaced by the stored basic record, or by the page fields
     * when moving from basic to bank. The bank image upload and the image download requests take
     * the doc number and state code from it.
     */
    ModelFarmerBasic modelFarmerBasic=null;
    ModelFarmerBank modelFarmerBank =null;
    /**
     * Live land list. The adapter is built on this same list object, so adding or removing items
     * and then calling notifyDataSetChanged updates the view without a new adapter.
     */
    private ArrayList<ModelFarmerLand> modelFarmerLandArrayList=null;
    /**
     * Lands removed from an existing record. OnDelete flags them with isDelete "Y" and queues them
     * here so getInputFarmerOverAllData can send them with the next sync.
     */
    private ArrayList<ModelFarmerLand> deleteLandList=new ArrayList<ModelFarmerLand>();
    /**
     * Assigned to the same list object as modelFarmerLandArrayList while a returned land is
     * checked for duplicates. It never holds a separate copy.
     */
    private ArrayList<ModelFarmerLand> tempFarmerLandArrayList=new ArrayList<ModelFarmerLand>();

    private String  docNo = "";

    /**
     * Village records from the last successful fetch. Their order matches villageNameList, so a
     * spinner position also indexes the village code here.
     */
    private ArrayList<ModelVillage> villageList = new ArrayList<>();
    /**
     * Display names shown by the village spinner, as "name - local name" when a local name exists.
     * The spinner adapter reads this same list object.
     */
    private ArrayList<String> villageNameList = new ArrayList();

    /**
     * The last image written from the gallery for each page. The next capture or gallery pick
     * deletes it first, so repeated picks do not leave files behind. Camera captures do not set
     * it.
     */
    private File deleteTempFileFarmerBasic;
    private File deleteTempFileFarmerBank;

    /**
     * Set only from a stored record. getInputFarmerBasicData copies it into the model when it is
     * non-empty, so new registrations are built without a farmer id.
     */
    private String farmerId = "";

    /**
     * Filled by fetchPincode after a village fetch. getInputFarmerBasicData takes the pincode of
     * the first entry, or an empty string while the list is empty.
     */
    private ArrayList<ModelPincode> pincodeList= new ArrayList<>();

    /**
     * Each page's mode is "mode_new", "mode_edit" or "mode_view". setupViewOnlyModeData sets them
     * from the stored flags, and freezing, validation, the modified flags and the sync chain all
     * branch on them.
     */
    private String mModeBasic = "mode_new";
    private String mModeBank = "mode_new";
    private String mModeLand = "mode_new";

    ArrayList<ModelLocation> LocationList = new ArrayList<>();

    /**
     * These hold the English part of the picked name and are set by suggestion clicks, when a
     * single district or taluka is filled in, or from a stored record. Text typed without picking
     * a suggestion does not change them.
     */
    private String stateName = "",talukaName = "",districtName="";

    /**
     * Supplies the user id. When it is empty, the farmer's mobile number is used as createdBy on
     * the basic and bank models.
     */
    AppPreferences preferences;

    FileManager fileManager;
    /**
     * The order matters. The language is set before the layout is inflated. Default models exist
     * before handleIntentData may replace them. Views are bound before setupViewOnlyModeData
     * writes into them. The state suggestions and focus listener are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(this);
        setContentView(R.layout.layout_farmer_container);
        preferences=new AppPreferences(this);
        // Empty defaults keep later reads of the basic and bank models from hitting null in a new
        // registration. handleIntentData overwrites both when a stored farmer is opened.
        modelFarmerBasic=new ModelFarmerBasic();
        modelFarmerBank=new ModelFarmerBank();
        fileManager = new FileManager(this);
        setupActionBar();
        handleIntentData();
        // initUI replaces modelFarmerLandArrayList with a fresh empty list, so lands loaded by
        // handleIntentData reach the screen only when setupViewOnlyModeData re-applies them from
        // modelFarmer.
        initUI();
        // Needs the views bound by initUI. It also runs before the state adapter exists, so the
        // state text it writes raises no suggestion popup.
        setupViewOnlyModeData();
        handleUI();
        setAutoSuggestAdapters();
    }

    /**
     * Builds the state suggestions from the stored state table. Each entry reads "name - local
     * name" when a local name exists, otherwise just the name. Clicking one keeps only the part
     * before the dash in stateName.
     */
    private void setAutoSuggestAdapters() {
        ArrayList<ModelState> stateData;
        stateData = DbUtils.getStateList(this);
        // This local list shadows the field of the same name and is filled here, but only
        // StateLocationList is handed to the adapter.
        ArrayList<ModelLocation> LocationList = new ArrayList<>();
        ArrayList<ModelLocation> StateLocationList = new ArrayList<>();
        for(ModelState state : stateData){
            LocationList.add(new ModelLocation(state.getStateName(),state.getStateCode(),true));

            if(TextUtils.isEmpty(state.getLocalStateName())){
                StateLocationList.add(new ModelLocation(state.getStateName(),state.getStateCode(),true));
            }else{
                // With a state name "Alpha" and local name "X" the suggestion reads "Alpha - X".
                // The click handler below splits on "-" to recover "Alpha".
                StateLocationList.add(new ModelLocation(state.getStateName()+" - "+state.getLocalStateName(),state.getStateCode(),true));
            }
        }
        // STATE AUTO SUGGESTION ADAPTER
        StateAutoSuggestAdapter stateAutoSuggestAdapter = new StateAutoSuggestAdapter(this, StateLocationList);
        stateAutoSuggestAdapter.notifyDataSetChanged();
        autoFarmerState.setAdapter(stateAutoSuggestAdapter);
        // Suggestions appear after one typed character.
        autoFarmerState.setThreshold(1);
        // Leaving the state field loads the districts for the picked state. See
        // onStateFocusChangeListener.
        autoFarmerState.setOnFocusChangeListener(onStateFocusChangeListener);
        autoFarmerState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // STATE NAME AFTER CLICK
                    stateName = (stateAutoSuggestAdapter.getSuggestionList().get(position).getStateName().split("-")[0].trim());
                }catch (Exception e){
                    e.printStackTrace();
                    stateName = (stateAutoSuggestAdapter.getSuggestionList().get(position).getStateName());
                }
            }
        });
    }


    /**
     * Runs when the district field loses focus. It resolves the state code from stateName and the
     * district code from that state code and districtName. With both found, it loads the talukas
     * for that pair: one stored taluka is filled in directly, none triggers the taluka service,
     * and several become suggestions.
     */
    View.OnFocusChangeListener onDistrictFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                // The taluka field is re-enabled on every focus loss, before any lookup result is
                // known.
                autoFarmerTaluka.setEnabled(true);
                String stateCode = DbUtils.getStateCodeFromName(FarmerRegistrationActivityNew.this, stateName);
                // The district code is looked up by state code and name here, while the service
                // request below uses the name-only lookup.
                String districtCode = DbUtils.getDistrictCodeFromStateCodeAndDistrictName(FarmerRegistrationActivityNew.this, stateCode, districtName);
                if(!TextUtils.isEmpty(districtName) && !TextUtils.isEmpty(districtCode)){
                    // 1. CHECK FROM LOCATION STORAGE IF THIS DISTRICT HAS ITS TALUKAS
                    ArrayList<ModelLocation> talukaDatas = DbUtils.getTalukaByStateAndDistrict(FarmerRegistrationActivityNew.this,stateCode,districtCode);
                    ArrayList<ModelLocation> TalukaLocationList = new ArrayList<>();
                    if(talukaDatas!=null && talukaDatas.size() >=0){
                        // A single taluka is filled in directly, without its local part, and
                        // talukaName is set to it.
                        if(talukaDatas.size()==1){
                            // SINGLE TALUKA: FILL IT IN DIRECTLY
                            if(talukaDatas.get(0).getTalukaName().contains("-")){
                                // The stored name may already carry a local part. Only the text
                                // before the first dash is put in the field, e.g. "Beta - Y"
                                // becomes "Beta".
                                autoFarmerTaluka.setText(talukaDatas.get(0).getTalukaName().split("-")[0].trim());
                            }else{
                                autoFarmerTaluka.setText(talukaDatas.get(0).getTalukaName());
                            }
                            // talukaName is taken from the field text just set, so it holds the
                            // name without any local part.
                            talukaName = autoFarmerTaluka.getText().toString();
                            for(ModelLocation location : talukaDatas){
                                // This runs after the field text was set, so the field keeps the
                                // plain name while the suggestion rows show "name - local name".
                                // It changes the ModelLocation objects returned by the lookup.
                                location.setTalukaName(location.getTalukaName() + " - "+location.getLocalTalukaName());
                                TalukaLocationList.add(location);
                            }
                            TalukaAutoSuggestAdapter talukaAutoSuggestAdapter = new TalukaAutoSuggestAdapter(FarmerRegistrationActivityNew.this, TalukaLocationList, null, null);
                            talukaAutoSuggestAdapter.notifyDataSetChanged();
                            autoFarmerTaluka.setAdapter(talukaAutoSuggestAdapter);
                            autoFarmerTaluka.setThreshold(1);
                            autoFarmerTaluka.setEnabled(true);
                            autoFarmerTaluka.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        // The part before the first dash of the clicked row
                                        // becomes talukaName, e.g. "Beta - Y" gives "Beta".
                                        talukaName = (talukaAutoSuggestAdapter.getSuggestionList().get(position).getTalukaName().split("-")[0].trim());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        talukaName = (talukaAutoSuggestAdapter.getSuggestionList().get(position).getTalukaName());
                                    }
                                }
                            });
                        }
                        else if(talukaDatas.size()==0){
                            // 2. HIT SERVICE TO FETCH TALUKA
                            ModelTalukaMstr request = new ModelTalukaMstr();
                            // Both codes are looked up again by name here. fetchTalukaDataRequest
                            // shows a no-network dialog and returns when offline.
                            request.setStateCode(DbUtils.getStateCodeFromName(FarmerRegistrationActivityNew.this,stateName));
                            request.setDistrictCode(DbUtils.getDistrictCodeFromNameFromDb(FarmerRegistrationActivityNew.this,districtName));
                            fetchTalukaDataRequest(request);
                        }
                        else{
                            // Several talukas: the rows are shown as "name - local name" and
                            // nothing is filled in, so talukaName changes only when a row is
                            // picked.
                            for(ModelLocation location : talukaDatas){
                                location.setTalukaName(location.getTalukaName() + " - "+location.getLocalTalukaName());
                                TalukaLocationList.add(location);
                            }
                            TalukaAutoSuggestAdapter talukaAutoSuggestAdapter = new TalukaAutoSuggestAdapter(FarmerRegistrationActivityNew.this, TalukaLocationList, null, null);
                            talukaAutoSuggestAdapter.notifyDataSetChanged();
                            autoFarmerTaluka.setAdapter(talukaAutoSuggestAdapter);
                            autoFarmerTaluka.setThreshold(1);
                            autoFarmerTaluka.setEnabled(true);
                            autoFarmerTaluka.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        talukaName = (talukaAutoSuggestAdapter.getSuggestionList().get(position).getTalukaName().split("-")[0].trim());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        talukaName = (talukaAutoSuggestAdapter.getSuggestionList().get(position).getTalukaName());
                                    }
                                }
                            });
                        }
                    }
                }else{
                    // The taluka suggestions are cleared only when no district was picked. If a
                    // district name is held but no code was found, the old taluka adapter stays.
                    if(TextUtils.isEmpty(districtName)){
                        autoFarmerTaluka.setAdapter(null);
                    }
                }
            }
        }
    };
    /**
     * Runs when the state field loses focus. When stateName resolves to a code, it loads that
     * state's districts: one district is filled in and its talukas shown at once, none gives an
     * adapter told the state name, and several become suggestions. Every branch then attaches the
     * district focus listener.
     */
    View.OnFocusChangeListener onStateFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(!hasFocus){
                autoFarmerTaluka.setEnabled(true);
                // stateName comes from a suggestion click or a stored record, not from the field
                // text, so typing a state without picking a row keeps the earlier value.
                if(!TextUtils.isEmpty(stateName) && !TextUtils.isEmpty(DbUtils.getStateCodeFromName(FarmerRegistrationActivityNew.this,stateName.toString().trim()))){
                    // 1. CHECK FROM LOCATION STORAGE IF THIS STATE HAS ITS DISTRICTS
                    ArrayList<ModelLocation> districtData = DbUtils.getDistrictByState(FarmerRegistrationActivityNew.this,DbUtils.getStateCodeFromName(FarmerRegistrationActivityNew.this,stateName.toString().trim()));
                    DistrictAutoSuggestAdapter districtAutoSuggestAdapter;
                    if(districtData.size()==1){
                        // SINGLE DISTRICT: FILL IT IN DIRECTLY
                        autoFarmerDistrict.setText(districtData.get(0).getDistrictName().split("-")[0].trim());
                        districtName = autoFarmerDistrict.getText().toString();
                        autoFarmerDistrict.setAdapter(null);
                        // The district focus listener is detached while the adapter is swapped and
                        // attached again right after.
                        autoFarmerDistrict.setOnFocusChangeListener(null);
                        districtAutoSuggestAdapter = new DistrictAutoSuggestAdapter(FarmerRegistrationActivityNew.this, districtData,null);
                        districtAutoSuggestAdapter.notifyDataSetChanged();
                        autoFarmerDistrict.setAdapter(districtAutoSuggestAdapter);
                        autoFarmerDistrict.setThreshold(1);
                        autoFarmerDistrict.setOnFocusChangeListener(onDistrictFocusChangeListener);
                        // displayTaluka looks talukas up by the codes of the state and district
                        // names held in the fields.
                        displayTaluka();
                        // DISTRICT ON CLICK LISTENER
                        DistrictAutoSuggestAdapter finalDistrictAutoSuggestAdapter = districtAutoSuggestAdapter;
                        autoFarmerDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    // The part before the first dash of the clicked district row
                                    // becomes districtName.
                                    districtName = (finalDistrictAutoSuggestAdapter.getSuggestionList().get(position).getDistrictName().split("-")[0].trim());
                                }catch (Exception e){
                                    e.printStackTrace();
                                    districtName = (finalDistrictAutoSuggestAdapter.getSuggestionList().get(position).getDistrictName());
                                }
                            }
                        });
                    }
                    else if(districtData.size()==0){
                        // No stored districts: the adapter is created with the state name instead
                        // of null. This branch sets no item-click listener of its own.
                        districtAutoSuggestAdapter = new DistrictAutoSuggestAdapter(FarmerRegistrationActivityNew.this, districtData,stateName);
                        districtAutoSuggestAdapter.notifyDataSetChanged();
                        autoFarmerDistrict.setAdapter(districtAutoSuggestAdapter);
                        autoFarmerDistrict.setThreshold(1);
                    }
                    else{
                        districtAutoSuggestAdapter = new DistrictAutoSuggestAdapter(FarmerRegistrationActivityNew.this, districtData,null);
                        districtAutoSuggestAdapter.notifyDataSetChanged();
                        autoFarmerDistrict.setAdapter(districtAutoSuggestAdapter);
                        autoFarmerDistrict.setThreshold(1);
                        // DISTRICT ON CLICK LISTENER
                        DistrictAutoSuggestAdapter finalDistrictAutoSuggestAdapter1 = districtAutoSuggestAdapter;
                        autoFarmerDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    // Same extraction as in the single-district branch: the text
                                    // before the first dash, trimmed.
                                    districtName = (finalDistrictAutoSuggestAdapter1.getSuggestionList().get(position).getDistrictName().split("-")[0].trim());
                                }catch (Exception e){
                                    e.printStackTrace();
                                    districtName = (finalDistrictAutoSuggestAdapter1.getSuggestionList().get(position).getDistrictName());
                                }
                            }
                        });
                    }
                    // Attached in all three branches, so leaving the district field next will
                    // resolve its talukas.
                    autoFarmerDistrict.setOnFocusChangeListener(onDistrictFocusChangeListener);
                }else{
                    // Without a resolvable state, the district and taluka suggestions are removed,
                    // so stale lists from an earlier state cannot be picked.
                    autoFarmerDistrict.setAdapter(null);
                    autoFarmerTaluka.setAdapter(null);
                }
            }
        }
    };


    /**
     * Puts "-Select-" at index 0, as the setup*Spinner methods do, so a name's index in this list
     * equals its spinner position. For example, names ["Male","Female"] become
     * ["-Select-","Male","Female"], and "Female" maps to position 2.
     */
    private ArrayList<String > getDropDownListWithSelect(String type){
        ArrayList<String> data = DbUtils.getDropDownNameList(this,type);
        data.add(0,"-Select-");
        return  data;
    }

    /**
     * Same "-Select-" prefix, applied to the market names from DbUtils.
     */
    private ArrayList<String > getMarketListWithSelect(){
        ArrayList<String> data = DbUtils.getMarketNameList(this);
        data.add(0,"-Select-");
        return  data;
    }

    // ------------------------------------------------------------------------------------------------------
    // METHOD IS USED TO SHOW VIEW ONLY MODE FOR BASIC,BANK AND LAND LIST SCREEN BELOW
    // ------------------------------------------------------------------------------------------------------

    private void setupViewOnlyFarmerBasicData(ModelFarmerBasic data){
        // Fills the basic page from a stored record. Codes are mapped back to names and then to
        // spinner positions. The state and district fields show "name - local name" while the
        // picked-name fields keep the plain names. Taluka and village data are requested from the
        // server, and the document image is checked on disk.
        farmerId = data.getFarmerId();
        // Showing the reason row makes isBasicValid check for a reason.
        tblFarmerReason.setVisibility(View.VISIBLE);
        edtFarmerReason.setText(data.getReasonForChange());
        edtFarmerName.setText(data.getFarmerName());
        edtFarmerMobile.setText(data.getMobileNo());
        // The date of birth is copied only when the record has a document number.
        if(!TextUtils.isEmpty(data.getDocNo())){
            edtFarmerDOB.setText(data.getDob());
        }
        edtFarmerAge.setText(String.valueOf(data.getAge()));
        String genderCode = data.getGender();
        String mGender = DbUtils.getDropDownNameFromCode(this,genderCode);
        // The stored gender code becomes its display name and then its position in the
        // "-Select-"-prefixed list, which lines up with the gender spinner.
        int mGenderIndex =  Utils.getIndex(mGender,getDropDownListWithSelect("GENDER"));
        spnFarmerGender.setSelection(mGenderIndex);
        String docTYpeCode = data.getDocType();
        // The document type name is looked up within the OWNER_DOC_TYPE type, while gender and
        // category use the lookup that takes no type.
        String docType = DbUtils.getDropDownNameFromCodeForType(this,docTYpeCode,"OWNER_DOC_TYPE");
        int mdocTypeIndex = Utils.getIndex(docType,getDropDownListWithSelect("OWNER_DOC_TYPE"));
        spnFarmerIdType.setSelection(mdocTypeIndex);
        // The masked number is shown, not the raw one. In edit mode getInputFarmerBasicData passes
        // this masked text to DbUtils.getHasedDocNo to get back the stored hash.
        edtFarmerDocumentId.setText(data.getMaskDocNo());
        edtFarmerRation.setText(data.getRationCardNo());
        edtFarmerPan.setText(data.getPanCardNo());
        edtFarmerAddress.setText(data.getAddress());

        // TALUKA AND DISTRICT AND STATE
        stateName = DbUtils.getStateNameFromCodeFromDb(this,data.getStateCode());
        autoFarmerState.setText(stateName + " - "+DbUtils.getLocalStateNameFromCodeFromDb(this,data.getStateCode()));
        districtName = DbUtils.getDistrictNameFromCodeFromDb(this,data.getDistrictCode(),data.getStateCode());
        autoFarmerDistrict.setText(districtName + " - "+DbUtils.getLocalDistrictNameFromCodeFromDb(this,data.getDistrictCode(),data.getStateCode()));
        // TALUKA
        ModelTalukaMstr talukaMstr = new ModelTalukaMstr();
        // The codes are resolved from the names just set. The call is asynchronous and offline
        // only shows a dialog, so the talukas may arrive later or not at all.
        talukaMstr.setStateCode(DbUtils.getStateCodeFromName(this,stateName));
        talukaMstr.setDistrictCode(DbUtils.getDistrictCodeFromNameFromDb(this,districtName));
        fetchTalukaDataRequest(talukaMstr);
        // talukaName and the field text take the stored taluka name as is, so isBasicValid passes
        // on taluka even before the service answers.
        talukaName = data.getTalukaName();
        autoFarmerTaluka.setText(talukaName);

        // VILLAGE
        if (Utils.isNetworkAvailable(this)) {
            // Passing true makes the callback select the stored village once the list arrives, and
            // suppresses the error dialog for non-200 responses.
            fetchVillageData(true);
        }
        // Get the position of the item in the array
        int mVillageIndex = Utils.getIndex(data.getVillage(), villageNameList);
        spVillage.setSelection(mVillageIndex);
        String catCode = data.getCategory();
        String category = DbUtils.getDropDownNameFromCode(this,catCode);
        int castCategoryIndex =  Utils.getIndex(category,getDropDownListWithSelect("CASTE_CATEGORY"));
        spnFarmerCategory.setSelection(castCategoryIndex);

        // The stored document path is only a file name inside the farmer image directory. If that
        // file is absent, the download link is shown, and the download writes into this same file.
        tempProfileImageFarmerBasic = new File(fileManager.getFarmerImageDirectoryPath() + File.separator + data.getFarmBasicDocPath());
        if(tempProfileImageFarmerBasic.exists()){
            txtViewImage.setText(data.getFarmBasicDocPath());
            tvDownloadImage.setVisibility(View.GONE);
        }else{
            txtViewImage.setText("No image available");
            tvDownloadImage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the bank page from the stored bank record and checks whether its document image exists
     * in the farmer image directory. If it does not, the download link is shown.
     */
    private void setupViewOnlyFarmerBankData(ModelFarmerBank data){
        edtBankAccountName.setText(data.getBeneficiaryName());
        edtBankAccountNumber.setText(data.getBankAccNo());
        autoBankIFSCode.setText(data.getIfscCode());
        edtBankName.setText(data.getBankName());
        edtBankBranch.setText(data.getBranchCode());

        // The file reference is set even when the file is missing, so isBankValid's null check
        // passes for stored records.
        tempProfileImageFarmerBank = new File(fileManager.getFarmerImageDirectoryPath() + File.separator + data.getFarmBankDocPath());
        if(tempProfileImageFarmerBank.exists()){
            txtBankViewDocument.setText(data.getFarmBankDocPath());
            tvBankDownloadImage.setVisibility(View.GONE);
        }else{
            txtBankViewDocument.setText("No image available");
            tvBankDownloadImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the live land list with the stored lands and builds a new adapter on it in the land
     * mode. The total acreage is then recomputed from each land's acre text.
     */
    private void setupViewOnlyFarmerLandData(ArrayList<ModelFarmerLand> data){
        this.modelFarmerLandArrayList=data;
        landListAdpater=new LandListAdpater(this,modelFarmerLandArrayList,mModeLand,modelFarmerBasic,this);
        listViewLandListData.setAdapter(landListAdpater);
        landListAdpater.notifyDataSetChanged();
        // The action column header is hidden for stored land lists.
        txtLandAction.setVisibility(View.GONE);

        // Calculating total area of each land; an unparsable acreage resets the total
        double totalArea=0;
        if (modelFarmerLandArrayList.size()!=0){
            for (ModelFarmerLand land:modelFarmerLandArrayList){
                try {
                    // Acre texts "1.5" and "2" give 3.5. A bad value resets the running sum, so
                    // "1.5", "x", "2" ends at 2.
                    totalArea = totalArea + Double.parseDouble(land.getAcre());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    totalArea = 0;
                }
            }
        }
        // Three decimals, so 3.5 is shown as "3.500".
        edtLandListTotalArea.setText(String.format("%.3f",totalArea));

    }

    /**
     * Sets each page's mode from the stored basic flags, where "Y" means view and anything else
     * means edit: Aadhar valid drives basic, bank valid drives bank, crop valid drives land. All
     * three modes are set before any freezing, because freezeBasicFields and freezeLandFields read
     * all three.
     */
    private void setupViewOnlyModeData(){

        if(modelFarmer!=null) {

            // When the stored basic part is null, all three modes become edit.
            if (modelFarmer.getModelFarmerBasic()!=null && modelFarmer.getModelFarmerBasic().getIsAadharValid().equalsIgnoreCase("Y")){
                mModeBasic ="mode_view";
            }
            else {
                mModeBasic="mode_edit";
            }

             if (modelFarmer.getModelFarmerBasic()!=null &&modelFarmer.getModelFarmerBasic().getIsBankValid().equalsIgnoreCase("Y")){
                mModeBank="mode_view";
            }
            else {
                mModeBank="mode_edit";
            }

            if (modelFarmer.getModelFarmerBasic()!=null &&modelFarmer.getModelFarmerBasic().getIsCropValid().equalsIgnoreCase("Y")){
                mModeLand="mode_view";
            }
            else {
                mModeLand="mode_edit";
            }


            //FARMER BASIC DETAILS
            if (modelFarmer.getModelFarmerBasic() != null) {
                setupViewOnlyFarmerBasicData(modelFarmer.getModelFarmerBasic());
                // Only the basic page's own mode decides freezing here. Inside freezeBasicFields
                // the reason field still depends on all three modes.
                if (mModeBasic.equalsIgnoreCase("mode_view")){
                    freezeBasicFields();
                }else {
                    unFreezeBasicFields();
                }

            }
            // FARMER BANK DETAILS
            if (modelFarmer.getModelFarmerBank() != null) {
                setupViewOnlyFarmerBankData(modelFarmer.getModelFarmerBank());
                if (mModeBank.equalsIgnoreCase("mode_view")){
                    freezeBankFields();
                }else {
                    unFreezeBankFields();
                }
            }
            // FARMER LAND DETAILS
            if (modelFarmer.getModelLandDetailsArrayList() != null) {
                // The crop-valid flag is read directly, which gives the same result as mModeLand.
                if (modelFarmer.getModelFarmerBasic().getIsCropValid().equalsIgnoreCase("Y")){
                    freezeLandFields();
                }else {
                    unFreezeLandFields();
                }
                // Filled after freezing, so the land adapter is built with the final mModeLand.
                setupViewOnlyFarmerLandData(modelFarmer.getModelLandDetailsArrayList());
            }
        }
    }

    /**
     * Uses the layout's toolbar as the action bar with the up arrow, the app icon and the
     * registration title.
     */
    private void setupActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.layout__gen_title_bar_tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_neml_icon);
        getSupportActionBar().setTitle(getResources().getString(R.string.farmer_registration));
    }

    /**
     * Only the "MENU" origin loads a stored farmer. The passed basic record is the key for
     * DbUtils.getFarmerEntireData, and the returned basic, bank and land parts replace the fields.
     * Any other or missing origin leaves a new registration.
     */
    private void handleIntentData() {
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(origin = intent.getStringExtra("origin"))) {
            if (origin.equalsIgnoreCase("MENU")) {
                modelFarmerBasic = new ModelFarmerBasic();
                // The serializable extra "KEY_MODEL_FARMER_BASIC" is expected to hold a
                // ModelFarmerBasic. The cast fails for any other type.
                modelFarmerBasic=(ModelFarmerBasic)intent.getSerializableExtra("KEY_MODEL_FARMER_BASIC");
                modelFarmer=new ModelFarmer();
                // modelFarmer becomes non-null only on this path, which switches
                // setupViewOnlyModeData from new to view or edit handling.
                modelFarmer=DbUtils.getFarmerEntireData(this,modelFarmerBasic);
                modelFarmerBasic=modelFarmer.getModelFarmerBasic();
                modelFarmerBank=modelFarmer.getModelFarmerBank();
                modelFarmerLandArrayList=modelFarmer.getModelLandDetailsArrayList();
            }
        }
    }

    /**
     * Page changes fade by default. showNextItem, showPrevItem and jumpToPrev replace these with
     * slide animations before each move.
     */
    private void initUI() {
        mViewFlipper = (ViewFlipper) findViewById(R.id.layout_farmer_gen_view_flipper);
        mViewFlipper.setInAnimation(this, android.R.anim.fade_in);
        mViewFlipper.setOutAnimation(this, android.R.anim.fade_out);

        txtScreenTitle = (TextView) findViewById(R.id.txt_screen_title);


        // Each page's views are bound before setOnClickListeners, which attaches listeners to
        // them.
        initFarmerBasicUI();
        initFarmerBankUI();
        initFarmerLandListUI();
        setOnClickListeners();
    }

    /**
     * Binds the land page and starts it with an empty list and an adapter in new mode.
     */
    private void initFarmerLandListUI(){
        // All three pages include the same self-declaration layout, so the checkbox id is searched
        // inside this page's container to get the land page's copy.
        cbLandSelfDeclaration=(CheckBox)findViewById(R.id.landSelfDeclaration).findViewById(R.id.cbSelfDeclaration);
        btnLandListAddLand = (Button) findViewById(R.id.layout_farmer_additional_info_land_det_req_btn_add);
        btnLandListSave=(Button) findViewById(R.id.layout_farmer_additional_info_land_det_req_btn_save);
        btnLandListToBankNavigate=(Button)findViewById(R.id.layout_farmer_additional_info_land_det_req_btn_to_bank);
        btnSync=(Button) findViewById(R.id.layout_farmer_additional_info_land_det_req_btn_sync);
        txtLandListTotalArea=(TextView)findViewById(R.id.layout_farmer_txt_total_land);
        edtLandListTotalArea=(TextView)findViewById(R.id.txt_total_acreage);


        listViewLandListData = (ListView) findViewById(R.id.layout_farmer_additional_info_land_det_list_view);
        txtLandAction=(TextView)findViewById(R.id.layout_land_list_txt_action);

        // Any lands loaded earlier are dropped here. setupViewOnlyModeData restores them when the
        // stored farmer has lands.
        modelFarmerLandArrayList=new ArrayList<>();
        // The basic fields are still empty at this point, so parsing the age throws inside
        // getInputFarmerBasicData and the adapter receives a model holding only the fields set
        // before the age.
        landListAdpater=new LandListAdpater(FarmerRegistrationActivityNew.this,modelFarmerLandArrayList,"mode_new",getInputFarmerBasicData(),this);
        listViewLandListData.setAdapter(landListAdpater);


        Utils.setFieldMandatory(txtLandListTotalArea);
    }

    /**
     * Binds the bank page, loads stored IFSC codes into the code field's suggestions, and marks
     * the bank labels mandatory.
     */
    private void initFarmerBankUI() {

        tvBankDownloadImage=(TextView) findViewById(R.id.tvBankDownloadImage);
        // Searched inside the bank container because each page's declaration checkbox has the same
        // id.
        cbBankSelfDeclaration=(CheckBox)findViewById(R.id.bankSelfDeclaration).findViewById(R.id.cbSelfDeclaration);
        edtBankAccountName = (EditText) findViewById(R.id.layout_farmer_additional_info_bank_det_req_edt_acc_name);
        edtBankAccountNumber = (EditText) findViewById(R.id.layout_farmer_additional_info_bank_det_req_edt_acc_no);
        autoBankIFSCode = (AutoCompleteTextView) findViewById(R.id.layout_farmer_additional_info_bank_det_req_edt_ifsc_code);
        imgBankIFSCCodeFetch= (ImageButton) findViewById(R.id.layout_farmer_additional_info_bank_ifsc_code_fetch_btn);
        imgBankDocUpload = (ImageButton) findViewById(R.id.layout_farmer_additional_info_bank_det_req_btn_img_upload);

        edtBankName = (EditText) findViewById(R.id.layout_farmer_additional_info_bank_det_req_edt_bank_nm);
        edtBankBranch = (EditText) findViewById(R.id.layout_farmer_additional_info_bank_det_req_edt_branch);
        btnBankDetailsSave=(Button) findViewById(R.id.layout_farmer_bank_reg_btn_save);
        btnBankToBasicNavigate= (Button) findViewById(R.id.layout_farmer_bank_reg_to_basic);
        btnBankToLandNavigate= (Button) findViewById(R.id.layout_farmer_bank_reg_btn_to_land);
        txtBankDocument= (TextView) findViewById(R.id.layout_farmer_additional_info_bank_det_req_lbl_img_upload);
        txtBankViewDocument= (TextView) findViewById(R.id.layout_farmer_additional_info_bank_det_req_lbl_view_img_upload);

        txtBankAccountName= (TextView) findViewById(R.id.layout_farmer_additional_info_bank_det_req_lbl_acc_name);
        txtBankAccountNo=(TextView) findViewById(R.id.layout_farmer_additional_info_bank_det_req_lbl_acc_no);
        txtBankIFSC=(TextView) findViewById(R.id.layout_farmer_additional_info_bank_det_req_lbl_ifsc_code);
        txtBankName=(TextView) findViewById(R.id.layout_farmer_additional_info_bank_det_req_lbl_req_bank_nm);
        txtBankBranch=(TextView) findViewById(R.id.layout_farmer_additional_info_bank_det_req_lbl_branch);

        // Read once, so IFSC codes stored later by a successful fetch do not appear in these
        // suggestions.
        ArrayList<String> IFSCCodes = DbUtils.getIFSCCodes(this);
        ArrayAdapter<String> adapterIFSCCodes = new ArrayAdapter<String>(this,android.R.layout.select_dialog_item,IFSCCodes);
        autoBankIFSCode.setThreshold(1);
        autoBankIFSCode.setAdapter(adapterIFSCCodes);
        autoBankIFSCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos,long id) {
                // Fills and locks bank name and branch from the stored record of the code just
                // picked.
                setDataForSelectedIFSC();
            }
        });

        Utils.setFieldMandatory(txtBankAccountName);
        Utils.setFieldMandatory(txtBankAccountNo);
        Utils.setFieldMandatory(txtBankIFSC);
        Utils.setFieldMandatory(txtBankName);
        Utils.setFieldMandatory(txtBankBranch);
        Utils.setFieldMandatory(txtBankDocument);
    }

    /**
     * Binds the basic page, hides the reason row, marks the required labels and fills the
     * spinners. The village spinner starts on the still-empty villageNameList.
     */
    private void initFarmerBasicUI() {
        tvDownloadImage=(TextView) findViewById(R.id.tvDownloadImage);
        // Searched inside the basic container because each page's declaration checkbox has the
        // same id.
        cbBasicSelfDeclaration=(CheckBox)findViewById(R.id.basicSelfDeclaration).findViewById(R.id.cbSelfDeclaration);
        edtFarmerName  = (EditText) findViewById(R.id.layout_farmer_reg_basic_edt_first_nm);
        edtFarmerMobile = (EditText) findViewById(R.id.layout_farmer_reg_basic_edt_mob_no);
        edtFarmerDOB = (EditText) findViewById(R.id.layout_farmer_reg_basic_edt_dob);
        edtFarmerAge = (EditText) findViewById(R.id.layout_farmer_basic_reg_edt_age);
        edtFarmerGender = (EditText) findViewById(R.id.layout_farmer_reg_edt_gender);
        edtFarmerDocumentId = (EditText) findViewById(R.id.layout_farmer_reg_basic_edt_id_proof_no);
        edtFarmerRation = (EditText) findViewById(R.id.layout_farmer_reg_basic_edt_ration);
        edtFarmerPan = (EditText) findViewById(R.id.layout_farmer_reg_basic_edt_pan_no);
        edtFarmerPinCode = (EditText) findViewById(R.id.layout_farmer_reg_basic_edt_pincode);
        edtFarmerAddress=(EditText) findViewById(R.id.layout_farmer_basic_reg_edt_addr);

        autoFarmerState=(AutoCompleteTextView)  findViewById(R.id.layout_farmer_reg_basic_edt_state);
        autoFarmerDistrict=(AutoCompleteTextView)  findViewById(R.id.layout_farmer_reg_basic_edt_dist);
        autoFarmerTaluka=(AutoCompleteTextView)  findViewById(R.id.layout_farmer_reg_basic_edt_tal);

        imgFarmerFetchPinCode=(ImageButton) findViewById(R.id.layout_farmer_reg_basic_btn_pincode_fetch_pincode);
        ivVillageFetch=(ImageButton) findViewById(R.id.ivVillageFetch);
        imgFarmerFetchDistrict=(ImageButton) findViewById(R.id.layout_farmer_reg_basic_btn_dist_fetch_dist);
        imgFarmerFetchTaluka=(ImageButton) findViewById(R.id.layout_farmer_reg_basic__btn_tal_fetch_taluka);
        imgFarmerDobDatePicker = (ImageButton) findViewById(R.id.layout_farmer_basic_reg_btn_dob);
        //SPINNERS
        spnFarmerIdType = (Spinner) findViewById(R.id.layout_farmer_reg_basic_spn_doc_type);
        spnFarmerGender = (Spinner) findViewById(R.id.layout_farmer_reg_basic_spn_gender);
        spnFarmerCategory = (Spinner) findViewById(R.id.layout_farmer_basic_reg_spn_category);
        spVillage = (Spinner) findViewById(R.id.spVillage);

        btnFarmerBasicSave=(Button) findViewById(R.id.layout_farmer_basic_reg_btn_save);
        btnFarmerBasicToBankNavigate=(Button) findViewById(R.id.layout_farmer_basic_reg_btn_to_bank);
        imgBtnUploadImage = (ImageButton) findViewById(R.id.layout_farmer_reg_btn_img_upload);
        txtUploadImage = (TextView) findViewById(R.id.layout_farmer_reg_txt_img_upload);
        txtViewImage = (TextView) findViewById(R.id.layout_farmer_reg_txt_img_view_image);

        edtFarmerReason=(EditText) findViewById(R.id.layout_farmer_basic_reg_edt_reason);
        tblFarmerReason=(TableRow) findViewById(R.id.layout_farmer_reg_row_reason);
        txtFarmerReason=(TextView) findViewById(R.id.layout_farmer_reg_txt_reason);
        // Stays hidden for a new registration, so isBasicValid never asks for a reason there.
        tblFarmerReason.setVisibility(View.GONE);

        tbl_pan_no=(TableRow)findViewById(R.id.tbl_pan_no);
        txtFarmerName = (TextView) findViewById(R.id.layout_farmer_reg_txt_first_nm);
        txtFarmerMobile = (TextView) findViewById(R.id.layout_farmer_reg_txt_mob_no);
        txtFarmerDOB = (TextView) findViewById(R.id.layout_purging_lbl_from_date);
        txtFarmerAge = (TextView) findViewById(R.id.layout_farmer_reg_txt_age);
        txtFarmerGender=(TextView)findViewById(R.id.layout_farmer_reg_txt_gender);
        txtFarmerIdType=(TextView)findViewById(R.id.layout_farmer_reg_txt_id_proof_no_type);
        txtFarmerId=(TextView)findViewById(R.id.layout_farmer_reg_txt_id_proof_no);
        txtFarmerRation=(TextView)findViewById(R.id.layout_farmer_reg_txt_ration);
        txtFarmerPan=(TextView)findViewById(R.id.layout_farmer_reg_txt_pan_no);
        txtFarmerPinCode=(TextView)findViewById(R.id.layout_farmer_reg_txt_pincode);
        txtFarmerState=(TextView)findViewById(R.id.layout_farmer_reg_txt_state);
        txtFarmerDistrict=(TextView)findViewById(R.id.layout_farmer_reg_txt_dist);
        txtFarmerTaluka=(TextView)findViewById(R.id.layout_farmer_reg_txt_tal);
        txtFarmerVillage=(TextView)findViewById(R.id.layout_farmer_reg_txt_vtc);
        txtFarmerAddress=(TextView)findViewById(R.id.layout_farmer_reg_txt_addr);
        txtFarmerCast=(TextView)findViewById(R.id.layout_farmer_reg_txt_category);



        Utils.setFieldMandatory(txtFarmerName);
        Utils.setFieldMandatory(txtFarmerMobile);
        Utils.setFieldMandatory(txtFarmerDOB);
        Utils.setFieldMandatory(txtFarmerAge);
        Utils.setFieldMandatory(txtFarmerGender);
        Utils.setFieldMandatory(txtFarmerIdType);
        Utils.setFieldMandatory(txtFarmerId);
        Utils.setFieldMandatory(txtFarmerPinCode);
        Utils.setFieldMandatory(txtFarmerState);
        Utils.setFieldMandatory(txtFarmerDistrict);
        Utils.setFieldMandatory(txtFarmerTaluka);
        Utils.setFieldMandatory(txtFarmerVillage);
        Utils.setFieldMandatory(txtFarmerAddress);
        Utils.setFieldMandatory(txtFarmerCast);
        Utils.setFieldMandatory(txtUploadImage);
        Utils.setFieldMandatory(txtFarmerReason);



        // The gender, category and ID type spinners all get "-Select-" at position 0, which
        // isBasicValid reads as not chosen.
        setupDocTypeSpinner();
        setupCastCategorySpinner();
        setupGenderSpinner();
        setupVillageSpinner(villageNameList);
    }


    /**
     * Freezes all three pages in one call.
     */
    private void freezeFields(){
        freezeBasicFields();
        freezeBankFields();
        freezeLandFields();
    }
    /**
     * Locks the land page with its declaration checked. Sync stays visible unless every page is in
     * view mode. For example, view/view/view hides it, while view/edit/view shows it through the
     * first check and new/new/new through the second.
     */
    private void freezeLandFields(){
        cbLandSelfDeclaration.setChecked(true);
        cbLandSelfDeclaration.setEnabled(false);
        btnLandListSave.setVisibility(View.INVISIBLE);

        if (mModeBasic.equalsIgnoreCase("mode_edit") || mModeBank.equalsIgnoreCase("mode_edit") || mModeLand.equalsIgnoreCase("mode_edit")){
            btnSync.setVisibility(View.VISIBLE);
        }
        else if (mModeBasic.equalsIgnoreCase("mode_new") || mModeBank.equalsIgnoreCase("mode_new") || mModeLand.equalsIgnoreCase("mode_new")){
            btnSync.setVisibility(View.VISIBLE);
        }
        else{
            btnSync.setVisibility(View.INVISIBLE);
        }

        btnLandListAddLand.setVisibility(View.GONE);
    }
    /**
     * Checks and locks the bank declaration, disables the bank inputs, and hides save, IFSC fetch
     * and document upload.
     */
    private void freezeBankFields(){
        cbBankSelfDeclaration.setChecked(true);
        cbBankSelfDeclaration.setEnabled(false);
        btnBankDetailsSave.setVisibility(View.INVISIBLE);
        imgBankIFSCCodeFetch.setVisibility(View.GONE);
        imgBankDocUpload.setVisibility(View.GONE);
        txtBankDocument.setVisibility(View.GONE);
        edtBankAccountName.setEnabled(false);
        edtBankAccountNumber.setEnabled(false);
        autoBankIFSCode.setEnabled(false);
        edtBankName.setEnabled(false);
        edtBankBranch.setEnabled(false);
    }
    /**
     * Disables every basic input and hides its action buttons. The reason field stays editable
     * unless all three pages are in view mode, since a reason can still be asked for when any page
     * is editable. The disabled spinners are drawn at half opacity.
     */
    private void freezeBasicFields(){
        spVillage.setEnabled(false);
        ivVillageFetch.setVisibility(View.INVISIBLE);

        cbBasicSelfDeclaration.setChecked(true);
        cbBasicSelfDeclaration.setEnabled(false);
        edtFarmerName.setEnabled(false);
        edtFarmerMobile.setEnabled(false);
        edtFarmerDOB.setEnabled(false);
        edtFarmerAge.setEnabled(false);
        spnFarmerGender.setEnabled(false);
        spnFarmerIdType.setEnabled(false);
        edtFarmerDocumentId.setEnabled(false);
        edtFarmerRation.setEnabled(false);
        edtFarmerPan.setEnabled(false);
        edtFarmerPinCode.setEnabled(false);
        autoFarmerState.setEnabled(false);
        autoFarmerDistrict.setEnabled(false);
        autoFarmerTaluka.setEnabled(false);
        spnFarmerCategory.setEnabled(false);
        spVillage.setEnabled(false);
        spnFarmerIdType.setEnabled(false);
        edtFarmerAddress.setEnabled(false);

        // For example, view/view/edit leaves the reason editable, and view/view/view disables it.
        if (mModeBasic.equalsIgnoreCase("mode_view")
                && mModeBank.equalsIgnoreCase("mode_view")
                && mModeLand.equalsIgnoreCase("mode_view")){
            edtFarmerReason.setEnabled(false);
        }
        else {
            edtFarmerReason.setEnabled(true);
        }
        btnFarmerBasicSave.setVisibility(View.INVISIBLE);
        imgFarmerDobDatePicker.setVisibility(View.GONE);
        imgFarmerFetchDistrict.setVisibility(View.GONE);
        imgFarmerFetchPinCode.setVisibility(View.GONE);
        imgFarmerFetchTaluka.setVisibility(View.GONE);
        imgBtnUploadImage.setVisibility(View.GONE);
        txtUploadImage.setVisibility(View.GONE);
        spnFarmerGender.setAlpha((float) 0.5);
        spnFarmerIdType.setAlpha((float) 0.5);
        spnFarmerCategory.setAlpha((float) 0.5);
        spVillage.setAlpha((float) 0.5);
    }


    /**
     * Unfreezes all three pages in one call.
     */
    private void unFreezeFields(){
        unFreezeBasicFields();
        unFreezeBankFields();
        unFreezeLandFields();
    }
    /**
     * Re-enables the land declaration and shows save, sync and add-land.
     */
    private void unFreezeLandFields(){
        cbLandSelfDeclaration.setEnabled(true);
        btnLandListSave.setVisibility(View.VISIBLE);
        btnSync.setVisibility(View.VISIBLE);
        btnLandListAddLand.setVisibility(View.VISIBLE);
    }
    /**
     * Re-enables the bank inputs and the save button. It does not touch the IFSC fetch and
     * document upload buttons that freezing hides.
     */
    private void unFreezeBankFields(){
        cbBankSelfDeclaration.setEnabled(true);
        btnBankDetailsSave.setVisibility(View.VISIBLE);
        edtBankAccountName.setEnabled(true);
        edtBankAccountNumber.setEnabled(true);
        autoBankIFSCode.setEnabled(true);
        edtBankName.setEnabled(true);
        edtBankBranch.setEnabled(true);
    }
    /**
     * Re-enables the basic inputs. Age stays disabled because the date picker fills it, and the
     * document number stays disabled so the stored masked number cannot be edited.
     */
    private void unFreezeBasicFields(){
        cbBasicSelfDeclaration.setEnabled(true);
        spVillage.setEnabled(true);
        ivVillageFetch.setVisibility(View.VISIBLE);
        edtFarmerName.setEnabled(true);
        edtFarmerMobile.setEnabled(true);
        edtFarmerDOB.setEnabled(true);
        edtFarmerAge.setEnabled(false);
        spnFarmerGender.setEnabled(true);
        spnFarmerIdType.setEnabled(true);
        edtFarmerDocumentId.setEnabled(false);
        edtFarmerRation.setEnabled(true);
        edtFarmerPan.setEnabled(true);
        edtFarmerPinCode.setEnabled(true);
        autoFarmerState.setEnabled(true);
        autoFarmerDistrict.setEnabled(true);
        autoFarmerTaluka.setEnabled(true);
        spnFarmerCategory.setEnabled(true);
        spVillage.setEnabled(true);
        btnFarmerBasicSave.setVisibility(View.VISIBLE);
    }


    /**
     * The "-Select-" placeholder at position 0 matches getDropDownListWithSelect. The first stored
     * type sits at position 1, which onDocTypeClickListener gives the 12-digit numeric input rule.
     */
    private void setupDocTypeSpinner() {
        ArrayList<String> docType = new ArrayList<>();
        docType = DbUtils.getDropDownNameList(this, "OWNER_DOC_TYPE");
        docType.add(0, "-Select-");
        ArrayAdapter<String> adapterDocType = new ArrayAdapter(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, docType);
        spnFarmerIdType.setAdapter(adapterDocType);

    }


    /**
     * Caste category names with "-Select-" at position 0, matching
     * getDropDownListWithSelect("CASTE_CATEGORY").
     */
    private void setupCastCategorySpinner() {
        ArrayList<String> casteCategory = new ArrayList<>();
        casteCategory = DbUtils.getDropDownNameList(this, "CASTE_CATEGORY");
        casteCategory.add(0, "-Select-");
        ArrayAdapter<String> adapterCategory = new ArrayAdapter(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, casteCategory);
        spnFarmerCategory.setAdapter(adapterCategory);

    }

    /**
     * Gender names with "-Select-" at position 0, matching getDropDownListWithSelect("GENDER").
     */
    private void setupGenderSpinner() {

        ArrayList<String> gender = new ArrayList<>();
        gender = DbUtils.getDropDownNameList(this, "GENDER");
        gender.add(0, "-Select-");
        ArrayAdapter<String> adapterGender = new ArrayAdapter(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, gender);
        spnFarmerGender.setAdapter(adapterGender);
    }


    /**
     * A new adapter is built on each call. After a village fetch it is given the refreshed
     * villageNameList, so selection positions line up with villageList.
     */
    private void setupVillageSpinner(ArrayList<String> mVillageNameList) {

        ArrayAdapter<String> adapterVillage = new ArrayAdapter(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, mVillageNameList);
        spVillage.setAdapter(adapterVillage);
    }

    /**
     * Attaches the listeners of all three pages. It must run after the init methods have bound the
     * views.
     */
    private void setOnClickListeners()
    {
        btnFarmerBasicSave.setOnClickListener(onFarmerSaveClickListener);
        btnFarmerBasicToBankNavigate.setOnClickListener(onFarmerBasicToBankNavigateClickListener);

        imgBtnUploadImage.setOnClickListener(onUploadImageClickListener);

        imgFarmerDobDatePicker.setOnClickListener(onDatePickerClickListener);
        spnFarmerIdType.setOnItemSelectedListener(onDocTypeClickListener);
        ivVillageFetch.setOnClickListener(onVillageFetchListener);

        //BankDetails Screen 
        btnBankDetailsSave.setOnClickListener(onBankSaveClickListener);
        btnBankToBasicNavigate.setOnClickListener(onBankToBasicNavigateClickListener);
        btnBankToLandNavigate.setOnClickListener(onBankToLandNavigateClickListener);
        imgBankIFSCCodeFetch.setOnClickListener(onIFSCCodeFetchClickListener);
        imgBankDocUpload.setOnClickListener(onBankDocImageClickListener);

        //LandDetails Screen 
        btnLandListAddLand.setOnClickListener(onLandAddLandClickListener);
        btnLandListSave.setOnClickListener(onLandSaveClickListener);
        btnSync.setOnClickListener(onSyncClickListener);
        btnLandListToBankNavigate.setOnClickListener(onLandToBankClickListener);

        //ImagePreview Screen

        txtViewImage.setOnClickListener(onFarmerRegBasicDetailsDocPreviewListener);
        txtBankViewDocument.setOnClickListener(onFarmerBankDetailsDocPreviewListener);

        tvDownloadImage.setOnClickListener(onDownloadImageClickListener);
        tvBankDownloadImage.setOnClickListener(onBankDownloadImageClickListener);

    }

    //----------------------------------------------------------------------------------


    View.OnClickListener onFarmerSaveClickListener = new View.OnClickListener() {
        // After a successful check, shows the saved-successfully dialog, and its confirm callback
        // runs saveFarmerBasic, so the record is written only after the user confirms. The click
        // stamp is refreshed even when validation fails.
        @Override
        public void onClick(View view) {
            // A second tap within one second of the last recorded one is dropped.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }

            if(isBasicValid()) {
                Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.str_reocrd_saved_successfully), new AlertDialogListener() {
                    @Override
                    public void onConfirmed(boolean confirmed) {
                        saveFarmerBasic();
                    }
                });
                simpleDialog.show();
            }
            lastClickTime = SystemClock.elapsedRealtime();
        }
    };

    View.OnClickListener onUploadImageClickListener = new View.OnClickListener() {
        // Opens the gallery-or-camera chooser for the basic document image.
        @Override
        public void onClick(View view) {


            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
             photoDialogForFarmerBasic();

            lastClickTime = SystemClock.elapsedRealtime();
        }
    };
    /**
     * Changes the document number input to suit the chosen ID type. The same one-second check as
     * the buttons applies, so a selection made within a second of another tap skips these rules.
     */
    AdapterView.OnItemSelectedListener onDocTypeClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }

            // While the ID type itself is "Pan Card", the separate PAN row is hidden.
            if((spnFarmerIdType.getSelectedItem().toString()).equalsIgnoreCase("Pan Card")){
                tbl_pan_no.setVisibility(View.GONE);
            }else{
                tbl_pan_no.setVisibility(View.VISIBLE);
            }

            // Position 1 (the first stored type) takes digits only, up to 12. Other types take up
            // to 10 characters. The current text is cleared only in new mode, so edit and view
            // keep the stored masked number.
            if(spnFarmerIdType.getSelectedItemPosition()==1)
            {
                edtFarmerDocumentId.setInputType(InputType.TYPE_CLASS_NUMBER);
                edtFarmerDocumentId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                if (mModeBasic.equals("mode_new")) {
                    edtFarmerDocumentId.getText().clear();
                }
            } else {
                edtFarmerDocumentId.setInputType(InputType.TYPE_CLASS_TEXT);
                InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(10);
                // Rejects any input containing characters other than letters and digits
                InputFilter alphaNumericFilter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {
                        // The whole inserted chunk is rejected if any character is not a letter or
                        // digit. Typing "AB1" passes, while pasting "AB-12" inserts nothing.
                        // Returning null keeps the input as typed.
                        for (int k = i; k < i1; k++) {
                            if (!Character.isLetterOrDigit(source.charAt(k))) {
                                return "";
                            }
                        }
                        return null;
                    }
                };
                edtFarmerDocumentId.setFilters(new InputFilter[]{alphaNumericFilter, lengthFilter});
                if (mModeBasic.equals("mode_new")) {
                    edtFarmerDocumentId.getText().clear();
                }
            }
            lastClickTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    /**
     * The network check comes before the one-second check. This listener never refreshes the click
     * stamp itself.
     */
    View.OnClickListener onVillageFetchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Utils.isNetworkAvailable(FarmerRegistrationActivityNew.this)) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // Data call to Fetch New Pincode and Village Names
                fetchVillageData(false);

            } else {
                Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.str_internet_not_available));
                simpleDialog.show();
            }
        }
    };



    /**
     * Opens a date picker starting at today. The picked date is written as "dd-MM-yyyy " and the
     * age is computed from it.
     */
    View.OnClickListener onDatePickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }

            final Calendar mCurrentDate = Calendar.getInstance();
            int mYear = mCurrentDate.get(Calendar.YEAR);
            int mMonth = mCurrentDate.get(Calendar.MONTH);
            int mDay = mCurrentDate.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog picker = new DatePickerDialog(FarmerRegistrationActivityNew.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view,int year, int monthOfYear, int dayOfMonth) {

                    // Day and month are zero-padded. DatePicker months start at 0, so dayOfMonth 5
                    // with monthOfYear 2 gives "05" and "03".
                    String day="";
                    if (dayOfMonth<10)
                    {
                        day="0"+String.valueOf(dayOfMonth);
                    }
                    else{
                        day=String.valueOf(dayOfMonth);
                    }

                    int mMonth=monthOfYear+1;
                    String month="";
                    if (mMonth<10)
                    {
                        month="0"+String.valueOf(mMonth);
                    }
                    else{
                        month=String.valueOf(mMonth);
                    }

                    //Calender instance to get current year

                    Calendar calendar = Calendar.getInstance();

                    //get current year from calendar instance.
                    int currentYear = calendar.get(Calendar.YEAR);

                    //get age from the current year deducting the birth year

                    int age = currentYear -  year;
                    // Age is one less when this year's birthday is still ahead. If the years
                    // differ by 40 and the birth month is later than the current month, the age is
                    // 39.
                    if (calendar.get(Calendar.MONTH) < monthOfYear
                            || (calendar.get(Calendar.MONTH) == monthOfYear && calendar.get(Calendar.DAY_OF_MONTH) < dayOfMonth)) {
                        age--;
                    }

                    // Age is the current year minus the birth year, one less before this year's
                    // birthday.
                    edtFarmerAge.setText(String.valueOf(age));

                    // The stored text ends with a space after the year.
                    edtFarmerDOB.setText(day+"-"+month+"-"+year+" ");

                }
            }, mYear, mMonth, mDay);
            final DatePicker datePPicker = picker.getDatePicker();
            try {
                // The latest selectable date is 24 hours before now, so today cannot be picked. If
                // setting that fails, the limit falls back to one second past now.
                datePPicker.setMaxDate((new Date()).getTime() - (1000 * 60 * 60 * 24));
            }
            catch (Exception e)
            {
                datePPicker.setMaxDate(System.currentTimeMillis() + 1000);
            }
            picker.show();



            lastClickTime = SystemClock.elapsedRealtime();

        }
    };
    /**
     * Moves to the bank page once the basic page validates. The basic model is captured from the
     * fields unless the land page is showing or the basic page is in view mode, so in view mode
     * the stored record is kept.
     */
    View.OnClickListener onFarmerBasicToBankNavigateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }

            if(isBasicValid()){
                if (!(mViewFlipper.getDisplayedChild()==Constants.PageReference.LAND_DETAIL_PAGE) && !(mModeBasic.equalsIgnoreCase("mode_view"))) {
                    modelFarmerBasic = getInputFarmerBasicData();
                }
                showNextItem();
                Utils.hideKeyboard(FarmerRegistrationActivityNew.this);
                txtScreenTitle.setText(R.string.farmer_bank_detail);
            }




            lastClickTime = SystemClock.elapsedRealtime();
        }
    };

    /**
     * Validates the bank page, then saves it through the dialog's confirm callback, in the same
     * way as the basic save.
     */
    View.OnClickListener onBankSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            if(isBankValid()) {
                Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.str_reocrd_saved_successfully), new AlertDialogListener() {
                    @Override
                    public void onConfirmed(boolean confirmed) {
                        saveFarmerBankDetails();
                    }
                });
                simpleDialog.show();
            }
            lastClickTime = SystemClock.elapsedRealtime();
        }
    };
    /**
     * Going back needs no validation. The move happens only when the basic page is not already
     * showing.
     */
    View.OnClickListener onBankToBasicNavigateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            if(!(mViewFlipper.getDisplayedChild()==Constants.PageReference.BASIC_DETAIL_PAGE)) {
                showPrevItem();
                Utils.hideKeyboard(FarmerRegistrationActivityNew.this);
                txtScreenTitle.setText(R.string.farmer_basic_details);
            }



            lastClickTime = SystemClock.elapsedRealtime();
        }
    };
    /**
     * Moves to the land page only when the bank page validates and the land page is not already
     * showing. The bank model is captured unless the bank page is in view mode.
     */
    View.OnClickListener onBankToLandNavigateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }

            if(isBankValid() && !(mViewFlipper.getDisplayedChild()==Constants.PageReference.LAND_DETAIL_PAGE)) {
                if (!mModeBank.equalsIgnoreCase("mode_view")) {
                    modelFarmerBank = getInputFarmerBankData();
                }
                showNextItem();
                Utils.hideKeyboard(FarmerRegistrationActivityNew.this);
                txtScreenTitle.setText(R.string.farmer_land_details);
            }



            lastClickTime = SystemClock.elapsedRealtime();
        }
    };
    /**
     * Checks the typed IFSC code with the server when online. An empty code shows a prompt
     * instead. The click stamp is refreshed only on the online path.
     */
    View.OnClickListener onIFSCCodeFetchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Utils.isNetworkAvailable(FarmerRegistrationActivityNew.this)) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                if(!TextUtils.isEmpty(autoBankIFSCode.getText().toString())){
                    // FETCH IFSC DATA
                    ModelIFSCRequest request = new ModelIFSCRequest();
                    request.setIfscCode(autoBankIFSCode.getText().toString());
                    fetchIFSCCodeDataRequest(request);
                }else{
                    Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name), getResources().getString(R.string.str_please_enter_ifsc));
                    simpleDialog.show();
                }
                lastClickTime = SystemClock.elapsedRealtime();
            }
            else {
                Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.str_internet_not_available));
                simpleDialog.show();
            }
        }
    };

    /**
     * Opens the gallery-or-camera chooser for the bank document image.
     */
    View.OnClickListener onBankDocImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }

            photoDialogForFarmerBank();

            lastClickTime = SystemClock.elapsedRealtime();
        }
    };

    /**
     * Saving lands needs the land declaration checked. The confirm callback then stores every land
     * not flagged as deleted. An empty list saves nothing without complaint.
     */
    View.OnClickListener onLandSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }

            if (!cbLandSelfDeclaration.isChecked()) {
                Snackbar landtSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_declaration_error),Snackbar.LENGTH_LONG);
                landtSnack.getView().setBackgroundColor(Color.RED);
                landtSnack.show();
            }
            else{

                Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.str_reocrd_saved_successfully), new AlertDialogListener() {
                    @Override
                    public void onConfirmed(boolean confirmed) {
                        saveFarmerLands();
                    }
                });
                simpleDialog.show();
            }

            lastClickTime = SystemClock.elapsedRealtime();

        }
    };

    /**
     * Starts sync when online, at least one land exists and the land declaration is checked. The
     * first upload is chosen from the page modes, and each successful upload starts the next,
     * ending in syncFarmerData.
     */
    View.OnClickListener onSyncClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            if (Utils.isNetworkAvailable(FarmerRegistrationActivityNew.this)) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                if( modelFarmerLandArrayList!=null && modelFarmerLandArrayList.size()>0){

                    if (!cbLandSelfDeclaration.isChecked()) {
                        Snackbar landtSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_declaration_error),Snackbar.LENGTH_LONG);
                        landtSnack.getView().setBackgroundColor(Color.RED);
                        landtSnack.show();
                    }
                    else{
                        // With basic in view mode, the chain starts at the bank image, or at the
                        // land images when the bank page is also in view mode.
                        if (mModeBasic.equalsIgnoreCase("mode_view")){
                            if (mModeBank.equalsIgnoreCase("mode_view")){
                                // LAND IMAGE UPLOAD
                                imagesUploadLands(modelFarmerLandArrayList);
                            }else {
                                //BANK IMAGE UPLOAD
                                imageUploadBank(getInputFarmerBankData());
                            }

                        }
                        else {
                            // With basic editable and bank in view mode, the chain starts at the
                            // basic image, or at the land images when the lands are editable and
                            // the phone holds no basic image.
                            if (mModeBank.equalsIgnoreCase("mode_view")) {
                                if (mModeLand.equalsIgnoreCase("mode_view")
                                        || (tempProfileImageFarmerBasic != null && tempProfileImageFarmerBasic.exists())) {
                                    // BASIC IMAGE UPLOAD
                                    imageUploadBasic(getInputFarmerBasicData());
                                }
                                else {
                                    imagesUploadLands(modelFarmerLandArrayList);
                                }

                            }
                            else {
                                // Basic and bank both editable: basic image first, then the bank
                                // image from imageUploadBasic's callback, then lands or sync from
                                // imageUploadBank's.
                                imageUploadBasic(getInputFarmerBasicData());
                            }
                        }

                    }
                }else{
                    Snackbar landtSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_land_error),Snackbar.LENGTH_LONG);
                    landtSnack.getView().setBackgroundColor(Color.RED);
                    landtSnack.show();
                }
                lastClickTime = SystemClock.elapsedRealtime();
            }
            else {
                Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.str_internet_not_available));
                simpleDialog.show();
            }
        }
    };

    /**
     * Goes back to the bank page with no validation or page check.
     */
    View.OnClickListener onLandToBankClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            showPrevItem();
            Utils.hideKeyboard(FarmerRegistrationActivityNew.this);
            txtScreenTitle.setText(R.string.farmer_bank_detail);
            lastClickTime = SystemClock.elapsedRealtime();
        }
    };
    /**
     * Opens the land input screen with a basic model built from the current fields. The returned
     * land is merged in onActivityResult under RC_LAND_INPUT_SCREEN.
     */
    View.OnClickListener onLandAddLandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }

            Intent mIntent = new Intent(FarmerRegistrationActivityNew.this, FarmerLandInputActivity.class);
            mIntent.putExtra("KEY_MODEL_FARMER_BASIC",getInputFarmerBasicData());
            startActivityForResult(mIntent, RC_LAND_INPUT_SCREEN);


            lastClickTime = SystemClock.elapsedRealtime();
        }
    };

    /**
     * Shows the basic image in a dialog. BitmapFactory.decodeFile returns null for a missing or
     * undecodable file, so a stored record without its file shows an empty preview rather than the
     * message.
     */
    View.OnClickListener onFarmerRegBasicDetailsDocPreviewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            if (tempProfileImageFarmerBasic== null){
                DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name), "NO IMAGE SELECTED").show();
                                }
            else {
                Bitmap bitmap = BitmapFactory.decodeFile(tempProfileImageFarmerBasic.getAbsolutePath());
                showDialog(bitmap);
            }
            lastClickTime = SystemClock.elapsedRealtime();
        }
    };

    /**
     * Requests the basic image by the current basic model's state code and farmer id, with image
     * type "BASIC". It is written into the file the preview reads, and its name is shown in
     * txtViewImage.
     */
    View.OnClickListener onDownloadImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            ModelDownloadImage data = new ModelDownloadImage();
            data.setState(modelFarmerBasic.getStateCode());
            data.setTacId(modelFarmerBasic.getFarmerId());
            data.setImageType("BASIC");
            downloadCallForImage(data,tempProfileImageFarmerBasic,txtViewImage);
            lastClickTime = SystemClock.elapsedRealtime();
        }
    };
    /**
     * Same download for the bank image, with type "BANK", written into the bank image file and
     * named in txtBankViewDocument.
     */
    View.OnClickListener onBankDownloadImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            ModelDownloadImage data = new ModelDownloadImage();
            data.setState(modelFarmerBasic.getStateCode());
            data.setTacId(modelFarmerBasic.getFarmerId());
            data.setImageType("BANK");
            downloadCallForImage(data,tempProfileImageFarmerBank,txtBankViewDocument);
            lastClickTime = SystemClock.elapsedRealtime();
        }
    };
    /**
     * Shows the bank image in a dialog, or a message when no bank image reference is held.
     */
    View.OnClickListener onFarmerBankDetailsDocPreviewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            if (tempProfileImageFarmerBank== null){
                DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name), "NO IMAGE SELECTED").show();

            }
            else {
                Bitmap bitmap = BitmapFactory.decodeFile(tempProfileImageFarmerBank.getAbsolutePath());
                showDialog(bitmap);
            }
            lastClickTime = SystemClock.elapsedRealtime();
        }
    };

    //-----------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------

    //--------------------------- Camera & Gallery Related Methods --------------------------------


    private void photoDialogForFarmerBasic() {

        // Item 0 opens the gallery and item 1 the camera. Each first checks its permission and, if
        // it is missing, requests it with the basic page's code. onRequestPermissionsResult then
        // repeats the chosen action once the permission is granted.
        String[] options = {"Open Gallery", "Open Camera"};
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Select Option");

        // Create an ArrayAdapter to populate the dialog items
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                android.R.id.text1, options);

        // Set the adapter to the dialog
        alertDialogBuilder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Open Gallery selected


                    if (ActivityCompat.checkSelfPermission(FarmerRegistrationActivityNew.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // If permission is not granted, request it
                        ActivityCompat.requestPermissions(FarmerRegistrationActivityNew.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_EXTERNAL_STORAGE);
                    } else {
                        // If permission is already granted, open the gallery
                        openGallaryFarmerBasic();
                    }


                } else if (which == 1) {
                    // Open Camera selected : BASIC SCREEN CAMERA
                    if (ContextCompat.checkSelfPermission(FarmerRegistrationActivityNew.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FarmerRegistrationActivityNew.this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERM_CODE_BASIC);
                    } else {
                        takePhotoCameraFarmerBasic();
                    }
                }
            }
        });

// Create and show the dialog
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }


    /**
     * Routes each result by request code to the page and action that asked. Only the first grant
     * result is read, since every request here asks for a single permission. A denial only shows a
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // CAMERA - PERMISSION : BASIC SCREEN
        if (requestCode == CAMERA_PERM_CODE_BASIC) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                takePhotoCameraFarmerBasic();
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
        // CAMERA - PERMISSION : BANK SCREEN
        if (requestCode == CAMERA_PERM_CODE_BANK) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                takePhotoCameraFarmerBank();
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }

        // Both gallery codes share one branch, and the code picks which page's gallery opens.
        if (requestCode == REQUEST_EXTERNAL_STORAGE || requestCode == REQUEST_EXTERNAL_STORAGE_BANK) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Gallery permission granted", Toast.LENGTH_LONG).show();
                if (requestCode == REQUEST_EXTERNAL_STORAGE_BANK) {
                    openGallaryFarmerBank();
                } else {
                    openGallaryFarmerBasic();
                }
            } else {
                Toast.makeText(this, "Gallery permission denied", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * The intent is built with ACTION_PICK, and setAction then replaces that with
     * ACTION_GET_CONTENT before the chooser is shown. The result returns under
     * PICK_IMAGE_FOR_FARMER_REG.
     */
    private void openGallaryFarmerBasic() {
        // Handle gallery option click
        Intent gallery=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        gallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(gallery, "Select Picture"),PICK_IMAGE_FOR_FARMER_REG);
    }

    /**
     * Removes the last gallery-written basic file, makes a fresh file path and asks the camera app
     * to write into it. The file reference is set before the capture, so onActivityResult scales
     * that same file.
     */
    private void takePhotoCameraFarmerBasic() {

        // DELETE FILE
        try {
            if (deleteTempFileFarmerBasic!=null && deleteTempFileFarmerBasic.exists()){
                if (deleteTempFileFarmerBasic.delete()) {
                    Logger.log("file Deleted :" + deleteTempFileFarmerBasic);
                } else {
                    Logger.log("file not Deleted :" );
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        tempProfileImageFarmerBasic = new File(fileManager.generateFarmerBasicImage(this));
        if (tempProfileImageFarmerBasic != null) {
            Uri imgUri;
            // Above API 23 the file is exposed through the app's FileProvider authority. Older
            // versions pass a plain file Uri.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                imgUri = FileProvider.getUriForFile(this, "com.fenvivio.odishaselffarmerregistration.provider", tempProfileImageFarmerBasic);
            }else{
                imgUri = Uri.fromFile(tempProfileImageFarmerBasic);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);

            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE_FOR_FARMER_REG);

        } else {
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name), "SD card not found.").show();
        }
    }

    /**
     * Same chooser as the basic page, using the bank permission codes so the results resume the
     * bank actions.
     */
    private void photoDialogForFarmerBank() {

        String[] options = {"Open Gallery", "Open Camera"};
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Select Option");

        // Create an ArrayAdapter to populate the dialog items
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                android.R.id.text1, options);

        // Set the adapter to the dialog
        alertDialogBuilder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Open Gallery selected

                    if (ActivityCompat.checkSelfPermission(FarmerRegistrationActivityNew.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // If permission is not granted, request it
                        ActivityCompat.requestPermissions(FarmerRegistrationActivityNew.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_EXTERNAL_STORAGE_BANK);
                    } else {
                        // If permission is already granted, open the gallery
                        openGallaryFarmerBank();
                    }

                } else if (which == 1) {
                    // Open Camera selected : BANK SCREEN CAMERA
                    if (ContextCompat.checkSelfPermission(FarmerRegistrationActivityNew.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FarmerRegistrationActivityNew.this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERM_CODE_BANK);
                    } else {
                        takePhotoCameraFarmerBank();
                    }
                }
            }
        });

// Create and show the dialog
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }

    /**
     * A plain ACTION_GET_CONTENT image chooser. The result returns under
     * PICK_IMAGE_FOR_FARMER_BANK.
     */
    private void openGallaryFarmerBank() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_FOR_FARMER_BANK);
    }

    /**
     * Bank version of the basic camera flow: it deletes the last gallery file, points the camera
     * at a new bank image file, and handles the result under
     * REQUEST_CAPTURE_IMAGE_FOR_FARMER_BANK.
     */
    private void takePhotoCameraFarmerBank() {

        // DELETE FILE
        try {
            if (deleteTempFileFarmerBank!=null && deleteTempFileFarmerBank.exists()){
                if (deleteTempFileFarmerBank.delete()) {
                    Logger.log("file Deleted :" + deleteTempFileFarmerBank);
                } else {
                    Logger.log("file not Deleted :");
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        tempProfileImageFarmerBank = new File(fileManager.generateFarmerBankImage(this));
        if (tempProfileImageFarmerBank != null) {
            Uri imgUri;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                imgUri = FileProvider.getUriForFile(this, "com.fenvivio.odishaselffarmerregistration.provider", tempProfileImageFarmerBank);
            }else{
                imgUri = Uri.fromFile(tempProfileImageFarmerBank);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE_FOR_FARMER_BANK);
        } else {
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name), "SD card not found.").show();
        }
    }

    //-----------------------------------------------------------------------------------

    private void showNextItem() {
        // Slide animations are set before every move, overriding the fades from initUI. The
        // callers check the displayed page before calling this, because the flipper wraps from its
        // last child to its first.
        mViewFlipper.setInAnimation(this, R.anim.left_in);
        mViewFlipper.setOutAnimation(this, R.anim.left_out);
        mViewFlipper.showNext();
    }

    /**
     * Reverse slide animations, then one page back.
     */
    private void showPrevItem() {
        mViewFlipper.setInAnimation(this, R.anim.right_in);
        mViewFlipper.setOutAnimation(this, R.anim.right_out);
        mViewFlipper.showPrevious();
    }

    /**
     * Jumps straight to the given child with the backward slide. onActivityResult uses it to
     * return to the land page.
     */
    private void jumpToPrev(int position) {
        mViewFlipper.setInAnimation(this, R.anim.right_in);
        mViewFlipper.setOutAnimation(this, R.anim.right_out);
        mViewFlipper.setDisplayedChild(position);
    }




    //-----------------------------------------------------------------------------------
    // Basic data validation method

    private boolean isBasicValid( )
    {
        // The checks run in a fixed order, and the first failure shows a red Snackbar and returns
        // false. The order is: name, mobile, birth date, age, gender, ID type, document number and
        // its length per type, state, district and taluka names, village, address, category, the
        // image when required, the declaration, and finally the reason when its row is visible.
        boolean validate=false;

        if (TextUtils.isEmpty(edtFarmerName.getText().toString())) {

            Snackbar farmernameSnack = Snackbar.make(mViewFlipper, getResources().getString(R.string.str_please_enter_name), Snackbar.LENGTH_LONG);
            farmernameSnack.getView().setBackgroundColor(Color.RED);
            farmernameSnack.show();
        }
        else if (TextUtils.isEmpty(edtFarmerMobile.getText().toString())) {
            Snackbar farmermobilenoSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_mobile_no),Snackbar.LENGTH_LONG);
            farmermobilenoSnack.getView().setBackgroundColor(Color.RED);
            farmermobilenoSnack.show();

        }
        else if (edtFarmerMobile.getText().toString().length() < 10) {

            Snackbar farmermobilenoSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_mobile_no),Snackbar.LENGTH_LONG);
            farmermobilenoSnack.getView().setBackgroundColor(Color.RED);
            farmermobilenoSnack.show();

        } else if (TextUtils.isEmpty(edtFarmerDOB.getText().toString())) {
            Snackbar farmerdobSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_dob),Snackbar.LENGTH_LONG);
            farmerdobSnack.getView().setBackgroundColor(Color.RED);
            farmerdobSnack.show();

        }
        else if (TextUtils.isEmpty(edtFarmerAge.getText().toString())) {

            Snackbar farmersageSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_age),Snackbar.LENGTH_LONG);
            farmersageSnack.getView().setBackgroundColor(Color.RED);
            farmersageSnack.show();
        } else if (spnFarmerGender.getSelectedItemPosition() == 0) {
            Snackbar farmersgenderSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_gender),Snackbar.LENGTH_LONG);
            farmersgenderSnack.getView().setBackgroundColor(Color.RED);
            farmersgenderSnack.show();
        }
        else if ((spnFarmerIdType.getSelectedItemPosition() == 0)) {

            Snackbar farmeridproofSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_id_type),Snackbar.LENGTH_LONG);
            farmeridproofSnack.getView().setBackgroundColor(Color.RED);
            farmeridproofSnack.show();

        } else if (TextUtils.isEmpty(spnFarmerIdType.getSelectedItem().toString())) {

            Snackbar farmeridproofSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_id_type),Snackbar.LENGTH_LONG);
            farmeridproofSnack.getView().setBackgroundColor(Color.RED);
            farmeridproofSnack.show();

        }
        else if (TextUtils.isEmpty(edtFarmerDocumentId.getText().toString())) {

            Snackbar farmeridSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_id),Snackbar.LENGTH_LONG);
            farmeridSnack.getView().setBackgroundColor(Color.RED);
            farmeridSnack.show();

        }
        else if (spnFarmerIdType.getSelectedItem().toString().equals("Adhar Card") && edtFarmerDocumentId.getText().toString().length() != 12) {

            Snackbar farmeraadhaarSnack = Snackbar.make(mViewFlipper,"Please enter valid aadhar number.",Snackbar.LENGTH_LONG);
            farmeraadhaarSnack.getView().setBackgroundColor(Color.RED);
            farmeraadhaarSnack.show();


        } else if (spnFarmerIdType.getSelectedItem().toString().equals("Voter Card") && edtFarmerDocumentId.getText().toString().length() != 10) {

            Snackbar farmervoteriddSnack = Snackbar.make(mViewFlipper,"Please enter valid (10 digit) Voter ID",Snackbar.LENGTH_LONG);
            farmervoteriddSnack.getView().setBackgroundColor(Color.RED);
            farmervoteriddSnack.show();


        } else if (spnFarmerIdType.getSelectedItem().toString().equals("Pan Card") && edtFarmerDocumentId.getText().toString().length() != 10) {

            Snackbar farmerpanSnack = Snackbar.make(mViewFlipper,"Please enter valid (10 digit) PAN ID number.",Snackbar.LENGTH_LONG);
            farmerpanSnack.getView().setBackgroundColor(Color.RED);
            farmerpanSnack.show();

        }
        else if (TextUtils.isEmpty(stateName.toString())) {

            Snackbar farmerstateSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_state),Snackbar.LENGTH_LONG);
            farmerstateSnack.getView().setBackgroundColor(Color.RED);
            farmerstateSnack.show();
        } else if (TextUtils.isEmpty(districtName)) {

            Snackbar farmerdistrictSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_district),Snackbar.LENGTH_LONG);
            farmerdistrictSnack.getView().setBackgroundColor(Color.RED);
            farmerdistrictSnack.show();
        } else if (TextUtils.isEmpty(talukaName)) {

            Snackbar farmertalukaSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_taluka),Snackbar.LENGTH_LONG);
            farmertalukaSnack.getView().setBackgroundColor(Color.RED);
            farmertalukaSnack.show();
        }
        else if ( spVillage.getSelectedItem()== null || TextUtils.isEmpty(spVillage.getSelectedItem().toString())) {

            Snackbar farmervillageSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_village),Snackbar.LENGTH_LONG);
            farmervillageSnack.getView().setBackgroundColor(Color.RED);
            farmervillageSnack.show();

        } else if (TextUtils.isEmpty(edtFarmerAddress.getText().toString())) {

            Snackbar farmeraddSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_address),Snackbar.LENGTH_LONG);
            farmeraddSnack.getView().setBackgroundColor(Color.RED);
            farmeraddSnack.show();
        } else if (spnFarmerCategory.getSelectedItemPosition() == 0) {

            Snackbar farmercatSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_select_category),Snackbar.LENGTH_LONG);
            farmercatSnack.getView().setBackgroundColor(Color.RED);
            farmercatSnack.show();
        }

        else if(DbUtils.getImageMandatoryStatusFromState(this, stateName).equalsIgnoreCase("U")&& tempProfileImageFarmerBasic==null){
            Snackbar landDetSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_select_land_image),Snackbar.LENGTH_LONG);
            landDetSnack.getView().setBackgroundColor(Color.RED);
            landDetSnack.show();
        }
        else if(!cbBasicSelfDeclaration.isChecked()){
            Snackbar basicSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_declaration_error),Snackbar.LENGTH_LONG);
            basicSnack.getView().setBackgroundColor(Color.RED);
            basicSnack.show();
        }
        else if(tblFarmerReason.getVisibility()==View.VISIBLE)
        {
            if (TextUtils.isEmpty(edtFarmerReason.getText().toString())) {
                if (mModeBasic.equalsIgnoreCase("mode_view")
                        || mModeBank.equalsIgnoreCase("mode_view")
                        || mModeLand.equalsIgnoreCase("mode_view"))
                {
                    // modelFarmer is non-null here, because the reason row is shown only while a
                    // stored record is loaded. With stored flags Y, Y, N an empty reason fails.
                    // With all three flags Y it passes.
                    if (!(modelFarmer.getModelFarmerBasic().getIsAadharValid().equalsIgnoreCase("Y"))
                            || !(modelFarmer.getModelFarmerBasic().getIsBankValid().equalsIgnoreCase("Y"))
                            || !(modelFarmer.getModelFarmerBasic().getIsCropValid().equalsIgnoreCase("Y"))) {
                        Snackbar reasonSnack = Snackbar.make(mViewFlipper, getResources().getString(R.string.str_enter_reason_for_change), Snackbar.LENGTH_LONG);
                        reasonSnack.getView().setBackgroundColor(Color.RED);
                        reasonSnack.show();
                    }
                    else {
                        validate=true;
                    }
                }
                else {
                    // With no page in view mode, an empty reason always fails.
                    Snackbar reasonSnack = Snackbar.make(mViewFlipper, getResources().getString(R.string.str_enter_reason_for_change), Snackbar.LENGTH_LONG);
                    reasonSnack.getView().setBackgroundColor(Color.RED);
                    reasonSnack.show();
                }
            }
            else {
                validate=true;
            }
        }
        else {
            validate=true;
        }
        return validate;
    }

    /**
     * Same first-failure pattern as isBasicValid: account name, account number, IFSC code, bank
     * name, branch, the bank image when the state requires one, then the declaration.
     */
    private boolean isBankValid(){
        boolean validated = false;

        if (TextUtils.isEmpty(edtBankAccountName.getText().toString())) {

            Snackbar bankaccnameSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_account_name),Snackbar.LENGTH_LONG);
            bankaccnameSnack.getView().setBackgroundColor(Color.RED);
            bankaccnameSnack.show();
        } else if (TextUtils.isEmpty(edtBankAccountNumber.getText().toString())) {

            Snackbar bankaccnoSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_account_no) ,Snackbar.LENGTH_LONG);
            bankaccnoSnack.getView().setBackgroundColor(Color.RED);
            bankaccnoSnack.show();
        }

        else if (TextUtils.isEmpty(autoBankIFSCode.getText().toString())) {

            Snackbar bankifscnoSnack =  Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_ifsc),Snackbar.LENGTH_LONG);
            bankifscnoSnack.getView().setBackgroundColor(Color.RED);
            bankifscnoSnack.show();
        }

        else if (TextUtils.isEmpty(edtBankName.getText().toString())) {

            Snackbar banknameSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_bank) ,Snackbar.LENGTH_LONG);
            banknameSnack.getView().setBackgroundColor(Color.RED);
            banknameSnack.show();
        }

        else if (TextUtils.isEmpty(edtBankBranch.getText().toString())) {

            Snackbar bankbranchSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_enter_branch) ,Snackbar.LENGTH_LONG);
            bankbranchSnack.getView().setBackgroundColor(Color.RED);
            bankbranchSnack.show();
        }

        else if (DbUtils.getImageMandatoryStatusFromState(this, stateName).equalsIgnoreCase("U")&& tempProfileImageFarmerBank==null){
            Snackbar landDetSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_please_select_land_image),Snackbar.LENGTH_LONG);
            landDetSnack.getView().setBackgroundColor(Color.RED);
            landDetSnack.show();
        }


        else if(!cbBankSelfDeclaration.isChecked()){
            Snackbar basicSnack = Snackbar.make(mViewFlipper,getResources().getString(R.string.str_declaration_error),Snackbar.LENGTH_LONG);
            basicSnack.getView().setBackgroundColor(Color.RED);
            basicSnack.show();
        }
        else {
            validated = true;
        }
        return validated;
    }

    //-----------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------

    private ModelFarmerBasic getInputFarmerBasicData() {

        // Builds a fresh basic model from the current fields on every call. Only
        // NumberFormatException is caught, so an empty or non-numeric age stops the build at the
        // age step and returns a model with only the earlier fields set.
        ModelFarmerBasic data = new ModelFarmerBasic();
        try {
            if (!TextUtils.isEmpty(farmerId)){
                data.setFarmerId(farmerId);
            }
            data.setFarmerName(edtFarmerName.getText().toString());
            data.setMobileNo(edtFarmerMobile.getText().toString());
            data.setAddress(edtFarmerAddress.getText().toString());
            data.setDob(edtFarmerDOB.getText().toString());
            data.setAge(Integer.parseInt(edtFarmerAge.getText().toString()));
            data.setGender(DbUtils.getDropDownCodeFromValue(this,spnFarmerGender.getSelectedItem().toString()));
            data.setDocType(DbUtils.getDropDownCodeFromValue(this,spnFarmerIdType.getSelectedItem().toString()));

            // If any page is in edit mode, the stored hash is looked up from the displayed masked
            // number. Otherwise the typed number is hashed directly.
            if(mModeBasic.equalsIgnoreCase("mode_edit")
                    || mModeBank.equalsIgnoreCase("mode_edit")
                    || mModeLand.equalsIgnoreCase("mode_edit")){
                // EDIT MODE: HASHED DOC NO LOOKED UP FROM DB
                data.setDocNo(DbUtils.getHasedDocNo(this,edtFarmerDocumentId.getText().toString()));
            }else{
                String hased = Utils.getHashedText(this,edtFarmerDocumentId.getText().toString());
                data.setDocNo(hased);
            }
            // The masked form comes from the same field text, so in edit mode the masked value is
            // masked again.
            data.setMaskDocNo(Utils.generateSemiMaskedNumber(edtFarmerDocumentId.getText().toString()));
            data.setRationCardNo(edtFarmerRation.getText().toString());
            data.setReasonForChange(edtFarmerReason.getText().toString());
            data.setPanCardNo(edtFarmerPan.getText().toString());
            // PINCODE
            if(pincodeList!=null && pincodeList.size()>0){
                data.setPincode(pincodeList.get(0).getPinCode());
            }else{
                data.setPincode("");
            }
            // TALUKA
            String talukaCode = DbUtils.getTalukaCodeFromNameFromDb(this,talukaName);
            // A taluka name that is unknown locally falls back to the stored record's taluka code,
            // but only when the basic page is in edit mode.
            if(TextUtils.isEmpty(talukaCode) && mModeBasic!=null && mModeBasic.equalsIgnoreCase("mode_edit")){
                // TALUKA NOT FETCHED FROM MASTER
               data.setTalukaCode(modelFarmer.getModelFarmerBasic().getTalukaCode());
            }else{
                data.setTalukaCode(talukaCode);
            }
            data.setTalukaName(talukaName);
            data.setDistrictCode(DbUtils.getDistrictCodeFromNameFromDb(this,districtName));
            data.setStateCode(DbUtils.getStateCodeFromName(this,stateName));
            // VILLAGE NAME = TEXT
            try {
                // The text before the first dash is kept without trimming, so "Delta - W" is
                // stored as "Delta " with the trailing space.
                data.setVillage((spVillage.getSelectedItem().toString()).split("-")[0]);
            }catch (Exception e){
                e.printStackTrace();
                data.setVillage(spVillage.getSelectedItem().toString());
            }
            if(villageList!=null && villageList.size()>0){
                // The spinner position indexes villageList directly, which relies on both lists
                // having come from the same fetch.
                data.setVillageCode(villageList.get(spVillage.getSelectedItemPosition()).getVillageCode());
            }

            data.setAddress(edtFarmerAddress.getText().toString());
            data.setCategory(DbUtils.getDropDownCodeFromValue(this,spnFarmerCategory.getSelectedItem().toString()));
            // Every build sets all four status flags to "P", whatever the stored record held.
            data.setIsBankValid("P");
            data.setIsAadharValid("P");
            data.setIsCropValid("P");
            data.setIsRegistration("P");

            if(cbBasicSelfDeclaration.isChecked()){
                data.setIsBasicConfirmed("Y");
            }else{
                data.setIsBasicConfirmed("N");
            }

            if(TextUtils.isEmpty(preferences.getUserID())){
                data.setCreatedBy(edtFarmerMobile.getText().toString());
            }else{
                data.setCreatedBy(preferences.getUserID());
            }
            // The Aadhar field receives the same hashed document number as docNo.
            data.setAadharNo(data.getDocNo());
            data.setFarmerOperativeDistrict(DbUtils.getDistrictCodeFromNameFromDb(this,districtName));
            data.setFarmerOperativeState(DbUtils.getStateCodeFromName(this,stateName));
            data.setFarmerDocNoEnc(Utils.getEncryptedText(this,edtFarmerDocumentId.getText().toString()));
            data.setCreatedDate(Utils.getDate());
            if(tempProfileImageFarmerBasic!=null){
                data.setFarmBasicDocPath(tempProfileImageFarmerBasic.getName());
            }

            // Each page's modified flag is "Y" only when that page is in edit mode.
            if(mModeBasic.equalsIgnoreCase("mode_edit")){
                data.setIsBasicModified("Y");
            }else {
                data.setIsBasicModified("N");
            }

            if(mModeBank.equalsIgnoreCase("mode_edit")){
                data.setIsBankModified("Y");
            }else {
                data.setIsBankModified("N");
            }

            if(mModeLand.equalsIgnoreCase("mode_edit")){
                data.setIsCropModified("Y");
            }else {
                data.setIsCropModified("N");
            }
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return data;
    }

    private ModelFarmerBank getInputFarmerBankData(){
        // This local model shadows the field of the same name. The method always returns a new
        // model and leaves the field untouched.
        ModelFarmerBank modelFarmerBank=new ModelFarmerBank();
        modelFarmerBank.setBeneficiaryName(edtBankAccountName.getText().toString());
        modelFarmerBank.setBankAccNo(edtBankAccountNumber.getText().toString());
        modelFarmerBank.setIfscCode(autoBankIFSCode.getText().toString());
        modelFarmerBank.setBranchCode(edtBankBranch.getText().toString());
        modelFarmerBank.setBankName(edtBankName.getText().toString());
        modelFarmerBank.setMobileNo(edtFarmerMobile.getText().toString());
        modelFarmerBank.setCreatedDate(Utils.getDate());
        ModelFarmerBasic data = new ModelFarmerBasic();
        // The bank model's doc number comes from a full basic build, so it uses the same hashing
        // or DB lookup rules and the current basic fields.
        data = getInputFarmerBasicData();
        modelFarmerBank.setDocNo(data.getDocNo());
        if (tempProfileImageFarmerBank != null) {
            modelFarmerBank.setFarmBankDocPath(tempProfileImageFarmerBank.getName());
        }
        if(TextUtils.isEmpty(preferences.getUserID())){
            modelFarmerBank.setCreatedBy(edtFarmerMobile.getText().toString());
        }else{
            modelFarmerBank.setCreatedBy(preferences.getUserID());
        }

        if(cbBankSelfDeclaration.isChecked()){
            modelFarmerBank.setIsBankConfirmed("Y");
        }else{
            modelFarmerBank.setIsBankConfirmed("N");
        }

        return modelFarmerBank;
    }

    /**
     * The parameters shadow the fields of the same names. The returned model wraps the three parts
     * passed in, with deleted lands added as the existing comment below describes.
     */
    private ModelFarmer getInputFarmerOverAllData(ModelFarmerBasic modelFarmerBasic,
                                                  ModelFarmerBank modelFarmerBank,
                                                  ArrayList<ModelFarmerLand> modelFarmerLandArrayList){
        ModelFarmer modelFarmer=new ModelFarmer();
        modelFarmer.setModelFarmerBasic(modelFarmerBasic);
        modelFarmer.setModelFarmerBank(modelFarmerBank);
        // Deleted lands (isDelete "Y") are sent with the live ones, in a copy of the list passed
        // in, so the screen's own list keeps only the live lands.
        if (deleteLandList.size()>0){
            modelFarmerLandArrayList = new ArrayList<>(modelFarmerLandArrayList);
            modelFarmerLandArrayList.addAll(deleteLandList);
        }
        modelFarmer.setModelLandDetailsArrayList(modelFarmerLandArrayList);

        return modelFarmer;
    }

    /**
     * Loads the talukas for the current state and district names. One result is filled in
     * directly, one or more become suggestions, and none triggers the service call. That call's
     * callback installs its own adapter once the table is filled.
     */
    public void  displayTaluka(){
        // TALUKA FETCH
        ArrayList<ModelLocation> talukaDatas =  DbUtils.getTalukaByStateAndDistrict(FarmerRegistrationActivityNew.this,
                DbUtils.getStateCodeFromName(FarmerRegistrationActivityNew.this,stateName),
                DbUtils.getDistrictCodeFromNameFromDb(FarmerRegistrationActivityNew.this,districtName));
        if(talukaDatas.size()==1)
        {
            autoFarmerTaluka.setAdapter(null);
            // The single stored name is used as is, so talukaName here may contain a local part if
            // the table stores one.
            autoFarmerTaluka.setText(talukaDatas.get(0).getTalukaName());
            talukaName = talukaDatas.get(0).getTalukaName();
        }

        if(talukaDatas.size()>=1){
            TalukaAutoSuggestAdapter talukaAutoSuggestAdapter = new TalukaAutoSuggestAdapter(FarmerRegistrationActivityNew.this, talukaDatas,null,null);
            talukaAutoSuggestAdapter.notifyDataSetChanged();
            autoFarmerTaluka.setAdapter(talukaAutoSuggestAdapter);
            autoFarmerTaluka.setThreshold(1);
        }else{
            // HIT TALUKA TO FETCH
            ModelTalukaMstr request = new ModelTalukaMstr();
            String stateCode = DbUtils.getStateCodeFromName(FarmerRegistrationActivityNew.this,stateName);
            String districtCode = DbUtils.getDistrictCodeFromNameFromDb(FarmerRegistrationActivityNew.this,districtName);
            request.setStateCode(stateCode);
            request.setDistrictCode(districtCode);
            // The request is asynchronous, so the lookup right below still reads the empty table.
            // The callback then replaces this adapter with the fetched talukas.
            fetchTalukaDataRequest(request);
            ArrayList<ModelLocation> tealukaData = DbUtils.getTalukaByStateAndDistrict(FarmerRegistrationActivityNew.this, stateCode,districtCode);
            TalukaAutoSuggestAdapter talukaAutoSuggestAdapter = new TalukaAutoSuggestAdapter(FarmerRegistrationActivityNew.this, tealukaData,stateName,districtName);
            talukaAutoSuggestAdapter.notifyDataSetChanged();
            autoFarmerTaluka.setAdapter(talukaAutoSuggestAdapter);
            autoFarmerTaluka.setThreshold(1);
        }
    }

    /**
     * Fills bank name and branch from the stored record for the typed code and locks both. An
     * empty stored value is written as " ", which is not empty text, so isBankValid accepts it.
     */
    private void setDataForSelectedIFSC(){
        if(!TextUtils.isEmpty(autoBankIFSCode.getText().toString())){
            ModelIFSCMstr ifscStoredData = DbUtils.getIFSCData(this,autoBankIFSCode.getText().toString());
            if(ifscStoredData!=null){
                edtBankName.setText(!TextUtils.isEmpty(ifscStoredData.getBankName())?ifscStoredData.getBankName():" ");
                edtBankBranch.setText(!TextUtils.isEmpty(ifscStoredData.getBranchCode())?ifscStoredData.getBranchCode():" ");
                edtBankName.setEnabled(false);
                edtBankBranch.setEnabled(false);
            }
        }
    }

    /**
     * Validates the IFSC code on the server behind a non-cancelable progress dialog. On response
     * code "200", a confirm dialog stores the returned record and then fills the bank fields from
     * it. Any other result shows the server message or the HTTP code.
     */
    private void fetchIFSCCodeDataRequest(ModelIFSCRequest modelIFSCRequest) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Logger.log("Fetch IFSC Code Call Request");
        Utils.printObject(modelIFSCRequest);
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        Call<ModelIFSCRequest> call = apiInterface.fetchIFSCCodeData(modelIFSCRequest);
        call.enqueue(new Callback<ModelIFSCRequest>() {
            @Override
            public void onResponse(Call<ModelIFSCRequest> call, final Response<ModelIFSCRequest> response) {
                Utils.printObject(response.body() != null ? response.body() : "");
                ModelIFSCRequest resp = response.body();
                try {
                    // An HTTP error leaves no body and shows its code. The progress dialog is
                    // dismissed below.
                    if (resp != null && "200".equals(resp.getResponseCode())) {
                        try {

                            Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, "IFSC Code Validated Successfully", new AlertDialogListener() {
                                @Override
                                public void onConfirmed(boolean confirmed) {
                                    try {
                                        DbUtils.insertOrUpdateIFSCInvidividualCodeMaster(FarmerRegistrationActivityNew.this,resp);
                                        setDataForSelectedIFSC();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            simpleDialog.show();
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }
                    } else {
                        Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name),
                                resp != null ? resp.getResponseMsg() : getResources().getString(R.string.str_error_occurred) + response.code());
                        simpleDialog.show();
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                }
                // The progress dialog is dismissed only after the result dialogs have been shown.
                if(!isFinishing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ModelIFSCRequest> call, Throwable t) {

                if(!isFinishing()){
                    progressDialog.dismiss();
                }
                call.cancel();
                Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name), t.getMessage());
                simpleDialog.show();

            }
        });
    }

    /**
     * Builds the whole farmer from the current fields rather than the models saved during
     * navigation, adds the queued deleted lands, and sets each land's crop-confirmed flag from the
     * checkbox. On response code "200" it stores the farmer locally, and the success dialog's
     * confirm runs Utils.processDownloadTransactions.
     */
    private void syncFarmerData(){
        ModelFarmerBasic modelFarmerBasic=getInputFarmerBasicData();
        ModelFarmerBank modelFarmerBank= getInputFarmerBankData();
        // This is the live list object itself, so the flags set below also change the lands shown
        // on screen and those queued in deleteLandList.
        ArrayList<ModelFarmerLand> modelFarmerLands=modelFarmerLandArrayList;
        ModelFarmer modelFarmer = getInputFarmerOverAllData(modelFarmerBasic,modelFarmerBank,modelFarmerLands);

        for (ModelFarmerLand land : modelFarmer.getModelLandDetailsArrayList()){
            if(cbLandSelfDeclaration.isChecked()){
                land.setIsCropConfirmed("Y");
            }else{
                land.setIsCropConfirmed("N");
            }
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Logger.log("Sync Farmer Call Request");
        Utils.printModelFarmer(modelFarmer);
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        Call<ModelFarmer> call = apiInterface.syncFarmerData(modelFarmer);
        call.enqueue(new Callback<ModelFarmer>() {
            @Override
            public void onResponse(Call<ModelFarmer> call, final Response<ModelFarmer> response) {
                Utils.printObject(response.body() != null ? response.body() : "");
                ModelFarmer resp = response.body();
                // The progress dialog closes before the response is checked. An HTTP error, which
                // leaves no body, shows its code.
                if(!isFinishing()){
                    progressDialog.dismiss();
                }

                try {
                    if (resp != null && "200".equals(resp.getResponseCode())) {
                        try {
                            // The sent model is stored locally, not the server's response.
                            DbUtils.insertOtUpdateFarmerData(FarmerRegistrationActivityNew.this,modelFarmer);
                            Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.str_registration_success), new AlertDialogListener() {
                                @Override
                                public void onConfirmed(boolean confirmed) {
                                    Utils.processDownloadTransactions(FarmerRegistrationActivityNew.this,false);
                                }
                            });
                            simpleDialog.show();
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }
                    } else {
                        Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name),
                                resp != null ? resp.getResponseMsg() : getResources().getString(R.string.str_error_occurred) + response.code());
                        simpleDialog.show();
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                }
            }

            @Override
            public void onFailure(Call<ModelFarmer> call, Throwable t) {

                if(!isFinishing()){
                    progressDialog.dismiss();
                }
                call.cancel();
                Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name), t.getMessage());
                simpleDialog.show();

            }
        });


    }

    /**
     * Uploads every land's crop image through uploadImage, all sharing one status array.
     */
    private void imagesUploadLands(ArrayList<ModelFarmerLand> modelFarmerLandArrayList) {



        // All requests are enqueued together and share ifFailed. Its first entry becomes -1 when
        // building a request throws, which stops the remaining uploads, or when the server or
        // network refuses one. Its second counts the uploads not yet answered: the last success
        // to arrive starts syncFarmerData, only if none has failed. An empty list enqueues
        // nothing and never reaches the sync.
        int[] ifFailed = new int[]{0, modelFarmerLandArrayList.size()};
        // Only failures raised while a request is being built are seen here, since the callbacks
        // run later. For example, 3 lands start at {0,3}. Three successes count down to 0, and the
        // third starts the sync. One refusal sets -1, so the remaining successes never sync.
        for (int i = 0; i < modelFarmerLandArrayList.size(); i++) {
            if (ifFailed[0] != -1) {
                uploadImage(modelFarmerLandArrayList.get(i), ifFailed);
            }

        }


    }

    /**
     * The image is read from the farmer image directory under the land's crop document name. Form
     * fields send the file name, the land's doc number, its state code and the tag "Crop".
     */
    private void uploadImage(ModelFarmerLand modelFarmerLand, int[] res) {
        // One multipart upload per land, under its own progress dialog. The shared array is
        // updated by the callbacks after this method has returned.
        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.str_loading));
            progressDialog.setCancelable(false);
            progressDialog.show();

            Logger.log("Land Image Upload Request");
            Utils.printObject(modelFarmerLand);

            APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
            File file = new File(fileManager.getFarmerImageDirectoryPath() + File.separator + modelFarmerLand.getCropDoc());
            ProgressRequestBody fileBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(int percentage) {

                    progressDialog.setMessage(percentage + "%");

                }

                @Override
                public void onError() {

                    progressDialog.setMessage("Uploaded Failed!");

                }

                @Override
                public void onFinish() {

                    progressDialog.setMessage("Uploaded Successfully");

                }

                @Override
                public void uploadStart() {

                    progressDialog.setMessage("0%");

                }
            });
            MultipartBody.Part imageFile = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
            RequestBody imageFileName = RequestBody.create(MultipartBody.FORM, file.getName());
            RequestBody tac = RequestBody.create(MultipartBody.FORM, modelFarmerLand.getDocNo());
            RequestBody state = RequestBody.create(MultipartBody.FORM, modelFarmerLand.getStateCode());
            RequestBody identifier = RequestBody.create(MultipartBody.FORM, "Crop");

            Call<ModelImageResponse> call = apiInterface.postImage(imageFile, imageFileName, tac, state, identifier);
            call.enqueue(new Callback<ModelImageResponse>() {
                @Override
                public void onResponse(Call<ModelImageResponse> call, Response<ModelImageResponse> response) {
                    if(!isFinishing()){
                        progressDialog.dismiss();
                    }
                    Utils.printObject(response.body() != null ? response.body() : "");
                    ModelImageResponse modelImageResponse = response.body();
                    try {
                        if (modelImageResponse != null && "200".equals(modelImageResponse.getResponseCode())) {
                            try {
                                // The counter is decremented before the one-second pause, and the
                                // check comes after it. Only the success that brings the count to
                                // 0 with no failure recorded starts the sync.
                                res[1]--;
                                Thread.sleep(1000);
                                if (res[1] == 0 && res[0] == 0) {
                                    syncFarmerData();
                                }


                            } catch (Exception e) {
                                Logger.log(e.toString());
                            }

                        }else{
                            // Marks the batch as failed, so no later success can start the sync.
                            res[0] = -1;
                            Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name),
                                    modelImageResponse != null ? modelImageResponse.getResponseMsg() : getResources().getString(R.string.str_error_occurred) + response.code());
                            simpleDialog.show();
                        }

                    } catch (Exception e) {
                        Logger.log(e.toString());
                    }

                }

                @Override
                public void onFailure(Call<ModelImageResponse> call, Throwable t) {
                    if(!isFinishing()){
                        progressDialog.dismiss();
                    }
                    call.cancel();
                    res[0] = -1;
                    Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name), t.getMessage());
                    simpleDialog.show();

                }
            });

        } catch (Exception e) {
            // Set synchronously, so the loop in imagesUploadLands stops enqueueing the remaining
            // lands.
            res[0] = -1;
            Logger.log(e.toString());
        }
    }

    /**
     * Uploads the basic image tagged "Basic" with the model's doc number and state code. On
     * success, the next step follows the modes: bank editable goes to the bank upload, otherwise
     * lands editable goes to the land uploads, otherwise straight to sync. A failure shows a
     * dialog and ends the chain.
     */
    private void imageUploadBasic(ModelFarmerBasic modelFarmerBasic){
        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.str_loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
            Logger.log("Basic Image Upload Request");
            Utils.printObject(modelFarmerBasic);
            APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
            // The file is looked up by FarmBasicDocPath in the image directory. That field is
            // empty when no basic image reference is held.
            File file = new File(fileManager.getFarmerImageDirectoryPath() + File.separator + modelFarmerBasic.getFarmBasicDocPath());
            ProgressRequestBody imagefileBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(int percentage) {

                    progressDialog.setMessage(percentage + "%");

                }

                @Override
                public void onError() {

                    progressDialog.setMessage("Uploaded Failed!");

                }

                @Override
                public void onFinish() {

                    progressDialog.setMessage("Uploaded Successfully");

                }

                @Override
                public void uploadStart() {

                    progressDialog.setMessage("0%");

                }
            });
            MultipartBody.Part imagefile = MultipartBody.Part.createFormData("file", file.getName(), imagefileBody);
            RequestBody imageFileName = RequestBody.create(MultipartBody.FORM, file.getName());
            RequestBody tac = RequestBody.create(MultipartBody.FORM, modelFarmerBasic.getDocNo());
            RequestBody state = RequestBody.create(MultipartBody.FORM, modelFarmerBasic.getStateCode());
            RequestBody identifier = RequestBody.create(MultipartBody.FORM, "Basic");

            Call<ModelImageResponse> call = apiInterface.postImage(imagefile, imageFileName, tac, state, identifier);
            call.enqueue(new Callback<ModelImageResponse>() {
                @Override
                public void onResponse(Call<ModelImageResponse> call, Response<ModelImageResponse> response) {
                    if(!isFinishing()){
                        progressDialog.dismiss();
                    }
                    Utils.printObject(response.body() != null ? response.body() : "");
                    ModelImageResponse modelImageResponse = response.body();
                    try {
                        if (modelImageResponse != null && "200".equals(modelImageResponse.getResponseCode())) {
                            try {
                                if (mModeBank.equalsIgnoreCase("mode_view")){
                                    if (mModeLand.equalsIgnoreCase("mode_view")){
                                        syncFarmerData();
                                    }else {
                                        imagesUploadLands(modelFarmerLandArrayList);
                                    }
                                }else {
                                    imageUploadBank(getInputFarmerBankData());
                                }
                            } catch (Exception e) {
                                Logger.log(e.toString());
                            }
                        }else{
                            Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name),
                                    modelImageResponse != null ? modelImageResponse.getResponseMsg() : getResources().getString(R.string.str_error_occurred) + response.code());
                            simpleDialog.show();
                        }

                    } catch (Exception e) {
                        Logger.log(e.toString());
                    }

                }

                @Override
                public void onFailure(Call<ModelImageResponse> call, Throwable t) {
                    if(!isFinishing()){
                        progressDialog.dismiss();
                    }
                    call.cancel();
                    Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name), t.getMessage());
                    simpleDialog.show();

                }
            });

        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }

   /**
    * Uploads the bank image tagged "Bank". On success it goes to the land uploads, or straight to
    * sync when the land page is in view mode. A failure shows a dialog and ends the chain.
    */
   private void imageUploadBank(ModelFarmerBank modelFarmerBank){
        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.str_loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
            Logger.log("Bank Image Upload Request ");
            Utils.printObject(modelFarmerBank);
            APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
            File file = new File(fileManager.getFarmerImageDirectoryPath() + File.separator + modelFarmerBank.getFarmBankDocPath());
            ProgressRequestBody imagefileBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(int percentage) {

                    progressDialog.setMessage(percentage + "%");

                }

                @Override
                public void onError() {

                    progressDialog.setMessage("Uploaded Failed!");

                }

                @Override
                public void onFinish() {

                    progressDialog.setMessage("Uploaded Successfully");

                }

                @Override
                public void uploadStart() {

                    progressDialog.setMessage("0%");

                }
            });
            MultipartBody.Part imagefile = MultipartBody.Part.createFormData("file", file.getName(), imagefileBody);
            RequestBody imageFileName = RequestBody.create(MultipartBody.FORM, file.getName());
            // The doc number and state code come from the modelFarmerBasic field, not from the
            // bank model passed in.
            RequestBody tac = RequestBody.create(MultipartBody.FORM, modelFarmerBasic.getDocNo());
            RequestBody state = RequestBody.create(MultipartBody.FORM, modelFarmerBasic.getStateCode());
            RequestBody identifier = RequestBody.create(MultipartBody.FORM, "Bank");

            Call<ModelImageResponse> call = apiInterface.postImage(imagefile, imageFileName, tac, state, identifier);
            call.enqueue(new Callback<ModelImageResponse>() {
                @Override
                public void onResponse(Call<ModelImageResponse> call, Response<ModelImageResponse> response) {
                    if(!isFinishing()){
                        progressDialog.dismiss();
                    }
                    Utils.printObject(response.body() != null ? response.body() : "");
                    ModelImageResponse modelImageResponse = response.body();
                    try {
                        if (modelImageResponse != null && "200".equals(modelImageResponse.getResponseCode())) {
                            try {
                                if (mModeLand.equalsIgnoreCase("mode_view")){
                                    syncFarmerData();
                                }else {
                                    imagesUploadLands(modelFarmerLandArrayList);
                                }

                            } catch (Exception e) {
                                Logger.log(e.toString());
                            }
                        }else{
                            Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name),
                                    modelImageResponse != null ? modelImageResponse.getResponseMsg() : getResources().getString(R.string.str_error_occurred) + response.code());
                            simpleDialog.show();
                        }

                    } catch (Exception e) {
                        Logger.log(e.toString());
                    }

                }

                @Override
                public void onFailure(Call<ModelImageResponse> call, Throwable t) {
                    if(!isFinishing()){
                        progressDialog.dismiss();
                    }
                    call.cancel();

                    Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name), t.getMessage());
                    simpleDialog.show();

                }
            });

        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }

    /**
     * In view mode nothing is written. Otherwise the basic model is rebuilt from the fields and
     * stored.
     */
    private void saveFarmerBasic() {

        if(!mModeBasic.equalsIgnoreCase("mode_view")) {
            DbUtils.insertOrUpdateFarmerDetails(this, getInputFarmerBasicData() );
        }
    }
    /**
     * Requests the villages for the current state, district and taluka, and on success requests
     * the pincodes as well. isEdit re-selects the stored village afterwards and suppresses the
     * dialog for non-200 replies. Network failures always show a dialog.
     */
    private void fetchVillageData(boolean isEdit)
    {
        ModelVillageRequest modelVillageRequest= new ModelVillageRequest();
        modelVillageRequest.setStateCode(DbUtils.getStateCodeFromName(this,stateName));
        modelVillageRequest.setDistrictCode(DbUtils.getDistrictCodeFromNameFromDb(this,districtName));
        String talukaCode = DbUtils.getTalukaCodeFromNameFromDb(this,talukaName);
        // A taluka name unknown locally falls back to the taluka code of modelFarmerBasic.
        modelVillageRequest.setTalukaCode(TextUtils.isEmpty(talukaCode)?modelFarmerBasic.getTalukaCode():talukaCode);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Logger.log("Fetch Village Request");
        Utils.printObject(modelVillageRequest);

        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);

        Call<ModelVillageRequest> call = apiInterface.fetchVillageData(modelVillageRequest);
        call.enqueue(new Callback<ModelVillageRequest>() {
            @Override
            public void onResponse(Call<ModelVillageRequest> call, Response<ModelVillageRequest> response) {
                Utils.printObject(response.body() != null ? response.body() : "");
                ModelVillageRequest modelVillageResponse = response.body();
                if (modelVillageResponse != null) {
                    if (modelVillageResponse.getResponseCode().equals("200")) {
                        // The old list is cleared before the reference is replaced by the
                        // response's list. The name list keeps its object, so the spinner code can
                        // keep using it.
                        if (villageList.size() > 0) {
                            villageList.clear();
                        }
                        if (villageNameList.size() > 0) {
                            villageNameList.clear();
                        }
                        villageList = modelVillageResponse.getVillageList();
                        for (ModelVillage villages : villageList) {
                            if(!TextUtils.isEmpty(villages.getLocalvillageName())){
                                // Names are shown as "name - local name" when a local name exists.
                                // getInputFarmerBasicData later keeps the part before the dash.
                                villageNameList.add(villages.getVillageName()+" - "+villages.getLocalvillageName());
                            }else{
                                villageNameList.add(villages.getVillageName());
                            }
                        }
                        if (villageNameList.size() > 0) {
                            setupVillageSpinner(villageNameList);
                            if(isEdit){
                                // Selects by partial match, because the stored village is the part
                                // before the dash while the spinner shows the full "name - local
                                // name" text.
                                int index = Utils.getIndexContains(modelFarmerBasic.getVillage(),villageNameList);
                                spVillage.setSelection(index);
                            }
                        }

                        // Fetch New Pincode
                        fetchPincode(modelVillageRequest);
                    }else {
                        if (!isEdit){
                            Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name), modelVillageResponse.getResponseMsg());
                            simpleDialog.show();
                        }
                    }
                }
                if(!isFinishing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ModelVillageRequest> call, Throwable t) {
                if(!isFinishing()){
                    progressDialog.dismiss();
                }
                call.cancel();
                Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name), t.getMessage());
                simpleDialog.show();
            }
        });

    }

    /**
     * Fetches the pincodes for the same state, district and taluka and replaces pincodeList on
     * code "200". Every failure is only logged, so the previous pincodes stay in use.
     */
    private void fetchPincode(ModelVillageRequest modelVillageRequest)
    {
        Logger.log("Fetch Pincode Request");
        Utils.printObject(modelVillageRequest);

        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);

        Call<ModelVillageRequest> call = apiInterface.fetchPincodeData(modelVillageRequest);
        call.enqueue(new Callback<ModelVillageRequest>() {
            @Override
            public void onResponse(Call<ModelVillageRequest> call, Response<ModelVillageRequest> response) {
                Utils.printObject(response.body() != null ? response.body() : "");
                ModelVillageRequest modelVillageResponse = response.body();
                try {
                    if (modelVillageResponse != null && modelVillageResponse.getResponseCode() != null
                            && modelVillageResponse.getResponseCode().equals("200")) {
                        pincodeList = modelVillageResponse.getData();
                    } else {
                        Logger.log("Response code is null");
                    }
                }
                catch (Exception e)
                {
                    Logger.log("Response code is null");
                }
            }

            @Override
            public void onFailure(Call<ModelVillageRequest> call, Throwable t) {
                call.cancel();
            }
        });

    }
    /**
     * In view mode nothing is written. Otherwise the bank model is rebuilt from the fields and
     * stored.
     */
    private void saveFarmerBankDetails(){
        if(!mModeBank.equalsIgnoreCase("mode_view")) {
            DbUtils.insertOrUpdateFarmerBankDetails(this, getInputFarmerBankData());
        }
    }

    private void saveFarmerLands(){
        // Each live land is inserted or updated on its own. Deleted lands have already left this
        // list through OnDelete.
        for (ModelFarmerLand modelFarmerLand:modelFarmerLandArrayList){
            if (!TextUtils.isEmpty(modelFarmerLand.getIsDelete()) && modelFarmerLand.getIsDelete().equalsIgnoreCase("Y")){
                // lands marked as deleted are not saved
            }
            else {
                DbUtils.insertOrUpdateFarmerLandDetails(this,modelFarmerLand);
            }
        }
    }

    /**
     * Shows the bitmap in a dialog that closes from its OK image. A null bitmap gives an empty
     * preview.
     */
    private void showDialog(Bitmap bitmap){
        final Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.preview_land_image_layout);
        dialog.setTitle("Dialog Box");
        ImageView previewImage=(ImageView)dialog.findViewById(R.id.preview_land_image);
        previewImage.setImageBitmap(bitmap);
        ImageView ivOk=(ImageView)dialog.findViewById(R.id.ok_btn_preview_image);
        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Land results need the matching result code. The camera and gallery branches are chosen by
     * request code alone, and each catches its own failures, showing a dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==RC_LAND_INPUT_SCREEN && resultCode == RC_LAND_INPUT_SCREEN)
        {
            if (data!=null && data.getSerializableExtra("KEY_MODEL_FARMER_LAND")!=null){
                ModelFarmerLand modelFarmerLand=(ModelFarmerLand)data.getSerializableExtra("KEY_MODEL_FARMER_LAND");
                if(modelFarmerLandArrayList.size()!=0)
                {
                    boolean entryAlreadyContains=false;
                    tempFarmerLandArrayList=new ArrayList<>();
                    tempFarmerLandArrayList=modelFarmerLandArrayList;
                    ModelFarmerLand tempModelFarmerLand=new ModelFarmerLand();
                    for(ModelFarmerLand oldLandDetails : tempFarmerLandArrayList)
                    {
                        // A returned land replaces an existing one only when survey number,
                        // commodity, state, district, taluka and season all match, ignoring case.
                        // Any differing key adds it as a new row.
                        if( oldLandDetails.getSurveyNo().equalsIgnoreCase(modelFarmerLand.getSurveyNo())
                                        && oldLandDetails.getCommodityCode().equalsIgnoreCase(modelFarmerLand.getCommodityCode())
                                        && oldLandDetails.getStateCode().equalsIgnoreCase(modelFarmerLand.getStateCode())
                                        && oldLandDetails.getDistrictCode().equalsIgnoreCase(modelFarmerLand.getDistrictCode())
                                        && oldLandDetails.getTalukaCode().equalsIgnoreCase(modelFarmerLand.getTalukaCode())
                                        && oldLandDetails.getSeasonId().equalsIgnoreCase(modelFarmerLand.getSeasonId())
                        )
                        {
                            entryAlreadyContains=true;
                            tempModelFarmerLand=oldLandDetails;
                            break;
                        }
                    }
                    if(entryAlreadyContains==true){
                        // The loop has already ended, so removing here is safe. The replacement is
                        // then appended at the end of the list, not put back in place.
                        modelFarmerLandArrayList.remove(tempModelFarmerLand);}
                    modelFarmerLandArrayList.add(modelFarmerLand);
                    }
                else {
                modelFarmerLandArrayList.add(modelFarmerLand); }
                // The adapter was built on modelFarmerLandArrayList itself, so notifying is enough
                // to show the change. setUpdateData hands it the current basic model.
                landListAdpater.setUpdateData(modelFarmerBasic);
                landListAdpater.notifyDataSetChanged();
                // Calculating total area of each land; an unparsable acreage resets the total
                double totalArea=0;
                if (modelFarmerLandArrayList.size()!=0){
                    for (ModelFarmerLand land:modelFarmerLandArrayList){
                        try {
                            // For example, "2.25" and "1" give 3.25, shown as "3.250". A bad acre
                            // value resets the sum before the remaining lands are added.
                            totalArea = totalArea + Double.parseDouble(land.getAcre());
                        } catch (NumberFormatException e) {
                           e.printStackTrace();
                           totalArea = 0;
                        }
                    }
                }
                // Total Area Set Text
                edtLandListTotalArea.setText(String.format("%.3f",totalArea));
                // Both branches return the flipper to the land page after the land screen closes.
                jumpToPrev(Constants.PageReference.LAND_DETAIL_PAGE);
            }else {
                jumpToPrev(Constants.PageReference.LAND_DETAIL_PAGE);
            }
        }

        // BASIC SCREEN IMAGE CAPTURED
       else if (requestCode == REQUEST_CAPTURE_IMAGE_FOR_FARMER_REG){
            try {
                // On failure the reference is cleared, so validation treats the basic image as
                // missing.
                Utils.scaleBitmap(tempProfileImageFarmerBasic);
                Logger.log("FarmerRegistrationActivityNewAfter scaleBitmap");
                // Keeps only the text after the last "/", so "/dir/img.jpg" shows "img.jpg".
                txtViewImage.setText(tempProfileImageFarmerBasic.getAbsolutePath().substring(tempProfileImageFarmerBasic.getAbsolutePath().lastIndexOf("/")+1));
            }catch (Exception e){
                try {
                    tempProfileImageFarmerBasic = null;
                    txtViewImage.setText("");
                    DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name), "Capture Image failed, please try again or select  image from gallery").show();
                    Logger.log(e);
                }catch (Exception ee){
                    Logger.log(ee);
                    DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name), "Error Occurred").show();
                }
            }
        }

        // FARMER BASIC SCREEN IMAGE GALLERY
       else if (requestCode == PICK_IMAGE_FOR_FARMER_REG) {
            try {
                // Handle the selected image uri
                Uri selectedImageUri = data.getData();
                Bitmap bitmapImage;
                try (InputStream inputStream = getContentResolver().openInputStream(selectedImageUri)) {
                    bitmapImage = BitmapFactory.decodeStream(inputStream);
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The picked image is re-encoded as JPEG at quality 100 before writing, whatever
                // its original format.
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                //delete unused files
                try {
                    if (deleteTempFileFarmerBasic!=null && deleteTempFileFarmerBasic.exists()){
                        if (deleteTempFileFarmerBasic.delete()) {
                            Logger.log("file Deleted :" + deleteTempFileFarmerBasic);
                        } else {
                            Logger.log("file not Deleted :" );
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                tempProfileImageFarmerBasic = new File(fileManager.generateFarmerBasicImage(this));
                // This file is remembered, so the next pick or capture deletes it before making
                // another.
                deleteTempFileFarmerBasic=tempProfileImageFarmerBasic;
                try (FileOutputStream fos = new FileOutputStream(tempProfileImageFarmerBasic.getAbsolutePath())) {
                    fos.write(byteArray);
                    fos.flush();
                }

                txtViewImage.setText(tempProfileImageFarmerBasic.getAbsolutePath().substring(tempProfileImageFarmerBasic.getAbsolutePath().lastIndexOf("/")+1));

                try {
                    // Scaling runs after the name is shown. A scaling failure is only logged, and
                    // the unscaled file is kept.
                    Utils.scaleBitmap(tempProfileImageFarmerBasic);
                }catch (Exception e){
                    Logger.log(e);
                }

            } catch (Exception e) {
                Logger.log(e);
                DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name), "Image selection failed.").show();
            }
        }

        // FARMER BANK SCREEN IMAGE CAPTURED
        else if (requestCode == REQUEST_CAPTURE_IMAGE_FOR_FARMER_BANK){
            try {
                // The bank capture follows the basic capture rules: scale the prepared file, and
                // clear the reference on failure.
                Utils.scaleBitmap(tempProfileImageFarmerBank);
                txtBankViewDocument.setText(tempProfileImageFarmerBank.getAbsolutePath().substring(tempProfileImageFarmerBank.getAbsolutePath().lastIndexOf("/")+1));
            }catch (Exception e){
                try {
                    tempProfileImageFarmerBank = null;
                    txtBankViewDocument.setText("");
                    DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name), "Capture Image failed, please try again or select  image from gallery").show();
                    Logger.log(e);
                }catch (Exception ee){
                    Logger.log(ee);
                    DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name), "Error Occurred").show();
                }
            }
        }
        // FARMER BANK SCREEN IMAGE GALLERY
       else if (requestCode == PICK_IMAGE_FOR_FARMER_BANK){
            try {
                // Handle the selected image uri
                Uri farmbankUri = data.getData();
                Bitmap bitmapImage;
                try (InputStream inputStream = getContentResolver().openInputStream(farmbankUri)) {
                    bitmapImage = BitmapFactory.decodeStream(inputStream);
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                //delete unused files
                try {
                    if (deleteTempFileFarmerBank!=null && deleteTempFileFarmerBank.exists()){
                        if (deleteTempFileFarmerBank.delete()) {
                            Logger.log("file Deleted :" + deleteTempFileFarmerBank);
                        } else {
                            Logger.log("file not Deleted :" );
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                tempProfileImageFarmerBank = new File(fileManager.generateFarmerBankImage(this));
                deleteTempFileFarmerBank=tempProfileImageFarmerBank;
                try (FileOutputStream fos = new FileOutputStream(tempProfileImageFarmerBank.getAbsolutePath())) {
                    fos.write(byteArray);
                    fos.flush();
                }

                txtBankViewDocument.setText(tempProfileImageFarmerBank.getAbsolutePath().substring(tempProfileImageFarmerBank.getAbsolutePath().lastIndexOf("/")+1));
                try {
                    Utils.scaleBitmap(tempProfileImageFarmerBank);
                }catch (Exception e){
                    Logger.log(e);
                }

            } catch (Exception e) {
                Logger.log(e);
                DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name), "Image selection failed.").show();
            }
        }
      }



    /**
     * Called by the land adapter. The row's acreage is subtracted from the displayed total:
     * "3.500" minus "1.5" gives "2.000". If either value fails to parse, the total becomes
     * "0.000". The land's stored record is removed, and outside new mode it is flagged and queued
     * for sync before leaving the live list.
     */
    @Override
    public void OnDelete(boolean isdelete, String acre, int position) {

        String mTotalArea=edtLandListTotalArea.getText().toString();
        double totalArea=0;
        try {
            totalArea = Double.parseDouble(mTotalArea) - Double.parseDouble(acre);
        } catch (NumberFormatException e) {
            // Handle the NumberFormatException
             e.printStackTrace();

        }
        edtLandListTotalArea.setText(String.format("%.3f",totalArea));

        if (modelFarmerLandArrayList!=null && modelFarmerLandArrayList.size()>0){
            // An out-of-range position changes only the total text.
            if (position<modelFarmerLandArrayList.size()) {
                DbUtils.removeLandRecord(this,modelFarmerLandArrayList.get(position));
                if (!mModeLand.equalsIgnoreCase("mode_new")){

                    ModelFarmerLand tempfarmerLand=modelFarmerLandArrayList.get(position);
                    tempfarmerLand.setIsDelete("Y");
                    deleteLandList.add(tempfarmerLand);
                }
                modelFarmerLandArrayList.remove(position);

            }
        }
    }

    /**
     * Fetches the talukas for a state and district code when online. Offline it shows a dialog and
     * returns before any progress dialog appears. Each taluka is stored with the response's codes
     * and the current names, then the table is read back into suggestions with a click listener.
     */
    private void fetchTalukaDataRequest(ModelTalukaMstr modelTalukaMstr) {
        if(!Utils.isNetworkAvailable(this)){
            Dialog simpleDialog = DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_internet_not_available));
            simpleDialog.show();
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Logger.log("Fetch Taluka Request");
        Utils.printObject(modelTalukaMstr);
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        Call<ModelTalukaMstr> call = apiInterface.fetchStateDistrictTaluka(modelTalukaMstr);
        call.enqueue(new Callback<ModelTalukaMstr>() {
            @Override
            public void onResponse(Call<ModelTalukaMstr> call, final Response<ModelTalukaMstr> response) {
                Utils.printObject(response.body() != null ? response.body() : "");
                ModelTalukaMstr resp = response.body();
                try {
                    if (resp != null && "200".equals(resp.getResponseCode())) {
                        try {
                            for(int ii=0;ii<resp.getTalukaList().size();ii++){
                                ModelTalukaMstr dataToBeInserted = resp.getTalukaList().get(ii);
                                dataToBeInserted.setStateCode(resp.getStateCode());
                                dataToBeInserted.setDistrictCode(resp.getDistrictCode());
                                // The state and district names attached to each stored taluka are
                                // the current picked names, not values from the response.
                                dataToBeInserted.setStateName(stateName);
                                dataToBeInserted.setDistrictName(districtName);
                                try {
                                    DbUtils.insertOrUpdateStateDistrictTalukaMaster(FarmerRegistrationActivityNew.this,dataToBeInserted);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The read-back uses the request's codes, while the rows were stored
                            // with the response's codes.
                            ArrayList<ModelLocation> talukaDatas = DbUtils.getTalukaByStateAndDistrict(FarmerRegistrationActivityNew.this,modelTalukaMstr.getStateCode(), modelTalukaMstr.getDistrictCode());
                            TalukaAutoSuggestAdapter talukaAutoSuggestAdapter;
                            ArrayList<ModelLocation> TalukaLocationList = new ArrayList<>();
                            for(ModelLocation location : talukaDatas){
                                // The appended local part appears only in the suggestions. A click
                                // keeps the text before the first dash.
                                location.setTalukaName(location.getTalukaName() + " - "+location.getLocalTalukaName());
                                TalukaLocationList.add(location);
                            }
                            talukaAutoSuggestAdapter = new TalukaAutoSuggestAdapter(FarmerRegistrationActivityNew.this, TalukaLocationList, stateName, districtName);
                            talukaAutoSuggestAdapter.notifyDataSetChanged();
                            autoFarmerTaluka.setAdapter(talukaAutoSuggestAdapter);
                            autoFarmerTaluka.setThreshold(1);
                            // TALUKA CLICK LISTENER
                            TalukaAutoSuggestAdapter finalTalukaAutoSuggestAdapter = talukaAutoSuggestAdapter;
                            autoFarmerTaluka.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        talukaName = (finalTalukaAutoSuggestAdapter.getSuggestionList().get(position).getTalukaName().split("-")[0].trim());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        talukaName = (finalTalukaAutoSuggestAdapter.getSuggestionList().get(position).getTalukaName());
                                    }
                                }
                            });

                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }
                    } else {
                        Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name),
                                resp != null ? resp.getResponseMsg() : getResources().getString(R.string.str_error_occurred) + response.code());
                        simpleDialog.show();
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                }
                if(!isFinishing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ModelTalukaMstr> call, Throwable t) {

                if(!isFinishing()){
                    progressDialog.dismiss();
                }
                call.cancel();
                Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name), t.getMessage());
                simpleDialog.show();

            }
        });
    }

    private void handleUI(){
    }

    /**
     * Downloads an image and writes it over the given file. On success the file name replaces the
     * "No image available" text. Any other status except 401 shows its code, a 401 shows nothing,
     * and a network failure shows a server-error dialog.
     */
    private void downloadCallForImage(ModelDownloadImage data, File imageFile, TextView tvImageName) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Logger.log("Download Image "+data.getImageType());
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.downloadImage(data);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (writeResponseBodyToDisk(response.body(),imageFile)){
                            try {
                                tvImageName.setText(imageFile.getName());
                            }catch (Exception e){
                                Logger.log(e);
                            }
                        }
                    } catch (Exception e) {
                        Logger.log(e.toString());
                    }
                } else if(response.code() != 401){
                    Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name), getResources().getString(R.string.str_error_occurred) + response.code());
                    simpleDialog.show();
                }
                // Dismissed without the isFinishing check that the other callbacks use.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                call.cancel();
                Logger.log("Exception :" + t.getStackTrace().toString());
                Dialog simpleDialog = DialogUtils.getSimpleDialog(FarmerRegistrationActivityNew.this, getResources().getString(R.string.app_name), getResources().getString(R.string.str_server_error_try_again));
                simpleDialog.show();
            }
        });
    }
    /**
     * Recreates the file and copies the body into it in 4096-byte chunks, logging the running
     * count. It returns true once the stream ends and false on an IOException. A null body raises
     * a NullPointerException, which the caller's catch logs.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body,File imageFile) {
        try {
            if(imageFile.exists()){
                imageFile.delete();
            }
            imageFile.createNewFile();

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // contentLength is -1 when the length is unknown. It only appears in the progress
                // log.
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
                // Both streams are closed in finally, whether the copy finished or failed.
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


}
