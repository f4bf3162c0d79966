/*
 * Getters supply a unit's ids, an action name with an Integer value and a list of actions; void
 * methods receive an aborted command's creation time with a reason, and errors.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

import java.util.List;

import ru.rallerel.gelios.autooko.core.mvp.model.data.Action;

public interface SendActionView {
    Long getUnitId();
    String getUnitHwId();
    String getUnitHwType();
    String getAction();
    Integer getActionValue();
    List<Action> getActions();

    void commandAborted(Long cmdCreateTime, String reason);

    void showError(String error);
    void showError(Throwable error);
}
