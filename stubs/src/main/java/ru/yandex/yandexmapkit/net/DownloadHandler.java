// Stand-in for Yandex MapKit's DownloadHandler (ru.yandex.yandexmapkit.net), which no registry here
// serves; written for this project from the app's callers (ru/yandex/StartupDownloadHandler,
// GeoCodeDownloadHandler).
package ru.yandex.yandexmapkit.net;

/**
 * One kind of request: makes its job, hears that it starts, and takes its answer.
 */
public interface DownloadHandler {
    DownloadJob onCreateDownloadJob(int downloadId);

    void onStartDownload(int downloadId);

    /** Whether the answer was taken; false asks for the job again. */
    boolean onFinishDownload(DownloadJob job, boolean flag);
}
