/*
 * Lets the user view their stored name and ID and change the app language. onCreate creates
 * AppPreferences first, because initUI and setInputData both read from it. initUI fills the
 * language spinner and preselects the stored choice, and setInputData shows the name and ID as
 * read-only fields. Save writes the chosen language and opens MenuActivity; Cancel only closes the
 * screen.
 */
package com.fenvivio.odishaselffarmerregistration.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

public class SettingActivity extends AppCompatActivity {

    private EditText edtUserName, edtUserMobile;
    private Spinner spnLanguage;
    private Button btnSave, btnCancel;

    private AppPreferences appPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        appPreferences = new AppPreferences(this);
        initUI();
        setInputData();
    }

    private void setInputData() {
        // The mobile field shows the stored user ID. Both fields are disabled, so they can only be
        // viewed here.
        edtUserMobile.setText(appPreferences.getUserID());
        edtUserName.setText(appPreferences.getUserName());
        edtUserName.setEnabled(false);
        edtUserMobile.setEnabled(false);
    }

    private void initUI() {
        edtUserName = findViewById(R.id.layout_settings_edt_user);
        edtUserMobile = findViewById(R.id.layout_settings_edt_mobile);
        spnLanguage = findViewById(R.id.layout_settings_spn_language);
        String[] languages = getResources().getStringArray(R.array.languages);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, languages);
        spnLanguage.setAdapter(arrayAdapter);
        btnSave = findViewById(R.id.layout_setting_btn_save);
        btnCancel = findViewById(R.id.layout_setting_btn_cancel);

        // Selects the first entry that equals the stored language with case ignored and then
        // stops. If nothing matches, the spinner stays on its first item.
        for (int i = 0; i < languages.length; i++) {
            if (appPreferences.getPrefLanguage().equalsIgnoreCase(languages[i])) {
                spnLanguage.setSelection(i);
                break;
            }
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a new MenuActivity and finishes this one, so the menu is built again after
                // the new language is saved.
                String selectedLanguage = spnLanguage.getSelectedItem().toString();
                appPreferences.setLanguage(selectedLanguage);
                Intent intent = new Intent(SettingActivity.this, MenuActivity.class);
                startActivity(intent);
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
