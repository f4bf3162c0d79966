/*
 * Adapts the base runtime-permission flow to notifications. On Android 13 and later, the
 * POST_NOTIFICATIONS permission is checked, explained and requested through the base class. On
 * older versions, which have no such runtime permission, the check is whether notifications are
 * enabled for the app, and a request only shows a dialog that leads to system settings. Both
 * dialogs are non-cancelable, so the user must press a button.
 */
package ru.rallerel.gelios.autooko

import android.Manifest
import android.app.AlertDialog
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment

class PostNotificationsPermissionManager(activity: ComponentActivity) :
    RuntimePermissionManager(
        activity,
        if (isAtLeastTiramisu()) Manifest.permission.POST_NOTIFICATIONS else ""
    ) {

    private companion object {
        fun isAtLeastTiramisu(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        }
    }

    /**
     * On Android 13 and later, OK launches the permission request again; Cancel moves on to the
     * settings dialog.
     */
    override fun showPermissionRationale(activity: ComponentActivity) {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.notification_permission_title)
            .setMessage(R.string.notification_permission_rationale)
            .setPositiveButton(
                R.string.ok_button
            ) { _, _ ->
                if (isAtLeastTiramisu()) {
                    permissionRequestLauncher.launch(permission)
                } else {
                    openSystemSettings()
                }
            }
            .setNegativeButton(R.string.cancel) { _, _ -> showPermissionDeniedInfo(activity) }
            .setCancelable(false).create()
        dialog.show()
    }

    override fun showPermissionDeniedInfo(activity: ComponentActivity) {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.notification_permission_title)
            .setMessage(R.string.notification_permission_rationale_in_settings_message)
            .setPositiveButton(
                R.string.ok_button
            ) { _, _ -> openSystemSettings() }
            .setCancelable(false).create()
        dialog.show()
    }

    override fun checkPermission(): Boolean {
        return if (isAtLeastTiramisu()) {
            super.checkPermission()
        } else {
            val notificationManagerCompat = NotificationManagerCompat.from(activity)
            notificationManagerCompat.areNotificationsEnabled()
        }
    }

    /**
     * Below Android 13 there is no runtime prompt, so the user goes straight to the dialog that
     * opens settings.
     */
    override fun requestPermission() {
        if (isAtLeastTiramisu()) {
            super.requestPermission()
        } else {
            showPermissionDeniedInfo(activity)
        }
    }

    /**
     * Below Android 13 no rationale is shown, because requestPermission already shows the
     * explaining dialog.
     */
    override fun shouldShowPermissionRationale(activity: ComponentActivity): Boolean =
        if (isAtLeastTiramisu()) {
            super.shouldShowPermissionRationale(activity)
        } else {
            false
        }

    override fun showPermissionDeniedInfo(fragment: Fragment) {
        // Nothing is shown for fragments
    }

    override fun showPermissionRationale(fragment: Fragment) {
        // Nothing is shown for fragments
    }

}
