package ru.rallerel.gelios.autooko.ui.base.mvi.annotations

/**
 * A marker annotation for the MVI DSL functions.
 */
annotation class MviDsl
