// Stand-in for Yandex MapKit's MapView (ru.yandex.yandexmapkit), which no registry here serves;
// written for this project from the app's callers (YandexMapFragment, FragmentYandexBinding,
// layout/fragment_yandex.xml, ru/yandex/TileManager).
package ru.yandex.yandexmapkit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The map view. The stand-in draws no map tiles (no map server is reached): it draws its
 * controller's overlays over a blank view and hands taps on their items to the items' listeners.
 */
public class MapView extends View {
    private final MapController mapController;
    private final int touchSlop;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapController = new MapController(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether map views share one tile cache; each has its own here. */
    public static boolean isShareMemory() {
        return false;
    }

    public MapController getMapController() {
        return mapController;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mapController.getOverlayManager().draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    return mapController.getOverlayManager().onTap((int) event.getX(), (int) event.getY());
                }
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }
}
