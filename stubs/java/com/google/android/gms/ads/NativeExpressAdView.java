// Stand-in for the ads SDK's NativeExpressAdView (no network): behaves like the banner stand-in.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
