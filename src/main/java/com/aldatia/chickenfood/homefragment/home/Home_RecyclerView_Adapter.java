/*
 * Binds the home grid from the list shared with HomeFragment. Position 0 is the slider header
 * built from a Feed_Home_Image array, and every later position is a recipe card from a
 * Feed_Home_Pro_Data. getItemViewType picks the layout by position alone, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it through configureViewHolder2 or
 * configureViewHolder1. Clicks on a card or on the slider's more action first set shared
 * MainActivity state. They then replace the activity's frame_container with a new detail or
 * category screen and add it to the back stack. Binding errors are caught and only logged.
 */
package com.aldatia.chickenfood.homefragment.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldatia.chickenfood.Ad_Global;
import com.aldatia.chickenfood.MainActivity;
import com.aldatia.chickenfood.R;
import com.aldatia.chickenfood.Validation;
import com.aldatia.chickenfood.fragmentscreens.griditem.Recipe_Category_Fragment;
import com.aldatia.chickenfood.fragmentscreens.recipedetailslist.Recipe_Detail_Fragment;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Home_RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SET_AD_POSITIONS = 2;
    private static final int IMAGE = 0;
    private static final int USER = 1;
    InterstitialAd mInterstitialAd;
    /**
     * Base url for recipe images; each card appends its own image name.
     */
    String url = Ad_Global.URI + "images/items/";
    private List<Object> itemList;
    FragmentActivity mContext;

    /**
     * Keeps the caller's list itself, so items the fragment adds appear after a
     * notifyDataSetChanged call.
     */
    public Home_RecyclerView_Adapter(List<Object> itemList, FragmentActivity mContext) {
        this.itemList = itemList;
        this.mContext = mContext;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // USER also serves as the default, so any view type other than IMAGE gets a recipe card
        // holder.
        switch (viewType) {
            case IMAGE:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_home_1, null);

                return new ViewHolder2(view);

            case USER:
            default:
                Log.e("User", "Usercall");
                View user = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_category_1, null);


                return new ViewHolder1(user);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {

            // The switch uses the position-based type, so the holder cast matches what
            // onCreateViewHolder built for that type.
            switch (getItemViewType(position)) {
                case IMAGE:

                    configureViewHolder2((ViewHolder2) holder, position);
                    break;


                case USER:
                    configureViewHolder1((ViewHolder1) holder, position);
                    break;
                default:

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void configureViewHolder1(ViewHolder1 holder, int position) {
        try {

            // An item of any other type throws on this cast, and the catch skips this card's
            // binding.
            final Feed_Home_Pro_Data feedCategoryProData = (Feed_Home_Pro_Data) itemList.get(position);
            if (feedCategoryProData != null) {

                holder.getRecipe_name().setText(feedCategoryProData.getItemRecipeName());
                holder.getFav_count().setText(feedCategoryProData.getItemFav());
                holder.getCalorie().setText(feedCategoryProData.getItemCalories());


                // making_time is in whole minutes: 135 shows as 2hrs 15 min, 120 as 2hrs and 45 as
                // 45min. A value that is not an integer throws, so the rest of the card, including
                // its image and click handler, is not bound.
                int totalMinutes = Integer.parseInt(feedCategoryProData.getItemRecipeTime());
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;

                String totalhr = "";
                if (hours != 0) {

                    if (minutes != 0) {

                        totalhr = hours + "hrs " + minutes + " min";

                    } else {
                        totalhr = hours + "hrs ";
                    }
                } else {
                    totalhr = minutes + "min ";

                }


                holder.getRecipe_time().setText(totalhr);

                // Holders are reused, so these views are shown again where a recipe has the value.
                if(feedCategoryProData.getItemCalories().isEmpty()){

                    // INVISIBLE rather than GONE keeps the space of the hidden views in the card.
                    holder.calorie1.setVisibility(View.INVISIBLE);
                    holder.cal1.setVisibility(View.INVISIBLE);
                } else {
                    holder.calorie1.setVisibility(View.VISIBLE);
                    holder.cal1.setVisibility(View.VISIBLE);
                }


                // Only the exact string 0 hides the favourite count; any other value, including an
                // empty string, shows it.
                if(feedCategoryProData.getItemFav().equals("0")){

                    holder.fav_count1.setVisibility(View.INVISIBLE);
                    holder.fav_image.setVisibility(View.INVISIBLE);
                } else {
                    holder.fav_count1.setVisibility(View.VISIBLE);
                    holder.fav_image.setVisibility(View.VISIBLE);
                }



                // Picasso shows the placeholder until the image arrives, then scales the image to
                // fill the view and crops the overflow.
                Picasso.with(mContext).load(url + feedCategoryProData.getItemImage()).
                        placeholder(R.drawable.pro_back_bg).fit().centerCrop().into(holder.grid_item_image1);


                holder.select_item1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Ad_Counter and clear run on the activity before the detail screen is
                        // created. The recipe id travels through MainActivity.itemid, and only the
                        // title goes in the bundle.
                        MainActivity.Ad_Counter();
                        MainActivity.clear();
                        Bundle bundle = new Bundle();
                        bundle.putString("detail_title", feedCategoryProData.getItemRecipeName());
                        MainActivity.itemid = feedCategoryProData.getItemid();


                        MainActivity.fragment = new Recipe_Detail_Fragment();
                        MainActivity.fragment.setArguments(bundle);


                        mContext.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.frame_container, MainActivity.fragment)
                                .addToBackStack(MainActivity.fragment.getClass().getName()).commit();

                    }
                });


            }
        } catch (Exception e) {

            Log.d("Exception ", "Something Wrong :: configureViewHolderCategory");
        }
    }

    private void configureViewHolder2(final ViewHolder2 holder, int position) {

        try {
            // When offline the pager gets no new adapter, but the more action is still wired.
            if (Validation.isNetworkAvailable(mContext)) {

                ArrayList<String> imageUrls = new ArrayList<>();
                ArrayList<String> occNames = new ArrayList<>();
                ArrayList<String> occIds = new ArrayList<>();
                // The three lists are filled in step, so index i in each refers to the same slider
                // entry.
                Feed_Home_Image res[] = (Feed_Home_Image[]) itemList.get(position);
                // Shows every slider entry that the server sent.
                for (int i = 0; i < res.length; i++) {
                   imageUrls.add(res[i].getImageName());
                    occNames.add(res[i].getOccName());
                    occIds.add(res[i].getOccId());
                }
                Slider_Adapter_Main adapter = new Slider_Adapter_Main(mContext,imageUrls,occNames,occIds);
                holder.getViewPager().setAdapter(adapter);
                holder.circleIndicator.setViewPager(holder.getViewPager());
            }

            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Hides the search box and sets MainActivity's filter and recommended flags
                    // before the category screen is created. It then opens that screen with
                    // Recommended Recipes under the key index.
                    MainActivity.searchBox.setVisibility(View.GONE);
                    MainActivity.clear();
                    MainActivity.filter_bool = true;
                    MainActivity.recommended = "click";
                    Bundle bundle = new Bundle();
                    bundle.putString("index", "Recommended Recipes");
                    MainActivity.fragment = new Recipe_Category_Fragment();
                    MainActivity.fragment.setArguments(bundle);
                    mContext.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, MainActivity.fragment, MainActivity.fragment.getClass().getName())
                            .addToBackStack(MainActivity.fragment.getClass().getName()).commit();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null == itemList ? 0 : itemList.size());

    }

    @Override
    public int getItemViewType(int position) {

        // The type depends only on position. Index 0 is the slider header, which matches the
        // full-width span from Home_SizeSpan.
        if (position == 0) {
            return IMAGE;
        } else
            return USER;


    }


    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }
}
