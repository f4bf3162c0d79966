/*
 * Shows a unit's autostart alarms in a list, with a time zone label above it, and passes create,
 * update and remove requests to the host activity through OnAction. The arguments bundle also
 * holds the fragment's state. getNewInstance fills it, and init reads the alarm list and time zone
 * from it when the view is built. updateAlarmList, setTimeZone and onStop write the latest values
 * back, so a rebuilt view shows them. Editing happens in SetAlarmActivity, which is started for a
 * result with REQUEST_CHANGE_ALARM; flags in that result decide which OnAction call follows.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.alarm

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.AutostartAlarm

class SetAlarmsFragment : Fragment(), AlarmsActionsAdapter.ItemListener {

    var recycler: RecyclerView? = null
    var titleTimeZone: TextView? = null
    var titleEmptyList: TextView? = null

    var adapter: AlarmsActionsAdapter? = null

    var unitCarId = -1
    var stateRemoveMode = false
    private var timeZoneValue = 0

    var onActionListener: OnAction? = null

    /**
     * Binds the listener to the host. A host that does not implement OnAction fails here with
     * ClassCastException rather than later, when a callback is first needed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            onActionListener = context as OnAction
        } catch (e: Exception) {
            throw ClassCastException("$context must implement SetAlarmsActivity.onAction")
        }
    }

    /**
     * Takes the unit id from saved state when present, otherwise from the arguments. If neither
     * has it, unitCarId stays -1, and that value then goes into alarms made by the add action.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null && savedInstanceState.containsKey(DATA_KEY)) {
            unitCarId = savedInstanceState.getInt(UNIT_ID_KEY)
        } else if (requireArguments().containsKey(UNIT_ID_KEY)) {
            unitCarId = requireArguments().getInt(UNIT_ID_KEY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(UNIT_ID_KEY, unitCarId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_alarms_set, container, false)

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for the add
        // and remove actions.
        setHasOptionsMenu(true)

        findViews(view)
        // findViews must run first, because init dereferences recycler with !!.
        init()

        return view
    }

    override fun onStop() {
        super.onStop()
        arguments?.putInt(UNIT_TIMEZONE_KEY, timeZoneValue)
    }

    private fun findViews(view: View) {
        recycler = view.findViewById(R.id.listView)
        titleTimeZone = view.findViewById(R.id.timezone_text)
        titleEmptyList = view.findViewById(R.id.text_list_empty)
    }

    private fun init() {
        // A missing list gives null, which leaves the adapter without data and the empty-list
        // label in its layout state.
        val data = requireArguments().getParcelableArrayList<AutostartAlarm>(DATA_KEY)
        timeZoneValue = requireArguments().getInt(UNIT_TIMEZONE_KEY, 0)

        val layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        recycler!!.layoutManager = layoutManager
        val ithDecoration: RecyclerView.ItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        recycler!!.addItemDecoration(ithDecoration)

        // Create and init the recycler's adapter
        adapter = AlarmsActionsAdapter(requireContext(), this)

        if (data != null) {
            data.toList()?.run {
                if (isEmpty()) {
                    //--- visible title empty list
                    titleEmptyList?.visibility = View.VISIBLE
                } else {
                    titleEmptyList?.visibility = View.GONE
                }
                adapter?.setData(this)
            }
        }

        recycler!!.adapter = adapter

        // Besides setting the label, this writes the same value back into the arguments.
        setTimeZone(timeZoneValue)

        titleTimeZone?.setOnClickListener { showTimeZoneFragment() }
    }

    /**
     * Besides refreshing the adapter, the new list is stored in the arguments, so init shows it if
     * the view is built again.
     */
    fun updateAlarmList(list: ArrayList<AutostartAlarm>) {
        if (list.isEmpty()) {
            //--- visible title empty list
            titleEmptyList?.visibility = View.VISIBLE
        } else {
            titleEmptyList?.visibility = View.GONE
        }
        adapter?.setData(list)
        arguments?.putParcelableArrayList(DATA_KEY, list)
    }

    private fun updateTimeZoneValue() {
        // Only positive offsets get a plus sign: 3 shows "GMT +3", -2 shows "GMT -2" and 0 shows
        // "GMT 0".
        if (timeZoneValue > 0) {
            titleTimeZone?.run {
                text = String.format("GMT +$timeZoneValue")
            }
        } else {
            titleTimeZone?.run {
                text = String.format("GMT $timeZoneValue")
            }
        }
    }

    fun setTimeZone(timeZone: Int) {
        timeZoneValue = timeZone
        arguments?.putInt(UNIT_TIMEZONE_KEY, timeZone)
        updateTimeZoneValue()
    }

    /**
     * The host must be SetAlarmsActivity, or this cast throws when the label is tapped.
     */
    private fun showTimeZoneFragment() {
        (activity as SetAlarmsActivity).showFragmentSetTimeZone()
    }

    private fun startChangeAlarmActivity(autostartAlarm: AutostartAlarm) {
        val intent = Intent(context, SetAlarmActivity::class.java)
        // SetAlarmActivity receives the alarm under the key "data", whether it is a new alarm or
        // an existing one.
        intent.putExtra("data", autostartAlarm)
        startActivityForResult(intent, REQUEST_CHANGE_ALARM)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CHANGE_ALARM) {
            if (resultCode == Activity.RESULT_OK) {
                val alarm = data?.getParcelableExtra<AutostartAlarm>(Intent.EXTRA_RETURN_RESULT)
                // If both flags are set, the removal is sent first and the save second. A delete
                // result with no alarm sends id -1.
                if (data?.getBooleanExtra("is_delete", false) == true) {
                    onActionListener?.removeAlarm(alarm?.id ?: -1)
                }
                if (data?.getBooleanExtra("is_save", false) == true) {
                    // A null id means the alarm has never been stored, so it is created instead of
                    // updated.
                    if (alarm!!.id != null) {
                        onActionListener?.updateAlarm(alarm)
                    } else {
                        onActionListener?.createAlarm(alarm)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_alarms, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add_alarm -> {
                // The new alarm carries unitCarId and is opened for editing; nothing is sent to
                // the host until the editor returns with is_save.
                val autostartAlarm = AutostartAlarm.newInstance(requireActivity(), unitCarId)
                startChangeAlarmActivity(autostartAlarm)
                true
            }
            R.id.action_remove_alarm -> {
                setRemovableMode(true)
                true
            } else -> super.onOptionsItemSelected(item)
        }
    }

    // Adapter set new mode
    fun setRemovableMode(state: Boolean) {
        adapter?.isEnableEditMode(state)
        stateRemoveMode = state
    }

    // Adapter callbacks
    override fun onItemSelected(alarm: AutostartAlarm) {
        startChangeAlarmActivity(alarm)
    }

    override fun onItemChangeEnabledState(alarm: AutostartAlarm) {
        // Before the host saves the toggle, an enabled one-time alarm whose moment has already
        // passed gets its date moved forward.
        checkStartDayForSingleAutostart(alarm)
        onActionListener?.updateAlarm(alarm)
    }

    override fun onItemRemove(alarm: AutostartAlarm) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.title_remove_autostart_alarm)
        // OK asks the host to remove the alarm by id and leaves remove mode on. Cancel turns
        // remove mode off.
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            onActionListener?.removeAlarm(alarm.id!!)
        }
        builder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
            setRemovableMode(false)
            dialog.cancel()
        }
        builder.show()
    }

    override fun onEnableEditMode() {
        setRemovableMode(true)
    }

    // A one-time alarm already in the past is moved to the next day
    private fun checkStartDayForSingleAutostart(alarm: AutostartAlarm) {
        // Only enabled alarms of type "once" are checked. Disabled or repeating alarms go through
        // unchanged.
        if (alarm.enabled && (alarm.type == "once")) {
            try {
                val currTime = Calendar.getInstance().timeInMillis
                val alarmDateTimeString = "${alarm.autostart_date} ${alarm.autostart_time}"
                val dateFormater = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // Parsing and formatting both use the device's default time zone, so the two steps
                // agree with each other.
                val date = dateFormater.parse(alarmDateTimeString)
                val alarmDateTime = date!!.time
                if (currTime > alarmDateTime) {
                    // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, and fits in an Int. Only
                    // autostart_date is rewritten, so the time of day stays the same.
                    val plus1Day = alarmDateTime + 24 * 60 * 60 * 1000
                    val newDate = Date(plus1Day)
                    alarm.autostart_date = SimpleDateFormat("yyyy-MM-dd").format(newDate)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns true when at least one listed alarm is enabled, and false when none are, the list is
     * empty or there is no adapter.
     */
    fun checkStatusAlarmIsOne(): Boolean {
        val allAutostartAlarms = adapter?.listItems?.filter { autostart ->
            autostart.enabled
        }
        return (allAutostartAlarms?.size ?: 0) > 0
    }

    /**
     * The host implements these calls and does the actual storage work. This fragment calls
     * createAlarm, removeAlarm and updateAlarm.
     */
    interface OnAction {
        fun createAlarm(alarm: AutostartAlarm)
        fun removeAlarm(idAlarm: Long)
        fun updateAlarm(alarm: AutostartAlarm)
        fun updateAlarms()
    }

    companion object {
        /**
         * These keys are shared by the arguments bundle and the saved instance state.
         */
        const val DATA_KEY = "ru.rallerel.gelios.autooko.ui.fragment.data"
        const val UNIT_ID_KEY = "ru.rallerel.gelios.autooko.ui.fragment.unit_id_key"
        const val UNIT_TIMEZONE_KEY = "ru.rallerel.gelios.autooko.ui.fragment.unit_timezone_key"

        @JvmStatic
        fun getNewInstance(alarms: ArrayList<AutostartAlarm>, unitId: Int, timeZone: Int): SetAlarmsFragment {
            val fragment = SetAlarmsFragment()
            val args = Bundle()

            args.putParcelableArrayList(DATA_KEY, alarms)
            args.putInt(UNIT_ID_KEY, unitId)
            args.putInt(UNIT_TIMEZONE_KEY, timeZone)

            fragment.arguments = args
            return fragment
        }
    }
}
