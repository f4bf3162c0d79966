/*
 * Passes a door unlock command for status to the fragment's runAfterPin.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ors

internal class DoorUnlockAction(private val fragment: InfoFragmentORS, val status: Int) : () -> Unit  {
    override fun invoke() {
        fragment.runAfterPin(DoorUnlockCommand(status, fragment))
    }
}
