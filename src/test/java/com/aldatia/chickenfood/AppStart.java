package com.aldatia.chickenfood;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host: not a test (surefire's default names leave it
 * out). Run it with `mvn -q test -Dtest=AppStart`: it launches the app on the stand-in recipe
 * server, waits for the home screen, writes target/app-start.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = Host.launch();
        final RecyclerView home = activity.findViewById(R.id.home_list);
        // Position 0 holds the slider, so position 1 is the first recipe card. Waiting for it and
        // for the progress bar to go keeps the picture from catching a half-loaded list.
        Host.waitFor(() -> home.findViewHolderForAdapterPosition(1) != null
                && MainActivity.prog_item.getVisibility() == View.GONE);
        // Extra idle rounds, of at least 70 ms each, give pictures loaded in the background time
        // to land before drawing.
        for (int i = 0; i < 40; i++) {
            Host.idle();
        }
        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; an unmeasured view has width 0, and createBitmap
        // rejects that.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen texts: " + Host.texts(screen));
        System.out.println("Picture: target/app-start.png");
    }
}
