/*
 * Marker type for one-off side effects of the work mode settings screen.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.workmode.model

interface WorkModeSideEffect {}
