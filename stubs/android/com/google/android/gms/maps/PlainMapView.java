/*
 * Part of the Google Maps stand-ins: the plain map view standing in for the map the Google Play
 * services host renders. It draws a plain background with a graticule and each marker of its
 * GoogleMap (image above its point, title under it) at a Web Mercator position relative to the
 * camera's centre and zoom.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

final class PlainMapView extends View {
    private static final float TILE_DP = 256f;

    private final GoogleMap map;
    private final Paint gridPaint = new Paint();
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    PlainMapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        setBackgroundColor(Color.rgb(233, 229, 220));
        gridPaint.setColor(Color.rgb(214, 208, 196));
        gridPaint.setStrokeWidth(1f);
        titlePaint.setColor(Color.rgb(33, 33, 33));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float worldSize = worldSize();
        float centreX = projectX(map.getCameraTarget().longitude, worldSize);
        float centreY = projectY(map.getCameraTarget().latitude, worldSize);
        float originX = getWidth() / 2f - centreX;
        float originY = getHeight() / 2f - centreY;

        float tile = TILE_DP * getResources().getDisplayMetrics().density;
        float firstX = originX % tile;
        for (float x = firstX < 0 ? firstX + tile : firstX; x < getWidth(); x += tile) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        float firstY = originY % tile;
        for (float y = firstY < 0 ? firstY + tile : firstY; y < getHeight(); y += tile) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }

        for (Marker marker : map.getMarkers()) {
            LatLng position = marker.getPosition();
            if (position == null) {
                continue;
            }
            float x = originX + projectX(position.longitude, worldSize);
            float y = originY + projectY(position.latitude, worldSize);
            Bitmap icon = marker.getIcon().getBitmap(getResources());
            float iconHeight = 0f;
            if (icon != null) {
                iconHeight = icon.getHeight();
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - iconHeight, null);
            }
            if (marker.getTitle() != null) {
                // Titles are always drawn under their marker here, whereas Google Maps shows a
                // title only in the info window after a tap.
                canvas.drawText(marker.getTitle(), x, y + titlePaint.getTextSize() * 1.2f, titlePaint);
            }
        }
    }

    private float worldSize() {
        return (float) (TILE_DP * getResources().getDisplayMetrics().density * Math.pow(2, map.getCameraZoom()));
    }

    private static float projectX(double longitude, float worldSize) {
        return (float) ((longitude + 180.0) / 360.0 * worldSize);
    }

    private static float projectY(double latitude, float worldSize) {
        // Latitude is clamped at 85 degrees, just inside the Web Mercator limit of about 85.05
        // that Google Maps uses, so markers nearer a pole sit slightly off.
        double clamped = Math.max(-85.0, Math.min(85.0, latitude));
        double sin = Math.sin(Math.toRadians(clamped));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return (float) (y * worldSize);
    }
}
