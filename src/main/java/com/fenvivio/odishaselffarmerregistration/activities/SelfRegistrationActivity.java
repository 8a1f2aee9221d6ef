/*
 * Collects a farmer's name, mobile number and Aadhaar number, checks them locally, and posts them
 * as a ModelSelfRegFpoFarmer through Retrofit. The login button's click handler sets userType,
 * runs isBasicValid, then hands the model built by getData to loginCallRequest. Each of these
 * steps reads the same EditText fields that initUI binds. A response code of "200" stores the
 * typed name in AppPreferences, opens VerifyOtpActivity and closes this screen. Any other code, a
 * malformed reply or a network failure keeps the user here and shows a dialog.
 */
package com.fenvivio.odishaselffarmerregistration.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.models.ModelSelfRegFpoFarmer;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.network.APIInterface;
import com.fenvivio.odishaselffarmerregistration.utils.DialogUtils;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelfRegistrationActivity extends AppCompatActivity {

    private LinearLayout llFarmer;
    private EditText edtFarmerName, edtFarmerMobNo, edtFarmerAadharNo;
    private TextView  btnLogin;

    /**
     * Label views next to the inputs; initUI passes each one to Utils.setFieldMandatory, so all
     * three fields are marked as required.
     */
    private TextView textFarmerName, textFarmerMobNo, textAadharNo;

    private Toolbar mToolbar;
    private boolean isCheckedLlFarmer, isCheckedLlFpo;

    /**
     * Sent to the server inside the request model and forwarded to VerifyOtpActivity; it stays
     * empty until the login button is pressed.
     */
    private String userType = "";


    private void setupActionBar() {
        mToolbar = findViewById(R.id.layout_gen_view_farmer_title_bar_tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_neml_icon);
        getSupportActionBar().setTitle(getResources().getString(R.string.self_registration));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so its effect is already in place when this screen's
        // layout and strings are loaded.
        Utils.setLanguage(this);
        setContentView(R.layout.activity_self_login);

        setupActionBar();

        initUI();

        // The listener is attached only after initUI, because btnLogin is null until initUI binds
        // it.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View anchorView = findViewById(R.id.btnLogin);

                // Must be set before getData runs, because getData copies this field into the
                // request model.
                userType = "Farmer";

                if (isBasicValid(anchorView)) {
                    loginCallRequest(getData());
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one red Snackbar
     * anchored to the given view and returning false; it returns true only when every check
     * passes. The mobile number only needs 10 or more characters, so "98765" (5 characters) fails
     * while an 11-character entry passes. The Aadhaar number must be exactly 12 characters, so 11
     * or 13 characters fail.
     */
    private boolean isBasicValid(View view){
        boolean isFormValid = false;
        if (TextUtils.isEmpty(edtFarmerName.getText().toString())){
            Snackbar snackbar = null;
            snackbar = Snackbar.make(view, getResources().getString(R.string.str_please_enter_name), Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(Color.RED);
            snackbar.show();
        }else if (TextUtils.isEmpty(edtFarmerMobNo.getText().toString())){
            Snackbar snackbar = null;
            snackbar = Snackbar.make(view, getResources().getString(R.string.str_please_enter_mobile_no), Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(Color.RED);
            snackbar.show();
        }else if (edtFarmerMobNo.getText().toString().length() < 10){
            Snackbar snackbar = null;
            snackbar = Snackbar.make(view, getResources().getString(R.string.str_mobile_no), Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(Color.RED);
            snackbar.show();
        }else if (TextUtils.isEmpty(edtFarmerAadharNo.getText().toString())){
            Snackbar snackbar = null;
            snackbar = Snackbar.make(view, getResources().getString(R.string.error_empty_addhar_no), Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(Color.RED);
            snackbar.show();
        }else if (edtFarmerAadharNo.getText().toString().length() != 12){
            Snackbar snackbar = null;
            snackbar = Snackbar.make(view, getResources().getString(R.string.str_aadhar_length), Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(Color.RED);
            snackbar.show();
        }else {
            isFormValid = true;
        }
        return isFormValid;
    }

    /**
     * Shows a progress dialog that the user cannot cancel, logs the model and queues the request.
     * Retrofit calls onResponse for any HTTP reply and onFailure when no reply arrives, for
     * example with no connection or on a timeout.
     */
    private void loginCallRequest(final ModelSelfRegFpoFarmer fpoFarmerModel) {
        final ProgressDialog progressDialog = new ProgressDialog(SelfRegistrationActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Logger.log("Self Login Call Request ");
        Utils.printObject(fpoFarmerModel);

        APIInterface apiInterface = APIClient.getClient(SelfRegistrationActivity.this).create(APIInterface.class);
        Call<ModelSelfRegFpoFarmer> call = apiInterface.newUserLoginRequest(fpoFarmerModel);
        // On Android, Retrofit delivers these callbacks on the main thread, which is why they can
        // show dialogs and start activities directly.
        call.enqueue(new Callback<ModelSelfRegFpoFarmer>() {
            @Override
            public void onResponse(Call<ModelSelfRegFpoFarmer> call, Response<ModelSelfRegFpoFarmer> response) {
                Utils.printObject(response.body() != null ? response.body() : "");
                ModelSelfRegFpoFarmer modelSelfRegFpoFarmer = response.body();
                try {
                    // A null body or a null response code throws inside this try. The outer catch
                    // logs it and shows the HTTP status.
                    if (modelSelfRegFpoFarmer.getResponseCode().equals("200")) {
                        try {
                            // The name saved here is the one the user typed, taken from the
                            // request model rather than from the response.
                            AppPreferences appPreferences = new AppPreferences(SelfRegistrationActivity.this);
                            appPreferences.setUserName(fpoFarmerModel.getUserName());

                            Intent intent = new Intent(getApplicationContext(), VerifyOtpActivity.class);
                            // VerifyOtpActivity receives the mobile number, the user type and
                            // isNew=true; these extra keys must match the ones that screen reads.
                            intent.putExtra("userMobNo", fpoFarmerModel.getMobileNo());
                            intent.putExtra("userType", userType);
                            intent.putExtra("isNew", true);
                            startActivity(intent);
                            // finish removes this form, so Back from the OTP screen does not
                            // return to it.
                            finish();

                        }catch (Exception e){
                            Logger.log(e.toString());
                        }
                    } else {
                        // Any code other than "200" shows the server's responseMsg text and keeps
                        // the form filled in for another try.
                        DialogUtils.getSimpleDialog(SelfRegistrationActivity.this, getResources().getString(R.string.app_name), modelSelfRegFpoFarmer.getResponseMsg()).show();
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                    DialogUtils.getSimpleDialog(SelfRegistrationActivity.this, getResources().getString(R.string.app_name),
                            getResources().getString(R.string.str_error_occurred) + response.code()).show();
                }
                // After the success path, finish() has already run, but the window is still there
                // to dismiss until the activity is destroyed.
                if( !SelfRegistrationActivity.this.isDestroyed() ){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ModelSelfRegFpoFarmer> call, Throwable t) {
                if( !SelfRegistrationActivity.this.isFinishing() ){
                    progressDialog.dismiss();
                }
                call.cancel();
                DialogUtils.getSimpleDialog(SelfRegistrationActivity.this, getResources().getString(R.string.app_name), t.getMessage()).show();
            }
        });
    }

    /**
     * Builds a new request model on each call from the current, untrimmed field text plus
     * userType; no other fields of the model are set here.
     */
    private ModelSelfRegFpoFarmer getData() {
        ModelSelfRegFpoFarmer modelSelfRegFpoFarmer = new ModelSelfRegFpoFarmer();

        modelSelfRegFpoFarmer.setUserType(userType);
        modelSelfRegFpoFarmer.setUserName(edtFarmerName.getText().toString());
        modelSelfRegFpoFarmer.setAdhaarNo(edtFarmerAadharNo.getText().toString());
        modelSelfRegFpoFarmer.setMobileNo(edtFarmerMobNo.getText().toString());
        return modelSelfRegFpoFarmer;
    }

    /**
     * This method is responsible for initializing the UI of this Activity
     */
    private void initUI() {
        llFarmer = findViewById(R.id.llFarmer);
        edtFarmerName = findViewById(R.id.edtFarmerName);
        edtFarmerAadharNo = findViewById(R.id.edtAadharNo);
        edtFarmerMobNo = findViewById(R.id.edtFarmerMobNo);
        btnLogin = findViewById(R.id.btnLogin);

        textFarmerName = findViewById(R.id.tvFarmerName);
        textFarmerMobNo = findViewById(R.id.tvFarmerMobNo);
        textAadharNo = findViewById(R.id.tvAadharNo);

        // The labels are passed to setFieldMandatory only after findViewById has bound them;
        // calling it earlier would pass null.
        Utils.setFieldMandatory(textFarmerName);
        Utils.setFieldMandatory(textFarmerMobNo);
        Utils.setFieldMandatory(textAadharNo);
    }
}
