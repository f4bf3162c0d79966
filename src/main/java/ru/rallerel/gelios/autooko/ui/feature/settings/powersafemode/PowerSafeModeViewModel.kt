/*
 * Holds the selected power-save mode as screen state, starting from the constructor argument.
 * setMode replaces only the mode through reduceState, so any other state fields carry over.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.powersafemode

import ru.rallerel.gelios.autooko.model.data.ArnaviL2PowerSaveMode
import ru.rallerel.gelios.autooko.ui.base.mvi.MviViewModel
import ru.rallerel.gelios.autooko.ui.feature.settings.powersafemode.model.PowerSafeModeSideEffect
import ru.rallerel.gelios.autooko.ui.feature.settings.powersafemode.model.PowerSafeModeState

class PowerSafeModeViewModel(
    mode: ArnaviL2PowerSaveMode
) : MviViewModel<PowerSafeModeState, PowerSafeModeSideEffect>() {

    override val initialState = PowerSafeModeState(
        mode = mode
    )

    fun setMode(mode: ArnaviL2PowerSaveMode) {
        reduceState { state ->
            state.copy(mode = mode)
        }
    }
}
