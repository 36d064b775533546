// Stand-in for the StartApp ad SDK's StartAppAd (an ad service: not rebuilt). It shows no ad.
package com.startapp.sdk.adsbase;

import android.app.Activity;

public class StartAppAd {

    /**
     * Empty here: the StartApp SDK applies these preferences to its automatic interstitials, while
     * this stub keeps nothing.
     */
    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }

    /** The SDK's exit point; the stand-in shows no exit ad. */
    public static void onBackPressed(Activity activity) {
    }
}
