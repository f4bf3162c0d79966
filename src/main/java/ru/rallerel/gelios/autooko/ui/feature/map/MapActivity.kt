/*
 * Hosts the map fragment tagged "map" and lets the user pick a unit, show its track for a time
 * interval, and share a locator link for it. The chosen unit's id and hardware fields are kept in
 * the activity's own intent extras, and onMapTypeChanged reads them back when it builds a new
 * fragment. Track intervals also go through the intent as "from"/"to" Unix seconds before
 * createTrack is called. Whether the track control is visible sets the level of the track menu
 * icon, so each change is followed by invalidateOptionsMenu. A NotificationStat in the launching
 * intent puts a single info point on the map and hides the unit title.
 */
package ru.rallerel.gelios.autooko.ui.feature.map

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.rallerel.gelios.autooko.MainPrefs
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.NotificationStat
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.base.BaseActivity
import ru.rallerel.gelios.autooko.ui.feature.map.osm.OsmDroidMapFragment
import ru.rallerel.gelios.autooko.ui.widget.TrackControl
import ru.rallerel.gelios.autooko.utils.Crypt

/**
 * Mapview activity (shows points and tracks)
 */
class MapActivity : BaseActivity(),
        MapListener,
        DateTimeIntervalDialogFragment.OnDateTimeIntervalListener,
        LocatorDialogFragment.Callback {

    /**
     * These keys hold the selected unit in the activity's intent, so a fragment that is created
     * again starts with the same unit.
     */
    companion object {
        const val LOGIN_KEY = "email"
        const val PASS_KEY = "password"
        const val ID_KEY = "id"
        const val HW_ID_KEY = "unitHwId"
        const val HW_TYPE_KEY = "unitHwType"

        /**
         * These are link lifetimes in seconds, picked by index in clickHour, e.g. 6 × 3600 =
         * 21600.
         */
        const val SIX_HOURS_TO_SECOND = 21600
        const val TWELVE_HOURS_TO_SECOND = 43200
        const val ONE_DAY_TO_SECOND = 86400
        const val WEEK_TO_SECOND = 604800
        const val TWO_WEEKS_TO_SECOND = 1209600

    }
    /**
     * appbarTitle shows the text given to onTitleChanged. appbarTitle2 gets a name only when a
     * notification point is shown, and while it is non-empty the track menu item is hidden.
     */
    var appbarTitle: TextView? = null
    var appbarTitle2: TextView? = null

    /**
     * This is the unit choice dialog now open. It is kept so that a new one replaces it and onStop
     * can dismiss it.
     */
    var dialog: AlertDialog? = null
    /**
     * It is replaced in onMapTypeChanged and looked up again by tag in onStart.
     */
    var mMapFragment: IMapFragment? = null
    /**
     * This is the unit whose link is being shared. onSendCoords sets it before the user picks a
     * lifetime.
     */
    var mapUnit:Unit?=null

    /**
     * The views are looked up on each access rather than cached.
     */
    private val toolbar: Toolbar
        get() = findViewById(ru.rallerel.gelios.carguard.R.id.toolbar)

    private val track_control: TrackControl
        get() = findViewById(ru.rallerel.gelios.carguard.R.id.track_control)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)

        setSupportActionBar(toolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.title = ""

        appbarTitle = findViewById(R.id.appbar_title)
        appbarTitle2 = findViewById(R.id.appbar_title2)

        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Tapping the title first closes any open track, then opens the unit choice with the
        // all-units row. That row's index equals units.size and becomes null: with 3 units, row 3
        // gives onSelected(null).
        appbarTitle?.setOnClickListener {
            if (track_control.visibility != View.GONE) {
                track_control.visibility = View.GONE
                mMapFragment?.clearTrack()
                invalidateOptionsMenu()
            }
            createChooseItemDialog { di: DialogInterface, i: Int ->
                onSelected(if (i < (mMapFragment?.units?.size ?: 0)) mMapFragment?.units?.get(i) else null)

                di.dismiss()
            }
        }
        // Each preset writes its interval into the intent extras as Unix seconds and asks the
        // fragment for that track.
        track_control.setOnTrackControlListener(object : TrackControl.OnTrackControlListener {
            override fun onTodayClicked(view: View) {
                Log.w("MapActivity", "onTodayClicked")
                // "to" is now and "from" is local midnight today, so at 15:20 the track spans
                // 00:00–15:20.
                val calendar = Calendar.getInstance()
                intent.putExtra("to", calendar.timeInMillis / 1000L)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                intent.putExtra("from", calendar.timeInMillis / 1000L)
                val mapFragment = supportFragmentManager.findFragmentByTag("map") as IMapFragment
                mapFragment.createTrack(intent.getLongExtra("from", 0), intent.getLongExtra("to", 0))
            }

            override fun onYesterdayClicked(view: View) {
                Log.w("MapActivity", "onYesterdayClicked")
                // "to" is today's midnight, and one day back gives yesterday's midnight, so only
                // yesterday is covered.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                intent.putExtra("to", calendar.timeInMillis / 1000L)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                intent.putExtra("from", calendar.timeInMillis / 1000L)
                val mapFragment = supportFragmentManager.findFragmentByTag("map") as IMapFragment

                mapFragment.createTrack(intent.getLongExtra("from", 0), intent.getLongExtra("to", 0))
            }

            override fun onWeekClicked(view: View) {
                Log.w("MapActivity", "onWeekClicked")
                // This covers seven days counted back from the current moment, not from midnight.
                val calendar = Calendar.getInstance()
                intent.putExtra("to", calendar.timeInMillis / 1000L)
                calendar.add(Calendar.DAY_OF_YEAR, -7)
                intent.putExtra("from", calendar.timeInMillis / 1000L)
                val mapFragment = supportFragmentManager.findFragmentByTag("map") as IMapFragment

                mapFragment.createTrack(intent.getLongExtra("from", 0), intent.getLongExtra("to", 0))
            }

            override fun onMoreClicked(view: View) {
                Log.w("MapActivity", "onMoreClicked")
                // The interval picked here comes back through onDateTimeInterval.
                val fragment = DateTimeIntervalDialogFragment.newInstance()
                fragment.show(supportFragmentManager, "date_time_interval_dialog")
            }
        })
        // This builds the first map fragment with the saved map type and also hides the track
        // control.
        onMapTypeChanged(MainPrefs.mapType)
    }

    override fun onBackPressed() {
        supportFinishAfterTransition()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_map, menu)
        return true
    }

    /**
     * Icon level 1 marks an open track control and 0 a closed one. When a notification name is
     * shown, the item is hidden instead.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val item = menu?.findItem(R.id.action_add_track)
        if (appbarTitle2?.text == ""){
            if (track_control.visibility == View.VISIBLE) {

                item?.icon?.setLevel(1)
            } else {
                item?.icon?.setLevel(0)
            }
        }else{
            item?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // The item toggles: it opens the track control when it is gone and closes it otherwise.
        if (itemId == R.id.action_add_track) {
            trackTabClicked(track_control.visibility == View.GONE)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // This picks up the fragment placed under "map" by onMapTypeChanged.
        mMapFragment = supportFragmentManager.findFragmentByTag("map") as IMapFragment
        val infoPoint = intent.getParcelableExtra<NotificationStat>("NotificationStat")
        // When opened from a notification, the point is drawn and the title becomes the last
        // space-separated word of its text, e.g. "Alarm on Truck7" → "Truck7".
        if (infoPoint != null) {
            mMapFragment?.createInfoPoint(infoPoint)
            val name = infoPoint.text.split(" ").last()
            appbarTitle2?.text = name
            appbarTitle?.visibility = View.GONE
            toolbar.menu.findItem(R.id.action_add_track)
            invalidateOptionsMenu()
        }
    }

    override fun onStop() {
        super.onStop()
        // The choice dialog is dismissed whenever the activity stops.
        if (dialog != null)
            dialog!!.dismiss()
    }

    /**
     * true opens the track control, asking for a unit first if none is selected. false hides the
     * control and clears the track. The menu is refreshed in every case.
     */
    private fun trackTabClicked(value: Boolean) {
        if (value) {
            if (itemSelected()) {
                showTrackTab()
            } else {
                // There is no all-units row here, since a track needs one unit. The size check
                // drops a row index past the current list.
                createChooseItemDialog(false) { dialog, which ->
                    val units = mMapFragment?.units
                    if (units != null && units.size > which) {
                        val unit = units[which]
                        onSelected(unit)
                        showTrackTab()
                    }
                    dialog.dismiss()
                    invalidateOptionsMenu()
                }
            }
        } else {
            track_control.visibility = View.GONE
            mMapFragment?.clearTrack()
        }
        invalidateOptionsMenu()
    }

    private fun itemSelected(): Boolean {
        return mMapFragment?.selectedUnit != null
    }

    private fun createChooseItemDialog(listener: DialogInterface.OnClickListener) {
        createChooseItemDialog(true, listener)
    }

    /**
     * Any earlier dialog is dismissed first, and nothing is shown when the fragment has no units.
     */
    private fun createChooseItemDialog(allEnable: Boolean, listener: DialogInterface.OnClickListener) {
        if (dialog != null)
            dialog!!.dismiss()
        val units = mMapFragment?.units
        val selected = mMapFragment?.selectedUnit
        if (!units.isNullOrEmpty()) {
            val adapt = UnitChoiceAdapter(this, allEnable)
            adapt.setData(units)
            // Without a selected unit the "all units" entry (last one) is checked when available
            val index = if (selected != null) units.indexOf(selected) else if (allEnable) adapt.count - 1 else -1
            dialog = AlertDialog.Builder(this).setCancelable(true).setSingleChoiceItems(adapt, index, listener).create()
            dialog!!.show()
        }
    }

    /**
     * This opens the track control with today's interval from midnight to now, like the today
     * preset.
     */
    private fun showTrackTab() {
        track_control.visibility = View.VISIBLE
        track_control.resetSelection()
        val calendar = Calendar.getInstance()
        intent.putExtra("to", calendar.timeInMillis / 1000L)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        intent.putExtra("from", calendar.timeInMillis / 1000L)
        mMapFragment?.createTrack(intent.getLongExtra("from", 0), intent.getLongExtra("to", 0))
    }


    override fun showPushMessage(message: String) {
        Log.d("MapActivity", message)
    }

    override fun onDateTimeInterval(from: Date, to: Date) {
        // Date gives milliseconds, and createTrack takes seconds.
        mMapFragment?.createTrack(from.time / 1000L, to.time / 1000L)
    }

    /**
     * This only remembers the unit and opens the lifetime picker. The link itself is sent from
     * clickHour or clickOther.
     */
    override fun onSendCoords(unit: Unit) {
        val dialogFragment = LocatorDialogFragment()
        dialogFragment.setCallback(this)
        dialogFragment.show(supportFragmentManager, "dialogLocator")
        mapUnit = unit
    }

    override fun clickHour(i: Int) {
        // Indexes 0–4 map to six hours, twelve hours, a day, a week and two weeks. Any other index
        // sends nothing.
        when (i) {
            0 -> {
                sendLink(SIX_HOURS_TO_SECOND)
            }
            1 -> {
            sendLink(TWELVE_HOURS_TO_SECOND)
        }
            2 -> {
            sendLink(ONE_DAY_TO_SECOND)

        }
            3 -> {
            sendLink(WEEK_TO_SECOND)

        }
            4 -> {
            sendLink(TWO_WEEKS_TO_SECOND)

        }
        }
    }

    override fun clickOther(time: Int) {
        // The custom lifetime arrives already in seconds.
        sendLink(time)
    }

    // Shares the unit's name, last message time, address and an encoded locator link valid for the given seconds
    private fun sendLink(timeout: Int) {

        val locale = Locale.getDefault()
        val format = SimpleDateFormat("dd MMMM yyyy HH:mm:ss", locale)

        // A null unit or a unit with no last message time sends nothing. The encoded payload is
        // "id,nowSeconds,timeout", e.g. "42,<now>,21600".
        if (mapUnit?.lastMsgTime == null) return
        val link = "http://locator.fleetlink.example/?code=" + Crypt.encode(mapUnit?.id.toString() + ',' +
                "${System.currentTimeMillis() / 1000}" + ',' + "$timeout")

        // The text has four lines: the name, the last message time (seconds turned into a date in
        // the device locale), the address or an empty line, and the link.
        val bodyMessage = String.format(Locale.getDefault(),
                "%s\n%s\n%s\n%s",
                mapUnit?.name,
                format.format(Date(mapUnit!!.lastMsgTime!! * 1000L)),
                if (mapUnit?.address != null) mapUnit?.address else "",
                link)

        // The user picks the app that receives the text through a chooser.
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, bodyMessage)

        intent.type = "text/plain"

        val chooserTitle = this.getString(R.string.send_location_title)
        startActivity(Intent.createChooser(intent, chooserTitle))
    }



    /**
     * Saves the type, closes any track, then replaces the fragment under tag "map". The new
     * fragment gets the unit from the intent extras, with -1 when no id is stored.
     */
    override fun onMapTypeChanged(type: Int) {
        MainPrefs.mapType = type
        val transaction = supportFragmentManager.beginTransaction()
        trackTabClicked(false)
        mMapFragment = OsmDroidMapFragment.newInstance(type, intent.getLongExtra(ID_KEY, -1L),
                intent.getStringExtra(HW_ID_KEY), intent.getStringExtra(HW_TYPE_KEY))
        transaction.replace(R.id.content, mMapFragment as OsmDroidMapFragment, "map")
        transaction.commit()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onTitleChanged(title: String) {
        appbarTitle?.text = title
    }

    override fun onSelected(unit: Unit?) {
        // The choice is stored in the intent so the next fragment built by onMapTypeChanged starts
        // with it. The all-units choice stores nulls.
        intent.putExtra(ID_KEY, unit?.id?.toLong())
        intent.putExtra(HW_ID_KEY, unit?.hwId)
        intent.putExtra(HW_TYPE_KEY, unit?.hwType)

        mMapFragment?.onSelectedUnitChanged(unit)
    }


    /**
     * Shows units as single-choice rows. A row is disabled and greyed when its balance is not
     * positive and it is not a tracker. With mAllEnable, an extra row with id -1 and the all-units
     * label goes last, and its balance of 1.0 keeps it enabled.
     */
    class UnitChoiceAdapter(context: Context, private var mAllEnable: Boolean) : BaseAdapter() {
        private val data = ArrayList<Unit>()
        private var allString: String = context.getString(R.string.all_unit)
        private var inflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * The list is replaced, not appended to, so the dialog never shows duplicate rows.
         */
        fun setData(items: List<Unit>) {
            data.clear()
            data.addAll(items)
            if (mAllEnable) {
                // Extra entry standing for all units
                val unit = Unit(0)
                unit.id = -1
                unit.name = allString
                unit.balance = 1.0
                data.add(unit)
            }
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(i: Int): Any {
            return data[i]
        }

        override fun getItemId(i: Int): Long {
            // The all-units row gives -1.
            return data[i].id!!.toLong()
        }

        override fun isEnabled(position: Int): Boolean {
            return data[position].balance > 0 || data[position].isTracker
        }

        override fun getView(position: Int, contentView: View?, viewGroup: ViewGroup?): View {
            // A recycled row is reused when one is passed in.
            val view = contentView
                    ?: inflater.inflate(android.R.layout.simple_list_item_single_choice, viewGroup, false)
            val title = view.findViewById<CheckedTextView>(android.R.id.text1)
            val unit = data[position]
            title.text = unit.name
            title.isEnabled = unit.balance > 0.0 || unit.isTracker
            return view
        }

    }

}
