/*
 * Shows a yes/cancel dialog. Yes calls Callback.clearNotificationLog on the host activity and then
 * closes, while cancel only closes.
 */
package ru.rallerel.gelios.autooko.ui.feature.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.rallerel.gelios.carguard.databinding.DialogClearNotificationsBinding

/**
 * Asks to clear the log of messages; "yes" hands the request to the host activity's Callback.
 */
class ClearNotificationsDialogFragment : DialogFragment() {

    interface Callback {
        fun clearNotificationLog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogClearNotificationsBinding.inflate(inflater, container, false)
        // If the activity doesn't implement Callback, the as? cast gives null and the tap only
        // dismisses the dialog.
        binding.tvYes.setOnClickListener {
            (activity as? Callback)?.clearNotificationLog()
            dismiss()
        }
        binding.tvCancel.setOnClickListener { dismiss() }
        return binding.root
    }
}
