/*
 * Holds the selected work mode as MVI state. It is seeded from the mode the activity passes in,
 * and setMode passes reduceState a copy of the state with only the mode replaced.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.workmode

import ru.rallerel.gelios.autooko.model.data.ArnaviL2Mode
import ru.rallerel.gelios.autooko.ui.base.mvi.MviViewModel
import ru.rallerel.gelios.autooko.ui.feature.settings.workmode.model.WorkModeSideEffect
import ru.rallerel.gelios.autooko.ui.feature.settings.workmode.model.WorkModelState

class WorkModeViewModel(private val workMode: ArnaviL2Mode) : MviViewModel<WorkModelState, WorkModeSideEffect>() {

    override val initialState: WorkModelState = WorkModelState(workMode)


    fun setMode(mode: ArnaviL2Mode) {
        reduceState { state ->
            state.copy(mode = mode)
        }
    }
}
