/*
 * Shows four fixed delays, 0 to 3 seconds, as rows and puts a check mark on the row that matches
 * the enabled time. Tapping a row reports its value through the callback, makes it the enabled
 * time and redraws every row.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.startdelay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.rallerel.gelios.autooko.R

class BeaconStartDelayAdapter(
        private val callback: (Int) -> Unit
) : RecyclerView.Adapter<BeaconStartDelayAdapter.ViewHolder>() {

    /**
     * Only these values can be enabled; setEnabledTime ignores any other value.
     */
    private val data: MutableList<Int> = mutableListOf(0, 1, 2, 3)
    /**
     * While null, no row shows the check mark.
     */
    private var enabledTime: Int? = null

    fun setEnabledTime(time: Int) {
        if (data.contains(time)) {
            enabledTime = time
            // Every row is rebound, because the row that was checked before must hide its mark
            // too.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_schedule_time, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = data.size

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val tvTime = view.findViewById<TextView>(R.id.tv_time)
        private val ivCheck = view.findViewById<ImageView>(R.id.iv_check)

        fun bind(position: Int) {
            val time = data[position]
            // The count picks the plural form, for example 1 gives the singular, and the format
            // then puts the number into it.
            val timePlurals = view.resources.getQuantityString(R.plurals.plurals_seconds, time)
            tvTime.text = String.format(timePlurals, time)
            ivCheck.visibility = if (enabledTime == null || time != enabledTime) View.GONE else View.VISIBLE
            // The mark toggles at once, but the full rebind then sets every mark from enabledTime,
            // so tapping the already checked row leaves it checked.
            view.setOnClickListener {
                changeIvCheckState()
                callback(time)
                enabledTime = time
                notifyDataSetChanged()
            }
        }

        private fun changeIvCheckState() {
            ivCheck.visibility = if (ivCheck.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
