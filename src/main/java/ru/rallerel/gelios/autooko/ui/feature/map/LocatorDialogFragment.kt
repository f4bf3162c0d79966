/*
 * Offers a set of preset time periods and a custom day-and-hour picker, and reports the choice
 * through Callback before closing. Each preset row sends an index from 0 to 4 to clickHour. The
 * other row switches the view to the pickers, whose ready button sends a duration in seconds to
 * clickOther, while the cancel controls only close. The callback must exist before any click
 * handler runs: it is set by the caller or, after recreation, found in onCreate.
 */
package ru.rallerel.gelios.autooko.ui.feature.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.shawnlin.numberpicker.NumberPicker
import ru.rallerel.gelios.autooko.R

class LocatorDialogFragment: DialogFragment() {
    interface Callback {

        fun clickHour(id: Int)

        fun clickOther(time: Int)
    }

    /**
     * setCallback should be called before the dialog is shown. If it is missing after the dialog is
     * recreated, a parent fragment or activity implementing Callback is used, otherwise the dialog closes.
     */
    private lateinit var callback: Callback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called here because DialogFragment applies the style only when it creates
        // the dialog, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogStyle)
        if (!::callback.isInitialized) {
            (parentFragment as? Callback ?: activity as? Callback)?.let { callback = it } ?: dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.locator_dialog_fragment, container,  false)

        // The indices follow the row order: six_hours sends 0, twelve_hours 1, one_day 2, one_week
        // 3 and two_week 4.
        v.findViewById<ConstraintLayout>(R.id.six_hours).setOnClickListener {
            callback.clickHour(0)
            dismiss()
        }

        v.findViewById<ConstraintLayout>(R.id.twelve_hours).setOnClickListener {
            callback.clickHour(1)
            dismiss()
        }

        v.findViewById<ConstraintLayout>(R.id.one_day).setOnClickListener {
            callback.clickHour(2)
            dismiss()
        }

        v.findViewById<ConstraintLayout>(R.id.one_week).setOnClickListener {
            callback.clickHour(3)
            dismiss()
        }

        v.findViewById<ConstraintLayout>(R.id.two_week).setOnClickListener {
            callback.clickHour(4)
            dismiss()
        }

        v.findViewById<ConstraintLayout>(R.id.cancel).setOnClickListener {
            dismiss()
        }

        v.findViewById<TextView>(R.id.ready).setOnClickListener {
            val day = v.findViewById<NumberPicker>(R.id.day_picker)
            val hour = v.findViewById<NumberPicker>(R.id.number_picker)
            // Days and hours are converted to seconds. For example, a day value of 1 and an hour
            // value of 3 give 86400 + 10800 = 97200.
            val time: Int = day.value*24*3600 + hour.value * 3600
            callback.clickOther(time)
            dismiss()
        }

        v.findViewById<TextView>(R.id.cancel_button).setOnClickListener {
            dismiss()
        }

        v.findViewById<ConstraintLayout>(R.id.other).setOnClickListener {
            // The preset list is hidden and the picker panel is shown inside the same dialog.
            v.findViewById<LinearLayout>(R.id.choose_layout).visibility = View.GONE
            v.findViewById<ConstraintLayout>(R.id.picker_layout).visibility = View.VISIBLE
        }


        return v
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}
