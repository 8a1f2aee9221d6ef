/*
 * Collects a name, mobile number, email and address and validates them. When the device reports a
 * network, it builds a ModelRegistration from the trimmed values. register passes that model to
 * sendRegistrationRequest, which then closes this screen through goBackToLoginScreen. A validation
 * failure appears as an error on the field that failed, not in a dialog.
 */
package com.fenvivio.odishaselffarmerregistration.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.models.ModelRegistration;
import com.fenvivio.odishaselffarmerregistration.utils.DialogUtils;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

public class SignUpActivity extends AppCompatActivity {

    private EditText edtName, edtMobile, edtEmail, edtAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initUI();
    }

    private void initUI() {
        edtName = findViewById(R.id.edt_layout_reg_user_name);
        edtMobile = findViewById(R.id.edt_layout_reg_mobile);
        edtEmail = findViewById(R.id.edt_layout_reg_email);
        edtAddress = findViewById(R.id.edt_layout_reg_user_address);

        Button btnRegister = findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs before the network check, so a missing field is reported even
                // when offline; only valid input reaches the connectivity test.
                if (isValid()){
                    if (Utils.isNetworkAvailable(SignUpActivity.this)) {
                        register();
                    } else {
                        DialogUtils.getSimpleDialog(SignUpActivity.this, getResources().getString(R.string.str_internet_not_available)).show();
                    }
                }
            }
        });
    }

    private void register() {
        ModelRegistration modelRegistration = new ModelRegistration();
        // Values are trimmed, so leading or trailing spaces, which isValid also ignores, do not
        // end up in the model.
        String name = edtName.getText().toString().trim();
        String mobile = edtMobile.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();
        String address = edtAddress.getText().toString().trim();

        modelRegistration.setName(name);
        modelRegistration.setMobile(mobile);
        modelRegistration.setEmail(email);
        modelRegistration.setAddress(address);

        sendRegistrationRequest(modelRegistration);
    }

    private void sendRegistrationRequest(ModelRegistration modelRegistration) {
        goBackToLoginScreen();
    }

    private void goBackToLoginScreen() {
        finish();
    }

    /**
     * Checks name, email, address and then mobile, stopping at the first failure and setting an
     * error only on that field. Every check uses trimmed text, so a field holding only spaces
     * counts as empty. The mobile number must be exactly 10 characters: " 9876543210 " passes
     * after trimming, while "987654321" (9 characters) fails.
     */
    private boolean isValid() {
        boolean isValid = false;

        if (edtName.getText().toString().trim().isEmpty()) {
            edtName.setError(getResources().getString(R.string.str_input_name));
        } else if (edtEmail.getText().toString().trim().isEmpty()) {
            edtEmail.setError(getResources().getString(R.string.str_input_email));
        } else if (edtAddress.getText().toString().trim().isEmpty()) {
            edtAddress.setError(getResources().getString(R.string.str_input_address));
        } else if (edtMobile.getText().toString().trim().isEmpty()) {
            edtMobile.setError(getResources().getString(R.string.str_input_mobile));
        } else if (edtMobile.getText().toString().trim().length() != 10) {
            edtMobile.setError(getResources().getString(R.string.str_input_mobile_digit));
        } else {
            isValid = true;
        }
        return isValid;
    }
}
