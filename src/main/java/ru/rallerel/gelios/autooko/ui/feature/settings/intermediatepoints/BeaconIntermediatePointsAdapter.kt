/*
 * Shows a fixed list of minute intervals as selectable rows and reports the tapped one to the
 * callback. Each row's holder reads the adapter's shared data and enabledTime. A tap sends the
 * row's value out, stores it as enabledTime and redraws every row, so exactly one check icon stays
 * visible. The value 0 is shown with the "disabled" text instead of the interval text.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.intermediatepoints

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.rallerel.gelios.autooko.R

class BeaconIntermediatePointsAdapter(
        private val callback: (time: Int) -> Unit
) : RecyclerView.Adapter<BeaconIntermediatePointsAdapter.ViewHolder>() {

    /**
     * Row order follows this list; positions map straight to these values.
     */
    private val data: MutableList<Int> = mutableListOf(0, 15, 30, 45, 60)
    private var enabledTime: Int? = null

    /**
     * Values not in the list are ignored: 20 leaves enabledTime as it was, and no row gains a
     * check.
     */
    fun setEnabledTime(time: Int) {
        if (data.contains(time)) {
            enabledTime = time
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.rv_item_schedule_time, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(
            private val view: View
    ) : RecyclerView.ViewHolder(view) {

        private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        private val ivCheck: ImageView = itemView.findViewById(R.id.iv_check)

        fun bind(position: Int) {
            val time = data[position]
            // A value of 15 fills the "every" format string; 0 picks the disabled text.
            val timeString = if (time != 0) {
                view.context.getString(R.string.beacon_settings_intermediate_points_every).format(time)
            } else {
                view.context.getString(R.string.beacon_settings_intermediate_points_disabled).format(time)
            }
            tvTime.text = timeString

            // While enabledTime is still null, no row shows the check.
            ivCheck.visibility = if (enabledTime == null || time != enabledTime) {
                View.GONE
            } else {
                View.VISIBLE
            }

            itemView.setOnClickListener {
                changeIvCheckState()
                callback.invoke(time)
                enabledTime = time
                // The full rebind recomputes every icon from enabledTime, so the toggle from
                // changeIvCheckState is replaced by bind's rule.
                notifyDataSetChanged()
            }
        }

        private fun changeIvCheckState() {
            ivCheck.visibility = if (ivCheck.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

    }

}
