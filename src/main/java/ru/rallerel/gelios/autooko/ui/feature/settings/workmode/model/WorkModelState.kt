/*
 * Holds the work mode settings screen state: the current ArnaviL2Mode.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.workmode.model

import ru.rallerel.gelios.autooko.model.data.ArnaviL2Mode

data class WorkModelState(
    val mode: ArnaviL2Mode
)
