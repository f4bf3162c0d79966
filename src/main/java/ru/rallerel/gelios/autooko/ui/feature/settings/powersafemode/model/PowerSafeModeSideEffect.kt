/*
 * Sealed marker type for side effects of the power save mode screen.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.powersafemode.model

sealed interface PowerSafeModeSideEffect
