// Stand-in for the ads SDK's InterstitialAd (no network): the app only declares a field of it.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }
}
