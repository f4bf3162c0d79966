package ru.rallerel.gelios.autooko.ui.base.presenter;

/**
 * The base of presenters
 */
public interface Presenter {

    /**
     * The only method every presenter must implement; invoked when its view stops.
     */
    void onStop();
}
