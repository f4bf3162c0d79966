package ru.rallerel.gelios.autooko.ui.base.presenter;

import ru.rallerel.gelios.autooko.model.Model;
import ru.rallerel.gelios.autooko.model.ModelImpl;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The base of the presenters: holds the data repository and the subscriptions that onStop ends.
 */
public abstract class BasePresenter implements Presenter {

    protected Model dataRepository = new ModelImpl();

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    /**
     * Unsubscribes what addSubscription collected; clear keeps the holder usable, so subscriptions
     * added after a restart are kept again.
     */
    @Override
    public void onStop() {
        compositeSubscription.clear();
    }
}
