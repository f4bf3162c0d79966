// Stand-in for osmbonuspack's StaticCluster (org.osmdroid.bonuspack.clustering), which no registry
// here serves; written for this project from the app's callers (UnitMarkersClusterer).
package org.osmdroid.bonuspack.clustering;

import java.util.ArrayList;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

/**
 * A group of markers that RadiusMarkerClusterer shows as one: its position is the first member's,
 * and its marker, when it has more than one member, the one buildClusterMarker made for it.
 */
public class StaticCluster {
    protected final ArrayList<Marker> mItems = new ArrayList<>();
    protected GeoPoint mCenter;
    protected Marker mMarker;

    public StaticCluster(GeoPoint center) {
        mCenter = center;
    }

    public void setPosition(GeoPoint center) {
        mCenter = center;
    }

    public GeoPoint getPosition() {
        return mCenter;
    }

    public int getSize() {
        return mItems.size();
    }

    public Marker getItem(int index) {
        return mItems.get(index);
    }

    public boolean add(Marker marker) {
        return mItems.add(marker);
    }

    public void setMarker(Marker marker) {
        mMarker = marker;
    }

    public Marker getMarker() {
        return mMarker;
    }

    /** The smallest box holding every member's position. */
    public BoundingBox getBoundingBox() {
        ArrayList<GeoPoint> points = new ArrayList<>(mItems.size());
        for (Marker m : mItems) {
            points.add(m.getPosition());
        }
        return BoundingBox.fromGeoPoints(points);
    }
}
