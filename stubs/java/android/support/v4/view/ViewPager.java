/* Stand-in for the support library's ViewPager: pages side by side, the current one and its
   neighbours instantiated, one shown at a time; a horizontal swipe or setCurrentItem moves a page. */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {

    private PagerAdapter adapter;
    private int current;
    private final SparseArray<Object> items = new SparseArray<>();
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private final float density;
    private VelocityTracker velocityTracker;
    private float downX, downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = 0; i < items.size(); i++) this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
        }
        items.clear();
        this.adapter = adapter;
        current = 0;
        scrollTo(0, 0);
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        // Jumps straight to the page; the library's setCurrentItem(int) scrolls there smoothly
        // once the pager has been laid out.
        scrollTo(item * pageWidth(), 0);
        for (int i = 0; i < listeners.size(); i++) {
            if (changed) listeners.get(i).onPageSelected(item);
            listeners.get(i).onPageScrolled(item, 0, 0);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    // Keeps the current page and its neighbours instantiated and destroys the rest.
    private void populate() {
        if (adapter == null) return;
        int count = adapter.getCount();
        // No startUpdate, setPrimaryItem or finishUpdate call brackets these changes, as it does
        // in the library's pager.
        for (int i = items.size() - 1; i >= 0; i--) {
            int p = items.keyAt(i);
            if (Math.abs(p - current) > 1 || p >= count) {
                adapter.destroyItem(this, p, items.valueAt(i));
                items.removeAt(i);
            }
        }
        // Exactly one page on each side is kept, the library's default offscreen limit, which
        // cannot be changed here because there is no setOffscreenPageLimit.
        for (int p = Math.max(0, current - 1); p <= Math.min(count - 1, current + 1); p++) {
            if (items.indexOfKey(p) < 0) items.put(p, adapter.instantiateItem(this, p));
        }
        showPages(dragging);
        requestLayout();
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) return items.keyAt(i);
        }
        return -1;
    }

    // Only the current page is visible, except while a drag shows the neighbours sliding in.
    private void showPages(boolean all) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Outside a drag, pages other than the current one are hidden here, while the library
            // leaves its laid-out neighbours visible.
            child.setVisibility(all || positionOf(child) == current ? VISIBLE : INVISIBLE);
        }
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + positionOf(child) * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging) scrollTo(current * width, 0);
    }

    // Intercepts only once a move is clearly horizontal, so taps still reach the pages.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) return false;
        track(ev);
        return true;
    }

    private void track(MotionEvent ev) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && adapter != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    showPages(true);
                    for (int i = 0; i < listeners.size(); i++) listeners.get(i).onPageScrollStateChanged(1); // dragging
                }
                if (dragging) {
                    int width = pageWidth();
                    int min = Math.max(0, current - 1) * width, max = Math.min(adapter.getCount() - 1, current + 1) * width;
                    int x = Math.max(min, Math.min(max, current * width - (int) dx));
                    scrollTo(x, 0);
                    for (int i = 0; i < listeners.size(); i++) listeners.get(i).onPageScrolled(x / width, (x % width) / (float) width, x % width);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    boolean move = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (Math.abs(dx) > pageWidth() / 3 || (Math.abs(dx) > 25 * density && Math.abs(vx) > 400 * density));
                    dragging = false;
                    setCurrentItem(move ? current + (dx < 0 ? 1 : -1) : current);
                    // The state goes straight from dragging (1) to idle (0); the library reports
                    // settling (2) in between while it animates to the target page.
                    for (int i = 0; i < listeners.size(); i++) listeners.get(i).onPageScrollStateChanged(0); // idle
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
