// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
// No network and no ad content: a load completes one second later on the main looper's clock, as a
// network ad would, and a shown ad is closed at once, as if the user dismissed it, on a later turn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad that is loaded, then shown once.
 */
public class InterstitialAd {

    private static final long LOAD_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Kept nowhere: no request leaves this machine. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Here a load never fails and no listener hears of it, whereas the SDK reports
                // onAdLoaded or onAdFailedToLoad to the AdListener.
                loaded = true;
            }
        }, LOAD_MILLIS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows nothing; the listener that is current when the close is delivered hears it.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdClosed();
            }
        });
    }
}
