/*
 * Creates, caches and schedules map tiles for one MapController. getTile returns a cached tile or
 * builds one from its layer settings; coordinates that Utils.isValidTile rejects get a shared
 * placeholder instead. loadTile looks at a tile's data, version and scale factor, then either
 * starts a download, hands the tile to the TileCacheWorker, or only updates loadState. The cache
 * is rebuilt only when screen density changes, and a static cache is shared between managers when
 * MapView.isShareMemory() is true.
 */
package ru.yandex;

import android.util.DisplayMetrics;

import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.MapView;
import ru.yandex.yandexmapkit.map.MapLayer;
import ru.yandex.yandexmapkit.map.Tile;
import ru.yandex.yandexmapkit.map.TiledSurface;
import ru.yandex.yandexmapkit.utils.Utils;

public final class TileManager {

    /**
     * Static, so they apply to every manager; with versionCheckDisabled set, every tile with data
     * in loadTile takes the same path as an outdated one.
     */
    public static boolean downloadsDisabled;
    public static boolean versionCheckDisabled;
    public static TileCache sharedCache;

    final private TileCacheWorker tileLoader;
    final private MapController mapController;

    public Tile emptyTile;

    /**
     * The density the current cache was sized for; it starts as the opposite of
     * Tile.isHighDensity() so the constructor's refreshCacheSize call always builds a cache.
     */
    private boolean lastTileSizeFlag;
    public TileCache cache;

    public TileManager(TileCacheWorker tileLoader, MapController mapController) {
        this.lastTileSizeFlag = !Tile.isHighDensity();
        this.mapController = mapController;
        this.tileLoader = tileLoader;
        refreshCacheSize();
        // Placeholder for rejected coordinates, with ids and coordinates of -1; its loadState of 4
        // and loadMask of 1 mean requestTile never queues it.
        emptyTile = new Tile(mapController.getContext(), this, -1L, -1, -1, -1, -1, "", false, true);
        emptyTile.loadState = 4;
        emptyTile.setImage(TiledSurface.loadingImage);
        emptyTile.setImage(TiledSurface.emptyImage);
        emptyTile.loadMask = 1;
        emptyTile.renderState = 1;
    }

    /**
     * On a cache miss the tile is created and cached; if no layer has this type id, null is
     * returned and nothing is cached.
     */
    public Tile getTile(int x, int y, int log2, int type) {
        Tile tile = null;
        if (Utils.isValidTile(x, y, log2)) {
            final long idTile = Tile.makeId(x, y, log2, type);
            tile = cache.get(idTile);
            if (tile == null) {
                MapLayer currLayer = mapController.getMapLayerByLayerId(type);
                if (currLayer != null) {
                    if (currLayer.isService) {
                        tile = new ServiceTile(mapController.getContext(), this, idTile, x, y, log2, type, currLayer.requestName, true);
                    } else {
                        boolean mustNight = false;
                        if (currLayer.isAllowNightMode) {
                            mustNight = mapController.isNightMode();
                        }
                        tile = new Tile(mapController.getContext(), this, idTile, x, y, log2, type,
                                currLayer.requestName, false, mustNight);
                    }
                    tile.isCustom = currLayer.isCustom;
                    cache.put(idTile, tile);
                }
            }

        } else {
            tile = emptyTile;
        }

        return tile;
    }

    public void refreshCacheSize() {
        // Runs only when density changed since the last sizing; otherwise the existing cache is
        // kept.
        if (lastTileSizeFlag != Tile.isHighDensity()) {
            lastTileSizeFlag = Tile.isHighDensity();
            DisplayMetrics dm = mapController.getContext().getResources().getDisplayMetrics();
            int vieweableSize = 0;
            if (dm != null) {
                // Tiles covering the display plus a margin of three in each dimension
                int sizeTile = Tile.getSizeTile();
                // Example, if getSizeTile returned 256 on a 1080x1920 display: ceil(4.22 + 3) = 8
                // by ceil(7.5 + 3) = 11, giving 88 tiles.
                int wth = (int) Math.ceil(((double) dm.widthPixels / sizeTile) + 3);
                int hgt = (int) Math.ceil(((double) dm.heightPixels / sizeTile) + 3);
                vieweableSize = wth * hgt;
            }
            // High density uses limits of 100 and 37, other displays 400 and 150; the lower limit
            // is raised to the visible count when that is larger, as 88 would replace 37.
            int hiCacheLimit = Tile.isHighDensity() ? 100 : +400;

            int loCacheLimit;
            int loCacheLimit2 = Tile.isHighDensity() ? 37 : +150;
            if (loCacheLimit2 < vieweableSize) {
                loCacheLimit = vieweableSize;
            } else {
                loCacheLimit = loCacheLimit2;
            }

            // With shared memory the first manager's limits fix the shared cache, and later
            // managers discard the limits they computed.
            if (MapView.isShareMemory()) {
                // Create it only once
                if (sharedCache == null) {
                    sharedCache = new TileCache(loCacheLimit, hiCacheLimit);
                }

                cache = sharedCache;
            } else {
                cache = new TileCache(loCacheLimit, hiCacheLimit);
            }
        }
    }

