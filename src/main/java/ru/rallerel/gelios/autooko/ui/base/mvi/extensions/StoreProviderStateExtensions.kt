package ru.rallerel.gelios.autooko.ui.base.mvi.extensions

import ru.rallerel.gelios.autooko.ui.base.mvi.store.StoreProvider

/**
 * The state at the time of the call, like the state property.
 */
fun <State : Any, SideEffect : Any> StoreProvider<State, SideEffect>.getState(): State =
    store.stateFlow.value
