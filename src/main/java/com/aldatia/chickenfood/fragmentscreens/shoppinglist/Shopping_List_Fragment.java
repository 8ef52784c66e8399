/*
 * Builds the shopping list screen. It sets the shared toolbar and header through MainActivity, may
 * add a banner ad, and fills a vertical RecyclerView from DatabaseHandler. Each saved recipe
 * becomes a heading row followed by one row per ingredient of that recipe. onCreateView must run
 * before onActivityCreated, because the later step finds every child view inside the stored view.
 * The flat list goes to ShoppingListAdapter and is then filled by loadshoppinglist, which also
 * records where each heading sits in the public static checkshoppinglist. Two text views show only
 * when the list ends up empty.
 */
package com.aldatia.chickenfood.fragmentscreens.shoppinglist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatia.chickenfood.Ad_Global;
import com.aldatia.chickenfood.AppPref;
import com.aldatia.chickenfood.Contact;
import com.aldatia.chickenfood.DatabaseHandler;
import com.aldatia.chickenfood.MainActivity;
import com.aldatia.chickenfood.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Shopping_List_Fragment extends Fragment {


    View view;
    RecyclerView recycler_shopping_list;
    ShoppingListAdapter adapter;
    TextView tv1, tv2;
    DatabaseHandler db;
    /**
     * Positions in detail_Shop_List that hold recipe headings; a new list is built on each
     * loadshoppinglist call.
     */
    public static ArrayList<Integer> checkshoppinglist;
    static RelativeLayout relativeLayout;
    AdView admob_banner_view;
    /**
     * Mixed list of Shopping_Heading_Text and Shopping_Data_Feed rows, kept in display order.
     */
    private ArrayList<Object> detail_Shop_List;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public Shopping_List_Fragment() {
    }

    /**
     * The banner is built only while AppPref's count is at or below Ad_Global.showcount; above
     * that the method does nothing. The container stays hidden until the ad loads or opens, and is
     * hidden again if loading fails, so no empty strip shows.
     */
    private void loadBannerAd() {

        if (AppPref.getCount(getActivity()) > Ad_Global.showcount) {
        } else {
            final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.adView);
            layout.setVisibility(View.GONE);
            admob_banner_view = new AdView(getActivity());
            admob_banner_view.setAdSize(AdSize.SMART_BANNER);
            admob_banner_view.setAdUnitId(Ad_Global.AD_Banner);
            AdRequest adRequest = new AdRequest.Builder().build();
            layout.addView(admob_banner_view);
            admob_banner_view.loadAd(adRequest);
            admob_banner_view.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    layout.setVisibility(View.GONE);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    layout.setVisibility(View.VISIBLE);
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shopping_list, container, false);
        // The toolbar, header and search box are static fields of MainActivity, so this screen
        // relies on that activity having created them.
        MainActivity.toolbar.setTitle("");
        MainActivity.header_txt.setText(getResources().getString(R.string.shopping_list_set_heading_title));
        MainActivity.searchBox.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadBannerAd();

        // Created before the adapter is built, since the adapter receives this list and
        // loadshoppinglist fills it afterwards.
        detail_Shop_List = new ArrayList<>();

        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        recycler_shopping_list = (RecyclerView) view.findViewById(R.id.recycler_shopping_list);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relative_layout);

        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new ShoppingListAdapter(detail_Shop_List, getActivity());
        db = new DatabaseHandler(getActivity());
        Log.e("adapter", "" + adapter);
        recycler_shopping_list.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler_shopping_list.setLayoutManager(manager);
        recycler_shopping_list.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recycler_shopping_list.setItemAnimator(new DefaultItemAnimator());
        recycler_shopping_list.setAdapter(adapter);
        loadshoppinglist();
    }

    @Override
    public void onDestroyView() {
        // admob_banner_view stays null when the ad count was above the limit, so destroy runs only
        // when a banner was actually built.
        if (admob_banner_view != null) {
            admob_banner_view.destroy();
        }
        super.onDestroyView();
    }


    /**
     * Each recipe adds a heading row whose index is stored in checkshoppinglist, followed by one
     * row per ingredient tagged with the recipe id. counter tracks the next index, so it matches
     * list positions only because the list starts empty. Example: recipe A with two ingredients
     * and recipe B with one give the rows A, a1, a2, B, b1, with headings at 0 and 3.
     */
    public void loadshoppinglist() {
        List<Contact> listContacts = db.getAllrecipes();
        int counter = 0;
        checkshoppinglist = new ArrayList<>();
        for (Contact cn : listContacts) {
            String name = cn.getName();
            String id = cn.getId();
            checkshoppinglist.add(counter);
            detail_Shop_List.add(new Shopping_Heading_Text(id, name));
            counter++;
            List<Contact> ingre_name = db.getAllIngs(cn.getId());
            for (Contact cn1 : ingre_name) {
                String ing = cn1.getIngrediant();
                detail_Shop_List.add(new Shopping_Data_Feed(id, ing));
                counter++;
            }
        }

        // With no recipes nothing is added, and tv1 and tv2 show in place of the list.
        if (detail_Shop_List.size() > 0) {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        } else {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
        }
    }

}
