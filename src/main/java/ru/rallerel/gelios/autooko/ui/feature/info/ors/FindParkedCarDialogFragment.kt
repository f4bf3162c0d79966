/*
 * Shows a yes/cancel dialog. On yes, it looks for a Callback in three places in order: the
 * callback set directly, the parent fragment, then the activity. The first one found gets
 * findParkedCar, and then the dialog closes.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import ru.rallerel.gelios.carguard.databinding.DialogFindParkedCarBinding

/**
 * Asks whether the parked car should signal where it is; "yes" calls the Callback.
 */
class FindParkedCarDialogFragment : DialogFragment() {

    interface Callback {
        fun findParkedCar()
    }

    /**
     * A plain field, so it is lost when the dialog is recreated; the lookup then falls back to the
     * parent fragment or the activity.
     */
    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogFindParkedCarBinding.inflate(inflater, container, false)
        // If none of the three implements Callback, the tap only dismisses.
        binding.tvYes.setOnClickListener {
            (callback ?: parentFragment as? Callback ?: activity as? Callback)?.findParkedCar()
            dismiss()
        }
        binding.tvCancel.setOnClickListener { dismiss() }
        return binding.root
    }
}
