/* Stand-in for the support library's RecyclerView: a vertical ScrollView holding one row per
   grid line, every adapter position bound to its own attached holder (no recycling). */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ScrollView {

    public static final int NO_POSITION = -1;

    final LinearLayout rows;
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<Integer> types = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private OnItemTouchListener activeTouch;
    Adapter adapter;
    private LayoutManager layout;
    private boolean dirty;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (layout != null) layout.recyclerView = null;
        layout = layoutManager;
        // A null layout manager, which the library accepts to detach the current one, throws
        // NullPointerException here.
        layout.recyclerView = this;
        dataChanged();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.recyclerView = null;
        this.adapter = adapter;
        if (adapter != null) adapter.recyclerView = this;
        holders.clear();
        types.clear();
        dataChanged();
    }

    /**
     * Has no effect here.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * The animator is dropped, so changes always apply without animation.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /** x and y as a MotionEvent given to this view carries them, i.e. not counting the scroll. */
    public View findChildViewUnder(float x, float y) {
        float cx = x + getScrollX(), cy = y + getScrollY();
        for (ViewHolder h : holders) {
            View v = h.itemView, row = (View) v.getParent();
            float left = rows.getLeft() + row.getLeft() + v.getLeft(), top = rows.getTop() + row.getTop() + v.getTop();
            if (cx >= left && cx < left + v.getWidth() && cy >= top && cy < top + v.getHeight()) return v;
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).itemView == child) return i;
        }
        return NO_POSITION;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    // The rows are rebuilt on the next measure, as the real view lays out on the next pass.
    void dataChanged() {
        dirty = true;
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private void build() {
        dirty = false;
        for (int i = 0; i < rows.getChildCount(); i++) ((ViewGroup) rows.getChildAt(i)).removeAllViews();
        rows.removeAllViews();
        int count = adapter == null || layout == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            types.remove(types.size() - 1);
        }
        LinearLayout row = null;
        int used = 0;
        for (int p = 0; p < count; p++) {
            int type = adapter.getItemViewType(p);
            if (p == holders.size()) {
                holders.add(adapter.onCreateViewHolder(this, type));
                types.add(type);
            } else if (types.get(p) != type) {
                holders.set(p, adapter.onCreateViewHolder(this, type));
                types.set(p, type);
            }
            ViewHolder h = holders.get(p);
            // Every position is bound on each rebuild, not only the rows on screen as in the
            // library, and a holder is kept across rebuilds only while its view type stays the
            // same.
            adapter.onBindViewHolder(h, p);
            int span = layout.spanOf(p);
            if (row == null || used + span > layout.spans()) {
                row = new LinearLayout(getContext());
                row.setBaselineAligned(false);
                row.setWeightSum(layout.spans());
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                used = 0;
            }
            ViewGroup.LayoutParams old = h.itemView.getLayoutParams();
            LinearLayout.LayoutParams lp = old == null ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : old instanceof MarginLayoutParams ? new LinearLayout.LayoutParams((MarginLayoutParams) old)
                    : new LinearLayout.LayoutParams(old);
            lp.width = 0;
            lp.weight = span;
            row.addView(h.itemView, lp);
            used += span;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dirty) build();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only onScrolled is delivered; onScrollStateChanged never fires here, while the library
        // reports dragging, settling and idle through it.
        for (int i = 0; i < scrollListeners.size(); i++) scrollListeners.get(i).onScrolled(this, l - oldl, t - oldt);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only onDrawOver runs; the library's getItemOffsets and onDraw, which reserve space for
        // and draw beneath the items, have no counterpart here.
        for (ItemDecoration d : decorations) d.onDrawOver(canvas, this);
    }

    // Item touch listeners see each event first; one that intercepts gets the rest of the gesture.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) activeTouch = null;
        return offerToListeners(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (activeTouch != null) {
            activeTouch.onTouchEvent(this, e);
            int a = e.getActionMasked();
            if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) activeTouch = null;
            return true;
        }
        // ACTION_DOWN was already offered by onInterceptTouchEvent.
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN && offerToListeners(e)) return true;
        return super.onTouchEvent(e);
    }

    private boolean offerToListeners(MotionEvent e) {
        for (OnItemTouchListener l : touchListeners) {
            if (l.onInterceptTouchEvent(this, e)) {
                activeTouch = l;
                return true;
            }
        }
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener l : touchListeners) l.onRequestDisallowInterceptTouchEvent(disallow);
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * The only change notification here; the library's item-range ones, such as
         * notifyItemInserted or notifyItemChanged, do not exist.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) recyclerView.dataChanged();
        }
    }

    /**
     * Only itemView exists here; positions come from getChildAdapterPosition, not from the
     * library's getAdapterPosition.
     */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        /** Attached item views: every position, as nothing is recycled. */
        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.holders.size();
        }

        public int getItemCount() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }

        int spans() {
            return 1;
        }

        int spanOf(int position) {
            return 1;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public abstract static class ItemDecoration {
        /** Called after the items are drawn, in the scrolled content's coordinates. */
        public void onDrawOver(Canvas c, RecyclerView parent) {
        }
    }

    public abstract static class ItemAnimator {
    }
}
