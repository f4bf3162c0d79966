/*
 * Passes a trunk open command for status to the fragment's runAfterPin.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ors

internal class StartTrunkAction(private val fragment: InfoFragmentORS, val status: Int) : () -> Unit  {
    override fun invoke() {
        fragment.runAfterPin(TrunkOpenCommand(status, fragment))
    }
}
