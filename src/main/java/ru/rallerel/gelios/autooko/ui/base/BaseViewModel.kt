/*
 * Base for screen view models that hold one state object in a StateFlow and send one-off side
 * effects through a channel. Subclasses run their work through intent, replace state with
 * reduceState and emit events with sendSideEffect.
 */
package ru.rallerel.gelios.autooko.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseViewModel<State : Any, SideEffect : Any> : ViewModel() {

    /**
     * A Channel with no capacity argument is a rendezvous channel, so send suspends until a
     * collector takes the value.
     */
    private val sideEffectChannel = Channel<SideEffect>()

    /**
     * Lazy, so the subclass's initialState is not read during this base constructor, before the
     * subclass has set it.
     */
    private val _stateFlow: MutableStateFlow<State> by lazy { MutableStateFlow(initialState) }

    val sideEffectFlow: Flow<SideEffect>
        get() = sideEffectChannel.receiveAsFlow()

    val stateFlow: StateFlow<State>
        get() = _stateFlow.asStateFlow()

    abstract val initialState: State

    /**
     * Launched in viewModelScope, so the job is cancelled when the ViewModel is cleared.
     */
    protected fun intent(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        block()
    }

    /**
     * update retries on contention, so block may run more than once and should have no side
     * effects.
     */
    protected fun reduceState(block: (State) -> State) {
        _stateFlow.update(block)
    }

    protected suspend fun sendSideEffect(sideEffect: SideEffect) {
        sideEffectChannel.send(sideEffect)
    }

}
