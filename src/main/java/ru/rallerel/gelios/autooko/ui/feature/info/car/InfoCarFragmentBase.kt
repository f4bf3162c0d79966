/*
 * Base fragment for a vehicle info screen that holds command, timing and car-status state and
 * leaves the actual view updates to subclasses through abstract hooks. On resume it starts a
 * one-second main-thread ticker that calls onTimerUpdated and checks whether a device-credential
 * result is waiting in the arguments bundle. On pause it stops the ticker. Unit data arrives
 * through showUnit, which stores the unit and then calls syncInfo, syncControl and syncCarView in
 * that order, while saveArgs copies unit settings into the arguments that the getters read back.
 * PIN-guarded actions go through runAfterPin, which stores the action and runs it either after the
 * device lock screen plus a matching saved hash, or after a typed PIN whose Crypt.md5 hash matches
 * the stored md5 argument.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.car

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.HashMap
import java.util.concurrent.TimeUnit

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Action
import ru.rallerel.gelios.autooko.model.data.CarModelImages
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.feature.info.InfoFragmentBase
import ru.rallerel.gelios.autooko.ui.feature.info.SendActionView
import ru.rallerel.gelios.autooko.utils.Crypt

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.Subscriptions

abstract class InfoCarFragmentBase : InfoFragmentBase(), SendActionView {

    val COMMAND_DELAY_SECONDS = 30

    /**
     * Starts as an already-unsubscribed subscription, so stopTimerUpdateTask does nothing if it
     * runs before the first start.
     */
    var timerSubscription: Subscription = Subscriptions.unsubscribed()

    var actionTimeEStart: Long = 0
    var actionTimeELock: Long = 0
    var actionTimeTrunkOpen: Long = 0
    var actionTimeIdlArm: Long = 0

    var lastMsgTime: Long = 0
    var timerLastMessageTime: Long = 0
    var timerExpired: Long = 0
    /**
     * Pending commands are keyed by action string. commandAborted removes entries, and checkQuery
     * schedules a refresh while any remain.
     */
    var commandQuery: HashMap<String, Command> = HashMap()
    var counterMsg: Int = 0

    var engineBlockStatus: Int = 0
    var trunkOpenStatus: Int = 0
    var ignition: Int = 0
    var engineStatus: Int = 0
    var seatsHeatingStatus: Int = 0
    var windshieldHeatingStatus: Int = 0
    var unitBalance: Double = 0.0
    var unitBlocked: Boolean = false
    var carModelName: String = ""
        private set
    var isDefaultView: Boolean = false
    var mUnit: Unit? = null
    var mConfirmDialog: AlertDialog? = null
    var sendActionPresenter: SendActionPresenter? = null
    /**
     * Keeps the guarded action across the round trip to the credential screen, so
     * checkPendingCommand can run it when the fragment resumes.
     */
    var pendingOperation: (() -> kotlin.Unit)? = null

    companion object {
        val REQUEST_VERIFY_CREDENTS = 1302
        val REQUEST_CONFIRM_CREDENTS = 1303
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendActionPresenter = SendActionPresenter(this)
        presenter?.getDoorStatusImages()
        // Runs after the presenter is created, so commands still pending when the view is rebuilt
        // trigger a delayed refresh.
        checkQuery()
    }

    override fun onResume() {
        super.onResume()
        startTimerUpdateTask()
        // The credential screen's result is stored by onActivityResult, which runs before
        // onResume, so the stored flags are acted on here.
        checkPendingCommand()
    }

    override fun onPause() {
        counterMsg = 0
        stopTimerUpdateTask()
        super.onPause()
    }

    fun startTimerUpdateTask() {
        // interval ticks off the main thread by default, so observeOn brings each tick back to the
        // main thread. onBackpressureLatest drops ticks that pile up. The isResumed check and the
        // catch keep a failing onTimerUpdated from ending the subscription.
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS).onBackpressureLatest()
            .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (isResumed) try {
                onTimerUpdated()
            } catch (_: java.lang.Exception) {}
            }
    }

    abstract fun onTimerUpdated()

    fun stopTimerUpdateTask() {
        if (!timerSubscription.isUnsubscribed) {
            timerSubscription.unsubscribe()
        }
    }

    override fun getUnitId(): Long {
        // Returns -1 when the fragment has no arguments.
        return arguments?.getLong("id") ?: -1
    }

    fun getUnitMd5(): String {
        return arguments?.getString("md5") ?: ""
    }

    /**
     * True only when saveArgs stored a timerOn value equal to 0. A null timerOn stores false.
     */
    val startEngineIndeterminate: Boolean get() {
        return arguments?.getBoolean("indetermStart", false) ?: false
    }

    /**
     * Defaults to true until saveArgs has stored a value, so both notifications count as enabled
     * before the first unit arrives.
     */
    val evacuationNotificationOn: Boolean get() {
        return arguments?.getBoolean("evNotifOn", true) ?: true
    }

    val autoControllNotificationOn: Boolean get() {
        return arguments?.getBoolean("acNotifOn", true) ?: true
    }

    override fun getActionValue(): Int? {
        return arguments?.getInt("actionValue", 0) ?: 0
    }

    override fun getActions(): List<Action>? {
        return arguments?.getParcelableArrayList<Action>("actions") ?: ArrayList()
    }

    override fun getAction(): String? {
        return arguments?.getString("action") ?: ""
    }

    override fun commandAborted(id: Long?, action: String) {
        // An abort for an action that is not queued is ignored without a message, so a repeated
        // abort for the same action shows the message only once.
        if (commandQuery.containsKey(action)) {
            val cmd = commandQuery.remove(action)
            commandAborted(cmd!!)
            showMessage(R.string.command_aborted)
        }
    }

    abstract fun commandAborted(cmd: Command)

    override fun saveArgs(unit: Unit) {
        super.saveArgs(unit)

        arguments?.putDouble("balance", unit.balance)
        if (unit.unitSettings != null) {
            arguments?.putBoolean("indetermStart", unit.unitSettings?.timerOn?.toInt() == 0)
            // Notification type 3 is evacuation, 2 is auto control
            arguments?.putBoolean(
                "evNotifOn",
                unit.unitSettings?.notifTypeDisabled?.contains(3) != true
            )
            arguments?.putBoolean(
                "acNotifOn",
                unit.unitSettings?.notifTypeDisabled?.contains(2) != true
            )
            // A null pinMd5 is stored as null. getUnitMd5 then returns an empty string, and
            // runAfterPin runs actions with no PIN check.
            arguments?.putString("md5", unit.unitSettings?.pinMd5)
        }
    }

    override fun showError(error: String) {
        Log.e("MainActivity", error)
    }

    override fun showError(error: Throwable) {
        Log.e("MainActivity", error.message.toString())
    }


    override fun showCarImages(carModelImages: CarModelImages?) {
        try {
            // Falls back to the default label when either the images object or its modelFullName
            // is null.
            carModelName =
                carModelImages?.modelFullName ?: getString(R.string.choose_model_default_value)
            syncCarImages(carModelImages)
        } catch (e: java.lang.Exception) {
            Log.e("MapActivity", e.message.toString())
            e.printStackTrace()
        }
    }

    abstract fun syncCarImages(carModelImages: CarModelImages?)

    override fun showUnit(unit: Unit) {
        try {
            // mUnit is set before syncing. An exception in one sync step skips the steps after it
            // and is only logged.
            mUnit = unit
            syncInfo(unit)
            syncControl(unit)
            syncCarView(unit)
        } catch (e: java.lang.Exception) {
            Log.e("MapActivity", e.message.toString())
            e.printStackTrace()
        }
    }

    abstract fun syncInfo(unit: Unit)

    abstract fun syncControl(unit: Unit)

    abstract fun syncCarView(unit: Unit)

    override fun hasPermission(): Boolean {
        // Requires the base class's isCreator, a balance above zero and an unblocked unit. Because
        // unitBalance starts at 0.0, this stays false until a subclass sets the balance.
        val result: Boolean = isCreator && unitBalance > 0 && !unitBlocked
        if (!result) {
            Toast.makeText(context, R.string.main_screen_no_permission, Toast.LENGTH_LONG).show()
        }
        return result
    }

    fun enqueUpdate() {
        enqueUpdate(lastMsgTime)
    }

    // Requests an update after 5 s unless a newer message has arrived meanwhile
    fun enqueUpdate(lMsgTime: Long) {
        view?.postDelayed(
            {
                // Compares the message time captured when the update was scheduled with the
                // current one. For example, if 100 was captured and lastMsgTime has since become
                // 120, the check 100 >= 120 fails and no update is sent. Nothing is posted when
                // the view is null.
                if (lMsgTime >= lastMsgTime) {
                    presenter?.update()
                }
            },
            5000
        )
    }

    fun getCarImages() {
        presenter?.getDoorStatusImages()
    }

    // Status is a bit set: 2 - door, 4 - trunk, 8 - hood
    fun getCarRes(status: Int): Int {
        // Status 6 is door plus trunk (2+4). Any value with another bit set, such as 3 or 16,
        // falls through to the plain car image.
        return when (status) {
            2 -> R.drawable.car_door
            4 -> R.drawable.car_trunk
            6 -> R.drawable.car_door_trunk
            8 -> R.drawable.car_hood
            10 -> R.drawable.car_door_hood
            12 -> R.drawable.car_trunk_hood
            14 -> R.drawable.car_door_trunk_hood
            else -> R.drawable.car
        }
    }

    override fun checkQuery() {
        if (commandQuery.size > 0) {
            enqueUpdate()
        }
    }

    fun loadImage(url: String?, view: ImageView) {
        // Binding Glide to the fragment ties the load to the fragment's lifecycle.
        Glide.with(this@InfoCarFragmentBase).load(url).into(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is stopped after the view is gone, because its callbacks target this view.
        sendActionPresenter?.onStop()
    }

    fun showGoToSettingDialog() {
        mConfirmDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_name)
            .setMessage(R.string.info_idl_control_warning)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                run {
                    startSettingsActivity()
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    // Runs the operation directly if no PIN is set, otherwise after device credentials or PIN entry
    fun runAfterPin(operation: () -> kotlin.Unit) {
        if(getUnitMd5().isNullOrEmpty()){
            operation.invoke()
        }
        else{
            pendingOperation = operation
            // The lock-screen path is used only when the device has a secure lock and a hash for
            // this unit was saved earlier. Otherwise the PIN must be typed.
            if(hasCredentials() && hasSavedPin()){
                val kgm = context?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?

                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && kgm != null) {
                    kgm.createConfirmDeviceCredentialIntent(
                        getString(R.string.unit_settings_pass_set_credents_confirm),
                        null
                    )
                } else {
                    null
                }
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_CONFIRM_CREDENTS)
                }
                else{
                    enterExplicitlyPin()
                }
            }
            else{
                enterExplicitlyPin()
            }
        }
    }

    private fun hasCredentials(): Boolean {
        val km = context?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?

        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            km!!.isDeviceSecure
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            km!!.isKeyguardSecure
        } else {
            false
        }
        return result
    }

    // Saved PIN hashes are kept as JSON map of unit id to hash
    private fun hasSavedPin():Boolean{
        val unitId = getUnitId()

        var pHashes = HashMap<String, String>()
        // Without a context, prefs is null, so jPHashes is null and the unit counts as having no
        // saved PIN.
        val prefs = context?.getSharedPreferences("helper", Context.MODE_PRIVATE)
        var jPHashes = prefs?.getString("pHashes", "")

        val gson = Gson()
        if (!jPHashes.isNullOrEmpty()) pHashes =
            gson.fromJson<HashMap<String, String>>(jPHashes, object :
                TypeToken<HashMap<String, String>>() {}.type)

        // Keys are the unit id as a decimal string, for example "42" for id 42.
        return pHashes.containsKey(unitId.toString())
    }

    private fun obtainSavedPin():String?{
        val unitId = getUnitId()

        var pHashes = HashMap<String, String>()
        val prefs = context?.getSharedPreferences("helper", Context.MODE_PRIVATE)
        var jPHashes = prefs?.getString("pHashes", "")

        val gson = Gson()
        if (!jPHashes.isNullOrEmpty()) pHashes =
            gson.fromJson<HashMap<String, String>>(jPHashes, object :
                TypeToken<HashMap<String, String>>() {}.type)

        // Returns null when this unit has no entry.
        return pHashes[unitId.toString()]
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == REQUEST_CONFIRM_CREDENTS){
            // ccResult records that a result arrived and ccResultVal records whether it succeeded.
            // Both go into the arguments bundle so checkPendingCommand can read them in onResume.
            arguments?.putBoolean("ccResult", resultCode == Activity.RESULT_OK)
            arguments?.putBoolean("ccResultVal", resultCode == Activity.RESULT_OK)
        }
        else{
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun checkPendingCommand() {
        val flag =  arguments?.getBoolean("ccResult", false)
        // Cleared right away so that one credential result is handled only once, even if the
        // fragment resumes again.
        arguments?.putBoolean("ccResult", false)
        if (flag == true) {
            val success = arguments?.getBoolean("ccResultVal", false)
            if (success == true) {
                extractAndAplayPin()
            } else {
                enterExplicitlyPin()
            }
        }
    }

    private fun extractAndAplayPin() {
        val pHash = obtainSavedPin()
        // The saved hash must equal the current md5 argument, so a hash saved before the PIN was
        // changed sends the user to typed entry.
        if (pHash == getUnitMd5()) {
            pendingOperation?.invoke()
        }
        else{
            Toast.makeText(context, R.string.main_fragment_wrong_pass_error, Toast.LENGTH_SHORT).show()
            enterExplicitlyPin()
        }
    }

    private fun enterExplicitlyPin() {
        // Inflated without a parent because the dialog takes the view through setView.
        val view : View = LayoutInflater.from(context).inflate(R.layout.fragment_pin_confirm, null, false)
        val text = view.findViewById<AppCompatEditText>(R.id.et_code)
        AlertDialog.Builder(requireActivity(), R.style.AppTheme_Dialog)
            .setTitle(R.string.pin_code_confirm_title)
            .setView(view)
            .setPositiveButton(android.R.string.ok, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, whichButton: Int) {
                    // The typed text is hashed with Crypt.md5 and compared to the stored md5
                    // argument. A wrong entry only shows a toast, the dialog closes, and
                    // pendingOperation stays set.
                    if (Crypt.md5(text.text.toString())== getUnitMd5()) {
                        pendingOperation?.invoke()
                    } else {
                        Toast.makeText(
                            context,
                            R.string.main_fragment_wrong_pass_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }).setNegativeButton(android.R.string.cancel, null).create().show()
    }
}
