/*
 * Contract the map presenter drives: the presenter reads the selected unit id and the start and
 * end times from it, and sends back units, track messages, a track summary or an error text.
 */
package ru.rallerel.gelios.autooko.ui.feature.map;

import java.util.List;

import ru.rallerel.gelios.autooko.model.data.Message;
import ru.rallerel.gelios.autooko.model.data.TrackSummary;
import ru.rallerel.gelios.autooko.model.data.Unit;

public interface MapActivityView {
    void showError(String message);

    void showData(List<Unit> data);

    Long getTimeFrom();

    Long getTimeTo();

    Long getUnitId();

    String getUnitHwType();

    String getUnitHwId();

    void showTrack(List<Message> trrack);

    void showPoint(TrackSummary trackSummary);
}
