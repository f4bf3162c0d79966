/*
 * Drives the registration screen. Each handler reads the form through RegistryActivityView, calls
 * the matching dataRepository operation and reports back to the view. All three flows follow one
 * pattern: show the progress dialog, hand the subscription to addSubscription, close the dialog on
 * completion or error, and show the success state when an item is emitted. Errors go to the view
 * unchanged.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth.registry;

import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.Observer;

public class RegistryActivityPresenter extends BasePresenter {

    private RegistryActivityView view;

    public RegistryActivityPresenter(RegistryActivityView view) {
        this.view = view;
    }

    /**
     * Sends token, email, login, password, phone, first name and last name in that order. The
     * success screen appears only if the repository emits an item; completion alone just closes
     * the dialog.
     */
    public void onCreateUserClicked() {
        view.showProgressDialog();
        addSubscription(dataRepository.createUser(
                view.getToken(),
                view.getEmail(),
                view.getLogin(),
                view.getPassword(),
                view.getPhone(),
                view.getFirstName(),
                view.getLastName())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog();
                        view.showError(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        view.showRegistryComplete();
                    }
                }));
    }

    public void onCheckCodeClicked() {
        view.showProgressDialog();
        // Checks the registration code the user typed against the email from the same form.
        addSubscription(dataRepository.checkCode(
                view.getEmail(),
                view.getRegCode())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog();
                        view.showError(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        view.showRegCodeComplete();
                    }
                }));
    }

    public void onResendCodeClicked() {
        view.showProgressDialog();
        // Only the email is needed to request a new code.
        addSubscription(dataRepository.resendCode(view.getEmail())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog();
                        view.showError(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        view.showResendCodeComplete();
                    }
                }));
    }

}
