/*
 * Shows and edits the settings of one unit: its name, hardware id, tracker update interval and the
 * users who have access to it. UnitActivityPresenter loads the unit and calls back through the
 * UnitActivityView methods here, and updateView rebuilds the screen from each loaded unit. When
 * the unit is a tracker and no hardware id is stored yet, showData first asks for the phone-state
 * permission and then stores the id. On save, if the unit is this device's tracker, the interval
 * chosen in the spinner goes into MainPrefs, a state sync is started and, when the tracker switch
 * is on, MainService is relaunched, which may first need location permission. The hosting activity
 * must implement Host and receives the completion and deletion callbacks.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.general.tracker

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import fr.ganfra.materialspinner.MaterialSpinner

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.rallerel.gelios.autooko.MainPrefs
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.SyncTrackerStateService
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.feature.settings.BaseSettingsFragment
import ru.rallerel.gelios.autooko.ui.feature.settings.PermissionDialogFragment
import ru.rallerel.gelios.autooko.ui.feature.settings.general.UnitActivityPresenter
import ru.rallerel.gelios.autooko.ui.feature.settings.general.UnitActivityView
import ru.rallerel.gelios.autooko.ui.feature.settings.userpermission.SetUserPermissionActivity
import ru.rallerel.gelios.autooko.utils.Utils
import ru.rallerel.gelios.tracker.core.MainService

/**
 * Presenter callbacks come in through UnitActivityView, and the email typed in a
 * PermissionDialogFragment comes back through EmailConfirmListener.
 */
class TrackerSettingsFragment : BaseSettingsFragment(), UnitActivityView, PermissionDialogFragment.EmailConfirmListener {
    var presenter: UnitActivityPresenter? = null
    /**
     * Only a starting value; init replaces it with the dividerColor resource before any divider is
     * drawn.
     */
    private var dividerColor = 1342177279
    var inflater: LayoutInflater? = null
    /**
     * True only when the loaded unit is a tracker whose hwId equals the hwId stored in MainPrefs.
     * updateView recomputes it, and it controls whether the interval spinner is enabled and
     * whether saving writes the interval.
     */
    var isThisDesiceTracker = false
    /**
     * Interval picked in the spinner but not yet saved; it is compared with MainPrefs.interval to
     * tell whether the interval changed.
     */
    var tempUpdateIntervals = 0
    /**
     * Interval values from a resource array, indexed by spinner position.
     */
    var trackerUpdateIntervals: IntArray? = null

    /**
     * Set in onCreateOptionsMenu. If the menu is built after the last updateView call, the item
     * keeps the hidden state set there.
     */
    private var actionRemoveUnit: MenuItem? = null
    private var mHostListener: Host? = null

    /**
     * Sends the share link as plain text through the system chooser.
     */
    override fun addAccessForLink(shareLink: String) {
        val share = Intent(Intent.ACTION_SEND)
        share.putExtra(Intent.EXTRA_TEXT, shareLink)
        share.type = "text/plain"
        startActivity(Intent.createChooser(share, getString(R.string.send_link_title)))
    }

    /**
     * The host must implement Host; any other context fails the cast and is rethrown as
     * ClassCastException with an explanatory message.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mHostListener = context as Host
        } catch (e: Exception) {
            throw ClassCastException(
                context.toString() + " must implement TrackerSettingsFragment.Companion.Host"
            )
        }
    }

    /**
     * Cleared so that host callbacks arriving after detach do nothing through the safe calls.
     */
    override fun onDetach() {
        super.onDetach()
        mHostListener = null
    }

