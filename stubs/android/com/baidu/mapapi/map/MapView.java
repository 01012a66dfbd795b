/* Stand-in for the Baidu map SDK (a map renderer and service that no registry serves): a plain view that lets the app run. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws the markers as dots around the centre; a tap on a dot clicks its marker, a drag moves
 * the centre.
 */
public class MapView extends View {
    private static final float MARKER_RADIUS = 12;
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getZoom()) / 360;
    }

    float xOf(LatLng position) {
        return (float) (getWidth() / 2 + (position.longitude - map.getCenter().longitude) * pixelsPerDegree());
    }

    float yOf(LatLng position) {
        return (float) (getHeight() / 2 - (position.latitude - map.getCenter().latitude) * pixelsPerDegree());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a flat fill and one dot per marker are drawn, unlike the SDK's view, which renders
        // map tiles and each marker's icon.
        canvas.drawColor(Color.rgb(232, 240, 226));
        paint.setColor(Color.rgb(229, 57, 53));
        for (Marker marker : map.getMarkers()) {
            canvas.drawCircle(xOf(marker.getPosition()), yOf(marker.getPosition()), MARKER_RADIUS, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // Only a drag pans the map here; the SDK's pinch and double-tap zooms are absent, so
            // the zoom stays at 14.
            if (Math.hypot(dx, dy) > MARKER_RADIUS) {
                LatLng center = map.getCenter();
                map.setCenter(new LatLng(center.latitude + dy / pixelsPerDegree(),
                        center.longitude - dx / pixelsPerDegree()));
                return true;
            }
            for (Marker marker : map.getMarkers()) {
                if (Math.hypot(xOf(marker.getPosition()) - downX, yOf(marker.getPosition()) - downY) <= 2 * MARKER_RADIUS) {
                    return map.clickMarker(marker);
                }
            }
        }
        return true;
    }
}
