/*
 * Pairs four power-save levels with their server strings; getByServerName matches exactly and
 * returns BEACON for null or unmatched input.
 */
package ru.rallerel.gelios.autooko.model.data

import kotlin.jvm.JvmStatic

enum class ArnaviL2PowerSaveMode(val serverName: String) {
    STANDARD("standard"),
    ECONOMICAL("economical"),
    ULTRA_ECONOMICAL("ultraeconomical"),
    BEACON("beacon");

    companion object {

        @JvmStatic
        fun getByServerName(serverName: String?) = values().firstOrNull {
            it.serverName == serverName
        } ?: BEACON
    }

}
