package ru.rallerel.gelios.autooko.yandex.path;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import ru.yandex.yandexmapkit.overlay.OverlayItem;
import ru.yandex.yandexmapkit.utils.GeoPoint;
import ru.yandex.yandexmapkit.utils.ScreenPoint;

/**
 * One overlay item holding the whole route. prepareDraw in PathOverlay rebuilds screenPoint from
 * geoPoint, one point each, in the same order.
 */
public class Path extends OverlayItem {
	/**
	 * точки (GeoPoint) маршрута, которые  будут нарисованы на земле в порядке
	 * их  добавления
	 */
	public ArrayList <GeoPoint> geoPoint = new ArrayList<GeoPoint>();

	/** массив экрнных координат на основе geoPoint */
	public ArrayList <ScreenPoint> screenPoint = new ArrayList<ScreenPoint>();
	/**
	 * Конструктор линии
	 * @param geoPoint обязательный объект, при отрисовке линии не используется
	 * @param drawable при отрисовке линии не используется, поэтому можно подать
	 * <b><code>getResources().getDrawable(android.R.drawable.btn_star)</code></b>
	 */
	public Path(GeoPoint geoPoint, Drawable drawable) {
		super(geoPoint, drawable);
	}
}
