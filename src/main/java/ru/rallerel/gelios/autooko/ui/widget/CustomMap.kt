/*
 * Wraps the osmdroid map view with a selectable base tile source, a hybrid labels overlay and a
 * clustered layer of unit markers. The overlays are built on every attach and removed on detach.
 * The chosen map type is kept in a field so that attach can apply it again once the hybrid overlay
 * exists. Callers get markers through recycleMarker. A positive ratio links one measured side to
 * the other.
 */
package ru.rallerel.gelios.autooko.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.TilesOverlay

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.ui.feature.map.osm.layers.GoogleMapProvider
import ru.rallerel.gelios.autooko.ui.feature.map.osm.layers.TwoGisProvider
import ru.rallerel.gelios.autooko.ui.feature.map.osm.layers.VisicomProvider
import ru.rallerel.gelios.autooko.ui.feature.map.osm.layers.WikimapiaProvider
import ru.rallerel.gelios.autooko.ui.feature.map.osm.marker.UnitMarker
import ru.rallerel.gelios.autooko.ui.feature.map.osm.marker.UnitMarkersClusterer

@SuppressLint("ViewConstructor")
class CustomMap : MapView {

    private var hybridTilesOverlay: TilesOverlay? = null
    private var markersLayer: UnitMarkersClusterer? = null
    var markerTitleColor = 0
    /**
     * Height-to-width factor used by onMeasure; zero or a negative value keeps the size that super
     * measured.
     */
    var ratio = 0
    /**
     * Last requested layer menu id, applied again on each attach; the default 0 falls through to
     * the else branch and shows Mapnik.
     */
    private var mapType = 0
    /**
     * Drawable given only to markers that recycleMarker newly creates.
     */
    var icorResId = R.drawable.map_car

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = measuredHeight
        // Only the side limited by AT_MOST is recomputed from the other side; if both or neither
        // are AT_MOST, super's size stands.
        if (ratio > 0) {
            val wSpecMode = MeasureSpec.getMode(widthMeasureSpec)
            val hSpecMode = MeasureSpec.getMode(heightMeasureSpec)
            if (hSpecMode == MeasureSpec.AT_MOST && wSpecMode != MeasureSpec.AT_MOST) {
                // Example: a width of 300 with ratio 2 gives a height of 600.
                setMeasuredDimension(width, ratio * width)
            } else if (wSpecMode == MeasureSpec.AT_MOST && hSpecMode != MeasureSpec.AT_MOST) {
                // Integer division: a height of 501 with ratio 2 gives a width of 250.
                setMeasuredDimension(height / ratio, height)
            }
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode()) {
            return
        }
        // Read here rather than at construction, so markers made after attach use this color.
        markerTitleColor = ContextCompat.getColor(getContext(), R.color.colorPrimaryDark)
        // The hybrid overlay must exist before setMapTypeInternal runs, or the hybrid type could
        // not enable it. It has its own provider: the labels, laid over the satellite base.
        hybridTilesOverlay = TilesOverlay(MapTileProviderBasic(context,
                GoogleMapProvider("GoogleHybridProvider", GoogleMapProvider.HYBRID)), context)
        hybridTilesOverlay?.also {
            it.loadingBackgroundColor = Color.TRANSPARENT
        }
        hybridTilesOverlay?.setEnabled(false)
        overlayManager.add(hybridTilesOverlay)
        markersLayer = UnitMarkersClusterer(context) { _, _ -> false }
        // One below the map's maximum zoom, e.g. 21.0 gives 20.
        markersLayer?.setMaxClusteringZoomLevel(Math.round(maxZoomLevel - 1).toInt())
        markersLayer?.setIcon(
                BitmapFactory.decodeResource(resources, R.drawable.marker_cluster))
        overlayManager.add(markersLayer)
        // This Mapnik source is replaced right away by the stored map type.
        setTileSource(TileSourceFactory.MAPNIK)
        setMapTypeInternal(mapType)
        setBuiltInZoomControls(false)
        setFlingEnabled(false)
    }

    /**
     * The overlays are removed before super. Each attach creates new ones, so reattaching does not
     * stack duplicates; the hybrid overlay releases its own tile provider first.
     */
    override fun onDetachedFromWindow() {
        hybridTilesOverlay?.onDetach(this)
        overlayManager.remove(hybridTilesOverlay)
        overlayManager.remove(markersLayer)
        super.onDetachedFromWindow()
    }

    val recycleMarker: Marker
        get() {
            // Before attach there is no layer, so the fallback list is empty and a newly created
            // marker is added to no layer.
            var items = markersLayer?.items ?: ArrayList()
            try {
                // Drops every marker except the first, detaching each one from this view, so at
                // most one marker is reused.
                while (items.size > 1) {
                    val item = items[items.size - 1]
                    item?.onDetach(this)
                    items.remove(item)
                }
            } catch (e: Exception) {
            }
            var result: Marker? = null
            items.iterator().let {
                if (it.hasNext()) result = it.next()
            }
            // Creates a centered marker with the current title color and icon, and adds it to the
            // layer so that later calls reuse it.
            if (result == null) {
                val marker = UnitMarker(this)
                marker.setTextColor(markerTitleColor)
                marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                val icon = ContextCompat.getDrawable(context, icorResId)
                marker.icon = icon
                marker.setOnMarkerClickListener(null)
                result = marker
                markersLayer?.add(marker)
            }
            return result as Marker
        }

    override fun invalidate() {
        // Refreshes the marker layer first, so the redraw that follows shows its current markers.
        markersLayer?.invalidate()
        super.invalidate()
    }

    fun setMapType(mapType: Int) {
        this.mapType = mapType
        setMapTypeInternal(mapType)
    }

    private fun setMapTypeInternal(mapType: Int) {
        // Disables the overlay up front so that only the hybrid case turns it back on; every other
        // type shows just its base source.
        hybridTilesOverlay?.setEnabled(false)
        when (mapType) {
            R.id.action_layer_google_hybrid -> {
                tileProvider.setTileSource(GoogleMapProvider("GoogleMapSatellite",
                        GoogleMapProvider.SATELLITE))
                hybridTilesOverlay?.setEnabled(true)
            }
            R.id.action_layer_visicom -> tileProvider.setTileSource(VisicomProvider())
            R.id.action_layer_google_standard -> tileProvider.setTileSource(GoogleMapProvider(
                    "GoogleMapStandard", GoogleMapProvider.STANDARD))
            R.id.action_layer_google_satellite -> tileProvider.setTileSource(GoogleMapProvider(
                    "GoogleMapSatellite", GoogleMapProvider.SATELLITE))
            R.id.action_layer_osm -> tileProvider.setTileSource(TileSourceFactory.MAPNIK)
            R.id.action_layer_two_gis -> tileProvider.setTileSource(TwoGisProvider())
            R.id.action_layer_wikimapia -> tileProvider.setTileSource(WikimapiaProvider())
            else -> tileProvider.setTileSource(TileSourceFactory.MAPNIK)
        }
        // Posts the redraw rather than drawing at once, so the new tile source appears on the next
        // frame.
        postInvalidate()
    }

    // Scrolling the map programmatically is disabled
    override fun scrollBy(x: Int, y: Int) {

    }
}
