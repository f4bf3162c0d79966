package ru.rallerel.gelios.autooko

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Checks one runtime permission for an activity and asks for it: with the rationale first when the
 * system says to show one, and with the denied info when the request is refused. It must be built
 * before the activity is started, since it registers the permission request there.
 */
abstract class RuntimePermissionManager(
    protected val activity: ComponentActivity,
    protected val permission: String
) {

    protected val permissionRequestLauncher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted) {
                showPermissionDeniedInfo(activity)
            }
        }

    /**
     * Does nothing when the permission is held; otherwise shows the rationale or asks at once.
     */
    fun startPermissionChecking() {
        if (checkPermission()) return
        if (shouldShowPermissionRationale(activity)) {
            showPermissionRationale(activity)
        } else {
            requestPermission()
        }
    }

    open fun checkPermission(): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    open fun requestPermission() {
        permissionRequestLauncher.launch(permission)
    }

    open fun shouldShowPermissionRationale(activity: ComponentActivity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    abstract fun showPermissionRationale(activity: ComponentActivity)

    abstract fun showPermissionDeniedInfo(activity: ComponentActivity)

    abstract fun showPermissionRationale(fragment: Fragment)

    abstract fun showPermissionDeniedInfo(fragment: Fragment)

    /**
     * Opens this app's page of the system settings, where the user can grant the permission.
     */
    protected fun openSystemSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
