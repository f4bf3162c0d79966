/*
 * Declares the app's persisted settings as Kotpref delegated properties, each read from and
 * written to shared preferences under its key, falling back to the given default when nothing is
 * stored. It holds login credentials, map options, tracker service flags and connection settings,
 * plus the Firebase token MainApp saves.
 */
package ru.rallerel.gelios.autooko

import com.chibatching.kotpref.KotprefModel

object MainPrefs : KotprefModel() {
    var email by stringPref("", "email")
    var password by stringPref("", "password")
    var showMyPos by booleanPref(false, "showMyPos")
    var mapType by intPref(0, "mapType")
    /**
     * Without an explicit key, Kotpref derives the key from the property name.
     */
    var hasNewMessages by booleanPref(default = false)
    var hwId by stringPref(default = "")
    var host by stringPref("admin.tracking.example", "host")
    var port by intPref(20209, "port")
    var interval by intPref(10, "interval")
    var lastId by longPref(-1L, "last_id")

    var switchTrackerService by booleanPref(false, "trackerRun")
    var trackerServiceOnline by booleanPref(false, "trackerOnline")
    var trackerStateSync by booleanPref(true, "trackStateSnc")
    var showImeiDialog by booleanPref(true, "requestIMEI")
    var currencySimOne by stringPref("", "currencySimOne")
    var currencySimTwo by stringPref("", "currencySimTwo")

    var firebaseToken by stringPref("", "firebaseToken")
    /** The RabbitMQ broker of the live unit updates, "host" or "host:port" (this machine's). */
    var rabbitmqHost by stringPref("127.0.0.1:5672", "rabbitmqHost")
}
