/*
 * Shows farmer registration pages in a ViewPager with a circle page indicator, and passes the
 * adapter the total number of registered farmers read from the local database. The adapter is
 * built in onCreate and rebuilt on every onResume, so the count is read again each time the screen
 * returns. The page index saved in onPause or by setPagerSelectedIndex is restored after each
 * rebuild.
 */
package com.fenvivio.odishaselffarmerregistration.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.adapters.ViewFarmerPagerAdapter;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.db.DbUtils;
import com.fenvivio.odishaselffarmerregistration.models.ModelFilter;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;
import com.fenvivio.odishaselffarmerregistration.widgets.CirclePageIndicator;

public class ViewFarmerActivity extends AppCompatActivity {

    private ViewPager pager;
    private CirclePageIndicator pageIndicator;
    /**
     * Starts at 0, so the first build shows the first page.
     */
    private int lastSelectedPagerIndex=0;
    ViewFarmerPagerAdapter pagerAdapter;

    private Toolbar mToolbar;

    private AppPreferences preferences;

    private void setupActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.layout_gen_view_farmer_title_bar_tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_neml_icon);
        getSupportActionBar().setTitle(getResources().getString(R.string.view_farmer_title));
    }

    private ModelFilter mModelFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(this);
        setContentView(R.layout.activity_view_farmer);
        initUI();
        setupActionBar();
    }

    private void initUI() {
        pager = findViewById(R.id.layout_view_permit_pager);
        pageIndicator = findViewById(R.id.layout_view_permit_pager_indicator);
        // onResume also calls setAdapter, so on first launch the adapter is built twice.
        setAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving the page here lets the rebuild in onResume return to the same page rather than
        // page 0.
        lastSelectedPagerIndex=pager.getCurrentItem();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }

    public void setAdapter() {

        // The farmer count is read from the database at build time, which is why a rebuild picks
        // up new registrations.
        pagerAdapter = new ViewFarmerPagerAdapter(ViewFarmerActivity.this, getSupportFragmentManager(), DbUtils.getTotalFarmerRegistered(this));
        pager.setAdapter(pagerAdapter);
        // The indicator is bound after the new adapter is attached, so its dot count matches the
        // rebuilt pager.
        pageIndicator.setViewPager(pager);
        // The saved index is restored with smooth scrolling; if fewer pages exist now, ViewPager
        // clamps the index to the last page.
        pager.setCurrentItem(lastSelectedPagerIndex,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAdapter();
    }

    /**
     * Lets callers record the current page so the next rebuild restores it.
     */
    public void setPagerSelectedIndex(){
        lastSelectedPagerIndex=pager.getCurrentItem();
    }
}
