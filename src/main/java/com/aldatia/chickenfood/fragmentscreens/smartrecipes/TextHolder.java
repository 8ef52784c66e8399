package com.aldatia.chickenfood.fragmentscreens.smartrecipes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatia.chickenfood.R;

/**
 * Holder for a section header row of the smart recipes finder: its icon and title.
 */
public class TextHolder extends RecyclerView.ViewHolder {
    TextView heading;
    ImageView imageView;

    public TextHolder(View itemView) {
        super(itemView);
        // Both views are looked up once, when the holder is made, so binding a header row does no
        // further searching.
        heading = (TextView) itemView.findViewById(R.id.heading);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
    }
}
