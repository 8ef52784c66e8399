/*
 * Drives the smart recipe finder grid. Its list holds String titles at position 0 and at
 * SmRecipesFinderFragment's veg, nonveg, fruits and yourpreference positions, and ItemObject tiles
 * everywhere else. Tapping a tile toggles it in or out of a pick of at most five, kept as
 * positions in select and texts in the static smartid; every row is then rebound so overlays and
 * the search button follow the picks. The search button joins the picked texts with commas into
 * MainActivity.smart and replaces the screen with Recipe_Category_Fragment. The activity field
 * must be set before any tile binds, because binding reads its search button.
 */
package com.aldatia.chickenfood.fragmentscreens.smartrecipes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldatia.chickenfood.Ad_Global;
import com.aldatia.chickenfood.ItemObject;
import com.aldatia.chickenfood.MainActivity;
import com.aldatia.chickenfood.R;
import com.aldatia.chickenfood.fragmentscreens.griditem.Recipe_Category_Fragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SmRecipesFinderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int USER = 1, IMAGE = 0;
    private ArrayList<Object> itemList;
    private int selectedPos = 0;
    ItemObject ob;
    boolean isPressed = false;
    FragmentActivity context;
    int counter = 0;
    private int focusedItem = 0;
    int selectedPosition = -1;
    /**
     * Positions of picked tiles in the order they were tapped, never more than five entries.
     */
    private ArrayList<Integer> select = new ArrayList<Integer>();
    /**
     * Static, so picked texts outlive the adapter until a search or a new adapter clears them;
     * kept index-aligned with select.
     */
    public static ArrayList<String> smartid = new ArrayList<String>();
    SmRecipesFinderFragment activity;
    /**
     * Header icons indexed by the value HeaderImage returns, 0 to 4.
     */
    int[] img = {
            R.drawable.veg, R.drawable.non_veg, R.drawable.fruit, R.drawable.your_prefe, R.drawable.other
    };

    /**
     * Each tile image loads from this base followed by the item's image name.
     */
    String url = Ad_Global.URI + "images/finder/";

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int TITLE_VIEW_TYPE = 1;

    public SmRecipesFinderAdapter(FragmentActivity context, ArrayList<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        // Clears any earlier search filter and picks when a new adapter is created.
        MainActivity.smart = null;
        smartid.clear();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Only viewType 0 gets the tile layout; any other value, including TITLE_VIEW_TYPE, gets
        // the header layout.
        switch (viewType) {

            case MENU_ITEM_VIEW_TYPE:
                holder = new SmRecipesFinderVwHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.smart_recipe_finder_list, null));
                break;

            default:
                holder = new TextHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.smart_recipe_finder_header_textview, null));
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        // Uses the same positions as SizeSpan, so each title row also spans the full grid width.
        if (position == 0 || position == SmRecipesFinderFragment.veg || position == SmRecipesFinderFragment.nonveg
                || position == SmRecipesFinderFragment.fruits || position == SmRecipesFinderFragment.yourpreference) {
            return TITLE_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vwholder, final int position) {
        // Any exception while binding, such as a cast failing when an item's type does not match
        // its position, is logged and leaves that row as it was.
        try {

            int viewType = getItemViewType(position);
            switch (viewType) {
                case MENU_ITEM_VIEW_TYPE:
                    final ItemObject io = (ItemObject) itemList.get(position);
                    Log.e("io", "io" + itemList.get(position));

                    final SmRecipesFinderVwHolder vw = (SmRecipesFinderVwHolder) vwholder;

                    vw.countryName.setText(io.getText());
                    Log.e("url", "url " + io.getImage_name());
                    Picasso.with(context).load(url + io.getImage_name()).placeholder(R.drawable.pro_1).fit().into(vw.countryPhoto);


                    // The listener is set again on every tile bind; each copy reads smartid only
                    // when clicked, so the latest picks are always used.
                    activity.search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Example: picks Rice and Beans give "Rice,Beans".
                            String picked = TextUtils.join(",", smartid);  //converting arraylist to string
                            MainActivity.clear();
                            MainActivity.filter_bool = true;
                            MainActivity.smart = picked;
                            // smartid is emptied once its texts are joined, so the picks do not
                            // carry over to the next visit.
                            smartid.clear();

                            Bundle args = new Bundle();
                            args.putString("index", "Smart Recipes Finder");
                            MainActivity.fragment = new Recipe_Category_Fragment();
                            MainActivity.fragment.setArguments(args);
                            context.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, MainActivity.fragment).addToBackStack(MainActivity.fragment.getClass().getName()).commit();
                            MainActivity.searchBox.setVisibility(View.GONE);
                        }

                    });

                    // The button hides when nothing is picked and is shown again by any bound tile
                    // that is picked.
                    if (select.size() == 0) {
                        activity.search.setVisibility(View.GONE);
                    }

                    if (getCheck(position)) {
                        vw.selectedOverlay.setBackgroundResource(R.drawable.check_hover);
                        Log.e("pos", "pos" + selectedPosition);
                        activity.search.setVisibility(View.VISIBLE);
                    } else {
                        vw.selectedOverlay.setBackgroundResource(0);
                    }

                    vw.card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // getAllReadyExits removes the pick itself when it finds one, so the
                            // else branch only has to report the removal.
                            if (!getAllReadyExits(position)) {
                                // Example: with four picks a tap adds a fifth; the next tap on an
                                // unpicked tile shows the limit message instead.
                                if (select.size() < 5) {
                                    Snackbar snackbar = Snackbar.make(SmRecipesFinderFragment.relativeLayout, io.getText() + " Selected", Snackbar.LENGTH_LONG);
                                    View snackBarView = snackbar.getView();
                                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                                    snackBarView.setBackgroundColor(Color.DKGRAY);
                                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Light.ttf"));
                                    snackbar.show();

                                    // Position and text are appended together, so a later removal
                                    // by index keeps both lists aligned.
                                    select.add(position);
                                    smartid.add(io.getText());

                                } else {
                                    Snackbar snackbar = Snackbar.make(SmRecipesFinderFragment.relativeLayout, "You have only " + "5" + " Items Select", Snackbar.LENGTH_LONG);
                                    View snackBarView = snackbar.getView();
                                    snackBarView.setBackgroundColor(context.getResources().getColor(R.color.snackbar_background_color));
                                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(context.getResources().getColor(R.color.snackbar_text_color));
                                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Light.ttf"));
                                    snackbar.show();

                                }


                            } else {
                                Snackbar snackbar = Snackbar.make(SmRecipesFinderFragment.relativeLayout, io.getText() + " Remove", Snackbar.LENGTH_LONG);
                                View snackBarView = snackbar.getView();
                                snackBarView.setBackgroundColor(context.getResources().getColor(R.color.snackbar_background_color));
                                TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                                textView.setTextColor(context.getResources().getColor(R.color.snackbar_text_color));
                                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Light.ttf"));
                                snackbar.show();

                            }
                            // Rebinds all rows so every overlay and the search button reflect the
                            // new picks.
                            notifyDataSetChanged();

                        }

                    });


                    break;
                case TITLE_VIEW_TYPE:
                    // Title rows hold plain Strings, so this cast holds only for the positions
                    // getItemViewType marks as titles.
                    String title = (String) itemList.get(position);
                    TextHolder heading = (TextHolder) vwholder;
                    heading.heading.setText(title);

                    int res = HeaderImage(position);

                    heading.imageView.setImageResource(img[res]);


                    break;

            }
        } catch (
                Exception e
                )

        {
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Linear scan of select, which never holds more than five entries.
     */
    public boolean getCheck(int pos) {

        for (int i : select) {
            if (i == pos) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true and removes the pick when pos is found, dropping the entry at the same index
     * from both select and smartid; remove(int) removes by index here, not by value. Returns false
     * and changes nothing otherwise.
     */
    public boolean getAllReadyExits(int pos) {

        int index = -1;

        for (int i = 0; i < select.size(); i++) {

            if (select.get(i) == pos) {
                index = i;
                select.remove(index);
                smartid.remove(index);
                return true;
            }
        }

        return false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != itemList ? itemList.size() : 0);
    }

    /**
     * Maps position 0 to img[0], the veg position to 1, nonveg to 2, fruits to 3 and
     * yourpreference to 4; any other position falls back to 0.
     */
    public int HeaderImage(int position) {

        if (position == 0) {
            return 0;
        } else if (position == SmRecipesFinderFragment.veg) {
            return 1;
        } else if (position == SmRecipesFinderFragment.nonveg) {
            return 2;
        } else if (position == SmRecipesFinderFragment.fruits) {
            return 3;
        } else if (position == SmRecipesFinderFragment.yourpreference) {
            return 4;
        }
        return 0;
    }


}
