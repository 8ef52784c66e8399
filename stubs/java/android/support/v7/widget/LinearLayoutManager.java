/* Stand-in for the support library's LinearLayoutManager: one item per row, vertical. */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /** The highest position whose view starts above the bottom of the visible area; -1 before layout. */
    public int findLastVisibleItemPosition() {
        RecyclerView rv = recyclerView;
        if (rv == null) return RecyclerView.NO_POSITION;
        int bottom = rv.getScrollY() + rv.getHeight();
        for (int p = rv.holders.size() - 1; p >= 0; p--) {
            View row = (View) rv.holders.get(p).itemView.getParent();
            if (rv.rows.getTop() + row.getTop() < bottom) return p;
        }
        return RecyclerView.NO_POSITION;
    }
}
