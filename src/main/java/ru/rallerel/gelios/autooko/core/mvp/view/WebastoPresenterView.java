/*
 * Adds to SendActionView one callback that pairs a command's creation time with its id.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

public interface WebastoPresenterView extends SendActionView {
    void setLastCmdId(Long cmdCreateTime, Long cmdId);
}
