package ru.rallerel.gelios.autooko.ui.base.mvi.store

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

/**
 * eventsDispatcher runs the intents; coroutineExceptionHandler, when given, receives what their
 * coroutines throw.
 */
class StoreConfig(
    val eventsDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val coroutineExceptionHandler: CoroutineExceptionHandler? = null
)
