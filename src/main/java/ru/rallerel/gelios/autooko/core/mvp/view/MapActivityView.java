/*
 * Getters supply a time range and the unit's hardware id, hardware type and id; void methods
 * receive units, a track summary, a list of track messages or an error text.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

import java.util.List;

import ru.rallerel.gelios.autooko.core.mvp.model.data.Message;
import ru.rallerel.gelios.autooko.core.mvp.model.data.TrackSummary;
import ru.rallerel.gelios.autooko.core.mvp.model.data.Unit;

public interface MapActivityView {
    Long getTimeFrom();
    Long getTimeTo();
    String getUnitHwId();
    String getUnitHwType();
    Long getUnitId();

    void showData(List<Unit> data);
    void showPoint(TrackSummary data);
    void showTrack(List<Message> data);
    
    void showError(String error);

}
