/*
 * Downloads the map startup data and passes the response to a StartupController.
 * onCreateDownloadJob builds the request URL from the configured server address and the
 * URL-encoded device manufacturer, model and OS release, and binds the job back to this handler.
 * When the download ends, onFinishDownload calls processStartupData. That method accepts only a
 * 200 response with a body, wraps it in a gzip stream when Utils.isGzipped reports compressed
 * bytes, and feeds the stream to onStartupReady.
 */
package ru.yandex;

import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import ru.yandex.yandexmapkit.StartupController;
import ru.yandex.yandexmapkit.net.DownloadHandler;
import ru.yandex.yandexmapkit.net.DownloadJob;
import ru.yandex.yandexmapkit.utils.Utils;

public class StartupDownloadHandler implements DownloadHandler {

    private StartupController startupController;

    public StartupDownloadHandler(StartupController startupController) {
        this.startupController = startupController;
    }

    /**
     * Returns true only when onStartupReady consumes the stream without throwing; a non-200 code,
     * a null body or a failure building the gzip wrapper all give false.
     */
    public boolean processStartupData(DownloadJob job) {
        if (job.getResponseCode() == 200 && job.getData() != null) {
            InputStream is = new ByteArrayInputStream(job.getData());
            try {
                if (job.getData() == null) {
                    return true;
                }
                if (Utils.isGzipped(job.getData())) {
                    is = new GZIPInputStream(is);
                }
            } catch (Throwable e) {
                return false;
            }
            boolean isFinished;
            try {
                startupController.onStartupReady(is);
                isFinished = true;
            } catch (Throwable e) {
                isFinished = false;
            }
            // The stream is closed after onStartupReady on both the success path and the failure
            // path.
            try {
                is.close();
            } catch (IOException ioe) {
                // closing failure does not change the result
            }
            return isFinished;
        }
        return false;
    }


    @Override
    public DownloadJob onCreateDownloadJob(int downloadId) {
        String mapApiUrl = MapConfig.getServerUrl();
        String manufacturer = Utils.encodeUrl(Utils.getManufacturer());
        String model = Utils.encodeUrl(Build.MODEL);
        String osVer = Utils.encodeUrl(Build.VERSION.RELEASE);
        String url = mapApiUrl + "/startup/?ymk_version=200&app_platform=android" +
                "&screen_w=400&screen_h=800" +
                "&manufacturer=" + manufacturer +
                "&model=" + model +
                "&os_version=" + osVer + "&utf";

        // The job id is Integer.MIN_VALUE, not the downloadId passed in.
        return new DownloadJob(Integer.MIN_VALUE, url, this);
    }

    @Override
    public void onStartDownload(int downloadId) {}

    @Override
    public boolean onFinishDownload(DownloadJob job, boolean gotData) {
        // processStartupData is evaluated first, so the data is processed even when gotData is
        // true; the result is true if processing succeeded or the downloader reported data.
        return processStartupData(job) || gotData;
    }

}
