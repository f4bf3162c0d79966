/*
 * Holds a messenger account's Long id together with its non-null tgName string.
 */
package ru.rallerel.gelios.autooko.model.data.messengernotifications

data class MessengerAccount(val id:Long, val tgName:String)
