/*
 * Callbacks for title changes, unit selection, sending a unit's coordinates and map type changes.
 */
package ru.rallerel.gelios.autooko.ui.feature.map;

import ru.rallerel.gelios.autooko.model.data.Unit;

public interface MapListener {
    void onTitleChanged(String title);
    void onSelected(Unit unit);
    void onSendCoords(Unit unit);
    void onMapTypeChanged(int mapType);
}
