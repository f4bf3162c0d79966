/*
 * Choices for the single enabled beacon V3 setting option.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.beacon

enum class BeaconV3EnabledSetting {
    NONE,
    ONLINE_MODE,
    ONLY_GSM,
    GPS_AND_GSM,
    START_STOP,
    MOTION_30,
}
