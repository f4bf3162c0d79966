/*
 * Passes a door lock command for status to the fragment's runAfterPin.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ors

internal class DoorLockAction(private val fragment: InfoFragmentORS, val status: Int) : () -> Unit  {
    override fun invoke() {
        fragment.runAfterPin(DoorLockCommand(status, fragment))
    }
}
