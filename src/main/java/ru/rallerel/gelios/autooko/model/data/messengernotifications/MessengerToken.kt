package ru.rallerel.gelios.autooko.model.data.messengernotifications

/**
 * The token that links a messenger account to the user; empty when the server gave none.
 */
data class MessengerToken(val token: String)
