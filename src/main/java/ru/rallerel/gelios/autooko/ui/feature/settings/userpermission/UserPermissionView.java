package ru.rallerel.gelios.autooko.ui.feature.settings.userpermission;

import ru.rallerel.gelios.autooko.model.data.Permission;

/**
 * Интерфейс для реализации паттерна MVP.
 * Задает методы которые должны быть общими для View, и которые будут использовать для обновления
 * состояния View при действиях пользователя.
 */
public interface UserPermissionView {

    /**
     * Taken from fragment arguments as Long.
     */
    Long getUnitId();

    Long getUserId();

    void showData(Permission data);

    /**
     * Called after removal succeeded.
     */
    void showRemoveCompleted();

    void showError(String text);

    void showError(Throwable err);

    /**
     * True while a request runs; it also disables the delete action.
     */
    void showProgress(boolean value);
}
