/*
 * Shows and edits the settings of one unit, whose id comes from the fragment arguments. The
 * fragment renders a state flow from a view model and reacts to its one-off side effects. Text
 * edits, switch toggles and clicks are forwarded to the view model. Work mode, power-save mode,
 * firmware update and user permissions are edited in separate activities, and their results are
 * passed back to the view model. Completion and deletion are reported to the hosting activity
 * through Host. View-bound references are dropped in onDestroyView and rebuilt when a new view is
 * created.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.general.arnavil2.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.ArnaviL2Mode
import ru.rallerel.gelios.autooko.model.data.ArnaviL2PowerSaveMode
import ru.rallerel.gelios.autooko.model.data.Permission
import ru.rallerel.gelios.autooko.ui.base.showErrorToast
import ru.rallerel.gelios.autooko.ui.base.viewbinding.FragmentViewBindingDelegate
import ru.rallerel.gelios.autooko.ui.feature.settings.BaseSettingsFragment
import ru.rallerel.gelios.autooko.ui.feature.settings.datatransferinterval.DataTransferDialogFragment
import ru.rallerel.gelios.autooko.ui.feature.settings.firmwareupdate.FirmwareUpdateActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.general.arnavil2.ArnaviL2SettingsViewModel
import ru.rallerel.gelios.autooko.ui.feature.settings.general.arnavil2.model.ArnaviL2SettingsSideEffect
import ru.rallerel.gelios.autooko.ui.feature.settings.general.arnavil2.model.ArnaviL2SettingsState
import ru.rallerel.gelios.autooko.ui.feature.settings.powersafemode.PowerSafeModeActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.userpermission.SetUserPermissionActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.workmode.WorkModeActivity
import ru.rallerel.gelios.autooko.utils.updateCheckedState
import ru.rallerel.gelios.autooko.utils.updateText
import ru.rallerel.gelios.carguard.databinding.FragmentArnaviL2SettingsBinding

/**
 * As a DataTransferDialogFragment.Callback, the fragment receives the chosen interval in
 * chooseMessageInterval and hands it to the view model.
 */
class ArnaviL2SettingsFragment : BaseSettingsFragment(), DataTransferDialogFragment.Callback {

