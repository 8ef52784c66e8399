// Stand-in for the support library's FragmentManager: a thin wrapper over android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    public void popBackStack() {
        fm.popBackStack();
    }

    public int getBackStackEntryCount() {
        return fm.getBackStackEntryCount();
    }

    public void addOnBackStackChangedListener(final OnBackStackChangedListener listener) {
        fm.addOnBackStackChangedListener(listener::onBackStackChanged);
    }

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    public Fragment findFragmentById(int id) {
        android.app.Fragment f = fm.findFragmentById(id);
        // Fragments are looked up in the framework manager, so a framework fragment that is not a
        // Host gives null.
        return f instanceof Fragment.Host ? ((Fragment.Host) f).owner : null;
    }
}
