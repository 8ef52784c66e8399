// Stand-in for the design library's Snackbar: a bar added at the bottom of the window's content
// view, one shown at a time, hidden after its duration or when its action is tapped.
package android.support.design.widget;

import android.support.design.R;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static Snackbar showing;

    private final ViewGroup parent;
    private final View view;
    private final int duration;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_layout_snackbar, parent, false);
        ((TextView) view.findViewById(R.id.snackbar_text)).setText(text);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        // Up to the window's content view, or the topmost ViewGroup when the view is not in one.
        ViewGroup parent = null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof ViewGroup) {
                parent = (ViewGroup) v;
            }
            if (v.getId() == android.R.id.content) {
                break;
            }
        }
        return new Snackbar(parent, text, duration);
    }

    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        Button action = (Button) view.findViewById(R.id.snackbar_action);
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (showing != null && showing != this) {
            showing.dismiss();
        }
        showing = this;
        if (view.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            parent.addView(view, lp);
        }
        if (duration != LENGTH_INDEFINITE) {
            view.removeCallbacks(hide);
            // Every duration besides LENGTH_INDEFINITE and LENGTH_LONG waits 1500 ms here, so a
            // duration given in milliseconds, which the library honours, acts as LENGTH_SHORT.
            view.postDelayed(hide, duration == LENGTH_LONG ? 2750 : 1500);
        }
    }

    public void dismiss() {
        view.removeCallbacks(hide);
        // The bar is removed at once, with none of the library's slide-out animation.
        parent.removeView(view);
        if (showing == this) {
            showing = null;
        }
    }
}
