/*
 * Contract for a map screen that exposes its units and current selection, reacts to selection
 * changes, and draws, clears or annotates a track between two long times.
 */
package ru.rallerel.gelios.autooko.ui.feature.map;

import java.util.List;

import ru.rallerel.gelios.autooko.model.data.NotificationStat;
import ru.rallerel.gelios.autooko.model.data.Unit;

public interface IMapFragment {
    String TRACK_FROM_KEY = "from";
    String TRACK_TO_KEY = "to";
    List<Unit> getUnits();

    Unit getSelectedUnit();

    void onSelectedUnitChanged(Unit unit);

    void createTrack(long from, long to);

    void createInfoPoint(NotificationStat notificationStat);

    void clearTrack();
}
