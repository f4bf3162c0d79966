/*
 * Shows a fixed list of start delays from 0 to 3 seconds as selectable rows, with a check mark
 * next to the selected one. The selection is kept in enabledTime, which is set either from outside
 * through setEnabledTime or by tapping a row. Each change triggers a full rebind, so only the
 * matching row shows its check. A tap reports the chosen value to callback before the adapter
 * stores it.
 */
package ru.rallerel.gelios.autooko.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.rallerel.gelios.autooko.R

class BeaconStartDelayAdapter(private val callback: (item: Int) -> Unit) :
        RecyclerView.Adapter<BeaconStartDelayAdapter.ViewHolder>() {

    private val data = mutableListOf(0, 1, 2, 3)
    private var enabledTime: Int? = null

    /**
     * Values not in data are ignored, so setEnabledTime(5) leaves the selection and every check
     * mark unchanged.
     */
    fun setEnabledTime(time: Int) {
        if (data.contains(time)) {
            enabledTime = time
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_item_schedule_time, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = data.size

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val tvTime: TextView = view.findViewById(R.id.tv_time)
        private val ivCheck: ImageView = view.findViewById(R.id.iv_check)

        fun bind(position: Int) {
            val d = data[position]
            val quantity = view.resources.getQuantityString(R.plurals.plurals_seconds, d)
            tvTime.text = quantity.format(d)
            ivCheck.visibility = if (enabledTime != null && d == enabledTime) View.VISIBLE else View.GONE
            // The toggle is followed by notifyDataSetChanged, whose rebind sets each row's check
            // again from the newly stored enabledTime.
            view.setOnClickListener {
                changeIvCheckState()
                callback(d)
                enabledTime = d
                notifyDataSetChanged()
            }
        }

        private fun changeIvCheckState() {
            ivCheck.visibility = if (ivCheck.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
