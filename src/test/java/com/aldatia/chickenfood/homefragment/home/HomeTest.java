/*
 * Tests the home list, whose row 0 is the occasion slider and whose later rows are recipe cards
 * loaded in pages. start launches the app and waits until row 40 shows the last card of the first
 * page; the paging test then expects five more cards at 41 to 45 and no further loading. Other
 * tests cover the slider's swipes and dots, card fields, offline start and failed-page retries
 * through the snackbar, and returning from a recipe.
 */
package com.aldatia.chickenfood.homefragment.home;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldatia.chickenfood.Host;
import com.aldatia.chickenfood.R;
import com.aldatia.chickenfood.fragmentscreens.recipedetailslist.Recipe_Detail_Fragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Activity a;

    RecyclerView list() {
        return a.findViewById(R.id.home_list);
    }

    /**
     * null when the position is not laid out, which start and the paging waits rely on.
     */
    View row(int p) {
        RecyclerView.ViewHolder h = list().findViewHolderForAdapterPosition(p);
        return h == null ? null : h.itemView;
    }

    boolean shows(int p, String name) {
        View r = row(p);
        return r != null && name.equals(((TextView) r.findViewById(R.id.recipe_name)).getText().toString());
    }

    void start() throws Exception {
        a = Host.launch();
        assertTrue(Host.waitFor(() -> shows(40, "Orange Glazed Fried Chicken")));
    }

    List<String> seen(int p) {
        // texts() keeps only views visible on screen, so fields a card hides are absent from the
        // returned list.
        list().scrollTo(0, ((View) row(p).getParent()).getTop());
        return Host.texts(row(p));
    }

    void toEnd() {
        // 1 << 20 is 1,048,576 pixels, far past any list end, so this reaches the bottom and
        // triggers loading near the end.
        list().scrollTo(0, 1 << 20);
    }

    void retry() {
        a.findViewById(R.id.snackbar_action).performClick();
    }

    void swipe(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        int w = v.getWidth();
        // Four events 20 ms apart move x from 90% to 50% to 10% of the width, a leftward swipe to
        // the next page.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, w * 9 / 10}, {MotionEvent.ACTION_MOVE, w / 2}, {MotionEvent.ACTION_MOVE, w / 10}, {MotionEvent.ACTION_UP, w / 10}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, e[0], e[1], y, 0));
        }
        Host.idle();
    }

    @Test
    public void sliderShowsAllSixOccasionsAndIndicatorFollows() throws Exception {
        start();
        ViewPager pager = row(0).findViewById(R.id.viewPager);
        ViewGroup dots = row(0).findViewById(R.id.circleIndicator);
        String[] names = {"Festive Feast", "Party Specials", "Weekend Brunch", "Family Dinner", "Quick Weeknight", "Soup Night"};
        assertEquals(6, dots.getChildCount());
        for (int i = 0; i < 6; i++) {
            // At step i the pager's first text is occasion i and only dot i is selected.
            assertEquals(names[i], Host.texts(pager).get(0));
            for (int d = 0; d < 6; d++) {
                assertEquals(d == i, dots.getChildAt(d).isSelected());
            }
            swipe(pager);
        }
        // Six swipes over six pages end on page 5: the last swipe does not wrap around.
        assertEquals(5, pager.getCurrentItem());
    }

    @Test
    public void gridShowsFirstPageWithTimesAndHidesZeroFavouritesAndEmptyCalories() throws Exception {
        start();
        assertEquals(List.of("Butter Chicken Curry", "45min ", "128", "490", "kcal"), seen(1));
        assertEquals(List.of("Slow Roast Chicken with Vegetables", "2hrs ", "33", "510", "kcal"), seen(11));
        assertEquals(List.of("Tandoori Grilled Chicken", "2hrs 15 min", "150", "350", "kcal"), seen(15));
        // Row 7 shows no calories texts and row 8 no favourite count, with its favourite icon
        // hidden too.
        assertEquals(List.of("Chicken Tikka Curry", "1hrs ", "76"), seen(7));
        assertEquals(List.of("Hot and Sour Chicken Soup", "35min ", "180", "kcal"), seen(8));
        assertFalse(row(8).findViewById(R.id.fav_image).isShown());
        // Before any scrolling the first page ends at row 40.
        assertNull(row(41));
        // Binding new data into the holder already at position 4 must replace every field: making
        // time "45" shows as "45min ", favourites "128", calories "490" with "kcal".
        new Home_RecyclerView_Adapter(List.of(0, new Feed_Home_Pro_Data("1", "Reused", "curry.png", "45", "128", "490")),
                (FragmentActivity) a).onBindViewHolder(list().findViewHolderForAdapterPosition(4), 1);
        Host.idle();
        assertEquals(List.of("Reused", "45min ", "128", "490", "kcal"), seen(4));
    }

    @Test
    public void scrollingNearEndLoadsNextPageAndStopsAfterShortPage() throws Exception {
        start();
        View loader = a.findViewById(R.id.loadItemsLayout_recyclerView_home);
        toEnd();
        // The loader shows while the next page is fetched.
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertTrue(Host.waitFor(() -> shows(45, "Grilled Chicken Caesar Wrap")));
        assertTrue(shows(41, "Sunday Roast Chicken Dinner"));
        toEnd();
        // After the five-card second page, scrolling to the end again leaves the loader hidden: no
        // further page is requested.
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals("Grilled Chicken Caesar Wrap", Host.texts(row(45)).get(0));
    }

    @Test
    public void offlineStartShowsBarAndRetryLoadsOnceOnline() throws Exception {
        Host.online(false);
        a = Host.launch();
        assertEquals("No internet connection", Host.snackbar(a));
        // Retry while still offline shows the same bar and builds no rows.
        retry();
        assertEquals("No internet connection", Host.snackbar(a));
        assertNull(row(0));
        Host.online(true);
        retry();
        assertTrue(Host.waitFor(() -> shows(40, "Orange Glazed Fried Chicken")));
        assertNull(Host.snackbar(a));
        // Once online, one retry loads both the cards and the slider with its six dots.
        assertEquals(6, ((ViewGroup) row(0).findViewById(R.id.circleIndicator)).getChildCount());
    }

    @Test
    public void retryOnPagingBarLoadsThePageThatFailed() throws Exception {
        start();
        Host.online(false);
        toEnd();
        assertEquals("No internet connection", Host.snackbar(a));
        // The paging retry must also wait for the network, then load the page that failed,
        // starting at row 41.
        retry();
        assertEquals("No internet connection", Host.snackbar(a));
        Host.online(true);
        retry();
        assertTrue(Host.waitFor(() -> shows(41, "Sunday Roast Chicken Dinner")));
        assertNull(Host.snackbar(a));
    }

    @Test
    public void backFromRecipeShowsSameListOnceAndStillPages() throws Exception {
        start();
        row(2).findViewById(R.id.select_item).performClick();
        assertTrue(Host.waitFor(() -> Host.screen(a) instanceof Recipe_Detail_Fragment));
        // Back is sent as a key down and up pair, as the hardware key would send it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(Host.waitFor(() -> Host.screen(a) instanceof HomeFragment && shows(40, "Orange Glazed Fried Chicken")));
        assertTrue(shows(1, "Butter Chicken Curry"));
        toEnd();
        assertTrue(Host.waitFor(() -> shows(45, "Grilled Chicken Caesar Wrap")));
        assertTrue(shows(41, "Sunday Roast Chicken Dinner"));
        // No row 46: after returning from a recipe the list shows both pages once, without
        // repeating cards.
        assertNull(row(46));
        assertEquals(6, ((ViewGroup) row(0).findViewById(R.id.circleIndicator)).getChildCount());
    }
}
