// Stand-in for osmbonuspack's RadiusMarkerClusterer (org.osmdroid.bonuspack.clustering), which no
// registry here serves; written for this project from the app's callers (UnitMarkersClusterer,
// CustomMap, OsmDroidMapFragment), on osmdroid-android's Overlay and Marker.
package org.osmdroid.bonuspack.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

/**
 * An overlay of markers that shows the markers lying within a radius of each other on screen as one
 * cluster marker with their count. Taking the markers in the order they were added, each marker not
 * yet in a cluster starts one at its position, and every later free marker within the radius (in
 * pixels at the current zoom) joins it. Above the maximum clustering zoom level each marker stands
 * alone. A cluster of one shows its own marker. Clusters are rebuilt when the zoom level or the
 * number of markers changes and after invalidate(); a pan leaves the distances on screen as they
 * were.
 */
public class RadiusMarkerClusterer extends Overlay {
    protected final ArrayList<Marker> mItems = new ArrayList<>();
    protected ArrayList<StaticCluster> mClusters = new ArrayList<>();
    protected Bitmap mClusterIcon;
    protected int mMaxClusteringZoomLevel = 17;
    protected int mRadiusInPixels;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mAnchorU = Marker.ANCHOR_CENTER;
    protected float mAnchorV = Marker.ANCHOR_CENTER;
    private final float mDensity;
    private double mLastZoomLevel = Double.NaN;
    private int mLastCount = -1;

    public RadiusMarkerClusterer(Context ctx) {
        super();
        mDensity = ctx.getResources().getDisplayMetrics().density;
        mRadiusInPixels = Math.round(56 * mDensity);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(15 * mDensity);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void add(Marker marker) {
        mItems.add(marker);
    }

    /** The markers themselves; a change to this list shows after invalidate(). */
    public ArrayList<Marker> getItems() {
        return mItems;
    }

    /** Rebuilds the clusters at the next draw. */
    public void invalidate() {
        mLastZoomLevel = Double.NaN;
    }

    /** The background of each cluster marker; the count is drawn on its centre. */
    public void setIcon(Bitmap icon) {
        mClusterIcon = icon;
    }

    public void setMaxClusteringZoomLevel(int zoom) {
        mMaxClusteringZoomLevel = zoom;
    }

    public int getMaxClusteringZoomLevel() {
        return mMaxClusteringZoomLevel;
    }

    public void setRadius(int radiusInPixels) {
        mRadiusInPixels = radiusInPixels;
    }

    public Paint getTextPaint() {
        return mTextPaint;
    }

    public ArrayList<StaticCluster> getClusters() {
        return mClusters;
    }

    /** Groups the markers as the class comment says. */
    public ArrayList<StaticCluster> clusterer(MapView mapView) {
        ArrayList<StaticCluster> clusters = new ArrayList<>();
        ArrayList<Marker> free = new ArrayList<>();
        for (Marker m : mItems) {
            if (m != null && m.getPosition() != null) {
                free.add(m);
            }
        }
        boolean alone = mapView.getZoomLevelDouble() > mMaxClusteringZoomLevel;
        Projection projection = mapView.getProjection();
        ArrayList<Point> pixels = new ArrayList<>(free.size());
        for (Marker m : free) {
            pixels.add(projection.toPixels(m.getPosition(), null));
        }
        boolean[] taken = new boolean[free.size()];
        long radius2 = (long) mRadiusInPixels * mRadiusInPixels;
        for (int i = 0; i < free.size(); i++) {
            if (taken[i]) {
                continue;
            }
            taken[i] = true;
            StaticCluster cluster = new StaticCluster(free.get(i).getPosition());
            cluster.add(free.get(i));
            if (!alone) {
                Point p = pixels.get(i);
                for (int j = i + 1; j < free.size(); j++) {
                    if (taken[j]) {
                        continue;
                    }
                    long dx = pixels.get(j).x - p.x;
                    long dy = pixels.get(j).y - p.y;
                    if (dx * dx + dy * dy <= radius2) {
                        taken[j] = true;
                        cluster.add(free.get(j));
                    }
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    /** A marker at the cluster's position: the icon with the member count on it. */
    public Marker buildClusterMarker(StaticCluster cluster, MapView mapView) {
        Marker marker = new Marker(mapView);
        marker.setPosition(cluster.getPosition());
        marker.setInfoWindow(null);
        marker.setAnchor(mAnchorU, mAnchorV);
        int size = Math.round(40 * mDensity);
        int width = mClusterIcon != null ? mClusterIcon.getWidth() : size;
        int height = mClusterIcon != null ? mClusterIcon.getHeight() : size;
        Bitmap icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        if (mClusterIcon != null) {
            canvas.drawBitmap(mClusterIcon, 0, 0, null);
        } else {
            Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
            circle.setColor(0xFF1565C0);
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, circle);
        }
        float baseline = height / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(cluster.getSize()), width / 2f, baseline, mTextPaint);
        marker.setIcon(new BitmapDrawable(mapView.getContext().getResources(), icon));
        return marker;
    }

    /** Draws each cluster: its marker, or the member itself when it stands alone. */
    public void renderer(ArrayList<StaticCluster> clusters, Canvas canvas, MapView mapView) {
        for (Marker m : displayed(clusters)) {
            m.draw(canvas, mapView, false);
        }
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }
        double zoom = mapView.getZoomLevelDouble();
        if (zoom != mLastZoomLevel || mItems.size() != mLastCount) {
            mClusters = clusterer(mapView);
            for (StaticCluster cluster : mClusters) {
                cluster.setMarker(cluster.getSize() > 1 ? buildClusterMarker(cluster, mapView) : null);
            }
            mLastZoomLevel = zoom;
            mLastCount = mItems.size();
        }
        renderer(mClusters, canvas, mapView);
    }

    private ArrayList<Marker> displayed(ArrayList<StaticCluster> clusters) {
        ArrayList<Marker> shown = new ArrayList<>(clusters.size());
        for (StaticCluster cluster : clusters) {
            Marker m = cluster.getSize() > 1 ? cluster.getMarker() : cluster.getItem(0);
            if (m != null && m.isEnabled()) {
                shown.add(m);
            }
        }
        return shown;
    }

    /** A tap goes to the top-most marker on screen that takes it. */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        ArrayList<Marker> shown = displayed(mClusters);
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).onSingleTapConfirmed(event, mapView)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent event, MapView mapView) {
        ArrayList<Marker> shown = displayed(mClusters);
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).onLongPress(event, mapView)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDetach(MapView mapView) {
        for (Marker m : mItems) {
            if (m != null) {
                m.onDetach(mapView);
            }
        }
        for (StaticCluster cluster : mClusters) {
            if (cluster.getMarker() != null) {
                cluster.getMarker().onDetach(mapView);
            }
        }
        mClusters = new ArrayList<>();
        mLastZoomLevel = Double.NaN;
    }
}
