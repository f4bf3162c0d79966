/*
 * Getters supply a unit's hardware id, hardware type and id; void methods receive the unit, car
 * model images or an error text.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

import ru.rallerel.gelios.autooko.core.mvp.model.data.CarModelImages;
import ru.rallerel.gelios.autooko.core.mvp.model.data.Unit;

public interface InfoFragmentView {
    String getUnitHwId();
    String getUnitHwType();
    Long getUnitId();
    void checkQuery();
    void showData(Unit unit);
    void showError(String error);


    void showImageData(CarModelImages data);

}