    /**
     * One presenter per fragment instance; the options menu is enabled so the delete item can be
     * added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = UnitActivityPresenter(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tracker_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Wires the listeners and draws the empty state through updateView(null): name field disabled,
     * no hwId, and only the add-link row followed by a divider.
     */
    private fun init() {
        dividerColor = ContextCompat.getColor(requireContext(), R.color.dividerColor)
        inflater = LayoutInflater.from(context)
        trackerUpdateIntervals = resources.getIntArray(R.array.tracker_update_types_val)
        // Tapping the title moves focus into the name field.
        requireView().findViewById<TextView>(R.id.tiet_name_title).setOnClickListener { v: View? ->
            requireView().findViewById<AppCompatEditText>(R.id.tiet_name).requestFocus()
        }
        requireView().findViewById<AppCompatEditText>(R.id.tiet_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Every change is reported, including the setText done by updateView, so loading a
            // unit also passes its name to the presenter.
            override fun afterTextChanged(s: Editable) {
                presenter?.onNameChange(s.toString())
            }
        })
        updateView(null)
        requireView().findViewById<AppCompatTextView>(R.id.imei).setOnClickListener { v: View? ->
            copyToClipboard(requireView().findViewById<AppCompatTextView>(R.id.imei).text.toString())
        }
        // The selected position indexes trackerUpdateIntervals directly, so position 2 stores the
        // array's third value; without the array the interval falls back to 0.
        requireView().findViewById<MaterialSpinner>(R.id.update_type).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                tempUpdateIntervals = if (trackerUpdateIntervals != null) {
                    trackerUpdateIntervals!![position]
                } else {
                    0
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    /**
     * Recomputes the creator and this-device flags and rebuilds the access list; a null unit
     * leaves only the add-link row.
     */
    private fun updateView(unit: Unit?) {
        isThisDesiceTracker = unit != null && unit.isTracker && MainPrefs.hwId == unit.hwId
        val creator = unit != null && unit.isCreator
        if (actionRemoveUnit != null) {
            actionRemoveUnit!!.isVisible = creator
        }
        requireView().findViewById<AppCompatEditText>(R.id.tiet_name).isEnabled = creator
        requireView().findViewById<AppCompatTextView?>(R.id.imei).text = unit?.hwId
        // The container is emptied first so repeated calls do not duplicate rows.
        requireView().findViewById<LinearLayout>(R.id.unitSettingPermissionContainer).removeAllViews()
        if (unit != null) {
            requireView().findViewById<AppCompatEditText>(R.id.tiet_name).setText(unit.name)
            // Only the creator, and only on the device that is the tracker, may change the
            // interval.
            requireView().findViewById<MaterialSpinner>(R.id.update_type).isEnabled = creator && isThisDesiceTracker
            // A missing interval setting is treated as 0.
            tempUpdateIntervals = unit.unitSettings?.trackerInterval ?: 0
            // indexOf returns -1 when the stored interval is not in the array; the check below
            // clamps that to 0. For example, a stored value absent from the array selects the
            // first entry.
            var positionInterval = if (trackerUpdateIntervals != null) {
                trackerUpdateIntervals!!.indexOf(tempUpdateIntervals)
            } else {
                0
            }
            if (positionInterval <= 0) {
                positionInterval = 0
            }
            requireView().findViewById<MaterialSpinner>(R.id.update_type).setSelection(positionInterval)
            // Each user with access gets one row showing full name and on/off state, followed by a
            // divider.
            for (permission in unit.availableUsers) {
                val name = String.format(
                    "%s %s",
                    permission!!.firstName, permission.lastName
                )
                val viewContainer = inflater?.inflate(
                    R.layout.list_settings_action_sw_btn,
                    null,
                    false
                ) as ViewGroup? ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup")

                val state = getString(
                    if (permission.status == 1) R.string.info_on else R.string.info_off
                )
                val tvTitle = viewContainer.findViewById<TextView>(R.id.cb_switcher_title)
                val tvState = viewContainer.findViewById<TextView>(R.id.cb_switcher_state)
                tvTitle.text = name
                tvState.text = state
                // The id is captured per row so each click opens the editor for that user.
                val idUserPermission = permission.id
                // For a non-creator the row is disabled, so its click listener does not fire.
                viewContainer.setEnabled(creator)
                viewContainer.setOnClickListener { v: View? ->
                    run {
                        startChangeUserPermission(idUserPermission!!, name)
                    }
                }
                requireView().findViewById<LinearLayout>(R.id.unitSettingPermissionContainer).addView(viewContainer)
                val divider = View(context, null, 0)
                divider.setBackgroundColor(dividerColor)
                // Row dividers take their height from a dimension resource, while the closing
                // divider below is 1 pixel high.
                divider.setLayoutParams(
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.divider_height)
                    )
                )
                requireView().findViewById<LinearLayout>(R.id.unitSettingPermissionContainer).addView(divider)
            }
        }
        // The add-link row is always appended, even for a null unit, but its click only requests a
        // share link once a unit has been passed in.
        val addLinkBtn = inflater?.inflate(
            R.layout.list_settings_action_add_text,
            requireView().findViewById(R.id.unitSettingPermissionContainer),
            false
        ) as TextView? ?: throw NullPointerException("null cannot be cast to non-null type android.widget.TextView")

