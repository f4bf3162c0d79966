/*
 * Overlay whose items are drawn by a MarkerRender, so each item it holds must be a Marker or the
 * render's cast fails.
 */
package ru.rallerel.gelios.autooko.ui.feature.map.yandex.overlay;

import android.graphics.Bitmap;

import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.overlay.Overlay;

public class MarkerOverlay extends Overlay {

    protected Bitmap mClusterIcon;

    public MarkerOverlay(MapController mapController) {
        super(mapController);
        setIRender(new MarkerRender(mapController));
    }

    public void setIcon(Bitmap bitmap) {
        mClusterIcon = bitmap;
    }
}
