// Stand-in for Yandex MapKit's Downloader (ru.yandex.yandexmapkit.net), which no registry here
// serves; written for this project from the app's callers (ru/yandex/TileDownloader,
// GeoCodeDownloadHandler, TileManager). The one-letter names are the ones those callers use.
package ru.yandex.yandexmapkit.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.CRC32;

import ru.yandex.yandexmapkit.map.Tile;

/**
 * The map's network side. The stand-in knows no map server and reports no network, so nothing is
 * downloaded: the servers' URLs are empty and download queues nothing.
 */
public class Downloader {
    private static final byte[] UUID_BYTES =
            UUID.randomUUID().toString().replace("-", "").getBytes(StandardCharsets.US_ASCII);

    /** The network state; 2 is "connected". The stand-in has no network: 0. */
    public static int e() {
        return 0;
    }

    /** The base URL of the tile server. */
    public static String c() {
        return "";
    }

    /** The base URL of the server of the given kind (2: the geocoder). */
    public static String getServer(int kind) {
        return "";
    }

    /** This installation's id, sent with every request; one per process here. */
    public static byte[] getUUIDBytes() {
        return UUID_BYTES.clone();
    }

    /** A packet id for a request body: the CRC32 of the body followed by the uuid. */
    public static long a(byte[] body, byte[] uuid) {
        CRC32 crc = new CRC32();
        crc.update(body);
        crc.update(uuid);
        return crc.getValue();
    }

    /**
     * A multipart/form-data body with the boundary "edge_here": one part a name, with its content
     * type and bytes.
     */
    public static byte[] a(String[] names, String[] types, byte[][] values) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int n = 0; n < names.length; n++) {
                String head = "--edge_here\r\nContent-Disposition: form-data; name=\"" + names[n]
                        + "\"\r\nContent-Type: " + types[n] + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.US_ASCII));
                if (values[n] != null) {
                    out.write(values[n]);
                }
                out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
            }
            out.write("--edge_here--\r\n".getBytes(StandardCharsets.US_ASCII));
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Queues a tile for download; with no network the stand-in queues nothing. */
    public void download(Tile tile) {
    }
}
