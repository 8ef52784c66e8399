/*
 * Renders the flat shopping list as two row kinds, chosen per position by membership in
 * Shopping_List_Fragment's shared checkshoppinglist. Positions in that set must hold
 * Shopping_Heading_Text and all other positions Shopping_Data_Feed, or the casts in binding fail.
 */
package com.aldatia.chickenfood.fragmentscreens.shoppinglist;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldatia.chickenfood.R;

import java.util.ArrayList;

/**
 * Flat shopping list: rows at the positions in Shopping_List_Fragment.checkshoppinglist are recipe
 * headings, all others ingredients.
 */
public class ShoppingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADING = 0, INGREDIENT = 1;
    private ArrayList<Object> itemList;
    FragmentActivity context;

    public ShoppingListAdapter(ArrayList<Object> itemList, FragmentActivity context) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, rows [heading, ingredient, ingredient, heading, ingredient] need the set to
        // hold 0 and 3; every other position is treated as an ingredient.
        if (Shopping_List_Fragment.checkshoppinglist.contains(position)) {
            return HEADING;
        }
        return INGREDIENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADING) {
            View v = inflater.inflate(R.layout.shopping_list_heading_row, parent, false);
            return new Shopping_ViewHolder1(v);
        }
        // Any type other than HEADING gets the ingredient row.
        View v = inflater.inflate(R.layout.shopping_list_item_row, parent, false);
        return new Shopping_ViewHolder2(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the set rather than read from the holder, so the set must
        // not change between creating and binding a row.
        if (getItemViewType(position) == HEADING) {
            Shopping_ViewHolder1 vh1 = (Shopping_ViewHolder1) holder;
            vh1.recipe_text_shop_heading.setText(((Shopping_Heading_Text) itemList.get(position)).getName());
        } else {
            Shopping_ViewHolder2 vh2 = (Shopping_ViewHolder2) holder;
            vh2.recipe_detail_text_shop_list.setText(((Shopping_Data_Feed) itemList.get(position)).getIngredient());
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
