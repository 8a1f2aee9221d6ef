/*
 * Main menu shown after login. On creation the toolbar shows the stored user name, app version and
 * user ID, a master-data download starts at once without a completion dialog, and the menu tiles
 * are paged through a ViewPager with a circle indicator. The options menu opens purge or email
 * dialogs, but only when external storage is mounted. Back asks for confirmation and then sends
 * the user to the home screen instead of closing the activity. processMasterDataDownload saves a
 * successful response through DbUtils; its flag controls only whether a success dialog appears.
 */
package com.fenvivio.odishaselffarmerregistration.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.adapters.MenuPagerAdapter;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.db.DbUtils;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.models.ModelMenu;
import com.fenvivio.odishaselffarmerregistration.models.ModelMstrResponse;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.network.APIInterface;
import com.fenvivio.odishaselffarmerregistration.utils.Constants;
import com.fenvivio.odishaselffarmerregistration.utils.DialogUtils;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;
import com.fenvivio.odishaselffarmerregistration.widgets.CirclePageIndicator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuActivity extends AppCompatActivity {
    private ViewPager pager;
    private CirclePageIndicator indicator;
    private Toolbar mToolbar;
    private Dialog dialog;
    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Here the language is applied after super.onCreate but still before the layout is
        // inflated.
        super.onCreate(savedInstanceState);
        Utils.setLanguage(MenuActivity.this);
        setContentView(R.layout.activity_menu);
        // Must come before setupActionBar, which reads the user name and ID from these
        // preferences.
        preferences = new AppPreferences(MenuActivity.this);
        setupActionBar();
        // The download is asynchronous, so the menu below is built while it is still pending.
        // Passing false means success is silent; errors still show dialogs.
        processMasterDataDownload(false);
        initUI();

    }

    /**
     * Six entries. Each carries its localized label, a null second argument and a serial constant
     * from Constants that identifies the action. This order is the order handed to
     * MenuPagerAdapter.
     */
    private ArrayList<ModelMenu> getMenuItemList() {
        ArrayList<ModelMenu> modelMenuList = new ArrayList<>();
        modelMenuList.add(new ModelMenu(getResources().getString(R.string.farmer_registration), null, Constants.MENU_ITEM_SERIAL_NUMBER.FARMER_REGISTRATION));
        modelMenuList.add(new ModelMenu(getResources().getString(R.string.view_farmer_request), null, Constants.MENU_ITEM_SERIAL_NUMBER.VIEW_FARMER_REQUEST));
        modelMenuList.add(new ModelMenu(getResources().getString(R.string.master_download), null, Constants.MENU_ITEM_SERIAL_NUMBER.MASTER_DOWNLOAD));
        modelMenuList.add(new ModelMenu(getResources().getString(R.string.download_transaction), null, Constants.MENU_ITEM_SERIAL_NUMBER.DOWNLOAD_TRANSACTION));
        modelMenuList.add(new ModelMenu(getResources().getString(R.string.str_setting), null, Constants.MENU_ITEM_SERIAL_NUMBER.SETTINGS));
        modelMenuList.add(new ModelMenu(getResources().getString(R.string.logout), null, Constants.MENU_ITEM_SERIAL_NUMBER.LOGOUT));
        return modelMenuList;
    }

    AppPreferences preferences;

    private void setupActionBar() {
        mToolbar = findViewById(R.id.layout_menu_title_bar_tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_neml_icon);
        // The title has the form " <name>  (<version>)", with a leading space and two spaces
        // before the parenthesis.
        getSupportActionBar().setTitle(" " + preferences.getUserName() + "  (" + Utils.getAppVersion(this)+ ")");
        getSupportActionBar().setSubtitle("  User Id:" + preferences.getUserID());
    }

    private void initUI() {
        pager = findViewById(R.id.layout_menu_grid_pager);
        indicator = findViewById(R.id.layout_menu_grid_pager_indicator);
        setAdapter(getMenuItemList());
    }

    private void setAdapter(ArrayList<ModelMenu> menuItems) {
        MenuPagerAdapter adapter = new MenuPagerAdapter(MenuActivity.this, getSupportFragmentManager(), menuItems);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        // Always opens on the first page of tiles.
        pager.setCurrentItem(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_purging, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_config_settings:
                // Both menu actions require external storage to be mounted; otherwise a "Storage
                // not available." dialog is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    DialogUtils.purgingDialog(this).show();
                } else {
                    DialogUtils.getSimpleDialog(this, "Storage not available.").show();
                }
                break;
            case R.id.menu_config_send_email:
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    DialogUtils.sendEmailDialog(this).show();
                } else {
                    DialogUtils.getSimpleDialog(this, "Storage not available.").show();
                }
                break;
        }
        // Returns the superclass result even for the two items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour. "No" does nothing, and "Yes" starts the HOME intent
        // without calling finish, so this activity stays in its task.
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).create().show();
    }

    /**
     * Posts an empty ModelMstrResponse as the request. When the body code is "200", the data is
     * logged and written with DbUtils.insertOrUpdateMasterData, and the success dialog appears
     * only when isShown is true. A database exception is only logged. A null body throws on the
     * code check and is caught and logged with no dialog, unlike the login screen.
     */
    public void processMasterDataDownload(boolean isShown) {
        final ProgressDialog progressDialog = new ProgressDialog(MenuActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Logger.log("Master Download Request Sent");
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        Call<ModelMstrResponse> call = apiInterface.fetchMasterDownload(new ModelMstrResponse());
        call.enqueue(new Callback<ModelMstrResponse>() {
            @Override
            public void onResponse(@NonNull Call<ModelMstrResponse> call, @NonNull Response<ModelMstrResponse> response) {
                Utils.printObject(response.body() != null ? response.body() : "");
                ModelMstrResponse modelResponse = response.body();
                try {
                    if (modelResponse.getResponseCode().equals("200")) {
                        Utils.printMasterDownloadData(modelResponse);
                        try {
                            DbUtils.insertOrUpdateMasterData(MenuActivity.this, modelResponse);
                            if(isShown){
                                DialogUtils.getSimpleDialog(MenuActivity.this,
                                        getResources().getString(R.string.app_name),
                                        getResources().getString(R.string.str_master_download_complete)).show();

                            }
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }
                    } else {
                        // A non-"200" body code shows the server message, whatever isShown is.
                        DialogUtils.getSimpleDialog(MenuActivity.this,
                                getResources().getString(R.string.app_name),
                                modelResponse.getResponseMsg()).show();
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                }

                // Dismisses only when the activity is not finishing; this runs for success, a
                // non-"200" code and a caught exception alike.
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ModelMstrResponse> call, @NonNull Throwable t) {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }
                // On a network failure the dialog is dismissed first, then the call is cancelled
                // and the throwable's message is shown.
                call.cancel();
                DialogUtils.getSimpleDialog(MenuActivity.this, getResources().getString(R.string.app_name),
                        t.getMessage()).show();
            }
        });
    }

}
