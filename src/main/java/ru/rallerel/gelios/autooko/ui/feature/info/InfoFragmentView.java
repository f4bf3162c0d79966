/*
 * Callbacks through which InfoFragmentPresenter reads the unit's identifiers and pushes unit data,
 * car images and a post-refresh check to the screen.
 */
package ru.rallerel.gelios.autooko.ui.feature.info;

import ru.rallerel.gelios.autooko.model.data.CarModelImages;
import ru.rallerel.gelios.autooko.model.data.Unit;

public interface InfoFragmentView {

    String getUnitHwId();
    String getUnitHwType();
    Long getUnitId();

    void showData(Unit unit);

    void showError(String error);

    void showImageData(CarModelImages images);

    void checkQuery();

}
