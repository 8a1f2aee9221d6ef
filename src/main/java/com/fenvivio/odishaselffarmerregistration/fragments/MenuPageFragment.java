/*
 * Shows the menu items it receives as a grid and turns each tap, by the item's serial number, into
 * a screen launch, a network-checked download run by the host activity, a logout, or closing the
 * host. The list arrives through newInstance, which packs it under the "data" argument.
 * onCreateView reads it back under that key and builds both the grid adapter and the tap handler
 * from the same list. The two download actions cast the host to MenuActivity and share the
 * lastClickTime field as a one-second guard against repeated taps.
 */
package com.fenvivio.odishaselffarmerregistration.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.activities.CaptureLandImageActivity;
import com.fenvivio.odishaselffarmerregistration.activities.FarmerRegistrationActivityNew;
import com.fenvivio.odishaselffarmerregistration.activities.MenuActivity;
import com.fenvivio.odishaselffarmerregistration.activities.OptionActivity;
import com.fenvivio.odishaselffarmerregistration.activities.SettingActivity;
import com.fenvivio.odishaselffarmerregistration.activities.SupportActivity;
import com.fenvivio.odishaselffarmerregistration.activities.ViewFarmerActivity;
import com.fenvivio.odishaselffarmerregistration.adapters.MenuListAdapter;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.models.ModelMenu;
import com.fenvivio.odishaselffarmerregistration.utils.Constants;
import com.fenvivio.odishaselffarmerregistration.utils.DialogUtils;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

import java.util.ArrayList;

public class MenuPageFragment extends Fragment {
    private Context mContext;
    private GridView gridView;
    private MenuListAdapter adapter;
    private long lastClickTime = 0;
    private AppPreferences preferences;


    private ArrayList<ModelMenu> menuItems;

    /**
     * Called on an existing instance: mContext and preferences are set on that instance. The
     * fragment it returns gets only the list, stored as a Serializable argument under "data".
     */
    public MenuPageFragment newInstance(Context mcontext, ArrayList<ModelMenu> requestList) {
        mContext = mcontext;
        preferences = new AppPreferences(mContext);
        MenuPageFragment odd = new MenuPageFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("data", requestList);
        odd.setArguments(arg);
        return odd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this line throws. The cast to the list type is unchecked.
        menuItems = (ArrayList<ModelMenu>) this.getArguments().get("data");

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_menu_grid_list, null);
        gridView = view.findViewById(R.id.layout_menu_grid_list_grid_view);
        adapter = new MenuListAdapter(getActivity(), menuItems);

        // AUTO_FIT lets the grid derive its column count from its width and the layout's column
        // width. STRETCH_COLUMN_WIDTH then spreads the leftover space across those columns.
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the same list the adapter shows, so the item and the
                // cell stay in step.
                processEventClick(menuItems.get(position));
            }
        });

        return view;
    }

    private void processEventClick(ModelMenu menuItem)
    {

        preferences = new AppPreferences(getActivity());

        // Dispatches on the item's serial number; a number matching no case does nothing.
        switch (menuItem.getSerialNumber())
        {
            case Constants.MENU_ITEM_SERIAL_NUMBER.FARMER_REGISTRATION:
                // New Farmer Registration
                Intent mIntent = new Intent(getActivity(), FarmerRegistrationActivityNew.class);
                // SINGLE_TOP reuses the target screen if it is already on top of the task, instead
                // of starting a second copy.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mIntent);
                break;
            case Constants.MENU_ITEM_SERIAL_NUMBER.VIEW_FARMER_REQUEST:
                //View Farmer
                Intent newIntent = new Intent(getActivity(), ViewFarmerActivity.class);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(newIntent);
                break;
            case Constants.MENU_ITEM_SERIAL_NUMBER.MASTER_DOWNLOAD:
                //Download Master
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                    return;
                // The casts require the host to be MenuActivity; any other host throws
                // ClassCastException here.
                if (Utils.isNetworkAvailable((MenuActivity)getActivity())) {

                    ((MenuActivity)getActivity()).processMasterDataDownload(true);
                }
                else {
                    Dialog mDialog = DialogUtils.getSimpleDialog(getActivity(),
                            getResources().getString(R.string.str_internet_not_available));
                    mDialog.show();
                }
                // Set after the attempt whether or not the network was available, so the offline
                // dialog also starts the one-second guard.
                lastClickTime = SystemClock.elapsedRealtime();
                break;
            case Constants.MENU_ITEM_SERIAL_NUMBER.DOWNLOAD_TRANSACTION:
                // Sync Transactions
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                    return;
                if (Utils.isNetworkAvailable((MenuActivity)getActivity())) {
                    Utils.processDownloadTransactions(getActivity(), true);
                }
                else {
                    Dialog mDialog = DialogUtils.getSimpleDialog(getActivity(),
                            getResources().getString(R.string.str_internet_not_available));
                    mDialog.show();
                }
                lastClickTime = SystemClock.elapsedRealtime();
                break;
            case Constants.MENU_ITEM_SERIAL_NUMBER.SETTINGS:
                //Setting
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                settingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(settingIntent);
                break;
            case Constants.MENU_ITEM_SERIAL_NUMBER.SUPPORT:
                // Support
                Intent supportIntent = new Intent(getActivity(), SupportActivity.class);
                supportIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(supportIntent);
                break;
            case Constants.MENU_ITEM_SERIAL_NUMBER.LOGOUT:
                //Logout
                Intent logoutIntent = new Intent(getActivity(), OptionActivity.class);
                // setFlags replaces any flags rather than adding to them. CLEAR_TOP finishes the
                // activities above an existing OptionActivity in the task. The login status is set
                // to false before the launch.
                logoutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AppPreferences prefs = new AppPreferences(getActivity());
                prefs.setLoginStatus(false);
                startActivity(logoutIntent);
                break;

            case Constants.MENU_ITEM_SERIAL_NUMBER.EXIT:
                //Exit
                getActivity().finish();
                break;

            case Constants.MENU_ITEM_SERIAL_NUMBER.CAPTURE_LAND_IMAGE:
                //Add Land Images
                Intent mintent = new Intent(getActivity(), CaptureLandImageActivity.class);
                // Unlike the other launches, it sets no SINGLE_TOP flag, so a tap starts a new
                // instance even if one is already on top.
                startActivity(mintent);
                break;
        }

    }
}
