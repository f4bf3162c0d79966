package ru.yandex;

import java.util.Iterator;
import java.util.LinkedHashMap;

import ru.yandex.yandexmapkit.map.Tile;

/**
 * The tiles in memory by id, the least recently used first. When more than highLimit tiles are
 * held, the least recently used go until lowLimit remain.
 */
final class TileCache {
    private final int lowLimit;
    private final int highLimit;
    private final LinkedHashMap<Long, Tile> tiles = new LinkedHashMap<>(16, 0.75f, true);

    TileCache(int lowLimit, int highLimit) {
        this.lowLimit = lowLimit;
        this.highLimit = highLimit;
    }

    synchronized Tile get(long id) {
        return tiles.get(id);
    }

    synchronized void put(long id, Tile tile) {
        tiles.put(id, tile);
        if (tiles.size() > highLimit) {
            Iterator<Long> eldest = tiles.keySet().iterator();
            while (tiles.size() > lowLimit && eldest.hasNext()) {
                eldest.next();
                eldest.remove();
            }
        }
    }

    /** Drops a tile that is no longer needed. */
    synchronized void release(Tile tile) {
        tiles.remove(tile.i());
    }

    synchronized void clear() {
        tiles.clear();
    }
}
