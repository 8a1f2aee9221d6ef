/*
 * Lists commodity varieties with their grade and an editable capacity field, and collects the
 * capacities the user types. Once a capacity field's text changes, the field is tagged with its
 * ModelFarmerVariety and added to the shared editTextArrayList. getValueFromCapacity later writes
 * each field's text into its tagged model and returns the models without repeats. In "mode_view"
 * the fields are instead filled from the models and disabled.
 */
package com.fenvivio.odishaselffarmerregistration.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerVariety;

import java.util.ArrayList;

public class VarietyListAdapter extends BaseAdapter{
        Context context;
        ArrayList<ModelFarmerVariety> varietyList;
        /**
         * Caller-supplied list that receives edited fields; it gains one entry per text change, so
         * the same field can appear many times.
         */
        ArrayList<EditText> editTextArrayList;
        private LayoutInflater inflater = null;
        private Activity activity;
        /**
         * Compared with "mode_view" in getView, so it must not be null there.
         */
        private String mMode = null;

public VarietyListAdapter(Activity paramActivity, ArrayList<ModelFarmerVariety> arrayList,ArrayList<EditText> arrayListCapacity, String paramMode) {
        this.context = paramActivity;
        this.varietyList = arrayList;
        this.editTextArrayList = arrayListCapacity;
        this.mMode = paramMode;
        this.inflater = (LayoutInflater) paramActivity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

@Override
public int getCount() {
        return varietyList.size();
        }

@Override
public Object getItem(int position) {
        return varietyList.get(position);
        }

@Override
public long getItemId(int position) {
        return position;
        }

@Override
public View getView(int position, View view, ViewGroup parent) {

    final ModelFarmerVariety modelFarmerVariety = varietyList.get(position);
        // A new row is inflated on every call, not reused from the list: a reused row would still
        // show, and tag its edits with, the variety it was made for, and an edited capacity field
        // must keep its variety until getValueFromCapacity reads it.
        view = inflater.inflate(R.layout.layout_listview_row, null);

        TextView variety = (TextView) view.findViewById(R.id.layout_txt_variety);
        TextView grade = (TextView) view.findViewById(R.id.layout_txt_grade);
        final EditText capacity = (EditText) view.findViewById(R.id.layout_txt_capacity);
            // Remember edited capacity fields together with their variety
            capacity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Runs on every change, including the setText below in view mode, because this
                    // watcher is attached before the text is filled in.
                    editTextArrayList.add(capacity);
                    capacity.setTag(modelFarmerVariety);

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        variety.setText(modelFarmerVariety.getCommodityVariety());
        grade.setText(modelFarmerVariety.getCommodityGrade());
        if (mMode.equalsIgnoreCase("mode_view")) {

            if (modelFarmerVariety.getCapacity() != null) {

                capacity.setText(modelFarmerVariety.getCapacity());
            }
            else {
                // A missing capacity is shown as "0".
                capacity.setText("" + 0);
            }
            capacity.setEnabled(false);
        }

        return view;
        }

    public ArrayList<ModelFarmerVariety> getValueFromCapacity()
    {
        ArrayList<ModelFarmerVariety> temp_modelFarmerVarieties = new ArrayList<>();
        AppPreferences appPreferences = new AppPreferences(context);
        for(EditText editText:editTextArrayList)
        {
            // Each tag is the variety its row was built for; a field listed several times writes
            // the same text into the same model each time.
            ModelFarmerVariety modelFarmerVariety = (ModelFarmerVariety) editText.getTag();
            // The tagged model is the object taken from varietyList, so the caller's list sees the
            // new capacity too.
            modelFarmerVariety.setCapacity(editText.getText().toString());
            temp_modelFarmerVarieties.add(modelFarmerVariety);
        }
        // Repeats come from the watcher adding the field again on each change.
        temp_modelFarmerVarieties = removeDuplicates(temp_modelFarmerVarieties);
        return temp_modelFarmerVarieties;
    }

    public ArrayList<ModelFarmerVariety> removeDuplicates(ArrayList<ModelFarmerVariety> list) {
        ArrayList<ModelFarmerVariety> newList = new ArrayList<ModelFarmerVariety>();

        for (ModelFarmerVariety element : list) {

            // contains compares with equals, so the first occurrence of each model is kept and the
            // original order is preserved.
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }

        return newList;
    }
        }
