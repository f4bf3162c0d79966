package ru.rallerel.gelios.autooko.ui.base.mvi.store

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Holds a state and a stream of side effects. Its scope is a child of the given one, with the
 * config's exception handler, so one failed intent does not end the others.
 */
class Store<State : Any, SideEffect : Any>(
    initialState: State,
    scope: CoroutineScope,
    val config: StoreConfig
) {

    val scope: CoroutineScope = CoroutineScope(
        scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]) +
            (config.coroutineExceptionHandler ?: EmptyCoroutineContext)
    )

    private val mutableStateFlow = MutableStateFlow(initialState)

    /**
     * Buffered, so effects sent before anyone collects wait for the collector; each effect reaches
     * one collector.
     */
    private val sideEffectChannel = Channel<SideEffect>(Channel.BUFFERED)

    private val context = StoreContext(mutableStateFlow, sideEffectChannel)

    val stateFlow: StateFlow<State> = mutableStateFlow.asStateFlow()

    val sideEffectFlow: Flow<SideEffect> = sideEffectChannel.receiveAsFlow()

    suspend fun processIntent(block: suspend StoreContext<State, SideEffect>.() -> Unit) {
        context.block()
    }

    /**
     * Cancels the intents still running; the state keeps its last value.
     */
    fun cancel() {
        scope.cancel()
    }
}
