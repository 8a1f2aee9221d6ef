/*
 * Lists the farmers passed in under the "data" argument and, on a tap, opens the registration
 * screen for that farmer. The host must be ViewFarmerActivity, because the tap handler casts to it
 * and calls setPagerSelectedIndex before the launch. The mode sent depends on whether the tapped
 * farmer already has a farmer id.
 */
package com.fenvivio.odishaselffarmerregistration.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.activities.FarmerRegistrationActivityNew;
import com.fenvivio.odishaselffarmerregistration.activities.ViewFarmerActivity;
import com.fenvivio.odishaselffarmerregistration.adapters.ViewFarmersListAdapter;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBasic;

import java.util.ArrayList;

public class ViewFarmerFragment extends Fragment {

    private ListView listView;
    private ViewFarmersListAdapter adapter;
    private ArrayList<ModelFarmerBasic> farmerList;

    /**
     * Uses the instance it is called on only to make a new fragment. The list travels as a
     * Serializable argument under "data", the key onCreateView reads.
     */
    public ViewFarmerFragment newInstance( ArrayList<ModelFarmerBasic> requestList)
    {
        ViewFarmerFragment odd = new ViewFarmerFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("data", requestList);
        odd.setArguments(arg);
        return odd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        farmerList = (ArrayList<ModelFarmerBasic>) getArguments().get("data");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_view_farmer_list, null);

        listView = view.findViewById(R.id.layout_view_farmer_list_view);
        adapter = new ViewFarmersListAdapter(getActivity(), farmerList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ViewFarmerActivity)getActivity()).setPagerSelectedIndex();
                // The position indexes farmerList, the same list the adapter shows.
                ModelFarmerBasic farmerBasic = farmerList.get(position);
                Intent intent = new Intent(getActivity(), FarmerRegistrationActivityNew.class);
                intent.putExtra("origin", "MENU");
                // TextUtils.isEmpty is true for null or "", so a farmer whose id is null or ""
                // opens as "mode_edit", and one with any id opens as "mode_view". Both branches
                // carry the model and the origin "MENU".
                if(TextUtils.isEmpty(farmerBasic.getFarmerId()))
                {
                    intent.putExtra("mode", "mode_edit");
                    intent.putExtra("KEY_MODEL_FARMER_BASIC",farmerBasic);
                }
                else {
                    intent.putExtra("mode", "mode_view");
                    intent.putExtra("KEY_MODEL_FARMER_BASIC",farmerBasic);
                }
                getActivity().startActivity(intent);
            }
        });

        return view;
    }

}
