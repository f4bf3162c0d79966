/*
 * Sends an on/off request through sendWebastoState for the view's unit and stores the returned
 * command id on the view. Only one request may be in flight at a time, tracked by the query
 * subscription, which cancelAction and inProgress also read.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.webasto;

import ru.rallerel.gelios.autooko.model.AvtookoException;
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public class WebastoPresenter extends BasePresenter {
    private WebastoPresenterView view;
    /**
     * Starts as an already-unsubscribed subscription so the first onSendCommand passes the busy
     * check. RxJava unsubscribes it after completion or error, which frees the slot again.
     */
    private Subscription query;


    public WebastoPresenter(WebastoPresenterView view) {
        this.query = Subscriptions.unsubscribed();
        this.view = view;
    }

    public void onSendCommand() {
        final Long id = view.getUnitId();
        final String action = view.getAction();
        if (!query.isUnsubscribed()) {
            view.showError(new AvtookoException(91));
            return;
        }
        // Only the exact action "resume" maps to 1; any other non-null action sends 0.
        final int active = action.equals("resume") ? 1 : 0;
        query = dataRepository.sendWebastoState(id, active).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onNext(Long cmdId) {
                // A positive command id is stored for the unit; zero or a negative id is shown as
                // an error instead.
                if (cmdId > 0) {
                    view.setLastCmdId(id, cmdId);
                } else {
                    view.showError(new AvtookoException(92));
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
            }

        });
        addSubscription(query);
    }


    public void cancelAction() {
        if (!query.isUnsubscribed()) query.unsubscribe();
    }

    public boolean inProgress() {
        return !query.isUnsubscribed();
    }

}
