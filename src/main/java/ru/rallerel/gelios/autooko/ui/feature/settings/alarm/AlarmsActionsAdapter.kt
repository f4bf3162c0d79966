/*
 * Shows a RecyclerView list of AutostartAlarm rows, each with a time, a day summary, and either an
 * on/off switch or a remove icon. setData sorts incoming alarms by id and applies a DiffUtil diff
 * to the backing list. Holder reads alarms from that list by adapter position and forwards taps,
 * long presses, switch flips and removals to the optional ItemListener. The shared editMode flag
 * decides whether each row shows its switch or its remove icon.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.alarm

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.AutostartAlarm

class AlarmsActionsAdapter(
    val context: Context,
    val listener: ItemListener?
) : RecyclerView.Adapter<AlarmsActionsAdapter.Holder>() {

    /**
     * Backing list for every row. setData changes it only in place, so listItems always exposes
     * this same list object.
     */
    private var data: MutableList<AutostartAlarm> = mutableListOf()
    val listItems: List<AutostartAlarm> get() = data
    var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Setting this field directly does not redraw the rows. isEnableEditMode sets it and rebinds
     * everything.
     */
    var editMode: Boolean = false


    interface ItemListener {
        fun onItemSelected(alarm: AutostartAlarm)
        fun onItemChangeEnabledState(alarm: AutostartAlarm)
        fun onItemRemove(alarm: AutostartAlarm)
        fun onEnableEditMode()
    }

    /**
     * The diff must be calculated before data is cleared, because AlarmDiffUtil receives data
     * itself as its old list, not a copy. Clearing first would leave the old list empty.
     */
    fun setData(newList: List<AutostartAlarm>) {
        val list = newList.sortedBy { it.id }
        val result = DiffUtil.calculateDiff(AlarmDiffUtil(data, list))
        data.clear()
        data.addAll(list)
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layoutId = R.layout.list_settings_alarms
        val layout = inflater.inflate(layoutId, parent, false)
        return Holder(layout)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Returns the value just stored. notifyDataSetChanged makes every visible row rebind and swap
     * its switch for the remove icon, or back.
     */
    fun isEnableEditMode(isEnable: Boolean): Boolean {
        editMode = isEnable
        notifyDataSetChanged()
        return editMode
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView),
        CompoundButton.OnCheckedChangeListener {

        private val switchView: SwitchCompat = itemView.findViewById(R.id.cb_switcher)
        private val textTime: TextView = itemView.findViewById(R.id.cb_switcher_title)
        private val textDay: TextView = itemView.findViewById(R.id.cb_switcher_days_title)
        private val imageRemoveItem: ImageView = itemView.findViewById(R.id.image_remove_item)

        init {
            switchView.setOnCheckedChangeListener(this)
            textTime.setOnClickListener {
                // Taps are ignored while the holder has no adapter position, so data is never
                // indexed with NO_POSITION.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) listener?.onItemSelected(data[pos])
            }
            // A long press on the time is the only route to edit mode in this adapter. Returning
            // true consumes the event.
            textTime.setOnLongClickListener { listener?.onEnableEditMode(); true }
            imageRemoveItem.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) listener?.onItemRemove(data[pos])
            }
        }

        /**
         * Writes the new state into the alarm object held in data before calling the listener, so
         * the listener receives the updated enabled flag. The redraw then refreshes the day text
         * colour.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val pos = adapterPosition
            if (pos == RecyclerView.NO_POSITION) return
            val item = data[pos]
            item.enabled = isChecked
            listener?.onItemChangeEnabledState(item)
            notifyDataSetChanged()
        }

        fun bind(alarm: AutostartAlarm) {
            val textDayFormatted = getDaySetText(alarm)
            // Shows the first five characters of autostart_time. A null value, or one shorter than
            // five characters, throws here.
            textTime.text = alarm.autostart_time!!.substring(0, 5)
            textDay.text = textDayFormatted

            // The listener is detached while the switch is set from the model. Otherwise a
            // recycled row changing state would reach onCheckedChanged and report a change the
            // user never made.
            switchView.setOnCheckedChangeListener(null)
            switchView.isChecked = alarm.enabled
            switchView.setOnCheckedChangeListener(this)

            if (alarm.enabled) {
                textDay.setTextColor(Color.WHITE)
            } else {
                textDay.setTextColor(Color.parseColor("#CFD6DD"))
            }

            if (editMode) {
                switchView.visibility = View.GONE
                imageRemoveItem.visibility = View.VISIBLE
            } else {
                switchView.visibility = View.VISIBLE
                imageRemoveItem.visibility = View.GONE
            }
        }

        /**
         * Builds the description, then a none marker for type "once", then one space, then the set
         * weekdays joined by ", ". For example, description "Work" with monday and friday set
         * gives "Work " followed by day_short_monday, ", " and day_short_friday. With no
         * description the text starts with a space.
         */
        private fun getDaySetText(item: AutostartAlarm): String {
            val buffer = StringBuffer(item.description ?: "")
            if (item.type == "once") {
                if (buffer.length > 0) buffer.append(", ")
                buffer.append(context.resources.getString(R.string.day_short_none))
            }
            buffer.append(" ")
            val bufferDays = StringBuffer()

            // A day is listed only when its flag equals true.
            if (item.monday == true) {
                bufferDays.append(context.resources.getString(R.string.day_short_monday))
            }
            if (item.tuesday == true) {
                if (bufferDays.isNotEmpty()) bufferDays.append(", ")
                bufferDays.append(context.resources.getString(R.string.day_short_tuesday))
            }

            if (item.wednesday == true) {
                if (bufferDays.isNotEmpty()) bufferDays.append(", ")
                bufferDays.append(context.resources.getString(R.string.day_short_wednesday))
            }

            if (item.thursday == true) {
                if (bufferDays.isNotEmpty()) bufferDays.append(", ")
                bufferDays.append(context.resources.getString(R.string.day_short_thursday))
            }

            if (item.friday == true) {
                if (bufferDays.isNotEmpty()) bufferDays.append(", ")
                bufferDays.append(context.resources.getString(R.string.day_short_friday))
            }

            if (item.saturday == true) {
                if (bufferDays.isNotEmpty()) bufferDays.append(", ")
                bufferDays.append(context.resources.getString(R.string.day_short_saturday))
            }

            if (item.sunday == true) {
                if (bufferDays.isNotEmpty()) bufferDays.append(", ")
                bufferDays.append(context.resources.getString(R.string.day_short_sunday))
            }
            buffer.append(bufferDays)
            return buffer.toString()
        }
    }


    /**
     * Rows are matched by id. A matched row is rebound unless equals reports the old and new
     * alarms equal.
     */
    class AlarmDiffUtil(
        private val listOld: List<AutostartAlarm>,
        private val listNew: List<AutostartAlarm>
    ) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return listOld.size
        }

        override fun getNewListSize(): Int {
            return listNew.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val newItem = listNew[newItemPosition]
            val oldItem = listOld[oldItemPosition]
            return (newItem.id == oldItem.id)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val newItem = listNew[newItemPosition]
            val oldItem = listOld[oldItemPosition]
            return (newItem == oldItem)
        }
    }
}
