// Stand-in for Yandex MapKit's Tile (ru.yandex.yandexmapkit.map), which no registry here serves;
// written for this project from the app's callers (ru/yandex/TileManager, TileDownloader,
// TileCacheWorker, ServiceTile). The one-letter names are the ones those callers use; each says
// what they do with it. The tile manager, an app class (ru.yandex.TileManager), is taken as Object.
package ru.yandex.yandexmapkit.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.zip.CRC32;

/**
 * One square of the map: its place (x, y at a zoom), its layer type, its data as loaded from the
 * cache or the server, and the states the loaders keep on it.
 */
public class Tile {
    /** The first 4 bytes of a cached tile's header: "YNDX". */
    public static final int a = 'Y' | 'N' << 8 | 'D' << 16 | 'X' << 24;
    private static final int SIZE = 256;

    private final long id;
    /** x and y of the tile at its zoom. */
    public final int i;
    public final int j;
    public final int zoom;
    /** The layer's id. */
    public final int type;
    /** The layer's name in tile requests. */
    public final String d;
    /** Vector data rather than a picture (e), the same as isVector. */
    public final boolean e;
    public final boolean isVector;
    public final boolean isNight;

    /** 0 new, 1 queued for the cache, 2 downloading, 3 loaded, 4 given up, 5 being re-downloaded. */
    public int loadState;
    /** 1 a picture, 16 vector data. */
    public int loadMask;
    public int renderState;
    public boolean isCustom;
    public boolean forceLoad;
    public boolean loadIfVisible;
    public boolean hasTransmittedData;
    public boolean isProcessed;
    public boolean isActive;

    /** The downloader's copies of loadMask (k) and loadState (l). */
    public int k;
    public int l;
    /** The download timed out (s); the retries so far (r); the server had nothing newer (t). */
    public boolean s;
    public int r;
    public boolean t;
    /** The file cache's file (q), index offset (o), data position (n) and size (p). */
    public String q;
    public int o;
    public int n;
    public int p;
    /** Not found in the database cache. */
    public boolean u;

    private byte[] data;
    private Bitmap image;
    private int tileVersion;
    private int tileScaleFactor;

    public Tile(Context context, Object tileManager, long id, int x, int y, int zoom, int type,
                String requestName, boolean isVector, boolean isNight) {
        this.id = id;
        this.i = x;
        this.j = y;
        this.zoom = zoom;
        this.type = type;
        this.d = requestName;
        this.e = isVector;
        this.isVector = isVector;
        this.isNight = isNight;
    }

    /** The stand-in draws tiles at normal density. */
    public static boolean isHighDensity() {
        return false;
    }

    /** Whether high-density tiles (protocol 2, scale factor 2) are asked for. */
    public static boolean j() {
        return isHighDensity();
    }

    /** The side of a tile in pixels. */
    public static int getSizeTile() {
        return isHighDensity() ? SIZE * 2 : SIZE;
    }

    /** One id for a tile: type, zoom, y and x packed into a long. */
    public static long makeId(int x, int y, int zoom, int type) {
        return (long) type << 56 | (long) zoom << 48 | ((long) y & 0xffffff) << 24 | (x & 0xffffff);
    }

    /** The id of this tile. */
    public long i() {
        return id;
    }

    public byte[] getData() {
        return data;
    }

    /** Same as getData. */
    public byte[] e() {
        return data;
    }

    /** Sets the data. */
    public void a(byte[] data) {
        this.data = data;
    }

    /** The data as a picture, or null when it is none. */
    public Bitmap g() {
        return data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** The checksum of the data, sent with a request for a newer version. */
    public long f() {
        if (data == null) {
            return 0;
        }
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public int getTileVersion() {
        return tileVersion;
    }

    public void setTileVersion(int tileVersion) {
        this.tileVersion = tileVersion;
    }

    /** The scale factor of the data: 0 at normal density, 100 at high. */
    public int getTileScaleFactor() {
        return tileScaleFactor;
    }

    /** Drops a re-download in flight: the tile keeps the data it has. */
    public void cancelUpdate() {
        loadState = 3;
    }
}
