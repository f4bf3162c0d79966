package ru.yandex;

/**
 * Whether the map needs its API key before tiles are looked up or cached.
 */
final class ApiKeyPolicy {
    private ApiKeyPolicy() {
    }

    /** A key is needed wherever the map's requests carry one. */
    static boolean isKeyRequired() {
        return MapConfig.isApiKeyEnabled();
    }
}
