/*
 * Supplies district suggestions for an autocomplete field. The filter matches the typed text as a
 * case-insensitive substring against the district names in the constructor's list, keeping only
 * the given state when one is set. When that list is null or empty, it asks
 * DbUtils.getAutoDistrict instead. It hands back a pair of matching locations and their names, and
 * publishResults stores both. The overridden notifyDataSetChanged copies the name count into size,
 * which getCount returns. getItem and getView read the name list and the location list at the same
 * index.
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

public class DistrictAutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    /**
     * After each pass it points at the same list as displayLocations, and it is read only for the
     * empty check in publishResults.
     */
    private ArrayList<String> Actresults;
    private ArrayList<String> displayLocations;
    /**
     * Locations from the last pass, or null when the text was empty or the database lookup gave
     * null.
     */
    private ArrayList<ModelLocation> l_ModelLocation;
    private Context mContext;
    /**
     * Row count shown in the dropdown. It changes in notifyDataSetChanged, once a filter pass has
     * built displayLocations, and goes to 0 when a pass finds nothing.
     */
    private int size = 0;
    /**
     * Optional preloaded districts. When this is null or empty, each filter pass queries the
     * database instead.
     */
    ArrayList<ModelLocation> mdistrictList;
    /**
     * State that restricts matches from the preloaded list, where null or empty means every state;
     * it is also passed to getAutoDistrict.
     */
    private String mState;

    public DistrictAutoSuggestAdapter(Context context, ArrayList<ModelLocation> districtList, String state) {
        // The base ArrayAdapter is given no data, so getCount, getItem and getView are overridden
        // to let the filter's lists drive the dropdown.
        super(context, android.R.layout.simple_dropdown_item_1line);
        mContext = context;
        mdistrictList = districtList;
        mState = state;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public String getItem(int arg0) {
        // Returns "" when no pass has run yet, or logs and returns "" when the index is out of
        // range.
        try {
            if (displayLocations != null)
                return displayLocations.get(arg0);
        } catch (Exception ce) {
            Logger.log(ce);
        }

        return "";
    }

    /**
     * Text comes from l_ModelLocation. The same filter pass builds displayLocations from it in the
     * same order, and publishResults sets both, so the indexes match. Any exception falls back to
     * the default row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // A fresh row is inflated on every call, and convertView is used only by the fallback
            // below.
            View view = inflater.inflate(android.R.layout.simple_dropdown_item_1line, null);
            ModelLocation item = l_ModelLocation.get(position);

            TextView txtName = view.findViewById(android.R.id.text1);
            txtName.setText(item.getDistrictName());
            return view;
        } catch (Exception e) {
            return super.getView(position, convertView, parent);
        }
    }

    @Override
    public Filter getFilter() {
        // The lock is held only while the Filter object is built, and each call returns a new
        // filter.
        synchronized (this) {
            Filter myFilter = new Filter() {


                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    try {
                        // Runs on the UI thread, and alone sets the lists that getView and getItem
                        // read. Results that are non-empty refresh the dropdown. Empty results
                        // invalidate it, and set size to 0.
                        Pair<ArrayList<ModelLocation>, ArrayList<String>> lists = (Pair<ArrayList<ModelLocation>, ArrayList<String>>) results.values;
                        // The location list is stored even when null. For example, clearing the
                        // text gives a null first list and an empty second list, so size becomes 0
                        // and the dropdown is invalidated.
                        l_ModelLocation = lists.first;
                        displayLocations = lists.second;
                        Actresults = displayLocations;
                        if (Actresults != null && Actresults.size() > 0) {
                            notifyDataSetChanged();
                        } else {
                            size = 0;
                            notifyDataSetInvalidated();
                        }
                    } catch (Exception e) {
                        // If results.values is not the expected pair, the stored lists and size
                        // stay as they were and only the dropdown is invalidated.
                        notifyDataSetInvalidated();
                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Runs on a worker thread, so it builds its lists in these locals and hands
                    // them to publishResults.
                    ArrayList<ModelLocation> l_ModelLocation = null;
                    ArrayList<String> displayLocations;
                    FilterResults results = new FilterResults();

                    synchronized (results) {
                        if (!TextUtils.isEmpty(constraint)) {
                            l_ModelLocation = new ArrayList<>();
                            if (mdistrictList != null && mdistrictList.size() != 0) {
                                for (ModelLocation district : mdistrictList) {

                                    // Example: typing "pur" keeps any district whose name contains
                                    // "PUR" in any letter case.
                                    if (district.getDistrictName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                                        // With a state set, a name match is kept only if its state
                                        // name equals mState ignoring case.
                                        if (mState != null && !TextUtils.isEmpty(mState)) {
                                            if (!TextUtils.isEmpty(mState) && district.getStateName().equalsIgnoreCase(mState)) {
                                                l_ModelLocation.add(district);
                                            }
                                        } else {
                                            l_ModelLocation.add(district);
                                        }
                                    }
                                }
                            } else {
                                // The database path gets the raw text and the state and does its
                                // own matching. Its result may be null, which is handled below.
                                l_ModelLocation = DbUtils.getAutoDistrict(mContext, constraint.toString(), mState);
                            }
                            // Every branch sets values to a pair whose name list is non-null, and
                            // count always equals that list's size.
                            if (l_ModelLocation != null) {
                                if (l_ModelLocation.size() > 0) {
                                    int l_ListLength = l_ModelLocation.size();

                                    // Names are added in location order, so index i in both lists
                                    // refers to the same district.
                                    displayLocations = new ArrayList<String>();

                                    for (int i = 0; i < l_ListLength; i++) {
                                        ModelLocation location = l_ModelLocation.get(i);
                                        displayLocations.add(location.getDistrictName());
                                    }
                                    results.values = Pair.create(l_ModelLocation, displayLocations);
                                    results.count = displayLocations.size();
                                } else {
                                    displayLocations = new ArrayList<String>();
                                    results.values = Pair.create(l_ModelLocation, displayLocations);
                                    results.count = 0;
                                }
                            } else {
                                displayLocations = new ArrayList<String>();
                                results.values = Pair.create(l_ModelLocation, displayLocations);
                                results.count = 0;
                            }
                        } else {
                            // Empty text gives a null location list and no names, as when the
                            // field is cleared.
                            displayLocations = new ArrayList<String>();
                            results.values = Pair.create(l_ModelLocation, displayLocations);
                            results.count = 0;
                        }

                    }
                    return results;
                }

            };
            return myFilter;
        }

    }

    /**
     * Locations from the last search, in the same order as the suggestions, so a suggestion's
     * position indexes this list. It can be null, as before the first search.
     */
    public ArrayList<ModelLocation> getSuggestionList() {
        return l_ModelLocation;
    }


    @Override
    public void notifyDataSetChanged() {
        // With no name list yet, the call does nothing, so size stays as it was and observers are
        // not told. After a pass with 3 names, size becomes 3 and getCount returns 3.
        if (displayLocations != null) {
            size = displayLocations.size();
            super.notifyDataSetChanged();
        }
    }

}
