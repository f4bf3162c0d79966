/*
 * Bottom sheet that lets the user pick a message interval for an ArnaviL2Mode and reports it to
 * its parent fragment. newInstance stores the mode and interval in the arguments. onViewCreated
 * reads them back, configures the number picker for that mode and wires the submit button. In
 * BEACON mode one picker step stands for 60 interval units, so the stored value is divided by 60
 * on entry and the chosen value is multiplied by 60 on submit.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.datatransferinterval

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.ArnaviL2Mode
import ru.rallerel.gelios.autooko.ui.base.viewbinding.FragmentViewBindingDelegate
import ru.rallerel.gelios.carguard.databinding.DialogDataTransferBinding

class DataTransferDialogFragment : BottomSheetDialogFragment() {

    // Binds the fragment's root view through the generated static bind(View) method
    private val binding by FragmentViewBindingDelegate { _: View ->
        DialogDataTransferBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, requireView()) as DialogDataTransferBinding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_data_transfer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both arguments must be present, so create this dialog through newInstance; a missing
        // mode fails the cast and a missing bundle fails the !!.
        val mode = arguments?.getSerializable(ARG_MODE) as ArnaviL2Mode
        val interval = arguments?.getLong(ARG_INTERVAL)!!

        setupNumberPicker(mode, interval)

        binding.btnSubmit.setOnClickListener {
            val value = binding.numberPickerData.value
            // Example: a BEACON picker value of 15 is sent as 900, while a TRACKER value is sent
            // unchanged.
            val time = when(mode) {
                ArnaviL2Mode.TRACKER -> value.toLong()
                ArnaviL2Mode.BEACON -> value.toLong() * 60
            }

            (parentFragment as? Callback)?.chooseMessageInterval(time)

            dismiss()
        }
    }

    private fun setupNumberPicker(mode: ArnaviL2Mode, interval: Long) {

        // Picker ranges per mode, in picker steps: TRACKER 60 to 900, BEACON 10 to 1440.
        val minValue = when(mode) {
            ArnaviL2Mode.TRACKER -> 60
            ArnaviL2Mode.BEACON -> 10
        }

        val maxValue = when(mode) {
            ArnaviL2Mode.TRACKER -> 900 //60 * 15
            ArnaviL2Mode.BEACON -> 1440 //60 * 24
        }

        val format = when(mode) {
            ArnaviL2Mode.TRACKER -> R.string.data_transfer_interval_template_sec
            ArnaviL2Mode.BEACON -> R.string.data_transfer_interval_template_min
        }

        with(binding.numberPickerData) {
            this.minValue = minValue
            this.maxValue = maxValue
            wrapSelectorWheel = false

            // The formatter fills the mode's string template with the raw picker number, for
            // example 60 in TRACKER mode.
            setFormatter {
                getString(format, it)
            }

            // Calls the hidden changeValueByOne so the formatter is applied to the shown value; failures are ignored
            try {
                val method = javaClass.getDeclaredMethod("changeValueByOne", Boolean::class.java)
                method.isAccessible = true
                method.invoke(this, true)
            } catch (e: Throwable) {}

            // The range is set above this line because NumberPicker clamps the value to min and
            // max when wrapping is off. Integer division truncates first: a BEACON interval of 150
            // gives 2, which is then clamped to 10, and a TRACKER interval of 30 is shown as 60.
            value = when(mode) {
                ArnaviL2Mode.TRACKER -> interval.toInt()
                ArnaviL2Mode.BEACON -> interval.toInt() / 60
            }
        }
    }

    interface Callback {
        fun chooseMessageInterval(interval: Long)
    }

    companion object {
        private const val ARG_MODE = "ARG_MODE"
        private const val ARG_INTERVAL = "ARG_INTERVAL"

        /**
         * The mode is stored as a Serializable to match the getSerializable read in onViewCreated.
         */
        fun newInstance(mode: ArnaviL2Mode, interval: Long): DataTransferDialogFragment {
            return DataTransferDialogFragment().apply {
                arguments = bundleOf(
                    ARG_MODE to mode,
                    ARG_INTERVAL to interval
                )
            }
        }
    }
}
