package ru.rallerel.gelios.autooko.ui.base.mvi.store

/**
 * Anything that owns a store; the DSL extensions act on its store.
 */
interface StoreProvider<State : Any, SideEffect : Any> {
    val store: Store<State, SideEffect>
}
