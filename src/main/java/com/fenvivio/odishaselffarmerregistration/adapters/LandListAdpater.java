/*
 * Lists a farmer's land records in a ListView. Each row shows the survey number, khata number and
 * area, plus the land type name that DbUtils looks up from its code. Tapping a row opens
 * FarmerLandInputActivity with the mode, the land record and the farmer's basic data, for a result
 * with request code 1033. Tapping delete first tells OnLandDeleteListener the area and row
 * position, then removes the record from the shared list and redraws. In "mode_view" the delete
 * icon is hidden.
 */
package com.fenvivio.odishaselffarmerregistration.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.activities.FarmerLandInputActivity;
import com.fenvivio.odishaselffarmerregistration.db.DbUtils;
import com.fenvivio.odishaselffarmerregistration.listeners.OnLandDeleteListener;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBasic;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerLand;

import java.util.ArrayList;

public class LandListAdpater extends BaseAdapter {

    private Context context;
    private String mMode;
    private ModelFarmerBasic modelFarmerBasic;

    private OnLandDeleteListener listener;
    /**
     * This is the caller's list itself, since the constructor assigns it, so deletes made here
     * also change the caller's list.
     */
    public ArrayList<ModelFarmerLand> farmerLandArrayListNew = new ArrayList<>();
    private Activity activity;

    /**
     * Request code the hosting activity gets back in onActivityResult from the land input screen.
     */
    private static final int RC_LAND_INPUT_SCREEN = 1033;

    public LandListAdpater(Activity activity, ArrayList<ModelFarmerLand> farmerLandArrayList, String mMode, ModelFarmerBasic modelFarmerBasic, OnLandDeleteListener listener) {
        this.activity = activity;
        farmerLandArrayListNew = farmerLandArrayList;
        this.mMode = mMode;
        this.modelFarmerBasic = modelFarmerBasic;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return farmerLandArrayListNew.size();
    }

    @Override
    public Object getItem(int position) {
        return farmerLandArrayListNew.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row click listeners read this field when clicked, so rows already bound also send the new
     * object on their next tap.
     */
    public void setUpdateData(ModelFarmerBasic UpdateData) {
        modelFarmerBasic = UpdateData;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder viewHolder = null;
        // Rows are recycled. A new view and holder are made only when none is passed in; otherwise
        // the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_land_details_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.surveyNo = convertView.findViewById(R.id.layout_txt_survey_no);
            viewHolder.khataNo = convertView.findViewById(R.id.layout_txt_khata_no);
            viewHolder.landArea = convertView.findViewById(R.id.layout_txt_land_area);
            viewHolder.landType = convertView.findViewById(R.id.layout_txt_land_type);
            viewHolder.imgDelete = convertView.findViewById(R.id.layout_txt_img_delete);

            convertView.setTag(viewHolder);
        } else

        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ModelFarmerLand item = farmerLandArrayListNew.get(i);

        viewHolder.surveyNo.setText(item.getSurveyNo());
        viewHolder.khataNo.setText(item.getKhata_no());
        viewHolder.landArea.setText(item.getAcre());
        viewHolder.landType.setText(DbUtils.getDropDownNameFromCodeForType(activity, item.getLandType(), "LANDTYPE"));
        // The tag holds the position at bind time, and the delete click reads it back to give to
        // the listener.
        viewHolder.imgDelete.setTag(i);
        try {
            // delete  the data from list
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before removal, so it gets the area and position while the
                    // record is still in the list. For example, deleting row 2 of 3 passes 2 and
                    // leaves 2 rows.
                    listener.OnDelete(true, item.getAcre(), (Integer) v.getTag());
                    // ArrayList.remove(Object) drops the first element equal to item, not the
                    // element at the tagged position.
                    farmerLandArrayListNew.remove(item);
                    notifyDataSetChanged();
                }
            });


//listItem view rules
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, FarmerLandInputActivity.class);
                    intent.putExtra("mode", mMode);
                    intent.putExtra("KEY_MODEL_FARMER_LAND", item);
                    intent.putExtra("KEY_MODEL_FARMER_BASIC", modelFarmerBasic);
                    intent.putExtra("isItemClick", true);
                    activity.startActivityForResult(intent, RC_LAND_INPUT_SCREEN);
                }
            });
//view land rules
            if (mMode.equalsIgnoreCase("mode_view")) {
                viewHolder.imgDelete.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception while attaching the listeners is logged as text, and the row is still
            // returned.
            Logger.log(e.toString());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView surveyNo, khataNo, landArea, landType, status;
        ImageView imgDelete;
    }

}
