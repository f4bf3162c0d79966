/*
 * Shows a unit's notification log for the last 30 days and lets the user clear it. The activity
 * builds the list screen, then hands loading to a presenter that it starts in onStart and stops in
 * onStop. The presenter reads the unit id and time window back through the getters, which pull
 * them from this activity's intent, and returns results via showData, showError and showProgress.
 * The clear dialog's callback sends the request back to the presenter.
 */
package ru.rallerel.gelios.autooko.ui.feature.messages

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import java.util.Calendar

import ru.rallerel.gelios.autooko.MainPrefs
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.NotificationStat
import ru.rallerel.gelios.autooko.ui.base.BaseActivity
import ru.rallerel.gelios.autooko.ui.feature.map.MapActivity
import ru.rallerel.gelios.carguard.R as CarguardR

/**
 * Activity to display and clear the log of messages
 */
class MessagesActivity : BaseActivity(), NotificationsActivityView,
    ClearNotificationsDialogFragment.Callback {

    /**
     * Created in onCreate, so it is set before onStart; calls go through ?. because the type is
     * nullable.
     */
    var presenter: NotificationsActivityPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        setSupportActionBar(findViewById(CarguardR.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        findViewById<Toolbar>(CarguardR.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(CarguardR.id.tv_clear_notifications).setOnClickListener{
            ClearNotificationsDialogFragment().show(
                supportFragmentManager, "ClearNotificationsDialogFragment")
        }

        findViewById<RecyclerView>(CarguardR.id.rv_notifications).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(CarguardR.id.rv_notifications).setHasFixedSize(true)
        findViewById<RecyclerView>(CarguardR.id.rv_notifications).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        presenter = NotificationsActivityPresenter(this)

        // The window is written into the activity's own intent, replacing any values the starting
        // intent carried, so getTimeFrom and getTimeTo read it back in epoch seconds. timeFrom is
        // 24*3600*30 = 2,592,000 seconds before timeTo. This runs in onCreate, before
        // presenter?.onStart in onStart.
        val calendarTo = Calendar.getInstance()
        intent.putExtra("timeTo", calendarTo.timeInMillis / 1000)
        intent.putExtra("timeFrom", calendarTo.timeInMillis / 1000 - (24 * 3600 * 30))
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        // The presenter is stopped before super.onStop, while the activity is still fully started.
        presenter?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getUnitId(): Int? {
            // Returns 0 when no unitId extra was passed, so this never yields null despite the
            // Int? type.
            return intent.getIntExtra("unitId", 0)
        }

    override fun getTimeFrom(): Long? {
            return intent.getLongExtra("timeFrom", 0)
        }

    override fun getTimeTo(): Long? {
            return intent.getLongExtra("timeTo", 0)
        }

    override fun showData(items: List<NotificationStat?>?) {
        // The new-messages flag is cleared on every delivery, including an empty one.
        MainPrefs.hasNewMessages = false
        // A null or empty list hides the RecyclerView, shows the empty-state text and disables the
        // clear button. Any other list shows it with a new adapter.
        if (items.isNullOrEmpty()) {
            findViewById<RecyclerView>(CarguardR.id.rv_notifications).visibility = View.GONE
            findViewById<TextView>(CarguardR.id.tv_no_notifications).visibility = View.VISIBLE
            makeClearButtonDisabled()
        } else {
            findViewById<RecyclerView>(CarguardR.id.rv_notifications).visibility = View.VISIBLE
            findViewById<TextView>(CarguardR.id.tv_no_notifications).visibility = View.GONE
            makeClearButtonEnabled()
            val adapter = NotificationStatsAdapter(this, items)
            findViewById<RecyclerView>(CarguardR.id.rv_notifications).adapter = adapter
            // A latitude of exactly 0.0 counts as having no coordinates, so the row shows a toast
            // instead of opening the map.
            adapter.setListener { notificationStat ->
                if (!notificationStat.lat.equals(0.0)) {
                    val intent = Intent(this@MessagesActivity, MapActivity::class.java)
                    // The tapped item is passed to MapActivity as a Parcelable under the key
                    // "NotificationStat".
                    intent.putExtra("NotificationStat", notificationStat as Parcelable)
                    startActivity(intent)
                } else Toast.makeText(this@MessagesActivity, getString(R.string.unable_get_coordinates), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun showError(error: String?) {
        // The error text is only logged. The snackbar always shows the fixed permission string and
        // stays until dismissed.
        Log.e("MapActivity", error.toString())
        Snackbar.make(
            findViewById<CoordinatorLayout>(CarguardR.id.root),
            R.string.main_screen_no_permission,
            Snackbar.LENGTH_INDEFINITE,
        ).show()
    }

    override fun showProgress(show: Boolean) {
        findViewById<View>(CarguardR.id.progress).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showPushMessage(message: String?) {
    }

    /**
     * Called by ClearNotificationsDialogFragment after the user confirms; clearing is delegated to
     * the presenter.
     */
    override fun clearNotificationLog() {
        presenter?.clearNotifications()
    }

    private fun makeClearButtonEnabled() {
        // Enabled state is paired with white text, and disabled with grey at 398, so the color
        // shows whether the button works.
        findViewById<TextView>(CarguardR.id.tv_clear_notifications).isEnabled = true
        findViewById<TextView>(CarguardR.id.tv_clear_notifications).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.md_white_1000,
            ),
        )
    }

    private fun makeClearButtonDisabled() {
        findViewById<TextView>(CarguardR.id.tv_clear_notifications).isEnabled = false
        findViewById<TextView>(CarguardR.id.tv_clear_notifications).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.md_grey_500,
            ),
        )
    }
}
