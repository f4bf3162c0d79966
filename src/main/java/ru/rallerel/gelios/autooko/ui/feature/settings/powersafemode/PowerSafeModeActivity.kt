/*
 * Lets the user pick one of three power-save modes and returns the choice to the caller as the
 * activity result. The starting mode comes from the launching intent under ARGS_POWER_SAFE_MODE
 * and seeds the view model. Tapping a row updates the view model's state, and collecting that
 * state moves the check mark. Back, from the system or the toolbar arrow, reads the current mode
 * and returns it with RESULT_OK.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.powersafemode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import java.io.Serializable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.ArnaviL2PowerSaveMode
import ru.rallerel.gelios.autooko.ui.base.viewbinding.ActivityViewBindingDelegate
import ru.rallerel.gelios.autooko.ui.feature.settings.powersafemode.model.PowerSafeModeSideEffect
import ru.rallerel.gelios.autooko.ui.feature.settings.powersafemode.model.PowerSafeModeState
import ru.rallerel.gelios.carguard.databinding.ActivityPowerSafeModeBinding

class PowerSafeModeActivity : AppCompatActivity() {

    /**
     * The factory reads the starting mode from the launching intent. A missing extras bundle, a
     * missing key or a value of another type all fall back to STANDARD, so an intent with no
     * extras opens with STANDARD checked.
     */
    private val viewModel: PowerSafeModeViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val extras = intent.extras ?: bundleOf()
                val mode = extras.getSerializable(ARGS_POWER_SAFE_MODE) as? ArnaviL2PowerSaveMode
                return PowerSafeModeViewModel(mode ?: ArnaviL2PowerSaveMode.STANDARD) as T
            }
        }
    }

    private val binding by ActivityViewBindingDelegate<ActivityPowerSafeModeBinding> {
        ActivityPowerSafeModeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before the listeners and observers that work on the binding's
        // views are wired.
        setContentView(binding.root)
        initViews()
        initClickers()
        initObservers()
    }

    private fun initViews() {
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.power_safety_mode_title)
        }
        // The arrow goes through the dispatcher, so it reaches the same callback as system back
        // and the result is still returned.
        binding.appBar.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initClickers() {
        binding.layoutStandart.setOnClickListener {
            viewModel.setMode(ArnaviL2PowerSaveMode.STANDARD)
        }
        binding.layoutEconomy.setOnClickListener {
            viewModel.setMode(ArnaviL2PowerSaveMode.ECONOMICAL)
        }
        binding.layoutUltraEconomy.setOnClickListener {
            viewModel.setMode(ArnaviL2PowerSaveMode.ULTRA_ECONOMICAL)
        }
        // On back, hand the selected mode back to the caller
        onBackPressedDispatcher.addCallback(this) {
            // The mode comes from the current state value: the last row tapped, or the starting
            // mode if none was tapped.
            val intent = Intent().apply {
                putExtra(ARGS_POWER_SAFE_MODE, viewModel.stateFlow.value.mode as Serializable)
            }
            setResult(Activity.RESULT_OK, intent)
            // The callback replaces the default back handling, so the activity must finish itself
            // here.
            finish()
        }
    }

    private fun initObservers() {
        // Collection runs only while the lifecycle is at least STARTED and restarts on return, so
        // the check marks are redrawn from the latest state.
        viewModel.stateFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::renderState)
            .launchIn(lifecycleScope)
        viewModel.sideEffectFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::renderSideEffect)
            .launchIn(lifecycleScope)
    }

    /**
     * Each check compares the same mode against a different constant, so at most one mark is
     * visible.
     */
    private fun renderState(state: PowerSafeModeState) {
        binding.ivStandartCheck.isVisible = state.mode == ArnaviL2PowerSaveMode.STANDARD
        binding.ivEconomyCheck.isVisible = state.mode == ArnaviL2PowerSaveMode.ECONOMICAL
        binding.ivUltraEconomyCheck.isVisible =
            state.mode == ArnaviL2PowerSaveMode.ULTRA_ECONOMICAL
    }

    private fun renderSideEffect(sideEffect: PowerSafeModeSideEffect) {
    }

    companion object {
        const val ARGS_POWER_SAFE_MODE = "ARGS_POWER_SAFE_MODE"
    }
}
