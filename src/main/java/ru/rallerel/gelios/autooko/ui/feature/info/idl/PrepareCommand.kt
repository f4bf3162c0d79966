package ru.rallerel.gelios.autooko.ui.feature.info.idl

/**
 * A command of the IDL module, named and with its code, e.g. ("lock_doors", 3030).
 */
internal class PrepareCommand(val name: String, val code: Int)
