/*
 * Void callbacks only: a tracker switch outcome, errors, progress state and a created unit.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

import ru.rallerel.gelios.autooko.core.mvp.model.data.Unit;

public interface TrackerView {
    void switchTrackerResult(boolean isPositive);
    void showError(Throwable error);
    void showProgress(boolean show);
    void trackerCreated(Unit data);
}
