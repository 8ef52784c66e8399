/*
 * Gives grid position 0 two spans and every other position one, so in HomeFragment's two-span grid
 * the slider fills a whole row.
 */
package com.aldatia.chickenfood.homefragment.home;

import android.support.v7.widget.GridLayoutManager;

public class Home_SizeSpan extends GridLayoutManager.SpanSizeLookup {

    int val=0;
    public Home_SizeSpan(int spansize) {

        val=spansize;
    }

    @Override
    public int getSpanSize(int position) {
        if(position==0){
            return 2;
        }else
        return 1;
    }
}
