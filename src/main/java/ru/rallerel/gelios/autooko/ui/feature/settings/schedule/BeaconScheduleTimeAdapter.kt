/*
 * Shows hour slots as rows, each with an HH:00 label and a check mark that a tap toggles. setData
 * replaces the rows with map entries sorted numerically by hour key. Each tap updates the stored
 * pair and passes the hour and its new checked state to the callback, so the owner keeps its own
 * map in step.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.rallerel.gelios.autooko.R

class BeaconScheduleTimeAdapter(
    private val callback: (String, Boolean) -> Unit
) : RecyclerView.Adapter<BeaconScheduleTimeAdapter.Holder>() {

    private var list = mutableListOf<Pair<String, Boolean>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_schedule_time, parent, false)
        )

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(position)

    override fun getItemCount(): Int = list.size

    fun setData(map: Map<String, Boolean>) {
        // Keys must parse as integers or toInt throws; sorting by number puts "9" before "10",
        // which plain string order would not.
        list = map.toList().sortedBy { it.first.toInt() }.toMutableList()
        notifyDataSetChanged()
    }

    inner class Holder(private val view: View): RecyclerView.ViewHolder(view) {

        private val tvTime: TextView = view.findViewById(R.id.tv_time)
        private val ivCheck: ImageView = view.findViewById(R.id.iv_check)

        fun bind(position: Int) {
            val pair = list[position]
            tvTime.text = getFormattedTime(pair.first)
            ivCheck.visibility = if (pair.second) View.VISIBLE else View.GONE

            view.setOnClickListener {
                changeIvCheckState()
                // The checked state is read back from the icon after toggling, so the stored pair
                // and the callback value always match what the row shows.
                Pair(pair.first, ivCheck.visibility == View.VISIBLE).also {
                    list[position] = it
                    callback(it.first, it.second)
                }
            }
        }

        /**
         * Pads a one-character hour with a leading zero: "7" becomes "07:00", while "13" becomes
         * "13:00".
         */
        private fun getFormattedTime(input: String): String = buildString {
            if (input.length == 2) {
                append(input) } else {
                append("0")
                append(input)
            }
        }.plus(":00")

        private fun changeIvCheckState() {
            ivCheck.visibility = if (ivCheck.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

    }
}
