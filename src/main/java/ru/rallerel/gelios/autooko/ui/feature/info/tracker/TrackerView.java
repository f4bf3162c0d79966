/*
 * Callbacks a tracker screen implements to show progress, errors, a created tracker and the switch
 * result.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.tracker;

import ru.rallerel.gelios.autooko.model.data.Unit;

public interface TrackerView {
    void showProgress(boolean show);

    void trackerCreated(Unit unit);

    void showError(Throwable e);

    void switchTrackerResult(boolean state);
}
