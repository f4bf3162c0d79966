package ru.rallerel.gelios.autooko.core.mvp.view;

import ru.rallerel.gelios.autooko.core.mvp.model.data.Unit;

/**
 * The getters give the inputs for an event request; errors arrive already as text.
 */
public interface EventView {

    Long getUnitId();

    String getUnitHwId();

    String getUnitHwType();

    Long getTimeInterval();

    void showEventData(Unit data);

    void showError(String error);
}
