/*
 * Decides where the app starts. If a language is already stored, it moves on at once; otherwise it
 * shows a language picker and moves on once the user saves a choice. goAhead then opens
 * OptionActivity for a user who is not logged in, or MenuActivity for one who is, and finishes the
 * splash screen either way. The class also holds a master-data download that writes the server's
 * reply into the local database through DbUtils. It also runs a permission cycle:
 * checkAndRequestPermissions asks for any missing permissions, and onRequestPermissionsResult asks
 * again or offers the app's settings page while any of them stays denied.
 */
package com.fenvivio.odishaselffarmerregistration.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.db.DbUtils;
import com.fenvivio.odishaselffarmerregistration.listeners.AlertDialogListener;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.models.ModelMstrResponse;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.network.APIInterface;
import com.fenvivio.odishaselffarmerregistration.utils.DialogUtils;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only handles results
     * that carry this value.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 10;

    private AppPreferences preferences;

    /**
     * Stored language read in initUI; null means none has been chosen yet, and that is what brings
     * up the picker.
     */
    private String lan;

    private LinearLayout pbContainerDataLoad,llLanguageContainer;
    private Spinner spnLanguage;
    private Button btnSetLan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferences = new AppPreferences(this);
        initUI();
    }


    /**
     * Contacts the server only when Utils reports a network; otherwise it shows the no-internet
     * dialog and fetches nothing.
     */
    private void loadData() {
        if (Utils.isNetworkAvailable(this)) {
            fetchMasterData();
        } else {
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name),
                    getResources().getString(R.string.str_internet_not_available)).show();
        }
    }


    private void initUI() {

        pbContainerDataLoad =  findViewById(R.id.pb_container_layout_splash);
        Toolbar mToolbar = findViewById(R.id.toolbar_splash_activity);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.empty);

        spnLanguage = findViewById(R.id.spn_splash_language);
        llLanguageContainer = findViewById(R.id.ll_splash_language_container);

        btnSetLan = findViewById(R.id.btn_splash_set_lan);
        btnSetLan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the picker for the progress view before storing the chosen language and
                // leaving this screen.
                pbContainerDataLoad.setVisibility(View.VISIBLE);
                llLanguageContainer.setVisibility(View.INVISIBLE);
                String selectedLanguage = spnLanguage.getSelectedItem().toString();
                preferences.setLanguage(selectedLanguage);
                goAhead();
            }
        });

        lan = preferences.getPrefLanguage();

        // A stored language skips the picker; the spinner's adapter is filled only in the branch
        // where the picker is shown.
        if (lan != null) {
            pbContainerDataLoad.setVisibility(View.VISIBLE);
            goAhead();
        } else {
            String[] languages = getResources().getStringArray(R.array.languages);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, languages);
            spnLanguage.setAdapter(arrayAdapter);

            llLanguageContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the next screen from the logged-in flag and finishes this activity, so Back does not
     * return to the splash screen.
     */
    private void goAhead() {
        Intent intent;

        if (!preferences.isLoggedIn()) {
            intent = new Intent(SplashActivity.this, OptionActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, MenuActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private void fetchMasterData() {
        final ProgressDialog progressDialog = new ProgressDialog(SplashActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        APIInterface apiInterface = APIClient.getClient(SplashActivity.this).create(APIInterface.class);

        // The request body is a new, empty ModelMstrResponse; the reply is read back as the same
        // model type.
        ModelMstrResponse modelMstrResponse = new ModelMstrResponse();
        Call<ModelMstrResponse> call = null;

        call = apiInterface.fetchMasterDownload(modelMstrResponse);

        call.enqueue(new Callback<ModelMstrResponse>() {
            @Override
            public void onResponse(Call<ModelMstrResponse> call, Response<ModelMstrResponse> response) {
                ModelMstrResponse apiResponse = response.body();
                try {
                    // Only a "200" code stores the master data and moves on. For any other code
                    // nothing happens. A null body or a null code throws, and the catch only logs
                    // it. In all these cases the user stays on this screen with no dialog.
                    if (apiResponse.getResponseCode().equals("200")) {
                        try {
                            // The data is written before goAhead; if insertOrUpdateMasterData
                            // throws, the catch skips goAhead and the user stays here.
                            DbUtils.insertOrUpdateMasterData(SplashActivity.this, apiResponse);
                            goAhead();
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                }
                if( !SplashActivity.this.isFinishing() ) progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ModelMstrResponse> call, Throwable t) {
                if( !SplashActivity.this.isFinishing() ) progressDialog.dismiss();
                call.cancel();
                DialogUtils.getSimpleDialog(SplashActivity.this, getResources().getString(R.string.app_name), t.getMessage()).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                if (grantResults.length > 0) {
                    boolean allowed = true;
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                            } else {
                                allowed = false;
                            }
                        } else if (permissions[i].equals(Manifest.permission.READ_SMS)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            } else {
                                allowed = false;
                            }
                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            } else {
                                allowed = false;
                            }
                        } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            } else {
                                allowed = false;
                            }
                        } else if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            } else {
                                allowed = false;
                            }
                        } else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            } else {
                                allowed = false;
                            }
                        }
                    }
                    if (!allowed) {
                        checkAndRequestPermissions(true);
                    }

                }
            }
        }
    }


    /**
     * Collects whichever of the five permissions are not yet granted, in a fixed order, and
     * returns true only when that list is empty. If showDialog is set and no rationale flag is
     * raised for any checked permission, it offers an "Open Settings" dialog; Android reports no
     * rationale both before the first request and after the user chose not to be asked again.
     * Otherwise it requests the missing permissions under REQUEST_ID_MULTIPLE_PERMISSIONS. For
     * example, with only CAMERA denied, the list is [CAMERA] and the method returns false.
     */
    private boolean checkAndRequestPermissions(boolean showDialog) {
        int networkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int externalStoragePermissionRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int externalStoragePermissionWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (networkPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (externalStoragePermissionWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (externalStoragePermissionRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            if (showDialog && !(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_NETWORK_STATE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))) {

                DialogUtils.getConfirmationDialog(this, "You need to allow permissions asked to run this application smoothly",
                        "Open Settings", "",
                        new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean isConfirmed) {
                                // Declining does nothing here: no permission request is made and
                                // the settings page is not opened.
                                if (isConfirmed) {
                                    // Opens this app's system details page, where the user can
                                    // switch permissions on. NO_HISTORY and EXCLUDE_FROM_RECENTS
                                    // keep that page out of the back stack and the recent-apps
                                    // list, and this screen finishes behind it.
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }).show();
            } else {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
            return false;
        }
        return true;
    }
}
