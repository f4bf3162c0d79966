/*
 * Parses a binary tile index: an entry count at byte 4, a 16-byte GUID at bytes 8 to 23 (also kept
 * as hex), a flags int at byte 24, then 8-byte entries starting at byte 30, each read by
 * Utils.readInt from the start of its slot.
 */
package ru.yandex;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.yandexmapkit.utils.Utils;

public final class TileIndex {

    public int entryCount;

    public int flags;

    //смещение до конца секции;
    public int endOffset;

    public byte[] guid;
    public String guidHex;
    public List entries;

    public TileIndex(byte tileIndexData[]) {
        entryCount = Utils.readInt(tileIndexData, 4);
        // A negative count is rejected, and so is a positive count whose 8 bytes per entry plus 26
        // exceed the buffer; the product is computed in long so a large count cannot overflow.
        if (entryCount < 0 || (entryCount > 0 && (long) entryCount * 8 + 26 > tileIndexData.length)) {
            throw new IllegalArgumentException("Invalid tile index entry count: " + entryCount);
        }

        guid = new byte[16];
        System.arraycopy(tileIndexData, 8, guid, 0, 16);
        guidHex = ByteHex.toHex(guid);

        flags = Utils.readInt(tileIndexData, 24);

        entries = new ArrayList(entryCount);
        int offset = 30;
        for (int i = 0; i < entryCount; i++) {
            IndexEntry indexEntry = new IndexEntry();
            indexEntry.value = Utils.readInt(tileIndexData, offset);
            offset += 8;
            entries.add(indexEntry);
        }
        // Example: 3 entries give 3 * 8 + 30 = 54.
        endOffset = entryCount * 8 + 30;
    }

}
