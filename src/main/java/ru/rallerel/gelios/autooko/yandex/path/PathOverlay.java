/*
 * Draws one polyline on a Yandex map. The overlay owns a single Path item, and callers append
 * geographic points to it. Before each draw, prepareDraw converts every point to screen
 * coordinates through the map controller and stores them on that same item for PathRender, the
 * overlay's renderer, to stroke. PathRender never reads the zero position or the star drawable
 * given to Path.
 */
package ru.rallerel.gelios.autooko.yandex.path;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.overlay.Overlay;
import ru.yandex.yandexmapkit.overlay.OverlayItem;
import ru.yandex.yandexmapkit.utils.GeoPoint;

public class PathOverlay extends Overlay{

	Context mContext;
	MapController mMapController; 
	PathRender pathRender;
    Path path;

    public PathOverlay(MapController mapController, 
    		int color, int widthPx) {
		super(mapController);
        mMapController = mapController;
        mContext = mapController.getContext();
        pathRender = new PathRender(mMapController, color, widthPx);
        setIRender(pathRender);
        path = new Path(new GeoPoint(0, 0), mContext.getResources().getDrawable(android.R.drawable.btn_star));
        addOverlayItem(path);
	}

    /** добавить точку в массив пути */
	public void addGeoPoint(GeoPoint geoPoint){
        path.geoPoint.add(geoPoint);
    }

    /** получить массив пути */
    public ArrayList <GeoPoint> getItems(){
    	// Returns the live list rather than a copy, so changes to it alter the drawn path;
    	// clearOverlayItems relies on this.
    	return path.geoPoint;
    }

    @Override
    public void setPriority(byte i) {
    	super.setPriority(i);
    	path.setPriority(i);
    }

    @Override
    public List<OverlayItem> prepareDraw() {

        ArrayList<OverlayItem> res = new ArrayList<OverlayItem>();
        // Clearing first keeps the screen list matched to the current map view instead of growing
        // on every redraw.
        path.screenPoint.clear();

        for (GeoPoint geoPoint : path.geoPoint){
        	path.screenPoint.add(mMapController.getScreenPoint(geoPoint));
        }
        res.add(path);

        return res;
    }

    @Override
    public void clearOverlayItems() {
        getItems().clear();
        path.screenPoint.clear();
    	super.clearOverlayItems();
    }


}
