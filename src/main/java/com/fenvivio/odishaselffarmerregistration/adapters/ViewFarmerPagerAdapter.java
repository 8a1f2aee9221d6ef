/*
 * Splits a farmer list into pages of ten and gives each page to its own ViewFarmerFragment for a
 * pager. The constructor builds every page fragment up front. getItem hands back the prebuilt
 * fragment for a position. instantiateItem replaces the stored entry with whatever fragment the
 * pager actually attaches, so listFragment follows the fragments in use.
 */
package com.fenvivio.odishaselffarmerregistration.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvivio.odishaselffarmerregistration.fragments.ViewFarmerFragment;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBasic;

import java.util.ArrayList;
import java.util.List;

public class ViewFarmerPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page size: the page count and every slice bound are derived from it.
     */
    private final int nextPageDataCountThreshold = 10;

    private ArrayList<ModelFarmerBasic> farmerList;

    private int size;

    private int pagesCount;

    private ViewFarmerFragment currentFragment;

    /**
     * Exclusive end of the last slice taken; the constructor loop carries it from one page to the
     * next.
     */
    private int lastIndex = 0;

    List<Fragment> listFragment = new ArrayList<>();


    public ViewFarmerPagerAdapter(Context context, FragmentManager supportFragmentManager, ArrayList<ModelFarmerBasic> farmerList) {
        super(supportFragmentManager);
        this.farmerList = farmerList;
        size = this.farmerList.size();
        // Ceiling division: 25 farmers give (25 + 9) / 10 = 3 pages, and an empty list gives 0
        // pages and no fragments.
        pagesCount = ((size + nextPageDataCountThreshold) - 1) / nextPageDataCountThreshold;

        listFragment = new ArrayList<>();

        for(int i = 0; i< pagesCount; i++){
            ArrayList<ModelFarmerBasic> dataList;
            if(i == 0){
                // The first page takes indexes 0 up to the smaller of size and 10.
                lastIndex = nextPageDataCountThreshold;
                if(size<=nextPageDataCountThreshold){
                    List<ModelFarmerBasic> arrdataList = this.farmerList.subList(0,size);
                    // The sublist is copied, so the page holds its own list rather than a view
                    // into farmerList.
                    dataList = new ArrayList<>(arrdataList);
                }else{
                    dataList = new ArrayList<>(this.farmerList.subList(0,lastIndex));
                }

            } else{
                // Later pages start where the previous one ended and stop at size; with 25 farmers
                // the third page is indexes 20 to 24.
                int end = lastIndex + nextPageDataCountThreshold;
                if(end > size){
                    end = size;
                }
                dataList = new ArrayList<>(this.farmerList.subList(lastIndex, end));
                lastIndex = end;
            }

            ViewFarmerFragment myFragment = new ViewFarmerFragment().newInstance(dataList);
            listFragment.add(myFragment);
        }

    }


    @Override
    public Fragment getItem(int position) {
        // The cast relies on the constructor having stored only ViewFarmerFragment instances; the
        // returned one is also kept as currentFragment.
        currentFragment = (ViewFarmerFragment) this.listFragment.get(position);

        return currentFragment;
    }

    @Override
    public int getCount() {
        return pagesCount;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager may return a fragment restored from saved state rather than the one getItem
        // built.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);

        // save the appropriate reference depending on position
        listFragment.remove(position);
        // Removing and then adding at the same index keeps the list's size and page order
        // unchanged.
        listFragment.add(position, createdFragment);

        return createdFragment;
    }
}