        addLinkBtn.text = getString(R.string.unit_settings_main_permission_add)
        addLinkBtn.setOnClickListener { v: View? ->
            if (unit != null) {
                presenter?.getShareLinkAccess(unitId)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.unitSettingPermissionContainer).addView(addLinkBtn)
        val divider = View(context, null, 0)
        divider.setBackgroundColor(dividerColor)
        divider.setLayoutParams(
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                1
            )
        )
        requireView().findViewById<LinearLayout>(R.id.unitSettingPermissionContainer).addView(divider)
    }


    /**
     * Shows a toast containing the id and puts it on the clipboard under the label "imei"; any
     * exception, including a missing clipboard service, is swallowed.
     */
    private fun copyToClipboard(imei: String) {
        try {
            val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
            val clip = ClipData.newPlainText("imei", imei)
            Toast.makeText(requireContext(), resources.getText(R.string.your_imei).toString() + imei + resources.getText(R.string.copied), Toast.LENGTH_LONG).show()
            clipboard!!.setPrimaryClip(clip)
        } catch (e: Exception) {
        }
    }

    /**
     * Shares four lines: the unit name, the current time, the expiry time and the link. expireDate
     * is in seconds and is multiplied by 1000 for Date, which takes milliseconds.
     */
    override fun sharePermission(link: String, expireDate: Long) {
        val sdf = SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault())
        val subjectText = String.format(
            Locale.getDefault(), "%s\n%s\n%s\n%s",
            presenter?.newUnit?.name,
            sdf.format(
                Date(
                    System.currentTimeMillis()
                )
            ),
            sdf.format(
                Date(expireDate * 1000)
            ),
            link
        )
        ShareCompat.IntentBuilder.from(requireActivity()).setType("text/plain").setText(subjectText).startChooser()
    }

    /**
     * Opens the permission editor with the unit id under "data", the user's id and display name;
     * an OK result reloads the data through onActivityResult.
     */
    fun startChangeUserPermission(idUserPermission: Int, name: String) {
        val intent = Intent(context, SetUserPermissionActivity::class.java)
        intent.putExtra("data", presenter?.newUnit?.id as Serializable?)
        intent.putExtra("userId", idUserPermission)
        intent.putExtra("name", name)
        startActivityForResult(intent, SET_USER_PERMISSION_REQUEST_CODE)
    }

    /**
     * The presenter's start and stop follow the fragment's visible lifecycle.
     */
    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    /**
     * Forwards the email entered in the permission dialog to the presenter.
     */
    override fun onEnterEmail(email: String) {
        presenter?.onAddPermissionClicked(email)
    }

    /**
     * Copies the server-side interval and tracker switch into MainPrefs, but only when the unit is
     * this device's tracker. Each changed value triggers notifyMainService, so up to two launches
     * can happen. A missing server switch value reads as false.
     */
    fun setLocalSettingsFromServer() {
        val isTracker =
            presenter?.newUnit != null && presenter!!.newUnit!!.isTracker && MainPrefs.hwId == presenter!!.newUnit!!.hwId
        if (isTracker) {
            if (MainPrefs.interval != (presenter?.newUnit?.unitSettings?.trackerInterval ?: 0)) {
                MainPrefs.interval = presenter?.newUnit?.unitSettings?.trackerInterval ?: 0
                notifyMainService()
            }
            if (MainPrefs.switchTrackerService != presenter?.newUnit?.isTrackerServerStateOn) {
                MainPrefs.switchTrackerService = presenter?.newUnit?.isTrackerServerStateOn ?: false
                notifyMainService()
            }
        }
    }

    /**
     * Returns 0 when the arguments or the "unitId" key are missing.
     */
    override fun getUnitId(): Long {
        return arguments?.getLong("unitId", 0L) ?: 0L
    }

    /**
     * For a tracker with no stored hwId, the id is taken at once if phone-state permission is
     * granted; otherwise permission is requested and the result handler stores it and redraws. The
     * view is drawn immediately in both cases.
     */
    override fun showData(unit: Unit) {
        if (unit.isTracker && MainPrefs.hwId.isEmpty()) {
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                val imei = getUniqueId()
                MainPrefs.hwId = imei
                setLocalSettingsFromServer()
            } else {
                requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), REQUEST_PERMISSIONS_CODE_PHONE_STATE)
            }
        }
        updateView(unit)
    }

    @SuppressLint("HardwareIds")
    private fun getUniqueId(): String {
        return "ao" + Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Dispatches by request code; unknown codes go to the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_PERMISSIONS_CODE_PHONE_STATE -> {
                // The result is looked up by permission name, not by position. An empty result, as
                // when the request is cancelled, gives -1 and takes the denial branch.
                val indexPermissionResult = permissions.indexOf(Manifest.permission.READ_PHONE_STATE)
                if (indexPermissionResult >= 0 && grantResults[indexPermissionResult] == PackageManager.PERMISSION_GRANTED) {
                    val imei = getUniqueId()
                    MainPrefs.hwId = imei
                    setLocalSettingsFromServer()
                    updateView(presenter?.newUnit)
                } else {
                    // While the system still allows a rationale, a dialog explains the need and
                    // asks again with the same code; otherwise a denial toast is shown and the
                    // view is redrawn.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        AlertDialog.Builder(requireContext()).setMessage(R.string.tracker_settings_need_imei_permission)
                            .setPositiveButton(
                                android.R.string.ok
                            ) { dialog: DialogInterface?, which: Int ->
                                requestPermissions(
                                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                                    requestCode
                                )
                            }
                            .setNegativeButton(
                                android.R.string.cancel
                            ) { dialog: DialogInterface?, which: Int -> }
                            .setCancelable(false)
                            .create().show()
                    } else {
                        showMessage(R.string.tracker_settings_permission_imei_denied)
                        updateView(presenter?.newUnit)
                    }
                }
            }

            // Grant of location here finishes a save that onSaveChangesClicked deferred: the
            // pending interval is stored, synced and pushed to MainService.
            REQUEST_PERMISSIONS_CODE_LOCATION_INTERVAL -> {
                val indexPermissionResultLocation = permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)
                if (indexPermissionResultLocation >= 0 && grantResults[indexPermissionResultLocation] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == REQUEST_PERMISSIONS_CODE_LOCATION_INTERVAL) {

                        if (MainPrefs.interval != tempUpdateIntervals) {
                            MainPrefs.interval = tempUpdateIntervals
                            startTrackerStateSync()
                            notifyMainService()
                        }
                    }
                } else {
                    // Same pattern as the phone-state branch: explain and ask again when allowed,
                    // otherwise only a toast.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AlertDialog.Builder(requireContext()).setMessage(R.string.tracker_need_gps_permission)
                            .setPositiveButton(
                                android.R.string.ok
                            ) { dialog: DialogInterface?, which: Int ->
                                requestPermissions(
                                    arrayOf(
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ), requestCode
                                )
                            }
                            .setNegativeButton(android.R.string.cancel, null)
                            .create().show()
                    } else {
                        showMessage(R.string.tracker_permission_gps_denied)
                    }
                }
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Only an OK result from the user-permission editor reloads data; other results for that code
     * are ignored, and other codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, returnedIntent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                SET_USER_PERMISSION_REQUEST_CODE ->
                    presenter?.onUserPermissionChange()

                else ->
                    super.onActivityResult(requestCode, resultCode, returnedIntent)
            }
        } else {
            when (requestCode) {
                SET_USER_PERMISSION_REQUEST_CODE -> {
                }

                else -> super.onActivityResult(requestCode, resultCode, returnedIntent)
            }
        }
    }

    /**
     * Both completion callbacks are passed to the host, if it is attached.
     */
    override fun showRemoveCompleted() {
        mHostListener?.showRemoveCompleted()
    }

    override fun showCompleted() {
        mHostListener?.showCompleted()
    }

    /**
     * For this device's tracker with the tracker switch on, the interval is applied only with
     * fine-location permission; otherwise the request is made and onRequestPermissionsResult
     * applies it. With the switch off, the interval is stored and synced without restarting the
     * service. Unit changes are then saved or completion is reported without waiting for the
     * permission answer.
     */
    override fun onSaveChangesClicked() {
        if (isThisDesiceTracker) {
            if (MainPrefs.switchTrackerService) {
                if (ActivityCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {

                    if (MainPrefs.interval != tempUpdateIntervals) {
                        MainPrefs.interval = tempUpdateIntervals
                        startTrackerStateSync()

                        notifyMainService()
                    }
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        REQUEST_PERMISSIONS_CODE_LOCATION_INTERVAL
                    )
                }
            } else {
                if (MainPrefs.interval != tempUpdateIntervals) {
                    MainPrefs.interval = tempUpdateIntervals
                    startTrackerStateSync()
                }
            }
        }
        if (presenter?.isUnitChanged() == true) {
            presenter?.onUpdateClicked()
        } else {
            showCompleted()
        }
    }

    /**
     * Marks tracker state as not yet synced, then starts SyncTrackerStateService with action
     * "start" and this unit's id.
     */
    private fun startTrackerStateSync() {
        MainPrefs.trackerStateSync = false
        val intentSync = Intent(requireContext().applicationContext, SyncTrackerStateService::class.java)
            .setAction("start")
            .putExtra("uid", unitId)
        context?.startService(intentSync)
    }

    override fun onDeleteClicked() {
        presenter?.onDeleteClicked()
    }

    /**
     * True when this device's tracker has a picked interval that differs from the stored one, or
     * when the presenter reports changes. For example, with another device's unit and a null
     * presenter it returns false.
     */
    override fun isUnitChanged(): Boolean {
        return !((!isThisDesiceTracker || MainPrefs.interval == tempUpdateIntervals) && (presenter == null || !presenter!!.isUnitChanged()))
    }

    /**
     * A null presenter counts as not in progress.
     */
    override fun isInProgress(): Boolean {
        return presenter != null && presenter!!.isInProgress()
    }

    /**
     * Builds the launch intent from the host, port, hwId and interval stored in MainPrefs. It
     * starts the service only when the tracker switch is on, in the foreground on API 26 and
     * later.
     */
    private fun notifyMainService() {
        val mainServiceIntent = MainService.createLaunchIntent(context, MainPrefs.host, MainPrefs.port, MainPrefs.hwId, MainPrefs.interval)
        if (MainPrefs.switchTrackerService) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(mainServiceIntent)
            } else {
                context?.startService(mainServiceIntent)
            }
        }
    }

    /**
     * Both overloads show a short toast.
     */
    private fun showMessage(msgResId: Int) {
        showMessage(getString(msgResId))
    }

    private fun showMessage(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Translates the throwable into display text with Utils.translateError.
     */
    override fun showError(error: Throwable) {
        showMessage(Utils.translateError(context, error))
    }

    /**
     * Anchored to the progress view; a null message shows the generic unknown-error text.
     */
    override fun showError(error: String?) {
        Snackbar.make(requireView().findViewById(R.id.progress), error ?: getString(R.string.unknown_error_text), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Shows or hides the progress indicator.
     */
    override fun showProgress(show: Boolean) {
        requireView().findViewById<View>(R.id.progress).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The delete item starts hidden; updateView makes it visible only for the creator.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_delete, menu)
        actionRemoveUnit = menu.findItem(R.id.action_delete)
        actionRemoveUnit?.isVisible = false
    }

    /**
     * Delete asks for confirmation, and OK hands deletion to the host; the event is consumed
     * either way.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_delete) {
            AlertDialog.Builder(requireActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.attention)
                .setMessage(R.string.all_unit_data_deleted)
                .setPositiveButton(
                    android.R.string.ok
                ) { dialog: DialogInterface?, which: Int -> mHostListener?.deleteUnit() }
                .setNegativeButton(android.R.string.cancel, null)
                .create().show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Intentionally has no effect on this screen.
     */
    override fun showBeaconV3NeedToSetScheduleError() {
    }

    companion object {
        /**
         * Request codes that keep the phone-state, location and user-permission callbacks apart.
         */
        const val REQUEST_PERMISSIONS_CODE_PHONE_STATE = 80
        const val REQUEST_PERMISSIONS_CODE_LOCATION_INTERVAL = 83
        const val SET_USER_PERMISSION_REQUEST_CODE = 45

        /**
         * Stores the unit id and type in the arguments; getUnitId reads the id back.
         */
        fun create(uid: Long, unitType: Int): TrackerSettingsFragment {
            val fragment = TrackerSettingsFragment()
            val args = Bundle()
            args.putLong("unitId", uid)
            args.putInt(
                "unitType", unitType
            )
            fragment.arguments = args
            return fragment
        }

        /**
         * Callbacks the hosting activity must provide; onAttach enforces this.
         */
        interface Host {
            fun showRemoveCompleted()
            fun deleteUnit()
            fun showCompleted()
        }
    }
}
