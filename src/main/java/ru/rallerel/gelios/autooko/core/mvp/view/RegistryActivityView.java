/*
 * Eight getters supply registration strings: login, password, token, code, names, phone and email.
 * Void methods report progress dialog state, registration, code resend, code completion and
 * errors.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

public interface RegistryActivityView {

    String getLogin();
    String getPassword();
    String getToken();
    String getRegCode();
    String getLastName();
    String getFirstName();
    String getPhone();
    String getEmail();

    void showProgressDialog();
    void dismissProgressDialog();

    void showRegistryComplete();
    void showResendCodeComplete();

    void showRegCodeComplete( );

    void showError(Throwable error);
}
