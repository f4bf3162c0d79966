/*
 * Combines a notifications-enabled flag with a read-only list of MessengerAccount entries.
 */
package ru.rallerel.gelios.autooko.model.data.messengernotifications

data class MessengerSettings(val isMessengerNotificationsEnabled:Boolean, val messengerAccounts:List<MessengerAccount>)
