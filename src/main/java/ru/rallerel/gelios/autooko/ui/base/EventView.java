/*
 * Getters supply a unit's ids and a time interval; void methods receive the unit or an error text.
 */
package ru.rallerel.gelios.autooko.ui.base;

import ru.rallerel.gelios.autooko.model.data.Unit;

public interface EventView {

    Long getUnitId();

    String getUnitHwId();

    String getUnitHwType();

    Long getTimeInterval();

    void showEventData(Unit data);

    void showError(String error);
}
