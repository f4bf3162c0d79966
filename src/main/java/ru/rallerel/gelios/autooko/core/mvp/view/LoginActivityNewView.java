/*
 * Callbacks for a login and registration flow: progress dialog state, saved credentials, login
 * results with a status code, registration and code results, code resends and errors. It has no
 * getters.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

import java.util.List;

import ru.rallerel.gelios.autooko.core.mvp.model.data.UserCredits;

public interface LoginActivityNewView {

    void showProgressDialog();
    void dismissProgressDialog();

    void showSavedUserCredits(List<UserCredits> data);

    void showLoginComplete(Integer statusCode);

    void showFirstLoginComplete(Integer statusCode);

    void showRegistryComplete();

    void showRegCodeError();

    void showRegCodeComplete( );

    void showError(Throwable error);

    void showResendCodeComplete();
}
