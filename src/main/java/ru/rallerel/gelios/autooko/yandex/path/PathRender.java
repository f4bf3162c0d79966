/*
 * Strokes the screen points prepared by PathOverlay as one connected, anti-aliased line, with
 * color and pixel width fixed at construction. The draw method casts every item to Path, so this
 * renderer fits only overlays whose items are Path instances.
 */
package ru.rallerel.gelios.autooko.yandex.path;

import android.graphics.Canvas;
import android.graphics.Paint;

import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.overlay.IRender;
import ru.yandex.yandexmapkit.overlay.OverlayItem;
import ru.yandex.yandexmapkit.utils.ScreenPoint;

public class PathRender implements IRender{

	MapController mMapController;
	int color;
	int widthPx;

	public PathRender(MapController mapController, 
			int color, int widthPx){
		mMapController = mapController;
        this.color = color;
        this.widthPx = widthPx;
    }

    @Override
    public void draw(Canvas canvas, OverlayItem item) {

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(this.widthPx);
        p.setColor(color);

        Path path = (Path) item;
        android.graphics.Path graphicsPath = new android.graphics.Path();
        /* Если отсутствуют координаты, то нечего рисовать */
        if (path.screenPoint != null && path.screenPoint.size() > 0){
        	ScreenPoint first = path.screenPoint.get(0);
        	graphicsPath.rewind();
        	graphicsPath.moveTo(first.getX(), first.getY());
        	// Starts at index 1 because the first point was consumed by moveTo. A lone point gives
        	// no lineTo segment, so no line appears.
        	for (int i = 1; i < path.screenPoint.size(); i++){

        		ScreenPoint screenPoint = path.screenPoint.get(i);
        		graphicsPath.lineTo(screenPoint.getX(), screenPoint.getY());
        	}
        	canvas.drawPath(graphicsPath, p);
        }
    }
}
