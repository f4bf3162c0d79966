/*
 * Realm library module whose schema is limited to Position and TextMessage, for use in an app's
 * Realm configuration.
 */
package ru.rallerel.gelios.tracker.core.model;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {Position.class, TextMessage.class}, library = true)
public class TrackerModule {
}
