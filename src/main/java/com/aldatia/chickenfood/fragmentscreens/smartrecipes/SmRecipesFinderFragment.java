/*
 * Builds the smart finder's grid from the server's getfinder response as a flat list, where each
 * section's title string is followed by its ItemObject items. onActivityCreated sets up a
 * three-column grid, clears the list and starts GetFinder. The task parses rows in the background
 * and, on success, stores the title positions in the public statics before filling the adapter's
 * list.
 */
package com.aldatia.chickenfood.fragmentscreens.smartrecipes;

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
import android.widget.Button;
import android.widget.RelativeLayout;

import com.aldatia.chickenfood.Ad_Global;
import com.aldatia.chickenfood.HttpHandler;
import com.aldatia.chickenfood.ItemObject;
import com.aldatia.chickenfood.MainActivity;
import com.aldatia.chickenfood.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Smart recipes finder: a grid of the server's finder items in five sections (veg, non-veg,
 * fruit, your preference, other), each led by a full-width title row.
 */
public class SmRecipesFinderFragment extends Fragment {

    /**
     * List positions of the second to fifth section titles; the first title is always at 0.
     */
    public static int veg, nonveg, fruits, yourpreference;
    /**
     * Root of the screen, where the adapter shows its snackbars.
     */
    public static RelativeLayout relativeLayout;
    Button search;
    View view;
    RecyclerView recyclerView;
    SmRecipesFinderAdapter adapter;
    private ArrayList<Object> itemList = new ArrayList<>();

    public SmRecipesFinderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_smart_recipe_finder, container, false);
        MainActivity.toolbar.setTitle("");
        MainActivity.header_txt.setText(getResources().getString(R.string.smart_finder_title));
        MainActivity.searchBox.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.smart_relative);
        search = (Button) view.findViewById(R.id.search);
        recyclerView = (RecyclerView) view.findViewById(R.id.smart_recipe_list);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // SizeSpan is given the same column count, 3, as the grid.
        gridLayoutManager.setSpanSizeLookup(new SizeSpan(3));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        // The list field outlives the view, so when the screen returns from the back stack this
        // runs again; without the clear, every row would appear twice.
        itemList.clear();
        adapter = new SmRecipesFinderAdapter(getActivity(), itemList);
        adapter.activity = this;
        recyclerView.setAdapter(adapter);

        new GetFinder().execute();
    }

    /**
     * Fetches the finder's sections; the rows are built off the main thread and handed over in
     * onPostExecute, or null on any failure.
     */
    private class GetFinder extends AsyncTask<Void, Void, ArrayList<Object>> {
        /**
         * Title positions by section index; entries for sections the response lacks stay 0.
         */
        int[] headers = new int[5];

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MainActivity.prog_item.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<Object> doInBackground(Void... params) {
            String jsonStr = new HttpHandler().makeServiceCall(Ad_Global.URI + "food/getfinder?Application_id=" + Ad_Global.Application_id);
            // A null body means the request failed; nothing is added, and onPostExecute still
            // hides the progress view.
            if (jsonStr == null) {
                Log.e("TAG", "Couldn't get json from server.");
                return null;
            }
            try {
                ArrayList<Object> rows = new ArrayList<>();
                JSONArray data = new JSONObject(jsonStr).getJSONArray("data");
                // Each section adds its title, e.g. "Veg", then its items; the title's position
                // is remembered for the header rows.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject section = data.getJSONObject(i);
                    // Worked through: sections of 2 and 3 items put the titles at 0 and 3 and the
                    // items at 1-2 and 4-6, so headers starts {0, 3}, and a third title would land
                    // at 7.
                    headers[i] = rows.size();
                    rows.add(section.getString("title"));
                    JSONArray items = section.getJSONArray("items");
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject c = items.getJSONObject(j);
                        rows.add(new ItemObject(c.getString("text"), c.getString("image_name")));
                    }
                }
                return rows;
            } catch (JSONException e) {
                Log.e("tag", "Json parsing error: " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Object> rows) {
            MainActivity.prog_item.setVisibility(View.GONE);
            // On failure the statics keep whatever an earlier load set, and the grid stays empty.
            if (rows != null) {
                veg = headers[1];
                nonveg = headers[2];
                fruits = headers[3];
                yourpreference = headers[4];
                // The list changes only here, on the main thread, after the statics are set, so
                // they already hold the new title positions when the adapter is notified.
                itemList.addAll(rows);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
