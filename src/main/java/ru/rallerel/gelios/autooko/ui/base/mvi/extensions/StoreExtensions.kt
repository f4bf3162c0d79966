/*
 * Builds a Store bound to a coroutine scope and runs intent blocks against it. intent launches a
 * block in the store's scope, while suspendIntent runs it in the caller's coroutine. Both hand the
 * block to processIntent, which gives it its StoreContext receiver.
 */
package ru.rallerel.gelios.autooko.ui.base.mvi.extensions

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.rallerel.gelios.autooko.ui.base.mvi.annotations.MviDsl
import ru.rallerel.gelios.autooko.ui.base.mvi.store.Store
import ru.rallerel.gelios.autooko.ui.base.mvi.store.StoreConfig
import ru.rallerel.gelios.autooko.ui.base.mvi.store.StoreContext

@MviDsl
fun <State : Any, SideEffect : Any> CoroutineScope.store(
    initialState: State,
    storeConfig: StoreConfig = StoreConfig()
): Store<State, SideEffect> = Store(initialState, scope = this, storeConfig)

/**
 * The launched coroutine is a child of the store's scope and uses the configured events dispatcher
 * unless one is passed.
 */
@MviDsl
fun <State : Any, SideEffect : Any> Store<State, SideEffect>.intent(
    dispatcher: CoroutineDispatcher = config.eventsDispatcher,
    block: suspend StoreContext<State, SideEffect>.() -> Unit
): Job = scope.launch(dispatcher) { processIntent(block) }

/**
 * Suspends until the block finishes. The block is crossinline because it is called from inside the
 * lambda passed to processIntent.
 */
suspend inline fun <State : Any, SideEffect : Any> Store<State, SideEffect>.suspendIntent(
    crossinline block: suspend StoreContext<State, SideEffect>.() -> Unit
) {
    processIntent { block() }
}
