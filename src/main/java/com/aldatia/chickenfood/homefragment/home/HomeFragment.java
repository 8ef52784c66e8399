/*
 * Shows the home screen: a two-column recipe grid whose first row is an image slider, filled from
 * the server in pages as the user scrolls. On first start GetHomeImage fetches the slider entries
 * and stores them as one array at index 0 of itemList. When it succeeds, it adds the scroll
 * listener and starts Recipe_category for page 0. Each Recipe_category run appends one page of
 * recipes to itemList, which the adapter reads directly, and re-arms paging through userScrolled
 * while full 40-item pages keep arriving. When offline, indefinite snackbars offer a retry of the
 * slider or page request, and helpers can insert native ad views every ITEMS_PER_AD positions and
 * load them in a chain.
 */
package com.aldatia.chickenfood.homefragment.home;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatia.chickenfood.Ad_Global;
import com.aldatia.chickenfood.HttpHandler;
import com.aldatia.chickenfood.MainActivity;
import com.aldatia.chickenfood.R;
import com.aldatia.chickenfood.Validation;
import com.aldatia.chickenfood.fragmentscreens.griditem.Recipe_Category_Fragment;
import com.aldatia.chickenfood.fragmentscreens.griditemfilters.FilterFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    static Typeface normalTextTypeface;
    static int spancount = 11;
    static Typeface mainTextTypeface;
    /**
     * Only GetHomeImage's success sets this to false; while it is true, onActivityCreated requests
     * the slider.
     */
    Boolean Load = true;
    /**
     * Zero-based page index sent as page_count. The scroll listener increments it before each
     * further request, and Recipe_category shows the full-screen indicator only for page 0.
     */
    int pageno = 0;
    /**
     * The slider entries; sized anew to each slider response.
     */
    Feed_Home_Image feed_home_image[] = new Feed_Home_Image[5];
    Recipe_category recipe_category;
    View view;
    /**
     * Default recipe url without an application id. populatRecyclerView replaces it when
     * Ad_Global.tag_id is set, and Recipe_category appends the page_count parameter.
     */
    String url = Ad_Global.URI + "food/getfood?tag_id=";
    /**
     * Set by Recipe_category once a page arrives with other than 40 recipes; only the constructor
     * clears it, so paging stays off from then on.
     */
    boolean stoploading = false;
    /**
     * Gate for the scroll listener. It is set true only after a full page has been added and
     * cleared as soon as the next page is requested, so scrolling cannot start a second request
     * while one is pending.
     */
    private boolean userScrolled = false;
    private String mParam1;
    private String mParam2;
    ImageView filter;

    RelativeLayout relativeLayout;
    /**
     * Static so the delayed runnable in updateRecyclerView can toggle it; it holds the footer
     * loader and is reassigned on each onCreateView.
     */
    private static RelativeLayout bottomLayout;
    RecyclerView home_list;

    /**
     * Snapshot of the grid's counts, taken on each scroll event.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    GridLayoutManager gridLayoutManager;

    private static final int NATIVE_EXPRESS_AD_HEIGHT = 100;

    /**
     * Distance in list positions between inserted native ads, and between consecutive ad loads.
     */
    public static final int ITEMS_PER_AD = 11;
    public Runnable myRunnable;
    /**
     * Shared with the adapter. Index 0 holds the Feed_Home_Image[] slider array, later positions
     * hold Feed_Home_Pro_Data recipes in page order, plus any ad views that addNativeExpressAds
     * inserts.
     */
    private ArrayList<Object> itemList;
    private Home_RecyclerView_Adapter mAdapter;
    GetHomeImage getHomeImage;
    int adi = ITEMS_PER_AD;
    /**
     * Next position at which addNativeExpressAds inserts an ad. It advances by ITEMS_PER_AD, so
     * ads already placed are not inserted again.
     */
    int adj = ITEMS_PER_AD;

    /**
     * Resets the paging and loading state and gives the fragment a new empty itemList for the
     * adapter to share.
     */
    public HomeFragment() {
        Load = true;
        adi = ITEMS_PER_AD;
        adj = ITEMS_PER_AD;
        pageno = 0;
        userScrolled = false;
        stoploading = false;
        itemList = new ArrayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.loadItemsLayout_recyclerView_home);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The host's search box is shown for home; the adapter's more action hides it again.
            MainActivity.searchBox.setVisibility(View.VISIBLE);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.home_relative);
            home_list = (RecyclerView) view.findViewById(R.id.home_list);
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            // Two spans per row. Home_SizeSpan gives position 0, the slider, both spans, so each
            // recipe card takes half a row.
            gridLayoutManager.setSpanSizeLookup(new Home_SizeSpan(2));
            home_list.setLayoutManager(gridLayoutManager);

            // The adapter shares itemList by reference, so tasks add to this list and then call
            // notifyDataSetChanged instead of passing new data.
            mAdapter = new Home_RecyclerView_Adapter(itemList, getActivity());
            home_list.setHasFixedSize(true);
            home_list.setItemAnimator(new DefaultItemAnimator());
            home_list.setAdapter(mAdapter);

            filter = (ImageView) view.findViewById(R.id.filter);
            filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    // Passes FilterFragment's static check value to the new filter screen under
                    // the key chk.
                    bundle.putString("chk", FilterFragment.check);
                    MainActivity.fragment = new FilterFragment();
                    MainActivity.fragment.setArguments(bundle);
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    // The current top back-stack entry is popped before the replace, and the new
                    // transaction is recorded under the Recipe_Category_Fragment class name.
                    manager.popBackStack();
                    FragmentTransaction tx = manager.beginTransaction();
                    tx.replace(R.id.frame_container, MainActivity.fragment, Recipe_Category_Fragment.class.getName());
                    tx.addToBackStack(Recipe_Category_Fragment.class.getName());
                    tx.commit();
                }
            });

            // Load is cleared once the slider has loaded, so a rebuilt view shows itemList as it
            // stands and pages on from there.
            if (Load) {

                // If the device is offline at first start, a retry snackbar is shown instead of
                // requesting the slider.
                if (Validation.isNetworkAvailable(getContext())) {
                    getHomeImage = new GetHomeImage();
                    getHomeImage.execute();
                } else {

                    CustomSnackBar();

                }

            } else {
                implementScrollListener();
            }
        } catch (Exception e) {
            // Any exception while wiring the views is only logged, and the steps after the failing
            // one are skipped.
            Log.e("Home Fragment", "Problem in Adapter" + e.getMessage());
        }

    }

    /**
     * Inserts an ad view at ITEMS_PER_AD, twice that, and so on, up to the current list size. Each
     * insert shifts later items, so positions count in the grown list. With 25 items, an ad goes
     * in at 11 (size 26), then at 22 (size 27). adj then becomes 33, which stops the loop until
     * more items arrive.
     */
    private void addNativeExpressAds() {
        try {
            while (adj <= itemList.size()) {
                itemList.add(adj, new NativeExpressAdView(getActivity()));
                adj += ITEMS_PER_AD;

            }
        } catch (Exception e) {
            Log.e("Exception", "reached :: addNativeExpressAds");

        }
    }

    private void setUpAndLoadNativeExpressAds() {

        try {

            // Posts myRunnable to home_list so it runs later on the UI thread; any exception is
            // ignored.
            home_list.post(myRunnable);
        } catch (Exception e) {

        }

    }

    /**
     * Adds the paging listener to the current home_list; called again when the view is rebuilt.
     */
    private void implementScrollListener() {

        home_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts are read fresh on each event, so items appended by Recipe_category are
                // seen at once.
                visibleItemCount = gridLayoutManager.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                pastVisiblesItems = gridLayoutManager.findLastVisibleItemPosition();

                if (userScrolled) {

                    // Requests the next page once the last visible position is within four of the
                    // end. With 41 items (slider plus 40 recipes) it fires when position 37 or
                    // later is visible.
                    if ((totalItemCount <= (pastVisiblesItems + 4))) {

                        // Cleared first so that further scroll events do not start another request
                        // before this page arrives.
                        userScrolled = false;

                        Log.e("pagenogrid", "pg" + pageno);
                        // The page number is advanced before the network check, so if offline the
                        // retry loads this same page.
                        pageno = pageno + 1;
                        if(Validation.isNetworkAvailable(getActivity())){

                            updateRecyclerView();
                        }
                        else{
                            CustomSnackBarImplement();
                        }

                    }

                }


            }
        });


    }

    /**
     * Retry snackbar for a failed page request. Unlike CustomSnackBar, it keeps the default
     * background and only colours the action red and the message white.
     */
    public void CustomSnackBarImplement() {
        try {
            Snackbar snackbar = Snackbar
                    .make(relativeLayout, getResources().getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (Validation.isNetworkAvailable(getContext())) {

                                // Loads the page that failed; paging resumes when it arrives.
                                updateRecyclerView();

                            } else {

                                CustomSnackBarImplement();
                            }
                        }
                    });
            View sbView = snackbar.getView();
            Button acnbutton = (Button) sbView.findViewById(R.id.snackbar_action);
            acnbutton.setTextColor(Color.RED);
            // The fonts are loaded from assets/fonts each time a snackbar is built.
            acnbutton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + "Poppins-Regular.ttf"));

            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + "Poppins-Light.ttf"));

            snackbar.show();
        } catch (Exception e) {
            Log.e("Excep", "Excep" + e.getMessage());
        }
    }

    // Builds the recipe url for the current tag and starts loading the recipes
    private void populatRecyclerView() {

        // MainActivity.flag is shared with the host and ends true only when Ad_Global.tag_id is
        // set, and only then is page 0 requested. With tag_id null, url keeps its default, no
        // request starts and userScrolled stays false, so scrolling loads nothing.
        MainActivity.flag = false;

        if (Ad_Global.tag_id != null) {
            MainActivity.flag = true;
            // For example, with tag_id 7 the first request reads food/getfood?Application_id=<app
            // id>&&tag_id=7&&page_count=0 once Recipe_category appends the page.
            url = Ad_Global.URI + "food/getfood?Application_id=" + Ad_Global.Application_id + "&&tag_id=" + Ad_Global.tag_id;
        }

        if (MainActivity.flag && (!stoploading)) {
            recipe_category = new Recipe_category();
            recipe_category.execute();
        }

    }

    //Function to update recyclerview
    private void updateRecyclerView() {

        // Shows the footer loader, then after 500 ms starts the request and hides the footer at
        // once. The footer therefore covers the delay, not the download. The Handler is created on
        // the UI thread here (scroll and snackbar callbacks), so the runnable runs there.
        bottomLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recipe_category = new Recipe_category();
                // doInBackground does not read this argument; it uses the url field together with
                // the current pageno.
                recipe_category.execute(url);

                bottomLayout.setVisibility(View.GONE);
            }
        }, 500);


    }


    /**
     * Loads the native express ad that sits in the item list at the given index
     *
     * @param index index of the native express ad to load.
     */
    private void loadNativeExpressAd(final int index) {
        try {

            // Ends the chain at the end of the list or at a position that holds no ad view. Each
            // listener calls this with index plus ITEMS_PER_AD, so loading proceeds 11, 22, 33 and
            // so on until one of these checks fails.
            if (index >= itemList.size()) {
                return;
            }

            Object item = itemList.get(index);
            if (!(item instanceof NativeExpressAdView)) {
                return;
            }

            Log.d("Adload", "Adload");

            final NativeExpressAdView adView = (NativeExpressAdView) item;

            // Set an AdListener on the NativeExpressAdView to wait for the previous
            // Native Express ad to finish loading before loading the next ad in the
            // items list.
            adView.setAdListener(new NativeAdListener(index));

            // Load the Native Express ad.
            adView.loadAd(new AdRequest.Builder().build());

        } catch (Exception exp) {

            Log.e("Exception", "Expected item at index " + index + " to be a Native Express ad");
        }

    }


    /**
     * Retry snackbar for a failed slider load. It hides the progress indicator, and its action
     * restarts GetHomeImage when online or shows the snackbar again while still offline.
     */
    public void CustomSnackBar() {
        try {
            MainActivity.prog_item.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar
                    .make(relativeLayout, getResources().getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Validation.isNetworkAvailable(getContext())) {
                                getHomeImage = new GetHomeImage();
                                getHomeImage.execute();
                            } else {
                                CustomSnackBar();
                            }
                        }
                    });
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_color));
            Button acnbutton = (Button) sbView.findViewById(R.id.snackbar_action);
            acnbutton.setTextColor(getResources().getColor(R.color.snackbar_button_color));
            acnbutton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + "Poppins-Regular.ttf"));

            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.snackbar_text_color));
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + "Poppins-Light.ttf"));

            snackbar.show();
        } catch (Exception e) {
            Log.e("Main", "Main" + e.getMessage());
        }
    }


    public void start() {
    }

    /***
     * Async task class to get json by making HTTP call
     */
    private class GetHomeImage extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // On success it stays visible until Recipe_category finishes page 0; on failure
            // onPostExecute hides it.
            MainActivity.prog_item.setVisibility(View.VISIBLE);

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Returns 1 after filling feed_home_image. It returns 0 on no response, bad JSON or
            // any other throwable, and onPostExecute branches on this value.
            try {
                HttpHandler sh = new HttpHandler();
                // Making a request to url and getting response
                String jsonStr = sh.makeServiceCall(Ad_Global.URI + "food/getslider?Application_id=" + Ad_Global.Application_id);
                Log.e("HOME URL", Ad_Global.URI + "food/getslider?Application_id=" + Ad_Global.Application_id);
                Log.e("Home", jsonStr);

                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        JSONArray data = jsonObj.getJSONArray("data");
                        if (data == null) {
                            return 0;
                        }

                        feed_home_image = new Feed_Home_Image[data.length()];
                        // looping through all slider entries
                        for (int i = 0; i < data.length(); i++) {

                            JSONObject c = data.getJSONObject(i);
                            // Each entry needs occ_id, occ_name and image_name. A missing key
                            // throws JSONException, and the whole slider load returns 0.
                            String occ_id = c.getString("occ_id");
                            String occ_name = c.getString("occ_name");
                            String image_name = c.getString("image_name");

                            feed_home_image[i] = new Feed_Home_Image(occ_id, occ_name, image_name);


                        }

                        return 1;

                    } catch (final JSONException e) {
                        Log.e("tag", "Json parsing error: " + e.getMessage());

                        return 0;

                    }
                } else {

                    Log.e("TAG", "Couldn't get json from server.");
                    return 0;
                }


            } catch (Throwable t) {
                t.printStackTrace();
                return 0;
            }


        }


        @Override
        protected void onPostExecute(Object aVoid) {

            // The boxed Integer from doInBackground selects the branch.
            if ((Integer) aVoid == 1) {
                // The whole slider array goes in as one item, at index 0 on first load, which the
                // adapter and Home_SizeSpan treat as the full-width header.
                itemList.add(feed_home_image);
                Load = false;
                mAdapter.notifyDataSetChanged();
                start();
                // The paging listener is added only after the slider is in place, and then page 0
                // is requested.
                implementScrollListener();
                populatRecyclerView();
            } else {
                MainActivity.prog_item.setVisibility(View.GONE);
                Log.d("Something", "Something Wrong Home Fragment Post Slider!!!");
            }

        }

    }


    /**
     * Fetches the page given by pageno from the url field and parses it into a private list on the
     * worker thread. It appends that list to itemList on the main thread, then decides whether
     * paging may continue.
     */
    private class Recipe_category extends AsyncTask {
        /**
         * Kept after parsing so that onPostExecute can check the page size.
         */
        JSONArray recipes;
        ArrayList<Object> page = new ArrayList<>();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first page shows the full-screen indicator; later pages use the footer from
            // updateRecyclerView.
            if (pageno == 0) {
                MainActivity.prog_item.setVisibility(View.VISIBLE);
            }


        }

        @Override
        protected Object doInBackground(Object[] voids) {
            try {

                HttpHandler sh = new HttpHandler();
                Log.e("URl", url);
                // Making a request to url and getting response
                String jsonStr = sh.makeServiceCall(url + "&&page_count=" + pageno);
                Log.e("Child URL", url);
                Log.e("child", jsonStr);

                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        recipes = jsonObj.getJSONArray("data");
                        if (recipes == null) {
                            return 0;
                        }

                        // looping through all recipes
                        for (int i = 0; i < recipes.length(); i++) {
                            JSONObject c = recipes.getJSONObject(i);
                            // Each recipe needs all six keys read here. One missing key fails the
                            // whole page with result 0, and nothing from that page is added.
                            String itemid = c.getString("item_id");
                            String recipe_name = c.getString("item_name");
                            String image = c.getString("image_name");
                            String min = c.getString("making_time");
                            String fav = c.getString("favourite_count");
                            String cal = c.getString("calories");

                            Feed_Home_Pro_Data feedCategoryProData = new Feed_Home_Pro_Data(itemid, recipe_name, image, min, fav, cal);
                            // Collected here and added to the shared list on the main thread.
                            page.add(feedCategoryProData);


                        }
                        Log.d("recipes", recipes.length() + "");
                        // A page of exactly 40 means more may follow; any other count, including
                        // 0, ends paging. So 40 keeps paging, while 23 sets stoploading.
                        if (!(recipes.length() == 40)) {
                            stoploading = true;
                        }
                        return 1;

                    } catch (final JSONException e) {
                        Log.e("tag", "Json parsing error: " + e.getMessage());

                        return 0;

                    }
                } else {

                    Log.e("TAG", "Couldn't get json from server.");
                    return 0;
                }

            } catch (Throwable t) {
                t.printStackTrace();
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Object aVoid) {
            // Hidden on every outcome, including later pages where it was never shown.
            MainActivity.prog_item.setVisibility(View.GONE);
            if ((Integer) aVoid == 1) {
                itemList.addAll(page);
                // An empty page adds nothing and skips the refresh, leaving userScrolled false.
                if (recipes.length() != 0) {

                    // userScrolled re-arms the scroll listener only while more pages remain.
                    if (!stoploading) {
                        userScrolled = true;
                    } else {
                        userScrolled = false;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // On failure userScrolled stays false, so further scrolling does not request this
                // page again.
                Log.d("Exception", "Something Wrong Recipe Category!");
            }
        }
    }


    /**
     * Chains ad loads. Whether the ad at valindex loads or fails, the listener asks for the ad
     * ITEMS_PER_AD positions further on, so ads load one at a time in list order.
     */
    class NativeAdListener extends AdListener {
        final int valindex;

        NativeAdListener(int index) {
            this.valindex = index;
        }

        @Override
        public void onAdLoaded() {
            Log.d("onAdLoaded", "onAdLoaded");
            super.onAdLoaded();

            // The previous Native Express ad loaded successfully, call this method again to
            // load the next ad in the items list.
            loadNativeExpressAd(valindex + ITEMS_PER_AD);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The previous Native Express ad failed to load. Call this method again to try
            // loading the next Native Express ad in the items list.
            Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to"
                    + " load the next Native Express ad in the items list.");

            loadNativeExpressAd(valindex + ITEMS_PER_AD);
        }
    }

}
