// Stand-in for the support library's FragmentActivity: its fragment manager wraps the framework's.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // This returns a new wrapper on each call; the support library returns one instance.
        return new FragmentManager(getFragmentManager());
    }

    // Pops the fragment back stack first, as the support library does (Robolectric's shadow of
    // Activity.onBackPressed only finishes the activity).
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
