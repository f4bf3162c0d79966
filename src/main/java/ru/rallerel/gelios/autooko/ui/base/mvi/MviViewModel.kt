/*
 * Base view model holding one state value and one-off side effects in a Store that is created
 * lazily in viewModelScope. Subclasses supply initialState and may supply an exception handler.
 * The first access to store, stateFlow, sideEffectFlow or a reduce or send call builds the store,
 * and onCleared cancels it. reduceState and sendSideEffect each launch a separate intent and
 * return its Job.
 */
package ru.rallerel.gelios.autooko.ui.base.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.rallerel.gelios.autooko.ui.base.mvi.extensions.intent
import ru.rallerel.gelios.autooko.ui.base.mvi.extensions.store
import ru.rallerel.gelios.autooko.ui.base.mvi.store.Store
import ru.rallerel.gelios.autooko.ui.base.mvi.store.StoreConfig
import ru.rallerel.gelios.autooko.ui.base.mvi.store.StoreProvider

abstract class MviViewModel<State : Any, SideEffect : Any> : ViewModel(), StoreProvider<State, SideEffect> {

    /**
     * Lazy because base-class initializers run before the subclass's. An eager store would read
     * initialState and coroutineExceptionHandler while the overrides are still unset.
     */
    override val store: Store<State, SideEffect> by lazy {
        viewModelScope.store(
            initialState = initialState,
            storeConfig = StoreConfig(Dispatchers.Main.immediate, coroutineExceptionHandler)
        )
    }

    val stateFlow: StateFlow<State> by lazy {
        store.stateFlow
    }

    val sideEffectFlow: Flow<SideEffect> by lazy {
        store.sideEffectFlow
    }

    /**
     * Override this initial state in the subclass.
     */
    protected abstract val initialState: State

    /**
     * Override this handler to handle exceptions thrown in the store's coroutines.
     */
    protected open val coroutineExceptionHandler: CoroutineExceptionHandler? = null

    override fun onCleared() {
        super.onCleared()
        store.cancel()
    }

    /**
     * Does not suspend, so the new state may not be visible right after the call. Join the
     * returned Job to wait for it.
     */
    protected fun reduceState(block: (State) -> State): Job = intent { reduceState(block) }

    protected fun sendSideEffect(sideEffect: SideEffect): Job = intent { sendSideEffect(sideEffect) }

}
