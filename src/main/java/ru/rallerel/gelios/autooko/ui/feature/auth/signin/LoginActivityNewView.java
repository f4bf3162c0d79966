/*
 * Callbacks the login presenter uses to report progress, errors, each finished auth step and saved
 * credentials; both login callbacks receive the second value of the presenter's pair.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth.signin;

import java.util.List;

import ru.rallerel.gelios.autooko.model.data.UserCredits;

public interface LoginActivityNewView {

  void showProgressDialog();

  void dismissProgressDialog();

  void showError(Throwable e);

  void showLoginComplete(Integer accId);

  void showFirstLoginComplete(Integer accId);

  void showRegistryComplete();

  void showRegCodeComplete();

  void showResendCodeComplete();

  void showRegCodeError();

  void showSavedUserCredits(List<UserCredits> credits);
}
