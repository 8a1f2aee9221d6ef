/*
 * Suggests village names for an auto-complete field. The filter matches the typed text as a
 * case-insensitive substring against mLocationList and returns the matched villages and their
 * names as a Pair. publishResults stores both lists. getCount then reads size, getItem reads the
 * names and getView reads the villages, and both lists hold the same village at each index.
 * getSuggestionList exposes the matched villages so a chosen position can be mapped back to its
 * village.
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

import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.models.ModelVillage;

import java.util.ArrayList;

public class VillageAutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    private Context mContext;
    /**
     * displayLocations holds the names of l_Modellocations in the same order; Actresults points to
     * the same list.
     */
    private ArrayList<String> Actresults,displayLocations;
    ArrayList<ModelVillage> mLocationList;
    private ArrayList<ModelVillage> l_Modellocations;
    /**
     * Count reported to the dropdown; it starts at 0, so nothing is shown until a filter with
     * matches has published.
     */
    private int size = 0;

    public VillageAutoSuggestAdapter(Context context, ArrayList<ModelVillage> villageList) {
        // No backing list is passed to the superclass; the count, items and views come from the
        // overridden methods.
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.mContext = context;
        // The full village list is kept by reference; filtering only reads it.
        this.mLocationList=villageList;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public String getItem(int position) {
        // Before the first filter, or for an index out of range, the item is an empty string.
        try {
            if(displayLocations!=null)
            return displayLocations.get(position);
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
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            // A new row is inflated on every call; convertView is not reused here.
            View vi = mInflater.inflate(android.R.layout.simple_dropdown_item_1line, null);
            // The position indexes the matched villages, which line up with the names getItem
            // returns.
            ModelVillage modelVillage = l_Modellocations.get(position);


            TextView textView = vi.findViewById(android.R.id.text1);
            textView.setText(modelVillage.getVillageName());
            return vi;
        }
        catch (Exception e)
        {
            // If the matched list is not set yet or the index fails, the superclass builds the
            // view instead.
            return super.getView(position, convertView, parent);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Filter getFilter() {
        // Each call builds a new Filter object.
        synchronized (this) {
            return new Filter() {
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // Alone sets the lists that getView and getItem read; an empty result sets size
                    // to 0.
                    try {
                        // The cast holds because every branch of performFiltering stores a Pair,
                        // even when its first element is null.
                        Pair<ArrayList<ModelVillage>, ArrayList<String>> lists = (Pair<ArrayList<ModelVillage>, ArrayList<String>>) results.values;
                        l_Modellocations = lists.first;
                        displayLocations = lists.second;
                        Actresults = displayLocations;
                        // For a non-empty result, the overridden notifyDataSetChanged updates size
                        // before refreshing.
                        if (Actresults != null && Actresults.size() > 0)
                            VillageAutoSuggestAdapter.this.notifyDataSetChanged();
                        else {
                            size = 0;
                            VillageAutoSuggestAdapter.this.notifyDataSetInvalidated();
                        }
                    }
                    catch (Exception e)
                    {
                        VillageAutoSuggestAdapter.this.notifyDataSetInvalidated();
                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Builds its lists in these locals and hands them to publishResults.
                    ArrayList<ModelVillage> l_Modellocations = null;
                    ArrayList<String> displayLocations;
                    FilterResults filterResults = new FilterResults();

                    synchronized (filterResults) {
                        // Text that is null or empty skips matching and yields a null village list
                        // with no names.
                        if (!TextUtils.isEmpty(constraint)) {

                            l_Modellocations = new ArrayList<>();

                            for (ModelVillage village : mLocationList) {
                                // Both sides are upper-cased, so "pur" matches "Rampur" and "PURI"
                                // because "RAMPUR" and "PURI" contain "PUR".
                                if (village.getVillageName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                                    l_Modellocations.add(village);
                                }
                            }

                            if (l_Modellocations == null) {

                                displayLocations = new ArrayList<>();
                                filterResults.values = Pair.create(l_Modellocations, displayLocations);
                                filterResults.count = 0;

                            }

                            else if ( l_Modellocations.size() > 0) {
                                int length =  l_Modellocations.size();
                                int i = 0;
                                displayLocations = new ArrayList<>();
                                // Names are added in match order so that name index i and village
                                // index i refer to the same village.
                                while (i < length) {
                                    ModelVillage village = l_Modellocations.get(i);
                                    displayLocations.add(village.getVillageName());
                                    i++;
                                }
                                filterResults.values = Pair.create(l_Modellocations, displayLocations);
                                // The count equals the number of matched villages.
                                filterResults.count = displayLocations.size();
                            }

                            else {

                                // Typed text that matches no village produces an empty village
                                // list and an empty name list.
                                displayLocations = new ArrayList<>();
                                filterResults.values = Pair.create(l_Modellocations, displayLocations);
                                filterResults.count = 0;

                            }


                        } else
                        {
                            // The village list stays null in this case, so getSuggestionList
                            // returns null after such a filter.
                            displayLocations = new ArrayList<>();
                            filterResults.values = Pair.create(l_Modellocations, displayLocations);
                            filterResults.count = 0;

                        }

                    }
                    return filterResults;
                }
            };
        }
    }

    /**
     * Lets callers map a chosen suggestion position back to its village; null before the first
     * filter with text, and after one without.
     */
    public ArrayList<ModelVillage> getSuggestionList() {
        return l_Modellocations;
    }

    @Override
    public void notifyDataSetChanged() {
        // size changes here, once a filter has produced displayLocations, and in publishResults
        // when that list is empty.
        if (displayLocations != null) {
            // size is taken from the names list, so getCount always stays within the range getItem
            // can serve.
            size = displayLocations.size();
            super.notifyDataSetChanged();
        }
    }
}
