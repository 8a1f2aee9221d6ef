/*
 * Login screen for a farmer who is already registered. The login button checks that the mobile
 * number is present and has at least 10 characters, then posts only that number to the server with
 * Retrofit. If the response body's code is "200", the returned user name is stored in
 * AppPreferences and VerifyOtpActivity opens with the number. A second button opens
 * FarmerRegistrationActivityNew instead. A progress dialog that cannot be cancelled stays up until
 * either callback dismisses it. The Aadhaar field is read only by isValid and getInputData, and
 * the login button's path calls neither.
 */
package com.fenvivio.odishaselffarmerregistration.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.models.ModelLogin;
import com.fenvivio.odishaselffarmerregistration.models.ModelLoginNew;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.network.APIInterface;
import com.fenvivio.odishaselffarmerregistration.utils.DialogUtils;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    private EditText edtUser;
    private EditText edtUserAddharNo;
    private Button btnLogin;
    private AppPreferences preferences;
    private Toolbar mToolbar;
    private CountDownTimer countTimer;
    private long lastClickTime = 0;

    /**
     * Uses the shared title-bar toolbar as the action bar, turns on the up arrow and sets the icon
     * and the localized "login" title.
     */
    private void setupActionBar() {
        mToolbar = findViewById(R.id.layout_gen_view_farmer_title_bar_tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_neml_icon);
        getSupportActionBar().setTitle(getResources().getString(R.string.login));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the language it applies is in effect
        // before the layout and its strings are loaded.
        Utils.setLanguage(LoginActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must be set before any login response arrives, because onResponse writes the user name
        // through it.
        preferences = new AppPreferences(LoginActivity.this);
        initUI();
        setupActionBar();
    }

    private void initUI() {
        edtUser = findViewById(R.id.layout_login_edt_mobile_no);
        edtUserAddharNo = findViewById(R.id.layout_login_edt_addhar_no);
        btnLogin = findViewById(R.id.layout_login_btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the login button again only to anchor the Snackbar; it is the same view
                // that was clicked.
                View view = findViewById(R.id.layout_login_btn_login);
                if (isBasicValid(view)) {
                    // The request carries only the mobile number; the Aadhaar field is not read on
                    // this path.
                    ModelLoginNew modelLogin = new ModelLoginNew();
                    modelLogin.setMobileNo(edtUser.getText().toString());
                    loginCallRequest(modelLogin);

                }
            }
        });

        Button btnRegFarmer = findViewById(R.id.layout_login_tv_register);
        btnRegFarmer.setOnClickListener(v -> openRegistrationScreen());

    }

    /**
     * Stores the raw mobile number as the user ID. Calling getInputData also computes the Aadhaar
     * value, which is discarded here.
     */
    private void saveInputDataToSharedPreference() {
        ModelLogin loginModel = getInputData();
        preferences.setUserID(loginModel.getMobileNo());
    }

    /**
     * Shows a red Snackbar and returns false at the first failing check. For example, "98765" has
     * length 5, which is below 10, so it fails; "9876543210" passes. The text is not trimmed and
     * there is no upper limit or digit check, so ten spaces also pass.
     */
    private boolean isBasicValid(View view) {
        boolean isValid = false;
        if (TextUtils.isEmpty(edtUser.getText().toString())) {
            Snackbar snackbar = Snackbar
                    .make(view, getResources().getString(R.string.str_please_enter_mobile_no), Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(Color.RED);
            snackbar.show();
        } else {
            if (edtUser.getText().toString().length() < 10) {
                Snackbar snackbar = Snackbar
                        .make(view, getResources().getString(R.string.str_mobile_no), Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(Color.RED);
                snackbar.show();
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Dialog-based variant that also checks the Aadhaar field and stops at the first failure. The
     * order is: trimmed mobile not empty, mobile length at least 10, trimmed Aadhaar not empty,
     * Aadhaar length at least 12. The length checks use the untrimmed text.
     */
    private boolean isValid() {
        boolean isValid = false;

        if (edtUser.getText().toString().trim().isEmpty()) {
            DialogUtils.getSimpleDialog(LoginActivity.this, getResources().getString(R.string.app_name),
                    getResources().getString(R.string.error_empty_mobile)).show();
        } else {
            if (edtUser.getText().length() < 10) {
                DialogUtils.getSimpleDialog(LoginActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_mobile_no)).show();
            } else if (edtUserAddharNo.getText().toString().trim().isEmpty()) {
                DialogUtils.getSimpleDialog(LoginActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.error_empty_addhar_no)).show();
            } else if (edtUserAddharNo.getText().length() < 12) {
                DialogUtils.getSimpleDialog(LoginActivity.this, getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_aadhar_length)).show();
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Saves the user ID before leaving. Unlike the success path in loginCallRequest, it passes no
     * "isNew" extra.
     */
    private void openMenuScreen() {
        saveInputDataToSharedPreference();
        Intent intent =
                new Intent(LoginActivity.this, VerifyOtpActivity.class);
        intent.putExtra("userMobNo", edtUser.getText().toString());
        startActivity(intent);
    }

    private void openRegistrationScreen() {
        Intent intent =
                new Intent(LoginActivity.this, FarmerRegistrationActivityNew.class);
        // These two extras tell the registration screen that it was opened from login and should
        // start a new record.
        intent.putExtra("origin", "LOGIN");
        intent.putExtra("mode", "mode_new");
        startActivity(intent);
    }

    /**
     * The mobile number goes in as typed. docNo gets whatever Utils.getHashedText returns for the
     * Aadhaar text, and the raw Aadhaar text is not placed on the model.
     */
    private ModelLogin getInputData() {
        ModelLogin modelLogin = new ModelLogin();
        modelLogin.setMobileNo(edtUser.getText().toString());
        String addhar_no = edtUserAddharNo.getText().toString();
        String docNo = Utils.getHashedText(LoginActivity.this, addhar_no);
        modelLogin.setDocNo(docNo);
        return modelLogin;
    }

    private void loginCallRequest(ModelLoginNew modelLogin) {

        final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.str_loading));
        // Not cancelable, so the user cannot dismiss it and tap login again while the request is
        // running.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Logger.log("Already registered Login Call Request ");
        Utils.printObject(modelLogin);
        // enqueue runs the call asynchronously; Retrofit on Android delivers onResponse and
        // onFailure on the main thread, which is why they can touch views and dialogs.
        APIInterface apiInterface = APIClient.getClient(LoginActivity.this).create(APIInterface.class);
        Call<ModelLoginNew> call = apiInterface.existingUserLoginRequest(modelLogin);
        call.enqueue(new Callback<ModelLoginNew>() {
            @Override
            public void onResponse(@NonNull Call<ModelLoginNew> call, @NonNull Response<ModelLoginNew> response) {
                // Logs the body, or an empty string when the body is null (for example on an HTTP
                // error).
                Utils.printObject(response.body() != null ? response.body() : "");
                ModelLoginNew modelLoginResponse = response.body();
                try {
                    // The "200" compared here is the response code in the body, not the HTTP
                    // status. A null body makes this line throw; the outer catch logs it, shows the
                    // HTTP status, and the dialog is still dismissed below.
                    if (modelLoginResponse.getResponseCode().equals("200")) {
                        try {

                            // The user name is saved before the OTP screen starts, so that screen
                            // can read it from preferences. isNew=false marks the user as an
                            // existing one.
                            preferences.setUserName(modelLoginResponse.getUserName());
                            Intent intent = new Intent(getApplicationContext(), VerifyOtpActivity.class);
                            intent.putExtra("userMobNo", edtUser.getText().toString());
                            intent.putExtra("isNew", false);
                            Toast.makeText(LoginActivity.this, "OTP Sent Successfully", Toast.LENGTH_SHORT).show();
                            startActivity(intent);
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }
                    } else {
                        // Any body code other than "200" shows the server's own message.
                        DialogUtils.getSimpleDialog(LoginActivity.this,
                                getResources().getString(R.string.app_name),
                                modelLoginResponse.getResponseMsg()).show();
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                    DialogUtils.getSimpleDialog(LoginActivity.this, getResources().getString(R.string.app_name),
                            getResources().getString(R.string.str_error_occurred) + response.code()).show();
                }

                // Dismissing is skipped while the activity is finishing, because its window may no
                // longer be attached. Any error dialog has already been shown by this point.
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ModelLoginNew> call, @NonNull Throwable t) {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }
                // Cancels the failed call and then shows the throwable's message, which may be
                // null.
                call.cancel();
                DialogUtils.getSimpleDialog(LoginActivity.this, getResources().getString(R.string.app_name),
                        t.getMessage()).show();
            }
        });
    }
}
