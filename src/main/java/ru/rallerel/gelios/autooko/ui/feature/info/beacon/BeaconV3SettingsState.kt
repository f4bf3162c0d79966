/*
 * Mutable UI state holding the selected V3 setting and online-mode progress.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.beacon

data class BeaconV3SettingsState(
    var enabledSetting: BeaconV3EnabledSetting = BeaconV3EnabledSetting.NONE,
    var onLineModeInProgress: Boolean = false,
)
