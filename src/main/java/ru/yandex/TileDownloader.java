/*
 * Downloads map tiles in batches on a background thread. addTile queues tiles and starts the
 * worker. run repeatedly picks the visible queued tiles nearest the map centre through
 * findNearestTile. It posts each batch as a gzipped XML list in a multipart request, through
 * requestTilesV1 or requestTilesV2. Each tile's outcome goes to storeTileResult, which hands the
 * tile to the tile storage and removes it from the queue, except for tiles flagged s, which stay
 * queued for later batches until their r count passes 4. The queue map is shared by caller threads
 * and the worker, and its monitor guards picking, clearing and waiting.
 */
package ru.yandex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.map.Tile;
import ru.yandex.yandexmapkit.map.TiledSurface;
import ru.yandex.yandexmapkit.net.Downloader;
import ru.yandex.yandexmapkit.utils.Utils;

public class TileDownloader implements Runnable {
    /**
     * Sent as the value of the "gzip" part in both request bodies; the tiles part is always built
     * gzip-compressed by buildTilesXml.
     */
    private static final byte[] ONE_BYTES = "1".getBytes();
    /**
     * Part names for the protocol 1 body; each index pairs with PARAM_TYPES and with the value
     * array built in requestTilesV1, so all three must keep the same order and length of six.
     */
    static final String[] PARAM_NAMES = {"uuid", "protocol_ver", "packetid", "tiles", "gzip", "api_key"};
    static final String[] PARAM_TYPES = {"text/plain", "text/plain", "text/plain", "application/gzip", "text/plain", "text/plain"};
    /**
     * Part names for the protocol 2 body, with scalefactor inserted fourth; they pair index by
     * index with PARAM_TYPES_SCALED and the seven values built in requestTilesV2.
     */
    static final String[] PARAM_NAMES_SCALED = {"uuid", "protocol_ver", "packetid", "scalefactor", "tiles", "gzip", "api_key"};
    static final String[] PARAM_TYPES_SCALED = {
        "text/plain",
        "text/plain",
        "text/plain",
        "text/plain",
        "application/gzip",
        "text/plain",
        "text/plain"
    };
    /**
     * Worker thread; startThread replaces it only when it is null or no longer alive.
     */
    private Thread thread;
    /**
     * Batch that run is currently requesting, or null between requests and after stop.
     */
    private volatile ArrayList pendingTiles;
    /**
     * Set by stop and cleared by resume and addTile; run checks it only between iterations, so a
     * request already in flight finishes first.
     */
    private boolean stopped;
    /**
     * backoff grows by 100 for each tile result stored or given up, and idleCount counts added
     * tiles minus clears; adjustBackoff zeroes both whenever it finds the queue empty.
     */
    private int backoff;
    private int idleCount;
    private final MapController mapController;
    /**
     * Queued tiles keyed by tile.i(). Its monitor also serialises findNearestTile and clearTiles,
     * and run waits on it.
     */
    private volatile ConcurrentHashMap queuedTiles;
    /**
     * Request failures, raised by one per failing request up to 4 and reset to 0 after each tile a
     * request handles.
     */
    private int errorCount;
    /**
     * May be null; then, or when MapConfig.isApiKeyEnabled() is false, no api_key goes into the
     * URL and the api_key part is empty.
     */
    private String apiKey;

    /**
     * Starts with an empty queue of initial capacity 40; no thread runs until addTile or resume is
     * called.
     */
    public TileDownloader(MapController mapController, String apiKey) {
        this.mapController = mapController;
        this.queuedTiles = new ConcurrentHashMap(40);
        new ArrayList(50);
        this.errorCount = 0;
        this.apiKey = apiKey;
    }

