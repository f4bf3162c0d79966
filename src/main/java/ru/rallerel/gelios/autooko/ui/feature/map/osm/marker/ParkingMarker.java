/*
 * Marker subclass whose getIcon returns the icon field inherited from the osmdroid Marker, so
 * callers can read back the drawable set on it.
 */
package ru.rallerel.gelios.autooko.ui.feature.map.osm.marker;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class ParkingMarker extends Marker {
    public ParkingMarker(MapView mapView) {
        super(mapView);

    }

    public ParkingMarker(MapView mapView, Context context) {
        super(mapView, context);
    }

    @Override
    public Drawable getIcon() {
        return mIcon;
    }
}
