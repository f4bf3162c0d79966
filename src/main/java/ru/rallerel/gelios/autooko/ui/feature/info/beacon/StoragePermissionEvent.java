/*
 * Carries whether storage permission was granted; the value is fixed once at construction.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.beacon;

public class StoragePermissionEvent {
    private boolean granted;

    public StoragePermissionEvent(boolean b) {
        granted = b;
    }

    public boolean isGranted() {
        return granted;
    }
}
