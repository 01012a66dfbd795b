/* Stand-in for the Baidu map SDK (a map renderer and service that no registry serves): a plain view that lets the app run. */
package com.baidu.mapapi;

import android.content.Context;

/** Initialises the SDK with the application context and keeps the coordinate type. */
public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        BMapManager.context = context.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
