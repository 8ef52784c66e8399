/*
 * Tests the smart recipes finder: a sectioned list of 31 rows (five headings at 0, 7, 13, 19 and
 * 25, each followed by its items), tap selection of up to five items with an overlay and a
 * snackbar, and a search that hands the picks to the recipe grid. open launches once per test,
 * opens the screen from the menu and waits until row 30 is laid out; search switches the list
 * field to the result screen's category_list.
 */
package com.aldatia.chickenfood.fragmentscreens.smartrecipes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.*;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;
import com.aldatia.chickenfood.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartFinderTest {
    Activity a;
    RecyclerView list;

    void open() throws Exception {
        // The activity is kept, so a second open in the same test revisits the screen in the same
        // app.
        if (a == null) a = Host.launch();
        Host.menu(a, R.id.action_smart_finder);
        list = a.findViewById(R.id.smart_recipe_list);
        assertTrue(Host.waitFor(() -> row(30) != null));
    }

    View row(int p) {
        var h = list.findViewHolderForAdapterPosition(p);
        return h == null ? null : h.itemView;
    }

    Drawable mark(int p) {
        return row(p).findViewById(R.id.selectedOverlay).getBackground();
    }

    void tap(int... ps) {
        for (int p : ps) {
            row(p).findViewById(R.id.card_view).performClick();
            Host.idle();
        }
    }

    String search() {
        a.findViewById(R.id.search).performClick();
        Host.idle();
        list = a.findViewById(R.id.category_list);
        assertTrue(Host.waitFor(() -> row(0) != null));
        return names(R.id.recipe_name);
    }

    /**
     * Appends each given view's text plus a comma for every laid-out row; ids missing from a row,
     * such as heading on an item, are skipped by the instanceof test.
     */
    String names(int... ids) {
        String out = "";
        for (int p = 0; row(p) != null; p++)
            for (int id : ids)
                if (row(p).findViewById(id) instanceof TextView t) out += t.getText() + ",";
        return out;
    }

    @Test
    public void showsSectionsWithIconsAndItemsWithPictures() throws Exception {
        open();
        assertEquals("Veg,Potato,Spinach,Mushroom,Tomato,Onion,Carrot,Non-Veg,Egg,Bacon,Prawn,Chicken Liver,Drumstick,"
                + "Fruit,Lemon,Mango,Pineapple,Orange,Pomegranate,Your Preference,Rice,Cheese,Honey,Garlic,Butter,"
                + "Other,Yogurt,Coconut,Noodles,Cream,Cashew,", names(R.id.heading, R.id.countryName));
        // Per section: heading position, the expected pixel colour of its first item's photo, and
        // the heading's icon resource.
        int[] heads = {0, 7, 13, 19, 25}, colours = {0xff43a047, 0xffe53935, 0xfffb8c00, 0xff1e88e5, 0xff757575},
                icons = {R.drawable.veg, R.drawable.non_veg, R.drawable.fruit, R.drawable.your_prefe, R.drawable.other};
        for (int i = 0; i < 5; i++) {
            View h = row(heads[i]), item = row(heads[i] + 1);
            assertEquals(icons[i], shadowOf(((ImageView) h.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
            // A heading must be more than twice an item's width, so it spans the row while items
            // share it.
            assertTrue(h.getWidth() > 2 * item.getWidth());
            ImageView photo = item.findViewById(R.id.countryPhoto);
            int c = colours[i];
            // Waits until the photo is a bitmap whose pixel at (1, 1) matches the section colour.
            assertTrue(Host.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable b && b.getBitmap().getPixel(1, 1) == c));
        }
    }

    @Test
    public void tapPicksAgainRemovesAndASixthIsRefused() throws Exception {
        open();
        View search = a.findViewById(R.id.search);
        tap(1);
        assertEquals("Potato Selected", Host.snackbar(a));
        assertEquals(R.drawable.check_hover, shadowOf(mark(1)).getCreatedFromResId());
        assertEquals(View.VISIBLE, search.getVisibility());
        tap(1);
        assertEquals("Potato Remove", Host.snackbar(a));
        assertNull(mark(1));
        assertEquals(View.GONE, search.getVisibility());
        // Rows 2, 8, 14, 20 and 26 are five picks, one per section; the sixth, 27, is refused and
        // gets no overlay.
        tap(2, 8, 14, 20, 26, 27);
        assertEquals("You have only 5 Items Select", Host.snackbar(a));
        assertNull(mark(27));
        assertNotNull(mark(26));
    }

    @Test
    public void searchShowsTheRecipesMatchingThePicks() throws Exception {
        open();
        // Cheese is at 21 and Mango at 15, yet MainActivity.smart reads "Cheese,Mango", so picks
        // are joined in tap order.
        tap(21, 15);
        assertEquals("Chicken Caesar Salad,Mango Chicken Salad,Chicken Pasta Salad,Grilled Chicken Burger,Grilled Chicken Caesar Wrap,", search());
        assertEquals("Recipe_Category_Fragment", Host.screen(a).getClass().getSimpleName());
        assertEquals("Smart Recipes Finder", MainActivity.header_txt.getText().toString());
        assertEquals("Cheese,Mango", MainActivity.smart);
    }

    @Test
    public void picksLeftOnAnEarlierVisitAreNotSearched() throws Exception {
        open();
        // Egg is picked and the screen left; after reopening, only Mango reaches the search.
        tap(8);
        a.onBackPressed();
        open();
        tap(15);
        assertEquals("Mango Chicken Salad,", search());
    }
}
