/*
 * Feeds a grid of menu cells, each showing a label and an icon whose image level is the item's
 * serial number. The constructor works out one fixed cell height from the screen height minus the
 * status bar and action bar. That height fits four rows on screens taller than 800 px and three
 * rows otherwise. getView applies it to each newly inflated cell.
 */
package com.fenvivio.odishaselffarmerregistration.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.models.ModelMenu;

import java.util.ArrayList;

public class MenuListAdapter extends BaseAdapter {

    private ArrayList<ModelMenu> menuItems;
    private Context mContext;
    /**
     * Cell height in pixels, which the constructor always overwrites.
     */
    private int height=200;
    public MenuListAdapter(final Context context,
                               final ArrayList<ModelMenu> menuItems) {
        this.mContext=context;
        this.menuItems=menuItems;
        int statusBarHeight=0;
        int actionBarHeight=0;
        // Looks up the platform's status bar height dimension, and uses 0 when the id is not
        // found.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        TypedValue tv = new TypedValue();
        // Resolves the theme's action bar size, and uses 0 when the theme does not define it.
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)){
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,mContext.getResources().getDisplayMetrics());
        }

        DisplayMetrics displayMetrics=mContext.getResources().getDisplayMetrics();
        // Example: a 1920 px screen with a 72 px status bar and a 168 px action bar gives
        // (1920-72-168-80)/4 = 400 px per row. At 800 px or less the divisor is 3 and the margin
        // is 40.
        if (displayMetrics.heightPixels>800){
            height=(displayMetrics.heightPixels-statusBarHeight-actionBarHeight-80)/4;
        }else {
            height=(displayMetrics.heightPixels-statusBarHeight-actionBarHeight-40)/3;
        }

    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public ModelMenu getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    /*
     (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ModelMenu status = getItem(position);

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_grid_list_item, null);

            viewHolder.txtLabel = (TextView) convertView.findViewById(R.id.layout_menu_gris_list_item_txt_label);
            viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.layout_menu_gris_list_item_img_icon);
            // The height is set only when a cell is first inflated, and recycled cells keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, height));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtLabel.setText(status.getLabel());
        // The serial number is used as the image level of the icon's drawable.
        viewHolder.imgIcon.setImageLevel(status.getSerialNumber());

        return convertView;

    }


    private class ViewHolder {
        public ImageView imgIcon;
        public TextView txtLabel;
    }


}
