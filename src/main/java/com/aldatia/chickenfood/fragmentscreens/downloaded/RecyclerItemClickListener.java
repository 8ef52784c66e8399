package com.aldatia.chickenfood.fragmentscreens.downloaded;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a tap on a RecyclerView item from a long press on it and reports either with the item's
 * view and adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mListener;
    GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true marks the up event as a tap, which onInterceptTouchEvent turns
                // into an item click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Long presses are reported here, because the detector fires them on a timer
                // rather than on a new touch event.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    mListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
        // Without double-tap handling a quick second tap is reported as a tap too.
        mGestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // The detector sees every event, so it can time a long press; a tap reports on its up event.
        boolean tapped = mGestureDetector.onTouchEvent(e);
        // Null over padding or gaps between items, and then nothing is reported.
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (tapped && childView != null) {
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Never intercepts, so the RecyclerView still scrolls and its items still get their own
        // touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
