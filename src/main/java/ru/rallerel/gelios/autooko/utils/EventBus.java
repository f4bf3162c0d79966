package ru.rallerel.gelios.autooko.utils;

import com.squareup.otto.Bus;

/**
 * The app's one event bus: an Otto Bus, so subscribers mark their handlers with Otto's
 * {@code @Subscribe}. Otto's default enforcer requires calls on the main thread.
 */
public final class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final Bus bus = new Bus();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
