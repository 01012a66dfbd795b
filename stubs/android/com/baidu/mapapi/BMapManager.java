/* Stand-in for the Baidu map SDK (a map renderer and service that no registry serves): a plain view that lets the app run. */
package com.baidu.mapapi;

import android.content.Context;

/** Holds the context the SDK was initialised with. */
public class BMapManager {
    static Context context;

    public static Context getContext() {
        return context;
    }
}
