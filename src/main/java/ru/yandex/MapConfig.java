package ru.yandex;

import ru.yandex.yandexmapkit.net.Downloader;

/**
 * Where the map's own requests go, and whether they carry the map's API key.
 */
final class MapConfig {
    /** The kind of server, in Downloader's list, that answers the startup request. */
    private static final int MAP_API_SERVER = 0;

    private MapConfig() {
    }

    /** The base URL of the map API server (the startup request's). */
    static String getServerUrl() {
        return Downloader.getServer(MAP_API_SERVER);
    }

    /** The map servers take requests with the map's API key, so tile requests send it. */
    static boolean isApiKeyEnabled() {
        return true;
    }
}
