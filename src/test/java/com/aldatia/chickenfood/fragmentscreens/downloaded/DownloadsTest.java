/*
 * Robolectric tests for the downloaded PDF screen: each test launches the app through Host, writes
 * small PDF files into the folder the screen lists, opens the screen from the options menu and
 * drives its list with synthetic touches and the selection-mode menu. The fields a and rv are
 * filled by start, open and shown, so those must run before touch, title or action. Every file
 * holds its own base name as bytes, so what a viewer reads back can be checked.
 */
package com.aldatia.chickenfood.fragmentscreens.downloaded;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.aldatia.chickenfood.*;
import com.aldatia.chickenfood.fragmentscreens.recipedetailslist.Recipe_Detail_Fragment;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * The folder under external storage named by Recipe_Detail_Fragment.title; write creates it on
     * demand.
     */
    final File dir = new File(Environment.getExternalStorageDirectory(), Recipe_Detail_Fragment.title);
    Activity a;
    RecyclerView rv;

    /**
     * The screen showing before the menu pick is passed on, so shown waits for a new fragment
     * rather than accepting the one already there.
     */
    View open() {
        Object old = Host.screen(a);
        Host.menu(a, R.id.action_downloads);
        return shown(old);
    }

    View shown(Object old) {
        // The f != old check matters after a re-open or a delete, when the screen is replaced;
        // without it the wait could pass at once on the old fragment and rv would point at a
        // discarded list.
        assertTrue(Host.waitFor(() -> Host.screen(a) instanceof Downloaded_PDF_Fragment f && f != old && f.getView() != null));
        rv = Host.screen(a).getView().findViewById(R.id.downloaded_pdf_recycler);
        return Host.screen(a).getView();
    }

    void write(String... names) throws Exception {
        dir.mkdirs();
        // For example write("Beta") creates Beta.pdf holding the bytes of "Beta", which the tap
        // test reads back through the content URI.
        for (String n : names) Files.write(new File(dir, n + ".pdf").toPath(), n.getBytes());
    }

    View start(String... names) throws Exception {
        a = Host.launch();
        write(names);
        return open();
    }

    void touch(String name, boolean hold) {
        // The loop has no bound: it walks adapter positions until a row's texts include the name,
        // so a name not in the list ends in a NullPointerException once no holder is found.
        for (int i = 0; ; i++) {
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            if (!Host.texts(v).contains(name)) continue;
            int[] p = new int[2], q = new int[2];
            rv.getLocationInWindow(p);
            v.getLocationInWindow(q);
            // The point is the row's centre relative to rv, because the events go to rv: a row at
            // window y 300 with height 100 inside rv at window y 200 gives y = 150.
            float x = q[0] - p[0] + v.getWidth() / 2f, y = q[1] - p[1] + v.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // For a hold, the main looper is advanced past the long-press timeout plus 100 ms
            // between down and up so the long-click fires; a tap sends up at once.
            if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
            rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            Host.idle();
            return;
        }
    }

    String title() {
        // The selection-mode title is found by its " Selected" suffix; null means no selection
        // mode is on screen.
        return Host.texts(a.getWindow().getDecorView()).stream().filter(s -> s.endsWith(" Selected")).findFirst().orElse(null);
    }

    /**
     * Searches the view tree depth first for the ActionMenuView whose menu contains action_delete,
     * which tells the selection-mode menu apart from other menus.
     */
    static Menu modeMenu(View v) {
        if (v instanceof ActionMenuView m && m.getMenu().findItem(R.id.action_delete) != null) return m.getMenu();
        for (int i = 0; v instanceof ViewGroup g && i < g.getChildCount(); i++) {
            Menu m = modeMenu(g.getChildAt(i));
            if (m != null) return m;
        }
        return null;
    }

    void action(int id) {
        modeMenu(a.getWindow().getDecorView()).performIdentifierAction(id, 0);
        Host.idle();
    }

    @Test
    public void listsPdfsByNameOrEmptyText() throws Exception {
        // With no files written the empty-list text shows; the files are then written and the
        // screen opened again to see them listed.
        assertTrue(Host.texts(start()).contains(a.getString(R.string.download_empty)));
        write("Alpha", "Beta");
        assertEquals(View.GONE, open().findViewById(R.id.tv1).getVisibility());
        assertEquals(Set.of("Alpha", "Beta"), new HashSet<>(Host.texts(rv)));
    }

    @Test
    public void tapViewsPdfThroughProviderOrAsksForReader() throws Exception {
        start("Alpha", "Beta", "Gamma");
        // The second row in screen order is used, so the test does not depend on how the list
        // sorts names.
        String name = Host.texts(rv).get(1);
        touch(name, false);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/pdf", i.getType());
        assertEquals("content", i.getData().getScheme());
        assertTrue((i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = a.getContentResolver().openInputStream(i.getData())) {
            assertEquals(name, new String(in.readAllBytes()));
        }
        // From here Robolectric refuses intents that no activity can handle, so the next tap takes
        // the no-reader path and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        touch("Alpha", false);
        assertEquals("Sorry Install Pdf Reader", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressSelectsTapsToggleSelectAllAndCancel() throws Exception {
        start("Alpha", "Beta", "Gamma");
        // A hold starts selection with one item; further taps toggle items, and deselecting the
        // last one ends the mode, so title() becomes null.
        touch("Alpha", true);
        assertEquals("1 Selected", title());
        touch("Beta", false);
        assertEquals("2 Selected", title());
        touch("Beta", false);
        assertEquals("1 Selected", title());
        touch("Alpha", false);
        assertNull(title());
        touch("Gamma", true);
        action(R.id.action_selectall);
        assertEquals("3 Selected", title());
        action(R.id.action_cancle);
        assertNull(title());
        // After cancel a tap opens the file again instead of selecting it.
        touch("Beta", false);
        assertNotNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void deleteAsksThenDeletesChosenFiles() throws Exception {
        start("Alpha", "Beta", "Gamma");
        List<String> names = Host.texts(rv);
        touch(names.get(0), true);
        touch(names.get(1), false);
        action(R.id.action_delete);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(d.getWindow().getDecorView()).contains(a.getString(R.string.download_dialog_set_title)));
        d.findViewById(R.id.btn_cancel).performClick();
        assertFalse(d.isShowing());
        // Cancel deletes nothing: all three files remain.
        assertEquals(3, dir.list().length);
        action(R.id.action_delete);
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        Object f = Host.screen(a);
        d.findViewById(R.id.btn_ok).performClick();
        // The adapter's static list is checked right after OK; shown(f) then waits for the
        // replacement screen before the folder and list are compared.
        assertEquals(names.get(2) + ".pdf", Downloaded_PDF_Fragment.allDirAdapter.dirList.get(0).getFolder_name());
        shown(f);
        assertArrayEquals(new String[]{names.get(2) + ".pdf"}, dir.list());
        assertEquals(names.subList(2, 3), Host.texts(rv));
        assertNull(title());
    }

    @Test
    public void bannerShowsUpToShowcountOnly() throws Exception {
        // A count equal to showcount still gets a banner with one text; one above it gets an empty
        // ad container.
        a = Host.launch();
        AppPref.setCount(a, Ad_Global.showcount);
        ViewGroup ad = open().findViewById(R.id.adView);
        assertTrue(Host.waitFor(() -> ad.isShown() && Host.texts(ad).size() == 1));
        AppPref.setCount(a, Ad_Global.showcount + 1);
        ViewGroup none = open().findViewById(R.id.adView);
        Host.idle();
        assertEquals(0, none.getChildCount());
    }
}
