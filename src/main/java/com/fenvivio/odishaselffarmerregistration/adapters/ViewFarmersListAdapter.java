/*
 * Shows one row per farmer with name, TAC id, mobile number, a coloured status label and a remark
 * link. Rows are recycled, and each row's ViewHolder is kept in the view's tag so its child views
 * are looked up once. The remark link stores its row position in its tag. Its click handler reads
 * that farmer's remark from listData, splits it on "#" and shows each non-blank piece on its own
 * line in a dialog.
 */
package com.fenvivio.odishaselffarmerregistration.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBasic;
import com.fenvivio.odishaselffarmerregistration.utils.DialogUtils;

import java.util.ArrayList;

public class ViewFarmersListAdapter extends ArrayAdapter<ModelFarmerBasic> {
    private ArrayList<ModelFarmerBasic> listData;
    private Context mContext;

    public ViewFarmersListAdapter(Context mContext, ArrayList<ModelFarmerBasic> listData) {
        super(mContext,0, listData);
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        ModelFarmerBasic currentFarmer = listData.get(position);

        // A new row is inflated only when the list has no recycled view to pass in.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_view_farmers_list_item, null);

            viewHolder.txtFirstName = convertView.findViewById(R.id.layout_view_farmer_list_item_txt_fname);
            viewHolder.txtTacId = convertView.findViewById(R.id.layout_view_farmer_list_item_txt_reg_id);
            viewHolder.txtMobNo = convertView.findViewById(R.id.layout_view_farmer_list_item_txt_mob_no);
            viewHolder.txtStatus = convertView.findViewById(R.id.layout_view_farmer_list_item_txt_status);
            viewHolder.txtRemark = convertView.findViewById(R.id.tvRemark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.txtFirstName.setText(currentFarmer.getFarmerName());

        if(!TextUtils.isEmpty(currentFarmer.getFarmerTacId())){
            viewHolder.txtTacId.setText(currentFarmer.getFarmerTacId());
        }
        else{
            // A space is written instead of leaving the field as it is, because a recycled row may
            // still show the previous farmer's id.
            viewHolder.txtTacId.setText(" ");
        }


        viewHolder.txtMobNo.setText(currentFarmer.getMobileNo());

        // The position is read back from the tag at click time, so a recycled row opens the remark
        // of the farmer it currently shows.
        viewHolder.txtRemark.setTag(position);
        // This sets the starting visibility; the status branches below can hide the link again.
        if(TextUtils.isEmpty(currentFarmer.getApproverRemark())){
            viewHolder.txtRemark.setVisibility(View.INVISIBLE);
        }
        else{
            viewHolder.txtRemark.setVisibility(View.VISIBLE);
        }

        viewHolder.txtRemark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                String combinedRemark = listData.get(pos).getApproverRemark();
                // For "Bad photo# #Wrong id" the split gives "Bad photo", " " and "Wrong id"; the
                // lone space is skipped, so the dialog shows "Bad photo" and "Wrong id" on two
                // lines.
                String[] splitRemark = combinedRemark.split("#");
                StringBuilder finalString = new StringBuilder();
                // Splitting returns no pieces only when the remark is made of "#" characters
                // alone, such as "##"; the raw text is then shown.
                if(splitRemark.length == 0){
                    finalString = new StringBuilder(combinedRemark);
                }
                for (String sApproverRemark : splitRemark) {
                    if (!TextUtils.isEmpty(sApproverRemark)) {
                        if (!sApproverRemark.equalsIgnoreCase(" ")) {
                            // The newline goes only between pieces, never before the first one.
                            if (TextUtils.isEmpty(finalString)) {
                                finalString.append(sApproverRemark);
                            } else {
                                finalString.append("\n");
                                finalString.append(sApproverRemark);
                            }
                        }
                    }
                }
                DialogUtils.getSimpleDialog(mContext, mContext.getString(R.string.app_name), finalString.toString()) .show();
            }
        });

        // The colour is reset on every bind so a recycled row does not keep an earlier row's
        // colour; "Saved" and "Incomplete" keep this default.
        viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.app_text_color));

        // A farmer with no id shows "Saved" whatever the registration code is, and the remark link
        // stays hidden.
        if (TextUtils.isEmpty(currentFarmer.getFarmerId())) {
            viewHolder.txtStatus.setText("Saved");
            viewHolder.txtRemark.setVisibility(View.INVISIBLE);
        } else {
            // Of these codes only "R" (Rejected) leaves the remark link visible, and only when there
            // is a remark.
            if (currentFarmer.getIsRegistration().equalsIgnoreCase("P")) {
                viewHolder.txtStatus.setText("Pending");
                viewHolder.txtRemark.setVisibility(View.INVISIBLE);
                viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.yellow));
            }
            // Each code is matched ignoring case, so "r" and "R" both count as rejected.
            if (currentFarmer.getIsRegistration().equalsIgnoreCase("R")) {
                viewHolder.txtStatus.setText("Rejected");
                viewHolder.txtRemark.setVisibility(TextUtils.isEmpty(currentFarmer.getApproverRemark()) ? View.INVISIBLE : View.VISIBLE);
                viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            if (currentFarmer.getIsRegistration().equalsIgnoreCase("N")) {
                viewHolder.txtStatus.setText("Incomplete");
                viewHolder.txtRemark.setVisibility(View.INVISIBLE);
            }
            if (currentFarmer.getIsRegistration().equalsIgnoreCase("Y")) {
                viewHolder.txtStatus.setText("Completed");
                viewHolder.txtRemark.setVisibility(View.INVISIBLE);
                viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.green_light_1));
            }

            if (currentFarmer.getIsRegistration().equalsIgnoreCase("A")) {
                viewHolder.txtStatus.setText("Approved");
                viewHolder.txtRemark.setVisibility(View.INVISIBLE);
                viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
            }
        }

        return convertView;
    }

    /**
     * Holds the row's looked-up text views so rebinding a recycled row needs no findViewById
     * calls.
     */
    private class ViewHolder
    {
        private TextView txtFirstName;
        private TextView txtTacId;
        private TextView txtMobNo;
        private TextView txtStatus;
        private TextView txtRemark;


    }
}
