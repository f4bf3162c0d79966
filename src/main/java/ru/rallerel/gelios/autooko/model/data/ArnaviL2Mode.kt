/*
 * Lists the two modes with their server strings; lookup by an unknown or null string yields
 * BEACON.
 */
package ru.rallerel.gelios.autooko.model.data

import kotlin.jvm.JvmStatic

enum class ArnaviL2Mode(val serverName: String) {
    TRACKER("tracker"),
    BEACON("beacon");

    companion object {

        @JvmStatic
        fun getByServerName(serverName: String?) = values().firstOrNull {
            it.serverName == serverName
        } ?: BEACON
    }

}
