/* Stand-in for the Baidu location SDK's indoor heading service, which no registry serves: there is no indoor heading here. */
package com.baidu.location.indoor.mapversion;

/** The indoor heading service; none runs here, so it is never enabled. */
public class IndoorHeading {
    public static boolean isEnabled() {
        return false;
    }

    public static float[] getOrientation() {
        return new float[] {Float.NaN, Float.NaN, Float.NaN};
    }

    public static void release() {
    }
}
