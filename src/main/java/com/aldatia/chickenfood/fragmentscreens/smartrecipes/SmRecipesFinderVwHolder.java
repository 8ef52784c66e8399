/*
 * Holds the views of one finder item card, looked up once when the holder is made so that binding
 * does not search the layout again.
 */
package com.aldatia.chickenfood.fragmentscreens.smartrecipes;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatia.chickenfood.R;

/**
 * Holder for one pickable item card of the smart recipes finder.
 */
public class SmRecipesFinderVwHolder extends RecyclerView.ViewHolder {
    /**
     * Each lookup yields null if the inflated layout lacks that id, which would fail on first use.
     */
    TextView countryName;
    ImageView countryPhoto;
    View selectedOverlay;
    CardView card_view;

    public SmRecipesFinderVwHolder(View itemView) {
        super(itemView);
        countryName = (TextView) itemView.findViewById(R.id.countryName);
        countryPhoto = (ImageView) itemView.findViewById(R.id.countryPhoto);
        selectedOverlay = itemView.findViewById(R.id.selectedOverlay);
        card_view = (CardView) itemView.findViewById(R.id.card_view);
    }
}
