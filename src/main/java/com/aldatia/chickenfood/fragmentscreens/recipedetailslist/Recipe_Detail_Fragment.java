package com.aldatia.chickenfood.fragmentscreens.recipedetailslist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldatia.chickenfood.MainActivity;
import com.aldatia.chickenfood.R;

/**
 * A recipe's screen: shows the recipe's name (the "detail_title" argument) in the toolbar and in
 * its body.
 */
public class Recipe_Detail_Fragment extends Fragment {

    /**
     * The external-storage folder where recipe PDFs are kept, which the downloads screen lists.
     */
    public static String title = "Chicken Food";
    View view;

    public Recipe_Detail_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recipe_detail, container, false);
        // Needs arguments; a missing "detail_title" leaves both texts empty.
        String name = getArguments().getString("detail_title");
        // The plain toolbar title is blanked, so only header_txt shows the name.
        MainActivity.toolbar.setTitle("");
        MainActivity.header_txt.setText(name);
        MainActivity.searchBox.setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.detail_name)).setText(name);
        return view;
    }
}
