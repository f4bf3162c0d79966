/*
 * Shows a manual entry form. Its submit button passes the typed id to the host with an empty type,
 * and its scan button asks the host to go back to QR scanning. The host activity is cast to
 * OnEventListener in onAttach and released in onDetach, so clicks after detach do nothing.
 */
package ru.rallerel.gelios.autooko.ui.feature.qr

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.Fragment

import ru.rallerel.gelios.autooko.R

class QrManualInputFragment: Fragment() {

    interface OnEventListener {
        fun onShowCode(hwId: String, hwType: String)
        fun onScanQrCode()
    }

    private var mListener: OnEventListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Throws at attach time if the host does not implement this fragment's listener.
            mListener = context as OnEventListener?
        } catch (e: ClassCastException) {
            throw ClassCastException(
                context.toString()
                        + " must implement QrCodeFragment.OnEventListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.content_qrcode_manual,
            container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ru.rallerel.gelios.carguard.R.id.btn_submit).setOnClickListener {
            // The text is read when the button is clicked and sent unchanged, even if blank; the
            // type argument is always empty.
            val inputIdText = requireView().findViewById<EditText>(ru.rallerel.gelios.carguard.R.id.inputId).text.toString()
            mListener?.onShowCode(inputIdText,"")
        }
        requireView().findViewById<Button>(ru.rallerel.gelios.carguard.R.id.btn_scan).setOnClickListener {
            mListener?.onScanQrCode()
        }
    }

    companion object {
        fun newInstance(): QrManualInputFragment {
            val fragment = QrManualInputFragment()
            val args = Bundle()
            // This fragment reads nothing from its arguments; the empty Bundle only mirrors
            // QrCodeFragment.newInstance.
            fragment.arguments = args
            return fragment
        }
    }
}
