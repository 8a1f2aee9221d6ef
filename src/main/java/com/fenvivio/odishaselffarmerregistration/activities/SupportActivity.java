/*
 * Shows a support screen as an expandable list whose groups are all expanded and cannot be
 * collapsed by tapping. onCreate applies the language, sets up the toolbar, finds the list and
 * computes a feature message once. Each onResume then builds a new adapter from a header list and
 * a header-to-items map. The "Help" header and its "What's New" item are added only when that
 * feature message is non-empty, and both builders use the same test and the same header strings so
 * headers and items stay matched.
 */
package com.fenvivio.odishaselffarmerregistration.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.adapters.SupportMenuListAdapter;
import com.fenvivio.odishaselffarmerregistration.models.ModelSupportMenuItem;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class SupportActivity extends AppCompatActivity {

    private ExpandableListView listView;
    private SupportMenuListAdapter adapter;

    /**
     * Computed once in init and never refreshed, so whether "Help" appears is fixed for the life
     * of this activity instance.
     */
    private String featureMessage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(this);
        setContentView(R.layout.layout_support);
        setupActionBar();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh adapter is built on every resume, so the groups are expanded again each time the
        // screen returns to the foreground.
        setAdapter();
    }

    private void setupActionBar() {
        Toolbar mToolbar=(Toolbar) findViewById(R.id.layout_settings_title_bar_tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_settings);
        getSupportActionBar().setTitle(" Support");
    }

    private void init() {
        listView = (ExpandableListView) findViewById(R.id.layout_support_expandable_list);

        featureMessage = Utils.generateFeatureMessage();
    }

    private void setAdapter() {

        adapter=new SupportMenuListAdapter(this,getHeaderList(),getHeaderWiseMenuItemMap());
        listView.setAdapter(adapter);

        expandAllGroup();
    }

    private void expandAllGroup() {

        // Expansion has to follow setAdapter, because the group count comes from the adapter just
        // attached.
        for (int i = 0; i < adapter.getGroupCount(); i++){
            listView.expandGroup(i);
        }

        // Returning true marks the group click as consumed, so the list never toggles a group and
        // the groups stay open.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

                return true; // This way the expander cannot be collapsed
            }
        });
    }

    private ArrayList<String> getHeaderList(){

        ArrayList<String> mList=new ArrayList<>();
        mList.add("Utility Apps");

        // TextUtils.isEmpty also counts null as empty, so "Help" is added only for a message with
        // at least one character.
        if(featureMessage!=null && !TextUtils.isEmpty(featureMessage)){
            mList.add("Help");
        }

        return mList;
    }

    private HashMap<String,ArrayList<ModelSupportMenuItem>> getHeaderWiseMenuItemMap(){

        HashMap<String,ArrayList<ModelSupportMenuItem>> map=new HashMap<>();

        map.put("Utility Apps",getAppsList());

        // Uses the same test as the header list, so a "Help" header is never added without its
        // items.
        if(featureMessage!=null && !TextUtils.isEmpty(featureMessage)){
            map.put("Help",getFeaturesList());
        }

        return map;
    }

    private ArrayList<ModelSupportMenuItem> getFeaturesList() {

        ArrayList<ModelSupportMenuItem> featuresList=new ArrayList<>();

        ModelSupportMenuItem featureMenuItem=new ModelSupportMenuItem();
        featureMenuItem.setTypeText("What's New");
        featureMenuItem.setMenuItemType(4569);
        featuresList.add(featureMenuItem);

        return featuresList;
    }

    private ArrayList<ModelSupportMenuItem> getAppsList() {

        ArrayList<ModelSupportMenuItem> appsList=new ArrayList<>();

        ModelSupportMenuItem teamViewerAppItem=new ModelSupportMenuItem();
        teamViewerAppItem.setTypeText("Quick Support - Team Viewer");
        teamViewerAppItem.setMenuItemType(4568);

        appsList.add(teamViewerAppItem);
       return appsList;
    }
}
