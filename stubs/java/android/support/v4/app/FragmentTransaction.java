// Stand-in for the support library's FragmentTransaction: runs on android.app.FragmentTransaction
// with each support Fragment's framework Host.
package android.support.v4.app;

public class FragmentTransaction {

    final android.app.FragmentTransaction tx;

    FragmentTransaction(android.app.FragmentTransaction tx) {
        this.tx = tx;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        // The container receives the framework Host, not the support Fragment itself as in the
        // library.
        tx.replace(containerViewId, fragment.host);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        tx.replace(containerViewId, fragment.host, tag);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        tx.addToBackStack(name);
        return this;
    }

    public int commit() {
        return tx.commit();
    }
}
