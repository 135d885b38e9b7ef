package com.ELBENOR.Pozitiv_pro;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ad SDK. Callers use either name; both do the same.
 */
public class AppInitializer {

    public void init(Context context) {
        initialize(context);
    }

    public void initialize(Context context) {
        MobileAds.initialize(context);
    }
}
