// Stand-in for Yandex MapKit's Utils (ru.yandex.yandexmapkit.utils), which no registry here serves;
// written for this project from the app's callers (ru/yandex/*.java). The one-letter names are the
// ones those callers use; each is described by what they do with it. Numbers in byte arrays are
// little-endian.
package ru.yandex.yandexmapkit.utils;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    /** Parses the float written in ch[start, start + length). */
    public static float parseFloat(char[] ch, int start, int length) {
        return Float.parseFloat(new String(ch, start, length).trim());
    }

    /** Whether tile (x, y) exists at zoom log2: both within 0 .. 2^log2 - 1, zoom 0 .. 23. */
    public static boolean isValidTile(int x, int y, int log2) {
        return log2 >= 0 && log2 < 24 && x >= 0 && y >= 0 && x < (1 << log2) && y < (1 << log2);
    }

    /** Whether the bytes start with the gzip magic 1f 8b. */
    public static boolean isGzipped(byte[] data) {
        return data != null && data.length >= 2 && data[0] == (byte) 0x1f && data[1] == (byte) 0x8b;
    }

    /** Same as isGzipped. */
    public static boolean a(byte[] data) {
        return isGzipped(data);
    }

    /** The text URL-encoded as UTF-8; null gives "". */
    public static String encodeUrl(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The 4-byte int at offset. */
    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }

    /** Same as readInt. */
    public static int a(byte[] data, int offset) {
        return readInt(data, offset);
    }

    /** The unsigned 2-byte number at offset. */
    public static int b(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8;
    }

    /** Writes value as 4 bytes at offset. */
    public static void a(int value, byte[] data, int offset) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }

    /** Writes the low 16 bits of value as 2 bytes at offset. */
    public static void b(int value, byte[] data, int offset) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
    }

    /**
     * Reads exactly length bytes into buffer at offset; false when the stream ends or fails
     * first.
     */
    public static boolean a(InputStream input, byte[] buffer, int offset, int length) {
        try {
            int done = 0;
            while (done < length) {
                int n = input.read(buffer, offset + done, length - done);
                if (n < 0) {
                    return false;
                }
                done += n;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Parses "a,b" into a point: a is the latitude when latFirst, else the longitude (the order of
     * the geocoder's ll).
     */
    public static GeoPoint a(String ll, boolean latFirst) {
        String[] parts = ll.split(",");
        double first = Double.parseDouble(parts[0].trim());
        double second = Double.parseDouble(parts[1].trim());
        return latFirst ? new GeoPoint(first, second) : new GeoPoint(second, first);
    }

    /** A coordinate as the map's requests write it: six decimals, a point as separator. */
    public static String a(double coordinate) {
        return String.format(Locale.US, "%.6f", coordinate);
    }
}
