/*
 * Lets the user choose between the TRACKER and BEACON work modes and returns the choice to the
 * caller. The starting mode comes from the serializable intent extra ARG_WORK_MODE and is handed
 * to WorkModeViewModel through a custom factory. Taps on the two rows call setMode, and each
 * emitted state switches which checkmark is shown. Toolbar up and system back both end in one back
 * callback, which returns the current mode under the same key with RESULT_OK.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.workmode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.ArnaviL2Mode
import ru.rallerel.gelios.autooko.ui.base.viewbinding.ActivityViewBindingDelegate
import ru.rallerel.gelios.autooko.ui.feature.settings.workmode.model.WorkModeSideEffect
import ru.rallerel.gelios.autooko.ui.feature.settings.workmode.model.WorkModelState
import ru.rallerel.gelios.carguard.databinding.ActivityWorkModeBinding

class WorkModeActivity : AppCompatActivity() {

    private val binding: ActivityWorkModeBinding by ActivityViewBindingDelegate {
        ActivityWorkModeBinding.inflate(layoutInflater)
    }

    private val viewModel: WorkModeViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Missing extras or a value that is not an ArnaviL2Mode fall back to TRACKER. For
                // example, a launch with no extras opens with the tracker check visible.
                val extras = intent.extras ?: bundleOf()
                val workMode = extras.getSerializable(ARG_WORK_MODE) as? ArnaviL2Mode ?: ArnaviL2Mode.TRACKER
                return WorkModeViewModel(workMode = workMode) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initViews()
        initClickers()
        initObservers()
    }

    private fun initViews() {
        setSupportActionBar(binding.appBar.toolbar)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.work_mode_title)

        // This goes through the dispatcher rather than calling finish, so toolbar up also reaches
        // the callback registered in initClickers and the result gets set.
        binding.appBar.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun initClickers() {
        binding.layoutTracker.setOnClickListener {
            viewModel.setMode(ArnaviL2Mode.TRACKER)
        }
        binding.layoutBeacon.setOnClickListener {
            viewModel.setMode(ArnaviL2Mode.BEACON)
        }

        // While this enabled callback is registered, back presses run it instead of the default
        // handling, so the activity always finishes with RESULT_OK, even when the mode was not
        // changed.
        onBackPressedDispatcher.addCallback(this) {
            setResult(Activity.RESULT_OK, Intent().apply {
                // The mode is read from the state at the moment back is pressed.
                putExtra(ARG_WORK_MODE, viewModel.stateFlow.value.mode)
            })
            finish()
        }
    }

    private fun initObservers() {
        // flowWithLifecycle collects only while the activity is at least STARTED. On restart, the
        // StateFlow re-emits its current value, so the view is redrawn.
        viewModel.stateFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::renderState)
            .launchIn(lifecycleScope)

        viewModel.sideEffectFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::renderSideEffect)
            .launchIn(lifecycleScope)
    }

    private fun renderState(state: WorkModelState) {
        // Each check follows its own comparison. A mode other than these two would hide both.
        binding.ivTrackerCheck.visibility = if (state.mode == ArnaviL2Mode.TRACKER) View.VISIBLE else View.GONE
        binding.ivBeaconCheck.visibility = if (state.mode == ArnaviL2Mode.BEACON) View.VISIBLE else View.GONE
    }

    /**
     * Side effects are collected but ignored.
     */
    private fun renderSideEffect(sideEffect: WorkModeSideEffect) = Unit



    companion object {
        /**
         * The same key is used for both the input extra and the result extra.
         */
        const val ARG_WORK_MODE = "ARG_WORK_MODE"
    }
}
