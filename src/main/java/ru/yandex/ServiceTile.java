package ru.yandex;

import android.content.Context;

import ru.yandex.yandexmapkit.map.Tile;

/**
 * A tile of a service layer (a layer of data rather than pictures). Its data is not checked
 * against the screen's scale factor, and it is never looked up in the file cache.
 */
class ServiceTile extends Tile {
    ServiceTile(Context context, TileManager tileManager, long id, int x, int y, int zoom, int type,
                String requestName, boolean isVector) {
        super(context, tileManager, id, x, y, zoom, type, requestName, isVector, false);
    }
}
