/*
 * Holds the Arnavi L2 settings screen state: the unit as loaded, plus the name and settings being
 * edited. The derived properties read the loaded unit and fall back to empty values while it is
 * null.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.general.arnavil2.model

import ru.rallerel.gelios.autooko.model.data.ArnaviL2Settings
import ru.rallerel.gelios.autooko.model.data.Permission
import ru.rallerel.gelios.autooko.model.data.Unit

data class ArnaviL2SettingsState(
    val unitId: Long,
    private val unitInfo: Unit? = null,
    val unitName: String? = null,
    val isProgress: Boolean = false,
    val settings: ArnaviL2Settings? = null,
) {

    val imei: String
        get() = unitInfo?.hwId ?: ""

    val firmwareVersion: String
        get() = unitInfo?.arnaviL2Settings?.firmwareVersion ?: ""

    val latestAvailableFirmwareVersion: String
        get() = unitInfo?.arnaviL2Settings?.latestAvailableFirmwareVersion ?: ""

    val availableUsers: List<Permission>
        get() = unitInfo?.availableUsers ?: emptyList()

    val userIsCreator: Boolean
        get() = unitInfo?.isCreator() == true

    /**
     * With no loaded unit, any non-null unitName counts as changed; for example, null versus "Car"
     * gives true.
     */
    fun isUnitNameChanged(): Boolean = unitInfo?.name != unitName

    /**
     * Relies on ArnaviL2Settings equality, so any differing field marks the unit as edited.
     */
    fun isUnitChanged(): Boolean = unitInfo?.arnaviL2Settings != settings || isUnitNameChanged()
}
