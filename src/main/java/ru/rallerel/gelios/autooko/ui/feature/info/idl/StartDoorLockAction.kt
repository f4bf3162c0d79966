/*
 * Hands a door lock command for status to the fragment's runAfterPin to run.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.idl

internal class StartDoorLockAction(
    private val fragment: InfoFragmentIdl,
    private val status: Int
) : () -> Unit {
    override fun invoke() {
        fragment.runAfterPin(DoorLockCommand(status, fragment))
    }
}
