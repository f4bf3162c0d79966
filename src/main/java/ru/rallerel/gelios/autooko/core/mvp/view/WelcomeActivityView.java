/*
 * Void callbacks only: progress dialog state, login options, login results with a status code,
 * errors and logout.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

public interface WelcomeActivityView {

    void showProgressDialog();
    void dismissProgressDialog();

    void showLoginOptions();

    void showLoginComplete(Integer statusCode);

    void showFirstLoginComplete(Integer statusCode);

    void showError(Throwable error);

    void logout();
}
