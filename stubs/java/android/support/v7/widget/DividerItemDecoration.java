/* Stand-in for the support library's DividerItemDecoration: a thin grey line under each row. */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL = 1;

    private final Paint paint = new Paint();
    private final float height;

    public DividerItemDecoration(Context context, int orientation) {
        // Orientation is ignored; a 1 dp grey line stands in for the theme's listDivider drawable.
        paint.setColor(0xFFDDDDDD);
        height = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        for (int i = 0; i < parent.rows.getChildCount(); i++) {
            View row = parent.rows.getChildAt(i);
            float bottom = parent.rows.getTop() + row.getBottom();
            c.drawRect(parent.rows.getLeft(), bottom - height, parent.rows.getRight(), bottom, paint);
        }
    }
}
