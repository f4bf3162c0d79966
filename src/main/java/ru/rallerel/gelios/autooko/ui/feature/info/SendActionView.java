/*
 * A screen that supplies an action name, its integer value, the available actions and the target
 * unit's ids, and is told about errors or an aborted command.
 */
package ru.rallerel.gelios.autooko.ui.feature.info;

import java.util.List;

import ru.rallerel.gelios.autooko.model.data.Action;

public interface SendActionView {
    String getAction();

    String getUnitHwId();

    String getUnitHwType();

    Long getUnitId();

    Integer getActionValue();

    void showError(String error);

    void showError(Throwable error);

    void commandAborted(Long id, String command);

    List<Action> getActions();

}
