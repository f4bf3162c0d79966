/*
 * Forwards unit actions and commands from a SendActionView to the repository inherited from
 * BasePresenter. Each method reads the unit id, action and values from the view at the moment it
 * is called, subscribes at once and hands the subscription to addSubscription. Only the command
 * path reports back to the view: when the request fails it calls commandAborted and then
 * showError.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.car;

import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;
import ru.rallerel.gelios.autooko.ui.feature.info.SendActionView;

import rx.Observer;

public class SendActionPresenter extends BasePresenter {
    private SendActionView view;

    public SendActionPresenter(SendActionView view) {
        this.view = view;
    }

    public void onSendAction() {
        addSubscription(dataRepository.sendAction(view.getUnitId(), view.getAction(), view.getActionValue())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                }));
    }

    public void onSendActions() {
        addSubscription(dataRepository.sendActions(view.getUnitId(), view.getActions())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                }));
    }

    public void onSendCommand() {
        onSendCommand(view.getUnitId(), view.getAction());
    }


    /**
     * The request always targets view.getUnitId(). The id argument is only passed back to
     * commandAborted so the view can match the failure to the command.
     */
    public void onSendCommand(final Long id, final String action) {
        addSubscription(dataRepository.sendCommand(view.getUnitId(), action).subscribe(new Observer<Void>() {
            @Override
            public void onError(Throwable e) {
                // No observeOn is applied, so both view calls run on whatever thread the
                // repository signals the error on.
                view.commandAborted(id, action);
                view.showError(e);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Void aVoid) {
            }
        }));


    }

}
