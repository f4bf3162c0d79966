/*
 * Hands a trunk open command for status to the fragment's runAfterPin to run.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.idl

internal class StartTrunkAction(
    private val fragment: InfoFragmentIdl,
    private val status: Int
) : () -> Unit {
    override fun invoke() {
        fragment.runAfterPin(TrunkOpenCommand(status, fragment))
    }
}
