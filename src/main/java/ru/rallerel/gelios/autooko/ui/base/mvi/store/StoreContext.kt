package ru.rallerel.gelios.autooko.ui.base.mvi.store

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The receiver of an intent's block: it changes the store's state and sends its side effects.
 */
class StoreContext<State : Any, SideEffect : Any> internal constructor(
    private val stateFlow: MutableStateFlow<State>,
    private val sideEffects: SendChannel<SideEffect>
) {

    /**
     * update may rerun reducer when the state changes concurrently, so reducer must have no side
     * effects.
     */
    fun reduceState(reducer: (State) -> State) {
        stateFlow.update(reducer)
    }

    suspend fun sendSideEffect(sideEffect: SideEffect) {
        sideEffects.send(sideEffect)
    }
}
