/*
 * Verifies a one-time code for the mobile number passed in the "userMobNo" intent extra, and lets
 * the user ask for a new code after a 30-second countdown. The verify button and the keyboard's
 * done action share one path: check for at least 6 characters, copy the input into a field, then
 * post the number and code. A response code of "200" saves the number as the user ID, sets the
 * login flag and opens the menu screen. Resend restarts the countdown, clears the input and posts
 * a login request for the same number. Each network call shows a non-cancelable progress dialog
 * that its callback dismisses.
 */
package com.fenvivio.odishaselffarmerregistration.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.models.ModelLoginNew;
import com.fenvivio.odishaselffarmerregistration.models.ModelOTP;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.network.APIInterface;
import com.fenvivio.odishaselffarmerregistration.utils.DialogUtils;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyOtpActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private TextView otp_send_mob_no, resend_otp_countdown_time, resend_otp, verify_otp;
    private EditText input_otp_new;
    /**
     * OTPCode is filled from the input just before getInputData reads it, so a request always
     * carries the code typed at that moment.
     */
    private String userMobNo, OTPCode, userAadhaar;
    private AppPreferences preferences;

    private long lastClickTime = 0;
    /**
     * Holds the most recent timer so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    private void setupActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.layout_gen_view_farmer_title_bar_tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_neml_icon);
        getSupportActionBar().setTitle(getResources().getString(R.string.otp_verification));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(this);
        setContentView(R.layout.verify_otp);
        setupActionBar();

        preferences = new AppPreferences(this);

        otp_send_mob_no = findViewById(R.id.otp_send_mob_no);
        resend_otp_countdown_time = findViewById(R.id.resend_otp_countdown_time);
        resend_otp = findViewById(R.id.resend_otp);
        verify_otp = findViewById(R.id.verify_otp);
        input_otp_new = findViewById(R.id.input_otp_new);

        // The countdown starts as soon as the screen opens, and the resend link is made visible
        // only when the countdown finishes.
        callCountDownTimer();

        userMobNo = getIntent().getStringExtra("userMobNo");

        // The number is shown with a +91 prefix; if the extra is missing, String.format prints
        // "+91-null".
        otp_send_mob_no.setText(String.format("+91-%s", userMobNo));

        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onFinish is what shows this link, and the link is hidden again here while the
                // new 30-second countdown runs.
                callCountDownTimer();
                resend_otp.setVisibility(View.INVISIBLE);
                input_otp_new.getText().clear();
                resend_otp_countdown_time.setVisibility(View.VISIBLE);
                // Requesting a new code reuses the login request, built with the mobile number
                // alone.
                ModelLoginNew mln = new ModelLoginNew();
                mln.setMobileNo(userMobNo);
                loginCallRequest(mln);
            }
        });

        verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is only the anchor for the snackbar that isOTPValid may show.
                View view = findViewById(R.id.verify_otp);
                if (isOTPValid(view)) {
                    OTPCode = input_otp_new.getText().toString();
                    otpVerifyCallRequest(getInputData());
                } else {
                    Toast.makeText(VerifyOtpActivity.this, getResources().getString(R.string.str_please_enter_valid_otp), Toast.LENGTH_SHORT).show();
                }
            }
        });

        input_otp_new.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action triggers verification; returning false leaves the event
                // unconsumed, so the default IME handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    View view = findViewById(R.id.verify_otp);
                    if (isOTPValid(view)) {
                        OTPCode = input_otp_new.getText().toString();
                        otpVerifyCallRequest(getInputData());
                    } else {
                        Toast.makeText(VerifyOtpActivity.this, getResources().getString(R.string.str_please_enter_valid_otp), Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

    }

    private boolean isOTPValid(View v) {
        // Any input shorter than 6 characters is rejected, for example "12345", while there is no
        // upper limit, so "1234567" passes; on rejection the user sees this red snackbar and also
        // the caller's toast.
        if (input_otp_new.getText().toString().isEmpty() || input_otp_new.getText().toString().length() < 6) {
            Snackbar snackbar = Snackbar.make(v, getResources().getString(R.string.str_please_enter_valid_otp), Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(Color.RED);
            snackbar.show();
            return false;
        }
        return true;
    }

    private void saveInputDataToSharedPreference() {
        ModelOTP modelOTP = getInputData();
        // The mobile number is stored as the user ID.
        preferences.setUserID(modelOTP.getMobileNo());
    }

    private void openMenuScreen() {
        saveInputDataToSharedPreference();
        AppPreferences preferences = new AppPreferences(this);
        // The login flag is set only after the user ID has been saved.
        preferences.setLoginStatus(true);

        Intent i = new Intent(VerifyOtpActivity.this, MenuActivity.class);
        // This screen is not finished, so Back returns to it from the menu.
        startActivity(i);
    }

    private ModelOTP getInputData() {
        ModelOTP mOtp = new ModelOTP();
        mOtp.setMobileNo(userMobNo);
        mOtp.setOtp(OTPCode);

        return mOtp;
    }

    private void otpVerifyCallRequest(ModelOTP inputData) {
        final ProgressDialog loading_dialog = new ProgressDialog(this);
        loading_dialog.setMessage(getResources().getString(R.string.str_loading));
        // Non-cancelable, so the user cannot touch the screen until one of the callbacks dismisses
        // it.
        loading_dialog.setCancelable(false);
        loading_dialog.show();

        Logger.log("OTP Verification Call Request ");
        Utils.printObject(inputData);

        Call<ModelOTP> call = APIClient.getClient(this).create(APIInterface.class).ValidateOtp(inputData);

        call.enqueue(new Callback<ModelOTP>() {
            @Override
            public void onResponse(Call<ModelOTP> call, Response<ModelOTP> response) {
                // An empty string is printed when the body is null, so the logging call never gets
                // null.
                Utils.printObject(response.body() != null ? response.body() : "");
                ModelOTP modelVerifyOTP = response.body();

                try {
                    // Success means the body's response code is the string "200". A null body or
                    // null code throws here; that is caught, logged and shown with the HTTP status.
                    if (modelVerifyOTP.getResponseCode().equals("200")) {
                        // The inner try means a failure while opening the menu is only logged and
                        // does not reach the outer error dialog.
                        try {
                            Toast.makeText(VerifyOtpActivity.this, getResources().getString(R.string.str_otp_validation_success), Toast.LENGTH_SHORT).show();
                            openMenuScreen();
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }
                    } else {
                        // Any other code shows the server's own message.
                        DialogUtils.getSimpleDialog(VerifyOtpActivity.this, getResources().getString(R.string.app_name), modelVerifyOTP.getResponseMsg()).show();
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                    DialogUtils.getSimpleDialog(VerifyOtpActivity.this, getResources().getString(R.string.app_name),
                            getResources().getString(R.string.str_error_occurred) + response.code()).show();
                }

                // The dialog is dismissed only while the activity is not finishing; after success
                // the activity stays alive, so the dialog is dismissed.
                if (!isFinishing())
                    loading_dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ModelOTP> call, Throwable t) {

                if (!isFinishing())
                    loading_dialog.dismiss();

                // The call is cancelled before its failure message is shown in a dialog.
                call.cancel();
                DialogUtils.getSimpleDialog(VerifyOtpActivity.this, getResources().getString(R.string.app_name), t.getMessage()).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating views after the activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    private void callCountDownTimer() {
        // The timer runs 30000 ms in 1000 ms steps, and each tick shows whole seconds by integer
        // division, for example 12800 ms gives "12 sec".
        countDownTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                resend_otp_countdown_time.setText(String.valueOf(millisUntilFinished / 1000 + " sec"));
            }

            // At the end, the countdown text is replaced by the resend link.
            public void onFinish() {
                resend_otp.setVisibility(View.VISIBLE);
                resend_otp_countdown_time.setVisibility(View.INVISIBLE);
            }
        }.start();
    }

    /**
     * Works like the verify request, but a "200" reply only shows a toast and does not change
     * screens; a null body or code ends in the outer catch, which shows the HTTP status.
     */
    private void loginCallRequest(ModelLoginNew inputData) {
        final ProgressDialog loading_dialog = new ProgressDialog(this);
        loading_dialog.setMessage(getResources().getString(R.string.str_loading));
        loading_dialog.setCancelable(false);
        loading_dialog.show();

        Logger.log("Resend OTP Request ");
        Utils.printObject(inputData);

        Call<ModelLoginNew> call = APIClient.getClient(this).create(APIInterface.class).existingUserLoginRequest(inputData);

        call.enqueue(new Callback<ModelLoginNew>() {
            @Override
            public void onResponse(Call<ModelLoginNew> call, Response<ModelLoginNew> response) {
                Utils.printObject(response.body() != null ? response.body() : "");
                ModelLoginNew modelVerifyOTP = response.body();

                try {
                    if (modelVerifyOTP.getResponseCode().equals("200")) {
                        try {
                            Toast.makeText(VerifyOtpActivity.this, "OTP Sent Successfully", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }
                    } else {
                        DialogUtils.getSimpleDialog(VerifyOtpActivity.this, getResources().getString(R.string.app_name), modelVerifyOTP.getResponseMsg()).show();
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                    DialogUtils.getSimpleDialog(VerifyOtpActivity.this, getResources().getString(R.string.app_name),
                            getResources().getString(R.string.str_error_occurred) + response.code()).show();
                }

                if (!isFinishing())
                    loading_dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ModelLoginNew> call, Throwable t) {

                if (!isFinishing())
                    loading_dialog.dismiss();

                call.cancel();
                DialogUtils.getSimpleDialog(VerifyOtpActivity.this, getResources().getString(R.string.app_name), t.getMessage()).show();
            }
        });

    }
}
