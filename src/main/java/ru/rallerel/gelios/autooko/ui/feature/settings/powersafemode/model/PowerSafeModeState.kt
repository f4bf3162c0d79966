/*
 * Immutable screen state holding the currently selected ArnaviL2PowerSaveMode value.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.powersafemode.model

import ru.rallerel.gelios.autooko.model.data.ArnaviL2PowerSaveMode

data class PowerSafeModeState(
    val mode: ArnaviL2PowerSaveMode,
)
