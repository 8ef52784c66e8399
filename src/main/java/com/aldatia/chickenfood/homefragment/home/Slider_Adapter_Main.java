/*
 * Builds one swipeable banner page per entry in imagePaths, reading the header text and the id for
 * the same position from two parallel lists. Each page is inflated, captioned and filled with an
 * image that Picasso loads from urlimage plus that entry's path. Tapping a page's image writes
 * that page's id into MainActivity's shared static state and swaps a Recipe_Category_Fragment into
 * the activity's frame_container. It also hides MainActivity's search box.
 */
package com.aldatia.chickenfood.homefragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatia.chickenfood.Ad_Global;
import com.aldatia.chickenfood.MainActivity;
import com.aldatia.chickenfood.R;
import com.aldatia.chickenfood.fragmentscreens.griditem.Recipe_Category_Fragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Slider_Adapter_Main extends PagerAdapter {
    Feed_Home_Image feedHomeImage;
    String[] image_text;
    Integer[] images;
    /**
     * Each entry of imagePaths is appended to this base, so entries must be paths relative to the
     * banner folder.
     */
    String urlimage = Ad_Global.URI + "images/banner/";
    private LayoutInflater inflater;
    private FragmentActivity context;
    private ArrayList<String> imagePaths;
    private ArrayList<String> homeheadertext;
    private ArrayList<String> occid;

    /**
     * All three lists are read by the same position, so homeheadertext and occid need at least as
     * many entries as imagePaths, or building or tapping a page throws IndexOutOfBoundsException.
     */
    public Slider_Adapter_Main(FragmentActivity context, ArrayList<String> imagePaths, ArrayList<String> homeheadertext, ArrayList<String> occid) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.homeheadertext = homeheadertext;
        this.occid = occid;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view itself, as returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Only imagePaths sets the page count, so an empty list shows no pages.
        return imagePaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the container explicitly below.
        View myImageLayout = inflater.inflate(
                R.layout.slide_images_adapter, view, false);
        ImageView myImage = (ImageView) myImageLayout.findViewById(R.id.image);
        TextView header_text = (TextView) myImageLayout.findViewById(R.id.home_slider_text);
        header_text.setText(homeheadertext.get(position));
        // fit() waits until the ImageView is measured, and centerCrop then fills it, cropping any
        // overflow.
        Picasso.with(context).load(urlimage + imagePaths.get(position)).fit().centerCrop().into(myImage);

        view.addView(myImageLayout);
        myImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clear() runs first, so whatever it resets cannot undo the flag and id set just
                // after it.
                MainActivity.clear();
                MainActivity.filter_bool = true;
                MainActivity.occid = occid.get(position);
                // call fragment
                Bundle args = new Bundle();
                // The fragment receives this page's header text under the key "index".
                args.putString("index", homeheadertext.get(position));
                MainActivity.fragment = new Recipe_Category_Fragment();
                MainActivity.fragment.setArguments(args);
                // The fragment is tagged and back-stacked under its class name, so Back returns to
                // the previous screen.
                context.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, MainActivity.fragment,
                                MainActivity.fragment.getClass().getName()).addToBackStack(MainActivity.fragment.getClass().getName())
                        .commit();

                MainActivity.searchBox.setVisibility(View.GONE);
            }
        });
        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the inflated page itself as the key object.
        return view.equals(object);
    }
}
