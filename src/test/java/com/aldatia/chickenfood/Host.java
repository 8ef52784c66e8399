package com.aldatia.chickenfood;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import recipeserver.RecipeServer;

/** What Android does for the app here: serves it its recipe server and starts its launcher activity. */
public final class Host {
    /**
     * Shared by every launch in the JVM, because serve() starts it only once.
     */
    static RecipeServer server;

    private Host() {
    }

    /** Starts the stand-in recipe server on a free loopback port and points Ad_Global.URI at it. */
    public static void serve() {
        if (server == null) {
            // Port 0 lets the system pick a free port; the real one is read back through port().
            server = RecipeServer.start(0);
        }
        // Set on every call, not only at start: a test may point URI elsewhere (ScreensTest uses
        // port 1), and the next launch must restore it.
        Ad_Global.URI = "http://localhost:" + server.port() + "/";
    }

    /** Launches the manifest's launcher activity, as the launcher would, and lets it settle. */
    public static Activity launch() throws Exception {
        serve();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launch intent, so renaming the launcher
        // needs no change here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, as a real start
        // does.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen shown in MainActivity's container. */
    public static Fragment screen(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Picks an item of the activity's options menu. */
    public static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /** Connects or cuts the network that the app sees. */
    public static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null leaves no active network at all, as when the device is offline.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The text of the snackbar on screen, or null. */
    public static String snackbar(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Runs the main looper a little; background work gets time to post its results. */
    public static void idle() {
        try {
            // The real sleep gives background threads, such as HTTP calls, time to finish; the
            // looper idle then runs what they posted.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Advances the paused main looper's clock by 50 ms and runs the messages that fall due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles until the condition holds, for at most about ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        // 150 rounds of at least 70 ms each is about ten seconds. The condition is checked once
        // more after the last round, so a late success still counts.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            idle();
        }
        return condition.getAsBoolean();
    }

    /** The texts of the TextViews under the view that are on screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view, or one clipped wholly off screen, yields nothing, and neither do its
        // children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        // Empty texts are skipped, so blank labels never shift the positions that tests compare.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
