/*
 * A map info window that closes every info window open on its map view before it opens, so that it
 * shows alone.
 */
package ru.rallerel.gelios.autooko.ui.widget;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.BasicInfoWindow;

public class ParkingInfoWindow extends BasicInfoWindow {

    public ParkingInfoWindow(int layoutResId, MapView mapView) {
        super(layoutResId, mapView);
    }

    @Override
    public void onOpen(Object item) {
        closeAllInfoWindowsOn(mMapView);
        super.onOpen(item);
    }

    @Override
    public void onClose() {
        super.onClose();
    }

}
