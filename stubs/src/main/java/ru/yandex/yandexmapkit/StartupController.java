// Stand-in for Yandex MapKit's StartupController (ru.yandex.yandexmapkit), which no registry here
// serves; written for this project from the app's callers (ru/yandex/StartupDownloadHandler).
package ru.yandex.yandexmapkit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes the map server's startup answer (its servers and layers). The stand-in keeps its bytes.
 */
public class StartupController {
    private byte[] startupData;

    public void onStartupReady(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = input.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        startupData = out.toByteArray();
    }
}
