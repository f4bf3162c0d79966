/*
 * Backs an MVI settings screen for one Arnavi L2 unit, holding the editable settings, the unit
 * name and a progress flag in ArnaviL2SettingsState. Loading starts from the constructor. Each
 * network action shows progress on subscribe, switches to the main thread and reports failures or
 * finished flows through side effects. Edits only reduce the local state until saveChanges sends
 * the settings, and the name if it changed, to the model. Every subscription goes into one
 * CompositeSubscription, which onCleared empties.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.general.arnavil2

import kotlinx.coroutines.Job
import ru.rallerel.gelios.autooko.model.Model
import ru.rallerel.gelios.autooko.model.ModelImpl
import ru.rallerel.gelios.autooko.model.api.utils.ArnaviL2DeviceParams
import ru.rallerel.gelios.autooko.model.data.ArnaviL2Mode
import ru.rallerel.gelios.autooko.model.data.ArnaviL2PowerSaveMode
import ru.rallerel.gelios.autooko.model.data.ArnaviL2Settings
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.base.mvi.MviViewModel
import ru.rallerel.gelios.autooko.ui.base.mvi.extensions.getState
import ru.rallerel.gelios.autooko.ui.base.mvi.extensions.intent
import ru.rallerel.gelios.autooko.ui.feature.settings.general.arnavil2.model.ArnaviL2SettingsSideEffect
import ru.rallerel.gelios.autooko.ui.feature.settings.general.arnavil2.model.ArnaviL2SettingsState
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class ArnaviL2SettingsViewModel(
    unitId: Long,
    private val model: Model = ModelImpl()
) : MviViewModel<ArnaviL2SettingsState, ArnaviL2SettingsSideEffect>() {

    /**
     * Must be initialized before the init block runs, because loadUnitInfo reads the unit id
     * through getState().
     */
    override val initialState: ArnaviL2SettingsState = ArnaviL2SettingsState(unitId = unitId)

    /**
     * Declared above init so that it already exists when loadUnitInfo adds its subscription. If it
     * were moved below init, addTo would run before this field is assigned.
     */
    private val compositeSubscription = CompositeSubscription()

    init {
        loadUnitInfo()
    }

    override fun onCleared() {
        // Clearing drops every pending request so that no callback reduces state after the
        // ViewModel is gone.
        compositeSubscription.clear()
        super.onCleared()
    }

    fun saveChanges() {
        val state = getState()
        // Nothing is sent until settings have been loaded.
        val settings = state.settings ?: return

        val deviceParams = ArnaviL2DeviceParams(
            settings.motionSensorFreezing,
            settings.powerSaveMode.serverName,
            settings.mode.serverName,
            settings.messageInterval
        )

        val noNeedRenameObservable = Observable.just(true)
        val unitName = state.unitName
        // A rename is requested only for a changed, non-blank name; otherwise a single true stands
        // in so the merge below has the same shape either way.
        val renameObservable = if (
            state.isUnitNameChanged() && unitName != null && unitName.isNotBlank()
        ) {
            model.changeUnitName(state.unitId, unitName).map { true }
        } else {
            noNeedRenameObservable
        }

        // mergeWith completes only after both the settings request and the rename complete, so
        // CloseAsCompleted waits for both. An error from either one ends the whole chain with
        // ShowUnknownError.
        model.setArnaviL2Settings(
            getState().unitId,
            deviceParams
        ).mergeWith(renameObservable)
            .doOnSubscribe { changeProgressState(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, { error ->
                changeProgressState(false)
                sendSideEffect(ArnaviL2SettingsSideEffect.ShowUnknownError(error))
            }, {
                changeProgressState(false)
                sendSideEffect(ArnaviL2SettingsSideEffect.CloseAsCompleted)
            }).addTo()
    }

    fun deleteUnit() {
        model.deleteUnit(getState().unitId)
            .doOnSubscribe { changeProgressState(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The deletion info is sent on each emitted item, while progress is cleared only
                // on completion or error.
                sendSideEffect(ArnaviL2SettingsSideEffect.ShowDeletionCompleteInfo)
            }, { error ->
                changeProgressState(false)
                sendSideEffect(ArnaviL2SettingsSideEffect.ShowUnknownError(error))
            }, {
                changeProgressState(false)
            }).addTo()
    }

    fun setUnitName(unitName: String) {
        reduceState {
            it.copy(unitName = unitName)
        }
    }

    fun updateFirmware() {
        // Sends a fixed command string to the unit and only reports errors; completion just hides
        // progress.
        model.sendCommand(getState().unitId, "0105")
            .doOnSubscribe { changeProgressState(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, { error ->
                changeProgressState(false)
                sendSideEffect(ArnaviL2SettingsSideEffect.ShowUnknownError(error))
            }, {
                changeProgressState(false)
            }).addTo()
    }

    fun updateUserInfo() {
        // first() takes only the earliest cached unit and then completes. Errors here hide
        // progress without showing any message.
        model.getUnitByCache(getState().unitId)
            .doOnSubscribe { changeProgressState(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .first()
            .subscribe({
                handleUnitUpdate(it)
            }, {
                changeProgressState(false)
            }, {
                changeProgressState(false)
            }).addTo()
    }

    fun setMode(mode: ArnaviL2Mode) {
        reduceState {
            val settings = it.settings
            // When settings are still null, they stay null. Switching mode resets all three fields
            // to that mode's defaults. For example, going from BEACON to TRACKER gives
            // motionSensorFreezing true, messageInterval 300 and powerSaveMode STANDARD. Picking
            // the current mode again keeps the user's values.
            it.copy(
                settings = settings?.copy(
                    mode = mode,
                    motionSensorFreezing = getValueByModeMutation(settings, mode, settings.motionSensorFreezing, true, false),
                    messageInterval = getValueByModeMutation(settings, mode, settings.messageInterval,300L, 3600L),
                    powerSaveMode = getValueByModeMutation(settings, mode, settings.powerSaveMode, ArnaviL2PowerSaveMode.STANDARD, ArnaviL2PowerSaveMode.BEACON),
                )
            )
        }
    }

    fun setPowerSafeMode(mode: ArnaviL2PowerSaveMode) {
        reduceState {
            it.copy(settings = it.settings?.copy(powerSaveMode = mode))
        }
    }

    fun setMotionSensorFreezing(isFreezed: Boolean) {
        reduceState {
            it.copy(settings = it.settings?.copy(motionSensorFreezing = isFreezed))
        }
    }

    fun getShareLinkAccess() {
        model.getSharedLink(getState().unitId)
            .doOnSubscribe { changeProgressState(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null link is passed on as an empty string.
                sendSideEffect(ArnaviL2SettingsSideEffect.OpenSharedLink(it ?: ""))
            }, { error ->
                changeProgressState(false)
                sendSideEffect(ArnaviL2SettingsSideEffect.ShowUnknownError(error))
            }, {
                changeProgressState(false)
            }).addTo()
    }

    fun setMessageInterval(interval: Long) {
        reduceState { it.copy(settings = it.settings?.copy(messageInterval = interval)) }
    }

    private fun loadUnitInfo() {
        // Unlike updateUserInfo, this handles every emitted unit, so later emissions refresh the
        // state again.
        model.getUpdatedUnit(getState().unitId)
            .doOnSubscribe { changeProgressState(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleUnitUpdate(it)
            }, { error ->
                changeProgressState(false)
                sendSideEffect(ArnaviL2SettingsSideEffect.ShowUnknownError(error))
            }, {
                changeProgressState(false)
            }).addTo()
    }

    // Keeps edited settings and only refreshes the firmware versions from the loaded unit
    private fun handleUnitUpdate(unitInfo: Unit) {
        reduceState {
            val settings = unitInfo.arnaviL2Settings
            // A name the user has already typed takes priority over the name from the server.
            val unitName = it.unitName ?: unitInfo.name
            it.copy(
                unitInfo = unitInfo,
                unitName = unitName,
                settings = it.settings?.copy(
                    firmwareVersion = settings?.firmwareVersion ?: "",
                    latestAvailableFirmwareVersion = settings?.latestAvailableFirmwareVersion ?: ""
                ) ?: settings
            )
        }
    }

    private fun Subscription.addTo() {
        compositeSubscription.add(this)
    }

    /**
     * Wrapped in intent, so the reduction runs as a launched Job rather than inline with the
     * caller.
     */
    private fun changeProgressState(isProgress: Boolean): Job = intent {
        reduceState { state ->
            state.copy(isProgress = isProgress)
        }
    }

    // фабрика для нахождения значения по изменению режима
    internal fun <T> getValueByModeMutation(
        settings: ArnaviL2Settings,
        mode: ArnaviL2Mode,
        currentValue: T,
        defaultTrackerValue: T,
        defaultBeaconValue: T
    ): T {
        // The value changes only when the requested mode differs from the stored one. Otherwise
        // the current value is returned even if it matches neither default.
        var value = currentValue
        if (settings.mode != mode) {
            when (mode) {
                ArnaviL2Mode.TRACKER -> value = defaultTrackerValue
                ArnaviL2Mode.BEACON -> value = defaultBeaconValue
            }
        }
        return value
    }
}