    public void releaseTile(Tile tile) {
        cache.release(tile);
    }

    public void loadTile(Tile tile, boolean isSync) {
        boolean doMarkFrozen = false;
        // With no data, an async call only sets loadState 4, and a sync call downloads when
        // downloads are allowed, the tile is not custom, and it is forced or visible with
        // loadIfVisible, otherwise it sets 3. This branch returns before the tile is marked
        // processed.
        if (tile.getData() == null || tile.getData().length <= 0) {
            try {
                if (!isSync) {
                    tile.loadState = 4;
                } else if (!downloadsDisabled && (!tile.isCustom) && (tile.forceLoad || (tile.loadIfVisible && mapController.isTileVisible(tile)))) {
                    tile.loadState = 2;
                    mapController.getTileDownloader().download(tile);

                } else {
                    tile.loadState = 3;
                }
                return;
            } catch (Exception ex) {
                tile.loadState = 4;
                return;
            }

        } else {
            if (tile.isVector) {
                tile.loadMask = 16;
            } else {
                tile.loadMask = 1;
            }

            MapLayer currLayer = mapController.getMapLayerByLayerId(tile.type);
            // The tile is rechecked when version checks are disabled, when its version is below
            // its layer's, or when a non-service tile of at least 8 bytes has a scale factor other
            // than 0 on normal density or 100 on high density.
            if (versionCheckDisabled
                    || (currLayer != null && (tile.getTileVersion() < currLayer.version))
                    || (!(tile instanceof ServiceTile) && tile.getData().length >= 8 && (tile.getTileScaleFactor() != ((!Tile.isHighDensity() ? 1 : 2) * 100 - 100)))) {
                // Does the tile have transmitted data?
                if (!tile.hasTransmittedData) {
                    // Without transmitted data, a sync call downloads again and sets loadState 5,
                    // while an async call leaves the tile as it is; in both cases it is not handed
                    // to the worker.
                    if (!downloadsDisabled && isSync) {
                        mapController.getTileDownloader().download(tile);
                        tile.loadState = 5;
                    }
                } else {
                    // Tiles with transmitted data are accepted as they are, and taking the layer's
                    // version lets them pass the version part of the test next time.
                    tile.loadState = 3;
                    if (currLayer != null) {
                        tile.setTileVersion(currLayer.version);
                    }
                    doMarkFrozen = true;
                }
            } else {
                // The tile passed the checks: a pending update, marked by loadState 5, is
                // cancelled before the state becomes 3.
                if (tile.loadState == 5) {
                    tile.cancelUpdate();
                }
                tile.loadState = 3;
                doMarkFrozen = true;
            }
        }

        // Reached only when the tile had data, since the branch for a missing body returns
        // earlier.
        tile.isProcessed = true;
        // Async callers request a render and swallow any exception from it or from the worker;
        // sync callers pass the tile to the worker only if it is active.
        if (!isSync) {
            try {
                mapController.getTiledSurface().requestRender();
                if (tile.loadState != 5 && doMarkFrozen) {
                    tileLoader.requestTile(tile, this);
                }
            } catch (Exception ex) {
            }
        } else {
            if ((tile.isActive) && tile.loadState != 5 && doMarkFrozen) {
                tileLoader.requestTile(tile, this);
            }
        }
    }

    public TileCache getCache() {
        return cache;
    }

    public void requestTile(Tile tile) {
        // Queues only tiles whose loadState is 0 or whose loadMask is 0, setting loadState 1
        // first; a tile whose loadMask is still 0 is queued again on the next call.
        if (tile.loadState == 0 || tile.loadMask == 0) {
            tile.loadState = 1;
            tileLoader.enqueueTile(tile, this);
        }
    }

    public void cancelLoads() {
        tileLoader.reset();
    }

    public void reset() {
        // With a shared cache this clears tiles for every manager using it, and refreshCacheSize
        // rebuilds the cache only if density changed.
        cache.clear();
        refreshCacheSize();
    }

    public MapController getMapController() {
        return mapController;
    }

}