    /**
     * Returns the queued, visible tile closest to the map centre that is not in exclude, or null
     * when none qualifies. While scanning it drops tiles that are no longer visible and returns
     * them to the tile storage, so the queue shrinks as the view moves. run passes the batch being
     * built as exclude, so repeated calls yield distinct tiles in order of increasing distance.
     */
    private Tile findNearestTile(ArrayList exclude) {
        Tile nearest = null;
        synchronized (this.queuedTiles) {
            TileManager tileStorage = this.mapController.getTileStorage();
            if (!this.queuedTiles.isEmpty()) {
                long bestDistance = Long.MAX_VALUE;

                for (Map.Entry entry : (Set<Map.Entry>) this.queuedTiles.entrySet()) {
                    if (!this.mapController.isTileVisible((Tile) entry.getValue())) {
                        this.queuedTiles.remove(entry.getKey());
                        if (tileStorage != null) {
                            tileStorage.loadTile((Tile) entry.getValue(), false);
                        }
                    } else if (!exclude.contains(entry.getValue())) {
                        Tile tile = (Tile) entry.getValue();
                        int zoom = tile.zoom;
                        // A tile at zoom z spans 2^(30-z) units, so shift turns the index into the
                        // tile's edge and halfTile, 64 shifted by 23-z, is half a span. At zoom 10
                        // that gives shift 20 and halfTile 2^19 = 524288. The right shift by 12
                        // binds after + and -, so the whole difference is scaled down before
                        // squaring, and comparing squares needs no square root.
                        int halfTile = 64 << 23 - zoom;
                        int shift = 30 - zoom;
                        // squared distance from the tile centre to the map centre
                        long dx = (tile.i << shift) + halfTile - this.mapController.getMapModel().getX() >> 12;
                        long dy = (tile.j << shift) + halfTile - this.mapController.getMapModel().getY() >> 12;
                        long distance = dx * dx + dy * dy;
                        // Strict less-than keeps the first tile met among equal distances, so ties
                        // follow the map's iteration order.
                        if (distance < bestDistance) {
                            nearest = tile;
                            bestDistance = distance;
                        }
                    }
                }
            }
        }

        return nearest;
    }

    /**
     * Updates the counters for three events: 0 when a tile is added raises idleCount by one, 1
     * when a result is stored adds 100 to backoff, and 2 when the queue is cleared lowers
     * idleCount by one; other values do nothing. An empty queue takes precedence and zeroes both,
     * so event 2 right after clearTiles normally resets rather than decrements.
     */
    private void adjustBackoff(int event) {
        if (this.queuedTiles.isEmpty()) {
            this.idleCount = 0;
            this.backoff = 0;
        } else if (event != 0) {
            if (event != 1) {
                if (event != 2) {
                    return;
                }

                --this.idleCount;
            } else {
                this.backoff += 100;
            }
        } else {
            ++this.idleCount;
        }

    }

    /**
     * Applies one tile's download outcome: data from offset for length bytes is the tile's
     * content, the shared TiledSurface.c array is passed through uncopied, and null means no
     * bytes. Tiles whose l field is 0 are skipped and left in the queue as they are.
     */
    private void storeTileResult(ArrayList tiles, int index, byte[] data, int offset, int length) {
        Tile tile = (Tile) tiles.get(index);
        if (tile.l == 0) {
            return;
        }

        TileManager tileStorage;
        // A tile flagged s (set by the callers for 408 results) counts an attempt in r. Otherwise
        // it stays queued, so findNearestTile can pick it for another batch. Once r exceeds 4 it
        // is reset and dropped.
        if (tile.s) {
            ++tile.r;
            // give up on the tile after repeated timeouts
            if (tile.r > 4) {
                tileStorage = this.mapController.getTileStorage();
                // Clears the tile's data before handing it back, or marks l as 0 when there is no
                // storage.
                tile.k = 0;
                tile.a((byte[]) null);
                if (tileStorage != null) {
                    this.getClass().getName();
                    Integer.valueOf(tile.i);
                    Integer.valueOf(tile.j);
                    tileStorage.loadTile(tile, false);
                } else {
                    tile.l = 0;
                }

                this.queuedTiles.remove(tile.i());
                this.adjustBackoff(1);
                return;
            }
        } else {
            // A tile flagged t (set for a 304 result) keeps its current data; only the storage
            // hand-off and queue removal happen.
            if (!tile.t) {
                // The callers read every tile into one reused buffer, so the bytes are copied out
                // before the next tile overwrites them. With null data the empty copy is discarded
                // and null is attached.
                if (data != TiledSurface.c) {
                    byte[] copy = new byte[Math.max(0, length)];
                    if (data != null) {
                        System.arraycopy(data, offset, copy, 0, length);
                        data = copy;
                    }
                }

                if (tile.e) {
                    tile.k = 16;
                } else {
                    tile.k = 1;
                }

                tile.a(data);
            }

            tileStorage = this.mapController.getTileStorage();
            if (tileStorage != null) {
                tileStorage.loadTile(tile, false);
            } else {
                tile.l = 3;
            }

            this.queuedTiles.remove(tile.i());
            this.adjustBackoff(1);
        }
    }

