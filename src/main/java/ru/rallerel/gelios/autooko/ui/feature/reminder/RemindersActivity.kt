/*
 * Lists the reminders of one unit, whose id comes from the launching intent's "unitId" extra. The
 * presenter is created in onCreate, started in onStart and stopped in onStop. It reads the unit,
 * reminder id and status back through the view getters and hands results to showData as a Cursor.
 * Tapping a row or the add menu item opens ReminderActivity. A status change is passed on by
 * writing the reminder id and status into this activity's own intent before calling
 * onChangeStatusClicked, so the presenter's getters see the latest click.
 */
package ru.rallerel.gelios.autooko.ui.feature.reminder

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Reminder

class RemindersActivity : AppCompatActivity(), RemindersActivityView, RemindersAdapter.OnRemindersClickListener {

    /**
     * Nullable because it only exists from onCreate on; every lifecycle and click call goes
     * through a safe call.
     */
    private var presenter: RemindersActivityPresenter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminders)

        setSupportActionBar(findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar))

        // Created here, before onStart, so that presenter?.onStart() finds a live presenter on the
        // first start.
        presenter = RemindersActivityPresenter(this)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        // The layout manager, fixed size and divider are set once; only the adapter is swapped
        // later, in showData.
        findViewById<RecyclerView>(ru.rallerel.gelios.carguard.R.id.rv_reminders).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ru.rallerel.gelios.carguard.R.id.rv_reminders).setHasFixedSize(true)
        findViewById<RecyclerView>(ru.rallerel.gelios.carguard.R.id.rv_reminders).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_reminders, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add_reminder -> {
                // Only the unit id is sent, with no "id" extra, which is what sets this apart from
                // opening an existing row in onReminderClick.
                Intent(this, ReminderActivity::class.java)
                    .putExtra("unitId", unitId)
                    .let {
                        startActivity(it)
                    }

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()

        presenter?.onStart()
    }

    override fun onStop() {
        // The presenter is stopped before the activity's own onStop runs, the mirror of onStart's
        // order.
        presenter?.onStop()
        super.onStop()
    }

    override fun onChangeReminderStatusClick(view: View?, item: Reminder) {
        // These values stay in the intent until the next status click overwrites them;
        // getReminderId and getReminderStatus read them back from there.
        intent.putExtra("reminderId", item.id.toInt())
        intent.putExtra("reminderStatus", item.status.toInt())
        presenter?.onChangeStatusClicked()
    }

    override fun onReminderClick(view: View?, item: Reminder) {

        Intent(this, ReminderActivity::class.java)
            .putExtra("id", item.id.toInt())
            .putExtra("unitId", unitId)
            .let {
                startActivity(it)
            }

    }

    override fun getUnitId(): Long {
        Log.d("RemindersActivity", "UNIT_ID: " + intent.getLongExtra("unitId", 0L))
        // Returns 0 when the extra is absent, and logs the value on every call.
        return intent.getLongExtra("unitId", 0L)
    }

    override fun getReminderId(): Int? {

        // Declared nullable but never returns null; it gives 0 until a status click has stored an
        // id.
        return intent.getIntExtra("reminderId", 0)
    }

    override fun getReminderStatus(): Int? {

        return intent.getIntExtra("reminderStatus", 0)
    }

    override fun showData(cursor: Cursor) {

        // Each new cursor gets a new adapter, replacing the previous one.
        findViewById<RecyclerView>(ru.rallerel.gelios.carguard.R.id.rv_reminders).adapter = RemindersAdapter(this, cursor)
    }

    override fun showError(error: String?) {
        // Errors are only logged; nothing is shown to the user.
        Log.e("RemindersActivity", error.toString())
    }

}
