/*
 * Hands a door unlock command for status to the fragment's runAfterPin to run.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.idl

internal class StartDoorUnlockAction(
    private val fragment: InfoFragmentIdl,
    private val status: Int
) : () -> Unit {
    override fun invoke() {
        fragment.runAfterPin(DoorUnlockCommand(status, fragment))
    }
}
