/*
 * Lets any StoreProvider, such as a view model, run intents and read state without naming its
 * store. Each function forwards to the matching Store extension. reduceState and sendSideEffect
 * wrap a single StoreContext call in a launched intent.
 */
package ru.rallerel.gelios.autooko.ui.base.mvi.extensions

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import ru.rallerel.gelios.autooko.ui.base.mvi.annotations.MviDsl
import ru.rallerel.gelios.autooko.ui.base.mvi.store.StoreContext
import ru.rallerel.gelios.autooko.ui.base.mvi.store.StoreProvider

/**
 * The default is read from store.config at each call, which also forces a lazily built store.
 */
@MviDsl
fun <State : Any, SideEffect : Any> StoreProvider<State, SideEffect>.intent(
    dispatcher: CoroutineDispatcher = store.config.eventsDispatcher,
    block: suspend StoreContext<State, SideEffect>.() -> Unit
): Job = store.intent(dispatcher, block)

@MviDsl
suspend inline fun <State : Any, SideEffect : Any> StoreProvider<State, SideEffect>.suspendIntent(
    crossinline block: suspend StoreContext<State, SideEffect>.() -> Unit
) {
    store.suspendIntent(block)
}

/**
 * The reducer uses State as its receiver, e.g. reduceState { copy(count = count + 1) } when State
 * is a data class.
 */
@MviDsl
fun <State : Any, SideEffect : Any> StoreProvider<State, SideEffect>.reduceState(reducer: State.() -> State): Job = intent { reduceState(reducer) }

@MviDsl
fun <State : Any, SideEffect : Any> StoreProvider<State, SideEffect>.sendSideEffect(sideEffect: SideEffect): Job = intent { sendSideEffect(sideEffect) }

/**
 * Reads a snapshot at call time, so a reduction launched just before may not be applied yet.
 */
val <State : Any, SideEffect : Any> StoreProvider<State, SideEffect>.state: State
    get() = store.stateFlow.value
