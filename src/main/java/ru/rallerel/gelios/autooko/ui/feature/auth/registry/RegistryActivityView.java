/*
 * Contract between the registration presenter and its screen: getters supply the current form
 * values, and the show and dismiss calls report progress, errors and each completed step.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth.registry;

public interface RegistryActivityView {
    String getEmail();

    String getToken();

    String getLogin();

    String getPassword();

    String getPhone();

    String getFirstName();

    String getLastName();

    String getRegCode();

    void showProgressDialog();

    void dismissProgressDialog();

    void showError(Throwable e);

    void showRegistryComplete();

    void showRegCodeComplete();

    void showResendCodeComplete();
}
