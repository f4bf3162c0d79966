// Stand-in for Yandex MapKit's TiledSurface (ru.yandex.yandexmapkit.map), which no registry here
// serves; written for this project from the app's callers (ru/yandex/TileManager, TileDownloader,
// TileCacheWorker). The one-letter name is the one those callers use.
package ru.yandex.yandexmapkit.map;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The surface the tiles are drawn on. The stand-in draws no tiles: it has no pictures for an
 * empty or a loading tile, and asking it to render redraws the map view.
 */
public class TiledSurface {
    public static Bitmap emptyImage;
    public static Bitmap loadingImage;
    /** The data of a tile that has none (the server's 404/500): empty. */
    public static final byte[] c = new byte[0];

    private final View view;

    public TiledSurface(View view) {
        this.view = view;
    }

    public void requestRender() {
        view.postInvalidate();
    }
}