    /**
     * Sends one batch with protocol 1 and applies the reply to the tiles in batch order through
     * storeTileResult. run uses it for batches of up to 5 when Tile.j() is false. The packet id is
     * the decimal string of the long that Downloader.a returns for a copy of the gzipped list and
     * the UUID bytes. The URL also carries the language from LocaleUtils.getLanguage as lang.
     */
    private void requestTilesV1(ArrayList tiles) {
        int size = tiles.size();
        byte[] tilesXml = buildTilesXml(tiles);
        String packetId = Long.toString(Downloader.a(tilesXml.clone(), Downloader.getUUIDBytes()));
        StringBuffer url = new StringBuffer();
        url.append(Downloader.c());
        url.append("/printer?protocol_ver=1");
        String key = "";
        if (MapConfig.isApiKeyEnabled() && this.apiKey != null) {
            url.append("&api_key=").append(this.apiKey);
            key = this.apiKey;
        }

        url.append("&lang=");
        this.mapController.getContext();
        url.append(LocaleUtils.getLanguage());
        // Values follow PARAM_NAMES order: UUID, protocol version "1", packet id, gzipped tiles,
        // gzip flag, and key, which is empty when none is sent.
        byte[] body = Downloader.a(PARAM_NAMES, PARAM_TYPES, new byte[][]{Downloader.getUUIDBytes(), "1".getBytes(), packetId.getBytes(), tilesXml, ONE_BYTES, key.getBytes()});
        OutputStream output = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        int processed = 0;

        try {
            connection = (HttpURLConnection) (new URL(url.toString())).openConnection();
            // Connect and read timeouts are 3 seconds each; a timeout throws and takes the catch
            // path below.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=edge_here");
                output = new BufferedOutputStream(connection.getOutputStream(), body.length);
                output.write(body);
                output.flush();
            }

            boolean failed;
            byte[] failedData;
            // A status other than 200 fails the whole batch. For 408, every tile is flagged s and
            // gets null data, so each counts a retry. Any other status passes the shared
            // TiledSurface.c array. This failure data is applied only if the response stream can
            // still be opened.
            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                boolean timedOut = responseCode == 408;
                for (int n = 0; n < size; ++n) {
                    ((Tile) tiles.get(n)).s = timedOut;
                }

                failedData = timedOut ? null : TiledSurface.c;
                failed = true;
            } else {
                failedData = null;
                failed = false;
            }

            input = new BufferedInputStream(connection.getInputStream(), 16000);
            int[] lengths = new int[size];
            short[] codes = new short[size];
            byte[] buffer;
            if (!failed) {
                int contentLength = connection.getContentLength();
                // The buffer starts at 16384 bytes, or at the content length when that is known
                // and smaller; for example, a 900-byte reply gets a 900-byte buffer.
                int capacity = contentLength < 0 ? 16384 : Math.min(16384, contentLength);
                buffer = new byte[capacity];
                // a 4-byte header is followed by 8 bytes per tile: status at +4, data length at +6
                Utils.a(input, buffer, 0, (size << 3) + 4);
                int maxLength = 0;
                // With 5 tiles the header takes 5*8+4 = 44 bytes, and the entry for tile 2 is read
                // at offsets 20 and 22.
                for (int n = 0; n < size; ++n) {
                    int position = n << 3;
                    codes[n] = (short) Utils.b(buffer, position + 4);
                    int tileLength = Utils.b(buffer, position + 6);
                    lengths[n] = tileLength;
                    if (tileLength > maxLength) {
                        maxLength = tileLength;
                    }
                }

                // Grows the buffer to the largest announced tile length so any single tile fits;
                // the same buffer then serves every tile.
                if (maxLength > capacity) {
                    buffer = new byte[maxLength];
                }
            } else {
                buffer = null;
            }

