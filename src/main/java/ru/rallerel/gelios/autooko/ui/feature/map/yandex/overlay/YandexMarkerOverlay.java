/*
 * Overlay whose items are drawn by a YandexMarkerRender, so each item it holds must be a
 * YandexMarker; setIcon stores a bitmap in a field.
 */
package ru.rallerel.gelios.autooko.ui.feature.map.yandex.overlay;

import android.graphics.Bitmap;

import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.overlay.Overlay;

public class YandexMarkerOverlay extends Overlay {

    protected Bitmap mClusterIcon;

    public YandexMarkerOverlay(MapController mapController) {
        super(mapController);
        setIRender(new YandexMarkerRender(mapController));
    }

    public void setIcon(Bitmap bitmap) {
        mClusterIcon = bitmap;
    }
}
