/*
 * Holds the slider row's pager, circle indicator and "more" image, found by id when the holder is
 * created. slider_adapter_main is not set here.
 */
package com.aldatia.chickenfood.homefragment.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.aldatia.chickenfood.R;

import me.relex.circleindicator.CircleIndicator;

public class ViewHolder2 extends RecyclerView.ViewHolder {
    ViewPager viewPager;

    CircleIndicator circleIndicator;
    ImageView more;
    Slider_Adapter_Main slider_adapter_main;

    public ViewHolder2(View itemView2) {
        super(itemView2);
        viewPager = itemView2.findViewById(R.id.viewPager);
        circleIndicator = itemView2.findViewById(R.id.circleIndicator);
        // itemView is the base-class field that super(itemView2) sets, so it is the same view as
        // itemView2.
        more=itemView.findViewById(R.id.more_pager_down);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }


}
