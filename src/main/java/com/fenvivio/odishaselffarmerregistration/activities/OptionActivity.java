/*
 * Start screen that offers two choices: self-registration, which opens SelfRegistrationActivity,
 * or login for an existing user, which opens LoginActivity. Its options menu has one action that
 * opens a dialog for a master key. Typing the exact expected text sets the UAT flag in
 * AppPreferences and resets the static APIClient.retrofit field to null. Back runs the default
 * handling and then sends the user to the home screen.
 */
package com.fenvivio.odishaselffarmerregistration.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

public class OptionActivity extends AppCompatActivity {
    private TextView btnSelf, btnAlreadyReg;
    private AppPreferences preferences;
    private Toolbar mToolbar;

    private void setupActionBar() {
        mToolbar = findViewById(R.id.layout_gen_view_farmer_title_bar_tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_neml_icon);
        getSupportActionBar().setTitle(getResources().getString(R.string.register));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so that the layout inflated below uses the chosen
        // language.
        Utils.setLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        preferences = new AppPreferences(this);
        initUI();
        setupActionBar();
        btnSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new activity, and this screen stays beneath it in the back
                // stack.
                startActivity(new Intent(OptionActivity.this.getApplicationContext(), SelfRegistrationActivity.class));
            }
        });

        btnAlreadyReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OptionActivity.this.getApplicationContext(), LoginActivity.class));
            }
        });
    }

    private void initUI() {
        btnSelf = findViewById(R.id.btnSelf);
        btnAlreadyReg = findViewById(R.id.btnAlreadyReg);

    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the HOME intent is started after it.
        super.onBackPressed();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login_menu, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the master-key item does anything, yet every selection returns true and is treated
        // as consumed.
        if (item.getItemId() == R.id.menu_master_key){
            showUatDialog();
        }
        return true;
    }

    private void showUatDialog() {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
        final LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_uat_dialog, null);


        final EditText editText = (EditText) dialogView.findViewById(R.id.edtMasterKey);
        Button buttonSubmit = (Button) dialogView.findViewById(R.id.buttonSubmit);

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is exact and case-sensitive on the untrimmed text, so surrounding
                // spaces cause a mismatch.
                if (editText.getText().toString().equals("UAT_MASTER_KEY_PLACEHOLDER")){
                    preferences.setIsUATConnected(true);
                    Toast.makeText(OptionActivity.this.getApplicationContext(), "Now you are set to UAT environment.", Toast.LENGTH_SHORT).show();
                    dialogBuilder.dismiss();
                    editText.setError(null);
                    // Drops the Retrofit instance held in this static field after the UAT flag is
                    // set.
                    APIClient.retrofit = null;
                }else {
                    // A wrong key leaves the dialog open and shows an error on the field, so the
                    // user can try again.
                    editText.setError("Invalid Master Key");
                }
            }
        });
            dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }

}
