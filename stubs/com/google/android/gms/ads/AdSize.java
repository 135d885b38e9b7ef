package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner size; g is the size the app asks for.
 */
public final class AdSize {
    /**
     * This size carries no width or height, unlike sizes in the SDK, which have both.
     */
    public static final AdSize g = new AdSize();
}
