/*
 * Supplies taluka-name suggestions to an autocomplete field, narrowed by the state and district
 * names given at construction. The Filter matches the typed text against an in-memory taluka list
 * or, when that list is null or empty, asks DbUtils.getAutoTaluka using state and district codes
 * looked up from those names. performFiltering hands a pair of matched models and their taluka
 * names to publishResults. publishResults stores both lists in fields and lets
 * notifyDataSetChanged copy the count into size for getCount. getItem and getView read the two
 * lists by the same position, and getSuggestionList lets a caller map a chosen row back to its
 * ModelLocation.
 */
package com.fenvivio.odishaselffarmerregistration.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fenvivio.odishaselffarmerregistration.db.DbUtils;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.models.ModelLocation;

import java.util.ArrayList;

public class TalukaAutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    private Context mContext;
    /**
     * Count reported by getCount; set in notifyDataSetChanged and set to 0 when a filter result is
     * empty.
     */
    private int size = 0;
    private ArrayList<String> Actresults;
    private ArrayList<String> displayLocations;
    /**
     * State and district names that narrow the in-memory matches; a null or empty value applies no
     * narrowing at that level.
     */
    private String mState,mDistrict;
    /**
     * In-memory source; when it is null or empty, every filter run goes to the database.
     */
    private ArrayList<ModelLocation> mtalukaList;
    private ArrayList<ModelLocation> l_ModelLocation;

    /**
     * The list is stored by reference, so a caller's later changes to it reach the next filter
     * run.
     */
    public TalukaAutoSuggestAdapter(Context context, ArrayList<ModelLocation> talukaList, String mState, String mDistrict) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.mContext = context;
        this.mtalukaList = talukaList;
        this.mState = mState;
        this.mDistrict = mDistrict;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public String getItem(int position) {
        // An out-of-range position is caught and logged, and the empty string is returned, as it
        // is before any filter has run.
        try {
            if (displayLocations != null) {
                return displayLocations.get(position);
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        return "";

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            View rowView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, null);
            // Rows come from the model list, which publishResults keeps index-aligned with
            // displayLocations.
            ModelLocation modelLocation = l_ModelLocation.get(position);

            String lLocationName = modelLocation.getTalukaName();
            TextView suggestedTextView = (TextView) rowView.findViewById(android.R.id.text1);
            suggestedTextView.setText(lLocationName);
            return rowView;

        } catch (Exception e) {
            // Falls back to ArrayAdapter's own row when the model list is null or the position is
            // out of range.
            return super.getView(position, convertView, parent);
        }
    }

    /**
     * Overriding the get filter Method.
     */
    @Override
    public Filter getFilter() {
        synchronized (this) {

            Filter nameFilter = new Filter() {
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    // Runs on the UI thread, and alone sets the lists that getView and getItem
                    // read. An empty result also sets size to 0.
                    try {
                        // If values is not the expected pair, this cast throws and the catch
                        // invalidates the list.
                        Pair<ArrayList<ModelLocation>, ArrayList<String>> lists = (Pair<ArrayList<ModelLocation>, ArrayList<String>>) results.values;
                        l_ModelLocation = lists.first;
                        displayLocations = lists.second;
                        Actresults = displayLocations;
                        if (Actresults != null && Actresults.size() > 0) {
                            // Runs through the override at the end of the class, which sets size
                            // from displayLocations before the views redraw.
                            notifyDataSetChanged();
                        } else {
                            size = 0;
                            notifyDataSetInvalidated();
                        }
                    } catch (Exception e) {
                        notifyDataSetInvalidated();
                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Runs on a worker thread, so it builds its lists in these locals and hands
                    // them to publishResults.
                    ArrayList<ModelLocation> l_ModelLocation = null;
                    ArrayList<String> displayLocations;
                    FilterResults filterResults = new FilterResults();

                    synchronized (filterResults) {
                        // Empty or null text publishes an empty result without any lookup.
                        if (!TextUtils.isEmpty(constraint)) {
                            // Errors from the lookup or the matching are logged, and whatever
                            // l_ModelLocation holds at that point is still published below.
                            try {
                            l_ModelLocation = new ArrayList<ModelLocation>();

                            if (mtalukaList == null || mtalukaList.size()==0) {
                                // The state and district names are turned into codes on every run
                                // before the taluka query.
                                l_ModelLocation = DbUtils.getAutoTaluka(mContext, constraint.toString(), DbUtils.getStateCodeFromName(mContext, mState), DbUtils.getDistrictCodeFromNameFromDb(mContext, mDistrict));
                            } else {

                                for (ModelLocation modelLocation : mtalukaList ) {
                                    // Both sides are upper-cased, so the match is a
                                    // case-insensitive substring test.
                                    if (modelLocation.getTalukaName().toUpperCase().contains(constraint.toString().toUpperCase())) {

                                        // With neither state nor district set, every name match is
                                        // kept. With only a state, the row's state must equal it,
                                        // ignoring case. With both set, both the state and the
                                        // district must match. With only a district set, neither
                                        // inner branch applies and nothing is added.
                                        if((mState != null && !TextUtils.isEmpty(mState)) || (mDistrict != null && !TextUtils.isEmpty(mDistrict))) {
                                            if((mState != null && !TextUtils.isEmpty(mState)) && (mDistrict==null || TextUtils.isEmpty(mDistrict)))
                                            {
                                                if(modelLocation.getStateName().equalsIgnoreCase(mState))
                                                    l_ModelLocation.add(modelLocation);
                                            }else if((mState != null && !TextUtils.isEmpty(mState)) && (mDistrict != null && !TextUtils.isEmpty(mDistrict)))
                                                if(modelLocation.getStateName().equalsIgnoreCase(mState) && modelLocation.getDistrictName().equalsIgnoreCase(mDistrict))
                                                    l_ModelLocation.add(modelLocation);

                                        }else {
                                            l_ModelLocation.add(modelLocation);
                                        }
                                    }
                                }
                            }
                        }catch (Exception e)
                        {
                            Logger.log(e);
                        }
                            // Assign the data to the FilterResults
                            if (l_ModelLocation != null) {
                                // Example: matches for talukas A and B give values (models [A, B],
                                // names [A's name, B's name]) and count 2, in the list's order.
                                if(l_ModelLocation.size()>0) {
                                    int localModelLocationSize = l_ModelLocation.size();
                                    displayLocations = new ArrayList<String>();
                                    for (int m = 0; m < localModelLocationSize; m++) {
                                        ModelLocation modelLocation = l_ModelLocation.get(m);
                                        displayLocations.add(modelLocation.getTalukaName());
                                    }
                                    filterResults.values = Pair.create(l_ModelLocation, displayLocations);
                                    filterResults.count = displayLocations.size();
                                }
                                else
                                {
                                    // Each empty branch still stores a pair, so publishResults can
                                    // read lists.first and lists.second; the models side is null
                                    // when there was no lookup.
                                    displayLocations = new ArrayList<String>();
                                    filterResults.values = Pair.create(l_ModelLocation, displayLocations);
                                    filterResults.count = 0;
                                }
                            } else {
                                displayLocations = new ArrayList<String>();
                                filterResults.values = Pair.create(l_ModelLocation, displayLocations);
                                filterResults.count = 0;
                            }
                        } else {
                            displayLocations = new ArrayList<String>();
                            filterResults.values = Pair.create(l_ModelLocation, displayLocations);
                            filterResults.count = 0;
                        }
                    }
                    return filterResults;
                }
            };
            return nameFilter;
        }
    }

    /**
     * Models behind the last suggestions, index-aligned with the dropdown rows. It can be null, as
     * before the first filter run.
     */
    public ArrayList<ModelLocation> getSuggestionList() {
        return l_ModelLocation;
    }

    /**
     * While displayLocations is null the call is ignored, leaving size and the shown rows
     * unchanged.
     */
    @Override
    public void notifyDataSetChanged() {
        if (displayLocations != null) {
            size = displayLocations.size();
            super.notifyDataSetChanged();
        }
    }
}
