/*
 * Holds the heading text view of a recipe heading row, looked up once when the holder is created
 * so binding can set the text directly.
 */
package com.aldatia.chickenfood.fragmentscreens.shoppinglist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldatia.chickenfood.R;

public class Shopping_ViewHolder1 extends RecyclerView.ViewHolder {
    TextView recipe_text_shop_heading;

    public Shopping_ViewHolder1(View itemView) {
        super(itemView);
        recipe_text_shop_heading= (TextView)itemView.findViewById(R.id.recipe_text_shop_heading);
    }
}
