// Stand-in for Yandex MapKit's DownloadJob (ru.yandex.yandexmapkit.net), which no registry here
// serves; written for this project from the app's callers (ru/yandex/StartupDownloadHandler,
// GeoCodeDownloadHandler).
package ru.yandex.yandexmapkit.net;

/**
 * A request to a map server and, once run, its HTTP status and body. The stand-in runs none, so
 * the status stays 0 and the body null.
 */
public class DownloadJob {
    private final int id;
    private final String url;
    private final DownloadHandler handler;
    private int responseCode;
    private byte[] data;

    public DownloadJob(int id, String url, DownloadHandler handler) {
        this.id = id;
        this.url = url;
        this.handler = handler;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public byte[] getData() {
        return data;
    }

    /** Same as getResponseCode. */
    public int f() {
        return responseCode;
    }

    /** Same as getData. */
    public byte[] k() {
        return data;
    }
}
