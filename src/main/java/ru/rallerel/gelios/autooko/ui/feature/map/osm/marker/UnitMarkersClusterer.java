/*
 * Groups unit markers by screen radius with the osmdroid bonus pack clusterer. When a cluster
 * marker is tapped, the map zooms to fit that cluster's members and the tap is then forwarded to
 * the listener given at construction.
 */
package ru.rallerel.gelios.autooko.ui.feature.map.osm.marker;

import android.content.Context;

import java.util.ArrayList;

import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer;
import org.osmdroid.bonuspack.clustering.StaticCluster;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class UnitMarkersClusterer extends RadiusMarkerClusterer {
    Marker.OnMarkerClickListener onMarkerClickListener;
    public UnitMarkersClusterer(Context ctx, Marker.OnMarkerClickListener onMarkerClickListener) {
        super(ctx);
        this.onMarkerClickListener = onMarkerClickListener;
    }
    @Override
    public Marker buildClusterMarker(final StaticCluster cluster, MapView mapView) {
        Marker marker = super.buildClusterMarker(cluster, mapView);
        // The cluster is attached to the marker so the receiver of the forwarded click can reach
        // its members.
        marker.setRelatedObject(cluster);
        marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker, MapView mapView) {
                mapView.getController().animateTo(marker.getPosition());
                int length = cluster.getSize();
                ArrayList<GeoPoint> points = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    GeoPoint point = cluster.getItem(i).getPosition();
                    points.add(point);
                }
                mapView.zoomToBoundingBox(BoundingBox.fromGeoPoints(points), false);
                onMarkerClickListener.onMarkerClick(marker, mapView);
                // Returns false, so the tap is reported to the map as not handled.
                return false;
            }
        });
        return marker;
    }
    /**
     * Drops a marker from the clusterer's item list, so later clustering passes no longer include
     * it.
     */
    public void remove(Marker m) {
        mItems.remove(m);
    }
}
