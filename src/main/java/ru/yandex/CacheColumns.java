package ru.yandex;

/**
 * The columns of CacheDbHelper's table "cache"; each gives its column name as its text.
 */
enum CacheColumns {
    /** The tile's id. */
    ID("_id"),
    /** The tile's data. */
    CACHE("data");

    private final String column;

    CacheColumns(String column) {
        this.column = column;
    }

    @Override
    public String toString() {
        return column;
    }
}