            for (int n = 0; n < size; ++n) {
                Tile tile = (Tile) tiles.get(n);
                tile.t = false;
                if (failed) {
                    this.storeTileResult(tiles, n, failedData, 0, failedData == null ? 0 : failedData.length);
                } else {
                    tile.s = false;
                    // Tile bodies follow the header back to back, each read into the start of the
                    // buffer; when that read does not succeed the tile is treated as a 408.
                    if (!Utils.a(input, buffer, 0, lengths[n])) {
                        codes[n] = 408;
                    }

                    boolean useEmptyTile;
                    // 304 keeps the tile's existing data through t, 404 and 500 substitute the
                    // shared TiledSurface.c array, 408 flags the tile for a retry, and any other
                    // code stores the bytes just read.
                    switch (codes[n]) {
                        case 304:
                            tile.t = true;
                            useEmptyTile = false;
                            break;
                        case 404:
                        case 500:
                            useEmptyTile = true;
                            break;
                        case 408:
                            tile.s = true;
                            useEmptyTile = false;
                            break;
                        default:
                            useEmptyTile = false;
                            break;
                    }

                    byte[] tileData = useEmptyTile ? TiledSurface.c : buffer;
                    int tileLength = useEmptyTile ? TiledSurface.c.length : lengths[n];
                    this.storeTileResult(tiles, n, tileData, 0, tileLength);
                }

                ++processed;
                // Every handled tile clears errorCount, so a reply that gets through resets the
                // failure count.
                this.errorCount = 0;
            }
        } catch (Exception e) {
            try {
                Thread.sleep(500L);
            } catch (Exception ignored) {
            }

            if (this.errorCount <= 3) {
                ++this.errorCount;
            }

            processed = size;
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                Thread.sleep(500L);
            } catch (Exception ignored) {
            }

            processed = size;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        for (; processed < size; ++processed) {
            ((Tile) tiles.get(processed)).s = true;
            this.storeTileResult(tiles, processed, null, 0, 0);
        }
    }

    /**
     * Same flow as requestTilesV1 but for protocol 2, used by run with batches of up to 3 when
     * Tile.j() is true. The URL and body add a scale factor of 2, the body follows
     * PARAM_NAMES_SCALED, and no language is sent. The reply header uses 10 bytes per tile, and
     * the length is read with Utils.a instead of Utils.b.
     */
    private void requestTilesV2(ArrayList tiles) {
        int size = tiles.size();
        byte[] tilesXml = buildTilesXml(tiles);
        String packetId = Long.toString(Downloader.a(tilesXml.clone(), Downloader.getUUIDBytes()));
        StringBuffer url = new StringBuffer();
        url.append(Downloader.c());
        url.append("/printer?scalefactor=2&protocol_ver=2");
        String key = "";
        if (MapConfig.isApiKeyEnabled() && this.apiKey != null) {
            url.append("&api_key=").append(this.apiKey);
            key = this.apiKey;
        }

        // Values follow PARAM_NAMES_SCALED order: UUID, protocol "2", packet id, scale factor "2",
        // gzipped tiles, gzip flag, key.
        byte[] body = Downloader.a(PARAM_NAMES_SCALED, PARAM_TYPES_SCALED, new byte[][]{Downloader.getUUIDBytes(), "2".getBytes(), packetId.getBytes(), "2".getBytes(), tilesXml, ONE_BYTES, key.getBytes()});
        OutputStream output = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        int processed = 0;

        try {
            connection = (HttpURLConnection) (new URL(url.toString())).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=edge_here");
                output = new BufferedOutputStream(connection.getOutputStream(), body.length);
                output.write(body);
                output.flush();
            }

            boolean failed;
            byte[] failedData;
            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                boolean timedOut = responseCode == 408;
                for (int n = 0; n < size; ++n) {
                    ((Tile) tiles.get(n)).s = timedOut;
                }

                failedData = timedOut ? null : TiledSurface.c;
                failed = true;
            } else {
                failedData = null;
                failed = false;
            }

            input = new BufferedInputStream(connection.getInputStream(), 16000);
            int[] lengths = new int[size];
            short[] codes = new short[size];
            byte[] buffer;
            if (!failed) {
                int contentLength = connection.getContentLength();
                int capacity = contentLength < 0 ? 16384 : Math.min(16384, contentLength);
                buffer = new byte[capacity];
                // a 4-byte header is followed by 10 bytes per tile: status at +4, data length at +6
                Utils.a(input, buffer, 0, size * 10 + 4);
                int maxLength = 0;
                // With 3 tiles the header takes 3*10+4 = 34 bytes, and the entry for tile 1 is
                // read at offsets 14 and 16.
                for (int n = 0; n < size; ++n) {
                    int position = n * 10;
                    codes[n] = (short) Utils.b(buffer, position + 4);
                    int tileLength = Utils.a(buffer, position + 6);
                    lengths[n] = tileLength;
                    if (tileLength > maxLength) {
                        maxLength = tileLength;
                    }
                }

                if (maxLength > capacity) {
                    buffer = new byte[maxLength];
                }
            } else {
                buffer = null;
            }

            for (int n = 0; n < size; ++n) {
                Tile tile = (Tile) tiles.get(n);
                tile.t = false;
                if (failed) {
                    this.storeTileResult(tiles, n, failedData, 0, failedData == null ? 0 : failedData.length);
                } else {
                    tile.s = false;
                    if (!Utils.a(input, buffer, 0, lengths[n])) {
                        codes[n] = 408;
                    }

                    boolean useEmptyTile;
                    switch (codes[n]) {
                        case 304:
                            tile.t = true;
                            useEmptyTile = false;
                            break;
                        case 404:
                        case 500:
                            useEmptyTile = true;
                            break;
                        case 408:
                            tile.s = true;
                            useEmptyTile = false;
                            break;
                        default:
                            useEmptyTile = false;
                            break;
                    }

                    byte[] tileData = useEmptyTile ? TiledSurface.c : buffer;
                    int tileLength = useEmptyTile ? TiledSurface.c.length : lengths[n];
                    // Each result is stored before the next tile is read, because the next read
                    // overwrites buffer.
                    this.storeTileResult(tiles, n, tileData, 0, tileLength);
                }

                ++processed;
                this.errorCount = 0;
            }
        } catch (Exception e) {
            try {
                Thread.sleep(500L);
            } catch (Exception ignored) {
            }

            if (this.errorCount <= 3) {
                ++this.errorCount;
            }

            processed = size;
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                Thread.sleep(500L);
            } catch (Exception ignored) {
            }

            processed = size;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        for (; processed < size; ++processed) {
            ((Tile) tiles.get(processed)).s = true;
            this.storeTileResult(tiles, processed, null, 0, 0);
        }
    }

    /**
     * Builds the request's tile list as XML, one tile element per batch entry in batch order, and
     * returns it gzip-compressed, or null if compression throws. Each attribute value is left open
     * and closed by the next append, so size="1 is closed either by the ver attribute or by the
     * element end. ver and checksum are added only when getTileVersion() is above zero.
     */
    private static byte[] buildTilesXml(ArrayList tiles) {
        StringBuilder builder = new StringBuilder(500);
        builder.append("<?xml version=\"1.0\"?><tiles>");
        int size = tiles.size();

        for (int n = 0; n < size; ++n) {
            Tile tile = (Tile) tiles.get(n);
            builder.append("<tile x=\"");
            builder.append(tile.i);
            builder.append("\" y=\"");
            builder.append(tile.j);
            builder.append("\" zoom=\"");
            builder.append(tile.zoom);
            builder.append("\" layer=\"");
            builder.append(tile.d);
            builder.append("\" size=\"1");
            if (tile.getTileVersion() > 0) {
                builder.append("\" ver=\"");
                builder.append(tile.getTileVersion());
                builder.append("\" checksum=\"");
                builder.append(tile.f());
            }

            builder.append("\" />");
        }

        builder.append("</tiles>");
        String xml = builder.toString();

        try {
            byte[] bytes = xml.getBytes();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(stream);
            gzip.write(bytes, 0, bytes.length);
            // finish completes the gzip stream, trailer included, before its bytes are taken.
            gzip.finish();
            return stream.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Synchronized so concurrent addTile or resume calls start at most one worker; a thread that
     * has left run after stop is replaced by a new one.
     */
    private synchronized void startThread() {
        if (this.thread == null || !this.thread.isAlive()) {
            this.thread = new Thread(this);
            this.thread.setName("ymm-downloader-tile");
            this.thread.start();
        }

    }

    /**
     * The worker sends requests only while the queue is non-empty and Downloader.e() returns 2;
     * otherwise run falls back to its 100 ms wait.
     */
    private boolean hasPendingTiles() {
        return !this.queuedTiles.isEmpty() && Downloader.e() == 2;
    }

    public void resume() {
        this.stopped = false;
        this.startThread();
    }

    /**
     * Queues a tile unless one with the same tile.i() key is already queued, then clears the stop
     * flag and makes sure the worker runs; a duplicate call changes nothing.
     */
    public void addTile(Tile tile) {
        if (!this.queuedTiles.containsKey(tile.i())) {
            Integer.valueOf(tile.i);
            Integer.valueOf(tile.j);
            this.toString();
            this.queuedTiles.put(tile.i(), tile);
            this.stopped = false;
            this.adjustBackoff(0);
            this.startThread();
            Integer.valueOf(tile.i);
            Integer.valueOf(tile.j);
            this.queuedTiles.size();
            Objects.toString(this.thread);
            this.queuedTiles.hashCode();
        }

    }

    /**
     * Empties the queue under its monitor, first resetting each queued tile and handing it back to
     * the storage; without storage the tiles are dropped without reset.
     */
    void clearTiles() {
        synchronized (this.queuedTiles) {
            TileManager tileStorage = this.mapController.getTileStorage();
            if (tileStorage != null) {
                for (Tile tile : (Collection<Tile>) this.queuedTiles.values()) {
                    tile.k = 0;
                    tile.a((byte[]) null);
                    tile.l = 0;
                    tileStorage.loadTile(tile, false);
                }
            }

            this.queuedTiles.clear();
            this.adjustBackoff(2);
        }
    }

    /**
     * clearTiles must run before stop, because stop empties the queue without resetting tiles and
     * would leave nothing for clearTiles to reset.
     */
    public void reset() {
        this.clearTiles();
        this.stop();
    }

    /**
     * run leaves its loops at the next check of stopped, after any request in progress; queued
     * tiles are discarded without being handed back.
     */
    void stop() {
        this.stopped = true;
        this.pendingTiles = null;
        this.queuedTiles.clear();
    }

    /**
     * Worker loop: while tiles are pending it fills a batch with nearest-first picks and requests
     * it, then waits up to 100 ms and checks again until stopped is set. Exceptions and errors are
     * swallowed by the outer loop, which re-enters the inner loop unless stopped.
     */
    @Override
    public void run() {
        this.getClass().getName();

        while (!this.stopped) {
            try {
                this.getClass().getName();

                while (!this.stopped) {
                    this.getClass().getName();
                    this.hasPendingTiles();

                    while (this.hasPendingTiles()) {
                        this.getClass().getName();
                        this.hasPendingTiles();
                        // Batches hold 3 tiles and use protocol 2 when Tile.j() is true, otherwise
                        // 5 tiles with protocol 1.
                        int capacity = Tile.j() ? 3 : 5;
                        ArrayList batch = new ArrayList(capacity);
                        int batchSize;
                        if (Tile.j()) {
                            batchSize = 3;
                        } else {
                            batchSize = 5;
                        }

                        // Stops early when findNearestTile finds no further visible tile outside
                        // the batch; an empty batch sends nothing.
                        while (batch.size() < batchSize) {
                            Tile tile = this.findNearestTile(batch);
                            if (tile == null) {
                                break;
                            }

                            this.getClass().getName();
                            batch.size();
                            this.hasPendingTiles();
                            this.getClass().getName();
                            batch.size();
                            this.hasPendingTiles();
                            Objects.toString(tile);
                            batch.add(tile);
                        }

                        if (!batch.isEmpty()) {
                            this.getClass().getName();
                            batch.size();
                            // pendingTiles holds the batch only while its request runs and is
                            // cleared when it returns.
                            this.pendingTiles = batch;
                            if (Tile.j()) {
                                this.requestTilesV2(batch);
                            } else {
                                this.requestTilesV1(batch);
                            }

                            this.pendingTiles = null;
                            this.getClass().getName();
                        }
                    }

                    synchronized (this.queuedTiles) {
                        try {
                            // wait needs the queue's monitor, hence the synchronized block; it
                            // returns after at most 100 ms so the pending check is repeated.
                            this.queuedTiles.wait(100L);
                        } catch (Exception e) {
                        }
                    }

                    this.getClass().getName();
                    this.queuedTiles.size();
                    Downloader.e();
                }
            } catch (Exception e) {
            } catch (Error e) {
            }
        }
    }
}
