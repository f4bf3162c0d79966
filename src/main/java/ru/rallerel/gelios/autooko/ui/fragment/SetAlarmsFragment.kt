/*
 * Lists a unit's autostart alarms and sends every create, update and remove request to the host
 * activity through OnAction, so the fragment never changes the stored alarms itself. The arguments
 * bundle carries the alarm list, unit id and time zone. The fragment writes the newest list and
 * time zone back into that bundle, so a recreated view is rebuilt from the latest values. Tapping
 * an item or choosing the add menu item opens SetAlarmActivity for a result, and onActivityResult
 * reads its "is_delete" and "is_save" flags to choose the listener call. Remove mode is switched
 * on from the menu or from the adapter, and switched off when a removal dialog is cancelled.
 */
package ru.rallerel.gelios.autooko.ui.fragment

import android.annotation.SuppressLint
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
import ru.rallerel.gelios.autooko.core.mvp.model.data.AutostartAlarm
import ru.rallerel.gelios.autooko.ui.activity.SetAlarmActivity
import ru.rallerel.gelios.autooko.ui.activity.SetAlarmsActivity
import ru.rallerel.gelios.autooko.ui.adapters.AlarmsActionsAdapter

class SetAlarmsFragment : Fragment(), AlarmsActionsAdapter.ItemListener {

    var recycler: RecyclerView? = null
    var titleTimeZone: TextView? = null
    var titleEmptyList: TextView? = null
    var adapter: AlarmsActionsAdapter? = null

