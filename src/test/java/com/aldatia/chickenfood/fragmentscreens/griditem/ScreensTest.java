/*
 * Tests the ways from the home screen into recipe grids (slider banner, more, filter, search) and
 * into recipe details. home launches the app and waits until the first card row is laid out; grid
 * then checks the screen type, the header and that the shown names equal a set computed from the
 * recipes.tsv data file with a per-test column predicate. opens taps a card and checks the detail
 * screen, the header and that AppPref's count rises by one.
 */
package com.aldatia.chickenfood.fragmentscreens.griditem;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import com.aldatia.chickenfood.*;
import com.aldatia.chickenfood.fragmentscreens.griditemfilters.FilterFragment;
import com.aldatia.chickenfood.fragmentscreens.recipedetailslist.Recipe_Detail_Fragment;
import com.aldatia.chickenfood.homefragment.home.HomeFragment;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Activity a;

    /**
     * Returns null when the list is absent or the position is not laid out, so callers use it both
     * as a readiness test and as the end of a loop.
     */
    View item(int list, int pos) {
        RecyclerView g = a.findViewById(list);
        RecyclerView.ViewHolder h = g == null ? null : g.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    View home(int id) throws Exception {
        a = Host.launch();
        assertTrue(Host.waitFor(() -> item(R.id.home_list, 1) != null));
        return a.findViewById(id);
    }

    void tap(View v) {
        v.performClick();
        Host.idle();
    }

    String text(View v) {
        return ((TextView) v.findViewById(R.id.recipe_name)).getText().toString();
    }

    String header() {
        return MainActivity.header_txt.getText().toString();
    }

    void back(boolean up) {
        // true presses the toolbar's up button through the options menu; false uses system back.
        if (up) Host.menu(a, android.R.id.home); else a.onBackPressed();
        Host.idle();
    }

    void atHome() {
        assertTrue(Host.screen(a) instanceof HomeFragment);
        assertEquals(View.VISIBLE, MainActivity.searchBox.getVisibility());
        assertEquals("Chicken Food", header());
        assertNull(MainActivity.toolbar.getNavigationIcon());
    }

    void grid(String title, Predicate<String[]> p) throws Exception {
        assertTrue(Host.screen(a) instanceof Recipe_Category_Fragment);
        assertEquals(title, header());
        // The toolbar's own title stays empty; the screen name is shown in header_txt instead.
        assertEquals("", MainActivity.toolbar.getTitle().toString());
        assertTrue(Host.waitFor(() -> MainActivity.prog_item.getVisibility() == View.GONE));
        Set<String> want = new TreeSet<>(), got = new TreeSet<>();
        for (String l : Files.readAllLines(Paths.get("stubs/server/data/recipeserver/recipes.tsv"))) {
            String[] r = l.split("\t", -1);
            // Only rows whose column 6 is "1" are candidates; column 1 is the name compared with
            // each card's recipe_name, and TreeSets make the comparison ignore order and
            // duplicates.
            if (r[6].equals("1") && p.test(r)) want.add(r[1]);
        }
        Host.idle();
        // Stops at the first position without a laid-out holder, so only rows laid out are read.
        for (int i = 0; item(R.id.category_list, i) != null; i++) got.add(text(item(R.id.category_list, i)));
        assertEquals(want, got);
    }

    void opens(View item) {
        String name = text(item);
        int count = AppPref.getCount(a);
        tap(item.findViewById(R.id.select_item));
        assertTrue(Host.screen(a) instanceof Recipe_Detail_Fragment);
        assertEquals(name, header());
        assertTrue(Host.texts(a.findViewById(R.id.frame_container)).contains(name));
        assertEquals(count + 1, AppPref.getCount(a));
        assertNotNull(MainActivity.toolbar.getNavigationIcon());
    }

    @Test
    public void homeCardOpensRecipeAndUpGoesBack() throws Exception {
        home(R.id.home_list);
        opens(item(R.id.home_list, 1));
        back(true);
        atHome();
    }

    @Test
    public void bannerShowsItsOccasionAndCardsOpenRecipes() throws Exception {
        tap(home(R.id.viewPager).findViewById(R.id.image));
        // Expected for the first banner: rows whose comma-separated column 7 includes "1".
        Predicate<String[]> occ = r -> List.of(r[7].split(",")).contains("1");
        grid("Festive Feast", occ);
        opens(item(R.id.category_list, 0));
        // System back from details returns to the same grid with the same contents, and a second
        // back reaches home.
        back(false);
        grid("Festive Feast", occ);
        back(false);
        atHome();
    }

    @Test
    public void moreShowsRecommendedOrNoneWhenServerFails() throws Exception {
        tap(home(R.id.more_pager_down));
        grid("Recommended Recipes", r -> r[8].equals("yes"));
        back(true);
        // Pointing the base URI at port 1 makes the request fail; the grid must then end with its
        // progress hidden and no rows.
        Ad_Global.URI = "http://localhost:1/";
        tap(a.findViewById(R.id.more_pager_down));
        grid("Recommended Recipes", r -> false);
    }

    @Test
    public void filterAppliesChoiceAndKeepsIt() throws Exception {
        // FilterFragment.check is static and outlives a test, so it is cleared to keep an earlier
        // choice from being preselected.
        FilterFragment.check = null;
        tap(home(R.id.filter));
        assertEquals("Filter", header());
        // Apply with nothing chosen stays on the filter screen.
        tap(a.findViewById(R.id.apply_filter));
        assertTrue(Host.screen(a) instanceof FilterFragment);
        ListView list = a.findViewById(R.id.filter_choices);
        list.performItemClick(null, 1, 1);
        tap(a.findViewById(R.id.apply_filter));
        grid("Soup", r -> (r[1] + r[9]).contains("Soup"));
        assertEquals("Soup", FilterFragment.check);
        back(false);
        back(false);
        atHome();
        tap(a.findViewById(R.id.filter));
        // Reopening the filter restores the last choice at position 1.
        assertEquals(1, ((ListView) a.findViewById(R.id.filter_choices)).getCheckedItemPosition());
    }

    void search(String word) {
        MainActivity.searchBox.setText(word);
        MainActivity.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idle();
    }

    @Test
    public void searchOpensTheTypedWordsRecipes() throws Exception {
        home(R.id.searchBox);
        // A blank search stays on home; " Soy Sauce " is trimmed, as the header and
        // MainActivity.smart show.
        search(" ");
        atHome();
        search(" Soy Sauce ");
        grid("Soy Sauce", r -> r[9].contains("Soy Sauce"));
        assertEquals("Soy Sauce", MainActivity.smart);
    }
}
