package com.calrolin.advertsales.utils;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, from the location manager the task screen sets.
 */
public class LocationUtils {
    /**
     * Null until set, and getLastLocation then returns null.
     */
    public static LocationManager locationManager;

    /** The newest last-known fix of any provider, or null. Needs the location permissions. */
    @SuppressLint("MissingPermission")
    public static Location getLastLocation() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked. Of their cached fixes the newest by time wins, not the
        // most accurate, and it may be old.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