    /**
     * Stays -1 until onActivityCreated reads it from saved state or arguments; it is passed to
     * AutostartAlarm.CREATOR.newInstance for new alarms.
     */
    var unitCarId = -1
    /**
     * Mirrors the flag last passed to the adapter's isEnableEditMode.
     */
    var stateRemoveMode = false
    var onActionListener: OnAction? = null
    /**
     * Hour offset shown in the GMT label; it is copied into the arguments on every change and
     * again in onStop.
     */
    private var timeZoneValue = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement OnAction; a failed cast is rethrown as a
            // ClassCastException that names the context.
            onActionListener = context as OnAction?
        } catch (e: Exception) {
            throw ClassCastException(context.toString() + " must implement SetAlarmsActivity.onAction")
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Saved state takes priority over the arguments when both are present.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_alarms_set, container, false)
        // Without this call the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
        // findViews must run before init, because init dereferences recycler with !!.
        findViews(view)
        init()
        return view
    }

    override fun onStop() {
        super.onStop()
        arguments?.putInt(UNIT_TIMEZONE_KEY, timeZoneValue)
    }

    private fun findViews(view: View) {
        recycler = view.findViewById<RecyclerView>(R.id.listView)
        titleTimeZone = view.findViewById<TextView>(R.id.timezone_text)
        titleEmptyList = view.findViewById<TextView>(R.id.text_list_empty)
    }

    private fun init() {
        // Reads the arguments, which updateAlarmList and setTimeZone keep current, so a rebuilt
        // view shows the newest list.
        val alarms = requireArguments().getParcelableArrayList<AutostartAlarm>(DATA_KEY)
        timeZoneValue = requireArguments().getInt(UNIT_TIMEZONE_KEY, 0)

        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycler!!.layoutManager = linearLayoutManager

        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        recycler!!.addItemDecoration(dividerItemDecoration)

        adapter = AlarmsActionsAdapter(requireContext(), this)

        // With no list in the arguments, the adapter is attached without data and the empty label
        // keeps its layout visibility.
        if (alarms != null){
            val data = alarms.toList()
            if (data.isEmpty()) {
                titleEmptyList?.visibility = View.VISIBLE
            } else {
                titleEmptyList?.visibility = View.GONE
            }
            adapter?.setData(data)
        }
        recycler!!.adapter = adapter
        // Calls setTimeZone rather than updateTimeZoneValue, so the value is also stored back into
        // the arguments.
        setTimeZone(timeZoneValue)

        titleTimeZone?.setOnClickListener { this.showTimeZoneFragment() }
    }

    /**
     * The host calls this after a change; storing the list in the arguments lets init restore it
     * when the view is recreated.
     */
    fun updateAlarmList(list: ArrayList<AutostartAlarm>) {
        if (list.isEmpty()) {
            titleEmptyList?.visibility = View.VISIBLE
        } else {
            titleEmptyList?.visibility = View.GONE
        }
        adapter?.setData(list)
        arguments?.putParcelableArrayList(DATA_KEY, list)
    }

    private fun updateTimeZoneValue() {
        // Only positive values need the explicit plus: 3 gives "GMT +3", 0 gives "GMT 0", and -5
        // gives "GMT -5" because the minus comes from the number.
        if (timeZoneValue > 0) {
            titleTimeZone?.text = String.format("GMT +$timeZoneValue")
        } else {
            titleTimeZone?.text = String.format("GMT $timeZoneValue")
        }
    }

    fun setTimeZone(timeZoneValue: Int) {
        this.timeZoneValue = timeZoneValue
        arguments?.putInt(UNIT_TIMEZONE_KEY, timeZoneValue)
        updateTimeZoneValue()
    }

    private fun showTimeZoneFragment() {
        (activity as SetAlarmsActivity).showFragmentSetTimeZone()
    }

    private fun startChangeAlarmActivity(autostartAlarm: AutostartAlarm) {
        val intent = Intent(context, SetAlarmActivity::class.java)
        // The editor receives the alarm under the "data" extra.
        intent.putExtra("data", autostartAlarm)
        startActivityForResult(intent, REQUEST_CHANGE_ALARM)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode){
            REQUEST_CHANGE_ALARM -> {
                if (resultCode == Activity.RESULT_OK){
                    // The edited alarm comes back under Intent.EXTRA_RETURN_RESULT.
                    val alarm = data?.getParcelableExtra<AutostartAlarm>(Intent.EXTRA_RETURN_RESULT)
                    if (data != null && data.getBooleanExtra("is_delete", false)){
                        // An alarm without an id is removed as -1L.
                        val removeId = alarm?.id ?: -1L
                        onActionListener?.removeAlarm(removeId)
                    }
                    // Both flags can be set in one result; the delete call runs first, then the
                    // save call.
                    if (data != null && data.getBooleanExtra("is_save", false)){
                        // A null id marks an alarm that was never stored, so it is created rather
                        // than updated.
                        if (alarm!!.id != null){
                            onActionListener?.updateAlarm(alarm)
                        } else {
                            onActionListener?.createAlarm(alarm)
                        }
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_alarms, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add_alarm -> {
                // Opens a default alarm for this unit in the same editor used for existing alarms.
                val defAlarm = AutostartAlarm.CREATOR.newInstance(requireActivity(), unitCarId)
                startChangeAlarmActivity(defAlarm)
                true
            }
            R.id.action_remove_alarm -> {
                setRemovableMode(true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun setRemovableMode(state: Boolean) {
        this.adapter?.isEnableEditMode(state)
        this.stateRemoveMode = state
    }

    override fun onItemSelected(alarm: AutostartAlarm) {
        startChangeAlarmActivity(alarm)
    }

    override fun onItemChangeEnabledState(alarm: AutostartAlarm) {
        // The date is adjusted first, so the host receives an already shifted one-time alarm.
        checkStartDayForSingleAutostart(alarm)
        onActionListener?.updateAlarm(alarm)
    }

    // A one-time autostart whose moment has already passed is moved one day ahead.
    @SuppressLint("SimpleDateFormat")
    private fun checkStartDayForSingleAutostart(alarm: AutostartAlarm){
        if (alarm.enabled && alarm.type == "once") {
            try {
                val now = Calendar.getInstance().timeInMillis
                val itemDate = alarm.autostart_date + " " + alarm.autostart_time
                // The date and time strings are joined and parsed as one moment; if parsing fails,
                // the catch leaves the alarm unchanged.
                val dateValue = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(itemDate).time
                if (now > dateValue) {
                    // 24 * 3600 * 1000 = 86,400,000 ms, one day, which fits in an Int. Only one
                    // day is added, so a moment three days old ends up two days old.
                    val resultDate = Date(dateValue + 24 * 3600 * 1000)
                    // Only the date string is rewritten; autostart_time keeps its original value.
                    alarm.autostart_date = SimpleDateFormat("yyyy-MM-dd").format(resultDate)
                }
            } catch (e: Exception) {
            }

        }
    }

    override fun onItemRemove(alarm: AutostartAlarm) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.title_remove_autostart_alarm)
        // Confirming only asks the host to remove the alarm; remove mode stays on.
        builder.setPositiveButton(android.R.string.ok){ _, _ ->
            onActionListener?.removeAlarm(alarm.id!!)
        }
        // Cancelling also leaves remove mode.
        builder.setNegativeButton(android.R.string.cancel){ dialog, _ ->
            setRemovableMode(false)
            dialog.cancel()
        }
        builder.show()
    }

    override fun onEnableEditMode() {
        setRemovableMode(true)
    }

    /**
     * Returns true when at least one adapter item is enabled, and false when the adapter or its
     * list is null.
     */
    fun checkStatusAlarmIsOne(): Boolean {
        val list = adapter?.listItems?.filter { it.enabled }
        return (list?.size ?: 0) > 0
    }

    /**
     * Callbacks the host must provide; updateAlarms is never called from this fragment.
     */
    interface OnAction {
        fun createAlarm(alarm: AutostartAlarm)
        fun updateAlarms()
        fun removeAlarm(idAlarm: Long)
        fun updateAlarm(alarm: AutostartAlarm)
    }

    companion object {
        /**
         * Bundle keys shared by getNewInstance, init, onSaveInstanceState and onActivityCreated.
         */
        const val DATA_KEY = "ru.rallerel.gelios.autooko.ui.fragment.data"
        const val UNIT_ID_KEY = "ru.rallerel.gelios.autooko.ui.fragment.unit_id_key"
        const val UNIT_TIMEZONE_KEY = "ru.rallerel.gelios.autooko.ui.fragment.unit_timezone_key"

        /**
         * Builds the fragment with its arguments; the list is placed in the bundle as passed, and
         * later updates replace it.
         */
        @JvmStatic
        fun getNewInstance(alarms: ArrayList<AutostartAlarm>, unitId: Int, timeZone: Int): SetAlarmsFragment {
            return SetAlarmsFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(DATA_KEY, alarms)
                    putInt(UNIT_ID_KEY, unitId)
                    putInt(UNIT_TIMEZONE_KEY, timeZone)
                }
            }
        }
    }
}
