/*
 * Mutable UI state for beacon motion settings and online-mode switching.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.beacon

data class BeaconSettingsState(
    var motionIsOn: Boolean = false,
    var timerSensorMotion: Int = 0,
    var onLineModeState: Int = 0,
    var onLineModeInProgress: Boolean = false,
)
