/*
 * Abstract base for fragments that show one unit's info. Subclasses supply the map trigger view,
 * the Snackbar anchor and the rendering of images and units. The host must implement
 * OnShowInfoListener. onViewCreated routes map-button clicks through a storage permission check to
 * MapActivity and creates the presenter, which is started in onResume and stopped in onPause.
 * Presenter results arrive through showData, which stores ids, type and settings flags in the
 * arguments bundle; startMapView and startSettingsActivity later read them back from there.
 */
package ru.rallerel.gelios.autooko.ui.feature.info

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding.view.RxView
import com.tbruyelle.rxpermissions.RxPermissions

import java.io.Serializable

import ru.rallerel.gelios.autooko.MainPrefs
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.CarModelImages
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.feature.map.MapActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.UnitSettingsActivity

abstract class InfoFragmentBase : Fragment(),
    InfoFragmentView {
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    var mListener: OnShowInfoListener? = null
    var isCreator: Boolean = false
    var isDealer: Boolean = false

    /**
     * True until setStateScrolled is called; setStateIdle makes it true again.
     */
    var stateIdle: Boolean = true
    val DISABLE_ALPHA_FOR_API_19 = 0.25f

    /**
     * These English defaults are replaced by localized strings in onViewCreated.
     */
    var onValue: String = "on"
    var offValue: String = "off"

    var presenter: InfoFragmentPresenter? = null

    abstract fun getShowMapView(): View
    abstract fun getSnackbarAnchorLayout(): View

    abstract fun showCarImages(carModelImages: CarModelImages?)
    abstract fun showUnit(unit: Unit)

    abstract fun hasPermission(): Boolean

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The exception is rethrown with a message that names the host context.
            mListener = context as OnShowInfoListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement InfoFragmentBase.OnShowInfoListener")
        }

    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onValue = getString(R.string.info_on)
        offValue = getString(R.string.info_off)
        super.onViewCreated(view, savedInstanceState)

        val rxPermissions = RxPermissions.getInstance(getActivity())
        // ensure requests WRITE_EXTERNAL_STORAGE on each click and emits whether it was granted. A
        // denial stops the map only when isNotNeedToGrantWriteExternalStoragePermission returns
        // false; on API 29 and later the map opens even if the request was denied.
        RxView.clicks(getShowMapView())
            .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            .subscribe { granted ->
                if(!isNotNeedToGrantWriteExternalStoragePermission()) {
                    if (!granted) {
                        showMessageAndAppSettingAction(R.string.info_show_map_permission_denied)
                        return@subscribe
                    }
                }
                startMapView()
            }

        // The presenter is created after the view exists; onResume and onPause skip it while it is
        // still null.
        presenter = InfoFragmentPresenter(this)
    }

    private fun isNotNeedToGrantWriteExternalStoragePermission(): Boolean {
        // Returns true on Android Q or later, or when the permission is already held.
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
    }

    protected fun startMapView(option: ActivityOptionsCompat? = null) {
        // unitId, unitHwId and unitHwType are the property forms of getUnitId, getUnitHwId and
        // getUnitHwType. The stored login email and password are passed along too.
        val intent = Intent(context, MapActivity::class.java)
            .putExtra("email", MainPrefs.email)
            .putExtra("password", MainPrefs.password)
            .putExtra("id", unitId)
            .putExtra("unitHwId", unitHwId)
            .putExtra("unitHwType", unitHwType)

        // A null option gives a null bundle, which starts the activity with default options.
        startActivity(intent, option?.toBundle())
    }

    fun setStateScrolled() {
        stateIdle = false
    }

    fun setStateIdle() {
        stateIdle = true
    }

    override fun onResume() {
        super.onResume()
        if (presenter != null)
            presenter!!.onStart()
    }

    override fun onPause() {
        if (presenter != null)
            presenter!!.onStop()

        super.onPause()
    }

    override fun getUnitId(): Long {
        // With no arguments this returns -1; with arguments but no "id" key, Bundle.getLong
        // returns 0.
        return if (arguments != null) arguments!!.getLong("id") else -1
    }

    override fun getUnitHwId(): String {
        // Missing arguments, a missing key and a null value all give an empty string.
        return if (arguments != null) arguments!!.getString("unitHwId") ?: "" else ""
    }

    override fun getUnitHwType(): String {
        return if (arguments != null) arguments!!.getString("unitHwType") ?: "" else ""
    }

    override fun showImageData(carModelImages: CarModelImages?) {
        showCarImages(carModelImages)
    }

    override fun showData(unit: Unit) {
        if (unit.unitSettings != null) {
            if (arguments != null) {
                // The flag is true only when timerOn converts to 0; a null timerOn compares null
                // with 0 and gives false.
                arguments!!.putBoolean("indetermStart", unit.unitSettings?.timerOn?.toInt() == 0)
            }
            if (arguments != null) {
                // A disabled list containing 3 turns this flag off, and a null list counts as on.
                // For example, [2] gives evNotifOn true and acNotifOn false.
                val isEvNotifOn = unit.unitSettings?.notifTypeDisabled?.contains(3) != true
                arguments!!.putBoolean("evNotifOn", isEvNotifOn)
            }
            if (arguments != null) {
                val isAcNotifOn = unit.unitSettings?.notifTypeDisabled?.contains(2) != true
                arguments!!.putBoolean("acNotifOn", isAcNotifOn)
            }
            if (arguments != null) {
                arguments!!.putString("md5", unit.unitSettings?.pinMd5)
            }
        }
        // saveArgs and rendering run even when unitSettings is null.
        saveArgs(unit)
        renderUnit(unit)
    }

    open fun saveArgs(unit: Unit) {
        if (arguments != null) {
            arguments!!.putString("unitHwId", unit.hwId)
        }
        if (arguments != null) {
            arguments!!.putString("unitHwType", unit.hwType)
        }

        if (arguments != null) {
            arguments!!.putInt("setType", unit.unitType)
        }
    }

    /**
     * Exceptions from the listener or from a subclass's showUnit are logged and swallowed, so a
     * bad unit does not crash the screen.
     */
    private fun renderUnit(unit: Unit) {
        try {
            if (mListener != null) {
                mListener!!.onShowUnit(unit)
            }
            showUnit(unit)
        } catch (e: Exception) {
            Log.e("MapActivity", e.message ?: "renderUnit")
            e.printStackTrace()
        }
    }

    override fun showError(error: String) {
        Log.e("MainActivity", error)
    }

    fun showMessage(msgRes: Int) {
        val msg = resources.getString(msgRes)
        showMessage(msg)
    }

    fun showMessage(msg: String) {
        val snackbar = Snackbar.make(getSnackbarAnchorLayout(), msg, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    fun showMessageAndAppSettingAction(msg: Int) {
        val snackbar = Snackbar.make(getSnackbarAnchorLayout(), msg, Snackbar.LENGTH_LONG)
            .setAction(R.string.settings, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    gotoAppSettings()
                }

            })
        snackbar.show()
    }

    fun startSettingsActivity() {
        // The result is null without arguments and 0 when the key is missing. The cast selects the
        // putExtra overload that accepts a nullable value.
        val setType = if (arguments != null) arguments!!.getInt("setType") else null

        val intent = Intent(context, UnitSettingsActivity::class.java)
            .putExtra("unitId", unitId)
            .putExtra("type", setType as Serializable?)
        startActivityForResult(intent, 0)
    }

    protected fun gotoAppSettings() {
        val intent = Intent()
        // Opens the system details page for this app, where the user can grant a permission that
        // was denied earlier.
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", requireContext().packageName, null)

        startActivity(intent)
    }

    interface OnShowInfoListener {
        fun imagesLoaded()

        fun onShowUnit(unit: Unit)

        fun requestDeviceIdPermissionForCreateTracker()

        fun nextPage()

        fun prevPage()
    }

    companion object
}
