/*
 * Shows a two-button dialog: send calls Callback.sendCommand on the host activity and then closes,
 * while cancel only closes.
 */
package ru.rallerel.gelios.autooko.ui.feature.errors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import ru.rallerel.gelios.carguard.databinding.DialogClearErrorsBinding

/**
 * Asks whether to clear the device's errors; "send" hands over to the host activity's Callback.
 */
class ClearErrorsDialogFragment : DialogFragment() {

    interface Callback {
        fun sendCommand()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the dialog attaches the returned root itself.
        val binding = DialogClearErrorsBinding.inflate(inflater, container, false)
        // If the activity doesn't implement Callback, the as? cast gives null and the tap only
        // dismisses the dialog.
        binding.tvSend.setOnClickListener {
            (activity as? Callback)?.sendCommand()
            dismiss()
        }
        binding.tvCancel.setOnClickListener { dismiss() }
        return binding.root
    }
}
