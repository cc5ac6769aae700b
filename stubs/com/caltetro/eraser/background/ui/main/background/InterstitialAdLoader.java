package com.caltetro.eraser.background.ui.main.background;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad network, which is not rebuilt here: it shows no ad, only logs that one
 * was asked for, and lets the caller go on.
 */
public class InterstitialAdLoader {

    public static void loadInterstitial(Context context) {
        Log.i("InterstitialAdLoader", "interstitial asked for; no ad network here");
    }
}
