package com.aldatia.chickenfood;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldatia.chickenfood.fragmentscreens.downloaded.Downloaded_PDF_Fragment;
import com.aldatia.chickenfood.fragmentscreens.griditem.Recipe_Category_Fragment;
import com.aldatia.chickenfood.fragmentscreens.shoppinglist.Shopping_List_Fragment;
import com.aldatia.chickenfood.fragmentscreens.smartrecipes.SmRecipesFinderFragment;
import com.aldatia.chickenfood.homefragment.home.HomeFragment;

/**
 * The app's only activity: a toolbar with the screen's heading and the recipe search box, and a
 * container that the screens replace one another in. The screens reach its views and the current
 * recipe filter through the public statics.
 */
public class MainActivity extends AppCompatActivity {

    public static EditText searchBox;
    public static Toolbar toolbar;
    public static TextView header_txt;
    public static View prog_item;
    public static Fragment fragment;
    public static boolean flag;
    public static String itemid;
    /**
     * The filter that the next Recipe_Category_Fragment applies: filter_bool turns it on, and
     * recommended, occid and smart are the values sent to the server.
     */
    public static boolean filter_bool;
    public static String recommended, occid, smart;
    /**
     * Application context for the static Ad_Counter, which reaches preferences without an
     * activity; onCreate must run before Ad_Counter.
     */
    static Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appContext = getApplicationContext();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        header_txt = (TextView) findViewById(R.id.header_txt);
        searchBox = (EditText) findViewById(R.id.searchBox);
        prog_item = findViewById(R.id.prog_item);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank or whitespace-only input returns false, so the keyboard's default action
                // still runs.
                String word = searchBox.getText().toString().trim();
                if (word.isEmpty()) {
                    return false;
                }
                // Clear first so that occid and recommended left over from an earlier filter don't
                // go out with the search.
                clear();
                filter_bool = true;
                smart = word;
                Bundle args = new Bundle();
                // The search word also becomes the heading of the result screen.
                args.putString("index", word);
                Fragment category = new Recipe_Category_Fragment();
                category.setArguments(args);
                open(category);
                searchBox.setVisibility(View.GONE);
                return true;
            }
        });

        // The Up arrow shows on the screens above home; back at home the heading is the app's name.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Zero entries means home, the only screen added without addToBackStack.
                boolean home = getSupportFragmentManager().getBackStackEntryCount() == 0;
                getSupportActionBar().setDisplayHomeAsUpEnabled(!home);
                if (home) {
                    header_txt.setText(R.string.app_name);
                }
            }
        });

        // After recreation the fragment manager restores the current screen itself; adding home
        // again would lay a second copy on top.
        if (savedInstanceState == null) {
            fragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up acts like Back and pops one screen.
                onBackPressed();
                return true;
            case R.id.action_smart_finder:
                open(new SmRecipesFinderFragment());
                return true;
            case R.id.action_shopping_list:
                open(new Shopping_List_Fragment());
                return true;
            case R.id.action_downloads:
                open(new Downloaded_PDF_Fragment());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each screen goes on the back stack under its class name, so Back returns to the one before;
     * fragment follows the screen on show.
     */
    private void open(Fragment f) {
        fragment = f;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName()).commit();
    }

    /**
     * Resets the recipe filter; callers set the new one right after.
     */
    public static void clear() {
        filter_bool = false;
        recommended = null;
        occid = null;
        smart = null;
    }

    /**
     * Counts one more opened recipe in the app's preferences.
     */
    public static void Ad_Counter() {
        // Read then write, e.g. a stored 3 becomes 4; with nothing stored it becomes 1.
        AppPref.setCount(appContext, AppPref.getCount(appContext) + 1);
    }
}
