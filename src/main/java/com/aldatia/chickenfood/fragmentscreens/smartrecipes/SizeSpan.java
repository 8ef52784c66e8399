/*
 * Gives header rows the full width of val spans and every other grid cell one span; the header
 * positions are the same ones SmRecipesFinderAdapter treats as titles.
 */
package com.aldatia.chickenfood.fragmentscreens.smartrecipes;

import android.support.v7.widget.GridLayoutManager;

class SizeSpan extends GridLayoutManager.SpanSizeLookup{
    int val=0;
    public SizeSpan(int spansize){
        val=spansize;
    }

    @Override
    public int getSpanSize(int position) {
        if(position==0 || position==SmRecipesFinderFragment.veg || position==SmRecipesFinderFragment.nonveg || position==SmRecipesFinderFragment.fruits || position==SmRecipesFinderFragment.yourpreference)
            return val;
        else
            return 1;
    }
}
