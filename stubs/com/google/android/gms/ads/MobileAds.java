package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point; starting it does nothing.
 */
public final class MobileAds {

    public static void initialize(Context context) {
    }
}
