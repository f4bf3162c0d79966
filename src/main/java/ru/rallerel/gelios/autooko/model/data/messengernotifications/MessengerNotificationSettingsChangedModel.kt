/*
 * Holds the same two immutable boolean flags, error and result, as a separate type.
 */
package ru.rallerel.gelios.autooko.model.data.messengernotifications

data class MessengerNotificationSettingsChangedModel(val error:Boolean, val result:Boolean)
