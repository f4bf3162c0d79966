/*
 * Passes an engine start command for status to the fragment's runAfterPin.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ors

internal class StartEngineAction(private val fragment: InfoFragmentORS, val status: Int) : () -> Unit  {
    override fun invoke() {
        fragment.runAfterPin(EngineStartCommand(status, fragment))
    }
}