    /**
     * The factory runs only when the fragment-scoped view model is first created, so the unit id
     * is read once per scope. requireArguments throws if no arguments were set. A bundle without
     * ARG_UNIT_ID yields 0 from getLong.
     */
    private val viewModel: ArnaviL2SettingsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val args = requireArguments()
                return ArnaviL2SettingsViewModel(unitId = args.getLong(ARG_UNIT_ID)) as T
            }
        }
    }

    /**
     * The binding wraps the view already inflated in onCreateView instead of inflating its own,
     * and requireView throws outside the view's lifetime, so it may only be touched while a view
     * exists.
     */
    private val binding: FragmentArnaviL2SettingsBinding by FragmentViewBindingDelegate { _: View ->
        FragmentArnaviL2SettingsBinding.bind(requireView())
    }

    /**
     * Created in initViews and cleared in onDestroyView; renderUnitAccessSettings reaches it
     * through a safe call, so a null adapter simply skips the list update.
     */
    private var adapter: ArnaviL2SettingsUserAdapter? = null

    /**
     * Assigned in onCreateOptionsMenu, which runs independently of state collection; a state
     * rendered before the menu exists leaves the item untouched, so it stays hidden until a later
     * render.
     */
    private var actionRemoveUnit: MenuItem? = null

    /**
     * Launchers are registered as property initializers, during construction, because the activity
     * result API requires registration before the fragment is created. This one ignores the result
     * code, so even a cancelled permission screen triggers a user info refresh.
     */
    private val changeUserPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.updateUserInfo()
    }

    private val firmwareUpdateLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            firmwareUpdateLauncherResult(it)
        }

    private val workModeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            workModeLauncherResult(it)
        }

    private val powerSafeModeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            powerSafeModeLauncherResult(it)
        }

    /**
     * Null when the activity does not implement Host; every call through it uses a safe call, so
     * the callbacks are then skipped.
     */
    private val mHostListener: Companion.Host?
        get() = activity as? Companion.Host

    //region Activity/Fragment launch results
    private fun firmwareUpdateLauncherResult(activityResult: ActivityResult) {
        // A missing result intent or extra counts as not confirmed; only an explicit true starts
        // the firmware update.
        val isAlreadyConfirmed = activityResult.data
            ?.getBooleanExtra("ru.rallerel.gelios.autooko.ui.activity.IS_UPDATE_CONFIRMED", false)
            ?: false
        if (isAlreadyConfirmed) {
            viewModel.updateFirmware()
        }
    }

    private fun workModeLauncherResult(activityResult: ActivityResult) {
        // A cancelled result, a missing extra or a value of another type all give null through the
        // safe cast, which leaves the mode unchanged. The key matches the one written in
        // startWorkModeChooser.
        val mode =
            activityResult.data?.getSerializableExtra("ARG_WORK_MODE") as? ArnaviL2Mode
        if (mode != null) {
            viewModel.setMode(mode)
        }
    }

    private fun powerSafeModeLauncherResult(activityResult: ActivityResult) {
        // Same pattern as the work-mode result, using the key written in startPowerSafeMode.
        val powerSaveMode =
            activityResult.data?.getSerializableExtra("ARGS_POWER_SAFE_MODE") as? ArnaviL2PowerSaveMode
        if (powerSaveMode != null) {
            viewModel.setPowerSafeMode(powerSaveMode)
        }
    }
    //endregion

    //region Fragment lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, so the delete item would not
        // exist.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_arnavi_l2_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run before initObservers so the first rendered state finds the adapter
        // instead of being skipped by its safe call.
        initViews()
        initClickers()
        initObservers()
    }

    override fun onDestroyView() {
        // Dropping these references keeps the destroyed view's adapter and menu item from
        // outliving it; new ones are created with the next view.
        adapter = null
        actionRemoveUnit = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_delete, menu)
        // The delete item starts hidden; renderState later shows it only to the unit's creator.
        actionRemoveUnit = menu.findItem(R.id.action_delete)?.apply { isVisible = false }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                // Deletion needs confirmation, and on OK it is delegated to the host activity
                // rather than to the view model.
                AlertDialog.Builder(requireActivity(), R.style.AppTheme_Dialog)
                    .setTitle(R.string.attention)
                    .setMessage(R.string.all_unit_data_deleted)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        mHostListener?.deleteUnit()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show()
                // Returning true marks the menu item as handled so it is not dispatched further.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    //endregion

    //region BaseSettingsFragment
    override fun isInProgress(): Boolean = viewModel.stateFlow.value.isProgress

    /**
     * Both answers are read synchronously from the current state value rather than from a rendered
     * view.
     */
    override fun isUnitChanged(): Boolean = viewModel.stateFlow.value.isUnitChanged()

    override fun onSaveChangesClicked() {
        viewModel.saveChanges()
    }

    override fun onDeleteClicked() {
        viewModel.deleteUnit()
    }
    //endregion

    //region DataTransferDialogFragment.Callback
    override fun chooseMessageInterval(interval: Long) {
        viewModel.setMessageInterval(interval)
    }
    //endregion

    //region Setup UI
    private fun initViews() {
        adapter = ArnaviL2SettingsUserAdapter { user ->
            startChangeUserPermission(user)
        }
        binding.rvUsersAccessed.adapter = adapter
    }

    private fun initClickers() {
        // Every edit of the name field is pushed to the view model as a plain string, with no
        // debounce.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setUnitName(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        binding.layoutImei.setOnClickListener {
            // The IMEI is read from the state at click time, not when the listener was set.
            copyToClipboard(viewModel.stateFlow.value.imei)
        }
        binding.layoutWorkMode.setOnClickListener {
            startWorkModeChooser()
        }
        binding.layoutPowerSafeMode.setOnClickListener {
            startPowerSafeMode()
        }
        binding.layoutDataTransferInterval.setOnClickListener {
            startDataTransferIntervalChooser()
        }
        binding.switchMotionSensorFreezing.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setMotionSensorFreezing(isChecked)
        }
        binding.layoutAddUser.root.setOnClickListener {
            // Only asks the view model for a share link; opening it is handled in renderSideEffect
            // on OpenSharedLink.
            viewModel.getShareLinkAccess()
        }
    }

    private fun initObservers() {
        // flowWithLifecycle stops collection when the view lifecycle drops below STARTED and
        // restarts it on return, at which point a StateFlow re-delivers its current value. Both
        // jobs run in the view lifecycle scope and are cancelled when the view is destroyed.
        viewModel.stateFlow
            .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
            .onEach { renderState(it) }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.sideEffectFlow
            .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
            .onEach { renderSideEffect(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
    //endregion

    //region Settings rendering
    private fun renderState(state: ArnaviL2SettingsState) {
        // Only the unit's creator sees the delete action.
        actionRemoveUnit?.isVisible = state.userIsCreator

        renderPrimarySettings(state)
        renderDataTransferSettings(state)
        renderUnitAccessSettings(state)

        binding.progress.isVisible = state.isProgress
    }

    private fun renderPrimarySettings(state: ArnaviL2SettingsState) {
        binding.etName.updateText(state.unitName.orEmpty())
        binding.tvImeiValue.text = state.imei

        renderFirmwareUpdateInfo(state)

        // Until settings are loaded the mode text is empty.
        binding.tvWorkModeValue.text = when (state.settings?.mode) {
            ArnaviL2Mode.TRACKER -> getString(R.string.work_mode_tracker)
            ArnaviL2Mode.BEACON -> getString(R.string.work_mode_beacon)
            null -> ""
        }
    }

    private fun renderDataTransferSettings(state: ArnaviL2SettingsState) {
        //Настройки режима энергосбережения
        binding.layoutPowerSafeMode.isVisible = state.settings?.mode == ArnaviL2Mode.TRACKER
        binding.tvPowerSafeModeValue.text = when (state.settings?.powerSaveMode) {
            ArnaviL2PowerSaveMode.STANDARD -> getString(R.string.power_safety_standart)
            ArnaviL2PowerSaveMode.ECONOMICAL -> getString(R.string.power_safety_economy)
            ArnaviL2PowerSaveMode.ULTRA_ECONOMICAL -> getString(R.string.power_safety_ultra_economy)
            // The BEACON power-save value shows no text, just like missing settings.
            ArnaviL2PowerSaveMode.BEACON -> ""
            null -> ""
        }

        //Настройки интервала передачи данных
        renderMessageInterval(state)

        //Настройки визуализации режима парковки
        binding.layoutMotionSensorFreezing.isVisible = state.settings?.mode == ArnaviL2Mode.TRACKER
        // A null settings object or flag leaves the switch unchecked.
        binding.switchMotionSensorFreezing.updateCheckedState(state.settings?.motionSensorFreezing == true)
    }

    private fun renderMessageInterval(state: ArnaviL2SettingsState) {
        // Without loaded settings the interval falls back to 0.
        val interval = state.settings?.messageInterval ?: 0L

        // Beacon mode shows the interval in minutes, tracker mode in seconds
        val (convertedInterval: Long, textString) = when (state.settings?.mode) {
            ArnaviL2Mode.TRACKER -> interval to R.string.data_transfer_interval_template_sec
            // The stored interval is divided by 60. For example, 300 becomes 5 and 90 becomes 1,
            // with integer division dropping the remainder.
            ArnaviL2Mode.BEACON -> (interval / 60) to
                    R.string.data_transfer_interval_template_min
            else -> 0L to R.string.data_transfer_interval_template_sec
        }
        // The chosen template is formatted with the Long value as its argument.
        binding.tvDataTransferIntervalValue.text = getString(textString, convertedInterval)
    }

    private fun renderUnitAccessSettings(state: ArnaviL2SettingsState) {
        adapter?.submitList(state.availableUsers)
    }

    private fun renderFirmwareUpdateInfo(state: ArnaviL2SettingsState) {
        // Examples: a current version of 1.2 with an empty latest version gives false, and 1.2
        // against a latest of 1.3 gives true.
        val isNewFirmwareVersionAvailable = state.run {
            // Any difference from a known latest version counts as an update; versions are not
            // ordered, so a lower latest version also shows the marker.
            latestAvailableFirmwareVersion.isNotEmpty() && firmwareVersion != latestAvailableFirmwareVersion
        }
        binding.ivFirmwareUpdateAvailable.isVisible = isNewFirmwareVersionAvailable
        binding.ivFirmwareUpdateArrow.isVisible = isNewFirmwareVersionAvailable

        binding.tvFirmwareVersion.text = state.firmwareVersion

        // The listener captures the versions from this render; each new render installs a fresh
        // listener, so clicks always use the latest rendered state.
        val clickListener = View.OnClickListener {
            startUpdateFirmware(
                currentVersion = state.firmwareVersion,
                latestAvailableVersion = state.latestAvailableFirmwareVersion
            )
        }
        // Passing null removes any listener set by an earlier render, so the row stops reacting
        // once no update is pending.
        binding.layoutFirmwareUpdate.setOnClickListener(
            if (isNewFirmwareVersionAvailable) clickListener else null
        )
    }
    //endregion

    //region Command handling
    private fun renderSideEffect(sideEffect: ArnaviL2SettingsSideEffect) {
        when (sideEffect) {
            is ArnaviL2SettingsSideEffect.ShowUnknownError -> showErrorToast(sideEffect.error)
            is ArnaviL2SettingsSideEffect.CloseAsCompleted -> mHostListener?.showCompleted()
            is ArnaviL2SettingsSideEffect.ShowDeletionCompleteInfo -> mHostListener?.showRemoveCompleted()
            is ArnaviL2SettingsSideEffect.OpenSharedLink -> openSharedLink(sideEffect.link)
        }
    }

    private fun openSharedLink(link: String) {
        // Shares the link as plain text through a system chooser titled with send_link_title.
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, link)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.send_link_title))
        startActivity(shareIntent)
    }

    private fun startDataTransferIntervalChooser() {
        // Nothing opens until settings are loaded, because the dialog needs both the mode and the
        // current interval.
        val requiredModel = viewModel.stateFlow.value.settings ?: return
        DataTransferDialogFragment.newInstance(
            requiredModel.mode,
            requiredModel.messageInterval
        ).show(childFragmentManager, "")
    }

    private fun startPowerSafeMode() {
        // The current power-save mode, possibly null, is sent under the same key that
        // powerSafeModeLauncherResult reads back.
        val intent = Intent(requireActivity(), PowerSafeModeActivity::class.java).putExtra(
            "ARGS_POWER_SAFE_MODE",
            viewModel.stateFlow.value.settings?.powerSaveMode
        )
        powerSafeModeLauncher.launch(intent)
    }

    private fun startWorkModeChooser() {
        val intent = Intent(requireActivity(), WorkModeActivity::class.java).putExtra(
            "ARG_WORK_MODE", viewModel.stateFlow.value.settings?.mode
        )
        workModeLauncher.launch(intent)
    }

    private fun startUpdateFirmware(currentVersion: String?, latestAvailableVersion: String?) {
        // Both versions are passed as given, and the result handler starts the update only if the
        // activity returns a confirmation flag.
        val intent = Intent(requireActivity(), FirmwareUpdateActivity::class.java).apply {
            putExtra("ru.rallerel.gelios.autooko.ui.activity.EXTRA_CURRENT_VERSION", currentVersion)
            putExtra("ru.rallerel.gelios.autooko.ui.activity.EXTRA_AVAILABLE_VERSION", latestAvailableVersion)
        }
        firmwareUpdateLauncher.launch(intent)
    }

    private fun startChangeUserPermission(user: Permission) {
        val intent = Intent(context, SetUserPermissionActivity::class.java).apply {
            // The unit id is passed as an Int under "data", along with the user id and a display
            // name built from the first and last names separated by a space.
            putExtra("data", viewModel.stateFlow.value.unitId.toInt())
            putExtra("userId", user.id)
            putExtra("name", "${user.firstName} ${user.lastName}")
        }
        changeUserPermissionLauncher.launch(intent)
    }

    /**
     * runCatching captures any exception, for example from requireContext when the fragment is
     * detached, into a Result that callers discard. The toast is shown before the clip is set, and
     * a null clipboard service skips only the copy.
     */
    private fun copyToClipboard(text: String?) = runCatching {
        val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
        val clip = ClipData.newPlainText("imei", text)
        // The toast text concatenates the prefix string, the IMEI and the suffix string without
        // added spaces.
        val toastText = getString(R.string.your_imei) + text + getString(R.string.copied)
        Toast.makeText(requireContext(), toastText, Toast.LENGTH_LONG).show()
        clipboard?.setPrimaryClip(clip)
    }
    //endregion

    companion object {
        /**
         * Bundle keys shared by create and the view model factory.
         */
        private const val ARG_UNIT_ID: String = "unitId"
        private const val ARG_UNIT_TYPE: String = "unitType"

        @JvmStatic
        fun create(unitId: Long, unitType: Int): ArnaviL2SettingsFragment {
            val fragment = ArnaviL2SettingsFragment()
            val arguments = bundleOf(
                ARG_UNIT_ID to unitId,
                ARG_UNIT_TYPE to unitType,
            )
            fragment.arguments = arguments
            return fragment
        }

        /**
         * The hosting activity implements Host. deleteUnit is called after the user confirms in
         * the delete dialog, showCompleted is called on CloseAsCompleted, and showRemoveCompleted
         * is called on ShowDeletionCompleteInfo.
         */
        interface Host {
            fun showCompleted()

            fun deleteUnit()

            fun showRemoveCompleted()
        }
    }


}
