/*
 * Starts the MobileAds SDK with the given context when initialize is called.
 */
package com.ELBENOR.Pozitiv_pro;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ad SDK.
 */
public class AppInitializer {

    public void initialize(Context context) {
        MobileAds.initialize(context);
    }
}
