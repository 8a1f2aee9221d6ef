/*
 * Backs an expandable support menu in which each group is a header string and its children are the
 * ModelSupportMenuItem list stored in the map under that header. getGroupView binds the header
 * text in bold, and getChildView binds a child by its item type. Type 4568 shows whether a package
 * is installed, with a button that opens it or its store page. Any other type shows a feature
 * message with a "read more" button that appears only when the text runs past two lines. Child
 * rows alternate their background by position, and no child is selectable.
 */
package com.fenvivio.odishaselffarmerregistration.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.listeners.AlertDialogListener;
import com.fenvivio.odishaselffarmerregistration.models.ModelSupportMenuItem;
import com.fenvivio.odishaselffarmerregistration.utils.DialogUtils;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class SupportMenuListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private ArrayList<String> _listHeader;
    /**
     * getChildrenCount and getChild look up every header here, so each header in _listHeader is
     * expected to have a list in this map.
     */
    private HashMap<String, ArrayList<ModelSupportMenuItem>> _listHeaderWiseMenuItem;

    public SupportMenuListAdapter(Context context,
                                  ArrayList<String> listHeader,
                                  HashMap<String, ArrayList<ModelSupportMenuItem>> listMenuItem) {
        this.mContext = context;
        this._listHeader = listHeader;
        this._listHeaderWiseMenuItem = listMenuItem;
    }

    @Override
    public int getGroupCount() {
        if (_listHeader == null)
            return 0;
        return this._listHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (_listHeader == null && _listHeaderWiseMenuItem == null)
            return 0;
        // Children are found by the header text at groupPosition, not by the group's index.
        return _listHeaderWiseMenuItem.get(this._listHeader.get(groupPosition)).size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        if (_listHeader == null)
            return null;
        return this._listHeader.get(groupPosition);

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        if (_listHeader == null && _listHeaderWiseMenuItem == null)
            return 0;
        return _listHeaderWiseMenuItem.get(this._listHeader.get(groupPosition)).get(childPosititon);

    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which fits hasStableIds() returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String lviHeaderTitle = this._listHeader.get(groupPosition);
        // A recycled header view is rebound instead of being inflated again.
        if (convertView == null) {
            LayoutInflater infalInflater = LayoutInflater.from(this.mContext);
            convertView = infalInflater.inflate(R.layout.layout_support_list_header, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.layout_support_list_header_title);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(lviHeaderTitle);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast relies on the map holding only ModelSupportMenuItem children.
        final ModelSupportMenuItem childMenuItem = (ModelSupportMenuItem) getChild(groupPosition, childPosition);
        // Types 4568 and 4569 both inflate the same image-and-text layout; a recycled convertView
        // is reused whatever type it was first built for.
        if (convertView == null) {
            if (childMenuItem.getMenuItemType() == 4568) {
                LayoutInflater infalInflater = LayoutInflater.from(this.mContext);
                convertView = infalInflater.inflate(R.layout.layout_support_list_item_img_text, null);
            } else if (childMenuItem.getMenuItemType() == 4569) {
                LayoutInflater infalInflater = LayoutInflater.from(this.mContext);
                convertView = infalInflater.inflate(R.layout.layout_support_list_item_img_text, null);
            }
        }

        // All four widgets come from that one layout, so both kinds of row share them and each
        // branch resets the ones it uses.
        if (convertView != null) {
            ImageView txtIcon = (ImageView) convertView.findViewById(R.id.layout_support_list_item_img_text_icon);
            TextView txtName = (TextView) convertView.findViewById(R.id.layout_support_list_item_img_text_lbl);
            final TextView txtHintName = (TextView) convertView.findViewById(R.id.layout_support_list_item_img_text_lbl_hint_txt);
            final Button chkStatus = (Button) convertView.findViewById(R.id.layout_support_list_item_img_text_status);

            // Remote support entry: TeamViewer QuickSupport
            if (childMenuItem.getMenuItemType() == 4568) {
                // The install check runs again at click time, so the button acts on the package's
                // state at that moment, not its state when the row was bound.
                chkStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.isPackageInstalled(mContext, "com.teamviewer.quicksupport.market")) {
                            String appPackageName = "com.teamviewer.quicksupport.market";
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Not installed: opens the package's store listing through an
                            // ACTION_VIEW intent.
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&hl=en"));
                            mContext.startActivity(intent);
                        } else {
                            // Installed: launches the package named by
                            // Utils.getPackageInstalledName through its launch intent.
                            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(Utils.getPackageInstalledName(mContext));
                            mContext.startActivity(intent);
                        }

                    }
                });
                // A null icon is taken to mean not installed, so the icon is hidden and the hint
                // turns red.
                Drawable appIcon = Utils.getPackageIcon(mContext, "com.teamviewer.quicksupport.market");
                if (appIcon == null) {
                    txtIcon.setVisibility(View.GONE);
                    txtHintName.setText("Not Installed");
                    txtHintName.setTextColor(Color.RED);
                } else {
                    txtIcon.setVisibility(View.VISIBLE);
                    txtIcon.setImageDrawable(appIcon);
                    txtHintName.setText("Installed");
                    txtHintName.setTextColor(Color.GREEN);
                }
                txtName.setText(childMenuItem.getTypeText());


                // The button label is checked on its own through isPackageInstalled, separately
                // from the icon lookup above. The button is shown even when this row was a
                // feature row, where it starts hidden.
                chkStatus.setVisibility(View.VISIBLE);
                if (Utils.isPackageInstalled(mContext, "com.teamviewer.quicksupport.market")) {
                    chkStatus.setText("Open");
                } else {
                    chkStatus.setText("Install");
                }

            } else {
                // Feature rows hide the icon, which a recycled remote-support row may have left
                // visible.
                txtIcon.setVisibility(View.GONE);
                chkStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The dialog shows the full feature message; its listener does nothing on
                        // confirm.
                        DialogUtils.getSimpleDialogForFeatures(mContext, Utils.generateFeatureMessage(), new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean val) {

                            }
                        }).show();
                    }
                });

                txtHintName.setText(Utils.generateFeatureMessage());
                txtHintName.setTextColor(Color.BLACK);
                // INVISIBLE keeps the button's space in the row, so revealing it later does not
                // shift the layout.
                chkStatus.setVisibility(View.INVISIBLE);
                // Show "read more" only when the feature text needs more than two lines
                txtHintName.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                // The line count is only valid after layout, hence the global
                                // layout listener. It runs once, after the first layout, as each
                                // bind adds a new one.
                                if (txtHintName.getLineCount() > 2) {
                                    // Example: a message that wraps to four lines is cut to two
                                    // with an ellipsis at the end, and the button then opens the
                                    // dialog with the whole text.
                                    txtHintName.setEllipsize(TextUtils.TruncateAt.END);
                                    txtHintName.setLines(2);
                                    chkStatus.setVisibility(View.VISIBLE);
                                }
                                txtHintName.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            }
                        });
                // The label adds the value from Utils.getAppVersion in parentheses after the
                // item's type text.
                txtName.setText(childMenuItem.getTypeText() + " (version " + Utils.getAppVersion(mContext) + ")");
                chkStatus.setText(R.string.app_feature_msg_read_more);
            }
        }
        // Even positions (0, 2, 4, ...) get the gradient; odd ones clear it, because a recycled
        // row may still carry it.
        if (childPosition % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.grad_list_odd_item_bg);
        } else {
            convertView.setBackground(null);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows do not react to selection; the only interaction is the button in each row.
        return false;
    }
}
