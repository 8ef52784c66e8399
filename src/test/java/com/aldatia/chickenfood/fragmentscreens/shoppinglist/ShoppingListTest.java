/*
 * Checks the shopping list screen opened from the options menu: first its empty state under an
 * Advertisement label, then rows inserted straight into the recipes and ingredients tables. The
 * expected list shows each recipe name followed by its own ingredients, for example Lemon Chicken
 * (id 3) with Lemon and Garlic, while Fried Rice (id 22) is listed with none.
 */
package com.aldatia.chickenfood.fragmentscreens.shoppinglist;

import static org.junit.Assert.*;

import android.app.*;
import com.aldatia.chickenfood.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

    @Test
    public void listsEachSavedRecipeWithItsIngredients() throws Exception {
        Activity a = Host.launch();
        Host.menu(a, R.id.action_shopping_list);
        assertEquals("Shopping List", MainActivity.header_txt.getText().toString());
        assertTrue((a.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(Host.waitFor(() -> Host.texts(Host.screen(a).getView()).contains("Advertisement")));
        assertEquals(List.of("Advertisement", "Your shopping list is empty", "Add a recipe's ingredients to see them here"),
                Host.texts(Host.screen(a).getView()));
        var db = new DatabaseHandler(a).getWritableDatabase();
        for (String[] r : new String[][]{{"7", "Curry"}, {"22", "Fried Rice"}, {"3", "Lemon Chicken"}})
            db.execSQL("INSERT INTO recipes VALUES (?, ?)", r);
        for (String[] r : new String[][]{{"3", "Lemon"}, {"7", "Yogurt"}, {"7", "Cream"}, {"3", "Garlic"}})
            db.execSQL("INSERT INTO ingredients VALUES (?, ?)", r);
        // With the count set to 4, the expected texts on the second visit no longer include the
        // Advertisement label.
        AppPref.setCount(a, 4);
        // Leaving and reopening the screen is what makes it show the inserted rows.
        a.onBackPressed();
        Host.menu(a, R.id.action_shopping_list);
        assertTrue(Host.waitFor(() -> !Host.texts(Host.screen(a).getView()).isEmpty()));
        assertEquals(List.of("Curry", "Yogurt", "Cream", "Fried Rice", "Lemon Chicken", "Lemon", "Garlic"),
                Host.texts(Host.screen(a).getView()));
    }
}
