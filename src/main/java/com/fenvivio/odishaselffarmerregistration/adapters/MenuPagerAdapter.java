/*
 * Splits menu items into pages of nine on phones or twelve on tablets, and builds one
 * MenuPageFragment per page in the constructor. getItem returns the prebuilt fragment for a
 * position. instantiateItem replaces that entry with the fragment the pager actually attaches, so
 * later getItem calls return it.
 */
package com.fenvivio.odishaselffarmerregistration.adapters;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvivio.odishaselffarmerregistration.fragments.MenuPageFragment;
import com.fenvivio.odishaselffarmerregistration.models.ModelMenu;
import com.fenvivio.odishaselffarmerregistration.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MenuPagerAdapter extends FragmentStatePagerAdapter {

    private int size=0;
    private int pagesCount=0;
    private Context mContext;
    /**
     * Items per page: nine on phones, twelve on tablets, chosen in the constructor.
     */
    private final int nextMobilePageDataCountThreshold = 9;
    private final int nextTabletPageDataCountThreshold = 12;
    private ArrayList<ModelMenu> menuItems;
    private MenuPageFragment currentFragment=null;
    List<Fragment> listFragment=new ArrayList<Fragment>();
    private int lastIndex=0;

    public MenuPagerAdapter(Context context, FragmentManager fm, ArrayList<ModelMenu> menuItems) {
        super(fm);
        this.mContext=context;
        int next_page_threshold_count=nextMobilePageDataCountThreshold;
        if(Utils.isDeviceIsTablet(context)){
            next_page_threshold_count = nextTabletPageDataCountThreshold;
        }
        this.menuItems=menuItems;
        // An empty menu list gives zero pages and no fragments.
        size= menuItems.size();

        // number of pages, rounding up for a partly filled last page
        pagesCount=(size + next_page_threshold_count - 1) / next_page_threshold_count;

        listFragment=new ArrayList<Fragment>();
        for (int i = 0; i < pagesCount ; i++) {
            ArrayList<ModelMenu> menuPageItems = null;
            // Example: 20 items on a phone make 3 pages. The first holds items 0 to 8, then
            // lastIndex goes from 9 to 18 to 20, so the last page holds 2 items.
            if(i==0){
                lastIndex=next_page_threshold_count;
                if(size<=next_page_threshold_count){
                    List<ModelMenu> listTemp=menuItems.subList(0, size);
                    // Each page gets its own copy of its slice, so the page lists do not share
                    // storage with menuItems.
                    menuPageItems =new ArrayList<>(listTemp);
                }else{
                    menuPageItems =new ArrayList<>(menuItems.subList(0, lastIndex));
                }
            }else{
                int temp=lastIndex+next_page_threshold_count;
                if(temp > size){
                    temp=size;
                }

                menuPageItems =new ArrayList<>(menuItems.subList(lastIndex,temp ));

                lastIndex=temp;

            }
            // All page fragments are created up front, so getCount and getItem only read what is
            // built here.
            MenuPageFragment productGridFragment =new MenuPageFragment().newInstance(mContext, menuPageItems);
            listFragment.add(productGridFragment);
        }
    }


    @Override
    public Fragment getItem(int position) {
		/*
		 * Using 'position' as key to recreate MenuPageFragment,
		 * if you have any other better key, then use that.
		 */
        currentFragment = (MenuPageFragment) listFragment.get(position);
        return currentFragment;
    }

    @Override
    public int getCount() {
        return pagesCount;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // FragmentStatePagerAdapter can hand back an existing or restored fragment rather than the
        // one from getItem. Storing it at the same position keeps listFragment in step with the
        // pager.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        // save the appropriate reference depending on position
        listFragment.remove(position);
        listFragment.add(position, createdFragment);
        return createdFragment;
    }
}
