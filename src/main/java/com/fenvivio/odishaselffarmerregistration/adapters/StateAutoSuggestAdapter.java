/*
 * Supplies state-name suggestions to an autocomplete field through a Filter. The Filter matches
 * the typed text against a location list given at construction or, when that list is null, asks
 * DbUtils.getAutoState for matches. performFiltering builds a pair of matched models and their
 * state names off the UI thread. publishResults stores both lists in fields, and
 * notifyDataSetChanged copies the name count into size, which getCount reports. getItem reads the
 * name list and getView reads the model list by the same position, so the two must stay
 * index-aligned, and getSuggestionList lets a caller map a chosen row back to its ModelLocation.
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

/**
 * The ArrayAdapter's own item list is never filled, which is why getCount, getItem and getView are
 * all overridden to read the filtered fields instead.
 */
public class StateAutoSuggestAdapter extends ArrayAdapter<String>  implements Filterable {
//    State Suggestion
    private Context mContext;
    /**
     * Set in notifyDataSetChanged, and to 0 when a filter result is empty.
     */
    private int size = 0;
    /**
     * After each publish this is the same list as displayLocations; it is only read to choose
     * between a refresh and an invalidation.
     */
    private ArrayList<String> Actresults;
    /**
     * State names shown in the dropdown, in the same order as l_Modellocations; null until the
     * first filter result arrives.
     */
    private ArrayList<String> displayLocations;

    /**
     * Models behind the dropdown rows, read by getView and returned by getSuggestionList; null
     * until a filter result sets it.
     */
    private ArrayList<ModelLocation> l_Modellocations;
    /**
     * Optional in-memory source; when it is null, every filter run queries the database instead.
     */
    ArrayList<ModelLocation> mLocationList;


    /**
     * The list is stored by reference, so changes a caller makes to it later show up in the next
     * filter run.
     */
    public StateAutoSuggestAdapter(Context context, ArrayList<ModelLocation> modelLocations) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.mContext = context;
        this.mLocationList = modelLocations;
    }

    @Override
    public int getCount() {

        // Reports the cached size rather than displayLocations.size(), so the count only moves
        // when a filter result is published.
        return size;
    }

    @Override
    public String getItem(int position) {

        // An index past the end, such as a position left over from a larger earlier result, is
        // caught and logged, and the empty string is returned.
        try {
            if (displayLocations != null) {
              return displayLocations.get(position);

            }
        }
        catch (Exception e)
        {
            Logger.log(e);

        }

        // Also reached before any filter has run, while displayLocations is still null.
        return "";

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            // A fresh row is inflated on each call; convertView is not reused.
            View rowView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, null);
            // The position indexes the model list, which publishResults keeps aligned with
            // displayLocations.
            ModelLocation modelLocation = l_Modellocations.get(position);

            String lLocationName = modelLocation.getStateName();
            TextView suggestedTextView = (TextView) rowView.findViewById(android.R.id.text1);
            suggestedTextView.setText(lLocationName);
            return rowView;

        }
        catch (Exception e)
        {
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
        // Each call builds a new Filter object; the lock only covers that construction.
        synchronized (this) {
            Filter nameFilter = new Filter() {
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    // Runs on the UI thread after performFiltering, and alone sets the lists that
                    // getView and getItem read. Only a non-empty result refreshes the count; an
                    // empty or null one invalidates the list.
                    try {
                        // If values is not the pair built in performFiltering, this cast throws
                        // and the catch below invalidates the list.
                        Pair<ArrayList<ModelLocation>, ArrayList<String>> lists = (Pair<ArrayList<ModelLocation>, ArrayList<String>>) results.values;
                        l_Modellocations = lists.first;
                        displayLocations = lists.second;
                        Actresults = displayLocations;
                        if (Actresults != null && Actresults.size() > 0) {
                            // Goes through the override at the end of the class, which copies
                            // displayLocations.size() into size before the views redraw.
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
                    // Runs on a background worker thread, per android.widget.Filter, so it builds
                    // its lists in these locals and hands them to publishResults.
                    ArrayList<ModelLocation> l_Modellocations = null;
                    ArrayList<String> displayLocations;
                    FilterResults filterResults = new FilterResults();
                    // filterResults is a new local object, so no other thread contends for this
                    // lock.
                    synchronized (filterResults) {
                        // Empty or null text gives an empty result without reading the list or the
                        // database.
                        if (!TextUtils.isEmpty(constraint)) {
                            // Retrieve the autocomplete results.
                            l_Modellocations  = new ArrayList<ModelLocation>();
                            if(mLocationList==null) {
                                // This replaces the empty list created above; a null return is
                                // handled by the null check further down.
                                l_Modellocations = DbUtils.getAutoState(mContext, constraint.toString());
                            }
                            else {
                                for (ModelLocation modelLocation : mLocationList) {
                                    // Both sides are upper-cased, so "odi" matches "Odisha".
                                    if (modelLocation.getStateName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                                        l_Modellocations.add(modelLocation);
                                    }
                                }
                            }

                            // Assign the data to the FilterResults
                            if (l_Modellocations != null) {
                                // Example: typing "od" against the states Odisha and Goa keeps
                                // only Odisha, so values becomes (models [Odisha], names
                                // ["Odisha"]) and count becomes 1.
                                if(l_Modellocations.size()>0) {
                                    int localModelLocationSize = l_Modellocations.size();

                                    displayLocations = new ArrayList<String>();
                                    for (int m = 0; m < localModelLocationSize; m++) {
                                        ModelLocation modelLocation = l_Modellocations.get(m);
                                        displayLocations.add(modelLocation.getStateName());
                                    }
                                    filterResults.values = Pair.create(l_Modellocations, displayLocations);
                                    filterResults.count = displayLocations.size();
                                }
                                else
                                {
                                    // Each empty branch still stores a pair, so publishResults can
                                    // read lists.first and lists.second without a null pair.
                                    displayLocations = new ArrayList<String>();
                                    filterResults.values = Pair.create(l_Modellocations, displayLocations);
                                    filterResults.count = 0;

                                }
                            } else {
                                displayLocations = new ArrayList<String>();
                                // Here the models side of the pair is null, as it is for empty
                                // text below; publishResults then stores null in l_Modellocations.
                                filterResults.values = Pair.create(l_Modellocations, displayLocations);
                                filterResults.count = 0;

                            }
                        } else {
                            displayLocations = new ArrayList<String>();
                            filterResults.values = Pair.create(l_Modellocations, displayLocations);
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
     * Holds the models behind the last suggestions, in the same order as the displayed strings. It
     * can be null, as before any filtering.
     */
    public ArrayList<ModelLocation> getSuggestionList() {
        return l_Modellocations;
    }

    /**
     * While displayLocations is null the call is ignored, leaving size and the shown rows as they
     * were.
     */
    @Override
    public void notifyDataSetChanged() {
        if (displayLocations != null) {
            size = displayLocations.size();
            super.notifyDataSetChanged();
        }
    }
}
