/*
 * Holds the three child views of an ingredient row in the shopping list: the ingredient text, an
 * image and the layout around them. Each is looked up once in the constructor, so binding can
 * reuse them without searching the row again.
 */
package com.aldatia.chickenfood.fragmentscreens.shoppinglist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatia.chickenfood.R;

public class Shopping_ViewHolder2 extends RecyclerView.ViewHolder {
     TextView recipe_detail_text_shop_list;
     ImageView hand_hover_shop_list;
    LinearLayout detail_shop_list;
    public Shopping_ViewHolder2(View itemView) {
        super(itemView);
        recipe_detail_text_shop_list= (TextView)itemView.findViewById(R.id.recipe_detail_text_shop_list);
        hand_hover_shop_list=(ImageView) itemView.findViewById(R.id.hand_hover_shop_list);
        detail_shop_list= (LinearLayout)itemView.findViewById(R.id.detail_shop_list);
    }
}
