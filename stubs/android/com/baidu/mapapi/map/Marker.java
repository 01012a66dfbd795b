/* Stand-in for the Baidu map SDK (a map renderer and service that no registry serves): a plain view that lets the app run. */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** A point on the map with a title and the caller's extra data. */
public class Marker {
    private final LatLng position;
    private final String title;
    private final Bundle extraInfo;

    Marker(LatLng position, String title, Bundle extraInfo) {
        this.position = position;
        this.title = title;
        this.extraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
