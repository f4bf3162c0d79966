package ru.yandex;

/**
 * One entry of a TileIndex.
 */
final class IndexEntry {
    int value;
}
