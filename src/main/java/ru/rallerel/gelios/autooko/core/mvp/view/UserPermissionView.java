/*
 * Getters supply unit and user ids; void methods receive a Permission, a removal signal, errors as
 * text or Throwable, and progress.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

import ru.rallerel.gelios.autooko.core.mvp.model.data.Permission;

public interface UserPermissionView {
    Long getUnitId();
    Long getUserId();

    void showData(Permission data);
    void showRemoveCompleted();
    void showError(String error);
    void showError(Throwable error);


    void showProgress(boolean show);
}
