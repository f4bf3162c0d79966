/*
 * Adds storage of the last command id per unit to the action view.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.webasto;

import ru.rallerel.gelios.autooko.ui.feature.info.SendActionView;

public interface WebastoPresenterView extends SendActionView {

    void setLastCmdId(Long id, Long cmd);
}
