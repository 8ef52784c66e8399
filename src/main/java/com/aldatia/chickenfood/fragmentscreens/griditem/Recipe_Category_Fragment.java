/*
 * Shows a two-column grid of recipes fetched from the server's getfood endpoint, filtered by
 * whatever MainActivity's statics held when the screen was created. onCreate builds the URL and
 * the adapter and starts the fetch, so all three outlive the view. onCreateView sets the toolbar
 * heading, and onActivityCreated attaches the existing adapter to the new grid. The background
 * task fills its own list and hands it to the adapter's list only on the main thread.
 */
package com.aldatia.chickenfood.fragmentscreens.griditem;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldatia.chickenfood.Ad_Global;
import com.aldatia.chickenfood.HttpHandler;
import com.aldatia.chickenfood.MainActivity;
import com.aldatia.chickenfood.R;
import com.aldatia.chickenfood.homefragment.home.Feed_Home_Pro_Data;
import com.aldatia.chickenfood.homefragment.home.Home_RecyclerView_Adapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * A grid of the recipes that match the filter the caller left in MainActivity (occid, smart or
 * recommended), titled with the "index" argument. The filter is read once, when the screen is
 * created, since opening a recipe clears it; coming back shows the same recipes.
 */
public class Recipe_Category_Fragment extends Fragment {

    View view;
    RecyclerView category_list;
    String url;
    private ArrayList<Object> recipeList = new ArrayList<>();
    private Home_RecyclerView_Adapter mAdapter;

    public Recipe_Category_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only page 0 is requested; with no filter on, the URL carries just the app and tag ids.
        url = Ad_Global.URI + "food/getfood?Application_id=" + Ad_Global.Application_id
                + "&&tag_id=" + Ad_Global.tag_id + "&&page_count=0";
        if (MainActivity.filter_bool) {
            url += param("occ_id", MainActivity.occid) + param("smart", MainActivity.smart)
                    + param("recommended", MainActivity.recommended);
        }
        // Every card is a recipe card (home's USER type); home's slider row never appears here.
        mAdapter = new Home_RecyclerView_Adapter(recipeList, getActivity()) {
            @Override
            public int getItemViewType(int position) {
                return 1;
            }
        };
        new Recipe_category().execute();
    }

    /**
     * Builds one query part: for example, smart "hot wings" gives "&&smart=hot+wings", since
     * URLEncoder turns spaces into plus signs. A null value gives an empty string, so only the
     * filter parts that are set reach the server; the encoding-failure branch also drops the part.
     */
    private static String param(String name, String value) {
        try {
            return value == null ? "" : "&&" + name + "=" + URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recipe_category, container, false);
        MainActivity.toolbar.setTitle("");
        // Requires arguments holding "index"; both MainActivity's search box and FilterFragment
        // supply it before opening this screen.
        MainActivity.header_txt.setText(getArguments().getString("index"));
        MainActivity.searchBox.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        category_list = (RecyclerView) view.findViewById(R.id.category_list);
        category_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // A fixed size lets the grid skip re-measuring itself when the loaded items are added.
        category_list.setHasFixedSize(true);
        category_list.setAdapter(mAdapter);
    }

    /**
     * Fetches page 0 of the filtered recipes; returns 1 on success and 0 on any failure.
     */
    private class Recipe_category extends AsyncTask {
        /**
         * Rows are gathered here off the main thread. A row missing any field fails the whole
         * load, and the partly filled list is then discarded, never shown.
         */
        ArrayList<Feed_Home_Pro_Data> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MainActivity.prog_item.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // A null body from HttpHandler makes the parse throw, so every failure, network or
                // JSON, ends in the catch below with result 0.
                String jsonStr = new HttpHandler().makeServiceCall(url);
                JSONArray data = new JSONObject(jsonStr).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject c = data.getJSONObject(i);
                    loaded.add(new Feed_Home_Pro_Data(c.getString("item_id"), c.getString("item_name"),
                            c.getString("image_name"), c.getString("making_time"),
                            c.getString("favourite_count"), c.getString("calories")));
                }
                return 1;
            } catch (Throwable t) {
                Log.e("Recipe Category", "Couldn't load " + url + ": " + t.getMessage());
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            MainActivity.prog_item.setVisibility(View.GONE);
            // The adapter's list changes only here, on the main thread, and only when the whole
            // page parsed.
            if ((Integer) result == 1) {
                recipeList.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
