/*
 * Holds two immutable boolean flags, error and result, with no further logic.
 */
package ru.rallerel.gelios.autooko.model.data.messengernotifications

data class MessengerDeleteAccountInfo(val error:Boolean, val result:Boolean)
